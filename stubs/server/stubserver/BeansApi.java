/*
 * 替身（stand-in）：服务端的运输豆接口——余额、豆流水、充值限额、充值订单、订单状态、支付密码，
 * 以及支付机构的付款通知（paid）。支付宝、银联的替身在应用进程里，服务端只能由这个通知得知付款：
 * 它没有对外的接口，只有测试自己在进程内调用。订单付款后按 10 个豆 = 1 元记入豆余额。
 */
package stubserver;

import static stubserver.FreightServer.empty;
import static stubserver.FreightServer.fail;
import static stubserver.FreightServer.ok;
import static stubserver.FreightServer.page;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class BeansApi {
	/** 单笔充值金额的上下限（元）。 */
	private static final int MIN_PRICE = 10, MAX_PRICE = 5000;
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("y-M-d");
	private static int nextOrder = 1;

	/** 支付机构的付款通知：金额相符的订单记为已付，并记入运输豆。没有对外的接口，只有测试自己在进程内调用。 */
	static boolean paid(State st, String id, String totalFee) {
		for (User u : st.users.values()) {
			Map<String, Object> order = id == null ? null : u.orders.get(id);
			if (order == null || !order.get("price").equals(totalFee)) {
				continue;
			}
			if (!(Boolean) order.get("paid")) {
				order.put("paid", true);
				changeBeans(u, (Integer) order.get("beans"), 0, order.get("payname") + "充值" + order.get("price") + "元");
			}
			return true;
		}
		return false;
	}

	static void install(FreightServer s) {
		State st = s.state;
		// oldbean：累计记入的豆；newbean：最近一次记入的豆；usermoney：余额
		s.on("/openapi/getuserbalance/", r -> {
			User u = s.session(r);
			int total = 0, last = 0;
			for (Map<String, Object> row : u.beanLog) {
				int add = (Integer) row.get("add_bean");
				total += add;
				last = add > 0 ? add : last;
			}
			Map<String, Object> data = new LinkedHashMap<>();
			data.put("oldbean", total);
			data.put("newbean", last);
			data.put("usermoney", u.beans);
			data.put("paypwdisnull", String.valueOf(u.payPassword == null));
			return ok("data", data);
		});
		s.on("/openapi/getbeanloglist/", r -> {
			User u = s.session(r);
			LocalDate from, to;
			try {
				from = LocalDate.parse(r.param("startdate"), DAY);
				to = LocalDate.parse(r.param("enddate"), DAY);
			} catch (RuntimeException e) {
				return fail("查询条件有误");
			}
			if (from.isAfter(to)) {
				return fail("查询条件的起始时间不能早于截止时间");
			}
			List<Map<String, Object>> rows = new ArrayList<>();
			for (int i = u.beanLog.size() - 1; i >= 0; i--) {
				Map<String, Object> row = u.beanLog.get(i);
				LocalDate day = LocalDate.parse(((String) row.get("add_time")).substring(0, 10));
				if (!day.isBefore(from) && !day.isAfter(to)) {
					rows.add(row);
				}
			}
			return ok("data", page(rows, String.valueOf(r.param("index"))));
		});
		s.on("/openapi/getpayprice/", r -> {
			s.session(r);
			return ok("price", MIN_PRICE, "max_price", MAX_PRICE);
		});
		s.on("/openapi/rechargeorder/", r -> {
			User u = s.session(r);
			String price = r.param("price"), payname = r.param("payname");
			if (price == null || !price.matches("\\d+(\\.\\d)?")) {
				return fail("充值金额不合法，精确到角");
			}
			double yuan = Double.parseDouble(price);
			if (yuan < MIN_PRICE || yuan > MAX_PRICE) {
				return fail("充值金额应在" + MIN_PRICE + "元至" + MAX_PRICE + "元之间");
			}
			if (!"支付宝".equals(payname) && !"银联".equals(payname)) {
				return fail("不支持该支付方式");
			}
			String id;
			synchronized (BeansApi.class) {
				id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextOrder++);
			}
			int beans = (int) Math.round(yuan * 10);
			Map<String, Object> order = new LinkedHashMap<>();
			order.put("price", price);
			order.put("beans", beans);
			order.put("payname", payname);
			order.put("paid", false);
			u.orders.put(id, order);
			String host = r.header("Host");
			return ok("tradeno", id, "out_trade_no", id, "partner", "2088000000000000", "seller_id", "pay@freight.example",
					"subject", "运输豆充值", "body", "充值" + beans + "个运输豆", "total_fee", price,
					"notify_url", (host != null ? "http://" + host : s.url()) + "/openapi/paynotify/",
					"private_key", "");
		});
		s.on("/openapi/getnotify_state/", r -> {
			Map<String, Object> order = s.session(r).orders.get(String.valueOf(r.param("order_id")));
			if (order == null) {
				return fail("没有该订单");
			}
			Map<String, Object> data = new LinkedHashMap<>();
			boolean paid = (Boolean) order.get("paid");
			data.put("statusid", paid ? 6 : 1);
			data.put("statusname", paid ? "充值成功，" + order.get("beans") + "个运输豆已到账" : "订单尚未付款");
			return ok("data", data);
		});
		s.on("/openapi/setpaypassword/", r -> {
			User u = s.session(r);
			if (empty(r.param("password"))) {
				return fail("请输入支付密码");
			}
			if (u.payPassword != null) {
				return fail("您已设置过支付密码");
			}
			u.payPassword = r.param("password");
			return ok("resmsg", "支付密码设置成功");
		});
		s.on("/openapi/editpaypassword/", r -> {
			User u = s.session(r);
			if (empty(r.param("oldpassword")) || empty(r.param("password"))) {
				return fail("请输入支付密码");
			}
			if (u.payPassword == null) {
				return fail("您还没有设置支付密码");
			}
			if (!u.payPassword.equals(r.param("oldpassword"))) {
				return fail("旧支付密码错误");
			}
			u.payPassword = r.param("password");
			return ok("resmsg", "支付密码修改成功");
		});
		s.on("/openapi/checkpaypassword/", r -> {
			User u = s.session(r);
			if (u.payPassword == null) {
				return fail("您还没有设置支付密码");
			}
			if (!u.payPassword.equals(r.param("password"))) {
				return fail("支付密码错误");
			}
			return ok("resmsg", "验证成功", "error_times", 0);
		});
	}

	/** 豆余额的唯一变动处：加 add、减 remove，并记一行流水。 */
	static synchronized void changeBeans(User u, int add, int remove, String remarks) {
		u.beans += add - remove;
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		row.put("add_bean", add);
		row.put("remove_bean", remove);
		row.put("now_bean", u.beans);
		row.put("remarks", remarks);
		u.beanLog.add(row);
	}
}
