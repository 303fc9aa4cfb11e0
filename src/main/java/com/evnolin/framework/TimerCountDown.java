/*
 * Read-only queries for a game countdown: tick, finish value, total time.
 */
package com.evnolin.framework;

public interface TimerCountDown {
	public long getTick();
	public long getFinish();
	public long getGameTime();
	
}
