/*
 * STAND-IN, not part of the app: it plays the third-party servers that the app talks to and that
 * cannot be had here. The captive portals (SFR, SFR FON, old Neuf, Free, Bouygues, SFR Gares,
 * Orange, Campus Angers, or an unknown one), the chilli gateway behind the SFR ones, the sites the
 * Internet check calls, the version server and the update download.
 *
 *   java stubs/PortalServer.java --portal sfr --account alice:secret [--account ...]
 *                                [--version stubs/version.json]
 *
 * --portal: sfr, sfr-fon, neuf, free, bouygues, gares, orange, campus, none (already online), or
 * unknown (any other name: a portal that no model of the app knows).
 * It listens on 127.0.0.1 (80, and 443, 8443, 8001, 8090 in HTTPS with a self-signed certificate
 * made at the first start and kept in stubs/portal.p12) and on the chilli address
 * 127.100.100.1:3990, so it runs as root. The app reaches it by name through stubs/hosts and
 * trusts its certificate through stubs/portal.p12:
 *   java -Djdk.net.hosts.file=stubs/hosts -Djavax.net.ssl.trustStore=stubs/portal.p12
 *        -Djavax.net.ssl.trustStorePassword=changeit -jar target/hwr.jar
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PortalServer {

	static final String UAMIP = "127.100.100.1";
	static final int UAMPORT = 3990;
	static final String[] HTTPS_HOSTS = { "hotspot.wifi.sfr.fr", "hotspot.neuf.fr", "wifi.free.fr", "hotspotwifi.bouyguestelecom.fr",
			"gare.wifi.sfr.fr", "ac.wifi.neuf.sfr.fr", "hautdebitmobile.orange.fr", "wifi.univ-angers.fr", "sfr.portal.fon.com",
			"version.example", "www.hotspot-vendor.example", "downloads.hotspot-vendor.example" };

	static String portal = "none";
	static final Map<String, String> accounts = new HashMap<>();
	static String versionFile = "stubs/version.json";
	/**
	 * There is one flag for all clients, and nothing resets it. After any accepted login every
	 * plain HTTP request goes through, while a real captive portal lets through only the client
	 * that logged in.
	 */
	static volatile boolean loggedIn = false;
	static volatile String challenge = "";

	public static void main(String[] args) throws Exception {
		for (int i = 0; i + 1 < args.length; i += 2) {
			if (args[i].equals("--portal")) portal = args[i + 1];
			else if (args[i].equals("--account")) accounts.put(args[i + 1].split(":", 2)[0], args[i + 1].split(":", 2)[1]);
			else if (args[i].equals("--version")) versionFile = args[i + 1];
		}
		HttpsConfigurator tls = new HttpsConfigurator(sslContext());
		for (int port : new int[] { 80, 443, 8443, 8001, 8090, UAMPORT }) {
			String address = port == UAMPORT ? UAMIP : "127.0.0.1";
			HttpServer server = port == 80 || port == UAMPORT ? HttpServer.create(new InetSocketAddress(address, port), 0)
					: HttpsServer.create(new InetSocketAddress(address, port), 0);
			if (server instanceof HttpsServer) ((HttpsServer) server).setHttpsConfigurator(tls);
			server.createContext("/", PortalServer::handle);
			server.start();
		}
		log("ready: portal " + portal + ", accounts " + accounts.keySet());
	}

	/**
	 * A self-signed certificate for every HTTPS host name, made by keytool at the first start and
	 * kept in stubs/portal.p12, which is also the trust store that the app is started with.
	 */
	static SSLContext sslContext() throws Exception {
		File store = new File("stubs/portal.p12");
		if (!store.isFile()) {
			String san = "SAN=dns:" + String.join(",dns:", HTTPS_HOSTS);
			Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "portal", "-keyalg", "RSA",
					"-keysize", "2048", "-validity", "3650", "-dname", "CN=portal stand-in", "-ext", san, "-keystore", store.getPath(),
					"-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
			if (p.waitFor() != 0) throw new IOException("keytool failed");
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, new SecureRandom());
		return ssl;
	}

	static void handle(HttpExchange ex) throws IOException {
		String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		log(ex.getRequestMethod() + " " + host + ":" + ex.getLocalAddress().getPort() + ex.getRequestURI());

		if (ex.getLocalAddress().getPort() == UAMPORT) {
			// chilli: the response must be md5(challenge + password) of a known account
			String user = p.get("username");
			boolean ok = accounts.containsKey(user) && response(accounts.get(user)).equals(p.get("response"));
			login(user, ok);
			send(ex, 200, "<html><body><ResponseCode>" + (ok ? 50 : 100) + "</ResponseCode></body></html>");
		} else if (host.equals("version.example") && path.equals("/get_new_version.php") && new File(versionFile).isFile()) {
			send(ex, 200, new String(Files.readAllBytes(new File(versionFile).toPath()), StandardCharsets.UTF_8));
		} else if (host.equals("www.hotspot-vendor.example") && path.equals("/out.php")) {
			redirect(ex, p.get("url"));
		} else if (host.equals("downloads.hotspot-vendor.example") && path.equals("/hwr.zip")) {
			ex.sendResponseHeaders(200, 0);
			try (ZipOutputStream zip = new ZipOutputStream(ex.getResponseBody())) {
				addToZip(zip, new File("stubs/update"), "");
			}
		} else if ((host.equals("hotspot.wifi.sfr.fr") || host.equals("hotspot.neuf.fr")) && path.equals("/nb4_crypt.php") && p.containsKey("username")) {
			page(ex, "http://" + p.get("uamip") + ":" + p.get("uamport") + "/logon?username=" + enc(p.get("username")) + "&response="
					+ response(p.get("password")));
		} else if (host.equals("hotspot.wifi.sfr.fr") && path.equals("/fon_return.php")) {
			page(ex, "http://" + UAMIP + ":" + UAMPORT + "/logon?username=" + enc(p.get("username")) + "&response=" + p.get("response"));
		} else if (host.equals("sfr.portal.fon.com") && path.equals("/remote") && p.containsKey("USERNAME")) {
			redirect(ex, "http://hotspot.wifi.sfr.fr/fon_return.php?username=" + enc(p.get("USERNAME")) + "&response=" + response(p.get("PASSWORD")));
		} else if (host.equals("wifi.free.fr") && path.equals("/Auth") && p.containsKey("login")) {
			send(ex, 200, check(p.get("login"), p.get("password")) ? "CONNEXION AU SERVICE REUSSIE" : "Identifiant FreeWifi inconnu");
		} else if (host.equals("hotspotwifi.bouyguestelecom.fr") && path.equals("/bspHome.do") && p.containsKey("username")) {
			send(ex, 200, check(p.get("username"), p.get("password")) ? "Vous êtes connecté" : "Vos identifiants n'ont pas été reconnus");
		} else if (host.equals("ac.wifi.neuf.sfr.fr") && path.equals("/goform/HtmlLoginRequest") && p.containsKey("username2")) {
			String user = p.get("username2");
			String next = "http://" + UAMIP + ":" + UAMPORT + "/logon?username=" + enc(user) + "&response=" + response(p.get("password"));
			if (!accounts.containsKey(user) || !accounts.get(user).equals(p.get("password"))) {
				login(user, false);
				next = "https://gare.wifi.sfr.fr/login_error.php";
			}
			send(ex, 200, "<html><head><meta http-equiv=\"refresh\" content=\"0; URL=" + next + "\" />\t<title>SFR</title></head></html>");
		} else if (host.equals("hautdebitmobile.orange.fr") && path.equals("/home/wassup") && p.containsKey("username")) {
			send(ex, 200, check(p.get("username"), p.get("password")) ? "Vous êtes connecté" : "Identifiant ou mot de passe incorrect");
		} else if (host.equals("wifi.univ-angers.fr") && p.containsKey("auth_user")) {
			send(ex, 200, check(p.get("auth_user"), p.get("auth_pass")) ? "<script>LogoutWin = window.open('/logout')</script>"
					: "Authentication failure");
		} else if (ex.getLocalAddress().getPort() == 80 && !host.endsWith(".example") && !loggedIn && !portal.equals("none")) {
			redirect(ex, portalLocation());
		} else if (ex.getLocalAddress().getPort() != 80 && !host.endsWith(".example")) {
			send(ex, 200, "<html><body>" + host + "</body></html>");
		} else {
			send(ex, 404, "Not Found");
		}
	}

	/** Where a check is sent while this machine is not logged in. */
	static String portalLocation() {
		challenge = String.format("%032x", new java.math.BigInteger(128, new SecureRandom()));
		String chilli = "uamip=" + UAMIP + "&uamport=" + UAMPORT + "&challenge=" + challenge + "&userurl=http%3A%2F%2Fwww.google.fr%2F";
		switch (portal) {
		case "sfr": return "https://hotspot.wifi.sfr.fr/indexEncryptingChilli.php?res=notyet&" + chilli + "&mode=3";
		case "sfr-fon": return "https://hotspot.wifi.sfr.fr/indexEncryptingChilli.php?res=notyet&" + chilli + "&nasid=00-1A-2B-3C-4D-5E&mac=00-11-22-33-44-55&mode=4";
		case "neuf": return "https://hotspot.neuf.fr/indexEncryptingChilli.php?res=notyet&" + chilli;
		case "free": return "https://wifi.free.fr/?url=http://www.google.fr/";
		case "bouygues": return "https://hotspotwifi.bouyguestelecom.fr/bspHome.do?url=http://www.google.fr/";
		case "gares": return "https://gare.wifi.sfr.fr/index.php?url=http://www.google.fr/";
		case "orange": return "https://hautdebitmobile.orange.fr:8443/home/wassup?url=http://www.google.fr/";
		case "campus": return "https://wifi.univ-angers.fr:8001/?redirurl=http://www.google.fr/";
		default: return "https://portal.unknown.example/login?url=http://www.google.fr/";
		}
	}

	static boolean check(String user, String password) {
		boolean ok = accounts.containsKey(user) && accounts.get(user).equals(password);
		login(user, ok);
		return ok;
	}

	static void login(String user, boolean ok) {
		if (ok) loggedIn = true;
		log((ok ? "login accepted: " : "login refused: ") + user);
	}

	static String response(String password) {
		try {
			byte[] md5 = MessageDigest.getInstance("MD5").digest((challenge + password).getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new java.math.BigInteger(1, md5));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static void page(HttpExchange ex, String next) throws IOException {
		send(ex, 200, "<html><body><script type=\"text/javascript\">window.location = \"" + next + "\";</script></body></html>");
	}

	static void redirect(HttpExchange ex, String location) throws IOException {
		ex.getResponseHeaders().set("Location", location);
		send(ex, 302, "");
	}

	static void send(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	static void addToZip(ZipOutputStream zip, File dir, String prefix) throws IOException {
		File[] files = dir.listFiles();
		if (files == null) return;
		for (File f : files) {
			if (f.isDirectory()) {
				zip.putNextEntry(new ZipEntry(prefix + f.getName() + "/"));
				addToZip(zip, f, prefix + f.getName() + "/");
			} else {
				zip.putNextEntry(new ZipEntry(prefix + f.getName()));
				zip.write(Files.readAllBytes(f.toPath()));
			}
			zip.closeEntry();
		}
	}

	static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<>();
		if (query == null || query.isEmpty()) return map;
		for (String pair : query.split("&")) {
			String[] kv = pair.split("=", 2);
			map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		return map;
	}

	static String enc(String s) {
		return URLEncoder.encode(String.valueOf(s), StandardCharsets.UTF_8);
	}

	static void log(String line) {
		System.out.println(line);
		System.out.flush();
	}
}
