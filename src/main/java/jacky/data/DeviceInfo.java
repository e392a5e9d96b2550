package jacky.data;

import jacky.data.utility.CharsetProcessor;
import jacky.data.utility.TimeConversion;

import java.util.Date;

/**
 * Descriptive device record; text fields are stored encoded and dates stored as formatted strings.
 */
public class DeviceInfo extends BasicData {
	private static final long serialVersionUID = 495016722596507453L;

	/** 采集终端的ID。 */
	private Long device_id;
	/** 采集终端的名称。 */
	private String device_name = "";
	/** 采集终端设备的种类名称。 */
	private String device_type_name = "";
	/** 采集终端的序列号。 */
	private String device_serial_number = "";
	/** 采集终端的安装位置。 */
	private String device_position = "";
	/** 采集终端设备的厂家。 */
	private String device_manufacturer = "";
	/** 采集终端设备的联系电话。 */
	private String device_telephone = "";
	/** 采集终端设备的联系人。 */
	private String device_contacts = "";
	/** 采集终端设备的生产日期。 */
	private String device_manufacture_date = "";
	/** 采集终端设备的启用时间。 */
	private String device_start_time = "";
	/** 采集终端设备的设计使用寿命。 */
	private Integer device_designed_life = -1;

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
	 * 获取采集终端的名称。
	 * 
	 * @return 采集终端的名称。
	 */
	public String getDeviceName() {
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

	/**
	 * 获取采集终端设备的种类名称。
	 * 
	 * @return 采集终端设备的种类名称。
	 */
	public String getDeviceType() {
		return CharsetProcessor.decode(device_type_name);
	}

	/**
	 * 设置采集终端设备的种类名称。
	 * 
	 * @param deviceType 采集终端设备的种类名称。
	 */
	public void setDeviceType(String deviceType) {
		device_type_name = CharsetProcessor.encode(deviceType);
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
	 * 获取采集终端的安装位置。
	 * 
	 * @return 采集终端的安装位置。
	 */
	public String getDevicePosition() {
		return CharsetProcessor.decode(device_position);
	}

	/**
	 * 设置采集终端的安装位置。
	 * 
	 * @param position 采集终端的安装位置。
	 */
	public void setDevicePosition(String position) {
		device_position = CharsetProcessor.encode(position);
	}

	/**
	 * 获取采集终端设备的厂家。
	 * 
	 * @return 采集终端设备的厂家。
	 */
	public String getDeviceManufacturer() {
		return CharsetProcessor.decode(device_manufacturer);
	}

	/**
	 * 设置采集终端设备的厂家。
	 * 
	 * @param manufacturer 采集终端设备的厂家。
	 */
	public void setDeviceManufacturer(String manufacturer) {
		device_manufacturer = CharsetProcessor.encode(manufacturer);
	}

	/**
	 * 获取采集终端设备的联系电话。
	 * 
	 * @return 采集终端设备的联系电话。
	 */
	public String getDeviceTelephone() {
		return device_telephone;
	}

	/**
	 * 设置采集终端设备的联系电话。
	 * 
	 * @param telephone 采集终端设备的联系电话。
	 */
	public void setDeviceTelephone(String telephone) {
		device_telephone = telephone;
	}

	/**
	 * 获取采集终端设备的联系人。
	 * 
	 * @return 采集终端设备的联系人。
	 */
	public String getDeviceContacts() {
		return CharsetProcessor.decode(device_contacts);
	}

	/**
	 * 设置采集终端设备的联系人。
	 * 
	 * @param contacts 采集终端设备的联系人。
	 */
	public void setDeviceContacts(String contacts) {
		device_contacts = CharsetProcessor.encode(contacts);
	}

	/**
	 * 获取采集终端设备的生产日期。
	 * 
	 * @return 采集终端设备的生产日期。
	 */
	public Date getDeviceManufactureDate() {
		// The default "" is passed to parseDate when the date was never set.
		return TimeConversion.parseDate(device_manufacture_date);
	}

	/**
	 * 设置采集终端设备的生产日期。
	 * 
	 * @param manufactureDate 采集终端设备的生产日期。
	 */
	public void setDeviceManufactureDate(Date manufactureDate) {
		// Stored as a string so setField maps and JSON carry the formatted date.
		device_manufacture_date = TimeConversion.formatDate(manufactureDate);
	}

	/**
	 * 获取采集终端设备的启用时间。
	 * 
	 * @return 采集终端设备的启用时间。
	 */
	public Date getDeviceStartTime() {
		// Uses the date-time format, not the plain date format used for the manufacture date.
		return TimeConversion.parseDateTime(device_start_time);
	}

	/**
	 * 设置采集终端设备的启用时间。
	 * 
	 * @param startTime 采集终端设备的启用时间。
	 */
	public void setDeviceStartTime(Date startTime) {
		device_start_time = TimeConversion.formatDateTime(startTime);
	}

	/**
	 * 获取采集终端设备的设计使用寿命。
	 * 
	 * @return 采集终端设备的设计使用寿命。
	 */
	public int getDeviceDesignedLife() {
		// Unboxed; -1 is returned when no life was set, and a null set through setField throws
		// here.
		return device_designed_life;
	}

	/**
	 * 设置采集终端设备的设计使用寿命。
	 * 
	 * @param designedLife 采集终端设备的设计使用寿命。
	 */
	public void setDeviceDesignedLife(int designedLife) {
		device_designed_life = designedLife;
	}

	/**
	 * 断言ID有效
	 */
	public void assertDeviceId() {
		// Zero or negative IDs are rejected as well as null.
		if (getDeviceId() == null || getDeviceId().longValue() <= 0) {
			throw new NullPointerException("The device_id of device object is null.");
		}
	}
}
