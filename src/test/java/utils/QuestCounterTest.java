/*
 * Checks QuestCounter and DailyTaskCounter, both built with null here, against counts stored in
 * PreferenceManager. One test follows the levels of a quest up to "all claimed". The other shows
 * that a new task day clears today's wins and claims.
 */
package utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuestCounterTest {

	@Test
	public void aClaimedLevelMovesTheQuestOnUntilEveryLevelIsClaimed() {
		PreferenceManager.setQuestScopaWon(30);
		QuestCounter quests = new QuestCounter(null);
		assertTrue(quests.isClaimEnabled(0));
		quests.claimQuest(0, 5);
		quests.claimQuest(0, 5);
		// After two claims at target 5 the next target is 25, paying 5000; claiming 25 leaves
		// progress at 30, and no claim opens until 100 wins are stored.
		assertEquals(25, quests.getTarget(0));
		assertEquals(5000, quests.getReward(0));
		assertTrue(quests.isClaimEnabled(0));
		quests.claimQuest(0, 25);
		assertEquals(30, quests.getProgress(0));
		assertFalse(quests.isClaimEnabled(0));
		PreferenceManager.setQuestScopaWon(100);
		quests.claimQuest(0, 100);
		assertTrue(quests.isAllClaimed(0));
		assertFalse(quests.isClaimEnabled(0));
	}

	@Test
	public void aNewDayClearsTodaysCountsAndClaimsButTheFirstDayKeepsThem() {
		PreferenceManager.setQuestScopanWonToday(2);
		// Two wins stored before any task day are kept, so task 1 is reached and can be claimed.
		assertTrue(new DailyTaskCounter(null).isClaimEnabled(1));
		new DailyTaskCounter(null).claimTask(1);
		assertTrue(new DailyTaskCounter(null).isAllClaimed(1));

		int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
		// today % 366 + 1 differs from today for every day 1 to 366 (366 wraps to 1), so the
		// counter sees a new day, clears the counts and stores today.
		PreferenceManager.setTaskDay(today % 366 + 1);
		DailyTaskCounter tasks = new DailyTaskCounter(null);
		assertEquals(0, tasks.getProgress(1));
		assertFalse(tasks.isAllClaimed(1));
		assertEquals(today, PreferenceManager.getTaskDay());
	}
}
