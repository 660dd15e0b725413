// Stand-in for the data server's air quality rule (stubs/): the AQI, quality label and primary
// pollutant computed from six readings by the HJ 633-2012 individual air quality index (IAQI).
package stubs.server;

final class Aqi {

	/** Reading order everywhere in the server: pm2_5, pm10, o3, so2, no2 (ug/m3), co (mg/m3). */
	static final String[] KEYS = {"pm2_5", "pm10", "o3", "so2", "no2", "co"};
	static final String[] NAMES = {"PM2.5", "PM10", "O3", "SO2", "NO2", "CO"};

	/** The app's airQualityValue1..6 strings, read back by AirQualityLevel.fromLabel. */
	static final String[] LABELS = {"Excellent", "Good", "Lightly Polluted", "Moderately Polluted",
			"Heavily Polluted", "Severely Polluted"};
	static final String[] LEVELS = {"I", "II", "III", "IV", "V", "VI"};

	private static final double[] IAQI = {0, 50, 100, 150, 200, 300, 400, 500};
	private static final double[][] BREAKPOINTS = {
			{0, 35, 75, 115, 150, 250, 350, 500},      // PM2.5, 24-hour average
			{0, 50, 150, 250, 350, 420, 500, 600},     // PM10, 24-hour average
			{0, 160, 200, 300, 400, 800, 1000, 1200},  // O3, 1-hour average
			{0, 50, 150, 475, 800, 1600, 2100, 2620},  // SO2, 24-hour average
			{0, 40, 80, 180, 280, 565, 750, 940},      // NO2, 24-hour average
			{0, 2, 4, 14, 24, 36, 48, 60}};            // CO (mg/m3), 24-hour average

	private Aqi() {
	}

	/** IAQI of one pollutant: linear between the breakpoints around c, rounded up; 500 above the table. */
	static int iaqi(int pollutant, double c) {
		double[] bp = BREAKPOINTS[pollutant];
		if (c <= 0) {
			return 0;
		}
		for (int i = 1; i < bp.length; i++) {
			if (c <= bp[i]) {
				double v = (IAQI[i] - IAQI[i - 1]) / (bp[i] - bp[i - 1]) * (c - bp[i - 1]) + IAQI[i - 1];
				return (int) Math.ceil(v - 1e-9);
			}
		}
		return 500;
	}

	/** AQI = the largest IAQI of the readings. */
	static int aqi(double[] readings) {
		int aqi = 0;
		for (int i = 0; i < readings.length; i++) {
			aqi = Math.max(aqi, iaqi(i, readings[i]));
		}
		return aqi;
	}

	/** The pollutant(s) giving the AQI, comma separated; empty when the AQI is 50 or less. */
	static String primaryPollutant(double[] readings) {
		int aqi = aqi(readings);
		StringBuilder names = new StringBuilder();
		for (int i = 0; aqi > 50 && i < readings.length; i++) {
			if (iaqi(i, readings[i]) == aqi) {
				names.append(names.length() > 0 ? "," : "").append(NAMES[i]);
			}
		}
		return names.toString();
	}

	/** Band 0..5 of an AQI: 0-50, 51-100, 101-150, 151-200, 201-300, above 300. */
	static int band(int aqi) {
		return aqi <= 50 ? 0 : aqi <= 100 ? 1 : aqi <= 150 ? 2 : aqi <= 200 ? 3 : aqi <= 300 ? 4 : 5;
	}
}
