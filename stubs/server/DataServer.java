/*
 * Stand-in for the device-monitoring data server that the library talks to; the real server
 * can't be had here. It keeps every table in memory as JSON objects, serves all the *.php
 * endpoints that DataCenter calls through one handler, and answers each request with HTTP 200
 * and a JSON body whose "status" is 200 on success, 401 for a failed login, 404 when nothing
 * matches and 500 when the stand-in itself fails. Fields are read from the query string and from
 * a url-encoded body. current_user_id, module and interval are taken and not checked.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataServer implements HttpHandler {

	private static final String[] TABLES = {"user", "user_module", "schedule", "running_log", "repair", "device",
			"device_info", "data_device_relation", "data_parameter", "device_status"};
	private static final Pattern CREATE_TABLE = Pattern.compile("CREATE TABLE (?:IF NOT EXISTS )?`?(\\w+)`?", Pattern.CASE_INSENSITIVE);

	private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
	private final Map<String, List<JsonObject>> dataTables = new LinkedHashMap<>();
	private final Set<String> created = new HashSet<>();
	private final Map<String, Long> ids = new HashMap<>();
	private final Set<String> moduleFields = new LinkedHashSet<>();
	private final JsonObject startUser = new JsonObject();

	public DataServer(String userName, String password) {
		for (String table : TABLES) {
			tables.put(table, new ArrayList<>());
		}
		startUser.addProperty("user_id", 1);
		startUser.addProperty("user_name", userName);
		startUser.addProperty("user_password", password);
		initial();
	}

	/** Starts a stand-in on the loopback address; port 0 takes a free one. */
	public static HttpServer start(int port, String userName, String password) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new DataServer(userName, password));
		server.start();
		return server;
	}

	/** args: port userName password */
	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1], args[2]);
		System.out.println("Data server stand-in listening on http://localhost:" + server.getAddress().getPort() + "/");
	}

	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException {
		JsonObject answer;
		try {
			Map<String, String> p = new HashMap<>();
			parse(exchange.getRequestURI().getRawQuery(), p);
			parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), p);
			String path = exchange.getRequestURI().getPath();
			answer = answer(path.substring(path.lastIndexOf('/') + 1).replace(".php", ""), p.getOrDefault("function", ""), p);
		} catch (RuntimeException e) {
			answer = status(500);
		}
		byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private JsonObject answer(String endpoint, String function, Map<String, String> p) {
		switch (endpoint + ":" + function) {
			case "user:load":
				return one(find(tables.get("user"), p, "user_name", "user_password"), 401);
			case "user:query":
				return p.containsKey("user_name") ? one(find(tables.get("user"), p, "user_name"), 404) : list(tables.get("user"), p);
			case "user:save":
				return save("user", "user_id", json(p), "user_name");
			case "user:delete":
				return delete("user", p, "user_name");
			case "user_module:query":
				return one(find(tables.get("user_module"), p, "user_id"), 404);
			case "user_module:save": {
				JsonObject row = json(p);
				for (String field : moduleFields) {
					if (!row.has(field)) {
						row.addProperty(field, 0);
					}
				}
				return save("user_module", null, row, "user_id");
			}
			case "add_field_user_module:save": {
				boolean added = moduleFields.add(p.get("field"));
				for (JsonObject row : tables.get("user_module")) {
					if (!row.has(p.get("field"))) {
						row.addProperty(p.get("field"), 0);
					}
				}
				return num(added ? 1 : 0);
			}
			case "schedule:query":
				return list(tables.get("schedule"), p);
			case "schedule:save":
				return save("schedule", "schedule_id", json(p), "schedule_id");
			case "schedule:delete":
				return delete("schedule", p, "schedule_id");
			case "running_log:save":
				return save("running_log", "log_id", json(p));
			case "running_log:query":
				return list(select(tables.get("running_log"), p, "log_type"), p);
			case "repair:save":
				return save("repair", "repair_id", json(p), "repair_id");
			case "repair:query":
				return list(tables.get("repair"), p);
			case "repair:delete":
				return delete("repair", p, "repair_id");
			case "device:save":
				return save("device", "device_id", json(p), "device_hw_address", "device_hw_subaddress");
			case "device:query":
				if (p.containsKey("device_id")) {
					return one(find(tables.get("device"), p, "device_id"), 404);
				}
				if (p.containsKey("device_hw_address")) {
					return one(find(tables.get("device"), p, "device_hw_address", "device_hw_subaddress"), 404);
				}
				return list(tables.get("device"), p);
			case "device_info:save":
				return save("device_info", null, json(p), "device_id");
			case "device_info:query":
				return p.containsKey("device_id") ? one(find(tables.get("device_info"), p, "device_id"), 404) : list(tables.get("device_info"), p);
			case "data_device_relation:save":
				return save("data_device_relation", null, fields(p, "device_hw_type", "device_hw_ver", "device_sw_ver", "data_tab_name"),
						"device_hw_type", "device_hw_ver", "device_sw_ver");
			case "data_device_relation:query":
				return one(find(tables.get("data_device_relation"), p, "device_hw_type", "device_hw_ver", "device_sw_ver"), 404);
			case "initialize_runtime_data_table:create":
				return createTables(json(p));
			case "save_data:save":
				return saveData(p);
			case "query_data:query":
				return queryData(p);
			case "data_parameter:save": {
				JsonObject row = json(p);
				row.addProperty("data_tab_name", p.get("data_tab_name"));
				return save("data_parameter", null, row, "data_tab_name", "device_id");
			}
			case "data_parameter:query":
				return one(find(tables.get("data_parameter"), p, "data_tab_name", "device_id"), 404);
			case "device_status:save": {
				JsonObject row = json(p);
				row.addProperty("register_type", p.get("register_type"));
				return save("device_status", null, row, "register_type", "device_id");
			}
			case "device_status:query":
				return p.containsKey("device_id") ? one(find(tables.get("device_status"), p, "register_type", "device_id"), 404)
						: list(select(tables.get("device_status"), p, "register_type"), p);
			case "initialize_database:initial":
				return num(initial());
			default:
				return status(404);
		}
	}

	private int initial() {
		int count = 0;
		for (List<JsonObject> rows : tables.values()) {
			rows.clear();
			count++;
		}
		for (List<JsonObject> rows : dataTables.values()) {
			rows.clear();
			count++;
		}
		ids.clear();
		moduleFields.clear();
		save("user", "user_id", startUser.deepCopy(), "user_name");
		return count;
	}

	private JsonObject createTables(JsonObject databases) {
		int count = 0;
		for (Map.Entry<String, JsonElement> database : databases.entrySet()) {
			Matcher m = CREATE_TABLE.matcher(database.getValue().getAsString());
			while (m.find()) {
				dataTables.putIfAbsent(m.group(1), new ArrayList<>());
				if (created.add(database.getKey() + "." + m.group(1))) {
					count++;
				}
			}
		}
		return num(count);
	}

	private JsonObject saveData(Map<String, String> p) {
		String tabName = p.get("data_tab_name");
		if (tabName == null) {
			JsonObject relation = find(tables.get("data_device_relation"), p, "device_hw_type", "device_hw_ver", "device_sw_ver");
			tabName = relation == null ? null : relation.get("data_tab_name").getAsString();
		}
		List<JsonObject> rows = tabName == null ? null : dataTables.get(tabName);
		if (rows == null) {
			return status(404);
		}
		rows.add(json(p));
		return num(1);
	}

	private JsonObject queryData(Map<String, String> p) {
		List<JsonObject> rows = dataTables.get(p.get("data_tab_name"));
		if (rows == null) {
			return status(404);
		}
		rows = select(rows, p, "device_id");
		if (p.containsKey("period")) {
			JsonObject period = JsonParser.parseString(p.get("period")).getAsJsonObject();
			List<JsonObject> inPeriod = new ArrayList<>();
			for (JsonObject row : rows) {
				String time = row.get("device_time").getAsString();
				if (time.compareTo(period.get("start").getAsString()) >= 0 && time.compareTo(period.get("end").getAsString()) < 0) {
					inPeriod.add(row);
				}
			}
			return list(inPeriod, p);
		}
		JsonObject latest = null;
		for (JsonObject row : rows) {
			if (latest == null || row.get("device_time").getAsString().compareTo(latest.get("device_time").getAsString()) > 0) {
				latest = row;
			}
		}
		return one(latest, 404);
	}

	/** Replaces the row that has the same keys, else adds it with the table's next id. */
	private JsonObject save(String table, String idField, JsonObject row, String... keys) {
		List<JsonObject> rows = tables.get(table);
		JsonObject old = keys.length == 0 ? null : find(rows, values(row, keys), keys);
		if (old != null) {
			if (idField != null && !row.has(idField)) {
				row.add(idField, old.get(idField));
			}
			rows.set(rows.indexOf(old), row);
		} else {
			long id = ids.merge(table, 1L, Long::sum);
			if (idField != null && !row.has(idField)) {
				row.addProperty(idField, id);
			}
			rows.add(row);
		}
		return num(1);
	}

	private JsonObject delete(String table, Map<String, String> p, String key) {
		List<JsonObject> matching = select(tables.get(table), p, key);
		tables.get(table).removeAll(matching);
		return num(matching.size());
	}

	private static JsonObject find(List<JsonObject> rows, Map<String, String> p, String... keys) {
		List<JsonObject> matching = select(rows, p, keys);
		return matching.isEmpty() ? null : matching.get(0);
	}

	private static List<JsonObject> select(List<JsonObject> rows, Map<String, String> p, String... keys) {
		List<JsonObject> result = new ArrayList<>();
		for (JsonObject row : rows) {
			boolean match = true;
			for (String key : keys) {
				match &= p.get(key) != null && row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equals(p.get(key));
			}
			if (match) {
				result.add(row);
			}
		}
		return result;
	}

	private static Map<String, String> values(JsonObject row, String... keys) {
		Map<String, String> values = new HashMap<>();
		for (String key : keys) {
			if (row.has(key) && !row.get(key).isJsonNull()) {
				values.put(key, row.get(key).getAsString());
			}
		}
		return values;
	}

	private static JsonObject fields(Map<String, String> p, String... keys) {
		JsonObject row = new JsonObject();
		for (String key : keys) {
			row.addProperty(key, p.get(key));
		}
		return row;
	}

	private static JsonObject json(Map<String, String> p) {
		return JsonParser.parseString(p.get("obj_json")).getAsJsonObject();
	}

	private static JsonObject one(JsonObject row, int missing) {
		if (row == null) {
			return status(missing);
		}
		JsonObject answer = row.deepCopy();
		answer.addProperty("status", 200);
		return answer;
	}

	private static JsonObject list(List<JsonObject> rows, Map<String, String> p) {
		int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
		int len = Integer.parseInt(p.getOrDefault("len", String.valueOf(rows.size())));
		JsonArray results = new JsonArray();
		for (int i = Math.max(offset, 0); i < rows.size() && i < offset + len; i++) {
			results.add(rows.get(i).deepCopy());
		}
		JsonObject answer = status(200);
		answer.add("results", results);
		return answer;
	}

	private static JsonObject num(int num) {
		JsonObject answer = status(200);
		answer.addProperty("num", num);
		return answer;
	}

	private static JsonObject status(int status) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", status);
		return answer;
	}

	private static void parse(String text, Map<String, String> p) {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			p.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}
}
