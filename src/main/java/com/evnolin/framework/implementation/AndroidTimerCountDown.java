package com.evnolin.framework.implementation;

import android.os.CountDownTimer;

import com.evnolin.framework.TimerCountDown;

public class AndroidTimerCountDown extends CountDownTimer implements TimerCountDown 
{

	long gameTime;
	long currentTime;

	/**
	 * Each timer reports its one-time half-time value once.
	 */
	int isHalfTime = 0;

	public AndroidTimerCountDown(long timeDuration, long timeInterval) {
		super(timeDuration, timeInterval);
		
		gameTime = timeDuration;
		
		// Counting starts on construction; currentTime holds the full time until the first onTick.
		currentTime = timeDuration;
		start();

	}

	/**
	 * With gameTime 60000: returns remaining ms above 30000, then 30000 once, then remaining ms.
	 */
	public long getTick() {
		if (getCurrentTime() <= gameTime / 2)
			return getFinish();

		return getCurrentTime();
	}

	public long getCurrentTime() {

		return currentTime;
	}

	@Override
	public void onTick(long millisecondsLeft) {

		currentTime = millisecondsLeft;
	}

	@Override
	public void onFinish() {
		currentTime = 0;
	}

	public long getFinish() {


		if (isHalfTime == 0) 
		{
			isHalfTime++;
			return gameTime / 2;
			
		} 
		else
			return getCurrentTime();
	}

	public long getGameTime() 
	{
		return gameTime;
		
	}

}
