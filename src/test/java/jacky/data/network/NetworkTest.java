/*
 * Exercises the HTTP layer directly: HttpNetworkAgent for GET, POST and multipart file upload with
 * progress, and HttpNetWorkTask for background requests parsed into a Response. It also covers TLS
 * for https URLs and the Swing and JavaFX task wrappers, whose results must arrive on the UI
 * thread. A DataServer with three extra routes answers: /upload echoes the request body, /count
 * returns the body's length as num, and /fail answers 500 with no body. A device with address
 * AB-12 is saved first so queries have something to find.
 */
package jacky.data.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.concurrent.WorkerStateEvent;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import jacky.data.Response;

import server.DataServer;

public class NetworkTest {

	private static URL device;
	private static URL upload;
	private static URL count;

	@BeforeClass
	public static void start() throws Exception {
		HttpServer server = DataServer.start(0, "admin", "secret");
		server.createContext("/upload", exchange -> {
			byte[] body = exchange.getRequestBody().readAllBytes();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/count", exchange -> {
			byte[] body = ("{\"num\":" + exchange.getRequestBody().readAllBytes().length + ",\"status\":200}").getBytes();
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/fail", exchange -> {
			// A length of -1 tells HttpServer that no response body follows.
			exchange.sendResponseHeaders(500, -1);
			exchange.close();
		});
		String base = "http://localhost:" + server.getAddress().getPort();
		device = new URL(base + "/device.php");
		upload = new URL(base + "/upload");
		count = new URL(base + "/count");
		// The save goes through the agent itself, with the function and the JSON object posted as
		// form fields.
		new HttpNetworkAgent(device, Map.of("function", "save", "obj_json", "{\"device_hw_address\":\"AB-12\"}")).post();
	}

	@Test
	public void getsWithTheQueryString() {
		HttpNetworkAgent agent = new HttpNetworkAgent(device, Map.of("function", "query"));
		agent.get();
		// The response text is the assertion message, so a failure shows what came back.
		assertTrue(agent.getJsonString(), agent.getJsonString().contains("\"device_hw_address\":\"AB-12\""));
	}

	@Test
	public void uploadsAFileWithProgress() throws Exception {
		File file = File.createTempFile("reading", ".txt");
		// The 11-character text repeated 1000 times makes an 11000-byte file.
		Files.writeString(file.toPath(), "voltage=220".repeat(1000));
		HttpNetworkAgent agent = new HttpNetworkAgent(upload, Map.of("device_id", "7"));
		List<Integer> progress = new ArrayList<>();
		agent.setProgressListener(progress::add);
		agent.post(file);
		// The last progress value must be 100 once the whole file has been sent.
		assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
		String body = agent.getResponse().toString();
		// /upload echoes the multipart body, so both the form field part and the file content
		// appear in the answer.
		assertTrue(body.contains("name=\"device_id\"") && body.contains("voltage=220voltage=220"));
	}

	@Test
	public void taskUploadsAFileWithItsListener() throws Exception {
		File file = File.createTempFile("reading", ".txt");
		// 3000 zero bytes; the multipart body adds boundaries and part headers, so the count
		// /count reports is above 3000.
		Files.write(file.toPath(), new byte[3000]);
		HttpNetWorkTask<Response> task = new HttpNetWorkTask<>(count, Map.of("device_id", "7"), file,
				Executors.newSingleThreadExecutor(), Response.class);
		List<Integer> progress = new ArrayList<>();
		task.setProgressListener(progress::add);
		// getResponse is read right after start, so the test relies on it giving the finished
		// answer.
		task.start();
		assertTrue(task.getResponse().getNum() > 3000);
		assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
	}

	@Test(timeout = 30000)
	public void taskAnswersNullForAFailedOrNonJsonAnswer() throws Exception {
		// One URL answers 500 with no body and the other echoes the form text, which is not JSON;
		// both must leave the response null.
		for (URL url : new URL[] {new URL(device, "/fail"), upload}) {
			HttpNetWorkTask<Response> task = new HttpNetWorkTask<>(url, Map.of("function", "query"),
					Executors.newSingleThreadExecutor(), Response.class);
			task.start();
			assertNull(task.getResponse());
		}
	}

	@Test(timeout = 30000)
	public void speaksTlsToAnHttpsUrl() throws Exception {
		try (ServerSocket server = new ServerSocket(0)) {
			URL url = new URL("https://localhost:" + server.getLocalPort() + "/device.php");
			// The agent runs on its own thread because no TLS answer ever comes; the test only
			// reads the first byte the client sends.
			new Thread(() -> new HttpNetworkAgent(url).get()).start();
			try (Socket socket = server.accept()) {
				// 0x16 is the TLS record type of a handshake, so the agent opened TLS for the
				// https URL.
				assertEquals(0x16, socket.getInputStream().read());
			}
		}
	}

	@Test
	public void runsTheSwingHandlerWithTheAnswer() throws Exception {
		CompletableFuture<String> answer = new CompletableFuture<>();
		// A handler needs an enclosing HttpAgentParameter, which itself needs an enclosing
		// HttpNetWorkSwingTask, so both outer objects are built with null arguments only to create
		// it.
		HttpNetWorkSwingTask.HttpAgentParameter.HttpNetWorkHandler handler = new HttpNetWorkSwingTask(null, device)
				.new HttpAgentParameter(null, null, null, null).new HttpNetWorkHandler() {
			@Override
			public void run() {
				answer.complete(SwingUtilities.isEventDispatchThread() + " " + getMap().get("json"));
			}
		};
		HttpNetWorkSwingTask task = new HttpNetWorkSwingTask(handler, device, Map.of("function", "query"));
		// The transfer listener performs the request and returns the map that the handler then
		// reads through getMap.
		task.setHttpTransferListener(parameter -> {
			HttpNetworkAgent agent = parameter.getHttpNetworkAgent();
			agent.setParameter(parameter.getMap());
			agent.post();
			return Map.of("json", agent.getJsonString());
		});
		new Thread(task).start();
		// The handler must run on the Swing event thread and see the saved device in the JSON.
		assertTrue(answer.get(30, TimeUnit.SECONDS).matches("true \\{.*AB-12.*"));
	}

	@Test
	public void handsTheFxResultToTheFxThread() throws Exception {
		// Starts the JavaFX runtime that the task's success event and
		// Platform.isFxApplicationThread rely on.
		Platform.startup(() -> {});
		CompletableFuture<String> answer = new CompletableFuture<>();
		HttpNetWorkFxTask<String> task = new HttpNetWorkFxTask<String>(device, Map.of("function", "query")) {
			{
				// The task registers itself as its own success handler.
				setOnSucceeded(this);
			}

			@Override
			protected String call() {
				getHna().setParameter(getParameter());
				getHna().post();
				return getHna().getJsonString();
			}

			@Override
			public void handle(WorkerStateEvent event) {
				// The event's source is this task, so getValue is the string that call returned.
				answer.complete(Platform.isFxApplicationThread() + " " + event.getSource().getValue());
			}
		};
		new Thread(task).start();
		// JavaFX Task delivers its success event on the FX thread, so the answer must begin with
		// true.
		assertTrue(answer.get(30, TimeUnit.SECONDS).matches("true \\{.*AB-12.*"));
	}
}
