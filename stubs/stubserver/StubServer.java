// Stand-in for the app's server (AppConstants.baseUrl): answers every android/zlqSimple/*.do call
// and serves its files. Users, scores, exchanges, draws, red packets and feedback live in memory;
// the task list, banners, notices, offer-wall zones, version, blocked imei and maintenance message
// come from data.json beside this file, images from files/ beside it, APKs from the build's
// server-files/ (built by aapt in pom.xml from apk/AndroidManifest.xml).
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves each request under one lock: handle merges the URL query and the form body into one
 * parameter map, with a form value replacing a query value of the same key, and passes the name
 * between android/zlqSimple/ and .do to answer, while any other path is looked up as a file and
 * gives 404 when none exists. getVersion and userLogin run for anyone; every other call first
 * needs a user registered by userLogin for that imei, and a u or sid that is sent must match that
 * user's uid and session id. Each answer is JSON whose flag is the string "true" or "false", and
 * an exception thrown while reading or answering a call becomes a false flag carrying its text.
 * Tests read state through the synchronized user and score accessors and change data.json's values
 * in memory with set, which later requests see at once.
 */
public class StubServer implements HttpHandler {
	/** 一个用户，以 imei 识别 */
	public static class User {
		public final String imei, uid, sessionId = UUID.randomUUID().toString();
		public long score, hongbaoTotal;
		public int inviteNum, inviteBonus, freeDraws;
		public boolean firstTask, apkMade;
		public String nickname, sex, phoneNo, hongbaoDay, lastInstallTask, lastCheckTask, lastInvite, exchangeMessage;
		public JSONObject lastDraw;
		public final Set<String> rewarded = new HashSet<String>(), remainDays = new TreeSet<String>();
		/** "earn:日期" 当天任务所得, "waps:日期" 当天万普安装数 */
		public final Map<String, Long> daily = new HashMap<String, Long>();
		public final List<JSONObject> exchanges = new ArrayList<JSONObject>();

		User(String imei, String uid) {
			this.imei = imei;
			this.uid = uid;
		}

		long get(String key) {
			Long v = daily.get(key);
			return v == null ? 0 : v;
		}

		void add(String key, long n) {
			daily.put(key, get(key) + n);
		}
	}

	/** data.json; set(key, value) changes it */
	public final JSONObject data;
	public final Map<String, User> users = new LinkedHashMap<String, User>();
	public final Map<String, JSONObject> draws = new LinkedHashMap<String, JSONObject>();
	public final List<JSONObject> feedback = new ArrayList<JSONObject>(), installReports = new ArrayList<JSONObject>();
	public String baseUrl;
	private final File dir, apkDir;
	private final Random random = new Random();
	private HttpServer http;
	private int nextUid = 10001;

	/** data and files from stubs/stubserver (the working directory is the project's), APKs from the build folder */
	public StubServer() throws IOException, JSONException {
		this(new File("stubs/stubserver"), new File(classesDir().getParentFile(), "server-files"));
	}

