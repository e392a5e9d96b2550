/*
 * Typed list of DeviceInfo records, filled from row maps by DataEntries.
 */
package jacky.data;

public class DeviceInfomations extends DataEntries<DeviceInfo> {
	private static final long serialVersionUID = -6571046644616780623L;
}
