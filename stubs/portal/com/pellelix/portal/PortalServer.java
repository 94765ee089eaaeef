/*
 * Stand-in for the service's portal server, which cannot be had here: a small working replacement that
 * listens on 127.0.0.1 only. It answers the JSON POSTs that the app sends to <base>/portal/<path>, keeps
 * users, favourites, subscriptions, play records, comments, feedback, orders and play sessions in memory,
 * serves the catalogue of catalogue.json beside it, and serves the images and the update file that its
 * answers point at (the update file is the app's package that this machine built, target/resources.ap_). Where it stands for the set-top box, it is plain: a play session is a session id
 * with the channel number and name from the catalogue.
 *
 * Alone: java -cp <test classpath> com.pellelix.portal.PortalServer [port]
 */
package com.pellelix.portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PortalServer {
	static final int OK = 1000, NO_SUCH_USER = 1001, WRONG_PASSWD = 1002, DUPLICATE_USER = 1003,
			UNKNOWN_ERROR = 1006, NO_DATA = 1008, EMPTY_PARAM = 1009, USER_VALIDATE_FAILED = 1013,
			CHANGE_PASSWD_FAILED = 1014, AREA_CODE_ERROR = 1016, FAVORITE_ALREADY = 1020, PHONE_REGISTERED = 1022,
			INVALID_VERIFY_CODE = 1023, NO_OFFERING = 1025, TOKEN_CHECK_ERROR = 1030;

	/** A failed request: the portal's status and the message the app shows. */
	static class Fail extends RuntimeException {
		final int status;

		Fail(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	public static class User {
		public String uid, phone, areaCode, password, token;
		public String name = "", gender = "", birthAge = "", address = "", career = "";
		public String stbType = "", stbNo = "", smartCard = "";
		public long vipEndTime;
		public final Map<String, Set<String>> favorites = new HashMap<String, Set<String>>();
		public final Map<String, String> subscriptions = new LinkedHashMap<String, String>();
		public final List<String> playRecords = new ArrayList<String>();
	}

	/** The update file it serves: the app's package as this machine builds it (aapt's), or as the property names. */
	static final String UPDATE_FILE = System.getProperty("portal.updateFile", "target/resources.ap_");

	private final HttpServer server;
	private final JsonObject catalogue;
	private final byte[] image;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private final Map<String, String> verifyCodes = new HashMap<String, String>();
	private final Map<String, List<JsonObject>> comments = new HashMap<String, List<JsonObject>>();
	private final Map<String, Integer> playCounts = new HashMap<String, Integer>();
	private final Map<String, Integer> recommendCounts = new HashMap<String, Integer>();
	private final Map<String, JsonObject> orders = new LinkedHashMap<String, JsonObject>();
	private final Map<String, JsonObject> sessions = new LinkedHashMap<String, JsonObject>();
	private final List<JsonObject> feedback = new ArrayList<JsonObject>();
	private final Random random = new Random();
	private int nextId = 1;

	public PortalServer(int port) throws IOException {
		catalogue = JsonParser.parseReader(new InputStreamReader(resource("catalogue.json"), StandardCharsets.UTF_8))
				.getAsJsonObject();
		image = readAll(resource("poster.png"));
		for (JsonElement e : catalogue.getAsJsonArray("contents")) {
			JsonObject c = e.getAsJsonObject();
			playCounts.put(str(c, "assetId"), c.get("playCount").getAsInt());
			recommendCounts.put(str(c, "assetId"), c.get("recommendCount").getAsInt());
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public static void main(String[] args) throws IOException {
		PortalServer portal = new PortalServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Portal stand-in at " + portal.getServerURL());
	}

	/** What the app stores as its server address. */
	public String getServerURL() {
		return base() + "portal/";
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The verify code last given for a phone, as the user would read it in the text message. */
	public synchronized String getVerifyCode(String phone) {
		return verifyCodes.get(phone);
	}

	/** Whether a session that the portal opened is still open. */
	public synchronized boolean isSessionOpen(String sessionId) {
		JsonObject session = sessions.get(sessionId);
		return session != null && session.get("open").getAsBoolean();
	}

	/** The session opened last, or null. */
	public synchronized String getLastSessionId() {
		String last = null;
		for (String id : sessions.keySet()) {
			last = id;
		}
		return last;
	}

	/** The requests that reached each session, in order, as "path" strings. */
	public synchronized List<String> getSessionLog(String sessionId) {
		List<String> log = new ArrayList<String>();
		for (JsonElement e : sessions.get(sessionId).getAsJsonArray("log")) {
			log.add(e.getAsString());
		}
		return log;
	}

	/** The request that opened a session. */
	public synchronized JsonObject getSessionStart(String sessionId) {
		return sessions.get(sessionId).getAsJsonObject("start");
	}

	/** The last request body that reached a session path. */
	public synchronized JsonObject getLastSessionRequest(String sessionId) {
		return sessions.get(sessionId).getAsJsonObject("last");
	}

	/** The catalogue it serves, to change before the app asks. */
	public JsonObject getCatalogue() {
		return catalogue;
	}

	/** The user registered for a phone, or null. */
	public synchronized User getUser(String phone) {
		return userByPhone(phone);
	}

	public synchronized List<JsonObject> getFeedback() {
		return new ArrayList<JsonObject>(feedback);
	}

	public synchronized JsonObject getOrder(String orderCode) {
		return orders.get(orderCode);
	}

	/** The code of the order created last, or null. */
	public synchronized String getLastOrderCode() {
		String last = null;
		for (String code : orders.keySet()) {
			last = code;
		}
		return last;
	}

	private String base() {
		return "http://127.0.0.1:" + getPort() + "/";
	}

	private static InputStream resource(String name) throws IOException {
		InputStream in = PortalServer.class.getResourceAsStream(name);
		if (in == null) {
			throw new IOException("missing " + name);
		}
		return in;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		String type = "application/json; charset=UTF-8";
		if (path.startsWith("/images/")) {
			body = image;
			type = "image/png";
		} else if (path.equals("/files/client.apk") && new File(UPDATE_FILE).isFile()) {
			body = readAll(new FileInputStream(UPDATE_FILE));
			type = "application/vnd.android.package-archive";
		} else if (path.startsWith("/portal/") && "POST".equals(exchange.getRequestMethod())) {
			String text = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			JsonObject request = text.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
			JsonObject reply = new JsonObject();
			try {
				JsonElement data;
				synchronized (this) {
					data = answer(path.substring("/portal/".length()), request);
				}
				reply.addProperty("status", OK);
				reply.addProperty("message", "ok");
				if (data != null) {
					reply.add("data", data);
				}
			} catch (Fail fail) {
				reply.addProperty("status", fail.status);
				reply.addProperty("message", fail.getMessage());
			}
			body = reply.toString().getBytes(StandardCharsets.UTF_8);
		} else {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.getResponseHeaders().set("Cache-Control", "no-cache");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private JsonElement answer(String path, JsonObject q) {
		switch (path) {
		// accounts
		case "user/getVerifyCode":
			if (!str(q, "phone").matches("1\\d{10}")) {
				throw new Fail(EMPTY_PARAM, "手机号码不正确");
			}
			if (userByPhone(str(q, "phone")) != null) {
				throw new Fail(PHONE_REGISTERED, "此电话号码已在该区域注册过");
			}
			return verifyCode(str(q, "phone"));
		case "user/getCheckCode":
			if (userByPhone(str(q, "phone")) == null) {
				throw new Fail(NO_SUCH_USER, "用户不存在");
			}
			return verifyCode(str(q, "phone"));
		case "user/register": {
			checkVerifyCode(q);
			if (userByPhone(str(q, "phone")) != null) {
				throw new Fail(DUPLICATE_USER, "用户已存在");
			}
			User user = new User();
			user.uid = String.valueOf(nextId++);
			user.phone = str(q, "phone");
			user.areaCode = str(q, "areaCode");
			user.password = str(q, "password");
			user.smartCard = str(q, "smartCard");
			user.stbNo = str(q, "stbNo");
			user.stbType = str(q, "stbType");
			user.gender = str(q, "gender");
			user.birthAge = str(q, "birthAge");
			user.career = str(q, "career");
			user.token = newToken();
			users.put(user.uid, user);
			return loginData(user);
		}
		case "user/retrievePassword": {
			User user = userByPhone(str(q, "phone"));
			if (user == null) {
				throw new Fail(NO_SUCH_USER, "用户不存在");
			}
			checkVerifyCode(q);
			user.password = str(q, "newPassword");
			user.token = null;
			return null;
		}
		case "user/login": {
			User user = userByPhone(str(q, "phone"));
			if (user == null) {
				throw new Fail(NO_SUCH_USER, "用户不存在");
			}
			if (!user.password.equals(str(q, "password"))) {
				throw new Fail(WRONG_PASSWD, "密码不正确");
			}
			if (!str(q, "areaCode").isEmpty() && !str(q, "areaCode").equals(user.areaCode)) {
				throw new Fail(AREA_CODE_ERROR, "区域码错误");
			}
			if (user.token == null) {
				user.token = newToken();
			}
			return loginData(user);
		}
		case "user/getUserInfo":
			return loginData(auth(q));
		case "user/logout":
			auth(q).token = null;
			return null;
		case "user/changePassword": {
			User user = auth(q);
			if (!user.password.equals(str(q, "oldPassword"))) {
				throw new Fail(CHANGE_PASSWD_FAILED, "原密码不正确");
			}
			user.password = str(q, "newPassword");
			return null;
		}
		case "user/updateUserInfo": {
			User user = auth(q);
			user.name = str(q, "name");
			user.gender = str(q, "gender");
			user.birthAge = str(q, "birthAge");
			user.address = str(q, "address");
			user.career = str(q, "career");
			return loginData(user);
		}
		case "user/updateHighGradeInfo": {
			User user = auth(q);
			if (!user.password.equals(str(q, "password"))) {
				throw new Fail(WRONG_PASSWD, "密码不正确");
			}
			user.smartCard = str(q, "smartCard");
			user.stbNo = str(q, "stbNo");
			user.stbType = str(q, "stbType");
			return loginData(user);
		}
		case "user/getUserContentSubscribes": {
			User user = auth(q);
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (String assetId : user.subscriptions.keySet()) {
				list.add(remoteContents(content(assetId)));
			}
			return folderContents(list, q, false);
		}
		case "user/userContentSubscribe": {
			User user = auth(q);
			JsonObject c = content(str(q, "assetId"));
			user.subscriptions.put(str(c, "assetId"), str(c, "productCode"));
			JsonObject data = new JsonObject();
			data.addProperty("message", "追剧成功");
			return data;
		}
		case "user/cancelContentSubscribe": {
			User user = auth(q);
			for (JsonElement e : array(q, "cancelRecords")) {
				user.subscriptions.remove(str(e.getAsJsonObject(), "assetId"));
			}
			return null;
		}
		// app
		case "common/checkVersion": {
			JsonObject version = catalogue.getAsJsonObject("version");
			JsonObject newVersion = version.deepCopy();
			newVersion.addProperty("downloadUrl", base() + "files/client.apk");
			JsonObject data = new JsonObject();
			data.addProperty("versionFlag", compareVersions(str(version, "version"), str(q, "currentVersion")) > 0 ? 1 : 0);
			data.add("newVersion", newVersion);
			return data;
		}
		case "app/feedback": {
			if (str(q, "content").trim().isEmpty()) {
				throw new Fail(EMPTY_PARAM, "参数不可为空");
			}
			feedback.add(q);
			return null;
		}
		case "vod/getAdImagePath": {
			JsonObject data = new JsonObject();
			data.addProperty("path", base() + "images/" + str(catalogue, "adImage"));
			return data;
		}
		// favourites
		case "common/addResourseToFavorites": {
			Set<String> ids = favorites(auth(q), str(q, "resType"));
			resource(str(q, "resType"), str(q, "resId"));
			if (!ids.add(str(q, "resId"))) {
				throw new Fail(FAVORITE_ALREADY, "已经收藏过了");
			}
			return null;
		}
		case "common/removeResoursesFromFavorites": {
			User user = auth(q);
			String clearAll = str(q, "clearAllExpression");
			for (int i = 0; i < clearAll.length(); i++) {
				if (clearAll.charAt(i) == '0') {
					favorites(user, String.valueOf(i + 1)).clear();
				}
			}
			if (q.has("resource")) {
				for (Map.Entry<String, JsonElement> e : q.getAsJsonObject("resource").entrySet()) {
					favorites(user, e.getValue().getAsString()).remove(e.getKey());
				}
			}
			return null;
		}
		case "common/getFavoritesResourses": {
			User user = auth(q);
			JsonObject data = new JsonObject();
			JsonArray channels = new JsonArray(), schedules = new JsonArray(), contents = new JsonArray();
			for (String id : favorites(user, "1")) {
				channels.add(channelBean(channel(id)));
			}
			for (String id : favorites(user, "2")) {
				schedules.add(channelAndSchedule(channel(id.split("_")[0]), schedule(id), "2"));
			}
			for (String id : favorites(user, "3")) {
				contents.add(contentInfo(content(id)));
			}
			data.add("channelList", channels);
			data.add("scheduleList", schedules);
			data.add("contentList", contents);
			return data;
		}
		case "common/getFavoritesResoursesId": {
			User user = auth(q);
			JsonObject data = new JsonObject();
			data.add("channelList", new Gson().toJsonTree(favorites(user, "1")));
			data.add("scheduleList", new Gson().toJsonTree(favorites(user, "2")));
			data.add("contentList", new Gson().toJsonTree(favorites(user, "3")));
			return data;
		}
		// search
		case "common/search":
			return search(q);
		case "common/getHotWord": {
			JsonArray list = new JsonArray();
			for (JsonElement e : catalogue.getAsJsonArray("hotWords")) {
				if (list.size() < count(q)) {
					JsonObject word = new JsonObject();
					word.add("name", e);
					list.add(word);
				}
			}
			return listData(list);
		}
		case "common/getSearchRelatedKeyword": {
			Set<String> words = new LinkedHashSet<String>();
			String keyword = str(q, "keyword");
			for (JsonElement e : catalogue.getAsJsonArray("contents")) {
				addIfMatches(words, str(e.getAsJsonObject(), "title"), keyword);
				for (String actor : str(e.getAsJsonObject(), "actors").split("[,，、 ]+")) {
					addIfMatches(words, actor, keyword);
				}
			}
			for (JsonElement e : catalogue.getAsJsonArray("channels")) {
				addIfMatches(words, str(e.getAsJsonObject(), "name"), keyword);
			}
			JsonArray list = new JsonArray();
			for (String word : words) {
				if (list.size() < count(q)) {
					list.add(word);
				}
			}
			return listData(list);
		}
		// comments
		case "common/getScheduleCommentList": {
			List<JsonObject> list = comments.get(commentKey(q));
			JsonArray page = new JsonArray();
			if (list != null) {
				for (int i = list.size() - 1; i >= 0; i--) {
					page.add(list.get(i));
				}
			}
			JsonObject data = pageOf(page, q);
			data.add("list", data.remove("items"));
			return data;
		}
		case "common/commentSchedule": {
			User user = auth(q);
			if (str(q, "content").trim().isEmpty()) {
				throw new Fail(EMPTY_PARAM, "参数不可为空");
			}
			String key = commentKey(q);
			if (!comments.containsKey(key)) {
				comments.put(key, new ArrayList<JsonObject>());
			}
			JsonObject comment = new JsonObject();
			comment.addProperty("username", user.name.isEmpty()
					? user.phone.substring(0, 3) + "****" + user.phone.substring(7) : user.name);
			comment.addProperty("createTime", str(q, "createTime"));
			comment.addProperty("detail", str(q, "content"));
			comments.get(key).add(comment);
			return null;
		}
		// VOD catalogue
		case "vod/getFolders":
			return listData("folderList", catalogue.getAsJsonArray("3".equals(str(q, "type")) ? "tvodFolders" : "vodFolders"));
		case "vod/getFolderContents":
			return folderContents(contentsWhere(str(q, "folderId"), null, null, null), q, false);
		case "vod/filtrateFolder":
			return folderContents(contentsWhere(str(q, "folderId"), str(q, "genre"), str(q, "originCountry"), str(q, "year")), q, false);
		case "vod/getRecommendContents": {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : catalogue.getAsJsonArray("contents")) {
				if (e.getAsJsonObject().get("recommended").getAsBoolean()) {
					list.add(remoteContents(e.getAsJsonObject()));
				}
			}
			return folderContents(list, q, false);
		}
		case "vod/getContentDetails": {
			JsonObject data = new JsonObject();
			data.add("contentInfo", contentInfo(content(str(q, "assetId"))));
			return data;
		}
		case "vod/getEpisodeDetails": {
			JsonObject data = new JsonObject();
			data.add("episodeInfo", contentInfo(content(str(q, "assetId"))));
			return data;
		}
		case "vod/recommendContent": {
			String assetId = str(content(str(q, "assetId")), "assetId");
			recommendCounts.put(assetId, recommendCounts.get(assetId) + 1);
			JsonObject data = new JsonObject();
			data.addProperty("recommendCount", recommendCounts.get(assetId));
			return data;
		}
		case "vod/getContentRecommendTop":
			return folderContents(ranked(recommendCounts), q, true);
		case "vod/getContentPlayTop":
			return folderContents(ranked(playCounts), q, true);
		case "vod/getPlayRecords": {
			User user = auth(q);
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (String assetId : user.playRecords) {
				list.add(remoteContents(content(assetId)));
			}
			return folderContents(list, q, true);
		}
		case "vod/deletePlayRecords": {
			User user = auth(q);
			for (JsonElement e : array(q, "deleteRecords")) {
				user.playRecords.remove(str(e.getAsJsonObject(), "assetId"));
			}
			return null;
		}
		// play sessions: the set-top box's part
		case "vod/sessionStart": {
			boolean episode = !str(q, "episodeAssetId").isEmpty();
			JsonObject c = content(episode ? str(q, "episodeAssetId") : str(q, "assetId"));
			if (episode && episode(c, str(q, "assetId")) == null) {
				throw new Fail(NO_DATA, "暂无数据");
			}
			String assetId = str(c, "assetId");
			playCounts.put(assetId, playCounts.get(assetId) + 1);
			User user = userOf(q);
			if (user != null) {
				user.playRecords.remove(assetId);
				user.playRecords.add(0, assetId);
			}
			JsonObject vodChannel = catalogue.getAsJsonObject("vodChannel");
			return openSession(path, q, str(vodChannel, "channelNumber"), str(vodChannel, "name"));
		}
		case "vod/setup": {
			JsonObject ch = channel(str(q, "channelId"));
			return openSession(path, q, str(ch, "channelNumber"), str(ch, "name"));
		}
		case "vod/sessionPlay":
		case "vod/sessionPause":
		case "vod/sessionPing":
		case "vod/getParameter":
		case "vod/play": {
			JsonObject session = session(path, q);
			JsonObject data = new JsonObject();
			data.addProperty("sessionId", str(session, "sessionId"));
			data.addProperty("cseq", session.get("log").getAsJsonArray().size());
			if (path.equals("vod/play")) {
				data.addProperty("scale", str(q, "scale"));
				data.addProperty("range", str(q, "startTime") + "-" + str(q, "endTime"));
			}
			return data;
		}
		case "vod/pause":
			session(path, q);
			return null;
		case "vod/sessionStop":
		case "vod/teardown": {
			JsonObject session = session(path, q);
			session.addProperty("open", false);
			JsonObject data = new JsonObject();
			data.addProperty("sessionId", str(session, "sessionId"));
			return data;
		}
		// TV
		case "channel/getChannelList": {
			JsonArray list = new JsonArray();
			String folderId = str(q, "folderId");
			long now = System.currentTimeMillis();
			for (JsonElement e : catalogue.getAsJsonArray("channels")) {
				JsonObject ch = e.getAsJsonObject();
				if (folderId.isEmpty() || contains(ch.getAsJsonArray("folders"), folderId)) {
					JsonObject onAir = null;
					for (JsonElement s : schedules(ch, now)) {
						long start = Long.parseLong(str(s.getAsJsonObject(), "startTimeUnix"));
						if (start <= now) {
							onAir = s.getAsJsonObject();
						}
					}
					JsonObject cas = new JsonObject();
					cas.add("channel", channelBean(ch));
					cas.add("schedule", onAir);
					cas.addProperty("type", "1");
					list.add(cas);
				}
			}
			JsonObject data = pageOf(list, q);
			data.add("list", data.remove("items"));
			return data;
		}
		case "channel/getScheduleList": {
			JsonArray list = schedules(channel(str(q, "channelId")), Long.parseLong(str(q, "date")));
			if (list.size() == 0) {
				throw new Fail(NO_DATA, "暂无数据");
			}
			return listData(list);
		}
		case "channel/getFrequencyList":
			auth(q);
			return listData(catalogue.getAsJsonArray("frequencies"));
		// VIP
		case "productoffer/getProductOfferList":
			return listData(catalogue.getAsJsonArray("products"));
		case "pay/createOrder": {
			User user = auth(q);
			JsonObject product = null;
			for (JsonElement e : catalogue.getAsJsonArray("products")) {
				if (str(e.getAsJsonObject(), "code").equals(str(q, "offeringCode"))) {
					product = e.getAsJsonObject();
				}
			}
			if (product == null) {
				throw new Fail(NO_OFFERING, "该产品不存在");
			}
			JsonObject order = new JsonObject();
			String code = "ORD" + System.currentTimeMillis() + (nextId++);
			order.addProperty("orderCode", code);
			order.addProperty("uid", user.uid);
			order.addProperty("offeringCode", str(product, "code"));
			order.addProperty("name", str(product, "name"));
			order.addProperty("amount", str(product, "price"));
			order.addProperty("state", "created");
			orders.put(code, order);
			JsonObject data = new JsonObject();
			data.addProperty("orderCode", code);
			return data;
		}
		case "pay/getAlipayOrderString": {
			JsonObject order = order(auth(q), q);
			if (!"created".equals(str(order, "state"))) {
				throw new Fail(UNKNOWN_ERROR, "订单已取消");
			}
			JsonObject data = new JsonObject();
			data.addProperty("orderString", "out_trade_no=\"" + str(order, "orderCode") + "\"&subject=\""
					+ str(order, "name") + "\"&total_fee=\"" + str(order, "amount") + "\"");
			return data;
		}
		case "pay/cancelOrder":
			order(auth(q), q).addProperty("state", "cancelled");
			return null;
		default:
			throw new Fail(404, "请求页面不存在");
		}
	}

	// ---- accounts

	private User userByPhone(String phone) {
		for (User user : users.values()) {
			if (user.phone.equals(phone)) {
				return user;
			}
		}
		return null;
	}

	/** The user whose live token the request carries, or null. */
	private User userOf(JsonObject q) {
		JsonObject authInfo = q.has("authInfo") ? q.getAsJsonObject("authInfo") : new JsonObject();
		User user = users.get(str(authInfo, "uid"));
		return user != null && user.token != null && user.token.equals(str(authInfo, "token")) ? user : null;
	}

	/** The user the request acts for; fails when it carries no user or a token that is not live. */
	private User auth(JsonObject q) {
		JsonObject authInfo = q.has("authInfo") ? q.getAsJsonObject("authInfo") : new JsonObject();
		if (!users.containsKey(str(authInfo, "uid"))) {
			throw new Fail(NO_SUCH_USER, "用户不存在");
		}
		User user = userOf(q);
		if (user == null) {
			throw new Fail(TOKEN_CHECK_ERROR, "登录已失效，请重新登录");
		}
		return user;
	}

	private JsonObject verifyCode(String phone) {
		String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
		verifyCodes.put(phone, code);
		JsonObject data = new JsonObject();
		data.addProperty("verifyCode", code);
		return data;
	}

	private void checkVerifyCode(JsonObject q) {
		String code = verifyCodes.get(str(q, "phone"));
		if (code == null || !code.equals(str(q, "verifyCode"))) {
			throw new Fail(INVALID_VERIFY_CODE, "验证码无效");
		}
		verifyCodes.remove(str(q, "phone"));
	}

	private String newToken() {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest((System.nanoTime() + ":" + random.nextLong()).getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private JsonObject loginData(User user) {
		JsonObject data = new JsonObject();
		data.addProperty("uid", user.uid);
		data.addProperty("token", user.token);
		data.addProperty("areaCode", user.areaCode);
		data.addProperty("vip", user.vipEndTime > System.currentTimeMillis() ? "1" : "0");
		data.addProperty("vipEndTime", user.vipEndTime == 0 ? "" : String.valueOf(user.vipEndTime));
		data.addProperty("gender", user.gender);
		data.addProperty("name", user.name);
		data.addProperty("birthAge", user.birthAge);
		data.addProperty("address", user.address);
		data.addProperty("career", user.career);
		data.addProperty("stbType", user.stbType);
		data.addProperty("stbNo", user.stbNo);
		data.addProperty("smartCard", user.smartCard);
		return data;
	}

	private Set<String> favorites(User user, String resType) {
		if (!user.favorites.containsKey(resType)) {
			user.favorites.put(resType, new LinkedHashSet<String>());
		}
		return user.favorites.get(resType);
	}

	/** Checks that a favourite's resource exists: 1 channel, 2 programme (schedule id), 3 content. */
	private void resource(String resType, String id) {
		if ("1".equals(resType)) {
			channel(id);
		} else if ("2".equals(resType)) {
			schedule(id);
		} else if ("3".equals(resType)) {
			content(id);
		} else {
			throw new Fail(EMPTY_PARAM, "参数不可为空");
		}
	}

	private JsonObject order(User user, JsonObject q) {
		JsonObject order = orders.get(str(q, "orderCode"));
		if (order == null || !str(order, "uid").equals(user.uid)) {
			throw new Fail(NO_DATA, "订单不存在");
		}
		return order;
	}

	// ---- catalogue

	private JsonObject content(String assetId) {
		for (JsonElement e : catalogue.getAsJsonArray("contents")) {
			if (str(e.getAsJsonObject(), "assetId").equals(assetId)) {
				return e.getAsJsonObject();
			}
		}
		throw new Fail(NO_DATA, "暂无数据");
	}

	private JsonObject episode(JsonObject content, String assetId) {
		if (content.has("episodes")) {
			for (JsonElement e : content.getAsJsonArray("episodes")) {
				if (str(e.getAsJsonObject(), "assetId").equals(assetId)) {
					return e.getAsJsonObject();
				}
			}
		}
		return null;
	}

	private JsonObject channel(String id) {
		for (JsonElement e : catalogue.getAsJsonArray("channels")) {
			if (str(e.getAsJsonObject(), "id").equals(id)) {
				return e.getAsJsonObject();
			}
		}
		throw new Fail(NO_DATA, "暂无数据");
	}

	/** A schedule id is channelId_programmeId_yyyyMMdd. */
	private JsonObject schedule(String scheduleId) {
		String[] parts = scheduleId.split("_");
		if (parts.length == 3) {
			Calendar day = Calendar.getInstance();
			day.clear();
			day.set(Integer.parseInt(parts[2].substring(0, 4)), Integer.parseInt(parts[2].substring(4, 6)) - 1,
					Integer.parseInt(parts[2].substring(6, 8)));
			for (JsonElement e : schedules(channel(parts[0]), day.getTimeInMillis())) {
				if (str(e.getAsJsonObject(), "id").equals(scheduleId)) {
					return e.getAsJsonObject();
				}
			}
		}
		throw new Fail(NO_DATA, "暂无数据");
	}

	/** The channel's programmes on the day that holds the given time, in the shape of RemoteScheduleBean. */
	private JsonArray schedules(JsonObject ch, long dayTime) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(dayTime);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		String date = String.format(Locale.US, "%tY%<tm%<td", day);
		JsonArray list = new JsonArray();
		for (JsonElement e : ch.getAsJsonArray("programmes")) {
			JsonObject p = e.getAsJsonObject();
			String[] time = str(p, "time").split(":");
			long start = day.getTimeInMillis() + (Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1])) * 60000L;
			String id = str(ch, "id") + "_" + str(p, "id") + "_" + date;
			JsonObject s = new JsonObject();
			s.addProperty("id", id);
			s.addProperty("name", str(p, "name"));
			s.addProperty("description", str(p, "description"));
			s.addProperty("startTimeUnix", String.valueOf(start));
			s.addProperty("duration", str(p, "duration"));
			s.addProperty("playCount", String.valueOf(playCounts.containsKey(id) ? playCounts.get(id) : 0));
			s.addProperty("recommendCount", "0");
			s.addProperty("parcelChannelId", str(ch, "id"));
			s.addProperty("parcelChannelName", str(ch, "name"));
			s.addProperty("parcelChannelPath", base() + "images/" + str(ch, "logo"));
			s.addProperty("productCode", str(ch, "productCode"));
			list.add(s);
		}
		return list;
	}

	private JsonObject channelBean(JsonObject ch) {
		JsonObject bean = new JsonObject();
		for (String key : new String[] { "id", "name", "description", "productCode" }) {
			bean.addProperty(key, str(ch, key));
		}
		bean.addProperty("logo", base() + "images/" + str(ch, "logo"));
		return bean;
	}

	private JsonObject channelAndSchedule(JsonObject ch, JsonObject schedule, String type) {
		JsonObject cas = new JsonObject();
		cas.add("channel", channelBean(ch));
		cas.add("schedule", schedule);
		cas.addProperty("type", type);
		return cas;
	}

	/** A content in the shape of RemoteContentsBean. */
	private JsonObject remoteContents(JsonObject c) {
		JsonObject bean = new JsonObject();
		for (String key : new String[] { "assetId", "title", "productCode", "actors", "director", "updateDesc", "grade" }) {
			bean.addProperty(key, str(c, key));
		}
		bean.addProperty("type", c.get("type").getAsInt());
		bean.addProperty("runTime", str(c, "runTime"));
		bean.addProperty("updateTime", str(c, "updateTime"));
		JsonArray posters = new JsonArray();
		for (String ratio : new String[] { "300x400", "800x450" }) {
			JsonObject poster = new JsonObject();
			poster.addProperty("path", base() + "images/" + str(c, "assetId") + "_" + ratio + ".png");
			poster.addProperty("resolutionRatio", ratio);
			poster.addProperty("titleAssetId", str(c, "assetId"));
			posters.add(poster);
		}
		bean.add("posterList", posters);
		if (c.has("episodes")) {
			bean.add("episodeList", c.getAsJsonArray("episodes").deepCopy());
		}
		return bean;
	}

	/** A content in the shape of ContentInfoBean. */
	private JsonObject contentInfo(JsonObject c) {
		JsonObject bean = remoteContents(c);
		for (String key : new String[] { "genre", "originCountry", "year", "summary" }) {
			bean.addProperty(key, str(c, key));
		}
		bean.addProperty("recommendCount", String.valueOf(recommendCounts.get(str(c, "assetId"))));
		return bean;
	}

	/** Contents of a folder or its child folders, filtered by genre, country and year where given. */
	private List<JsonObject> contentsWhere(String folderId, String genre, String country, String year) {
		Set<String> folders = new LinkedHashSet<String>();
		folders.add(folderId);
		for (JsonElement e : catalogue.getAsJsonArray("vodFolders")) {
			JsonObject f = e.getAsJsonObject();
			if (str(f, "id").equals(folderId) && f.has("folderList")) {
				for (JsonElement child : f.getAsJsonArray("folderList")) {
					folders.add(str(child.getAsJsonObject(), "id"));
				}
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : catalogue.getAsJsonArray("contents")) {
			JsonObject c = e.getAsJsonObject();
			boolean inFolder = false;
			for (JsonElement f : c.getAsJsonArray("folders")) {
				inFolder |= folders.contains(f.getAsString());
			}
			if (inFolder && matches(genre, str(c, "genre")) && matches(country, str(c, "originCountry"))
					&& matches(year, str(c, "year"))) {
				list.add(remoteContents(c));
			}
		}
		return list;
	}

	private static boolean matches(String filter, String value) {
		return filter == null || filter.isEmpty() || value.contains(filter);
	}

	private List<JsonObject> ranked(final Map<String, Integer> counts) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : catalogue.getAsJsonArray("contents")) {
			list.add(e.getAsJsonObject());
		}
		list.sort(new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return counts.get(str(b, "assetId")) - counts.get(str(a, "assetId"));
			}
		});
		List<JsonObject> result = new ArrayList<JsonObject>();
		for (JsonObject c : list) {
			result.add(remoteContents(c));
		}
		return result;
	}

	private JsonObject search(JsonObject q) {
		String keyword = str(q, "keyword").trim();
		if (keyword.isEmpty()) {
			throw new Fail(EMPTY_PARAM, "参数不可为空");
		}
		JsonArray contents = new JsonArray();
		for (JsonElement e : catalogue.getAsJsonArray("contents")) {
			JsonObject c = e.getAsJsonObject();
			if (str(c, "title").contains(keyword) || str(c, "actors").contains(keyword)) {
				contents.add(remoteContents(c));
			}
		}
		JsonArray tvod = new JsonArray();
		long now = System.currentTimeMillis();
		for (JsonElement e : catalogue.getAsJsonArray("channels")) {
			JsonObject ch = e.getAsJsonObject();
			if (str(ch, "name").contains(keyword)) {
				tvod.add(channelAndSchedule(ch, null, "1"));
			}
			for (JsonElement s : schedules(ch, now)) {
				if (str(s.getAsJsonObject(), "name").contains(keyword)) {
					tvod.add(channelAndSchedule(ch, s.getAsJsonObject(), "2"));
				}
			}
		}
		JsonObject folderInfo = new JsonObject();
		folderInfo.addProperty("currentFolderId", "");
		folderInfo.add("folderList", new JsonArray());
		JsonObject vod = new JsonObject();
		vod.add("contentList", contents);
		vod.addProperty("folderId", str(q, "folderId"));
		vod.add("folderInfo", folderInfo.deepCopy());
		JsonObject data = new JsonObject();
		data.add("page", page(q, contents.size() + tvod.size()));
		data.add("tvod", listData(tvod));
		data.add("vod", vod);
		data.add("folderInfo", folderInfo);
		return data;
	}

	private static void addIfMatches(Set<String> words, String word, String keyword) {
		if (!keyword.isEmpty() && word.contains(keyword)) {
			words.add(word);
		}
	}

	private static String commentKey(JsonObject q) {
		return "tvod".equals(str(q, "type")) ? "tvod:" + str(q, "scheduleId") : "VOD:" + str(q, "assetId");
	}

	// ---- sessions

	private JsonObject openSession(String path, JsonObject q, String channelNumber, String channelName) {
		JsonObject session = new JsonObject();
		String id = "S" + (nextId++);
		session.addProperty("sessionId", id);
		session.addProperty("open", true);
		session.add("log", new JsonArray());
		session.getAsJsonArray("log").add(path);
		session.add("last", q);
		session.add("start", q);
		sessions.put(id, session);
		JsonObject data = new JsonObject();
		data.addProperty("sessionId", id);
		data.addProperty("channelNumber", channelNumber);
		data.addProperty("channelName", channelName);
		data.addProperty("cseq", "1");
		return data;
	}

	/** The open session a request names; fails for an unknown or ended one. */
	private JsonObject session(String path, JsonObject q) {
		JsonObject session = sessions.get(str(q, "sessionId"));
		if (session == null || !session.get("open").getAsBoolean()) {
			throw new Fail(UNKNOWN_ERROR, "会话不存在");
		}
		session.getAsJsonArray("log").add(path);
		session.add("last", q);
		return session;
	}

	// ---- shapes

	private JsonObject folderContents(List<JsonObject> list, JsonObject q, boolean emptyIsNoData) {
		if (list.isEmpty() && emptyIsNoData) {
			throw new Fail(NO_DATA, "暂无数据");
		}
		JsonArray items = new JsonArray();
		for (JsonObject c : list) {
			items.add(c);
		}
		JsonObject data = pageOf(items, q);
		data.add("contentList", data.remove("items"));
		data.addProperty("status", list.isEmpty() ? "N" : "Y");
		return data;
	}

	/** The page that the request asks for ("page": pageno from 0, pagesize, usepage "1"), with its page info. */
	private JsonObject pageOf(JsonArray all, JsonObject q) {
		JsonObject page = q.has("page") ? q.getAsJsonObject("page") : new JsonObject();
		JsonArray items = new JsonArray();
		int size = all.size(), pageno = 0;
		if ("1".equals(str(page, "usepage"))) {
			pageno = Integer.parseInt(str(page, "pageno"));
			size = Integer.parseInt(str(page, "pagesize"));
		}
		for (int i = pageno * size; i < Math.min(all.size(), (pageno + 1) * size); i++) {
			items.add(all.get(i));
		}
		JsonObject data = new JsonObject();
		data.add("items", items);
		data.add("page", page(q, all.size()));
		return data;
	}

	private JsonObject page(JsonObject q, int total) {
		JsonObject asked = q.has("page") ? q.getAsJsonObject("page") : new JsonObject();
		int size = "1".equals(str(asked, "usepage")) ? Integer.parseInt(str(asked, "pagesize")) : Math.max(total, 1);
		JsonObject page = new JsonObject();
		page.addProperty("pageno", str(asked, "pageno").isEmpty() ? "0" : str(asked, "pageno"));
		page.addProperty("pagesize", String.valueOf(size));
		page.addProperty("pagecount", String.valueOf((total + size - 1) / size));
		return page;
	}

	private static JsonObject listData(JsonArray list) {
		return listData("list", list);
	}

	private static JsonObject listData(String name, JsonArray list) {
		JsonObject data = new JsonObject();
		data.add(name, list);
		return data;
	}

	private static int count(JsonObject q) {
		return str(q, "count").isEmpty() ? 10 : Integer.parseInt(str(q, "count"));
	}

	private static JsonArray array(JsonObject q, String name) {
		return q.has(name) && q.get(name).isJsonArray() ? q.getAsJsonArray(name) : new JsonArray();
	}

	private static boolean contains(JsonArray array, String value) {
		for (JsonElement e : array) {
			if (e.getAsString().equals(value)) {
				return true;
			}
		}
		return false;
	}

	/** Compares dotted version names part by part: "1.10" is newer than "1.9". */
	static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = number(x, i) - number(y, i);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		String digits = i < parts.length ? parts[i].replaceAll("\\D", "") : "";
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	private static String str(JsonObject o, String name) {
		JsonElement e = o == null ? null : o.get(name);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}
}
