/*
 * Part of the replacement for the pharmacy service's backend, which can't be had here
 * (see StubServer). One request as the app sends it: the parameters of a GET query string,
 * an x-www-form-urlencoded body or a multipart/form-data body, with the files of the latter.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Req {

	/** A file part: the name the app gave it and its bytes. */
	static final class Upload {
		final String fileName;
		final byte[] data;

		Upload(String fileName, byte[] data) {
			this.fileName = fileName;
			this.data = data;
		}
	}

	final String path;
	final String host;
	private final Map<String, List<String>> params = new LinkedHashMap<String, List<String>>();
	private final Map<String, List<Upload>> files = new LinkedHashMap<String, List<Upload>>();

	Req(HttpExchange ex) throws Exception {
		path = ex.getRequestURI().getPath();
		String h = ex.getRequestURI().getHost();
		if (h == null) {
			h = ex.getRequestHeaders().getFirst("Host");
		}
		host = h == null ? "www.pharmacy.example" : h.replaceFirst(":\\d+$", "");
		parseUrlEncoded(ex.getRequestURI().getRawQuery());
		byte[] body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
			parseMultipart(body, boundary(type));
		} else if (body.length > 0) {
			parseUrlEncoded(new String(body, StandardCharsets.ISO_8859_1));
		}
	}

	/** The value as sent (pageSize, currentPage, couponId, type, num are sent plain). */
	String raw(String name) {
		List<String> v = params.get(name);
		return v == null ? null : v.get(0);
	}

	boolean has(String name) {
		return params.containsKey(name);
	}

	/** A ParamEncoder-encoded value: Base64 of the text's GBK bytes. Absent gives null. */
	String s(String name) throws Exception {
		String v = raw(name);
		if (v == null) {
			return null;
		}
		return new String(Base64.getMimeDecoder().decode(v.trim()), "GBK");
	}

	/** An encoded value, "" when absent. */
	String str(String name) throws Exception {
		String v = s(name);
		return v == null ? "" : v.trim();
	}

	/** An encoded number; absent or empty gives null. */
	Long id(String name) throws Exception {
		String v = str(name);
		return v.length() == 0 ? null : Long.valueOf(v);
	}

	/** A plain paging number, or the default when absent. */
	int plainInt(String name, int def) {
		String v = raw(name);
		return v == null || v.trim().length() == 0 ? def : Integer.parseInt(v.trim());
	}

	List<Upload> files(String field) {
		List<Upload> v = files.get(field);
		return v == null ? new ArrayList<Upload>() : v;
	}

	private void add(String name, String value) {
		List<String> v = params.get(name);
		if (v == null) {
			v = new ArrayList<String>();
			params.put(name, v);
		}
		v.add(value);
	}

	private void parseUrlEncoded(String text) throws Exception {
		if (text == null || text.length() == 0) {
			return;
		}
		for (String pair : text.split("&")) {
			if (pair.length() == 0) {
				continue;
			}
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			add(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
	}

	private static String boundary(String contentType) {
		for (String part : contentType.split(";")) {
			part = part.trim();
			if (part.toLowerCase().startsWith("boundary=")) {
				String b = part.substring(9);
				return b.startsWith("\"") ? b.substring(1, b.length() - 1) : b;
			}
		}
		throw new IllegalArgumentException("multipart without boundary");
	}

	/** Splits the body at "--boundary" lines; each part is headers, a blank line, content. */
	private void parseMultipart(byte[] body, String boundary) throws Exception {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start = skipLineEnd(body, start);
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			int end = next;
			if (end > start && body[end - 1] == '\n') end--;
			if (end > start && body[end - 1] == '\r') end--;
			byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
			int headEnd = indexOf(body, sep, start);
			int contentStart = headEnd + 4;
			if (headEnd < 0 || headEnd > end) {
				sep = "\n\n".getBytes(StandardCharsets.ISO_8859_1);
				headEnd = indexOf(body, sep, start);
				contentStart = headEnd + 2;
			}
			if (headEnd >= 0 && headEnd <= end) {
				String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
				String name = attribute(headers, "name");
				String fileName = attribute(headers, "filename");
				byte[] content = new byte[Math.max(0, end - contentStart)];
				System.arraycopy(body, contentStart, content, 0, content.length);
				if (name != null && fileName != null) {
					List<Upload> v = files.get(name);
					if (v == null) {
						v = new ArrayList<Upload>();
						files.put(name, v);
					}
					v.add(new Upload(fileName, content));
				} else if (name != null) {
					add(name, new String(content, StandardCharsets.ISO_8859_1));
				}
			}
			pos = next;
		}
	}

	private static String attribute(String headers, String key) {
		for (String line : headers.split("\r?\n")) {
			if (!line.toLowerCase().startsWith("content-disposition")) {
				continue;
			}
			for (String part : line.split(";")) {
				part = part.trim();
				if (part.startsWith(key + "=")) {
					String v = part.substring(key.length() + 1);
					return v.startsWith("\"") && v.endsWith("\"") && v.length() > 1 ? v.substring(1, v.length() - 1) : v;
				}
			}
		}
		return null;
	}

	private static int skipLineEnd(byte[] b, int i) {
		if (i < b.length && b[i] == '\r') i++;
		if (i < b.length && b[i] == '\n') i++;
		return i;
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}
}
