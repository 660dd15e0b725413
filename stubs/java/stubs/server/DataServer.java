// Stand-in for the data server (w.airquality.example) and the update server (update.example)
// (stubs/): a JDK-only HTTP server on a free loopback port answering the paths the app builds with
// JSON computed from stubs/data/cities.tsv, and the APK the version answer names.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class DataServer {

	/** The data file, relative to the working directory (the project folder). */
	public static final String DATA_FILE = "stubs/data/cities.tsv";
	private static final String UPDATE_HOST = "https://update.example/";
	private static final String APK_PATH = "airquality/download/airquality-";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	private final CityData data;
	private final HttpServer server;
	private final ExecutorService executor;
	private final byte[] apk;

	private DataServer(CityData data) throws IOException {
		this.data = data;
		this.apk = placeholderApk(data.version);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "DataServer");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", this::handle);
	}

	public static DataServer start() throws IOException {
		return start(Paths.get(DATA_FILE));
	}

	/** Starts on a free loopback port and points the app's server names here (stubs.server). */
	public static DataServer start(Path dataFile) throws IOException {
		DataServer s = new DataServer(CityData.load(dataFile));
		s.server.start();
		System.setProperty("stubs.server", s.address());
		return s;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private String address() {
		return "http://127.0.0.1:" + getPort();
	}

	public void stop() {
		if (address().equals(System.getProperty("stubs.server"))) {
			System.clearProperty("stubs.server");
		}
		server.stop(0);
		executor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		DataServer s = args.length > 0 ? start(Paths.get(args[0])) : start();
		System.out.println("data server at " + s.address());
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			Object answer;
			switch (path) {
			case "airquality/cities": answer = cities(); break;
			case "airquality/cities_pm25": answer = pm25Map(); break;
			case "airquality/quality": answer = areaAnswer("quality", q); break;
			case "airquality/report": answer = areaAnswer("report", q); break;
			case "airquality/history/pm2_5": answer = areaAnswer("history", q); break;
			case "airquality/version/versioncode": answer = version(); break;
			default:
				if (path.equals(APK_PATH + data.version + ".apk")) {
					send(ex, 200, "application/vnd.android.package-archive", apk);
				} else {
					send(ex, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
				}
				return;
			}
			send(ex, 200, "application/json; charset=utf-8", json(answer).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	/** No Content-Encoding header: the app's HttpUtils.readResponse would take it as the charset. */
	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new LinkedHashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				String name = eq < 0 ? pair : pair.substring(0, eq);
				q.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
						eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	/** CityListParser: {"cities":[{"name","lat","lng"},...]}. */
	private Object cities() {
		List<Object> list = new ArrayList<>();
		for (CityData.City c : data.cities) {
			list.add(map("name", c.name, "spelling", c.spelling, "province", c.province, "lat", c.lat, "lng", c.lng));
		}
		return map("cities", list);
	}

	/** DataMapParser: {"<city name>": <PM2.5 of this hour>, ...}. */
	private Object pm25Map() {
		LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.HOURS);
		Map<String, Object> m = new LinkedHashMap<>();
		for (CityData.City c : data.cities) {
			m.put(c.name, (int) data.readings(c, now)[0]);
		}
		return m;
	}

	/** VersionChecker: {"version","addr","force","msg"}; addr is on the update host. */
	private Object version() {
		return map("version", data.version, "addr", UPDATE_HOST + APK_PATH + data.version + ".apk",
				"force", data.force ? 1 : 0, "msg", data.message);
	}

	/** The header every area answer shares (areaid, date, days, error, errorMsg), then its body. */
	private Object areaAnswer(String kind, Map<String, String> q) {
		String area = q.getOrDefault("area", "");
		String date = q.get("date");
		LocalDateTime time = null;
		try {
			time = date == null ? LocalDateTime.now() : LocalDateTime.parse(date, TIME);
			time = time.truncatedTo(ChronoUnit.HOURS);
		} catch (RuntimeException e) {
			time = null;
		}
		int days = 1;
		try {
			days = Integer.parseInt(q.getOrDefault("days", kind.equals("report") ? "2" : "1"));
		} catch (NumberFormatException e) {
			days = -1;
		}
		CityData.City city = data.find(area);
		String error = city == null ? "unknown area: " + area
				: time == null ? "bad date: " + date
				: days < 1 || days > (kind.equals("report") ? 7 : 31) ? "bad days: " + q.get("days") : null;

		Map<String, Object> m = map("areaid", area, "date", time == null ? date : time.format(TIME));
		if (!kind.equals("quality")) {
			m.put("days", days);
		}
		m.put("error", error == null ? 0 : city == null ? 1 : 2);
		m.put("errorMsg", error == null ? "" : error);
		if (error != null) {
			return m;
		}
		if (kind.equals("quality")) {
			m.put("quality", quality(data.readings(city, time)));
		} else if (kind.equals("report")) {
			report(m, city, time.toLocalDate(), days);
		} else {
			m.put("pm2_5", history(city, time, days));
		}
		return m;
	}

	/** AirQualityParser's "quality" object. */
	private static Object quality(double[] readings) {
		int aqi = Aqi.aqi(readings);
		int band = Aqi.band(aqi);
		Map<String, Object> m = map("aqi", aqi, "quality", Aqi.LABELS[band], "level", Aqi.LEVELS[band],
				"primary_pollutant", Aqi.primaryPollutant(readings));
		for (int i = 0; i < 6; i++) {
			m.put(Aqi.KEYS[i], i == 5 ? (Object) readings[i] : (Object) (int) readings[i]);
		}
		return m;
	}

	/** ForecastParser's "pm2_5": 24 hourly values ending at the hour, or daily averages ending the day before. */
	private int[] history(CityData.City city, LocalDateTime time, int days) {
		int n = days == 1 ? 24 : days;
		int[] values = new int[n];
		for (int i = 0; i < n; i++) {
			values[i] = days == 1 ? (int) data.readings(city, time.minusHours(n - 1 - i))[0]
					: data.dailyPm25(city, time.toLocalDate().minusDays(n - i));
		}
		return values;
	}

	/** ReportParser's "report" (fa..fi per day from the date) and "index" (the "ct" dressing advice). */
	private void report(Map<String, Object> m, CityData.City city, LocalDate first, int days) {
		List<Object> report = new ArrayList<>();
		for (int i = 0; i < days; i++) {
			LocalDate day = first.plusDays(i);
			String[] w = data.weather(city, day);
			report.add(map("fa", w[0], "fb", w[1], "fc", w[2], "fd", w[3], "fe", city.wind, "ff", city.wind,
					"fg", w[4], "fh", w[5],
					"fi", day.format(DAY) + "|" + day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH)));
		}
		m.put("report", report);
		int t = Integer.parseInt(data.weather(city, first)[2]);
		String[][] ct = { // from the day temperature: level, advice (shown), description
				{"Hot", "Short sleeves", "Hot: thin, light summer clothes."},
				{"Warm", "Shirt", "Warm: a shirt and thin trousers."},
				{"Comfortable", "Long sleeves", "Mild: long sleeves or a thin jacket."},
				{"Cool", "Jacket", "Cool: a jacket or a sweater."},
				{"Cold", "Coat", "Cold: a coat over a sweater."},
				{"Freezing", "Down jacket", "Freezing: a down jacket, hat and gloves."}};
		String[] c = ct[t >= 28 ? 0 : t >= 23 ? 1 : t >= 18 ? 2 : t >= 10 ? 3 : t >= 0 ? 4 : 5];
		m.put("index", List.of(map("i1", "ct", "i2", c[0], "i3", "", "i4", c[1], "i5", c[2])));
	}

	/** A small zip with the APK's name; not installable, enough to download and hand over. */
	private static byte[] placeholderApk(String version) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write(("Placeholder APK of version " + version + " (stubs.server.DataServer)\n")
					.getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("assets/filler.bin"));
			byte[] filler = new byte[48 * 1024];
			new Random(version.hashCode()).nextBytes(filler);
			zip.write(filler);
		}
		return bytes.toByteArray();
	}

	private static Map<String, Object> map(Object... pairs) {
		Map<String, Object> m = new LinkedHashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			m.put((String) pairs[i], pairs[i + 1]);
		}
		return m;
	}

	private static String json(Object o) {
		StringBuilder s = new StringBuilder();
		if (o instanceof Map) {
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				s.append(s.length() == 0 ? "{" : ",").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return s.length() == 0 ? "{}" : s.append('}').toString();
		} else if (o instanceof Collection || o instanceof int[]) {
			List<Object> items = new ArrayList<>();
			if (o instanceof int[]) {
				for (int v : (int[]) o) {
					items.add(v);
				}
			} else {
				items.addAll((Collection<?>) o);
			}
			for (Object item : items) {
				s.append(s.length() == 0 ? "[" : ",").append(json(item));
			}
			return s.length() == 0 ? "[]" : s.append(']').toString();
		} else if (o instanceof String) {
			s.append('"');
			for (char ch : ((String) o).toCharArray()) {
				if (ch == '"' || ch == '\\') {
					s.append('\\').append(ch);
				} else if (ch < 0x20) {
					s.append(String.format("\\u%04x", (int) ch));
				} else {
					s.append(ch);
				}
			}
			return s.append('"').toString();
		}
		return String.valueOf(o);
	}
}
