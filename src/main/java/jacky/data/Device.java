/*
 * Describes one collection terminal, found by its hardware address and subaddress, with versions,
 * an encrypted password and a validity flag kept as 0 or 1. Setters convert values on the way in,
 * encrypting the password and turning the boolean into 1 or 0, and getters convert them back. Each
 * assert method checks one field and throws NullPointerException when it is missing or empty, or,
 * for the ID, not positive. Devices.search runs the address checks before it matches.
 */
package jacky.data;

import jacky.data.utility.CharacterSecurity;

/**
 * 采集终端设备。
 */
public class Device extends BasicData {
	private static final long serialVersionUID = -4013722367200595763L;

	/** 采集终端的ID。 */
	private Long device_id;
	/** 采集终端的硬件地址。 */
	private String device_hw_address;
	/** 采集终端的硬件子地址。 */
	private String device_hw_subaddress = "0";
	/** 采集终端的硬件类型ID。 */
	private String device_hw_type;
	/** 采集终端的硬件版本。 */
	private String device_hw_ver = "";
	/** 采集终端的软件版本。 */
	private String device_sw_ver = "";
	/** 采集终端的密码，加密后保存。 */
	private String device_terminal_pws;
	/** 采集终端的合法性标志，默认是0。 */
	private Integer device_validity = 0;

	/**
	 * 获取采集终端表的ID。
	 * 
	 * @return 采集终端表的ID。
	 */
	public Long getDeviceId() {
		// No setter exists for the ID, so it is filled only through BasicData.setField.
		return device_id;
	}

	/**
	 * 获取采集终端的硬件地址。
	 * 
	 * @return 采集终端的硬件地址。
	 */
	public String getDeviceHwAddress() {
		return device_hw_address;
	}

	/**
	 * 设置采集终端的硬件地址。
	 * 
	 * @param deviceHwAddress 采集终端的硬件地址。
	 */
	public void setDeviceHwAddress(String deviceHwAddress) {
		device_hw_address = deviceHwAddress;
	}

	/**
	 * 获取采集终端的硬件子地址。
	 * 
	 * @return 采集终端的硬件子地址。
	 */
	public String getDeviceHwSubaddress() {
		return device_hw_subaddress;
	}

	/**
	 * 设置采集终端的硬件子地址。
	 * 
	 * @param deviceHwSubaddress 采集终端的硬件子地址。
	 */
	public void setDeviceHwSubaddress(String deviceHwSubaddress) {
		device_hw_subaddress = deviceHwSubaddress;
	}

	/**
	 * 获取采集终端的硬件类型。
	 * 
	 * @return 采集终端的硬件类型。
	 */
	public String getDeviceHwType() {
		return device_hw_type;
	}

	/**
	 * 设置采集终端的硬件类型。
	 * 
	 * @param deviceHwType 采集终端的硬件类型。
	 */
	public void setDeviceHwType(String deviceHwType) {
		device_hw_type = deviceHwType;
	}

	/**
	 * 获取采集终端的硬件版本。
	 * 
	 * @return 采集终端的硬件版本。
	 */
	public String getDeviceHwVer() {
		return device_hw_ver;
	}

	/**
	 * 设置采集终端的硬件版本。
	 * 
	 * @param deviceHwVer 采集终端的硬件版本。
	 */
	public void setDeviceHwVer(String deviceHwVer) {
		device_hw_ver = deviceHwVer;
	}

	/**
	 * 获取采集终端的软件版本。
	 * 
	 * @return 采集终端的软件版本。
	 */
	public String getDeviceSwVer() {
		return device_sw_ver;
	}

	/**
	 * 设置采集终端的软件版本。
	 * 
	 * @param deviceSwVer 采集终端的软件版本。
	 */
	public void setDeviceSwVer(String deviceSwVer) {
		device_sw_ver = deviceSwVer;
	}

	/**
	 * 获取采集终端使用的密码，返回解密后的值。
	 * 
	 * @return 密码的设定值。
	 */
	public String getDeviceTerminalPws() {
		// The field holds the encrypted form, so this returns the plain password, and
		// setDeviceTerminalPws must be used to store one.
		return CharacterSecurity.decrypt(device_terminal_pws);
	}

	/**
	 * 设置采集终端使用的密码，加密后保存。
	 * 
	 * @param deviceTerminalPws 密码的设定值。
	 */
	public void setDeviceTerminalPws(String deviceTerminalPws) {
		device_terminal_pws = CharacterSecurity.encrypt(deviceTerminalPws);
	}

	/**
	 * 获取有关采集终端的合法性标志，标志值为1时返回true。
	 * 
	 * @return 有关合法性的标志值。
	 */
	public boolean getDeviceValidity() {
		// Only a stored 1 counts as valid; 0 or any other number gives false.
		if (device_validity == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 设置有关采集终端的合法性标志。
	 * 
	 * @param isValidity 有关采集终端的合法性标志值。
	 */
	public void setDeviceValidity(boolean isValidity) {
		// Stores 1 for true and 0 for false, which matches the test in getDeviceValidity.
		device_validity = (isValidity ? 1 : 0);
	}

	/**
	 * 断言ID有效
	 */
	public void assertDeviceId() {
		// Zero and negative IDs fail too and are reported with the same null message.
		if (getDeviceId() == null || getDeviceId().longValue() <= 0) {
			throw new NullPointerException("The device_id of device object is null.");
		}
	}

	/**
	 * 断言是否为空
	 */
	public void assertDeviceHwAddress() {
		// An empty string is treated the same as null.
		if (getDeviceHwAddress() == null || getDeviceHwAddress().equals("")) {
			throw new NullPointerException("The device_hw_address of device object is null.");
		}
	}

	/**
	 * 断言是否为空
	 */
	public void assertDeviceHwSubaddress() {
		// The field starts as "0", so this passes unless the subaddress was set to null or empty.
		if (getDeviceHwSubaddress() == null || getDeviceHwSubaddress().equals("")) {
			throw new NullPointerException("The device_hw_subaddress of device object is null.");
		}
	}

	/**
	 * 断言是否为空
	 */
	public void assertDeviceHwType() {
		if (getDeviceHwType() == null || getDeviceHwType().equals("")) {
			throw new NullPointerException("The device_hw_type of device object is null.");
		}
	}

	/**
	 * 断言是否为空
	 */
	public void assertDeviceHwVer() {
		if (getDeviceHwVer() == null || getDeviceHwVer().equals("")) {
			throw new NullPointerException("The device_hw_ver of device object is null.");
		}
	}

	/**
	 * 断言是否为空
	 */
	public void assertDeviceSwVer() {
		if (getDeviceSwVer() == null || getDeviceSwVer().equals("")) {
			throw new NullPointerException("The device_sw_ver of device object is null.");
		}
	}
}
