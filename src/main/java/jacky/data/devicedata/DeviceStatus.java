/*
 * Holds the register values of one device, where 1 means on. assertDeviceId rejects a null or
 * non-positive id, and assertDeviceStatus rejects a null or empty array, naming the given register
 * type in the message.
 */
package jacky.data.devicedata;

import jacky.data.BasicData;
import jacky.data.DataEnumConstants.RegisterType;

/**
 * 采集终端的寄存器状态。
 */
public class DeviceStatus extends BasicData {
	private static final long serialVersionUID = -3207391651148203917L;

	/** 采集终端的ID。 */
	private Long device_id;
	/** 采集终端的寄存器值，1代表开。 */
	private int[] device_status;

	/**
	 * 断言ID有效
	 */
	public void assertDeviceId() {
		if (device_id == null || device_id.longValue() <= 0) {
			throw new NullPointerException("The device_id of device status object is null.");
		}
	}

	/**
	 * 断言是否为空
	 * 
	 * @param registerType 寄存器类型。
	 */
	public void assertDeviceStatus(RegisterType registerType) {
		if (device_status == null || device_status.length == 0) {
			throw new NullPointerException("The device_status(" + registerType.getValue() + ") of device status object is null.");
		}
	}
}
