/*
 * Flags per user whether the realtime and history modules may be used, both starting at 0;
 * assertUserId rejects a null or non-positive id.
 */
package jacky.data;

/**
 * 用户可使用的模块，值为1时可以使用该模块。
 */
public class UserModule extends BasicData {
	private static final long serialVersionUID = -2164498253722071508L;

	/** 用户的ID。 */
	private Integer user_id;
	/** 实时数据模块的使用标志。 */
	private Integer realtime = 0;
	/** 历史数据模块的使用标志。 */
	private Integer history = 0;

	/**
	 * 断言ID有效
	 */
	public void assertUserId() {
		if (user_id == null || user_id.intValue() <= 0) {
			throw new NullPointerException("The user_id of user module object is null.");
		}
	}
}
