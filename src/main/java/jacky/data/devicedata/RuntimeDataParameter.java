/*
 * Base for the parameters of a device's data table: subclasses add the parameter fields, this
 * class holds the device id, and assertDeviceId rejects a null or non-positive one.
 */
package jacky.data.devicedata;

import jacky.data.BasicData;

/**
 * 采集终端的数据表参数，由使用者按数据表派生。
 */
public abstract class RuntimeDataParameter extends BasicData {
	private static final long serialVersionUID = 8317735410520675409L;

	/** 采集终端的ID。 */
	private Long device_id;

	/**
	 * 设置采集终端的ID。
	 * 
	 * @param deviceId 采集终端的ID。
	 */
	public void setDeviceId(Long deviceId) {
		device_id = deviceId;
	}

	/**
	 * 断言ID有效
	 */
	public void assertDeviceId() {
		if (device_id == null || device_id.longValue() <= 0) {
			throw new NullPointerException("The device_id of runtime data parameter object is null.");
		}
	}
}
