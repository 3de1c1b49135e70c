/*
 * 替身（stand-in）：服务端替身的内存状态（每个服务器一份），加上从 data.json 读入的、
 * 只有服务端其他用户（货主）才会产生的数据。
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class State {
	private static final Type ROWS = new TypeToken<List<Map<String, Object>>>() {
	}.getType();

	/** 用户，按手机号。 */
	public final Map<String, User> users = new LinkedHashMap<>();
	/** 已发出、尚未用掉的验证码，按手机号。 */
	public final Map<String, String> codes = new HashMap<>();
	/** 客户端上传的日志，按用户 id（未登录为 ""）。 */
	public final Map<String, List<String>> logs = new HashMap<>();
	/** statisticsAcquisition 收到的设备信息。 */
	public final List<Map<String, String>> statistics = new ArrayList<>();

	/** 服务端当前的版本（与 util/AppInfo.versionName 相同）、更新说明和安装包（null 时不给下载地址）。 */
	public String appVersion = "1.0.1";
	public String upmsg = "1、优化界面\n2、解决bug";
	public byte[] apk = { 'P', 'K', 5, 6, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
	/** 日志设置：是否上传日志、日志大小、是否上传行程。 */
	public int isAddUseLog = 1, upSizeLog = 500, isRealTime = 1;

	/** data.json 中的行：货主发布的货源、指派的运单、发来的消息、红包。 */
	public List<Map<String, Object>> goods, waybills, messages, bonuses;
	/** data.json 中已注册、填了车辆资料的其他司机（可加入车队的车），CarsApi 启动时登记。 */
	public List<Map<String, Object>> drivers;
	/** 图片，按 imgid：货主的头像和运单图片（GoodsApi 启动时生成），以及上传的图片。 */
	public final Map<String, byte[]> pictures = new HashMap<>();
	/** 司机对货源的报价（取货主电话时）、联系货主和给货主的留言，按先后。 */
	public final List<Map<String, String>> quotes = new ArrayList<>(), contacts = new ArrayList<>(), remarks = new ArrayList<>();
	/** 意见反馈 {userid, mobileno, feedbackmsg}，按先后。 */
	public final List<Map<String, String>> feedback = new ArrayList<>();

	private int nextUserId = 10001;

	/** 按手机号找到用户，没有就新建。 */
	public User user(String mobileno) {
		return users.computeIfAbsent(mobileno, m -> new User(m, String.valueOf(nextUserId++)));
	}

	void load(Path file) throws IOException {
		JsonObject o = new JsonObject();
		if (Files.exists(file)) {
			o = JsonParser.parseString(Files.readString(file)).getAsJsonObject();
		} else {
			System.out.println("stub server: " + file.toAbsolutePath() + " not found, no data rows");
		}
		goods = rows(o, "goods");
		waybills = rows(o, "waybills");
		messages = rows(o, "messages");
		bonuses = rows(o, "bonuses");
		drivers = rows(o, "drivers");
	}

	private static List<Map<String, Object>> rows(JsonObject o, String name) {
		List<Map<String, Object>> list = FreightServer.GSON.fromJson(o.get(name), ROWS);
		return list != null ? list : new ArrayList<>();
	}
}
