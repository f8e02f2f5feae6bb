package contentserver;

import com.galdador.logger.Utils.Aes;
import com.libs.utils.Md5Digest;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the magazine's own content server: the REST service that the app reads everything
 * from at VariableStore.getDomain() (setting "reader.domain") + path, which can't be had here.
 * A small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 and a free port, serving the
 * paths the app calls in the JSON envelope it parses ({"success", "errorMessage", "data"}), from
 * its own seed data (stubs/contentserver/seed.json, images in stubs/contentserver/img/, read
 * relative to the project root). It does the work on that data: sections and articles, paging by
 * Limit/Offset, changes since a time, search in titles and text, members registered with a
 * password and signed in with a token, bookmarks per member, a free-article quota that counts
 * down, shared/received articles, clipboards, push messages newer than a time. Article bodies and
 * previews go out encrypted as the app decodes them (the app's own Aes, key = MD5 of the title
 * bytes), so it must run in the same JVM as the app classes (Robolectric test or start).
 *
 * Use: ContentServer server = ContentServer.start();
 * System.setProperty("reader.domain", server.url()); ... server.stop();
 */
public class ContentServer {
	public static final String SEED_DIR = "stubs/contentserver";
	/**
	 * The service lives under this path, not at "/": some callers add "/" after the domain, and
	 * the JDK server refuses a request path starting with "//"; ".../reader//Contents" is fine.
	 */
	static final String ROOT = "reader/";
	static final ZoneOffset SERVER_ZONE = ZoneOffset.ofHours(8);
	static final DateTimeFormatter REST_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssxxx");
	static final String TYPE_MEMBER = "2";
	static final String TYPE_SUBSCRIBER = "1";

	private final File dir;
	private final long startTime = System.currentTimeMillis();
	private final SecureRandom random = new SecureRandom();
	private HttpServer server;
	private ExecutorService executor;
	private String url;

	// seed
	private int freeQuota;
	private long freeQuotaMillis;
	private int shareLimit;
	private final LinkedHashMap<String, JSONObject> sections = new LinkedHashMap<String, JSONObject>();
	private final LinkedHashMap<String, Article> articles = new LinkedHashMap<String, Article>();
	private final List<JSONObject> products = new ArrayList<JSONObject>();
	private final List<JSONObject> pushMessages = new ArrayList<JSONObject>();
	private final List<JSONObject> locations = new ArrayList<JSONObject>();

	// state
	private final Map<String, Member> membersByEmail = new HashMap<String, Member>();
	private final Map<String, Member> membersByToken = new HashMap<String, Member>();
	private final Map<String, Visitor> visitors = new HashMap<String, Visitor>();
	private final Map<String, String[]> gifts = new HashMap<String, String[]>();
	private final Map<Integer, Clip> clips = new LinkedHashMap<Integer, Clip>();
	private final Map<String, Integer> clicks = new HashMap<String, Integer>();
	/** Reports/Add events, Others/Logger logs, Purchases/Add and User/QryPwd mails, as received. */
	public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> logs = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<Map<String, String>> purchases = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	public final List<String> passwordMails = Collections.synchronizedList(new ArrayList<String>());
	private int nextMemberId = 1001;
	private int nextClipBoardId = 9001;
	private int nextClipId = 1;

	static final class Article {
		String id, sectionId, title, type, html, text, encrypted, preview, dateTime, updateTime, img;
		long date, updated;
		Long limitDateTime;
		int imgWidth, imgHeight;
		JSONObject seed;
		List<String> keywords = new ArrayList<String>();
		JSONArray comments = new JSONArray();
	}

	static final class Member {
		String id, email, password, name, level, token;
	}

	/** What the server keeps per member, or per device (IssuedID cookie) when nobody signed in. */
	static final class Visitor {
		final Map<String, Object[]> bookmarks = new LinkedHashMap<String, Object[]>();
		final List<Object[]> received = new ArrayList<Object[]>();
		final Map<Integer, String> clipBoards = new LinkedHashMap<Integer, String>();
		int quota = -1;
		int shares;
		String location;
	}

	static final class Clip {
		int id, clipBoardId;
		String contentId, owner;
	}

	ContentServer(File dir) {
		this.dir = dir;
	}

	/** Loads the seed data from stubs/contentserver (relative to the project root) and starts. */
	public static ContentServer start() throws IOException {
		return start(new File(SEED_DIR));
	}

	public static ContentServer start(File seedDir) throws IOException {
		ContentServer contentServer = new ContentServer(seedDir);
		contentServer.load();
		contentServer.listen();
		return contentServer;
	}

	/**
	 * Base URL ending with "/" (http://127.0.0.1:PORT/reader/), as VariableStore.getDomain()
	 * returns it: callers append paths.
	 */
	public String url() {
		return url;
	}

	public void stop() {
		if (server != null)
			server.stop(0);
		if (executor != null)
			executor.shutdownNow();
		server = null;
	}

	/** Runs the server alone until killed; prints the URL to give as reader.domain. */
	public static void main(String[] args) throws Exception {
		ContentServer contentServer = start(new File(args.length > 0 ? args[0] : SEED_DIR));
		System.out.println("reader.domain=" + contentServer.url());
	}

