/*
 * Holds achievement progress waiting to be reported: six unlock flags, a step count and best
 * scores for easy and hard mode. isEmpty says whether anything is pending, and ToastBox shows a
 * long toast prefixed with "Achievements: ".
 */
package com.evnolin.minisoccer;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

class AccomplishmentsOutbox extends Activity {
	boolean mFirstGoalAchievement = false;
	boolean mFirstWinAchievement = false;
	boolean mFiveGoalAchievement = false;
	boolean mFiveWinAchievement = false;
	boolean mTenthGoalAchievement = false;
	boolean mTenthWinAchievement = false;
	int mBoredSteps = 0;
	/**
	 * A score below zero means none has been recorded, and isEmpty counts it as empty.
	 */
	int mEasyModeScore = -1;
	int mHardModeScore = -1;

	boolean isEmpty() {
		return !mFirstGoalAchievement
			&& !mFirstWinAchievement
			&& !mFiveGoalAchievement
			&& !mFiveWinAchievement
			&& !mTenthGoalAchievement
			&& !mTenthWinAchievement
			&& mBoredSteps == 0
			&& mEasyModeScore < 0
			&& mHardModeScore < 0;
	}

	public void saveLocal(Context ctx) {
	}

	public void loadLocal(Context ctx) {
	}

	public void ToastBox(String message) {
		Toast.makeText(this, "Achievements: "+message, Toast.LENGTH_LONG).show();
	}
}
