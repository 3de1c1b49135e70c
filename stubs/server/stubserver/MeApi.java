/*
 * 替身（stand-in）：服务端“我的”页的接口——用户的二维码图片、意见反馈，以及应用打开的网页
 * （/index.php/Index/Article/lists/id/N：帮助、团购、保险、合作、关于我们）。
 * 版本检查和安装包下载在 LoginApi。
 */
package stubserver;

import static stubserver.FreightServer.empty;
import static stubserver.FreightServer.fail;
import static stubserver.FreightServer.ok;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class MeApi {
	/** 二维码的格数和每格像素。 */
	private static final int CELLS = 25, PX = 8;

	static void install(FreightServer s) {
		State st = s.state;
		s.on("/openapi/qrcode/", r -> {
			User u = s.session(r);
			if (!"download".equals(r.param("type"))) {
				return fail("type 参数有误");
			}
			r.exchange.getResponseHeaders().set("Content-Type", "image/png");
			return qrcode(s.url() + "/user/" + u.userid + "/" + u.mobileno);
		});
		s.on("/openapi/feedback/", r -> {
			User u = s.session(r);
			String msg = r.param("feedbackmsg");
			if (empty(msg)) {
				return fail("请填写反馈内容");
			}
			Map<String, String> row = new LinkedHashMap<>();
			row.put("userid", u.userid);
			row.put("mobileno", r.param("mobileno"));
			row.put("feedbackmsg", msg);
			st.feedback.add(row);
			return ok("resmsg", "感谢您的反馈，我们会尽快处理");
		});
		page(s, 1, "使用帮助", "找货：在货源页按出发地、目的地筛选货源，点开详情即可联系货主。<br>运单：货主指派后在运单页确认，完成后可评价或投诉。");
		page(s, 2, "团购", "司机团购轮胎、机油、保险等，价格低于市场价。报名请拨打客服电话 4000000000。");
		page(s, 4, "保险", "货物运输险按单投保，运费险保障货物在途损失。可在运单页为运单投保。");
		page(s, 5, "合作", "欢迎物流园区、信息部和车队与我们合作，联系电话 4000000000。");
		page(s, 6, "关于我们", "本平台为货车司机提供货源信息、运单管理和运输豆服务。");
	}

	private static void page(FreightServer s, int id, String title, String text) {
		byte[] html = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text + "</p></body></html>")
				.getBytes(StandardCharsets.UTF_8);
		s.on("/index.php/Index/Article/lists/id/" + id, r -> {
			r.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
			return html;
		});
	}

	/** 由内容的 SHA-256 画出的二维码样图：三角定位块，其余格按摘要的位着色。 */
	static byte[] qrcode(String content) throws Exception {
		byte[] bits = MessageDigest.getInstance("SHA-256").digest(content.getBytes(StandardCharsets.UTF_8));
		int size = (CELLS + 2) * PX;
		BufferedImage img = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, size, size);
		g.setColor(Color.BLACK);
		for (int y = 0; y < CELLS; y++) {
			for (int x = 0; x < CELLS; x++) {
				boolean dark = finder(x, y) || finder(CELLS - 1 - x, y) || finder(x, CELLS - 1 - y);
				if (!near(x, y) && !near(CELLS - 1 - x, y) && !near(x, CELLS - 1 - y)) {
					int i = (y * CELLS + x) % (bits.length * 8);
					dark = ((bits[i / 8] >> (i % 8)) & 1) == 1;
				}
				if (dark) {
					g.fillRect((x + 1) * PX, (y + 1) * PX, PX, PX);
				}
			}
		}
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** 7×7 定位块：外框和 3×3 中心为黑。 */
	private static boolean finder(int x, int y) {
		if (x > 6 || y > 6) {
			return false;
		}
		return x == 0 || y == 0 || x == 6 || y == 6 || (x >= 2 && x <= 4 && y >= 2 && y <= 4);
	}

	/** 定位块及其白边所占的格。 */
	private static boolean near(int x, int y) {
		return x <= 7 && y <= 7;
	}
}
