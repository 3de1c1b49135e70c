/*
 * 替身（stand-in）：服务端的消息列表接口。消息由服务端的其他用户发来，取自 data.json 的 messages。
 */
package stubserver;

import static stubserver.FreightServer.ok;
import static stubserver.FreightServer.page;

class MessagesApi {
	static void install(FreightServer s) {
		s.on("/openapi/msglist/", r -> {
			s.session(r);
			return ok("data", page(s.state.messages, r.param("index")));
		});
	}
}