	private void listen() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		executor = Executors.newCachedThreadPool();
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/" + ROOT;
	}

	// ---------------------------------------------------------------- seed

	private void load() throws IOException {
		String text = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
		try {
			JSONObject seed = new JSONObject(text);
			freeQuota = seed.optInt("freeQuota", 3);
			freeQuotaMillis = seed.optLong("freeQuotaHours", 24) * 3600000L;
			shareLimit = seed.optInt("shareLimit", 5);
			JSONArray list = seed.getJSONArray("sections");
			for (int i = 0; i < list.length(); i++) {
				JSONObject section = list.getJSONObject(i);
				sections.put(section.getString("ID"), section);
			}
			list = seed.getJSONArray("articles");
			for (int i = 0; i < list.length(); i++)
				addArticle(list.getJSONObject(i));
			addAll(products, seed.optJSONArray("products"));
			addAll(pushMessages, seed.optJSONArray("pushMessages"));
			addAll(locations, seed.optJSONArray("locations"));
			list = seed.optJSONArray("members");
			for (int i = 0; list != null && i < list.length(); i++) {
				JSONObject m = list.getJSONObject(i);
				addMember(m.getString("Email"), m.getString("Password"), m.optString("Name"), m.optString("Level", "1"));
			}
		} catch (JSONException e) {
			throw new IOException("bad seed data: " + e.getMessage(), e);
		}
	}

	private static void addAll(List<JSONObject> to, JSONArray from) throws JSONException {
		for (int i = 0; from != null && i < from.length(); i++)
			to.add(from.getJSONObject(i));
	}

	private void addArticle(JSONObject seed) throws JSONException, IOException {
		Article a = new Article();
		a.seed = seed;
		a.id = seed.getString("ID");
		a.sectionId = seed.getString("SectionID");
		a.title = seed.getString("Title");
		a.type = seed.optString("Type", "");
		a.html = seed.getString("Body");
		a.text = a.html.replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim();
		a.encrypted = encryptBody(a.title, a.html);
		Matcher first = Pattern.compile("<p>.*?</p>", Pattern.DOTALL).matcher(a.html);
		a.preview = first.find() ? first.group() : "";
		a.dateTime = seed.getString("DateTime");
		a.updateTime = seed.optString("UpdateTime", a.dateTime);
		a.date = parseTime(a.dateTime);
		a.updated = parseTime(a.updateTime);
		if (seed.has("FreeDays"))
			a.limitDateTime = startTime + seed.getLong("FreeDays") * 86400000L;
		a.img = seed.optString("Img", "");
		if (a.img.length() > 0) {
			byte[] png = Files.readAllBytes(new File(dir, a.img).toPath());
			a.imgWidth = readInt(png, 16);
			a.imgHeight = readInt(png, 20);
		}
		JSONArray keywords = seed.optJSONArray("Keywords");
		for (int i = 0; keywords != null && i < keywords.length(); i++)
			a.keywords.add(keywords.getString(i));
		JSONArray comments = seed.optJSONArray("Comments");
		for (int i = 0; comments != null && i < comments.length(); i++) {
			JSONObject c = new JSONObject(comments.getJSONObject(i).toString());
			c.put("ID", a.id + "-" + (i + 1));
			a.comments.put(c);
		}
		articles.put(a.id, a);
	}

	private static int readInt(byte[] b, int at) {
		return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
	}

	/**
	 * The body as the app reads it: Base64 of the app's Aes with the key MD5(title bytes), the
	 * reverse of Aes.decrypt(text, title) (article page) and ROContent.searchText. The title bytes
	 * are UTF-8 as in Aes.decrypt; searchText takes the platform charset, UTF-8 here too.
	 */
	static String encryptBody(String title, String html) {
		Md5Digest md5 = new Md5Digest();
		byte[] titleBytes = title.getBytes(StandardCharsets.UTF_8);
		md5.update(md5.state, titleBytes, titleBytes.length);
		byte[] key = md5.digest();
		byte[] clear = html.getBytes(StandardCharsets.UTF_8);
		byte[] encrypted = Aes.encrypt(clear, key, key);
		if (encrypted == clear)
			throw new IllegalStateException("article body could not be encrypted: " + title);
		return java.util.Base64.getEncoder().encodeToString(encrypted);
	}

	private Member addMember(String email, String password, String name, String level) {
		Member m = new Member();
		m.id = String.valueOf(nextMemberId++);
		m.email = email;
		m.password = password;
		m.name = name;
		m.level = level;
		membersByEmail.put(email.toLowerCase(Locale.ROOT), m);
		return m;
	}

	// ---------------------------------------------------------------- time

	static String restTime(long millis) {
		return REST_TIME.format(Instant.ofEpochMilli(millis).atOffset(SERVER_ZONE));
	}

	/**
	 * Reads the times the app sends: epoch milliseconds, REST times with an offset ("+08:00",
	 * "+0800", optional millis), or local "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-ddTHH:mm:ss" (the
	 * device's zone, which is this JVM's). -1 when unreadable or empty.
	 */
	static long parseTime(String s) {
		if (s == null || s.trim().length() == 0)
			return -1;
		s = s.trim();
		try {
			if (s.matches("\\d{9,}"))
				return Long.parseLong(s);
			String t = s.replace(' ', 'T').replaceAll("([+-]\\d\\d)(\\d\\d)$", "$1:$2");
			if (t.matches(".*([+-]\\d\\d:\\d\\d|Z)$"))
				return OffsetDateTime.parse(t).toInstant().toEpochMilli();
			return LocalDateTime.parse(t).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		} catch (RuntimeException e) {
			return -1;
		}
	}

	// ---------------------------------------------------------------- HTTP

	/** One request: its path, its parameters (query and POST body, names without case) and cookies. */
	final class Request {
		final HttpExchange exchange;
		final String path;
		final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		final Map<String, String> cookies = new HashMap<String, String>();
		final Headers responseHeaders;
		String issuedId;

		Request(HttpExchange exchange) throws IOException {
			this.exchange = exchange;
			this.responseHeaders = exchange.getResponseHeaders();
			String p = exchange.getRequestURI().getRawPath();
			p = p.replaceAll("/+", "/").replaceAll("^/|/$", "");
			if ((p + "/").startsWith(ROOT))
				p = p.length() < ROOT.length() ? "" : p.substring(ROOT.length());
			path = decode(p);
			parseQuery(exchange.getRequestURI().getRawQuery());
			byte[] body = readAll(exchange.getRequestBody());
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (body.length > 0 && contentType != null) {
				Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
				if (contentType.startsWith("multipart/") && boundary.find())
					parseMultipart(body, boundary.group(1));
				else if (contentType.startsWith("application/x-www-form-urlencoded"))
					parseQuery(new String(body, StandardCharsets.UTF_8));
			}
			List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
			if (cookieHeaders != null) {
				for (String header : cookieHeaders) {
					for (String pair : header.split(";")) {
						int eq = pair.indexOf('=');
						if (eq > 0)
							cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
					}
				}
			}
			issuedId = cookies.get("IssuedID");
			if (issuedId == null || issuedId.length() == 0) {
				issuedId = newToken(8);
				responseHeaders.add("Set-Cookie", "IssuedID=" + issuedId + "; Path=/");
			}
		}

		private void parseQuery(String query) {
			if (query == null)
				return;
			for (String pair : query.split("&")) {
				if (pair.length() == 0)
					continue;
				int eq = pair.indexOf('=');
				String name = decode(eq < 0 ? pair : pair.substring(0, eq));
				params.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}

		/** form-data parts as okhttp writes them (Net.postDataWithAuth); file parts are skipped. */
		private void parseMultipart(byte[] body, String boundary) {
			String all = new String(body, StandardCharsets.ISO_8859_1);
			String delimiter = "--" + boundary;
			int at = all.indexOf(delimiter);
			while (at >= 0) {
				int start = at + delimiter.length();
				if (all.startsWith("--", start))
					break;
				int next = all.indexOf("\r\n" + delimiter, start);
				if (next < 0)
					break;
				String part = all.substring(start, next);
				int headerEnd = part.indexOf("\r\n\r\n");
				if (headerEnd >= 0) {
					String headers = part.substring(0, headerEnd);
					Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
					if (name.find() && !headers.contains("filename=")) {
						byte[] value = part.substring(headerEnd + 4).getBytes(StandardCharsets.ISO_8859_1);
						params.put(name.group(1), new String(value, StandardCharsets.UTF_8));
					}
				}
				at = next + 2;
			}
		}

		String param(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}

		int intParam(String name, int defaultValue) {
			try {
				return Integer.parseInt(param(name));
			} catch (NumberFormatException e) {
				return defaultValue;
			}
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) > 0)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}

	private String newToken(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b)
			sb.append(String.format("%02x", x & 0xff));
		return sb.toString();
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			Request request = new Request(exchange);
			Object answer;
			synchronized (this) {
				answer = route(request);
			}
			if (answer instanceof JSONObject) {
				send(exchange, 200, "application/json; charset=utf-8", asciiJson(answer.toString()).getBytes(StandardCharsets.US_ASCII));
			} else if (answer instanceof Page) {
				Page page = (Page) answer;
				send(exchange, page.status, page.contentType, page.body);
			} else {
				send(exchange, 404, "application/json; charset=utf-8", asciiJson(fail("找不到此服務：" + request.path, "NotFound").toString()).getBytes(StandardCharsets.US_ASCII));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			exchange.close();
		}
	}

	private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		if (body.length > 0) {
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}

	/**
	 * The app reads answers with the platform charset, so text leaves as pure ASCII: every
	 * non-ASCII character (only ever inside JSON strings) as a \\uXXXX escape.
	 */
	static String asciiJson(String json) {
		StringBuilder sb = new StringBuilder(json.length());
		for (int i = 0; i < json.length(); i++) {
			char c = json.charAt(i);
			if (c < 0x80)
				sb.append(c);
			else
				sb.append(String.format("\\u%04x", (int) c));
		}
		return sb.toString();
	}

	/** Non-JSON answer: HTML pages, images, audio. */
	static final class Page {
		final int status;
		final String contentType;
		final byte[] body;

		Page(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}
	}

	static Page html(String title, String body) {
		String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body><h1>"
				+ escape(title) + "</h1>" + body + "</body></html>";
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < page.length(); i++) {
			char c = page.charAt(i);
			if (c < 0x80)
				sb.append(c);
			else
				sb.append("&#").append((int) c).append(';');
		}
		return new Page(200, "text/html; charset=utf-8", sb.toString().getBytes(StandardCharsets.US_ASCII));
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	static JSONObject ok(JSONObject data) throws JSONException {
		JSONObject answer = new JSONObject();
		answer.put("success", true);
		answer.put("errorMessage", "");
		answer.put("data", data == null ? new JSONObject() : data);
		return answer;
	}

	/** A failure: the message for the user, and a code under data.message (read by share/receive). */
	static JSONObject fail(String message, String code) throws JSONException {
		JSONObject data = new JSONObject();
		data.put("message", code);
		data.put("errorCode", 1);
		JSONObject answer = new JSONObject();
		answer.put("success", false);
		answer.put("errorMessage", message);
		answer.put("data", data);
		return answer;
	}

	private Object route(Request r) throws Exception {
		String path = r.path.toLowerCase(Locale.ROOT);
		if (path.startsWith("img/"))
			return image(r.path.substring(4));
		switch (path) {
			case "sections/getallandtitles2":
				return sections(r);
			case "contents/getbysectionid2":
				return sectionContents(r);
			case "contents/getnewbysectionid":
				return newContents(r);
			case "contents/getbyarticleid":
				return byArticleId(r);
			case "contents/getbykeywords":
				return search(r, r.param("Keywords"));
			case "contents/getbyword":
				return search(r, r.param("Word"));
			case "contents/getmetadata":
				return metadata(r);
			case "contents/getreceivedarticles":
				return receivedArticles(r);
			case "contents/receivearticle":
				return receiveArticle(r);
			case "contents/sharearticle":
				return shareArticle(r);
			case "contents/acquirefreequota":
				return freeQuota(r);
			case "contents/getttsaudiobycontentid":
				return ttsAudio(r);
			case "contents/getrelatedwords":
				return relatedWords(r);
			case "contents/getcomments":
				return comments(r);
			case "bookmark/getbookmarks":
				return bookmarks(r);
			case "bookmark/updbookmark":
				return updateBookmark(r);
			case "product/getall":
				return ok(new JSONObject().put("products", new JSONArray(products)));
			case "pushmsg/getnewpushmessage":
				return pushMessages(r);
			case "reports/add":
				return record(r, reports, "Eventtype");
			case "others/logger":
				return record(r, logs, "LogType");
			case "others/imagecache":
				return imageCache(r);
			case "others/privacy":
				return html("隱私權政策", "<p>本服務僅於您的裝置與本伺服器之間傳送閱讀所需的資料。</p><p>This is the privacy page of the content server stand-in.</p>");
			case "pages/pagecontrollers/articlepreview.aspx":
				return preview(r);
			case "purchases/add":
				return addPurchase(r);
			case "user/add":
				return register(r);
			case "user/login":
				return signIn(r);
			case "user/checkstatus":
				return checkStatus(r);
			case "user/islogin":
				return isLogin(r);
			case "user/qrypwd":
				return passwordMail(r);
			case "user/changelocation":
				return changeLocation(r);
			case "locations/getall":
				return ok(new JSONObject().put("Locations", new JSONArray(locations).toString()));
			case "clipboards/add":
				return addClipBoard(r);
			case "clipboardcontents/add":
				return addClip(r);
			case "clipboardcontents/remove":
				return removeClip(r);
			default:
				return null;
		}
	}

	// ---------------------------------------------------------------- who asks

	/** The signed-in member: MemberToken or Token parameter, else the MemberToken cookie. */
	private Member member(Request r) {
		String token = r.param("MemberToken");
		if (token.length() == 0)
			token = r.param("Token");
		if (token.length() == 0 && r.cookies.get("MemberToken") != null)
			token = r.cookies.get("MemberToken");
		return token.length() == 0 ? null : membersByToken.get(token);
	}

	/** Per member when one is signed in, else per device (IssuedID cookie). */
	private Visitor visitor(Request r) {
		Member m = member(r);
		String key = m != null ? "member:" + m.id : "device:" + r.issuedId;
		Visitor v = visitors.get(key);
		if (v == null) {
			v = new Visitor();
			v.quota = freeQuota;
			visitors.put(key, v);
		}
		return v;
	}

	// ---------------------------------------------------------------- contents

	private String base() {
		return url;
	}

	private JSONObject articleJson(Article a) throws JSONException {
		JSONObject s = a.seed;
		JSONObject section = sections.get(a.sectionId);
		JSONObject o = new JSONObject();
		o.put("ID", Integer.parseInt(a.id));
		o.put("SectionID", a.sectionId);
		o.put("SectionType", section == null ? "0" : section.optString("SectionType", "0"));
		o.put("Category", section == null ? "" : section.optString("Name"));
		o.put("Title", a.title);
		o.put("Subtitle", s.optString("Subtitle", ""));
		o.put("Author", s.optString("Author", ""));
		o.put("Abstract", s.optString("Abstract", ""));
		o.put("Source", "Reader");
		o.put("IssueNo", s.optString("IssueNo", ""));
		o.put("Type", a.type);
		o.put("Status", "1");
		o.put("DateTime", a.dateTime);
		o.put("UpdateTime", a.updateTime);
		o.put("OverallUpdateTime", a.updateTime);
		if (a.img.length() > 0) {
			o.put("Img", base() + a.img);
			o.put("ContentImg", base() + a.img);
			o.put("ThumbNailUrl", base() + a.img);
			o.put("Img_width", a.imgWidth);
			o.put("Img_height", a.imgHeight);
		}
		o.put("ImgDesc", s.optString("ImgDesc", ""));
		o.put("CouldSaveImage", s.optInt("CouldSaveImage", 1));
		o.put("ContentHtml", a.encrypted);
		o.put("ContentPreview", encryptBody(a.title, a.preview));
		if (a.limitDateTime != null)
			o.put("LimitDateTime", String.valueOf(a.limitDateTime));
		Integer click = clicks.get(a.id);
		o.put("Click", click == null ? 0 : click);
		o.put("Likes", String.valueOf(s.optInt("Likes", 0)));
		o.put("Replies", String.valueOf(a.comments.length()));
		String link = s.optString("LinkUrl", "");
		o.put("LinkUrl", link.isEmpty() || link.contains("://") ? link : base() + link);
		o.put("URL", base() + "Pages/PageControllers/ArticlePreview.aspx?articleId=" + a.id);
		o.put("OrderWeight", "0");
		return o;
	}

	/** Free in the app's paywall (ArticleContentView.isAuthrizedPass): a Type that is neither level. */
	static boolean isFree(Article a) {
		return a.type.length() > 0 && !a.type.equals(TYPE_MEMBER) && !a.type.equals(TYPE_SUBSCRIBER);
	}

	private static JSONObject contents(List<JSONObject> items) throws JSONException {
		return new JSONObject().put("Contents", new JSONArray(items));
	}

	private List<JSONObject> toJson(List<Article> list) throws JSONException {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Article a : list)
			out.add(articleJson(a));
		return out;
	}

	private static <T> List<T> page(List<T> list, int offset, int limit) {
		if (offset < 0)
			offset = 0;
		if (offset >= list.size())
			return new ArrayList<T>();
		int end = limit <= 0 ? list.size() : Math.min(list.size(), offset + limit);
		return new ArrayList<T>(list.subList(offset, end));
	}

	private static final Comparator<Article> NEWEST_FIRST = new Comparator<Article>() {
		@Override
		public int compare(Article a, Article b) {
			int c = Long.compare(b.date, a.date);
			return c != 0 ? c : Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id));
		}
	};

	private List<Article> articlesOf(String sectionId) {
		List<Article> list = new ArrayList<Article>();
		for (Article a : articles.values())
			if (a.sectionId.equals(sectionId))
				list.add(a);
		Collections.sort(list, NEWEST_FIRST);
		return list;
	}

	private JSONObject sections(Request r) throws JSONException {
		int titles = r.intParam("limit", 0);
		if (titles <= 0)
			titles = 5;
		JSONArray list = new JSONArray();
		int oid = 0;
		for (JSONObject s : sections.values()) {
			List<Article> items = articlesOf(s.getString("ID"));
			long updated = 0;
			JSONArray titleList = new JSONArray();
			for (Article a : items) {
				updated = Math.max(updated, a.updated);
				if (titleList.length() < titles)
					titleList.put(new JSONObject().put("ID", a.id).put("Title", a.title));
			}
			JSONObject o = new JSONObject();
			o.put("ID", s.getString("ID"));
			o.put("SectionID", s.getString("ID"));
			o.put("Name", s.getString("Name"));
			o.put("keywords", s.optString("Keywords", ""));
			o.put("img", s.has("Img") ? base() + s.getString("Img") : "");
			o.put("url", s.optString("Url", ""));
			o.put("sectiontype", s.optInt("SectionType", 0));
			o.put("OID", oid++);
			JSONArray products = new JSONArray();
			JSONArray seedProducts = s.optJSONArray("Products");
			for (int i = 0; seedProducts != null && i < seedProducts.length(); i++)
				products.put(new JSONObject().put("ProductID", seedProducts.getString(i)));
			o.put("products", products);
			o.put("isActive", 1);
			o.put("ChannelKey", s.optString("ChannelKey", ""));
			o.put("contentExpireInterval", s.optString("ContentExpireInterval", ""));
			o.put("description", s.optString("Description", ""));
			o.put("imageDisplayType", s.optString("ImageDisplayType", "Normal"));
			if (updated > 0) {
				o.put("overallUpdateTime", restTime(updated));
				o.put("statisticUpdateTime", restTime(updated));
			}
			o.put("Titles", titleList);
			list.put(o);
		}
		// the visitor's own clipboards, as sections of type 2
		for (Map.Entry<Integer, String> board : visitor(r).clipBoards.entrySet()) {
			JSONObject o = new JSONObject();
			o.put("ID", String.valueOf(board.getKey()));
			o.put("SectionID", String.valueOf(board.getKey()));
			o.put("Name", board.getValue());
			o.put("sectiontype", 2);
			o.put("OID", oid++);
			o.put("isActive", 1);
			list.put(o);
		}
		return ok(new JSONObject().put("Sections", list));
	}

	private Object sectionContents(Request r) throws JSONException {
		String sectionId = r.param("SectionID");
		List<Article> list;
		if (sections.containsKey(sectionId)) {
			list = articlesOf(sectionId);
			if ("ID".equalsIgnoreCase(r.param("Sort"))) {
				Collections.sort(list, new Comparator<Article>() {
					@Override
					public int compare(Article a, Article b) {
						return Integer.compare(Integer.parseInt(b.id), Integer.parseInt(a.id));
					}
				});
			}
		} else if (clipBoardOwned(r, sectionId)) {
			list = clippedArticles(Integer.parseInt(sectionId));
		} else {
			return fail("查無此頻道：" + sectionId, "Section_NotFound");
		}
		int offset = r.intParam("Offset", 0);
		String anchor = r.param("ArticleID");
		if (anchor.length() > 0 && offset > 0) {
			// the anchor is the newest article the app holds: the offset counts from it, so articles
			// published since do not shift the pages
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).id.equals(anchor)) {
					offset += i;
					break;
				}
			}
		}
		return ok(contents(toJson(page(list, offset, r.intParam("Limit", 10)))));
	}

	/** Articles changed after updateTime, or (without it) dated after OldestContentDate. */
	private Object newContents(Request r) throws JSONException {
		String sectionId = r.param("SectionID");
		if (!sections.containsKey(sectionId))
			return fail("查無此頻道：" + sectionId, "Section_NotFound");
		long updatedAfter = parseTime(r.param("updateTime"));
		long datedAfter = parseTime(r.param("OldestContentDate"));
		List<Article> list = new ArrayList<Article>();
		for (Article a : articlesOf(sectionId)) {
			if (updatedAfter >= 0 ? a.updated > updatedAfter : datedAfter < 0 || a.date > datedAfter)
				list.add(a);
		}
		JSONObject data = contents(toJson(list));
		data.put("UpdateServerTime", System.currentTimeMillis());
		return ok(data);
	}

	private Object byArticleId(Request r) throws JSONException {
		Article a = articles.get(r.param("ArticleID"));
		if (a == null)
			return fail("查無此文章：" + r.param("ArticleID"), "Article_NotFound");
		Integer click = clicks.get(a.id);
		clicks.put(a.id, click == null ? 1 : click + 1);
		List<JSONObject> one = new ArrayList<JSONObject>();
		one.add(articleJson(a));
		return ok(contents(one));
	}

	/** Every word of the query (split at spaces and commas) in title, subtitle, abstract, text or keywords. */
	private List<Article> find(String query) {
		List<Article> found = new ArrayList<Article>();
		String[] words = query.toLowerCase(Locale.ROOT).trim().split("[\\s,，]+");
		if (query.trim().length() == 0)
			return found;
		for (Article a : articles.values()) {
			String haystack = (a.title + " " + a.seed.optString("Subtitle", "") + " " + a.seed.optString("Abstract", "") + " "
					+ a.text + " " + a.keywords).toLowerCase(Locale.ROOT);
			boolean all = true;
			for (String word : words)
				all &= haystack.contains(word);
			if (all)
				found.add(a);
		}
		Collections.sort(found, NEWEST_FIRST);
		return found;
	}

	private Object search(Request r, String query) throws JSONException {
		if (query.length() == 0)
			return fail("請輸入關鍵字", "Keyword_Empty");
		List<Article> found = find(query);
		JSONObject data = contents(toJson(page(found, r.intParam("Offset", 0), r.intParam("Limit", 0))));
		data.put("Total", found.size());
		return ok(data);
	}

	private Object metadata(Request r) throws JSONException {
		Article a = articles.get(r.param("ID"));
		if (a == null)
			return fail("查無此文章：" + r.param("ID"), "Article_NotFound");
		JSONArray related = new JSONArray();
		for (Article other : articles.values()) {
			if (other == a)
				continue;
			for (String k : a.keywords) {
				if (other.keywords.contains(k)) {
					related.put(new JSONObject().put("ID", other.id).put("Title", other.title));
					break;
				}
			}
		}
		Integer click = clicks.get(a.id);
		JSONObject m = new JSONObject();
		m.put("Likes", a.seed.optInt("Likes", 0));
		m.put("Dislikes", 0);
		m.put("Clicks", click == null ? 0 : click);
		m.put("Shares", countShares(a.id));
		m.put("LikeStatus", 0);
		m.put("IsLiked", "false");
		m.put("CanLike", "false");
		m.put("Keywords", new JSONArray(a.keywords).toString());
		m.put("RelatedContents", related.toString());
		return ok(new JSONObject().put("Metadata", m.toString()));
	}

	private int countShares(String articleId) {
		int n = 0;
		for (String[] gift : gifts.values())
			if (gift[0].equals(articleId))
				n++;
		return n;
	}

	private Object comments(Request r) throws JSONException {
		Article a = articles.get(r.param("ID"));
		if (a == null)
			return fail("查無此文章：" + r.param("ID"), "Article_NotFound");
		return ok(new JSONObject().put("Comments", a.comments.toString()));
	}

	/** Other keywords of the articles that match the word. */
	private Object relatedWords(Request r) throws JSONException {
		String word = r.param("Word");
		if (word.length() == 0)
			return fail("請輸入關鍵字", "Keyword_Empty");
		List<String> words = new ArrayList<String>();
		for (Article a : find(word))
			for (String k : a.keywords)
				if (!k.equalsIgnoreCase(word) && !words.contains(k))
					words.add(k);
		return ok(new JSONObject().put("Keywords", new JSONArray(words).toString()));
	}

	/** queryonly=1 only tells the count; otherwise one free article is taken while any are left. */
	private Object freeQuota(Request r) throws JSONException {
		Visitor v = visitor(r);
		boolean queryOnly = "1".equals(r.param("queryonly"));
		JSONObject data = new JSONObject();
		if (!queryOnly && v.quota > 0) {
			v.quota--;
			data.put("exceeded", 0);
			data.put("expiredTime", System.currentTimeMillis() + freeQuotaMillis);
			data.put("messageDetail", "本次免費閱讀，剩餘 " + v.quota + " 篇");
		} else {
			data.put("exceeded", v.quota > 0 ? 0 : 1);
			data.put("expiredTime", 0L);
			data.put("messageDetail", v.quota > 0 ? "剩餘免費閱讀 " + v.quota + " 篇" : "免費閱讀篇數已用完");
		}
		data.put("quota", v.quota);
		return ok(data);
	}

	private Object shareArticle(Request r) throws JSONException {
		Article a = articles.get(r.param("ArticleID"));
		if (a == null)
			return fail("查無此文章：" + r.param("ArticleID"), "Article_NotFound");
		Visitor v = visitor(r);
		if (v.shares >= shareLimit)
			return fail("分享篇數已達上限", "ShareArticle_LimitExcessed");
		v.shares++;
		String token = newToken(12);
		gifts.put(token, new String[]{a.id, r.param("Authed")});
		return ok(new JSONObject().put("giftToken", token).put("message", "OK"));
	}

	private Object receiveArticle(Request r) throws JSONException {
		String[] gift = gifts.get(r.param("GiftToken"));
		if (gift == null)
			return fail("此分享連結無效", "GiftToken_NotFound");
		Article a = articles.get(gift[0]);
		Visitor v = visitor(r);
		boolean known = false;
		for (Object[] item : v.received)
			known |= item[0].equals(a.id);
		if (!known)
			v.received.add(new Object[]{a.id, System.currentTimeMillis()});
		List<JSONObject> one = new ArrayList<JSONObject>();
		JSONObject o = articleJson(a);
		o.put("ReceiveTime", restTime(System.currentTimeMillis()));
		o.put("RecieveTime", restTime(System.currentTimeMillis()));
		one.add(o);
		JSONObject data = contents(one);
		data.put("Authed", gift[1].length() > 0 ? gift[1] : "1");
		// the app opens a newly received article, and the received tab for one already received
		data.put("message", known ? "1" : "0");
		return ok(data);
	}

	private Object receivedArticles(Request r) throws JSONException {
		long after = parseTime(r.param("updateTime"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Object[] item : visitor(r).received) {
			if ((Long) item[1] > after) {
				JSONObject o = articleJson(articles.get((String) item[0]));
				o.put("ReceiveTime", restTime((Long) item[1]));
				o.put("RecieveTime", restTime((Long) item[1]));
				list.add(o);
			}
		}
		JSONObject data = contents(page(list, r.intParam("Offset", 0), r.intParam("Limit", 0)));
		data.put("UpdateServerTime", System.currentTimeMillis());
		return ok(data);
	}

	/** A short silent WAV whose length follows the text read aloud (no speech engine here). */
	private Object ttsAudio(Request r) {
		Article a = articles.get(r.param("ArticleID"));
		if (a == null)
			return new Page(404, "text/plain", new byte[0]);
		int chars = a.title.length() + a.seed.optString("Abstract", "").length() + a.text.length();
		int rate = 8000;
		int samples = Math.min(rate * 10, rate / 2 + chars * rate / 12);
		byte[] wav = new byte[44 + samples];
		String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
		int[] at = {0, 8, 12, 36};
		for (int i = 0; i < tags.length; i++)
			System.arraycopy(tags[i].getBytes(StandardCharsets.US_ASCII), 0, wav, at[i], 4);
		putLe(wav, 4, 36 + samples);
		putLe(wav, 16, 16);
		wav[20] = 1; // PCM
		wav[22] = 1; // mono
		putLe(wav, 24, rate);
		putLe(wav, 28, rate);
		wav[32] = 1;
		wav[34] = 8;
		putLe(wav, 40, samples);
		java.util.Arrays.fill(wav, 44, wav.length, (byte) 0x80);
		return new Page(200, "audio/wav", wav);
	}

	private static void putLe(byte[] b, int at, int value) {
		for (int i = 0; i < 4; i++)
			b[at + i] = (byte) (value >> (8 * i));
	}

	private Object preview(Request r) {
		Article a = articles.get(r.param("articleId"));
		if (a == null)
			return html("查無此文章", "");
		return html(a.title, "<p>" + escape(a.seed.optString("Abstract", "")) + "</p>" + (isFree(a) ? a.html : a.preview));
	}

	// ---------------------------------------------------------------- bookmarks

	private Object bookmarks(Request r) throws JSONException {
		long after = parseTime(r.param("updateTime"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Map.Entry<String, Object[]> e : visitor(r).bookmarks.entrySet()) {
			Object[] mark = e.getValue();
			if ((Long) mark[2] <= after)
				continue;
			Article a = articles.get(e.getKey());
			JSONObject o = a != null ? articleJson(a) : new JSONObject().put("ID", e.getKey());
			if (mark[0] != null)
				o.put("SectionID", mark[0]);
			o.put("BookmarkStatus", mark[1]);
			o.put("BookmarkUpdateTime", restTime((Long) mark[2]));
			list.add(o);
		}
		JSONObject data = contents(list);
		data.put("UpdateServerTime", System.currentTimeMillis());
		return ok(data);
	}

	/** Status "1" keeps the article, "0" drops it; both are kept with their time for the sync. */
	private Object updateBookmark(Request r) throws JSONException {
		String id = r.param("ArticleID");
		if (!articles.containsKey(id))
			return fail("查無此文章：" + id, "Article_NotFound");
		String status = r.param("Status");
		if (!"1".equals(status) && !"0".equals(status))
			return fail("Status 須為 1 或 0", "Status_Invalid");
		String section = r.param("SectionID");
		Map<String, Object[]> marks = visitor(r).bookmarks;
		marks.remove(id);
		marks.put(id, new Object[]{section.length() > 0 ? section : articles.get(id).sectionId, status, System.currentTimeMillis()});
		return ok(new JSONObject().put("UpdateServerTime", System.currentTimeMillis()));
	}

	// ---------------------------------------------------------------- members

	private static JSONObject memberJson(Member m) throws JSONException {
		JSONObject o = new JSONObject();
		o.put("MemberID", m.id);
		o.put("Email", m.email);
		o.put("Name", m.name);
		o.put("Level", m.level);
		o.put("AccountType", "Customer");
		o.put("ResultCode", "1");
		if (m.token != null)
			o.put("Token", m.token);
		return o;
	}

	private Object register(Request r) throws JSONException {
		String email = r.param("Email");
		String password = r.param("Password");
		if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
			return fail("Email 格式不正確", "Email_Invalid");
		if (password.length() < 4)
			return fail("密碼至少需要 4 個字元", "Password_TooShort");
		if (membersByEmail.containsKey(email.toLowerCase(Locale.ROOT)))
			return fail("此 Email 已經註冊", "Email_Exists");
		Member m = addMember(email, password, r.param("Name"), "1");
		return ok(memberJson(m));
	}

	private Object signIn(Request r) throws JSONException {
		Member m = membersByEmail.get(r.param("Email").toLowerCase(Locale.ROOT));
		if (m == null || !m.password.equals(r.param("Password")))
			return fail("帳號或密碼錯誤", "Login_Failed");
		if (m.token != null)
			membersByToken.remove(m.token);
		m.token = newToken(16);
		membersByToken.put(m.token, m);
		r.responseHeaders.add("Set-Cookie", "MemberToken=" + m.token + "; Path=/");
		return ok(memberJson(m));
	}

	private Object checkStatus(Request r) throws JSONException {
		Member m = member(r);
		if (m == null || (r.param("Email").length() > 0 && !m.email.equalsIgnoreCase(r.param("Email"))))
			return fail("會員登入已失效，請重新登入", "Token_Invalid");
		return ok(memberJson(m));
	}

	private Object isLogin(Request r) throws JSONException {
		Member m = member(r);
		if (m == null)
			return fail("尚未登入", "NotLogin");
		return ok(memberJson(m));
	}

	private Object passwordMail(Request r) throws JSONException {
		Member m = membersByEmail.get(r.param("Email").toLowerCase(Locale.ROOT));
		if (m == null)
			return fail("查無此 Email", "Email_NotFound");
		passwordMails.add(m.email);
		return ok(new JSONObject().put("Email", m.email));
	}

	private Object changeLocation(Request r) throws JSONException {
		String code = r.param("Code");
		for (JSONObject l : locations) {
			if (l.getString("Code").equalsIgnoreCase(code)) {
				visitor(r).location = l.getString("Code");
				return ok(new JSONObject().put("Code", l.getString("Code")).put("Name", l.getString("Name")));
			}
		}
		return fail("查無此地區：" + code, "Location_NotFound");
	}

	// ---------------------------------------------------------------- clipboards

	private boolean clipBoardOwned(Request r, String id) {
		try {
			return visitor(r).clipBoards.containsKey(Integer.parseInt(id));
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private List<Article> clippedArticles(int clipBoardId) {
		List<Article> list = new ArrayList<Article>();
		List<Clip> all = new ArrayList<Clip>(clips.values());
		Collections.reverse(all);
		for (Clip c : all)
			if (c.clipBoardId == clipBoardId)
				list.add(articles.get(c.contentId));
		return list;
	}

	private Object addClipBoard(Request r) throws JSONException {
		String name = r.param("Name");
		if (name.length() == 0)
			return fail("請輸入名稱", "Name_Empty");
		int id = nextClipBoardId++;
		visitor(r).clipBoards.put(id, name);
		return ok(new JSONObject().put("ID", id).put("Name", name));
	}

	private Object addClip(Request r) throws JSONException {
		String board = r.param("ClipBoardID");
		String contentId = r.param("ContentID");
		if (!clipBoardOwned(r, board))
			return fail("查無此剪貼簿：" + board, "ClipBoard_NotFound");
		if (!articles.containsKey(contentId))
			return fail("查無此文章：" + contentId, "Article_NotFound");
		for (Clip c : clips.values())
			if (c.clipBoardId == Integer.parseInt(board) && c.contentId.equals(contentId))
				return ok(new JSONObject().put("ID", c.id));
		Clip c = new Clip();
		c.id = nextClipId++;
		c.clipBoardId = Integer.parseInt(board);
		c.contentId = contentId;
		clips.put(c.id, c);
		return ok(new JSONObject().put("ID", c.id));
	}

	private Object removeClip(Request r) throws JSONException {
		Clip c;
		try {
			c = clips.get(Integer.parseInt(r.param("ID")));
		} catch (NumberFormatException e) {
			c = null;
		}
		if (c == null || !clipBoardOwned(r, String.valueOf(c.clipBoardId)))
			return fail("查無此項目：" + r.param("ID"), "Clip_NotFound");
		clips.remove(c.id);
		return ok(new JSONObject());
	}

	// ---------------------------------------------------------------- others

	private Object pushMessages(Request r) throws JSONException {
		long after = parseTime(r.param("updateTime"));
		JSONArray list = new JSONArray();
		for (JSONObject m : pushMessages)
			if (parseTime(m.getString("updateTime")) > after)
				list.put(m);
		return ok(new JSONObject().put("pushMessages", list));
	}

	private Object record(Request r, List<Map<String, String>> to, String required) throws JSONException {
		if (r.param(required).length() == 0)
			return fail(required + " 不可空白", required + "_Empty");
		Map<String, String> entry = new LinkedHashMap<String, String>(r.params);
		to.add(entry);
		return ok(new JSONObject());
	}

	private Object addPurchase(Request r) throws JSONException {
		String product = r.param("ProductId");
		for (JSONObject p : products) {
			if (p.getString("ExtProductId").equals(product)) {
				purchases.add(new LinkedHashMap<String, String>(r.params));
				return ok(new JSONObject().put("ProductId", product));
			}
		}
		return fail("查無此商品：" + product, "Product_NotFound");
	}

	private Object image(String name) throws IOException {
		if (name.contains("/") || name.contains("..") || !name.endsWith(".png"))
			return null;
		File file = new File(new File(dir, "img"), name);
		if (!file.isFile())
			return null;
		return new Page(200, "image/png", Files.readAllBytes(file.toPath()));
	}

	/** Images of this server only (no network here); the size options are not applied. */
	private Object imageCache(Request r) throws IOException {
		try {
			URI target = new URI(r.param("URL"));
			URI own = new URI(url);
			String images = own.getPath() + "img/";
			if (target.getPort() == own.getPort() && target.getPath() != null && target.getPath().startsWith(images))
				return image(target.getPath().substring(images.length()));
		} catch (Exception e) {
			// not one of ours
		}
		return null;
	}
}
