package jacky.data;

/**
 * Device type and versions with the name of the data table devices of that type feed.
 */
public class DeviceCategory extends BasicData {
	private static final long serialVersionUID = 2388838699954704099L;

	/** 采集终端的硬件类型ID。 */
	private String device_hw_type;
	/** 采集终端的硬件版本。 */
	private String device_hw_ver = "";
	/** 采集终端的软件版本。 */
	private String device_sw_ver = "";
	/** 采集终端要采集的数据表的名称。 */
	private String data_tab_name;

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
	 * 获取设备要采集的数据的表名。
	 * 
	 * @return 设备要采集的数据的表名。
	 */
	public String getDataTabName() {
		return data_tab_name;
	}

	/**
	 * 设置设备要采集的数据的表名。
	 * 
	 * @param dataTableName 设备要采集的数据的表名。
	 */
	public void setDataTabName(String dataTableName) {
		data_tab_name = dataTableName;
	}

	/**
	 * 断言是否为空
	 */
	public void assertDataTabName() {
		if (getDataTabName() == null || getDataTabName().equals("")) {
			// The status text is only prefixed when status is set and not 0.
			throw new NullPointerException((getStatus() != null && getStatus().getValue() != 0 ? "http error code: " + getStatus() + ", " : "")
					+ "The data_tab_name of device object is null.");
		}
	}
}
