/*
 * Reports wall-clock milliseconds elapsed since the timer was constructed.
 */
package de.caldenia.nlpext.util;

public class Timer {
	
	private final long start;
	
	public Timer(boolean startImmediately) {
		start = System.currentTimeMillis();
	}
	
	public long getElapsedTime() {
		// Uses wall-clock time, so system clock changes can skew the result.
		return System.currentTimeMillis() - start;
	}

}
