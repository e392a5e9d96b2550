package jacky.data;

import jacky.data.utility.CharsetProcessor;

/**
 * Short device entry; only the name is stored encoded, the serial number is kept as given.
 */
public class DeviceGroup extends BasicData {
	private static final long serialVersionUID = 5510395017807377948L;

	/** 采集终端的ID。 */
	private Long device_id;
	/** 采集终端的序列号。 */
	private String device_serial_number = "";
	/** 采集终端的名称。 */
	private String device_name = "";

	/**
	 * 获取采集终端的ID。
	 * 
	 * @return 采集终端的ID。
	 */
	public Long getDeviceId() {
		return device_id;
	}

	/**
	 * 设置采集终端的ID。
	 * 
	 * @param deviceId 采集终端的ID。
	 */
	public void setDeviceId(Long deviceId) {
		device_id = deviceId;
	}

	/**
	 * 获取采集终端的序列号。
	 * 
	 * @return 采集终端的序列号。
	 */
	public String getDeviceSerialNumber() {
		return device_serial_number;
	}

	/**
	 * 设置采集终端的序列号。
	 * 
	 * @param deviceSerialNumber 采集终端的序列号。
	 */
	public void setDeviceSerialNumber(String deviceSerialNumber) {
		device_serial_number = deviceSerialNumber;
	}

	/**
	 * 获取采集终端的名称。
	 * 
	 * @return 采集终端的名称。
	 */
	public String getDeviceName() {
		// Decoded on read because the field holds the encoded form.
		return CharsetProcessor.decode(device_name);
	}

	/**
	 * 设置采集终端的名称。
	 * 
	 * @param deviceName 采集终端的名称。
	 */
	public void setDeviceName(String deviceName) {
		device_name = CharsetProcessor.encode(deviceName);
	}
}
