/*
 * Converts a stored integer sample, kept in thousandths of a degree, into a two-decimal
 * temperature, which becomes Fahrenheit when metric is false.
 */
package com.garbenia.moon.cache;

public class TemperatureReading {
	public long time;
	public double temperature;

	public static TemperatureReading fromSample(TimedValue data, boolean metric) {
		TemperatureReading result = new TemperatureReading();
		result.time = data.time;
		try {
			double temp = Integer.valueOf(data.value).doubleValue() / 1000.0;
			if (!metric) {
				temp = 32.0 + (temp * 1.8);
			}
			// Rounds half up to two decimals: 36600 gives 36.6, or 97.88 in Fahrenheit.
			result.temperature = (((int)(temp * 100.0 + 0.5)) / 100.0);
		} catch (Exception e) {
			result.temperature = 0.0;
		}
		return result;
	}
}