	public StubServer(File dir, File apkDir) throws IOException, JSONException {
		this.dir = dir;
		this.apkDir = apkDir;
		data = new JSONObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), "UTF-8"));
	}

	// target/classes/stubserver/StubServer.class → target/classes
	private static File classesDir() {
		try {
			return new File(StubServer.class.getResource("StubServer.class").toURI()).getParentFile().getParentFile();
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
	}

	public StubServer start() throws IOException {
		return start(0);
	}

	public StubServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
		baseUrl = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		return this;
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized User user(String imei) {
		return users.get(imei);
	}

	public synchronized long score(String imei) {
		return users.get(imei).score;
	}

	/** e.g. set("maintain", "系统维护中"), set("blockedImei", imei), set("force", "1"), set("chunked", true) (no Content-Length) */
	public synchronized StubServer set(String key, Object value) throws JSONException {
		data.put(key, value);
		return this;
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1);
		byte[] body = null;
		if (path.startsWith("android/zlqSimple/") && path.endsWith(".do")) {
			JSONObject answer;
			try {
				Map<String, String> p = new HashMap<String, String>();
				parse(ex.getRequestURI().getRawQuery(), true, p);
				Scanner form = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
				parse(form.hasNext() ? form.next() : null, false, p);
				answer = answer(path.substring(18, path.length() - 3), p);
			} catch (Exception e) {
				answer = fail("请求有误: " + e);
			}
			body = answer.toString().getBytes("UTF-8");
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		} else if (file(path).isFile()) {
			body = Files.readAllBytes(file(path).toPath());
		}
		ex.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : data.optBoolean("chunked") ? 0 : body.length);
		if (body != null) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	private static void parse(String text, boolean query, Map<String, String> p) throws UnsupportedEncodingException {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				p.put(decode(pair.substring(0, i), query), decode(pair.substring(i + 1), query));
			}
		}
	}

	// In a query the app leaves '+' as typed; in a form it stands for a space
	private static String decode(String s, boolean query) throws UnsupportedEncodingException {
		return URLDecoder.decode(query ? s.replace("+", "%2B") : s, "UTF-8");
	}

	private static String arg(Map<String, String> p, String key) {
		return p.containsKey(key) ? p.get(key).trim() : "";
	}

	private File file(String path) {
		File f = new File(dir, "files/" + path);
		return f.isFile() ? f : new File(apkDir, path);
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("flag", "true");
	}

	private static JSONObject fail(String errorMsg) {
		try {
			return new JSONObject().put("flag", "false").put("errorMsg", errorMsg);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private JSONObject answer(String name, Map<String, String> p) throws JSONException {
		String today = day(0);
		if (name.equals("getVersion")) {
			return new JSONObject().put("flag", String.valueOf(data.getString("packageName").equals(p.get("packageName"))))
					.put("vCode", data.getString("vCode")).put("force", data.getString("force"))
					.put("apkUrl", data.getString("apkUrl")).put("baseUrl", baseUrl).put("maintain", data.optString("maintain"));
		}
		if (name.equals("userLogin")) {
			return login(p, today);
		}
		User u = users.get(p.get("imei"));
		if (u == null || p.containsKey("u") && !u.uid.equals(p.get("u"))
				|| p.containsKey("sid") && !u.sessionId.equals(p.get("sid"))) {
			return fail("用户不存在，请重新登录");
		}
		if (name.equals("userEdit")) {
			return edit(u, p, today);
		} else if (name.equals("drawLottery")) {
			// 每次抽奖8金币（与 DrawClickListener 一致），有免费次数时先用免费次数
			if (u.freeDraws > 0) {
				u.freeDraws--;
			} else if (u.score >= 8) {
				u.score -= 8;
			} else {
				return fail("余额不足,赶快去赚钱吧");
			}
			JSONArray prizes = data.getJSONArray("prizes");
			int total = 0, i = 0;
			for (int k = 0; k < prizes.length(); k++) {
				total += prizes.getJSONObject(k).getInt("weight");
			}
			for (int n = random.nextInt(total); (n -= prizes.getJSONObject(i).getInt("weight")) >= 0; i++) {
			}
			JSONObject prize = prizes.getJSONObject(i);
			u.score += prize.optLong("coins");
			String id = String.valueOf(draws.size() + 1);
			draws.put(id, u.lastDraw = new JSONObject().put("lotteryId", id).put("uid", u.uid)
					.put("result", prize.getString("result")).put("name", prize.getString("name")).put("qq", prize.optBoolean("qq")));
			return ok().put("totalScore", u.score).put("result", prize.getString("result")).put("lotteryId", id)
					.put("freeLotteryTime", u.freeDraws);
		} else if (name.equals("submitLotteryQq")) {
			JSONObject draw = draws.get(p.get("lotteryId"));
			if (draw == null || !draw.getString("uid").equals(u.uid) || !draw.getBoolean("qq") || draw.has("qqNumber")) {
				return fail("没有待领取的QQ奖品");
			}
			if (!arg(p, "qq").matches("[1-9][0-9]{4,10}")) {
				return fail("请输入正确的QQ号");
			}
			draw.put("qqNumber", p.get("qq"));
			return ok();
		} else if (name.equals("bindPersonalInfo")) {
			if (u.phoneNo != null) {
				return fail("您已绑定过信息");
			}
			String nickname = arg(p, "nickname"), phone = arg(p, "phoneNo");
			JSONObject refused = fail(null);
			if (nickname.isEmpty()) {
				refused.put("nicknameErrorMsg", "请输入昵称");
			}
			if (!phone.matches("1[3-9][0-9]{9}")) {
				refused.put("phoneNoErrorMsg", "请输入正确的手机号");
			}
			if (refused.length() > 1) {
				return refused;
			}
			u.nickname = nickname;
			u.sex = p.get("sex");
			u.phoneNo = phone;
			u.score += 50;
			return ok().put("totalScore", u.score);
		} else if (name.equals("giveFeedback")) {
			String content = arg(p, "content");
			if (content.isEmpty()) {
				return fail("反馈内容为空");
			}
			feedback.add(new JSONObject().put("uid", u.uid).put("content", content).put("time", now()));
			return ok();
		} else if (name.equals("makeApk")) {
			u.apkMade = true;
			return ok().put("apkUrlSelf", selfUrl(u));
		} else if (name.equals("appInstall")) {
			// type 0 点击下载, 1 下载完成, 2 安装完成
			if (!arg(p, "type").matches("[012]")) {
				return fail("未知类型");
			}
			installReports.add(new JSONObject(p).put("uid", u.uid).put("time", now()));
			return ok();
		} else if (name.equals("checkAppRemain")) {
			u.remainDays.add(today);
			return ok();
		} else if (name.equals("getHongbao")) {
			long money = hongbaoLeft(u, today);
			if (money == 0) {
				return fail("今天没有可领的红包");
			}
			u.hongbaoDay = today;
			u.score += money;
			u.hongbaoTotal += money;
			return ok().put("hongbaoMoney", 0).put("hongbaoTotalMoney", u.hongbaoTotal).put("totalScore", u.score);
		}
		return fail("未知请求 " + name);
	}

	private JSONObject login(Map<String, String> p, String today) throws JSONException {
		String imei = p.get("imei");
		// the app sends "null" when the phone gives no IMEI
		if (arg(p, "imei").isEmpty() || imei.equals("null")) {
			return fail("无法识别手机");
		}
		User u = users.get(imei);
		boolean isNew = u == null;
		if (isNew) {
			users.put(imei, u = new User(imei, String.valueOf(nextUid++)));
			u.freeDraws = data.getInt("freeLotteryTime");
			for (User inviter : users.values()) {
				if (inviter != u && inviter.uid.equals(p.get("inviter"))) {
					inviter.inviteNum++;
					inviter.inviteBonus += data.getInt("inviteBonus");
					inviter.score += data.getInt("inviteBonus");
					inviter.lastInvite = now() + " 邀请用户" + u.uid + "成功";
				}
			}
		}
		JSONArray all = data.getJSONArray("tasks"), tasks = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject task = new JSONObject(all.getJSONObject(i).toString());
			String pkg = task.getString("apkPackageName");
			int installs = 0;
			for (JSONObject report : installReports) {
				installs += pkg.equals(report.optString("packageName")) && "2".equals(report.optString("type")) ? 1 : 0;
			}
			if (!u.rewarded.contains(pkg)) {
				tasks.put(task.put("apkFileSize", String.valueOf(file(task.getString("apkFileUrl")).length()))
						.put("apkInstallNumber", String.valueOf(task.getLong("apkInstallNumber") + installs)));
			}
		}
		StringBuilder wins = new StringBuilder();
		for (JSONObject draw : draws.values()) {
			if (!"0".equals(draw.getString("result"))) {
				wins.insert(0, "恭喜用户" + draw.getString("uid") + "抽中" + draw.getString("name") + "\n");
			}
		}
		JSONObject r = ok().put("baseUrl", baseUrl).put("uid", u.uid).put("sessionId", u.sessionId)
				.put("totalScore", u.score).put("firstTask", String.valueOf(u.firstTask)).put("isNewUser", String.valueOf(isNew))
				.put("firstTaskMoney", data.getString("firstTaskMoney"))
				.put("apkUrlSelf", selfUrl(u)).put("apkSizeSelf", String.valueOf(file(data.getString("apkUrl")).length()))
				.put("inviteNum", u.inviteNum).put("yesterdayBonus", u.get("earn:" + day(-1)))
				.put("totalWapLimitNum", data.getString("totalWapLimitNum")).put("installedWapNum", u.get("waps:" + today))
				.put("today", today).put("lastInstallTask", u.lastInstallTask).put("lastCheckTask", u.lastCheckTask)
				.put("lastInvite", u.lastInvite).put("exchangeMessage", u.exchangeMessage)
				.put("isActivity", data.getString("isActivity")).put("hongbaoMoney", hongbaoLeft(u, today))
				.put("hongbaoTotalMoney", u.hongbaoTotal)
				.put("lastTotalInviteBonus", u.inviteBonus > 0 ? "您邀请的好友为您赚得" + u.inviteBonus + "金币" : null)
				.put("noticeList", data.getJSONArray("notices")).put("openScoreAds", data.getString("openScoreAds"))
				.put("nickname", u.nickname).put("sex", u.sex).put("phoneNo", u.phoneNo)
				.put("freeLotteryTime", u.freeDraws)
				.put("lotteryMessage", wins.length() > 0 ? wins.toString().trim() : data.getString("lotteryMessage"))
				.put("isTitles", imei.equals(data.optString("blockedImei")) ? "1" : "0")
				.put("bannerImageUrls", data.getJSONArray("banners")).put("apkTaskLists", tasks);
		if (u.lastDraw != null) {
			r.put("result", u.lastDraw.get("result")).put("lotteryId", u.lastDraw.get("lotteryId"));
		}
		u.inviteBonus = 0;
		return r;
	}

	private JSONObject edit(User u, Map<String, String> p, String today) throws JSONException {
		long score = Math.round(Double.parseDouble(p.get("score")));
		String type = arg(p, "type"), appName = arg(p, "appName");
		JSONObject r = ok();
		if (score < 0) {
			return fail("积分有误");
		} else if (type.equals("0") || type.equals("1")) {
			u.score += score;
			u.add("earn:" + today, score);
			if (type.equals("1")) {
				r.put("lastTask", u.lastCheckTask = now() + " " + appName + "签到获得" + score + "金币");
			} else {
				Collections.addAll(u.rewarded, arg(p, "packageName").split("\\s+"));
				if ("1".equals(p.get("channel"))) {
					u.add("waps:" + today, 1);
				}
				// 首次安装任务另奖 firstTaskMoney 元，100金币合1元
				if (!u.firstTask) {
					u.firstTask = true;
					u.score += Math.round(Double.parseDouble(data.getString("firstTaskMoney")) * 100);
					r.put("firstBonus", data.getString("firstTaskMoney"));
				}
				r.put("lastTask", u.lastInstallTask = now() + " " + appName + "安装获得" + score + "金币");
			}
		} else if (type.equals("2")) {
			// exchangeType 0 话费, 1 支付宝, 2 Q币
			String what = p.get("money") + new String[] {"元话费", "元支付宝", "个Q币"}[Integer.parseInt(p.get("exchangeType"))];
			if (u.score < score) {
				return fail("余额不足，快去赚钱吧").put("totalScore", u.score);
			}
			u.score -= score;
			u.exchanges.add(new JSONObject(p).put("time", now()));
			r.put("lastTask", u.exchangeMessage = now() + " 兑换" + what + "至" + p.get("number") + "，申请已提交");
		} else {
			return fail("未知类型");
		}
		return r.put("totalScore", u.score);
	}

	private String selfUrl(User u) throws JSONException {
		return data.getString("apkUrl") + "?inviter=" + u.uid;
	}

	private long hongbaoLeft(User u, String today) throws JSONException {
		return "1".equals(data.getString("isActivity")) && !today.equals(u.hongbaoDay) ? data.getLong("hongbaoMoney") : 0;
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Calendar.getInstance().getTime());
	}

	/** Runs it alone: prints its base URL; an optional argument gives the port. */
	public static void main(String[] args) throws Exception {
		System.out.println(new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl);
	}
}
