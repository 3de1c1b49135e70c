/*
 * 替身（stand-in）：服务端的车队与资料接口——我的车辆按分组列出、按手机号查司机并加入车队、删除车辆、
 * 通知未注册的好友、车辆分组（添加、改名、删除、排序、移入），个人资料与车辆资料的读取和保存，
 * 以及上传图片（内容存入 State.pictures，由 /push/service/getuserpicture/ 按 imgid 取回）。
 * 车队里的"车"是服务端登记的另一个用户（司机），车辆 id 即该司机的 userid。
 */
package stubserver;

import static stubserver.FreightServer.empty;
import static stubserver.FreightServer.fail;
import static stubserver.FreightServer.ok;

import com.google.gson.reflect.TypeToken;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

class CarsApi {
	/** 资料各项：个人资料、车辆资料（按保存时收到的参数名）。 */
	private static final List<String> PROFILE = Arrays.asList("name", "contracttelno", "cardno", "email");
	private static final List<String> CAR = Arrays.asList("drivername", "brand", "brandtype", "cartype", "carlength",
			"lenghtunit", "loadcapacity", "volume", "platenumber", "engineno", "toopen", "is_navigation");

	static void install(FreightServer s) {
		State st = s.state;
		AtomicInteger nextGroupId = new AtomicInteger(1);
		for (Map<String, Object> row : st.drivers) {
			User d = st.user(String.valueOf(row.get("mobileno")));
			CAR.forEach(k -> d.car.put(k, String.valueOf(row.getOrDefault(k, ""))));
		}
		// 默认分组（id 0）在前，其后是司机自己的分组；每组带组内车辆
		s.on("/openapi/getgroupcars/", r -> {
			User u = s.session(r);
			List<Map<String, Object>> data = new ArrayList<>();
			data.add(groupRow(st, u, 0, "默认分组"));
			for (Map<String, Object> g : u.carGroups) {
				data.add(groupRow(st, u, (Integer) g.get("id"), String.valueOf(g.get("groupname"))));
			}
			return ok("data", data);
		});
		// resid -1 表示该号码尚未注册，客户端据此提议通知好友
		s.on("/openapi/selectcarsinfo/", r -> {
			User u = s.session(r);
			String m = r.param("car_mobileno");
			if (!LoginApi.isMobile(m)) {
				return ok("resid", 1, "resmsg", "您输入的手机号格式有误");
			}
			if (m.equals(u.mobileno)) {
				return ok("resid", 1, "resmsg", "不能添加自己的车辆");
			}
			User d = st.users.get(m);
			if (d == null) {
				return fail("该号码还没有注册");
			}
			return ok("resmsg", "查询成功", "name", driverName(d), "userid", d.userid, "mobileno", d.mobileno,
					"platenumber", d.car.getOrDefault("platenumber", ""), "car_info_id", d.userid);
		});
		s.on("/openapi/greateRelationship/", r -> {
			User u = s.session(r);
			String id = r.param("car_info_id");
			User d = driver(st, id);
			if (d == null) {
				return fail("没有该车辆");
			}
			if (d == u) {
				return fail("不能添加自己的车辆");
			}
			if (u.fleet.containsKey(id)) {
				return fail("该车辆已在您的车队中");
			}
			u.fleet.put(id, 0);
			return ok("resmsg", "车辆已添加");
		});
		s.on("/openapi/deleteranks/", r -> {
			User u = s.session(r);
			if (u.fleet.remove(String.valueOf(r.param("id"))) == null) {
				return fail("该车辆不在您的车队中");
			}
			return ok("resmsg", "车辆已删除");
		});
		// 短信网关不重建：通知打印到服务器输出
		s.on("/openapi/sendMsggoods/", r -> {
			User u = s.session(r);
			String to = r.param("tomobileno");
			if (!LoginApi.isMobile(to)) {
				return fail("您输入的手机号格式有误");
			}
			System.out.println("SMS to " + to + ": 您的好友" + u.mobileno + "邀请您注册，一起接货赚钱");
			return ok("resmsg", "已通知您的好友");
		});
		s.on("/openapi/getcargrouplist/", r -> ok("data", s.session(r).carGroups));
		// id 为 "0" 时添加，否则改名
		s.on("/openapi/addcargroup/", r -> {
			User u = s.session(r);
			String name = r.param("groupname"), id = r.param("id");
			if (empty(name)) {
				return fail("请输入分组名称");
			}
			for (Map<String, Object> g : u.carGroups) {
				if (name.trim().equals(g.get("groupname")) && !String.valueOf(g.get("id")).equals(id)
						|| "默认分组".equals(name.trim())) {
					return fail("已有同名的分组");
				}
			}
			if ("0".equals(id)) {
				Map<String, Object> g = new LinkedHashMap<>();
				g.put("id", nextGroupId.getAndIncrement());
				g.put("groupname", name.trim());
				u.carGroups.add(g);
				return ok("resmsg", "分组已添加");
			}
			Map<String, Object> g = group(u, id);
			if (g == null) {
				return fail("该分组不存在");
			}
			g.put("groupname", name.trim());
			return ok("resmsg", "分组已修改");
		});
		// 组内车辆移至默认分组
		s.on("/openapi/delcargroup/", r -> {
			User u = s.session(r);
			Map<String, Object> g = group(u, r.param("id"));
			if (g == null) {
				return fail("该分组不存在");
			}
			u.carGroups.remove(g);
			u.fleet.replaceAll((car, gid) -> gid.equals(g.get("id")) ? 0 : gid);
			return ok("resmsg", "分组已删除");
		});
		// newsort [{groupid, index}] 给出全部分组的新顺序；moveid 排在 insertid 之前（insertid 为 0 时排在最后）
		s.on("/openapi/editcargroupsort/", r -> {
			User u = s.session(r);
			List<Map<String, Object>> sort = null;
			try {
				sort = FreightServer.GSON.fromJson(r.param("newsort"), new TypeToken<List<Map<String, Object>>>() {
				}.getType());
			} catch (RuntimeException e) {
				// 下面按数据有误回复
			}
			if (sort == null || sort.size() != u.carGroups.size()) {
				return fail("分组排序数据有误");
			}
			Map<String, Object>[] order = new Map[sort.size()];
			for (Map<String, Object> e : sort) {
				Map<String, Object> g = group(u, number(e.get("groupid")));
				Object index = e.get("index");
				int i = index instanceof Number ? ((Number) index).intValue() : -1;
				if (g == null || i < 0 || i >= order.length || order[i] != null) {
					return fail("分组排序数据有误");
				}
				order[i] = g;
			}
			List<Map<String, Object>> groups = Arrays.asList(order);
			int at = groups.indexOf(group(u, r.param("moveid")));
			String next = at < 0 || at == order.length - 1 ? "0" : String.valueOf(order[at + 1].get("id"));
			if (at < 0 || !next.equals(r.param("insertid"))) {
				return fail("分组排序数据有误");
			}
			u.carGroups.clear();
			u.carGroups.addAll(groups);
			return ok("resmsg", "排序已保存");
		});
		s.on("/openapi/setcartogroup/", r -> {
			User u = s.session(r);
			String car = r.param("carid"), gid = r.param("cargroupid");
			if (!u.fleet.containsKey(car)) {
				return fail("该车辆不在您的车队中");
			}
			Map<String, Object> g = group(u, gid);
			if (!"0".equals(gid) && g == null) {
				return fail("该分组不存在");
			}
			u.fleet.put(car, g == null ? 0 : (Integer) g.get("id"));
			return ok("resmsg", "已移入" + (g == null ? "默认分组" : g.get("groupname")));
		});
		s.on("/openapi/getuserinfo/", r -> {
			User u = s.session(r);
			if (!u.mobileno.equals(r.param("mobileno"))) {
				return fail("手机号与登录用户不符");
			}
			Map<String, Object> m = ok("fid", u.userid, "newpicurl", pictures(u, "sys_user"));
			PROFILE.forEach(k -> m.put(k, u.profile.getOrDefault(k, "")));
			return m;
		});
		s.on("/openapi/edituserinfo/", r -> {
			User u = s.session(r);
			String card = r.param("cardno"), email = r.param("email");
			if (empty(r.param("name"))) {
				return fail("请先输入您姓名");
			}
			for (String tel : String.valueOf(r.param("contracttelno")).split(",")) {
				if (!tel.isEmpty() && !LoginApi.isMobile(tel.trim())) {
					return fail("您输入的手机号格式有误");
				}
			}
			if (!empty(card) && !card.trim().matches("\\d{15}|\\d{17}[\\dXx]")) {
				return fail("您输入的身份证号有误");
			}
			if (!empty(email) && !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
				return fail("您输入的邮箱格式有误");
			}
			PROFILE.forEach(k -> u.profile.put(k, String.valueOf(r.param(k) == null ? "" : r.param(k)).trim()));
			return ok("resmsg", "个人信息已保存");
		});
		s.on("/openapi/getcarinfo/", r -> {
			User u = s.session(r);
			if (!u.mobileno.equals(r.param("mobileno"))) {
				return fail("手机号与登录用户不符");
			}
			Map<String, Object> m = ok("resmsg", u.car.isEmpty() ? "请完善您的车辆信息" : "成功", "fid", u.userid,
					"carmobile", u.mobileno, "newpicurl", pictures(u, "car_info"));
			CAR.forEach(k -> m.put(k, u.car.getOrDefault(k, "")));
			return m;
		});
		s.on("/openapi/editcarinfo/", r -> {
			User u = s.session(r);
			String volume = r.param("volume"), plate = String.valueOf(r.param("platenumber"));
			if (!u.mobileno.equals(r.param("mobileno"))) {
				return fail("手机号与登录用户不符");
			}
			for (String k : Arrays.asList("cartype", "carlength", "lenghtunit", "loadcapacity")) {
				if (empty(r.param(k))) {
					return fail("请先选择车辆信息");
				}
			}
			if (!plate.matches("[\\u4e00-\\u9fa5][A-Z][A-Z0-9]{5,6}")) {
				return fail("车牌号格式有误");
			}
			if (!empty(volume) && !volume.trim().matches("\\d+(\\.\\d+)?")) {
				return fail("您输入的体积有误");
			}
			if (!"1".equals(r.param("toopen")) && !"0".equals(r.param("toopen"))
					|| !"1".equals(r.param("is_navigation")) && !"0".equals(r.param("is_navigation"))) {
				return fail("货箱或导航的选项有误");
			}
			CAR.forEach(k -> u.car.put(k, String.valueOf(r.param(k) == null ? "" : r.param(k)).trim()));
			return ok("resmsg", "车辆信息已保存", "fid", u.userid);
		});
		// 文件部分以 typename 为名；同一资料同一类的图片，新传的替换旧的
		s.on("/push/app/uploadpicture/", r -> {
			User u = s.session(r);
			String type = r.param("typename"), table = r.param("connecttable");
			byte[] data = empty(type) ? null : r.file(type);
			if (data == null || data.length == 0) {
				return fail("没有收到图片");
			}
			if (!Arrays.asList("sys_user", "car_info").contains(table) || !u.userid.equals(r.param("connectid"))) {
				return fail("图片所属的资料有误");
			}
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
			synchronized (st.pictures) {
				for (Map<String, Object> old : new ArrayList<>(u.pictures)) {
					if (old.get("typename").equals(type) && old.get("connecttable").equals(table)) {
						u.pictures.remove(old);
						st.pictures.remove(String.valueOf(old.get("id")));
					}
				}
				int id = 1;
				for (String k : st.pictures.keySet()) {
					id = Math.max(id, k.matches("\\d{1,9}") ? Integer.parseInt(k) + 1 : id);
				}
				st.pictures.put(String.valueOf(id), data);
				Map<String, Object> p = new LinkedHashMap<>();
				p.put("id", id);
				p.put("typename", type);
				p.put("connecttable", table);
				p.put("checked", 0);
				p.put("ispersonuploads", 1);
				p.put("height", image == null ? 0 : image.getHeight());
				p.put("width", image == null ? 0 : image.getWidth());
				u.pictures.add(p);
				return ok("resmsg", "图片上传成功", "id", id);
			}
		});
	}

