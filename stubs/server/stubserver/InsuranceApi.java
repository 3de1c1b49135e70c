/*
 * 替身（stand-in）：服务端的运单保险接口——投保校验、投保表单、保费计算、用运输豆付保费、查看保单、用豆流水。
 * 保费由送来的表单算出：货物保费 = 保险金额 × 万分之三（不低于 5 元），意外险每人保费 = 保额 × 万分之一；
 * 10 个运输豆 = 1 元，余额够付时才扣豆，不够时回复 -2。
 */
package stubserver;

import static stubserver.FreightServer.empty;
import static stubserver.FreightServer.fail;
import static stubserver.FreightServer.ok;
import static stubserver.FreightServer.page;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InsuranceApi {
	private static final String[] CAR = { "brand", "volume", "carlength", "loadcapacity", "platenumber", "engineno",
			"is_navigation", "toopen" };
	private static final String[] FORM = { "numberofpeople", "driverCount", "drivingyears1", "drivingyears1",
			"drivingyears2", "drivingyears2", "consigneename", "consigneename", "consigneeaddress", "consigneeAddress",
			"cargovalue", "premium", "boxesofgoods", "goodsContainerCount", "piecesofgoods", "goodsPieceCount",
			"assemblytype", "assemblytype", "isinvoiceprice", "isInvoicePrice", "iswithtax", "isTaxIncluded" };
	private static int nextPolicy = 1;

	static void install(FreightServer s) {
		State st = s.state;
		s.on("/openapi/verifyAreaInsure/", r -> {
			String err = insurable(WaybillApi.bill(st, s.session(r), r.param("billno")));
			return err == null ? ok() : fail(err);
		});
		// 投保表单：运单、车主、车辆，以及上次计算保费时保存的表单和被保险人
		s.on("/openapi/insure/", r -> {
			User u = s.session(r);
			Map<String, Object> b = WaybillApi.bill(st, u, r.param("billno"));
			String err = insurable(b);
			if (err != null) {
				return fail(err);
			}
			Map<String, Object> bill = new LinkedHashMap<>(), user = new LinkedHashMap<>(), car = new LinkedHashMap<>();
			bill.put("billno", b.get("billno"));
			bill.put("transtype", "1");
			bill.put("goodstype", b.get("goodstype"));
			bill.put("beginunit", b.get("cname"));
			bill.put("begincity", b.get("begincity"));
			bill.put("begincounty", b.get("begincounty"));
			bill.put("endunit", "");
			bill.put("endcity", b.get("endcity"));
			bill.put("endcounty", b.get("endcounty"));
			if (!empty(u.profile.get("name")) || !empty(u.profile.get("cardno"))) {
				user.put("name", u.profile.getOrDefault("name", ""));
				user.put("cardno", u.profile.getOrDefault("cardno", ""));
				user.put("user_mobileno", u.mobileno);
			}
			if (!u.car.isEmpty()) {
				for (String k : CAR) {
					car.put(k, u.car.getOrDefault(k, k.startsWith("is") ? "0" : ""));
				}
				car.put("carno", car.get("platenumber"));
				car.put("carmobile", u.mobileno);
				car.put("guacarnum", "");
			}
			Map<String, Object> ins = u.insurances.get(b.get("billno"));
			return ok("bill", bill, "user", user, "car", car, "insurance", ins == null ? new LinkedHashMap<>() : ins.get("form"),
					"isaccident", ins == null ? "0" : ins.get("isaccident"), "data", ins == null ? new ArrayList<>() : ins.get("persons"));
		});
		s.on("/openapi/premiumCalculated/", r -> {
			User u = s.session(r);
			Map<String, Object> b = WaybillApi.bill(st, u, r.param("billno"));
			String err = insurable(b);
			if (err != null) {
				return fail(err);
			}
			if (empty(r.param("username")) || empty(r.param("cardno"))) {
				return fail("请先完善车主信息");
			}
			if (empty(r.param("platenumber")) || empty(r.param("engineno"))) {
				return fail("请先完善车辆信息");
			}
			String people = String.valueOf(r.param("driverCount"));
			if (!people.matches("[12]") || !num(r.param("drivingyears1"))
					|| people.equals("2") && !num(r.param("drivingyears2"))) {
				return fail("跟车人数或司机驾龄有误");
			}
			if (empty(r.param("consigneename")) || empty(r.param("consigneeAddress"))) {
				return fail("请填写收货人姓名和收货地址");
			}
			Date begin, end;
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				f.setLenient(false);
				begin = f.parse(String.valueOf(r.param("estimateddeparturetime")));
				end = f.parse(String.valueOf(r.param("estimatedarrivaltime")));
			} catch (java.text.ParseException e) {
				return fail("起运时间有误");
			}
			if (!begin.after(new Date()) || !end.after(begin)) {
				return fail("起运时间须晚于当前时间，到达时间须晚于起运时间");
			}
			String value = r.param("premium");
			if (!num(value) || Double.parseDouble(value) <= 0) {
				return fail("保险金额有误");
			}
			if (!num(r.param("goodsContainerCount")) && !num(r.param("goodsPieceCount"))) {
				return fail("货物数量有误");
			}
			List<Map<String, Object>> persons = new ArrayList<>();
			long coverage = 0;
			if ("1".equals(r.param("isaccident"))) {
				coverage = "50000".equals(r.param("coverage")) ? 50000 : "100000".equals(r.param("coverage")) ? 100000 : 0;
				if (coverage == 0) {
					return fail("请选择意外险保额");
				}
				for (int i = 1; i <= 2; i++) {
					String name = r.param("driverName" + i), card = String.valueOf(r.param("driverIdCardNo" + i));
					if (i == 2 && empty(name)) {
						break;
					}
					if (empty(name) || !card.matches("\\d{15}|\\d{17}[0-9Xx]")) {
						return fail("被保险人" + i + "的姓名或身份证号有误");
					}
					Map<String, Object> p = new LinkedHashMap<>();
					p.put("name", name);
					p.put("idcardno", card);
					p.put("mobile", String.valueOf(r.param("driverPhone" + i)));
					p.put("email", String.valueOf(r.param("driverEmail" + i)));
					p.put("suminsured", coverage);
					persons.add(p);
				}
			}
			long cargo = Math.max(Math.round(Double.parseDouble(value) * 0.03), 500); // 分
			long each = coverage / 100, total = cargo + each * persons.size();
			Map<String, Object> form = new LinkedHashMap<>(), ins = new LinkedHashMap<>();
			for (int i = 0; i < FORM.length; i += 2) {
				form.put(FORM[i], String.valueOf(r.params().getOrDefault(FORM[i + 1], "")));
			}
			ins.put("form", form);
			ins.put("isaccident", persons.isEmpty() ? "2" : "1");
			ins.put("persons", persons);
			ins.put("starttime", r.param("estimateddeparturetime"));
			ins.put("suminsured", yuan(Math.round(Double.parseDouble(value) * 100)));
			ins.put("premium", yuan(cargo));
			ins.put("each", yuan(each));
			ins.put("money", yuan(total));
			ins.put("beans", (int) ((total + 9) / 10));
			u.insurances.put(r.param("billno"), ins);
			return ok("resmsg", "保费计算成功", "premium", ins.get("suminsured"), "premium_money", ins.get("premium"),
					"ins_nums", persons.size(), "ins_coverage", coverage, "ins_coverage_pel", ins.get("each"),
					"ins_money_str", "合计 " + ins.get("money") + " 元（" + ins.get("beans") + " 个运输豆）");
		});
		s.on("/openapi/insurancePayHtml/", r -> {
			User u = s.session(r);
			Map<String, Object> ins = unpaid(u, r.param("billno"));
			if (ins == null) {
				return fail("没有待支付的保费");
			}
			int cost = (Integer) ins.get("beans");
			String pswNull = String.valueOf(u.payPassword == null);
			if (u.beans < cost) {
				return ok("resid", -2, "resmsg", "运输豆余额 " + u.beans + " 个，需支付 " + cost + " 个，请先充值",
						"paypwdisnull", pswNull);
			}
			return ok("bean", cost, "money", ins.get("money"), "paypwdisnull", pswNull);
		});
		s.on("/openapi/insure_yes/", r -> {
			User u = s.session(r);
			String billno = r.param("billno");
			Map<String, Object> ins = unpaid(u, billno);
			if (ins == null) {
				return fail("没有待支付的保费");
			}
			if (u.payPassword == null) {
				return fail("请先设置支付密码");
			}
			if (!u.payPassword.equals(r.param("paypassword"))) {
				return fail("支付密码错误");
			}
			int cost = (Integer) ins.get("beans");
			synchronized (BeansApi.class) {
				if (u.beans < cost) {
					return ok("resid", -2, "resmsg", "运输豆余额不足，请先充值");
				}
				BeansApi.changeBeans(u, 0, cost, "购买运单保险（" + billno + "）");
			}
			String no;
			synchronized (InsuranceApi.class) {
				no = "BD" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", nextPolicy++);
			}
			Map<String, Object> policy = new LinkedHashMap<>();
			policy.put("insurance_billno", no);
			policy.put("insurance_starttime", ins.get("starttime"));
			policy.put("c_suminsured", ins.get("suminsured"));
			policy.put("premium", ins.get("premium"));
			policy.put("sum_money", ins.get("money"));
			List<Map<String, Object>> pel = new ArrayList<>();
			for (Object o : (List<?>) ins.get("persons")) {
				Map<?, ?> p = (Map<?, ?>) o;
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("insurance_starttime", ins.get("starttime"));
				row.put("insurance_billno", no + "-" + (pel.size() + 1));
				row.put("name", p.get("name"));
				row.put("idcardno", p.get("idcardno"));
				row.put("c_suminsured", p.get("suminsured"));
				row.put("premium", ins.get("each"));
				pel.add(row);
			}
			policy.put("pel", pel);
			ins.put("policy", policy);
			WaybillApi.bill(st, u, billno).put("is_ins", "1");
			Map<String, Object> m = ok("resmsg", "投保成功");
			m.putAll(policy);
			return m;
		});
		s.on("/openapi/insurance_look_info/", r -> {
			Map<String, Object> ins = s.session(r).insurances.get(r.param("billno"));
			if (ins == null || !ins.containsKey("policy")) {
				return fail("该运单尚未投保");
			}
			Map<String, Object> m = ok();
			m.putAll((Map<String, Object>) ins.get("policy"));
			return m;
		});
		// 用豆流水（充值与付保费），新的在前
		s.on("/openapi/pay_soyaflow_list/", r -> {
			User u = s.session(r);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> log : u.beanLog) {
				Map<String, Object> row = new LinkedHashMap<>();
				row.put("type", log.get("remarks"));
				row.put("add_bean", log.get("add_bean"));
				row.put("remove_bean", log.get("remove_bean"));
				row.put("add_time", log.get("add_time"));
				rows.add(0, row);
			}
			return ok("data", page(rows, String.valueOf(r.param("index"))));
		});
	}

	/** 运单可投保时为 null，否则为原因。 */
	private static String insurable(Map<String, Object> b) {
		if (b == null) {
			return "没有该运单";
		}
		if (!"已成交".equals(b.get("confirmresult"))) {
			return "运单成交后才能投保";
		}
		if (!"0".equals(b.get("type_ins"))) {
			return "该运单的线路不在可投保地区";
		}
		return "0".equals(b.get("is_ins")) ? null : "该运单已投保";
	}

	/** 已算出保费、尚未支付的投保单；没有时为 null。 */
	private static Map<String, Object> unpaid(User u, String billno) {
		Map<String, Object> ins = u.insurances.get(billno);
		return ins == null || ins.containsKey("policy") ? null : ins;
	}

	private static boolean num(String s) {
		return s != null && s.matches("\\d+(\\.\\d+)?");
	}

	/** 分 → "12.34"。 */
	private static String yuan(long cents) {
		return String.format("%d.%02d", cents / 100, cents % 100);
	}
}
