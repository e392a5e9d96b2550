/*
 * Fixes DataEntries to DeviceStatus so a list of register states has its own class.
 */
package jacky.data.devicedata;

import jacky.data.DataEntries;

/**
 * List of DeviceStatus records.
 */
public class DeviceStatuses extends DataEntries<DeviceStatus> {
	private static final long serialVersionUID = 6627409150736204186L;
}
