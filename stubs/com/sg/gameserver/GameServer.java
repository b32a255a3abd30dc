// Stand-in for the game's server program, which can't be had here: one plain program on 127.0.0.1.
// Its HTTP part answers what the game sends over HTTP (HttpClient: GET http://host:port/?<URL-safe
// Base64 of "Name#arg#...">; the reply is "field#field...", the HTTP status is the result code):
// Config (the title's version check) and ServerNotice; it serves the notice zip (daydayup_notice.zip,
// with the notice.txt BroadcastGroup reads) and the resource zip (daydayup.zip) that FileClient
// downloads, and answers ChannelClient's GET /WebTest/GameQuery?<game>_<version>_<channel>.
// Settings (system properties): port (25852), versionCode (7000), versionName (v1.1.0),
// noticeVersion (1), notice (the notice text; %分割线% splits paragraphs, %翻页% pages),
// checkServer (host:port of the check server, default this server), rate (download speed in bytes a
// second, 0 = as fast as it goes, so that a download can be watched).
package com.sg.gameserver;

import com.sg.zalteZo.request.ResponseState;
import com.sg.zalteZo.request.StringUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.Base64;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GameServer {
	private final int versionCode;
	private final String versionName;
	private final int noticeVersion;
	private final String notice;
	private final String checkServer;
	private final int rate;
	/** daydayup.zip and daydayup_notice.zip, made from the settings at the start. */
	private final byte[] resourceZip;
	private final byte[] noticeZip;
	private HttpServer http;

	public GameServer(Properties settings) throws IOException {
		versionCode = Integer.parseInt(settings.getProperty("versionCode", "7000"));
		versionName = settings.getProperty("versionName", "v1.1.0");
		noticeVersion = Integer.parseInt(settings.getProperty("noticeVersion", "1"));
		notice = settings.getProperty("notice", "版本" + versionName + "公告%分割线%第" + noticeVersion
				+ "版公告, 资源版本" + versionCode + "%翻页%祝您游戏愉快");
		checkServer = settings.getProperty("checkServer");
		rate = Integer.parseInt(settings.getProperty("rate", "0"));
		resourceZip = zip("version.txt", versionCode + " " + versionName);
		noticeZip = zip("notice.txt", notice);
	}

	/** Listens on 127.0.0.1 at the port (0: a free one) and returns the port. */
	public int start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.createContext("/WebTest/GameQuery", this::gameQuery);
		http.start();
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws Exception {
		GameServer server = new GameServer(System.getProperties());
		int port = server.start(Integer.parseInt(System.getProperty("port", "25852")));
		System.out.println("game server stand-in on 127.0.0.1:" + port);
		// the server side (ServerSide): database, session sync, RMI and the console, whose shutdown ends it all
		ServerSide.start(Integer.getInteger("userId", 10000), 0, 0).awaitShutdown();
		server.stop();
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.equals("/daydayup.zip")) {
			send(ex, resourceZip);
		} else if (path.equals("/daydayup_notice.zip")) {
			send(ex, noticeZip);
		} else if (!path.equals("/") || ex.getRequestURI().getRawQuery() == null) {
			reply(ex, 404, new byte[0]);
		} else {
			String request;
			try {
				request = new String(Base64.getUrlDecoder().decode(ex.getRequestURI().getRawQuery()), StandardCharsets.UTF_8);
			} catch (IllegalArgumentException e) {
				reply(ex, ResponseState.NOT_HTTP_REQUEST, null);
				return;
			}
			System.out.println("request " + request);
			String[] fields = request.split("#");
			String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
			if (fields[0].equals("Config") && fields.length == 1) {
				// the resource zip's MD5 goes in the field the client names apkFileName, the notice's
				// version name in serverNoticeFileName: FileClient takes them so
				reply(ex, ResponseState.OK, StringUtil.build(versionCode, versionName, base + "daydayup.zip",
						md5(resourceZip), checkServer != null ? checkServer : ex.getLocalAddress().getHostString() + ":"
						+ http.getAddress().getPort(), noticeVersion, "v" + noticeVersion, base + "daydayup_notice.zip"));
			} else if (fields[0].equals("ServerNotice") && fields.length == 2 && fields[1].matches("-?\\d+")) {
				reply(ex, ResponseState.OK, notice);
			} else {
				// 1xx codes (BASE64_ERROR, REQUEST_COMMAND_ERROR) are interim in HTTP and would not end the reply
				reply(ex, fields[0].matches("Config|ServerNotice") ? ResponseState.REQUEST_PARAMS_ERROR
						: ResponseState.NOT_HTTP_REQUEST, null);
			}
		}
	}

	/** &lt;game&gt;_&lt;version&gt;_&lt;channel&gt; → game#channel#latest version name#whether the asked one differs. */
	private void gameQuery(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getRawQuery();
		String[] q = query == null ? new String[0] : query.split("_");
		if (q.length != 3) {
			reply(ex, ResponseState.REQUEST_PARAMS_ERROR, null);
		} else {
			reply(ex, ResponseState.OK, StringUtil.build(q[0], q[2], versionName, !versionName.equals("v" + q[1])));
		}
	}

	private static void reply(HttpExchange ex, ResponseState state, String body) throws IOException {
		reply(ex, state.getCode(), (body != null ? body : state.getMessage()).getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** A file, at the rate set. */
	private void send(HttpExchange ex, byte[] file) throws IOException {
		System.out.println("file " + ex.getRequestURI().getPath());
		ex.sendResponseHeaders(200, file.length);
		try (OutputStream out = ex.getResponseBody()) {
			int step = rate > 0 ? Math.max(1, rate / 10) : file.length;
			for (int i = 0; i < file.length; i += step) {
				out.write(file, i, Math.min(step, file.length - i));
				out.flush();
				if (rate > 0) {
					Thread.sleep(100);
				}
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static byte[] zip(String name, String text) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			ZipEntry entry = new ZipEntry(name);
			// a fixed time, so that the same settings give the same bytes (and MD5) at every start
			entry.setTimeLocal(LocalDateTime.of(2000, 1, 1, 0, 0));
			zip.putNextEntry(entry);
			zip.write(text.getBytes(StandardCharsets.UTF_8));
		}
		return bytes.toByteArray();
	}

	private static String md5(byte[] b) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(b)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
