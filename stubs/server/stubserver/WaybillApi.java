/*
 * 替身（stand-in）：服务端的运单接口——我的运单、确认运单、评价货主、投诉及投诉记录、派车、诚信评分。
 * 运单由货主指派，来自 data.json 的 waybills：每个登录的司机都分到全部这些行（各自一份）。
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

class WaybillApi {
	static void install(FreightServer s) {
		State st = s.state;
		// insure_yes=0（未投保运单页）只列出已成交、可投保（type_ins 0）且未投保的运单
		s.on("/openapi/getbilllist_car/", r -> {
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> b : bills(st, s.session(r))) {
				if (!"0".equals(r.param("insure_yes")) || "已成交".equals(b.get("confirmresult"))
						&& "0".equals(b.get("type_ins")) && "0".equals(b.get("is_ins"))) {
					rows.add(b);
				}
			}
			return ok("data", page(rows, r.param("index")));
		});
		s.on("/openapi/dealtouser/", r -> {
			User u = s.session(r);
			Map<String, Object> b = bill(st, u, r.param("billno"));
			if (b == null) {
				return fail("没有该运单");
			}
			if (!"待确认".equals(b.get("confirmresult"))) {
				return fail("该运单无需确认");
			}
			b.put("confirmresult", "已成交");
			b.put("drivername", CarsApi.driverName(u));
			b.put("carmobile", u.mobileno);
			b.put("platenumber", u.car.getOrDefault("platenumber", ""));
			return ok("resmsg", "运单已确认，请按时装货");
		});
		s.on("/openapi/editevaluation/", r -> {
			Map<String, Object> b = dealt(st, s.session(r), r.param("billno"));
			String eval = r.param("eval");
			if (b == null) {
				return fail("没有该成交运单");
			}
			if ("1".equals(String.valueOf(b.get("is_eval")))) {
				return fail("该运单已评价");
			}
			if (!"1".equals(r.param("type")) || eval == null || !eval.matches("[1-5],[1-5],[1-5]")) {
				return fail("评价内容有误");
			}
			b.put("is_eval", 1);
			b.put("eval", eval);
			return ok("resmsg", "评价成功");
		});
		s.on("/openapi/getevaluation/", r -> {
			Map<String, Object> b = bill(st, s.session(r), r.param("billno"));
			if (b == null || !"1".equals(String.valueOf(b.get("is_eval")))) {
				return fail("该运单尚未评价");
			}
			return ok("eval", b.get("eval"));
		});
		s.on("/openapi/complaint/", r -> {
			User u = s.session(r);
			Map<String, Object> b = bill(st, u, r.param("billno"));
			if (b == null) {
				return fail("没有该运单");
			}
			if (!"0".equals(b.get("is_complaint"))) {
				return fail("该运单已投诉");
			}
			if (empty(r.param("typename"))) {
				return fail("请选择投诉类型");
			}
			if (empty(r.param("content"))) {
				return fail("请填写投诉内容");
			}
			Map<String, Object> c = new LinkedHashMap<>();
			c.put("billno", b.get("billno"));
			c.put("typename", r.param("typename"));
			c.put("content", r.param("content"));
			c.put("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			c.put("state", "待处理");
			c.put("processresult", "");
			c.put("updatetime", "");
			u.complaints.add(0, c);
			b.put("is_complaint", "1");
			return ok("resmsg", "投诉已提交，我们会尽快处理");
		});
		s.on("/openapi/getcomplaintlist/", r -> ok("data", page(s.session(r).complaints, r.param("index"))));
		s.on("/openapi/getcomplaintinfo/", r -> {
			for (Map<String, Object> c : s.session(r).complaints) {
				if (c.get("billno").equals(r.param("billno"))) {
					Map<String, Object> m = ok();
					m.putAll(c);
					return m;
				}
			}
			return fail("没有该投诉");
		});
		// 派车：把我车队里的一辆车（车辆 id 即该司机的 userid）指派到一张已成交的运单上
		s.on("/openapi/distribution_driver/", r -> {
			User u = s.session(r);
			Map<String, Object> b = dealt(st, u, r.param("billno"));
			User d = u.fleet.containsKey(r.param("id")) ? CarsApi.driver(st, r.param("id")) : null;
			if (b == null) {
				return fail("没有该成交运单");
			}
			if (d == null) {
				return fail("该车辆不在您的车队中");
			}
			b.put("platenumber", d.car.getOrDefault("platenumber", ""));
			b.put("drivername", CarsApi.driverName(d));
			b.put("carmobile", d.mobileno);
			return ok("resmsg", "派车成功");
		});
		s.on("/openapi/getrankslist/", r -> {
			List<Map<String, Object>> cars = new ArrayList<>();
			for (String id : s.session(r).fleet.keySet()) {
				User d = CarsApi.driver(st, id);
				if (d != null) {
					cars.add(Map.of("id", id, "userid", id, "platenumber", d.car.getOrDefault("platenumber", ""),
							"drivername", CarsApi.driverName(d), "carmobile", d.mobileno));
				}
			}
			return ok("data", cars);
		});
		// 诚信评分：货主在已成交运单上给我的评分（行中的 car_eval "诚信,付款,沟通"）各项取平均
		s.on("/openapi/selectstarlv/", r -> {
			int[] sum = new int[3];
			int n = 0;
			for (Map<String, Object> b : bills(st, s.session(r))) {
				if (b.get("car_eval") != null && "已成交".equals(b.get("confirmresult"))) {
					String[] e = b.get("car_eval").toString().split(",");
					for (int i = 0; i < 3; i++) {
						sum[i] += Integer.parseInt(e[i]);
					}
					n++;
				}
			}
			if (n == 0) {
				return ok("resmsg", "暂无评分", "eval1", 0, "eval2", 0, "eval3", 0);
			}
			return ok("eval1", Math.round(sum[0] / (float) n), "eval2", Math.round(sum[1] / (float) n),
					"eval3", Math.round(sum[2] / (float) n));
		});
	}

	/** 该司机的运单（首次时从 data.json 复制）。 */
	static List<Map<String, Object>> bills(State st, User u) {
		if (u.waybills == null) {
			u.waybills = new ArrayList<>();
			for (Map<String, Object> row : st.waybills) {
				u.waybills.add(new LinkedHashMap<>(row));
			}
		}
		return u.waybills;
	}

	/** 该司机单号为 billno 的运单；没有时为 null。 */
	static Map<String, Object> bill(State st, User u, String billno) {
		for (Map<String, Object> b : bills(st, u)) {
			if (b.get("billno").equals(billno)) {
				return b;
			}
		}
		return null;
	}

	/** 同 bill，但只要已成交的运单。 */
	private static Map<String, Object> dealt(State st, User u, String billno) {
		Map<String, Object> b = bill(st, u, billno);
		return b != null && "已成交".equals(b.get("confirmresult")) ? b : null;
	}
}
