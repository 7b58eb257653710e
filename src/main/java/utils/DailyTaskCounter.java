package utils;

import android.content.Context;

import java.util.Calendar;

/**
 * Today's tasks: the quests' counts of today, one target each, claimed once a day. Today's
 * counts and claims start afresh when the day changes.
 */
public class DailyTaskCounter extends QuestCounter {

	public DailyTaskCounter(Context context) {
		super(context);
		// One level each, so a single claim makes isAllClaimed true for the rest of the day.
		targets = new int[][] {{2}, {2}, {3}, {1}};
		rewards = new int[][] {{500}, {500}, {300}, {200}};
		checkDay();
	}

	/** Clears today's counts and claims when the day of the year differs from the stored one. */
	public static void checkDay() {
		// Only the day of the year is compared with the stored day.
		int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		if (PreferenceManager.getTaskDay() != day) {
			// 0: no day stored yet, so the counts so far are today's.
			if (PreferenceManager.getTaskDay() != 0) {
				PreferenceManager.setQuestScopaWonToday(0);
				PreferenceManager.setQuestScopanWonToday(0);
				PreferenceManager.setQuestWatchVideoToday(0);
				PreferenceManager.setQuestShareToday(0);
				PreferenceManager.setQuestScopaWonClaimToday(0);
				PreferenceManager.setQuestScopanWonClaimToday(0);
				PreferenceManager.setQuestVideoClaimToday(0);
				PreferenceManager.setQuestShareClaimToday(0);
			}
			// Stored after the clearing, so later checks on the same day change nothing.
			PreferenceManager.setTaskDay(day);
		}
	}

	/** Marks today's task claimed. */
	public void claimTask(int taskId) {
		// Level 1 is the only level, so this claims the whole task.
		setClaimed(taskId, 1);
	}

	@Override
	int count(int taskId) {
		switch (taskId) {
			case 0:
				return PreferenceManager.getQuestScopaWonToday();
			case 1:
				return PreferenceManager.getQuestScopanWonToday();
			case 2:
				return PreferenceManager.getQuestWatchVideoToday();
			default:
				// Any id other than 0 to 2 reads the share count, as in QuestCounter.
				return PreferenceManager.getQuestShareToday();
		}
	}

	@Override
	int claimed(int taskId) {
		switch (taskId) {
			case 0:
				return PreferenceManager.getQuestScopaWonClaimToday();
			case 1:
				return PreferenceManager.getQuestScopanWonClaimToday();
			case 2:
				return PreferenceManager.getQuestVideoClaimToday();
			default:
				return PreferenceManager.getQuestShareClaimToday();
		}
	}

	@Override
	void setClaimed(int taskId, int levels) {
		switch (taskId) {
			case 0:
				PreferenceManager.setQuestScopaWonClaimToday(levels);
				break;
			case 1:
				PreferenceManager.setQuestScopanWonClaimToday(levels);
				break;
			case 2:
				PreferenceManager.setQuestVideoClaimToday(levels);
				break;
			default:
				PreferenceManager.setQuestShareClaimToday(levels);
		}
	}
}
