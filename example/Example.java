/*
 * Logs in to the data server named by the arguments and registers a meter device. It links that
 * device's hardware type and versions to the meter_data table and creates the runtime tables from
 * example/meter.sql. It then saves two voltage readings an hour apart and prints, as JSON, the
 * newest reading and the readings of the last day. Reading gives the row its columns, and Readings
 * is the list type that queryData fills.
 */
import jacky.data.DataEntries;
import jacky.data.DataEnumConstants.DeviceModuleType;
import jacky.data.Device;
import jacky.data.User;
import jacky.data.devicedata.RuntimeData;
import jacky.data.management.DataCenter;

import java.io.File;
import java.util.Date;

/**
 * Runs the main flow of the library against a data server: args host port user password.
 */
public class Example {

	/** A row of the meter_data table that example/meter.sql creates. */
	public static class Reading extends RuntimeData {
		private static final long serialVersionUID = 1L;
		private Double voltage;

		public Reading() {}

		public Reading(Long deviceId, Date time, double voltage) {
			setDeviceId(deviceId);
			setDeviceTime(time);
			this.voltage = voltage;
		}
	}

	public static class Readings extends DataEntries<Reading> {
		private static final long serialVersionUID = 1L;
	}

	public static void main(String[] args) {
		DataCenter dc = DataCenter.getInstance(args[0], Integer.parseInt(args[1]));
		User user = dc.loadUser(args[2], args[3]);
		System.out.println("login: " + user.getStatus());

		Device device = new Device();
		device.setDeviceHwAddress("00:1A:2B:3C");
		device.setDeviceHwType("meter");
		device.setDeviceHwVer("1.0");
		device.setDeviceSwVer("2.1");
		dc.saveDevice(device);
		// Reloading supplies the id that getDeviceId returns below; the object built above never
		// had one set.
		device = dc.queryDevice(device);
		dc.saveDataTable(device, "meter_data");
		System.out.println("tables created: " + dc.createRuntimeDataTable(new File("example/meter.sql"), "meter_master", "meter_slave").getNum());

		long now = System.currentTimeMillis();
		// 3600000 ms is one hour, so this reading is older than the one saved next.
		dc.saveData(device, new Reading(device.getDeviceId(), new Date(now - 3600000), 219.5));
		dc.saveData(device, new Reading(device.getDeviceId(), new Date(now), 221.0));

		System.out.println("latest: " + dc.queryDataNews(user, device, DeviceModuleType.REALTIME, Reading.class).toJson());
		// 86400000 ms is one day, so the period runs from a day ago up to now.
		Readings readings = dc.queryData(user, device, DeviceModuleType.HISTORY, new Date(now - 86400000), new Date(now), Readings.class);
		System.out.println("period: " + readings.toJson());
		dc.getExecutorService().shutdown();
	}
}
