/*
 * 替身（stand-in）：服务端的消息列表接口。消息由服务端的其他用户发来，取自 data.json 的 messages。
 */
package stubserver;

import static stubserver.FreightServer.fail;
import static stubserver.FreightServer.ok;

import java.util.List;
import java.util.Map;

class MessagesApi {
	/** 每页条数。 */
	static final int PAGE = 10;

	static void install(FreightServer s) {
		s.on("/openapi/msglist/", r -> {
			s.session(r);
			if (r.param("index") != null && !r.param("index").matches("\\d+")) {
				return fail("页码有误");
			}
			return ok("data", page(s.state.messages, r.param("index")));
		});
	}

	/** 从 index 起的一页。 */
	static List<Map<String, Object>> page(List<Map<String, Object>> rows, String index) {
		int from = Math.min(rows.size(), index == null ? 0 : Integer.parseInt(index));
		return rows.subList(from, Math.min(rows.size(), from + PAGE));
	}
}
