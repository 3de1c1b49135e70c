/*
 * 替身（stand-in）：服务端的定制专线接口——列出、添加、删除司机自己的专线（按用户保存在服务端状态里），
 * 以及按专线的出发地/到达地筛货（getgoodslist 的 linetype 3 用）。
 */
package stubserver;

import static stubserver.FreightServer.empty;
import static stubserver.FreightServer.fail;
import static stubserver.FreightServer.ok;
import static stubserver.FreightServer.page;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class LinesApi {
	/** 每种业务最多的专线数（客户端满 8 条就收起添加按钮）。 */
	static final int MAX_LINES = 8;

	static void install(FreightServer s) {
		AtomicInteger nextId = new AtomicInteger(1);
		s.on("/openapi/listcustomline/", r -> {
			User u = s.session(r);
			String type = r.param("buttype");
			if (empty(type)) {
				return fail("缺少业务类型");
			}
			List<Map<String, Object>> data = new ArrayList<>();
			for (Map<String, Object> line : u.lines) {
				if (type.equals(line.get("buttype"))) {
					Map<String, Object> row = new LinkedHashMap<>(line);
					row.remove("buttype");
					data.add(row);
				}
			}
			return ok("data", page(data, empty(r.param("index")) ? null : r.param("index")));
		});
		s.on("/openapi/editcustomline/", r -> {
			User u = s.session(r);
			String type = r.param("buttype"), begin = r.param("begincity"), end = r.param("endcity");
			if (empty(type)) {
				return fail("缺少业务类型");
			}
			if (empty(begin)) {
				return fail("出发地不能为空");
			}
			List<String> ends = new ArrayList<>();
			for (String e : String.valueOf(end).split(",")) {
				if (!e.trim().isEmpty() && !ends.contains(e.trim())) {
					ends.add(e.trim());
				}
			}
			if (empty(end) || ends.isEmpty()) {
				return fail("到达地不能为空");
			}
			if (u.lines.stream().filter(l -> type.equals(l.get("buttype"))).count() >= MAX_LINES) {
				return fail("最多只能定制" + MAX_LINES + "条专线");
			}
			Map<String, Object> line = new LinkedHashMap<>();
			line.put("fav_id", String.valueOf(nextId.getAndIncrement()));
			line.put("begin", begin.trim());
			line.put("end", ends);
			line.put("buttype", type);
			u.lines.add(line);
			return ok("resmsg", "专线添加成功", "fav_id", line.get("fav_id"));
		});
		s.on("/openapi/deletecustomline/", r -> {
			User u = s.session(r);
			Map<String, Object> line = line(u, r.param("fav_id"));
			if (line == null) {
				return fail("该专线不存在");
			}
			u.lines.remove(line);
			return ok("resmsg", "专线已删除");
		});
	}

	/** 该用户 id 为 favId 的专线；没有时为 null。 */
	static Map<String, Object> line(User u, String favId) {
		for (Map<String, Object> line : u.lines) {
			if (line.get("fav_id").equals(favId)) {
				return line;
			}
		}
		return null;
	}
}
