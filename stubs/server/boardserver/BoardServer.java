// BoardServer: a small stand-in for the app's online board and chart server (top10 search chart,
// shared setups with their pictures), for tests and manual runs. State is kept in memory only and
// every answer is computed from what was sent to it. Plain JDK, one file, no other project classes.
//
// Start by hand from the project root (SM00.png is read from stubs/server/ relative to it):
//	java stubs/server/boardserver/BoardServer.java 8080
// then point the app's JVM at it as an HTTP proxy: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080
// (the host in the URL is ignored, requests are served by path).
//
// Endpoints (under /db/kpopboard/):
//	top10input.php?mode=&value=&mid=	records one search for value
//	top10.php?day=now|week			<data><local rank title name/>...</data>, most searched in the last hour / 7 days
//	ShareSave.php (POST form or GET query)	stores one setup, answers its new no
//	ShareLoad.php?cnt=&max=&ios=		<data><local rank no name title ... datetime/>...</data>, newest first, page cnt
//	images/KP<no>, images/SM<no>, images/SM00	stored picture, its thumbnail (same bytes), placeholder
package boardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BoardServer {
	static final String BASE = "/db/kpopboard/";
	static final String[] FIELDS = {"name", "title", "os", "scale", "imgX", "imgY", "colorno", "red", "green", "blue",
		"tscale", "tspeed", "imgset", "font", "effect", "ps", "posX", "posY", "sel"};
	static final long HOUR = 3600_000L, WEEK = 7 * 24 * HOUR;
	static final int MAX_BODY = 32 << 20, TOP = 100;
	static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final Path PLACEHOLDER = Path.of("stubs", "server", "SM00.png");

	record Search(String value, long at) {}
	record Share(int no, Map<String, String> fields, byte[] image, String datetime) {}

	// Package-private so tests in this package can move time to check the one-hour and seven-day windows.
	volatile Clock clock = Clock.systemDefaultZone();
	private final List<Search> searches = new ArrayList<>();	// guarded by this
	private final List<Share> shares = new ArrayList<>();		// guarded by this, oldest first, no = index + 1
	private HttpServer server;
	private ExecutorService executor;

	public static BoardServer start(int port) throws IOException {
		BoardServer b = new BoardServer();
		b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		b.executor = Executors.newCachedThreadPool();
		b.server.setExecutor(b.executor);
		b.server.createContext("/", b::handle);
		b.server.start();
		return b;
	}

	public int port() { return server.getAddress().getPort(); }

	public void stop() { server.stop(0); executor.shutdownNow(); }

	public static void main(String[] args) throws IOException {
		BoardServer b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("BoardServer listening on 127.0.0.1:" + b.port());
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();	// works for absolute (proxy) and relative URIs
			if (path == null || !path.startsWith(BASE)) { send(ex, 404, "text/plain; charset=utf-8", "not found"); return; }
			String p = path.substring(BASE.length());
			Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
			switch (p) {
				case "top10input.php" -> top10input(ex, q);
				case "top10.php" -> top10(ex, q);
				case "ShareSave.php" -> shareSave(ex, q);
				case "ShareLoad.php" -> shareLoad(ex, q);
				default -> {
					if (p.startsWith("images/")) image(ex, p.substring(7));
					else send(ex, 404, "text/plain; charset=utf-8", "not found");
				}
			}
		} catch (IllegalArgumentException e) {	// malformed %-escape in a query or form body
			send(ex, 400, "text/plain; charset=utf-8", "bad request: " + e.getMessage());
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain; charset=utf-8", "error: " + e);
		} finally {
			ex.close();
		}
	}

	// ---- chart ----

	void top10input(HttpExchange ex, Map<String, String> q) throws IOException {
		String v = q.getOrDefault("value", "").trim();
		if (v.isEmpty()) { send(ex, 200, "text/plain; charset=utf-8", "ignored: empty value"); return; }
		long now = clock.millis();
		synchronized (this) {
			searches.removeIf(s -> s.at < now - WEEK);
			searches.add(new Search(v, now));
		}
		send(ex, 200, "text/plain; charset=utf-8", "ok");
	}

	void top10(HttpExchange ex, Map<String, String> q) throws IOException {
		long now = clock.millis(), from = now - ("week".equals(q.get("day")) ? WEEK : HOUR);
		Map<String, long[]> count = new HashMap<>();	// value -> {count, last search time}
		synchronized (this) {
			for (Search s : searches) if (s.at >= from) {
				long[] c = count.computeIfAbsent(s.value, k -> new long[2]);
				c[0]++; c[1] = Math.max(c[1], s.at);
			}
		}
		List<Map.Entry<String, long[]>> list = new ArrayList<>(count.entrySet());
		list.sort((a, b) -> a.getValue()[0] != b.getValue()[0] ? Long.compare(b.getValue()[0], a.getValue()[0])
			: a.getValue()[1] != b.getValue()[1] ? Long.compare(b.getValue()[1], a.getValue()[1]) : a.getKey().compareTo(b.getKey()));
		StringBuilder sb = xmlStart();
		for (int i = 0; i < Math.min(TOP, list.size()); i++) {
			String v = list.get(i).getKey();
			sb.append("\n<local rank=\"").append(i + 1).append('"');
			attr(sb, "title", v); attr(sb, "name", v);
			sb.append("/>");
		}
		sendXml(ex, sb);
	}

	// ---- shared setups ----

	void shareSave(HttpExchange ex, Map<String, String> q) throws IOException {
		Map<String, String> f = new HashMap<>(q);
		if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
			byte[] body = ex.getRequestBody().readNBytes(MAX_BODY + 1);
			if (body.length > MAX_BODY) { send(ex, 413, "text/plain; charset=utf-8", "too large"); return; }
			f.putAll(parse(new String(body, StandardCharsets.ISO_8859_1)));	// form body is ASCII; percent escapes carry the UTF-8
		}
		String name = f.getOrDefault("name", ""), title = f.getOrDefault("title", "");
		if (name.isEmpty() || title.isEmpty()) { send(ex, 400, "text/plain; charset=utf-8", "name and title are required"); return; }
		byte[] img = null;
		String b64 = f.get("image");
		if (b64 != null && !b64.isBlank()) {
			// an unescaped '+' arrives as a space after form decoding; Base64 has no spaces, so put it back
			try { img = Base64.getMimeDecoder().decode(b64.replace(' ', '+')); }
			catch (IllegalArgumentException e) { send(ex, 400, "text/plain; charset=utf-8", "bad image: " + e.getMessage()); return; }
			if (img.length == 0) img = null;
		}
		Map<String, String> kept = new LinkedHashMap<>();
		for (String k : FIELDS) kept.put(k, f.getOrDefault(k, ""));
		if (kept.get("imgset").isEmpty()) kept.put("imgset", img != null ? "1" : "0");
		String dt = LocalDateTime.now(clock).format(DT);
		int no;
		synchronized (this) {
			no = shares.size() + 1;
			shares.add(new Share(no, kept, img, dt));
		}
		send(ex, 200, "text/plain; charset=utf-8", String.valueOf(no));
	}

	void shareLoad(HttpExchange ex, Map<String, String> q) throws IOException {
		int cnt = Math.max(1, num(q.get("cnt"), 1)), max = num(q.get("max"), 10);
		if (max <= 0) max = 10;
		List<Share> snap;
		synchronized (this) { snap = new ArrayList<>(shares); }
		StringBuilder sb = xmlStart();
		long first = (long) (cnt - 1) * max;
		for (long i = first; i < first + max && i < snap.size(); i++) {
			Share s = snap.get(snap.size() - 1 - (int) i);	// newest first
			sb.append("\n<local rank=\"").append(i + 1).append("\" no=\"").append(s.no).append('"');
			for (Map.Entry<String, String> e : s.fields.entrySet()) attr(sb, e.getKey(), e.getValue());
			attr(sb, "datetime", s.datetime);
			sb.append("/>");
		}
		sendXml(ex, sb);
	}

	void image(HttpExchange ex, String name) throws IOException {
		byte[] b = null;
		if (name.equals("SM00")) {
			try { b = Files.readAllBytes(PLACEHOLDER); } catch (IOException e) { b = null; }
		} else if ((name.startsWith("KP") || name.startsWith("SM")) && name.length() > 2) {
			int no = num(name.substring(2), -1);
			synchronized (this) { if (no >= 1 && no <= shares.size()) b = shares.get(no - 1).image; }
		}
		if (b == null) { send(ex, 404, "text/plain; charset=utf-8", "no picture"); return; }
		String type = b.length >= 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G' ? "image/png"
			: b.length >= 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8 && (b[2] & 0xff) == 0xff ? "image/jpeg"
			: "application/octet-stream";
		send(ex, 200, type, b);
	}

	// ---- helpers ----

	static Map<String, String> parse(String raw) {
		Map<String, String> m = new HashMap<>();
		if (raw == null || raw.isEmpty()) return m;
		for (String part : raw.split("&")) {
			if (part.isEmpty()) continue;
			int i = part.indexOf('=');	// a malformed escape throws IllegalArgumentException: answered 400
			m.put(URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8),
				i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	static int num(String s, int def) {
		try { return s == null ? def : Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return def; }
	}

	static StringBuilder xmlStart() { return new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<data>"); }

	static void attr(StringBuilder sb, String k, String v) {
		sb.append(' ').append(k).append("=\"");
		for (int i = 0; i < v.length(); i++) {
			char c = v.charAt(i);
			switch (c) {
				case '&' -> sb.append("&amp;");
				case '<' -> sb.append("&lt;");
				case '>' -> sb.append("&gt;");
				case '"' -> sb.append("&quot;");
				case '\'' -> sb.append("&apos;");
				case '\t', '\n', '\r' -> sb.append("&#").append((int) c).append(';');	// survive attribute normalization
				default -> {
					if (Character.isSurrogate(c)) {	// keep valid pairs, drop lone halves
						if (Character.isHighSurrogate(c) && i + 1 < v.length() && Character.isLowSurrogate(v.charAt(i + 1))) sb.append(c).append(v.charAt(++i));
					} else if (c >= 0x20 && c != 0xfffe && c != 0xffff) sb.append(c);	// drop characters XML 1.0 forbids
				}
			}
		}
		sb.append('"');
	}

	static void sendXml(HttpExchange ex, StringBuilder sb) throws IOException {	// closes xmlStart's <data>; no rows gives <data></data>
		if (!sb.toString().endsWith("<data>")) sb.append('\n');
		send(ex, 200, "text/xml; charset=utf-8", sb.append("</data>\n").toString());
	}

	static void send(HttpExchange ex, int code, String type, String body) throws IOException {
		send(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		try (InputStream in = ex.getRequestBody()) { in.transferTo(OutputStream.nullOutputStream()); }	// drain any unread body
		ex.getResponseHeaders().set("Content-Type", type);
		boolean head = "HEAD".equalsIgnoreCase(ex.getRequestMethod());
		ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);	// 0 would mean chunked
		if (!head && body.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}
}
