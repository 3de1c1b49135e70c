/*
 * 替身（stand-in）：服务端替身收到的一个请求。参数来自 URL 查询串，以及表单
 * （application/x-www-form-urlencoded）、multipart/form-data（文件部分存为 byte[]）或 JSON 请求体。
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public class Request {
	private static final Pattern NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

	public final HttpExchange exchange;
	public final String path;
	private final Map<String, String> params = new HashMap<>();
	private final Map<String, byte[]> files = new HashMap<>();

	Request(HttpExchange ex) throws IOException {
		exchange = ex;
		path = ex.getRequestURI().getPath();
		parseForm(ex.getRequestURI().getRawQuery());
		InputStream in = ex.getRequestBody();
		if ("gzip".equalsIgnoreCase(header("Content-Encoding"))) {
			in = new GZIPInputStream(in);
		}
		byte[] body = in.readAllBytes();
		String type = String.valueOf(header("Content-Type"));
		String text = new String(body, StandardCharsets.UTF_8);
		if (type.startsWith("multipart/form-data")) {
			String boundary = type.substring(type.indexOf("boundary=") + 9).replaceAll(";.*", "").replace("\"", "");
			parseMultipart(body, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1));
		} else if (text.trim().startsWith("{")) {
			parseJson(JsonParser.parseString(text).getAsJsonObject());
		} else {
			parseForm(text);
		}
	}

	/** 参数值；没有时为 null。 */
	public String param(String name) {
		return params.get(name);
	}

	public Map<String, String> params() {
		return Collections.unmodifiableMap(params);
	}

	/** 上传的文件内容；没有时为 null。 */
	public byte[] file(String name) {
		return files.get(name);
	}

	public String header(String name) {
		return exchange.getRequestHeaders().getFirst(name);
	}

	private void parseForm(String s) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** loopj 的 JsonStreamerEntity 把文件写成 {"contents": base64, ...}。 */
	private void parseJson(JsonObject o) {
		for (Map.Entry<String, JsonElement> e : o.entrySet()) {
			JsonElement v = e.getValue();
			if (v.isJsonPrimitive()) {
				params.put(e.getKey(), v.getAsString());
			} else if (v.isJsonObject() && v.getAsJsonObject().has("contents")) {
				files.put(e.getKey(), Base64.getMimeDecoder().decode(v.getAsJsonObject().get("contents").getAsString()));
			} else if (!v.isJsonNull()) {
				params.put(e.getKey(), v.toString());
			}
		}
	}

	private void parseMultipart(byte[] body, byte[] delim) {
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int start = at + delim.length;
			int next = indexOf(body, delim, start);
			int headEnd = indexOf(body, crlf2, start);
			if (next < 0 || headEnd < 0 || headEnd > next) {
				break;
			}
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
			Matcher name = NAME.matcher(head);
			if (name.find()) {
				if (FILENAME.matcher(head).find()) {
					files.put(name.group(1), content);
				} else {
					params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
