// Stand-in for the data server's store (stubs/): the cities, readings and version of the data file
// (stubs/data/cities.tsv), and the readings for a given hour or day, varied from them by date.
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class CityData {

	static final class City {
		String name, spelling, province, wind;
		double lat, lng;
		final double[] base = new double[6];
		String[] weather;
		int high, low, force;
	}

	final List<City> cities = new ArrayList<>();
	String version = "", message = "";
	boolean force;

	/** Tab-separated records: "version" name force message, or "city" followed by the columns of City. */
	static CityData load(Path file) throws IOException {
		CityData data = new CityData();
		for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f[0].equals("version")) {
				data.version = f[1];
				data.force = !f[2].equals("0");
				data.message = f.length > 3 ? f[3] : "";
			} else if (f[0].equals("city")) {
				City c = new City();
				c.name = f[1];
				c.spelling = f[2];
				c.province = f[3];
				c.lat = Double.parseDouble(f[4]);
				c.lng = Double.parseDouble(f[5]);
				for (int i = 0; i < 6; i++) {
					c.base[i] = Double.parseDouble(f[6 + i]);
				}
				c.weather = f[12].split(",");
				c.high = Integer.parseInt(f[13]);
				c.low = Integer.parseInt(f[14]);
				c.wind = f[15];
				c.force = Integer.parseInt(f[16]);
				data.cities.add(c);
			}
		}
		return data;
	}

	City find(String name) {
		for (City c : cities) {
			if (c.name.equals(name)) {
				return c;
			}
		}
		return null;
	}

	/** The same numbers for the same city, day and purpose. */
	private static Random random(City c, LocalDate day, int salt) {
		long z = c.name.hashCode() * 1_000_003L + day.toEpochDay() * 31 + salt;
		z = (z ^ (z >>> 30)) * 0xbf58476d1ce4e5b9L; // mixed, as Random's nearby seeds start alike
		z = (z ^ (z >>> 27)) * 0x94d049bb133111ebL;
		return new Random(z ^ (z >>> 31));
	}

	/** Day factor of the readings: 0.6 to 3 times the data file's values, mostly near 1. */
	private static double dayFactor(City c, LocalDate day, int pollutant) {
		Random r = random(c, day, pollutant == 2 ? 2 : 0); // ozone apart, the others move together
		double x = r.nextDouble();
		return pollutant == 2 ? 0.6 + 0.8 * x : 0.6 + 2.4 * x * x * x;
	}

	/** The day factors interpolated between the noons around the hour t, so no jump at midnight. */
	private static double factor(City c, LocalDateTime t, int pollutant) {
		double pos = (t.getHour() - 12) / 24.0;
		LocalDate a = pos < 0 ? t.toLocalDate().minusDays(1) : t.toLocalDate();
		double w = pos < 0 ? pos + 1 : pos;
		return dayFactor(c, a, pollutant) * (1 - w) + dayFactor(c, a.plusDays(1), pollutant) * w;
	}

	/** Hour factor: ozone peaks at 15:00, the others at 21:00; each averages 1 over a day. */
	private static double hourFactor(int hour, int pollutant) {
		double peak = pollutant == 2 ? 15 : 21, amplitude = pollutant == 2 ? 0.6 : 0.25;
		return 1 + amplitude * Math.cos(2 * Math.PI * (hour - peak) / 24);
	}

	private static double round(double v, int pollutant) {
		return pollutant == 5 ? Math.round(v * 10) / 10.0 : Math.round(v);
	}

	/** The six readings of the hour t, as sent (co to 0.1 mg/m3, the others whole ug/m3). */
	double[] readings(City c, LocalDateTime t) {
		double[] v = new double[6];
		for (int i = 0; i < 6; i++) {
			v[i] = round(c.base[i] * factor(c, t, i) * hourFactor(t.getHour(), i), i);
		}
		return v;
	}

	/** The day's average of the hourly PM2.5. */
	int dailyPm25(City c, LocalDate day) {
		double sum = 0;
		for (int h = 0; h < 24; h++) {
			sum += readings(c, day.atTime(h, 0))[0];
		}
		return (int) Math.round(sum / 24);
	}

	/** Weather of a day: {day code, night code, day temp, night temp, day force, night force}. */
	String[] weather(City c, LocalDate day) {
		Random r = random(c, day, 7);
		int n = c.weather.length;
		int high = c.high + r.nextInt(5) - 2;
		int low = Math.min(c.low + r.nextInt(5) - 2, high - 1);
		int force = Math.max(0, Math.min(9, c.force + r.nextInt(3) - 1));
		return new String[] {c.weather[r.nextInt(n)], c.weather[r.nextInt(n)], String.valueOf(high),
				String.valueOf(low), String.valueOf(force), String.valueOf(Math.max(0, force - 1))};
	}
}
