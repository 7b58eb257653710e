/*
 * Checks the quest and daily-task screens opened from the dashboard after two won Scopa games, and
 * that a reached daily task can be claimed only once. row takes the list as the first child of the
 * activity's content view and returns the row at a position; progress reads that row's completion
 * text.
 */
package com.welritia.scopa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class QuestscreenTest {

	static Questscreen open(Dashboard dashboard, int entry) {
		dashboard.findViewById(entry).performClick();
		return Robolectric.buildActivity(Questscreen.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
	}

	static View row(Questscreen screen, int position) {
		ViewGroup list = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		return list.getChildAt(position);
	}

	static String progress(Questscreen screen, int position) {
		return ((TextView) row(screen, position).findViewById(R.id.tvcomplete)).getText().toString();
	}

	@Test
	public void twoWonGamesShowAndAReachedTaskIsClaimedOnce() {
		// Two won games of Scopa, as the winner screen counts them (each pays twice the stake).
		for (int won = 0; won < 2; won++) {
			Robolectric.buildActivity(Winnerscreen.class, new Intent().putExtra("konwin", 0)).setup();
		}
		Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
		Questscreen quests = open(dashboard, R.id.btnquests);
		// The first quest targets 5 wins, so 2 shows as "Won 2 of 5" with the seek bar at 2 and
		// the claim button off; the daily task's target of 2 is already reached.
		assertEquals("Won 2 of 5", progress(quests, 0));
		assertEquals(2, ((SeekBar) row(quests, 0).findViewById(R.id.seekBar1)).getProgress());
		assertFalse(row(quests, 0).findViewById(R.id.btnclaim).isEnabled());

		Questscreen tasks = open(dashboard, R.id.btndailytasks);
		assertEquals("Won 2 of 2", progress(tasks, 0));
		// Two seconds of looper time pass before the claim click, and the claim is seen through
		// handler messages 1008 and 35 and the task screen finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		row(tasks, 0).findViewById(R.id.btnclaim).performClick();
		assertTrue(Dashboard.handler.hasMessages(1008));
		assertTrue(Dashboard.handler.hasMessages(35));
		assertTrue(tasks.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		// The chips label is read only after idling the looper has delivered the messages the
		// claim posted.
		assertEquals("12,500", ((TextView) dashboard.findViewById(R.id.txtchips)).getText().toString());

		tasks = open(dashboard, R.id.btndailytasks);
		// Reopening shows "All claimed" with the button off, so the claim cannot be repeated.
		assertEquals("All claimed", progress(tasks, 0));
		assertFalse(row(tasks, 0).findViewById(R.id.btnclaim).isEnabled());
	}
}
