/*
 * 替身（stand-in）：服务端的货源接口——货源列表（按页；按出发地、附近或城市、专线筛；车型/车长/运输类型筛选；
 * 按线路或内容搜索）、运单图片和图片内容、报价并取货主电话、联系记录、给货主留言。
 * 货源由货主发布，来自 data.json 的 goods；图片（头像、运单图）由服务器按 id 生成。
 */
package stubserver;

import static stubserver.FreightServer.empty;
import static stubserver.FreightServer.fail;
import static stubserver.FreightServer.ok;
import static stubserver.FreightServer.page;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

class GoodsApi {
	/** 附近货源：出发地离司机的位置不超过这么多公里。 */
	private static final double NEARBY_KM = 150;

	static void install(FreightServer s) throws IOException {
		State st = s.state;
		List<Map<String, Object>> goods = new ArrayList<>(st.goods);
		goods.sort(Comparator.comparing(g -> String.valueOf(g.get("pubtime")), Comparator.reverseOrder()));
		for (Map<String, Object> g : goods) {
			List<Object> ids = new ArrayList<>(pics(g));
			if (g.get("faceid") != null) {
				ids.add(g.get("faceid"));
			}
			for (Object id : ids) {
				st.pictures.put(String.valueOf(id), png(((Number) id).intValue()));
			}
		}
		// 页码 index 是已有的行数：0 从头取，否则接着取。未登录（没有 sessionid）也能看货源，专线除外
		s.on("/openapi/getgoodslist/", r -> {
			User u = empty(r.param("sessionid")) && !"3".equals(r.param("linetype")) ? null : s.session(r);
			String type = r.param("linetype");
			Predicate<Map<String, Object>> where;
			if ("3".equals(type)) {
				Map<String, Object> line = LinesApi.line(u, r.param("car_fav_id"));
				if (line == null) {
					return fail("该专线不存在");
				}
				where = g -> at(String.valueOf(line.get("begin")), g, "begin")
						&& ((List<?>) line.get("end")).stream().anyMatch(e -> at(String.valueOf(e), g, "end"));
			} else if ("4".equals(type) && !empty(r.param("origin_city"))) {
				where = g -> at(r.param("origin_city"), g, "begin");
			} else if ("4".equals(type)) {
				if (!number(r.param("lat")) || !number(r.param("lng"))) {
					return fail("无法获取您的位置");
				}
				double lat = Double.parseDouble(r.param("lat")), lng = Double.parseDouble(r.param("lng"));
				where = g -> km(lat, lng, ((Number) g.get("lat")).doubleValue(), ((Number) g.get("lng")).doubleValue()) <= NEARBY_KM;
			} else {
				where = g -> (empty(r.param("origin"))
						|| Arrays.stream(r.param("origin").split(",")).anyMatch(o -> at(o, g, "begin"))) && found(r, g);
			}
			String types = r.param("filter_cartype"), lengths = r.param("filter_carlength"),
					trans = r.param("filter_transporttype");
			if (!empty(lengths) && !lengths.matches("[\\d.]+_[^,]+(,[\\d.]+_[^,]+)*")) {
				return fail("车长格式有误");
			}
			if (!empty(trans) && !Arrays.asList("整车", "零担", "全部").contains(trans)) {
				return fail("运输类型有误");
			}
			where = where.and(g -> (empty(types) || Arrays.asList(types.split(",")).contains(g.get("cartype")))
					&& (empty(lengths) || Arrays.asList(lengths.replace("_", "").split(",")).contains(g.get("carlength")))
					&& (empty(trans) || "全部".equals(trans) || ("整车".equals(trans) ? "1" : "0").equals(g.get("transtype"))));
			String host = r.header("Host") != null ? "http://" + r.header("Host") : s.url();
			List<Map<String, Object>> rows = goods.stream().filter(where).map(g -> row(g, host)).collect(Collectors.toList());
			return ok("data", page(rows, String.valueOf(r.param("index"))));
		});
		s.on("/openapi/getbillpic/", r -> {
			s.session(r);
			Map<String, Object> g = bill(goods, r.param("billno"));
			if (g == null) {
				return fail("没有该运单");
			}
			List<Map<String, Object>> urls = new ArrayList<>();
			for (Object id : pics(g)) {
				urls.add(Map.of("typename", "billpic" + (urls.size() + 1), "id", id));
			}
			return ok("resmsg", urls.isEmpty() ? "该运单没有图片" : "成功", "newpicurl", urls);
		});
		// 图片按 id 取，不查会话：头像由图片加载库直接按地址取
		s.on("/push/service/getuserpicture/", r -> {
			byte[] png = st.pictures.get(String.valueOf(r.param("imgid")));
			return png != null ? png : fail("没有该图片");
		});
		// 报价并取货主的电话（座机 2 个、手机 2 个）；havecar 说明司机是否已填车辆资料
		s.on("/openapi/singlebill_dis_user_mobile/", r -> {
			User u = s.session(r);
			Map<String, Object> g = bill(goods, r.param("billno"));
			if (g == null) {
				return fail("没有该运单");
			}
			if (!takeable(g)) {
				return fail("该运单" + g.get("billstatus") + "，不能报价");
			}
			st.quotes.add(Map.of("billno", r.param("billno"), "mobileno", u.mobileno,
					"car_money", String.valueOf(r.param("car_money"))));
			return ok("havecar", u.car.isEmpty() ? "0" : "1", "data", g.get("phones"));
		});
		// tomobileno 为空表示给货主留言
		s.on("/openapi/store_billpeople_logs/", r -> {
			User u = s.session(r);
			Map<String, Object> g = bill(goods, r.param("billno"));
			String to = r.param("tomobileno");
			if (g == null) {
				return fail("没有该运单");
			}
			if (to == null || !to.isEmpty() && !((List<?>) g.get("phones")).contains(to)) {
				return fail("该电话不是此运单货主的电话");
			}
			st.contacts.add(Map.of("billno", r.param("billno"), "mobileno", u.mobileno, "tomobileno", to));
			return ok("resmsg", "已记录");
		});
		s.on("/openapi/sendmsgremark/", r -> {
			User u = s.session(r);
			Map<String, Object> g = bill(goods, r.param("billno"));
			if (g == null) {
				return fail("没有该运单");
			}
			if (empty(r.param("remarks"))) {
				return fail("留言内容不能为空");
			}
			st.remarks.add(Map.of("billno", r.param("billno"), "mobileno", u.mobileno,
					"touser", String.valueOf(g.get("userid")), "remarks", r.param("remarks").trim()));
			return ok("resmsg", "留言已发送");
		});
	}

