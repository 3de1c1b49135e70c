/*
 * 替身（stand-in）：服务端替身中的一个用户（司机），按手机号登记。
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class User {
	public final String mobileno;
	public final String userid;
	/** 每次登录换新。 */
	public String sessionid;
	/** 邀请人手机号；未绑定时为 null。 */
	public String referrer;
	/** 绑定邀请人的时间（yyyy-MM-dd HH:mm:ss）和当时所在的位置（"纬度,经度"）。 */
	public String referredAt, referredFrom;
	/** 绑定的提现账号：姓名、身份证号、支付宝账号与姓名、银行卡号与银行名称（FundApi）。 */
	public final Map<String, String> bank = new LinkedHashMap<>();
	/** 个人资料各项。 */
	public final Map<String, String> profile = new LinkedHashMap<>();
	/** 车辆资料各项。 */
	public final Map<String, String> car = new LinkedHashMap<>();
	public String payPassword;
	/** 豆余额：起始为 0，只按服务端的规则变动。 */
	public int beans;
	/** 豆流水 {add_time, add_bean, remove_bean, now_bean, remarks}，按时间先后；由 BeansApi.changeBeans 记入。 */
	public final List<Map<String, Object>> beanLog = new ArrayList<>();
	/** 充值订单，按订单号：{price, beans, payname, paid}。 */
	public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
	/** 指派给该司机的运单：首次查询时从 data.json 的 waybills 复制一份，确认、评价、投诉、派车改这一份。 */
	public List<Map<String, Object>> waybills;
	/** 投保单，按运单号：表单、被保险人、保费，付款后还有保单 policy（InsuranceApi）。 */
	public final Map<String, Map<String, Object>> insurances = new LinkedHashMap<>();
	/** 该司机提交的投诉，按提交先后。 */
	public final List<Map<String, Object>> complaints = new ArrayList<>();
	/** 定制专线：{fav_id, begin, end[], buttype}，按添加顺序。 */
	public final List<Map<String, Object>> lines = new ArrayList<>();
	/** 我的车队（CarsApi）：车辆 id（即该车司机的 userid）→ 所在分组 id（0 为默认分组），按添加顺序。 */
	public final Map<String, Integer> fleet = new LinkedHashMap<>();
	/** 车辆分组 {id, groupname}，按排好的顺序（CarsApi）。 */
	public final List<Map<String, Object>> carGroups = new ArrayList<>();
	/** 上传的图片 {id, typename, connecttable, connectid, checked, height, width}，内容在 State.pictures（CarsApi）。 */
	public final List<Map<String, Object>> pictures = new ArrayList<>();

	User(String mobileno, String userid) {
		this.mobileno = mobileno;
		this.userid = userid;
	}
}
