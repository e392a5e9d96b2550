package jacky.data;

import jacky.data.DataEnumConstants.RunningLogType;
import jacky.data.DataEnumConstants.UserType;
import jacky.data.utility.CharsetProcessor;
import jacky.data.utility.TimeConversion;

import java.util.Date;

/**
 * 运行日志。
 */
public class RunningLog extends BasicData {
	private static final long serialVersionUID = -7837409444879172633L;

	/** 采集终端运行日志的ID。 */
	private String log_id;
	/** 采集终端运行日志存储表的日志类型ID。 */
	private String log_type;
	/** 采集终端运行日志存储表的操作信息。 */
	private String log_message;
	/** 采集终端运行日志存储表的创建时间。 */
	private String log_time;
	/** 采集终端运行日志存储表的设备ID(默认值是-1)。 */
	private Long device_id = -1L;
	/** 采集终端运行日志存储表的处理方式。 */
	private String log_disposal = "";
	/** 采集终端运行日志存储表的用户ID。 */
	private Integer user_id;
	/** 采集终端运行日志存储表的用户类型。 */
	private String user_type;

	/**
	 * 获取日志ID。
	 * 
	 * @return 日志ID。
	 */
	public String getLogId() {
		return log_id;
	}

	/**
	 * 获取日志类型。
	 * 
	 * @return 日志类型。
	 */
	public RunningLogType getLogType() {
		// Throws NullPointerException if log_type is unset; any value not ALERT or RUNNING reads
		// as OPERATION.
		if (log_type.equals(RunningLogType.ALERT.getValue())) {
			return RunningLogType.ALERT;
		} else if (log_type.equals(RunningLogType.RUNNING.getValue())) {
			return RunningLogType.RUNNING;
		} else {
			return RunningLogType.OPERATION;
		}
	}

	/**
	 * 设置日志类型。
	 * 
	 * @param type 日志类型。
	 */
	public void setLogType(RunningLogType type) {
		log_type = type.getValue();
	}

	/**
	 * 获取日志内容。
	 * 
	 * @return 日志内容。
	 */
	public String getLogMessage() {
		return CharsetProcessor.decode(log_message);
	}

	/**
	 * 设置日志内容。
	 * 
	 * @param message 日志内容。
	 */
	public void setLogMessage(String message) {
		log_message = CharsetProcessor.encode(message);
	}

	/**
	 * 获取记录时间。
	 * 
	 * @return 记录时间。
	 */
	public Date getLogTime() {
		return TimeConversion.parseDateTime(log_time);
	}

	/**
	 * 设置记录时间。
	 * 
	 * @param datetime 记录时间。
	 */
	public void setLogTime(Date datetime) {
		log_time = TimeConversion.formatDateTime(datetime);
	}

	/**
	 * 获取采集终端的设备ID。
	 * 
	 * @return 采集终端的设备ID。
	 */
	public Long getDeviceId() {
		return device_id;
	}

	/**
	 * 设置采集终端的设备ID。
	 * 
	 * @param deviceId 采集终端的设备ID。
	 */
	public void setDeviceId(Long deviceId) {
		device_id = deviceId;
	}

	/**
	 * 获取日志处理方式。
	 * 
	 * @return 日志处理方式。
	 */
	public String getLogDisposal() {
		return CharsetProcessor.decode(log_disposal);
	}

	/**
	 * 设置日志处理方式。
	 * 
	 * @param disposal 日志处理方式。
	 */
	public void setLogDisposal(String disposal) {
		log_disposal = CharsetProcessor.encode(disposal);
	}

	/**
	 * 获得用户ID。
	 * 
	 * @return 用户ID。
	 */
	public Integer getUserId() {
		return user_id;
	}

	/**
	 * 设置当前操作的用户ID。
	 * 
	 * @param userId 用户ID。
	 */
	public void setUserId(Integer userId) {
		user_id = userId;
	}

	/**
	 * 获取用户类型。
	 * 
	 * @return 用户类型。
	 */
	public UserType getUserType() {
		// Throws if user_type is unset; anything not REMOTE or SCHEDULE reads as LOCAL.
		if (user_type.equals(UserType.REMOTE.getValue())) {
			return UserType.REMOTE;
		} else if (user_type.equals(UserType.SCHEDULE.getValue())) {
			return UserType.SCHEDULE;
		} else {
			return UserType.LOCAL;
		}
	}

	/**
	 * 设置用户类型。
	 * 
	 * @param type 用户类型。
	 */
	public void setUserType(UserType type) {
		user_type = type.getValue();
	}
}
