/*
 * Converts a stored integer sample, kept in thousandths, into a weight that is divided by a fixed
 * factor when metric is false.
 */
package com.garbenia.moon.cache;

public class WeightReading {
	public long time;
	public double weight;

	public static WeightReading fromSample(TimedValue data, boolean metric) {
		WeightReading result = new WeightReading();
		result.time = data.time;
		try {
			result.weight = Integer.valueOf(data.value).doubleValue() / 1000.0;
			if (!metric) {
				// For example, 45000 gives 45.0, or about 99.21 when metric is false. Any
				// conversion failure gives 0.0.
				result.weight /= 0.4535999894142151d;
			}
		} catch (Exception e) {
			result.weight = 0.0;
		}
		return result;
	}
}
