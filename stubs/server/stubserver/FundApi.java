/*
 * 替身（stand-in）：服务端的资金账户接口——提现账号（支付宝、银行卡）的查询与绑定、奖金明细
 * （data.json 的 bonuses，平台给司机记的现金奖金，与运输豆无关）、已推荐的好友（绑定邀请人时
 * 填了本人手机号的用户）。
 */
package stubserver;

import static stubserver.FreightServer.empty;
import static stubserver.FreightServer.fail;
import static stubserver.FreightServer.ok;
import static stubserver.FreightServer.page;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class FundApi {
	private static final String[] KEYS = { "bankaccountname", "idcard", "alipayaccount", "alipayusername", "bankaccount", "bankname" };

	static void install(FreightServer s) {
		State st = s.state;
		// 已绑定的身份证号只显示首尾（应用见到“*”就不再校验格式）；result_*：该账号是否已绑定
		s.on("/openapi/getbankaccount/", r -> {
			Map<String, String> b = s.session(r).bank;
			Map<String, Object> m = ok();
			for (String k : KEYS) {
				m.put(k, b.getOrDefault(k, ""));
			}
			if (b.containsKey("idcard")) {
				m.put("idcard", b.get("idcard").substring(0, 6) + "********" + b.get("idcard").substring(14));
			}
			m.put("result_alipay", String.valueOf(b.containsKey("alipayaccount")));
			m.put("result_bank", String.valueOf(b.containsKey("bankaccount")));
			return m;
		});
		// 姓名、身份证号和已绑定的账号一经绑定就不再改（传来的值不用）；每次至少绑定一个新账号
		s.on("/openapi/bindbankaccount/", r -> {
			Map<String, String> b = s.session(r).bank, p = new HashMap<>();
			for (String k : KEYS) {
				p.put(k, r.param(k) == null ? "" : r.param(k).trim());
			}
			boolean alipay = !b.containsKey("alipayaccount") && !(empty(p.get("alipayaccount")) && empty(p.get("alipayusername")));
			boolean bank = !b.containsKey("bankaccount") && !(empty(p.get("bankaccount")) && empty(p.get("bankname")));
			String name = b.getOrDefault("bankaccountname", p.get("bankaccountname")), id = b.getOrDefault("idcard", p.get("idcard"));
			String card = p.get("bankaccount").replace(" ", "");
			if (b.containsKey("alipayaccount") && b.containsKey("bankaccount")) {
				return fail("您已绑定账号，不可修改");
			} else if (empty(name)) {
				return fail("请填写姓名");
			} else if (empty(id)) {
				return fail("请填写身份证号");
			} else if (!isIdCard(id)) {
				return fail("您输入的身份证格式有误");
			} else if (!alipay && !bank) {
				return fail("请填写账号");
			} else if (alipay && empty(p.get("alipayaccount"))) {
				return fail("请填写支付宝账号");
			} else if (alipay && empty(p.get("alipayusername"))) {
				return fail("请填写支付宝姓名");
			} else if (alipay && !p.get("alipayaccount").matches("1\\d{10}|[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+")) {
				return fail("支付宝账号应为手机号或邮箱");
			} else if (bank && card.isEmpty()) {
				return fail("请填写银行卡号");
			} else if (bank && empty(p.get("bankname"))) {
				return fail("请填写银行名称");
			} else if (bank && !card.matches("\\d{16,19}")) {
				return fail("银行卡号应为16至19位数字");
			}
			b.put("bankaccountname", name);
			b.put("idcard", id.toUpperCase());
			if (alipay) {
				b.put("alipayaccount", p.get("alipayaccount"));
				b.put("alipayusername", p.get("alipayusername"));
			}
			if (bank) {
				b.put("bankaccount", card.replaceAll("(\\d{4})(?=\\d)", "$1 "));
				b.put("bankname", p.get("bankname"));
			}
			return ok("resmsg", "绑定成功");
		});
		// bonuses 按时间先后记着每笔奖金（addmoney）和发放（removemoney）；余额逐行算出，新的在前
		s.on("/openapi/getaccountdetails/", r -> {
			s.session(r);
			BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
			List<Map<String, Object>> rows = new ArrayList<>();
			for (Map<String, Object> bonus : st.bonuses) {
				Map<String, Object> row = new LinkedHashMap<>(bonus);
				BigDecimal add = money(bonus.get("addmoney")), remove = money(bonus.get("removemoney"));
				in = in.add(add);
				out = out.add(remove);
				row.put("addmoney", add.toPlainString());
				row.put("removemoney", remove.toPlainString());
				row.put("nowmoney", in.subtract(out).toPlainString());
				rows.add(0, row);
			}
			return ok("nowmoney", in.subtract(out).toPlainString(), "moneyusetotal", out.toPlainString(),
					"moneytotal", in.toPlainString(), "data", page(rows, r.param("index")));
		});
		// checkresult：平台对好友资料的审核（1 通过，2 不通过），由审核人员记入好友的 profile，替身里无人审核
		s.on("/openapi/getfriendlist/", r -> {
			User u = s.session(r);
			List<Map<String, Object>> rows = new ArrayList<>();
			for (User f : st.users.values()) {
				if (u.mobileno.equals(f.referrer)) {
					Map<String, Object> row = new LinkedHashMap<>();
					row.put("name", f.profile.getOrDefault("name", ""));
					row.put("mobileno", f.mobileno);
					row.put("checkresult", f.profile.getOrDefault("checkresult", "0"));
					row.put("tgtime", f.referredAt);
					rows.add(row);
				}
			}
			rows.sort(Comparator.comparing((Map<String, Object> row) -> (String) row.get("tgtime")).reversed());
			return ok("data", page(rows, r.param("index")));
		});
	}

	private static BigDecimal money(Object v) {
		return new BigDecimal(v == null || empty(v.toString()) ? "0" : v.toString()).setScale(2);
	}

	/** 18 位身份证号，末位为校验码。 */
	static boolean isIdCard(String id) {
		if (!id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
		}
		return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}
}
