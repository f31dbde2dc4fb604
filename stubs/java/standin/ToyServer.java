/*
 * STAND-IN, not part of the app: it stands in for the two servers the app calls and that cannot be
 * had here, the shop server (ECMobile: /ecmobile/?url=/… and /ecmobile/controller/….php, port 443,
 * see Shop) and the 暖心 second-hand toy server (/wanju/….slh, port 8888, see Warm), both over https
 * with the stand-in's own certificate (stubs/standin.p12, which the app's JVM trusts through
 * -Djavax.net.ssl.trustStore). The hosts toy.example, api.example, shop.example, mall.example and
 * app.example reach it through stubs/hosts, given to the JVM as -Djdk.net.hosts.file. Its state lives in memory, seeded from
 * stubs/toyserver.json; every answer is computed from the request and that state. Pictures under
 * any *.png/*.jpg path are drawn on request (a plain solid shape), or are the bytes uploaded there.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ToyServer {

	/** System property holding a Runnable that stops the running server, whichever class loader started it. */
	public static final String STOP_KEY = "standin.ToyServer.stop";
	/** The seed data, relative to the project folder unless the property standin.seed names another file. */
	public static final String SEED = System.getProperty("standin.seed", "stubs/toyserver.json");
	/** The stand-in's key and certificate (PKCS12, password "standin"), relative to the project folder. */
	public static final String KEYSTORE = System.getProperty("standin.keystore", "stubs/standin.p12");

	static final Random RANDOM = new Random();
	private static final int[] PALETTE = { 0xE57373, 0x64B5F6, 0x81C784, 0xFFB74D, 0xBA68C8, 0x4DB6AC };

	private static HttpServer[] mServers;
	private static ExecutorService mExecutor;
	private static Runnable mStopper;
	static JSONObject mState;
	static int mNextId;
	static final List<String> mSmsOutbox = new ArrayList<String>();
	static final Map<String, byte[]> mUploads = new HashMap<String, byte[]>();

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("stand-in: shop server on port 443, 暖心 server on port 8888, https (loopback)");
		new CountDownLatch(1).await();
	}

	/**
	 * Binds 127.0.0.1:443 and 127.0.0.1:8888 once, both https. A server started from another class loader (another
	 * Robolectric sandbox) is stopped first through the Runnable kept under STOP_KEY.
	 */
	public static synchronized void start() {
		if (mServers != null) {
			return;
		}
		Object running = System.getProperties().get(STOP_KEY);
		if (running instanceof Runnable) {
			((Runnable) running).run();
		}
		reset();
		mExecutor = Executors.newCachedThreadPool(task -> {
			Thread thread = new Thread(task, "stand-in server");
			thread.setDaemon(true);
			return thread;
		});
		mServers = new HttpServer[2];
		try {
			SSLContext tls = tls();
			mServers[0] = serve(443, false, tls);
			mServers[1] = serve(8888, true, tls);
		} catch (IOException | InterruptedException | GeneralSecurityException e) {
			stop();
			throw new IllegalStateException("stand-in server cannot bind its ports: " + e, e);
		}
		mStopper = ToyServer::stop;
		System.getProperties().put(STOP_KEY, mStopper);
	}

	/** Stops the server this class loader started, freeing both ports. */
	public static synchronized void stop() {
		if (mServers != null) {
			for (HttpServer server : mServers) {
				if (server != null) {
					server.stop(0);
				}
			}
			mExecutor.shutdownNow();
			mServers = null;
		}
		if (mStopper != null && System.getProperties().get(STOP_KEY) == mStopper) {
			System.getProperties().remove(STOP_KEY);
		}
		mStopper = null;
	}

	/** Reloads the seed: every test starts from the same state; sessions, SMS outbox and uploads are emptied. */
	public static synchronized void reset() {
		try {
			mState = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("stand-in seed " + SEED + ": " + e, e);
		}
		mNextId = 1000;
		mSmsOutbox.clear();
		mUploads.clear();
	}

	/** The whole live state (users, goods, orders, addresses, toys, ...): tests may read and change it. */
	public static synchronized JSONObject state() {
		return mState;
	}

	/** The SMS outbox, oldest first: one "mobile code" line per message sent. */
	public static synchronized List<String> smsOutbox() {
		return new ArrayList<String>(mSmsOutbox);
	}

	/** The last code sent to this mobile, or null. */
	public static synchronized String lastSmsCode(String mobile) {
		for (int i = mSmsOutbox.size() - 1; i >= 0; i--) {
			if (mSmsOutbox.get(i).startsWith(mobile + " ")) {
				return mSmsOutbox.get(i).substring(mobile.length() + 1);
			}
		}
		return null;
	}

	/** Signs a user in without a password: the sid of a new valid session (its uid is the user id). */
	public static synchronized String sessionFor(String userId) {
		String sid = Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong());
		put(mState.optJSONObject("sessions"), sid, userId);
		return sid;
	}

	/** Makes every session stale, as when the server's sessions time out. */
	public static synchronized void expireSessions() {
		put(mState, "sessions", new JSONObject());
	}

	/** Moves an order on, as payment or the shop would: status await_pay, await_ship, shipped or finished. */
	public static synchronized JSONObject setOrderStatus(String orderId, String status, String invoiceNo) {
		JSONObject order = find("orders", "order_id", orderId);
		put(order, "status", status);
		if (invoiceNo != null) {
			put(order, "invoice_no", invoiceNo);
		}
		return order;
	}

	/** TLS with the stand-in's own key and certificate. */
	private static SSLContext tls() throws IOException, GeneralSecurityException {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(KEYSTORE)) {
			keys.load(in, "standin".toCharArray());
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, "standin".toCharArray());
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(managers.getKeyManagers(), null, null);
		return tls;
	}

	private static HttpServer serve(int port, final boolean warm, SSLContext tls) throws IOException, InterruptedException {
		final HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", exchange -> handle(exchange, warm));
		server.setExecutor(mExecutor);
		// started from a daemon thread, so that its dispatcher thread is a daemon too
		Thread starter = new Thread(server::start);
		starter.setDaemon(true);
		starter.start();
		starter.join();
		return server;
	}

	private static void handle(HttpExchange exchange, boolean warm) throws IOException {
		int code = 200;
		String type = "application/json; charset=utf-8";
		byte[] out;
		try {
			Req request = Req.read(exchange);
			String path = exchange.getRequestURI().getPath();
			Object answer;
			synchronized (ToyServer.class) {
				answer = answer(path, request, warm);
			}
			if (answer instanceof byte[]) {
				type = "image/png";
				out = (byte[]) answer;
			} else if (answer instanceof String) {
				type = "text/html; charset=utf-8";
				out = ((String) answer).getBytes(StandardCharsets.UTF_8);
			} else {
				if (answer == null) {
					code = 404;
					answer = fail(404, "没有这个接口：" + exchange.getRequestURI());
				}
				out = answer.toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			code = 500;
			type = "application/json; charset=utf-8";
			out = fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
		exchange.getResponseBody().write(out);
		exchange.close();
	}

	private static Object answer(String path, Req request, boolean warm) throws Exception {
		if (path.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif)")) {
			return picture(path);
		}
		if (warm) {
			return path.startsWith("/wanju/") ? Warm.answer(path.substring(7), request) : null;
		}
		if (path.matches("/tbk/\\d+\\.html")) {
			return Shop.taobaoPage(path.replaceAll("\\D", ""));
		}
		if (!path.startsWith("/ecmobile")) {
			return null;
		}
		String route = path.startsWith("/ecmobile/controller/") ? path.substring(21) : request.get("url");
		return Shop.answer(route.replaceFirst("^/+", ""), request);
	}

	/** The bytes uploaded to this path, or a small PNG of one solid shape whose colour and form follow the path. */
	static byte[] picture(String path) throws IOException {
		byte[] uploaded = mUploads.get(path);
		if (uploaded != null) {
			return uploaded;
		}
		int hash = path.hashCode() & 0x7fffffff;
		int color = PALETTE[hash % PALETTE.length];
		boolean round = (hash / PALETTE.length) % 2 == 0;
		int size = 96;
		BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				int dx = x - size / 2;
				int dy = y - size / 2;
				boolean inside = round ? dx * dx + dy * dy < 36 * 36 : Math.abs(dx) < 32 && Math.abs(dy) < 32;
				image.setRGB(x, y, inside ? color : 0xF4F4F4);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---- helpers shared by Shop and Warm ----

	/** A JSON object from key, value pairs. */
	static JSONObject obj(Object... keysAndValues) {
		JSONObject object = new JSONObject();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			put(object, (String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return object;
	}

	static JSONObject put(JSONObject object, String key, Object value) {
		try {
			return object.put(key, value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** ECMobile's envelope: {status:{succeed:1}[, data]}. */
	static JSONObject ok(Object... data) {
		JSONObject answer = obj("status", obj("succeed", 1));
		return data.length == 0 ? answer : put(answer, "data", data[0]);
	}

	static JSONObject fail(int code, String desc) {
		return obj("status", obj("succeed", 0, "error_code", code, "error_desc", desc));
	}

	static JSONArray list(String key) {
		return mState.optJSONArray(key);
	}

	/** The entries of a state list whose field reads as value (all of them when value is null). */
	static List<JSONObject> select(String key, String field, Object value) {
		List<JSONObject> found = items(list(key));
		found.removeIf(item -> value != null && !String.valueOf(value).equals(item.optString(field)));
		return found;
	}

	/** A JSON array's objects as a new list (none for null). */
	static List<JSONObject> items(JSONArray array) {
		List<JSONObject> items = new ArrayList<JSONObject>();
		for (int i = 0; array != null && i < array.length(); i++) {
			items.add(array.optJSONObject(i));
		}
		return items;
	}

	static JSONObject find(String key, String field, Object value) {
		List<JSONObject> found = select(key, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	static void drop(String key, JSONObject item) {
		JSONArray array = list(key);
		for (int i = 0; i < array.length(); i++) {
			if (array.opt(i) == item) {
				array.remove(i);
				return;
			}
		}
	}

	/** Newest first, by a numeric field. */
	static List<JSONObject> newest(List<JSONObject> items, String field) {
		items.sort((a, b) -> Long.compare(b.optLong(field), a.optLong(field)));
		return items;
	}

	/** One page of items as a JSON array; page counts from 1. */
	static JSONArray page(List<JSONObject> items, String page, String size, int defaultSize) {
		int perPage = (int) num(size) > 0 ? (int) num(size) : defaultSize;
		int from = (Math.max(1, (int) num(page)) - 1) * perPage;
		JSONArray out = new JSONArray();
		for (int i = from; i < Math.min(items.size(), from + perPage); i++) {
			out.put(items.get(i));
		}
		return out;
	}

	static JSONObject user(Object id) {
		return find("users", "id", id);
	}

	static int nextId() {
		return mNextId++;
	}

	static long now() {
		return Instant.now().getEpochSecond();
	}

	static String date(long seconds) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return format.format(new Date(seconds * 1000));
	}

	static double num(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static String money(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	/** The app sends the text "null" for a value it has not got. */
	static String plain(String value) {
		return value == null || value.equals("null") ? "" : value.trim();
	}

	/** A region's name by id. */
	static String region(String id) {
		JSONObject region = find("regions", "id", id);
		return region == null ? "" : region.optString("name");
	}

	/** The user's default address, else the first one, else null. */
	static JSONObject defaultAddress(String userId) {
		List<JSONObject> addresses = select("addresses", "user_id", userId);
		for (JSONObject address : addresses) {
			if (address.optString("default").equals("1")) {
				return address;
			}
		}
		return addresses.isEmpty() ? null : addresses.get(0);
	}

	/** A request's parameters: query string and body, form-encoded or multipart. */
	static class Req {
		final Map<String, String> mParams = new HashMap<String, String>();
		final Map<String, byte[]> mFiles = new LinkedHashMap<String, byte[]>();
		final Map<String, String> mFileNames = new HashMap<String, String>();

		/** The value, trimmed, or "" when it was not sent. */
		String get(String key) {
			String value = mParams.get(key);
			return value == null ? "" : value.trim();
		}

		/** The first of two names that carries a value. */
		String get(String key, String otherKey) {
			return get(key).isEmpty() ? get(otherKey) : get(key);
		}

		boolean has(String key) {
			return mParams.containsKey(key);
		}

		static Req read(HttpExchange exchange) throws IOException {
			Req request = new Req();
			request.form(exchange.getRequestURI().getRawQuery());
			byte[] body = exchange.getRequestBody().readAllBytes();
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type == null ? "" : type);
			if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/") && boundary.find()) {
				request.multipart(body, boundary.group(1).trim());
			} else {
				request.form(new String(body, StandardCharsets.UTF_8));
			}
			return request;
		}

		/** Lenient: split on & and the first =, URL-decode only what decodes (callers send raw Chinese and brackets). */
		void form(String text) {
			if (text == null) {
				return;
			}
			for (String pair : text.split("&")) {
				int equals = pair.indexOf('=');
				if (!pair.isEmpty()) {
					mParams.put(decode(equals < 0 ? pair : pair.substring(0, equals)),
							equals < 0 ? "" : decode(pair.substring(equals + 1)));
				}
			}
		}

		private static String decode(String text) {
			try {
				return URLDecoder.decode(text, "UTF-8");
			} catch (Exception e) {
				return text;
			}
		}

		/** multipart/form-data: text fields into the parameters, file parts (with their file names) into the files. */
		void multipart(byte[] body, String boundary) {
			String all = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : all.split(Pattern.quote("--" + boundary))) {
				int split = part.indexOf("\r\n\r\n");
				int gap = 4;
				if (split < 0) {
					split = part.indexOf("\n\n");
					gap = 2;
				}
				if (split < 0) {
					continue;
				}
				String head = part.substring(0, split);
				String data = part.substring(split + gap);
				data = data.endsWith("\r\n") ? data.substring(0, data.length() - 2)
						: data.endsWith("\n") ? data.substring(0, data.length() - 1) : data;
				String name = attribute(head, "name");
				String fileName = attribute(head, "filename");
				byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
				if (name == null) {
					continue;
				}
				if (fileName != null) {
					mFiles.put(name, bytes);
					mFileNames.put(name, new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				} else {
					mParams.put(name, new String(bytes, StandardCharsets.UTF_8));
				}
			}
		}

		private static String attribute(String head, String key) {
			Matcher matcher = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
			return matcher.find() ? matcher.group(1) : null;
		}
	}
}
