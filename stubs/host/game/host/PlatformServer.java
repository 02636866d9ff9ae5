package game.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the offer-wall platform's server (ApiService's SEND_URL): an HTTP server on a free
 * loopback port that reads PacketCodec's packets, decodes their body with the app key it is given
 * and answers each API id from platform-data.json beside it and from per-device state (installs,
 * activations and the points they paid), keyed by the request's "identifier"; a session that a run
 * expires is answered with status 2. start() points the system property syvotix.send_url at it;
 * call it before ApiService is first used.
 */
public class PlatformServer {
	private static final String DATA = "stubs/host/game/host/platform-data.json";
	private static PlatformServer running;

	private final HttpServer server;
	private final JsonObject data;
	private final Map<String, Device> devices = new HashMap<>();
	private final Set<String> expiredSessions = new HashSet<>();
	private String appKey;
	private int sequence;

	private static class Device {
		final Set<Integer> installed = new HashSet<>();
		final Set<Integer> activated = new HashSet<>();
		long points;
	}

	/** Starts the server once per class loader, or clears its device state; requests are decoded with appKey. */
	public static synchronized PlatformServer start(String appKey) throws IOException {
		if (running == null) {
			running = new PlatformServer();
			System.setProperty("syvotix.send_url", "http://127.0.0.1:" + running.server.getAddress().getPort() + "/index.php/server2");
		}
		synchronized (running) {
			running.appKey = appKey;
			running.devices.clear();
			running.expiredSessions.clear();
		}
		return running;
	}

	private PlatformServer() throws IOException {
		data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
		in.readShort();
		byte type = in.readByte();
		short apiId = in.readShort();
		byte[] body = new byte[in.readInt()];
		byte[] session = new byte[32];
		in.readFully(session);
		in.skipBytes(23);
		in.readFully(body);
		int status;
		String answer = null;
		JsonObject request;
		try {
			request = JsonParser.parseString(new String(decode(type, body), StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (Exception e) {
			request = null;
		}
		if (request == null) {
			status = -1002; // APP_NOT_AUTHORIZED: not readable with the app key
		} else if (expiredSessions.contains(new String(session, StandardCharsets.US_ASCII))) {
			status = 2; // session no longer valid
		} else {
			JsonElement device = request.get("identifier");
			try {
				Object[] result = answer(apiId, request, devices.computeIfAbsent(device == null ? "" : device.getAsString(), k -> new Device()));
				status = (Integer) result[0];
				answer = (String) result[1];
			} catch (RuntimeException e) {
				status = -1; // a field missing or of the wrong kind
			}
		}
		boolean gzip = type == 1 || type == 3;
		byte[] out = answer == null ? new byte[0] : answer.getBytes(StandardCharsets.UTF_8);
		if (gzip && out.length > 0) {
			ByteArrayOutputStream zipped = new ByteArrayOutputStream();
			try (GZIPOutputStream z = new GZIPOutputStream(zipped)) {
				z.write(out);
			}
			out = zipped.toByteArray();
		}
		ByteArrayOutputStream packet = new ByteArrayOutputStream();
		DataOutputStream header = new DataOutputStream(packet);
		header.writeByte(gzip ? 1 : 0);
		header.writeShort(0);
		header.writeInt(status);
		header.writeInt(++sequence);
		header.write(new byte[21]);
		header.write(out);
		exchange.sendResponseHeaders(200, packet.size());
		try (OutputStream os = exchange.getResponseBody()) {
			packet.writeTo(os);
		}
	}

	/** Ends a session: requests that carry it are answered with status 2. */
	public synchronized void expireSession(String session) {
		expiredSessions.add(session);
	}

	/** Body encodings: 0 plain, 1 gzip, 2 base64 of cipher, 3 cipher of gzip, 4 body + HmacSHA256 trailer. */
	private byte[] decode(byte type, byte[] body) throws Exception {
		byte[] key = appKey.getBytes(StandardCharsets.UTF_8);
		switch (type) {
		case 1:
			return gunzip(body);
		case 2:
			return decrypt(Base64.getDecoder().decode(body), key);
		case 3:
			return gunzip(decrypt(body, key));
		case 4:
			byte[] plain = Arrays.copyOf(body, body.length - 32);
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			if (!MessageDigest.isEqual(mac.doFinal(plain), Arrays.copyOfRange(body, plain.length, body.length))) {
				throw new SecurityException("bad signature");
			}
			return plain;
		default:
			return body;
		}
	}

	private static byte[] decrypt(byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(key), 16), "AES"));
		return cipher.doFinal(data);
	}

	private static byte[] gunzip(byte[] data) throws IOException {
		try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
			return in.readAllBytes();
		}
	}

	/** Status (0 ok, else a ResultCode) and JSON body for one API id. */
	private Object[] answer(int apiId, JsonObject request, Device device) {
		JsonObject app;
		switch (apiId) {
		case 2025: // channel
			for (JsonElement channel : data.getAsJsonArray("channels")) {
				if (channel.getAsJsonObject().get("channel_id").equals(request.get("channel_id"))) {
					return new Object[] {0, channel.toString()};
				}
			}
			return new Object[] {-1, null};
		case 2026: // user info
			JsonObject user = new JsonObject();
			user.add("user_id", request.get("identifier"));
			user.addProperty("points", device.points);
			return new Object[] {0, user.toString()};
		case 2009: // status of each package: 0 not on the wall, 1 on the wall, 2 installed, 3 activated
			JsonObject states = new JsonObject();
			for (JsonElement pkg : request.getAsJsonArray("app_list")) {
				app = findApp("package", pkg);
				int id = app == null ? 0 : app.get("app_id").getAsInt();
				states.addProperty(pkg.getAsString(), app == null ? 0 : device.activated.contains(id) ? 3 : device.installed.contains(id) ? 2 : 1);
			}
			return new Object[] {0, states.toString()};
		case 2023:
			return new Object[] {0, data.get("actions").toString()};
		case 2024:
			return new Object[] {0, data.get("apps").toString()};
		case 2027:
			return new Object[] {0, data.get("action_info").toString()};
		case 2003: // install: 3001 not on the wall, 3000 repeated
			app = findApp("app_id", request.get("app_id"));
			if (app == null) {
				return new Object[] {3001, null};
			}
			return device.installed.add(app.get("app_id").getAsInt()) ? new Object[] {0, app.toString()} : new Object[] {3000, null};
		case 2004: // activation: 4004 not on the wall, 4000 repeated; pays the app's reward
			app = findApp("app_id", request.get("app_id"));
			if (app == null) {
				return new Object[] {4004, null};
			}
			if (!device.activated.add(app.get("app_id").getAsInt())) {
				return new Object[] {4000, null};
			}
			device.points += app.get("reward").getAsLong();
			return new Object[] {0, app.toString()};
		default:
			return new Object[] {-1, null};
		}
	}

	private JsonObject findApp(String field, JsonElement value) {
		for (JsonElement app : data.getAsJsonArray("apps")) {
			if (app.getAsJsonObject().get(field).equals(value)) {
				return app.getAsJsonObject();
			}
		}
		return null;
	}
}
