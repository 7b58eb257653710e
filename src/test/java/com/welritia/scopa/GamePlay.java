package com.welritia.scopa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.Collections;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import model.Card;

/** Drives the game as a player would: from the menu to a table, and taps until a hand ends. */
class GamePlay {

	/** The main menu the last game was opened from. */
	static Dashboard menu;

	/** The game is the app in front, as on a phone while it is played. */
	static void inFront() {
		showing(new ComponentName(RuntimeEnvironment.getApplication(), PlayingActivity2.class));
	}

	/** Another app is in front, as when the player switches away mid-game. */
	static void inBack() {
		showing(new ComponentName("com.android.launcher", "com.android.launcher.Launcher"));
	}

	/**
	 * Replaces the whole task list with one task whose top activity is the given component.
	 */
	private static void showing(ComponentName top) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = top;
		shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Opens the screen with the intent the previous screen started, so its extras carry over.
		return open(screen, shadowOf(from).getNextStartedActivity());
	}

	/** Dashboard, the mode's entry, the players' and other choices, then the first stake. */
	static PlayingActivity2 sitDown(int modeEntry, int... choices) {
		menu = open(Dashboard.class, null);
		menu.findViewById(modeEntry).performClick();
		Selecttable table = next(menu, Selecttable.class);
		for (int choice : choices) {
			table.findViewById(choice).performClick();
		}
		table.findViewById(R.id.txtbootamount0).performClick();
		return next(table, PlayingActivity2.class);
	}

	/** Lets real and game time pass: the countdown runs on a timer thread. */
	static void pass(long millis) {
		try {
			// The short real sleep gives the timer thread a chance to run; idleFor then runs
			// main-thread work due within the given time.
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Waits for the countdown and the deal. */
	static void waitForDeal(PlayingActivity2 game) {
		// Waits at most 400 x 100 ms = 40 s of game time, then returns quietly and leaves the next
		// assertion to fail.
		for (int i = 0; i < 400 && !playable(game); i++) {
			pass(100);
		}
	}

	static boolean playable(PlayingActivity2 game) {
		for (ImageView card : game.bottomHandViews) {
			if (card.isEnabled() && card.getVisibility() == View.VISIBLE) {
				return true;
			}
		}
		return false;
	}

	/** Plays the first card whenever it is the player's turn, and the first choice offered. */
	static Intent playHand(PlayingActivity2 game) {
		// Polls up to 2000 times, 250 ms apart; the hand counts as ended once the game starts
		// another screen.
		for (int step = 0; step < 2000; step++) {
			// When the count bar is visible a take must be chosen, so the first enabled table card
			// is picked.
			if (game.countText2.getVisibility() == View.VISIBLE) {
				for (int i = 0; i < game.tableCards.size(); i++) {
					if (game.tableCardViews[i].isEnabled()) {
						game.tableCardViews[i].performClick();
						break;
					}
				}
			}
			for (ImageView card : game.bottomHandViews) {
				if (card.isEnabled() && card.getVisibility() == View.VISIBLE) {
					card.performClick();
					break;
				}
			}
			Intent next = shadowOf(game).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			pass(250);
		}
		throw new AssertionError("the hand did not end");
	}

	/** Every place a card can lie: the deck, the four hands, the table and the two piles. */
	static java.util.List<java.util.List<Card>> places(PlayingActivity2 game) {
		// These are the game's own lists; callers move cards between them, and a card should lie
		// in exactly one.
		return java.util.Arrays.asList(game.deckCards, game.handCards, game.tableCards, game.leftHand,
				game.pileCardsC, game.pileCardsD, game.userCollectedCards, game.combinedCardsD);
	}

	/** The dealt card of that name, wherever it lies. */
	static Card card(PlayingActivity2 game, String name) {
		for (java.util.List<Card> cards : places(game)) {
			for (Card card : cards) {
				if (card.getName().equals(name)) {
					return card;
				}
			}
		}
		throw new AssertionError(name);
	}

	/**
	 * Ends the hand as if it had been played out: the player's pile holds these cards, the
	 * robot's pile the rest, and the empty deck makes the game score the hand.
	 */
	static void endHand(PlayingActivity2 game, String... mine) {
		java.util.List<Card> pile = new java.util.ArrayList<>();
		// The named cards are looked up before anything moves, while each is still where it was
		// dealt.
		for (String name : mine) {
			pile.add(card(game, name));
		}
		for (java.util.List<Card> cards : places(game)) {
			// Every other place is emptied into the robot's pile, and the named cards are then
			// moved to the player's.
			if (cards != game.combinedCardsD) {
				game.combinedCardsD.addAll(cards);
				cards.clear();
			}
		}
		game.combinedCardsD.removeAll(pile);
		game.userCollectedCards.addAll(pile);
		game.distributeCards();
	}
}
