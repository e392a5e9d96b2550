/*
 * Carries a user's id, name and password; callers fill name and password through the setters.
 * assertUserId throws NullPointerException for a null or non-positive id, and assertUserName
 * throws it for a null or empty name.
 */
package jacky.data;

/**
 * 用户。
 */
public class User extends BasicData {
	private static final long serialVersionUID = 6930265198841762412L;

	/** 用户的ID。 */
	private Integer user_id;
	/** 用户名。 */
	private String user_name;
	/** 用户的密码。 */
	private String user_password;

	/**
	 * 获取用户的ID。
	 * 
	 * @return 用户的ID。
	 */
	public Integer getUserId() {
		return user_id;
	}

	/**
	 * 设置用户名。
	 * 
	 * @param userName 用户名。
	 */
	public void setUserName(String userName) {
		user_name = userName;
	}

	/**
	 * 设置用户的密码。
	 * 
	 * @param userPassword 用户的密码。
	 */
	public void setUserPassword(String userPassword) {
		user_password = userPassword;
	}

	/**
	 * 断言ID有效
	 */
	public void assertUserId() {
		if (getUserId() == null || getUserId().intValue() <= 0) {
			throw new NullPointerException("The user_id of user object is null.");
		}
	}

	/**
	 * 断言是否为空
	 */
	public void assertUserName() {
		if (user_name == null || user_name.equals("")) {
			throw new NullPointerException("The user_name of user object is null.");
		}
	}
}
