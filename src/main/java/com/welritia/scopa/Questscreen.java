/*
 * Builds parallel arrays, one slot per task id, from a QuestCounter or its daily subclass, and
 * hands them to a QuestAdapter in a ListView that fills the screen.
 */
package com.welritia.scopa;

import android.os.Bundle;
import android.widget.ListView;

import app.quest.QuestAdapter;
import utils.DailyTaskCounter;
import utils.QuestCounter;

/**
 * The list of quests (extra isFromDatabase true) or of today's tasks, read from their counter. A
 * claim in the list finishes this screen, back to the menu.
 */
public class Questscreen extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		boolean isFromDatabase = getIntent().getBooleanExtra("isFromDatabase", false);
		// Building a DailyTaskCounter runs checkDay, so the previous day's counts are cleared
		// before they are read.
		QuestCounter counter = isFromDatabase ? new QuestCounter(this) : new DailyTaskCounter(this);
		int count = QuestCounter.TASK_COUNT;
		long[] chips = new long[count];
		String[] names = new String[count], sortNames = new String[count], completed = new String[count];
		int[] taskIds = new int[count], complete = new int[count], outOf = new int[count];
		boolean[] claimEnable = new boolean[count], frameDisable = new boolean[count];
		for (int id = 0; id < count; id++) {
			taskIds[id] = id;
			chips[id] = counter.getReward(id);
			names[id] = counter.getTaskName(id);
			sortNames[id] = counter.getTaskNameSort(id);
			completed[id] = counter.getTaskCompleted(id);
			// Example: a Scopa quest with one level claimed and 30 wins shows 25 of 25, pays 5000
			// and can be claimed.
			complete[id] = counter.getProgress(id);
			outOf[id] = counter.getTarget(id);
			claimEnable[id] = counter.isClaimEnabled(id);
			frameDisable[id] = counter.isAllClaimed(id);
		}
		ListView list = new ListView(this);
		list.setAdapter(new QuestAdapter(chips, names, sortNames, taskIds, complete, outOf,
				claimEnable, this, isFromDatabase, frameDisable, completed));
		setContentView(list);
	}
}
