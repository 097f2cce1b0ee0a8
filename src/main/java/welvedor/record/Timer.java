package welvedor.record;

/**
 * Clock for recording and playback, in twentieths of a millisecond.
 */
public class Timer {
	long start = System.nanoTime();

	/** Time since creation or the last reset. Example: 2 ms give 40. */
	public long getTime() {
		return (System.nanoTime() - start) / 50000;
	}

	public void reset() {
		start = System.nanoTime();
	}
}
