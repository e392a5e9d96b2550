/*
 * Base for one row of a device's runtime data: subclasses add the data columns, and this class
 * keeps the device id and the sampling time. assertDeviceTime fails when that time was never set
 * or is empty.
 */
package jacky.data.devicedata;

import jacky.data.BasicData;
import jacky.data.utility.TimeConversion;

import java.util.Date;

/**
 * 采集终端的一行运行数据，由使用者按数据表的列派生。
 */
public abstract class RuntimeData extends BasicData {
	private static final long serialVersionUID = -1946419385205573290L;

	/** 采集终端的ID。 */
	private Long device_id;
	/** 采集终端的采集时间。 */
	private String device_time;

	/**
	 * 设置采集终端的ID。
	 * 
	 * @param deviceId 采集终端的ID。
	 */
	public void setDeviceId(Long deviceId) {
		device_id = deviceId;
	}

	/**
	 * 设置采集终端的采集时间。
	 * 
	 * @param deviceTime 采集终端的采集时间。
	 */
	public void setDeviceTime(Date deviceTime) {
		// The date is kept as text, such as 2026-03-04 05:06:07, the form UtilityTest expects from
		// formatDateTime.
		device_time = TimeConversion.formatDateTime(deviceTime);
	}

	/**
	 * 断言是否为空
	 */
	public void assertDeviceTime() {
		if (device_time == null || device_time.equals("")) {
			throw new NullPointerException("The device_time of runtime data object is null.");
		}
	}
}
