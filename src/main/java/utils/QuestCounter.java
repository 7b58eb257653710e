package utils;

import android.content.Context;

/**
 * The quests: lifetime counts of games won, videos watched and shares, each with levels of
 * targets. Claiming a level moves the quest to the next one; with every level claimed the quest
 * is done. Task ids: 0 games of Scopa won, 1 games of Scopone won, 2 videos watched, 3 shares.
 */
public class QuestCounter {

	public static final int TASK_COUNT = 4;

	static final String[] NAMES = {"Win games of Scopa", "Win games of Scopone", "Watch videos",
			"Share the game"};
	static final String[] SORT_NAMES = {"scopa", "scopone", "video", "share"};
	static final String[] COMPLETED = {"Won", "Won", "Watched", "Shared"};

	/** The target of each level of a task, and the chips that level pays. */
	int[][] targets = {{5, 25, 100}, {5, 25, 100}, {5, 20, 50}, {1, 5, 10}};
	int[][] rewards = {{1000, 5000, 20000}, {1000, 5000, 20000}, {500, 2000, 5000}, {500, 2000, 5000}};

	/**
	 * The context is not used.
	 */
	public QuestCounter(Context context) {
	}

	int count(int taskId) {
		switch (taskId) {
			case 0:
				return PreferenceManager.getQuestScopaWon();
			case 1:
				return PreferenceManager.getQuestScopanWon();
			case 2:
				return PreferenceManager.getQuestWatchVideo();
			default:
				return PreferenceManager.getQuestShare();
		}
	}

	/** The levels claimed so far. */
	int claimed(int taskId) {
		switch (taskId) {
			case 0:
				return PreferenceManager.getQuestScopaWonClaimLife();
			case 1:
				return PreferenceManager.getQuestScopanWonClaimLife();
			case 2:
				return PreferenceManager.getQuestVideoClaimLife();
			default:
				return PreferenceManager.getQuestShareClaimLife();
		}
	}

	void setClaimed(int taskId, int levels) {
		switch (taskId) {
			case 0:
				PreferenceManager.setQuestScopaWonClaimLife(levels);
				break;
			case 1:
				PreferenceManager.setQuestScopanWonClaimLife(levels);
				break;
			case 2:
				PreferenceManager.setQuestVideoClaimLife(levels);
				break;
			default:
				PreferenceManager.setQuestShareClaimLife(levels);
		}
	}

	/** The level being played; the last one once every level is claimed. */
	int level(int taskId) {
		// For example, with 3 levels and 3 claimed this gives level 2, so the last target and
		// reward stay shown.
		return Math.min(claimed(taskId), targets[taskId].length - 1);
	}

	/** Marks the level whose target is outOf claimed, which moves the quest to the next level. */
	public void claimQuest(int taskId, int outOf) {
		// Claims by target value, not by index: outOf 25 sets claimed to 2. An outOf that matches
		// no level claims nothing.
		for (int level = 0; level < targets[taskId].length; level++) {
			if (targets[taskId][level] == outOf) {
				setClaimed(taskId, level + 1);
			}
		}
	}

	public int getReward(int taskId) {
		return rewards[taskId][level(taskId)];
	}

	public String getTaskName(int taskId) {
		return NAMES[taskId];
	}

	public String getTaskNameSort(int taskId) {
		return SORT_NAMES[taskId];
	}

	public String getTaskCompleted(int taskId) {
		return COMPLETED[taskId];
	}

	public int getProgress(int taskId) {
		// Capped at the target. For example, 30 wins against a target of 25 shows 25.
		return Math.min(count(taskId), getTarget(taskId));
	}

	public int getTarget(int taskId) {
		return targets[taskId][level(taskId)];
	}

	public boolean isClaimEnabled(int taskId) {
		// The count is lifetime and is not reset per level. So 30 wins, after claiming 5, enable
		// the claim of 25 at once.
		return !isAllClaimed(taskId) && count(taskId) >= getTarget(taskId);
	}

	public boolean isAllClaimed(int taskId) {
		// True once the claimed levels reach the number of levels. From then on no claim is
		// enabled.
		return claimed(taskId) >= targets[taskId].length;
	}
}
