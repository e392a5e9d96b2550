/*
 * Checks record classes without a server. Device's terminal password must be stored in a changed
 * form, and setField and getField must copy values by field name and reject unknown names.
 * Equality and URL-encoded JSON must follow the field values, Devices must keep only well-formed
 * rows and search them by address pair, and Response must map status codes.
 */
package jacky.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import jacky.data.DataEnumConstants.Status;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import com.google.gson.Gson;

public class RecordsTest {

	/**
	 * Builds the field map of one device row from the address and subaddress that the search test
	 * queries by.
	 */
	private static Map<String, Object> device(String address, String subaddress) {
		Map<String, Object> item = new HashMap<>();
		item.put("device_hw_address", address);
		item.put("device_hw_subaddress", subaddress);
		return item;
	}

	@Test
	public void keepsTheTerminalPasswordEncrypted() throws Exception {
		Device device = new Device();
		device.setDeviceTerminalPws("密码 123");
		assertEquals("密码 123", device.getDeviceTerminalPws());
		// getField exposes the stored form, which must not contain the plain digits even though
		// the getter above gives back the plain text.
		Object stored = device.getField().get("device_terminal_pws");
		assertFalse(stored.toString().contains("123"));
	}

	@Test
	public void fillsAndReadsFieldsByName() throws Exception {
		DeviceInfo info = new DeviceInfo();
		Map<String, Object> item = new HashMap<>();
		item.put("device_id", 5L);
		item.put("device_name", "a b&c");
		info.setField(item);
		assertEquals("a b&c", info.getDeviceName());
		assertEquals("a b&c", info.getField().get("device_name"));
		assertEquals(5L, info.getField().get("device_id"));
		// A field missing from the map keeps its default, expected to be -1 for
		// device_designed_life.
		assertEquals(Integer.valueOf(-1), info.getField().get("device_designed_life"));
		// toJson is expected to URL-encode text, so the space becomes + and & becomes %26.
		assertEquals("a+b%26c", new Gson().fromJson(info.toJson(), Map.class).get("device_name"));

		DeviceInfo same = new DeviceInfo();
		same.setDeviceId(5L);
		same.setDeviceName("a b&c");
		assertEquals(info, same);
		same.setDeviceDesignedLife(10);
		// Equality depends on more than id and name: changing the designed life alone breaks it.
		assertNotEquals(info, same);

		try {
			info.setField(Map.of("no_such_field", 1));
			fail();
		} catch (NoSuchFieldException e) {
			assertEquals("no_such_field", e.getMessage());
		}
	}

	@Test
	public void searchesDevicesByAddress() {
		Devices devices = new Devices();
		devices.setC(Device.class);
		Map<String, Object> bad = device("C", "0");
		// The third row has text where device_validity is expected, and the list is expected to
		// keep only the two rows with address A.
		bad.put("device_validity", "yes");
		devices.setFields(List.of(device("A", "0"), device("A", "1"), bad));
		assertEquals(2, devices.getCount());

		Device query = new Device();
		query.setDeviceHwAddress("A");
		query.setDeviceHwSubaddress("1");
		// search must return the stored second row itself, the one matching both address A and
		// subaddress 1.
		assertSame(devices.getResults().get(1), devices.search(query));
		query.setDeviceHwAddress("B");
		assertNull(devices.search(query));
		assertEquals(new Devices(), new Devices());
	}

	@Test
	public void mapsStatusCodes() {
		Gson gson = new Gson();
		assertEquals(Status.NOT_FOUND, gson.fromJson("{\"status\":404}", Response.class).getStatus());
		// 418 has no Status constant, so it maps to null instead of failing.
		assertNull(gson.fromJson("{\"status\":418}", Response.class).getStatus());
		Response response = gson.fromJson("{\"num\":3,\"status\":200}", Response.class);
		// status is left out of toJson, so only num remains.
		assertEquals("{\"num\":3}", response.toJson());
	}
}
