/*
 * 替身（stand-in）：代替本应用无法获得的服务端（HttpUtil.baseUrl 上的 /openapi/... 接口），
 * 供本地运行与测试。只用 JDK 的 com.sun.net.httpserver 和 Gson。
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FreightServer {

	/** 一个接口：返回 Map 或 bean（由 Gson 转成 JSON），或 byte[]（图片、apk），状态 200。 */
	public interface Api {
		Object handle(Request req) throws Exception;
	}

	/** session() 找不到有效会话时抛出，回复 -404。 */
	static class Expired extends RuntimeException {
		Expired() {
			super(null, null, false, false);
		}
	}

	/** page() 的页码不是非负整数时抛出，回复“页码有误”。 */
	static class BadPage extends RuntimeException {
		BadPage() {
			super(null, null, false, false);
		}
	}

	/** 数字按整数/小数保留（data.json 里的 1 不会变成 1.0）。 */
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

	public final State state = new State();
	private final Map<String, Api> apis = new HashMap<>();
	private final HttpServer http;

	private FreightServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::dispatch);
	}

	/** 在 127.0.0.1 上启动；port 为 0 时任选空闲端口。data.json 取自系统属性 stubserver.data 或 stubs/server/data.json。 */
	public static FreightServer start(int port) {
		try {
			FreightServer s = new FreightServer(port);
			s.state.load(Paths.get(System.getProperty("stubserver.data", "stubs/server/data.json")));
			// 各部分的接口在此登记（每部分一个文件）
			LoginApi.install(s);
			CarsApi.install(s);
			InsuranceApi.install(s);
			FundApi.install(s);
			MessagesApi.install(s);
			GoodsApi.install(s);
			BeansApi.install(s);
			WaybillApi.install(s);
			LinesApi.install(s);
			MeApi.install(s);
			s.http.start();
			return s;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8090).url());
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	public void on(String path, Api handler) {
		apis.put(path, handler);
	}

	/** 测试用：支付机构通知该订单已付款（金额须与订单相符）；运输豆只经此记入。 */
	public boolean notifyPaid(String outTradeNo, String totalFee) {
		return BeansApi.paid(state, outTradeNo, totalFee);
	}

	/** 测试用：最近发给该手机号、尚未用掉的验证码。 */
	public String lastCode(String mobile) {
		return state.codes.get(mobile);
	}

	/** 按 sessionid（及传来的 userid）找到用户；没有有效会话时，该请求回复 -404。 */
	public User session(Request r) {
		String sid = r.param("sessionid"), uid = r.param("userid");
		for (User u : state.users.values()) {
			if (!empty(sid) && sid.equals(u.sessionid) && (empty(uid) || uid.equals(u.userid))) {
				return u;
			}
		}
		throw new Expired();
	}

	/** {"resid":0,"resmsg":"成功"} 加上 kv 中的键值（可覆盖 resid、resmsg；值为 null 的键不输出）。 */
	public static Map<String, Object> ok(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("resid", 0);
		m.put("resmsg", "成功");
		for (int i = 0; i + 1 < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	public static Map<String, Object> fail(String msg) {
		return ok("resid", -1, "resmsg", msg);
	}

	public static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** rows 从第 index 行（已加载的行数）起的 10 行；index 为 null 时从头取（必须有页码的接口传 String.valueOf(index)），不是非负整数时抛出 BadPage。 */
	static <T> List<T> page(List<T> rows, String index) {
		if (index != null && !index.matches("\\d{1,9}")) {
			throw new BadPage();
		}
		int from = Math.min(rows.size(), index == null ? 0 : Integer.parseInt(index));
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + 10)));
	}

	private void dispatch(HttpExchange ex) throws IOException {
		Object reply;
		int status = 200;
		Api api = apis.get(ex.getRequestURI().getPath());
		try {
			if (api == null) {
				System.out.println("stub server: no api " + ex.getRequestURI());
				status = 404;
				reply = fail("没有该接口");
			} else {
				reply = api.handle(new Request(ex));
			}
		} catch (Expired e) {
			reply = ok("resid", -404, "resmsg", "登录已过期，请重新登录");
		} catch (BadPage e) {
			reply = fail("页码有误");
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			reply = fail(String.valueOf(e));
		}
		byte[] body;
		if (reply instanceof byte[]) {
			body = (byte[]) reply;
			ex.getResponseHeaders().putIfAbsent("Content-Type", List.of("application/octet-stream"));
		} else {
			body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
