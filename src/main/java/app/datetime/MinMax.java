/*
 * Tracks the smallest and largest values passed in, keeping range equal to max minus min after
 * each change.
 */
package app.datetime;

public class MinMax {
	private double max;
	private double min;
	private double range;

	/**
	 * Starting at 0 and 0 means including only 5 and 7 gives min 0, max 7.
	 */
	public MinMax() {
		max = 0;
		min = 0;
		range = max - min;
	}

	public MinMax(double min, double max) {
		this.min = min;
		this.max = max;
		range = max - min;
	}

	// A running min/max range
	public void include(double d) {
		if (d < min) {
			min = d;
		}
		
		if (d > max) {
			max = d;
		}
		
		range = max - min;
	}

	public double getMin() {
		return min;
	}

	public double getMax() {
		return max;
	}

	public double getRange() {
		return range;
	}

	@Override
	public String toString() {
		return "Min="+min+ " Max="+max;
	}
}