	/** userid 为 carId 的司机（车队里的一辆车）；没有时为 null。 */
	static User driver(State st, String carId) {
		for (User d : st.users.values()) {
			if (d.userid.equals(carId)) {
				return d;
			}
		}
		return null;
	}

	/** 车主姓名：车辆资料里的，没有时用个人资料里的姓名。 */
	static String driverName(User d) {
		String name = d.car.get("drivername");
		return empty(name) ? d.profile.getOrDefault("name", "") : name;
	}

	private static Map<String, Object> groupRow(State st, User u, int id, String name) {
		List<Map<String, Object>> cars = new ArrayList<>();
		u.fleet.forEach((car, gid) -> {
			User d = driver(st, car);
			if (gid == id && d != null) {
				cars.add(Map.of("id", car, "platenumber", d.car.getOrDefault("platenumber", ""),
						"drivername", driverName(d), "mobileno", d.mobileno));
			}
		});
		Map<String, Object> row = new LinkedHashMap<>();
		row.put("id", id);
		row.put("groupname", name);
		row.put("data", cars);
		return row;
	}

	/** 该用户 id 为 id 的分组；没有时为 null。 */
	private static Map<String, Object> group(User u, String id) {
		for (Map<String, Object> g : u.carGroups) {
			if (String.valueOf(g.get("id")).equals(id)) {
				return g;
			}
		}
		return null;
	}

	/** JSON 里的数字按整数写出（1 而不是 1.0）。 */
	private static String number(Object n) {
		return n instanceof Number ? String.valueOf(((Number) n).longValue()) : String.valueOf(n);
	}

	/** 该用户某类资料（sys_user 个人、car_info 车辆）的图片，不带 connecttable。 */
	private static List<Map<String, Object>> pictures(User u, String table) {
		List<Map<String, Object>> list = new ArrayList<>();
		for (Map<String, Object> p : u.pictures) {
			if (table.equals(p.get("connecttable"))) {
				Map<String, Object> row = new LinkedHashMap<>(p);
				row.remove("connecttable");
				list.add(row);
			}
		}
		return list;
	}
}
