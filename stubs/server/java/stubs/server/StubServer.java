/*
 * A replacement for the pharmacy service's backend, which can't be had here: a small HTTP
 * server on the JDK's com.sun.net.httpserver that answers every endpoint the app calls
 * (www.pharmacy.example, www.drugapp.example, www.health-api.example and the fixed upload
 * address of LoginUploadActivity), keeping its state in memory. The app reaches it through
 * Java's proxy settings (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT), so requests arrive
 * with absolute URLs; they are routed on the path. Values arrive ParamEncoder-encoded (Base64
 * of the text's GBK bytes) and answers go back the same way, except news.do and a pharmacy's
 * store_orderState.do (plain values in, plain JSON out).
 * The catalogue that searches run over is pharmacy-catalogue.json on the class path.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class StubServer {

	interface Api {
		JSONObject call(Req r) throws Exception;
	}

	interface UserApi {
		JSONObject call(Req r, Db.User u) throws Exception;
	}

	final Db db;
	private final Map<String, Api> routes = new HashMap<String, Api>();
	private HttpServer http;

	public StubServer() throws Exception {
		db = new Db();
		new Accounts(this);
		new Shop(this);
		new Health(this);
	}

	void on(String endpoint, Api api) {
		routes.put(endpoint, api);
	}

	/** An endpoint that answers rs 0 unless user.loginName and user.loginPwd name a registered user. */
	void onUser(String endpoint, UserApi api) {
		on(endpoint, r -> {
			Db.User u = db.auth(r);
			return u == null ? Db.rs(0) : api.call(r, u);
		});
	}

	/** Listens on 127.0.0.1 at the port (0 = any free one) and returns the port. */
	public int start(int port) throws Exception {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		http.setExecutor(Executors.newCachedThreadPool(task -> {
			Thread t = new Thread(task, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::handle);
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
		System.out.println("Pharmacy backend replacement listening on http://127.0.0.1:" + port + "/");
		System.out.println("Point the app at it with: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + port);
	}

	private void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			String endpoint = path.substring(path.lastIndexOf('/') + 1);
			Api api = path.endsWith(".do") ? routes.get(endpoint) : null;
			if (api != null) {
				Req r = new Req(ex);
				JSONObject answer;
				try {
					synchronized (db) {
						answer = api.call(r);
					}
				} catch (Exception e) {
					e.printStackTrace();
					answer = Db.rs(500);
				}
				String json = answer.toJSONString();
				if ("news.do".equals(endpoint) || "store_orderState.do".equals(endpoint)) {
					send(ex, 200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "text/plain; charset=US-ASCII",
							Base64.getEncoder().encode(json.getBytes("GBK")));
				}
				return;
			}
			Req.readAll(ex.getRequestBody());
			byte[] file;
			synchronized (db) {
				file = db.files.get(path);
			}
			if (file != null) {
				send(ex, 200, "application/octet-stream", file);
			} else if (path.matches("/images/drug/\\d+\\.png")) {
				send(ex, 200, "image/png", png(120, 120, 0x2E7D32 + (int) (Long.parseLong(path.replaceAll("\\D", "")) % 7) * 0x181818));
			} else if (path.startsWith("/images/news/")) {
				send(ex, 200, "image/png", png(480, 200, 0x1565C0 + (path.hashCode() & 3) * 0x203000));
			} else if (path.matches("/coupon/\\d+\\.html") && db.coupons.containsKey(Long.valueOf(path.replaceAll("\\D", "")))) {
				Db.Coupon c = db.coupons.get(Long.valueOf(path.replaceAll("\\D", "")));
				String html = "<html><head><meta charset=\"UTF-8\"><title>" + c.title + "</title></head><body><h3>" + c.title
						+ "</h3><p>" + db.stores.get(c.store).name + "</p><p>" + c.from + " 至 " + c.to + "</p></body></html>";
				send(ex, 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.US_ASCII));
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", "server error".getBytes(StandardCharsets.US_ASCII));
			} catch (Exception ignored) {
				ex.close();
			}
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** A PNG of one solid colour. */
	static byte[] png(int w, int h, int rgb) throws Exception {
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(pixels);
		byte[] row = new byte[1 + w * 3];
		for (int x = 0; x < w; x++) {
			row[1 + x * 3] = (byte) (rgb >> 16);
			row[2 + x * 3] = (byte) (rgb >> 8);
			row[3 + x * 3] = (byte) rgb;
		}
		for (int y = 0; y < h; y++) {
			z.write(row);
		}
		z.close();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(out);
		d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream hd = new DataOutputStream(header);
		hd.writeInt(w);
		hd.writeInt(h);
		hd.write(new byte[] {8, 2, 0, 0, 0});
		chunk(d, "IHDR", header.toByteArray());
		chunk(d, "IDAT", pixels.toByteArray());
		chunk(d, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws Exception {
		d.writeInt(data.length);
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		d.write(t);
		d.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt((int) crc.getValue());
	}
}
