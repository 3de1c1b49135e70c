/*
 * 替身（stand-in）：服务端的登录与启动接口——短信/语音验证码、登录、绑定邀请人、设备统计、
 * 版本检查（及安装包下载）、日志上传。短信网关不重建：验证码打印到服务器输出。
 */
package stubserver;

import static stubserver.FreightServer.empty;
import static stubserver.FreightServer.fail;
import static stubserver.FreightServer.ok;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

class LoginApi {
	private static final Random RANDOM = new SecureRandom();

	static void install(FreightServer s) {
		State st = s.state;
		s.on("/openapi/getregister/", r -> {
			String m = r.param("mobileno");
			if (!isMobile(m)) {
				return fail("您输入的手机号格式有误");
			}
			System.out.println("SMS to " + m + ": " + code(st, m, true));
			return ok("resmsg", "验证码已发送，请注意查收短信");
		});
		s.on("/openapi/msgCalls/", r -> {
			String m = r.param("mobileno");
			if (!isMobile(m)) {
				return fail("您输入的手机号格式有误");
			}
			System.out.println("Voice call to " + m + ": " + code(st, m, false));
			return ok("resmsg", "请注意接听来电，语音验证码即将播报");
		});
		s.on("/openapi/register/", r -> {
			String m = r.param("mobileno"), code = r.param("identcode");
			if (!isMobile(m)) {
				return fail("您输入的手机号格式有误");
			}
			if (empty(code) || !code.equals(st.codes.get(m))) {
				return fail("验证码错误");
			}
			st.codes.remove(m);
			User u = st.user(m);
			u.sessionid = UUID.randomUUID().toString().replace("-", "");
			return ok("resmsg", "登录成功", "sessionid", u.sessionid, "userid", u.userid,
					"is_test", "1", "istest_path", s.url());
		});
		s.on("/openapi/fpassword/", r -> {
			User u = s.session(r);
			String f = r.param("fmobileno");
			if (u.referrer != null) {
				return fail("您已绑定过邀请人" + u.referrer);
			}
			if (empty(f)) {
				return fail("请输入邀请人手机号");
			}
			if (f.equals(u.mobileno)) {
				return fail("邀请人不能是自己");
			}
			if (!st.users.containsKey(f)) {
				return fail("邀请人" + f + "尚未注册");
			}
			u.referrer = f;
			u.referredAt = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
			u.referredFrom = r.param("lat") + "," + r.param("lng");
			return ok("resmsg", "邀请人绑定成功");
		});
		s.on("/openapi/statisticsAcquisition/", r -> {
			if (empty(r.param("brand")) || empty(r.param("models"))) {
				return fail("缺少设备信息");
			}
			st.statistics.add(new HashMap<>(r.params()));
			return ok();
		});
		// resid 0 表示有新版本（UpdateActivity 如此读）；日志设置总是带上（LoginFragment 读）。
		s.on("/openapi/getappver/", r -> {
			if (empty(r.param("verid"))) {
				return fail("缺少版本号");
			}
			boolean newer = newer(st.appVersion, r.param("verid"));
			String msg = newer ? "有新版本" : "当前已是最新版本";
			String host = r.header("Host");
			return ok("resid", newer ? 0 : 1, "resmsg", msg, "checkresult", msg, "verid", st.appVersion,
					"upmsg", st.upmsg, "is_force", "N",
					"download", st.apk == null ? "" : (host != null ? "http://" + host : s.url()) + "/download/app.apk",
					"IsAddUseLog", st.isAddUseLog, "upSizeLog", st.upSizeLog, "IsRealTime", st.isRealTime);
		});
		s.on("/download/app.apk", r -> st.apk);
		// addLog 由 postWithUserInfo 发来（查询串带 UserId），logsave 由 postWithSession 发来。
		FreightServer.Api log = r -> {
			String text = r.param("log");
			if (text == null) {
				return fail("没有日志内容");
			}
			String who = r.param("UserId") != null ? r.param("UserId") : r.param("userid");
			st.logs.computeIfAbsent(who == null ? "" : who, k -> new ArrayList<>()).add(text);
			return ok("resmsg", "日志已保存");
		};
		s.on("/openapi/addLog/", log);
		s.on("/openapi/logsave/", log);
	}

	static boolean isMobile(String m) {
		return m != null && m.matches("1\\d{10}");
	}

	/** fresh 时发新码；否则沿用已发的码（没有才发新码）。 */
	private static String code(State st, String mobile, boolean fresh) {
		String c = st.codes.get(mobile);
		if (fresh || c == null) {
			c = String.format("%06d", RANDOM.nextInt(1000000));
			st.codes.put(mobile, c);
		}
		return c;
	}

	/** 按点分的数字比较：server 比 client 新时为 true。 */
	private static boolean newer(String server, String client) {
		String[] a = server.split("\\."), b = String.valueOf(client).split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = part(a, i), y = part(b, i);
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int part(String[] parts, int i) {
		try {
			return Integer.parseInt(parts[i].trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