	/** 已发布或指定货源的运单才可接单。 */
	static boolean takeable(Map<String, Object> g) {
		return "已发布".equals(g.get("billstatus")) || "指定货源".equals(g.get("billstatus"));
	}

	private static Map<String, Object> bill(List<Map<String, Object>> goods, String billno) {
		return goods.stream().filter(g -> g.get("billno").equals(billno)).findFirst().orElse(null);
	}

	private static List<?> pics(Map<String, Object> g) {
		return g.get("billpic") instanceof List ? (List<?>) g.get("billpic") : List.of();
	}

	/** place 为 "省.市"、"省.*"、"省" 或 "*"（全境）；side 为 begin 或 end。 */
	static boolean at(String place, Map<String, Object> g, String side) {
		String[] pc = place.trim().split("\\.", 2);
		return "*".equals(pc[0]) || pc[0].equals(g.get(side + "city"))
				&& (pc.length < 2 || "*".equals(pc[1]) || pc[1].equals(g.get(side + "county")));
	}

	/** search_type 1："甲到乙" 按出发地和到达地；其他：关键词在地点、货物或备注里。 */
	private static boolean found(Request r, Map<String, Object> g) {
		String word = r.param("key_word");
		if (empty(word)) {
			return true;
		}
		String begin = g.get("begincity") + " " + g.get("begincounty"), end = g.get("endcity") + " " + g.get("endcounty");
		if ("1".equals(r.param("search_type"))) {
			int i = word.indexOf('到');
			return begin.contains(i < 0 ? word : word.substring(0, i)) && end.contains(i < 0 ? "" : word.substring(i + 1));
		}
		return (begin + " " + end + " " + g.get("str_car") + " " + g.get("remark")).contains(word.trim());
	}

	private static Map<String, Object> row(Map<String, Object> g, String host) {
		Map<String, Object> m = new LinkedHashMap<>(g);
		m.keySet().removeAll(List.of("phones", "billpic", "faceid", "lat", "lng"));
		m.put("faceurl", g.get("faceid") == null ? "" : host + "/push/service/getuserpicture/?imgid=" + g.get("faceid"));
		return m;
	}

	private static boolean number(String s) {
		return s != null && s.matches("-?\\d+(\\.\\d+)?(E-?\\d+)?");
	}

	private static double km(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 6371 * 2 * Math.asin(Math.sqrt(a));
	}

	/** 64x48 的单色 PNG，颜色随 id 变。 */
	private static byte[] png(int id) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB(id % 12 / 12f, 0.45f, 0.85f);
		for (int y = 0; y < 48; y++) {
			for (int x = 0; x < 64; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
