/*
 * Groups six enums, each pairing its constants with a fixed code or lowercase name that a private
 * constructor sets and getValue returns. Status holds HTTP-style status codes and Function names
 * the operation a request asks for. The rest name register, log, user and data-module kinds. The
 * outer class has a private constructor and only serves as their namespace.
 */
package jacky.data;

/**
 * 数据相关的枚举常量。
 */
public class DataEnumConstants {

	private DataEnumConstants() {}

	/**
	 * 服务器的运行状况。
	 */
	public enum Status {
		/**
		 * Each code is the standard HTTP number for the status of the same name, e.g. NOT_FOUND is
		 * 404.
		 */
		OK(200), NO_CONTENT(204), BAD_REQUEST(400), UNAUTHORIZED(401), FORBIDDEN(403), NOT_FOUND(404), INTERNAL_SERVER_ERROR(500), SERVICE_UNAVAILABLE(503);

		private int value;

		private Status(int value) {
			this.value = value;
		}

		/**
		 * 获取状态码。
		 * 
		 * @return 状态码。
		 */
		public int getValue() {
			return value;
		}
	}

	/**
	 * 请求服务器执行的功能。
	 */
	public enum Function {
		LOAD("load"), QUERY("query"), SAVE("save"), DELETE("delete"), INITIAL("initial"), CREATE("create");

		private String value;

		private Function(String value) {
			this.value = value;
		}

		/**
		 * 获取功能名。
		 * 
		 * @return 功能名。
		 */
		public String getValue() {
			return value;
		}
	}

	/**
	 * 采集终端的寄存器类型。
	 */
	public enum RegisterType {
		/**
		 * Unlike the other enums these constants are mixed case, so they are written
		 * RegisterType.Read and RegisterType.Write.
		 */
		Read("read"), Write("write");

		private String value;

		private RegisterType(String value) {
			this.value = value;
		}

		/**
		 * 获取寄存器类型名。
		 * 
		 * @return 寄存器类型名。
		 */
		public String getValue() {
			return value;
		}
	}

	/**
	 * 运行日志的类型。
	 */
	public enum RunningLogType {
		ALERT("alert"), RUNNING("running"), OPERATION("operation");

		private String value;

		private RunningLogType(String value) {
			this.value = value;
		}

		/**
		 * 获取日志类型名。
		 * 
		 * @return 日志类型名。
		 */
		public String getValue() {
			return value;
		}
	}

	/**
	 * 用户的类型。
	 */
	public enum UserType {
		LOCAL("local"), REMOTE("remote"), SCHEDULE("schedule");

		private String value;

		private UserType(String value) {
			this.value = value;
		}

		/**
		 * 获取用户类型名。
		 * 
		 * @return 用户类型名。
		 */
		public String getValue() {
			return value;
		}
	}

	/**
	 * 采集终端数据的模块类型。
	 */
	public enum DeviceModuleType {
		REALTIME("realtime"), HISTORY("history");

		private String value;

		private DeviceModuleType(String value) {
			this.value = value;
		}

		/**
		 * 获取模块名。
		 * 
		 * @return 模块名。
		 */
		public String getValue() {
			return value;
		}
	}
}
