/*
 * List of Device records that can look up one device by its hardware address and subaddress.
 */
package jacky.data;

/**
 * 设备列表。
 */
public class Devices extends DataEntries<Device> {
	private static final long serialVersionUID = -8569892156508315536L;

	/**
	 * 按硬件地址和硬件子地址查询设备。
	 * 
	 * @param device 查询对应的设备。
	 * @return 返回相应的设备对象。如果没有就返回null。
	 */
	public Device search(Device device) {
		device.assertDeviceHwAddress();
		device.assertDeviceHwSubaddress();
		Device result = null;

		// A linear scan with exact string matching returns the first matching device, or null if
		// none matches.
		for (BasicData basicData : getResults()) {
			Device candidate = (Device) basicData;
			if (candidate.getDeviceHwAddress().equals(device.getDeviceHwAddress()) && candidate.getDeviceHwSubaddress().equals(device.getDeviceHwSubaddress())) {
				result = candidate;
				break;
			}
		}

		return result;
	}
}
