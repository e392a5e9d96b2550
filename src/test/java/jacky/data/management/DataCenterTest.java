/*
 * Runs DataCenter end to end against a server.DataServer started once on a free loopback port,
 * logging in as the admin user it seeds. Each test writes its own rows and checks the counts and
 * fields that come back: users, modules, schedules, logs, repairs, devices and their info, runtime
 * tables and data, parameters and register states. All tests share one server and one admin User,
 * so rows stay visible across tests in whatever order JUnit runs them. For that reason several
 * checks use at-least counts or the newest row rather than exact totals.
 */
package jacky.data.management;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import jacky.data.BasicData;
import jacky.data.DataEntries;
import jacky.data.DataEnumConstants.DeviceModuleType;
import jacky.data.DataEnumConstants.RegisterType;
import jacky.data.DataEnumConstants.RunningLogType;
import jacky.data.DataEnumConstants.Status;
import jacky.data.DataEnumConstants.UserType;
import jacky.data.Device;
import jacky.data.DeviceCategory;
import jacky.data.DeviceInfo;
import jacky.data.Repair;
import jacky.data.Repaires;
import jacky.data.RunningLog;
import jacky.data.RunningLogs;
import jacky.data.Schedule;
import jacky.data.Schedules;
import jacky.data.User;
import jacky.data.UserModule;
import jacky.data.devicedata.DeviceStatus;
import jacky.data.devicedata.RuntimeData;
import jacky.data.devicedata.RuntimeDataParameter;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import server.DataServer;

public class DataCenterTest {

	/**
	 * A runtime row with one data column; voltage has no setter, so fill sets it by name.
	 */
	public static class Meter extends RuntimeData {
		private static final long serialVersionUID = 1L;
		private Double voltage;
	}

	public static class Meters extends DataEntries<Meter> {
		private static final long serialVersionUID = 1L;
	}

	/**
	 * A data-table parameter with one field, limit, filled by name in managesDataParameters.
	 */
	public static class MeterParameter extends RuntimeDataParameter {
		private static final long serialVersionUID = 1L;
		private Double limit;
	}

