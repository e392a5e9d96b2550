package jacky.data;

import jacky.data.utility.CharsetProcessor;
import jacky.data.utility.TimeConversion;

import java.util.Date;

/**
 * 报修记录。
 */
public class Repair extends BasicData {
	private static final long serialVersionUID = 375551248601665773L;

	/** 报修的ID。 */
	private Long repair_id;
	/** 采集终端的ID。 */
	private Long device_id;
	/** 采集终端的设备序列号。 */
	private String device_serial_number = "";
	/** 采集终端的设备名。 */
	private String device_name = "";
	/** 采集终端的报修时间。 */
	private String repair_time;
	/** 采集终端的报修地点。 */
	private String repair_position = "";
	/** 采集终端的负责维修的工作人员。 */
	private String repairman = "";
	/** 采集终端的负责物业的工作人员。 */
	private String property_staff = "";
	/** 采集终端的上次维修时间。 */
	private String last_repair_time;
	/** 采集终端的维修原因。 */
	private String repair_cause = "";
	/** 采集终端的维修填写项目。 */
	private String fills = "";

	/**
	 * 获取报修ID。
	 * 
	 * @return 报修ID。
	 */
	public Long getRepairId() {
		return repair_id;
	}

	/**
	 * 获取采集终端ID。
	 * 
	 * @return 采集终端ID。
	 */
	public Long getDeviceId() {
		return device_id;
	}

	/**
	 * 设置采集终端ID。
	 * 
	 * @param deviceId 采集终端ID。
	 */
	public void setDeviceId(Long deviceId) {
		device_id = deviceId;
	}

	/**
	 * 获取采集终端的设备序列号。
	 * 
	 * @return 采集终端的设备序列号。
	 */
	public String getDeviceSerialNumber() {
		return device_serial_number;
	}

	/**
	 * 设置采集终端的设备序列号。
	 * 
	 * @param deviceSerialNumber 采集终端的设备序列号。
	 */
	public void setDeviceSerialNumber(String deviceSerialNumber) {
		device_serial_number = deviceSerialNumber;
	}

	/**
	 * 获取采集终端的设备名。
	 * 
	 * @return 采集终端的设备名。
	 */
	public String getDeviceName() {
		return CharsetProcessor.decode(device_name);
	}

	/**
	 * 设置采集终端的设备名。
	 * 
	 * @param deviceName 采集终端的设备名。
	 */
	public void setDeviceName(String deviceName) {
		device_name = CharsetProcessor.encode(deviceName);
	}

	/**
	 * 获取采集终端的报修时间。
	 * 
	 * @return 采集终端的报修时间。
	 */
	public Date getRepairTime() {
		// Null until set, since repair_time has no default.
		return TimeConversion.parseDateTime(repair_time);
	}

	/**
	 * 设置采集终端的报修时间。
	 * 
	 * @param repairTime 采集终端的报修时间。
	 */
	public void setRepairTime(Date repairTime) {
		repair_time = TimeConversion.formatDateTime(repairTime);
	}

	/**
	 * 获取采集终端的报修地点。
	 * 
	 * @return 采集终端的报修地点。
	 */
	public String getRepairPosition() {
		return CharsetProcessor.decode(repair_position);
	}

	/**
	 * 设置采集终端的报修地点。
	 * 
	 * @param repairPosition 采集终端的报修地点。
	 */
	public void setRepairPosition(String repairPosition) {
		repair_position = CharsetProcessor.encode(repairPosition);
	}

	/**
	 * 获取采集终端的负责维修的工作人员。
	 * 
	 * @return 采集终端的负责维修的工作人员。
	 */
	public String getRepairman() {
		return CharsetProcessor.decode(repairman);
	}

	/**
	 * 设置采集终端的负责维修的工作人员。
	 * 
	 * @param repairman 采集终端的负责维修的工作人员。
	 */
	public void setRepairman(String repairman) {
		this.repairman = CharsetProcessor.encode(repairman);
	}

	/**
	 * 获取采集终端的负责物业的工作人员。
	 * 
	 * @return 采集终端的负责物业的工作人员。
	 */
	public String getPropertyStaff() {
		return CharsetProcessor.decode(property_staff);
	}

	/**
	 * 设置采集终端的负责物业的工作人员。
	 * 
	 * @param propertyStaff 采集终端的负责物业的工作人员。
	 */
	public void setPropertyStaff(String propertyStaff) {
		property_staff = CharsetProcessor.encode(propertyStaff);
	}

	/**
	 * 获取采集终端的上次维修时间。
	 * 
	 * @return 采集终端的上次维修时间。
	 */
	public Date getLastRepairTime() {
		// Also null until set; there is no default here either.
		return TimeConversion.parseDateTime(last_repair_time);
	}

	/**
	 * 设置采集终端的上次维修时间。
	 * 
	 * @param lastRepairTime 采集终端的上次维修时间。
	 */
	public void setLastRepairTime(Date lastRepairTime) {
		last_repair_time = TimeConversion.formatDateTime(lastRepairTime);
	}

	/**
	 * 获取采集终端的维修原因。
	 * 
	 * @return 采集终端的维修原因。
	 */
	public String getRepairCause() {
		return CharsetProcessor.decode(repair_cause);
	}

	/**
	 * 设置采集终端的维修原因。
	 * 
	 * @param repairCause 采集终端的维修原因。
	 */
	public void setRepairCause(String repairCause) {
		repair_cause = CharsetProcessor.encode(repairCause);
	}

	/**
	 * 获取采集终端的维修填写项目。
	 * 
	 * @return 采集终端的维修填写项目。
	 */
	public String getFills() {
		return CharsetProcessor.decode(fills);
	}

	/**
	 * 设置采集终端的维修填写项目。
	 * 
	 * @param project 采集终端的维修填写项目。
	 */
	public void setFills(String project) {
		fills = CharsetProcessor.encode(project);
	}

	/**
	 * 断言ID有效
	 */
	public void assertRepairId() {
		// Zero or negative IDs are rejected as well as null.
		if (getRepairId() == null || getRepairId().longValue() <= 0) {
			throw new NullPointerException("The repair_id of device object is null.");
		}
	}
}