	private static DataCenter dc;
	private static User admin;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the server take a free port, which is then read back for DataCenter.
		dc = DataCenter.getInstance("localhost", DataServer.start(0, "admin", "secret").getAddress().getPort());
		admin = dc.loadUser("admin", "secret");
	}

	/**
	 * Turns alternating name and value arguments into a map and loads it through setField. An odd
	 * count throws ArrayIndexOutOfBoundsException at the last name, a non-String name throws
	 * ClassCastException, and an unknown field name throws NoSuchFieldException, as RecordsTest
	 * checks.
	 */
	private static <T extends BasicData> T fill(T data, Object... pairs) throws Exception {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		data.setField(map);
		return data;
	}

	/**
	 * Saves a meter device at the given address, requires that one row was saved, and reloads it
	 * so the returned object carries the id the server assigned.
	 */
	private static Device device(String address) {
		Device device = new Device();
		device.setDeviceHwAddress(address);
		device.setDeviceHwType("meter");
		device.setDeviceHwVer("1.0");
		device.setDeviceSwVer("2.1");
		assertEquals(1, dc.saveDevice(device).getNum());
		return dc.queryDevice(device);
	}

	@Test
	public void logsIn() {
		assertEquals(Status.OK, admin.getStatus());
		// The admin always has id 1 because the server writes the seeded user with that id on
		// start and after each reset.
		assertEquals(Integer.valueOf(1), admin.getUserId());
		// A wrong password is expected to come back as a User whose status is UNAUTHORIZED, not as
		// an exception.
		assertEquals(Status.UNAUTHORIZED, dc.loadUser("admin", "wrong").getStatus());
	}

	@Test
	public void managesUsers() throws Exception {
		User bob = new User();
		bob.setUserName("bob");
		bob.setUserPassword("pw");
		assertEquals(1, dc.saveUser(admin, bob).getNum());
		User saved = dc.queryUser(admin, bob);
		// The reloaded user must carry a positive id; assertUserId throws otherwise.
		saved.assertUserId();
		assertEquals("bob", saved.getField().get("user_name"));
		assertTrue(dc.queryUsers(admin).getCount() >= 2);
		assertEquals(1, dc.deleteUser(admin, bob).getNum());
		// After the delete the name matches no row, so the lookup reports NOT_FOUND.
		assertEquals(Status.NOT_FOUND, dc.queryUser(admin, bob).getStatus());
	}

	@Test
	public void managesUserModules() throws Exception {
		assertEquals(1, dc.addUserModule("alarm").getNum());
		// Adding the same module name again reports 0, since the server keeps module names in a
		// set.
		assertEquals(0, dc.addUserModule("alarm").getNum());
		assertEquals(1, dc.saveUserModule(admin, fill(new UserModule(), "user_id", 1, "realtime", 1)).getNum());
		Map<String, Object> module = dc.queryUserModule(admin, admin).getField();
		// Only realtime was set to 1; history was never set and reads 0.
		assertEquals(1, module.get("realtime"));
		assertEquals(0, module.get("history"));
	}

	@Test
	public void managesSchedules() throws Exception {
		assertEquals(1, dc.saveSchedule(admin, fill(new Schedule(), "device_id", 3L, "schedule_time", "2026-01-01 08:00:00", "schedule_task", "read")).getNum());
		Schedules schedules = dc.querySchedules(admin);
		// The schedule just saved is taken as the last row, since the server appends new rows in
		// order.
		Schedule schedule = (Schedule) schedules.getResults().get(schedules.getCount() - 1);
		assertEquals("read", schedule.getField().get("schedule_task"));
		assertEquals(1, dc.deleteSchedule(admin, schedule).getNum());
	}

	@Test
	public void queriesRunningLogsByType() {
		for (RunningLogType type : new RunningLogType[] {RunningLogType.ALERT, RunningLogType.RUNNING}) {
			RunningLog log = new RunningLog();
			log.setLogType(type);
			// Concatenating the enum uses its constant name, so the ALERT log's message ends in
			// ALERT, not alert.
			log.setLogMessage("电压过高 " + type);
			log.setLogTime(new Date());
			log.setUserId(1);
			log.setUserType(UserType.LOCAL);
			assertEquals(1, dc.saveRunningLog(log).getNum());
		}
		// Offset 0 and length 10 take the first page; only the ALERT row may match the type
		// filter.
		RunningLogs logs = dc.queryRunningLogsByType(admin, RunningLogType.ALERT, 0, 10);
		assertEquals(1, logs.getCount());
		RunningLog log = (RunningLog) logs.getResults().get(0);
		assertEquals("电压过高 ALERT", log.getLogMessage());
		assertEquals(UserType.LOCAL, log.getUserType());
	}

	@Test
	public void managesRepairs() {
		Repair repair = new Repair();
		repair.setDeviceId(3L);
		repair.setRepairTime(new Date());
		repair.setRepairCause("表计损坏");
		assertEquals(1, dc.saveRepair(admin, repair).getNum());
		Repaires repaires = dc.queryRepair(admin, 0, 10);
		// As with schedules, the repair just saved is the last row of the list.
		Repair saved = (Repair) repaires.getResults().get(repaires.getCount() - 1);
		assertEquals("表计损坏", saved.getRepairCause());
		assertEquals(1, dc.deleteRepair(admin, saved).getNum());
	}

	@Test
	public void managesDevices() throws Exception {
		Device device = device("AA-01");
		device.assertDeviceId();
		assertEquals("meter", device.getDeviceHwType());
		// Looking the device up by its id alone must give an object equal to the one found by
		// address.
		assertEquals(device, dc.queryDevice(fill(new Device(), "device_id", device.getDeviceId())));
		// queryDevices lists the devices, and search must find this one by its address pair.
		assertEquals(device, dc.queryDevices().search(device));
		try {
			// A device with neither address nor id is expected to fail with NullPointerException
			// from the id check, with the message below.
			dc.queryDevice(new Device());
			fail();
		} catch (NullPointerException e) {
			assertEquals("The device_id of device object is null.", e.getMessage());
		}
	}

	@Test
	public void managesDeviceInfo() throws Exception {
		DeviceInfo info = new DeviceInfo();
		info.setDeviceId(5L);
		info.setDeviceName("一号 电表");
		assertEquals(1, dc.saveDeviceInfo(admin, info).getNum());
		// The info is read back through a Device that has only the id 5 filled in.
		assertEquals("一号 电表", dc.queryDeviceInfo(admin, fill(new Device(), "device_id", 5L)).getDeviceName());
		assertTrue(dc.queryDeviceInfo(admin, 0, 10).getCount() >= 1);
	}

	@Test
	public void savesAndQueriesRuntimeData() throws Exception {
		Device device = device("AA-02");
		// No data table is linked to the type gauge, so the newest-data query is expected to throw
		// with a NOT_FOUND message.
		device.setDeviceHwType("gauge");
		try {
			dc.queryDataNews(admin, device, DeviceModuleType.REALTIME, Meter.class);
			fail();
		} catch (NullPointerException e) {
			assertTrue(e.getMessage().startsWith("http error code: NOT_FOUND"));
		}
		device.setDeviceHwType("meter");
		// Links hardware type meter, version 1.0 and software 2.1 to the meter_data table.
		assertEquals(1, dc.saveDataTable(device, "meter_data").getNum());
		DeviceCategory category = dc.queryDataTable(device);
		assertEquals("meter_data", category.getDataTabName());
		// The server counts each new database-and-table pair once, so 2 means one table in each
		// named database; the same call again on this server would report 0.
		assertEquals(2, dc.createRuntimeDataTable(new File("example/meter.sql"), "meter_master", "meter_slave").getNum());

		Date now = new Date();
		Meter older = fill(new Meter(), "voltage", 219.5);
		older.setDeviceId(device.getDeviceId());
		// One hour before newer, so newer is the latest row of this device.
		older.setDeviceTime(new Date(now.getTime() - 3600000));
		assertEquals(1, dc.saveData(device, older).getNum());
		Meter newer = fill(new Meter(), "voltage", 221.0);
		newer.setDeviceId(device.getDeviceId());
		newer.setDeviceTime(now);
		// Saving through the DeviceCategory instead of the Device must reach the same table.
		assertEquals(1, dc.saveData(category, newer).getNum());

		// The latest reading must serialise exactly like the newer object that was saved.
		assertEquals(newer.toJson(), dc.queryDataNews(admin, device, DeviceModuleType.REALTIME, Meter.class).toJson());
		// Both readings are expected although start and end are the same instant. The server keeps
		// only rows with start <= time < end, so the bounds sent must be wider than those two
		// instants.
		assertEquals(2, dc.queryData(admin, device, DeviceModuleType.HISTORY, now, now, Meters.class).getCount());
	}

	@Test
	public void managesDataParameters() throws Exception {
		Device device = device("AA-03");
		dc.saveDataTable(device, "meter_data");
		// The server keys parameter rows by data table and device, so the device's table link is
		// made first.
		assertEquals(1, dc.saveDataParameter(admin, device, fill(new MeterParameter(), "limit", 250.0)).getNum());
		// limit comes back as a Double through getField.
		assertEquals(250.0, dc.queryDataParameter(admin, device, MeterParameter.class).getField().get("limit"));
	}

	@Test
	public void managesDeviceStatuses() throws Exception {
		// Register values 1, 0, 1 are saved as the read registers of device 7.
		assertEquals(1, dc.saveDataStatus(admin, fill(new DeviceStatus(), "device_id", 7L, "device_status", new int[] {1, 0, 1}), RegisterType.Read).getNum());
		DeviceStatus status = dc.queryDataStatus(admin, fill(new Device(), "device_id", 7L), RegisterType.Read);
		// int2boolean maps each 1 to true and each 0 to false, as the expected text shows.
		assertEquals("[true, false, true]", java.util.Arrays.toString(status.int2boolean((int[]) status.getField().get("device_status"))));
		// Read and write registers are stored apart, so device 7 still has no write registers.
		assertEquals(Status.NOT_FOUND, dc.queryDataStatus(admin, fill(new Device(), "device_id", 7L), RegisterType.Write).getStatus());
		assertTrue(dc.queryDataStatuses(admin).getCount() >= 1);
	}

	@Test
	public void buildsDatabase() {
		device("AA-04");
		// The reset returns how many tables it emptied: the ten fixed tables plus each data table,
		// so at least 10.
		assertTrue(dc.builderDatabase().getNum() >= 10);
		// The reset drops every device, AA-04 included, yet seeds the admin again, so the login
		// still succeeds.
		assertEquals(0, dc.queryDevices().getCount());
		assertEquals(Status.OK, dc.loadUser("admin", "secret").getStatus());
	}
}
