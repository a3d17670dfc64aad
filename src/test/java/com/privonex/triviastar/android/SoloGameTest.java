/*
 * Drives MainActivity's solo and timed games through Robolectric against the harness server,
 * checking both what the screen shows and what the server records for the player. The helpers
 * build on each other. play signs in and waits for the first question. tap sets the bet and
 * presses an answer button, and answer also waits for the result dialog. next advances the main
 * looper until that dialog closes, and answerAll repeats tap and next. main is set by play, so any
 * helper that reads views needs play to have run first. Time moves only when the main looper is
 * idled, so clocks and dialog delays advance in exact steps.
 */
package com.privonex.triviastar.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.StandInServer;

public class SoloGameTest extends GameHarness
{
	private MainActivity main;

	private StandInServer.Player play(String facebookId, String name)
	{
		main = signIn(facebookId, name);
		// signIn returns before the first question has loaded; waiting for non-empty question text
		// settles the views that the tests read.
		waitFor(() -> text(R.id.txtQuestion).length() > 0);
		// The server's live record for the signed-in user, so its balance and counters can be
		// asserted after each answer.
		return server.player(app.myUser.userId);
	}

	private String text(int id)
	{
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	private static String text(Dialog dialog, int id)
	{
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	private SeekBar seek()
	{
		return (SeekBar) main.findViewById(R.id.seekBet);
	}

	/**
	 * One character per difficulty image, "*" when visible and "-" otherwise: "*--" is the
	 * easiest, "***" the hardest and "---" no question at all.
	 */
	private String dif()
	{
		String shown = "";
		for (int id : new int[] { R.id.imgDif1, R.id.imgDif2, R.id.imgDif3 })
			shown += main.findViewById(id).getVisibility() == View.VISIBLE ? "*" : "-";
		return shown;
	}

	private static String alert()
	{
		// Reads only the most recent AlertDialog, so earlier messages cannot be checked once
		// another alert has shown.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static boolean resultShown()
	{
		// The result dialog is told apart from other dialogs by its txtAmount view, which must
		// exist and be visible.
		Dialog d = ShadowDialog.getLatestDialog();
		View amount = d.findViewById(R.id.txtAmount);
		return d.isShowing() && amount != null && amount.getVisibility() == View.VISIBLE;
	}

	private boolean tap(int button, int bet)
	{
		// The seek bar moves in 50 steps per unit of bet: a bet of 10 is progress 500, and a cap
		// of 20 is a max of 1000.
		seek().setProgress(bet * 50);
		main.findViewById(button).performClick();
		// True when no dialog is showing straight after the click; answerAll records the answer
		// numbers for which this holds.
		return !ShadowDialog.getLatestDialog().isShowing();
	}

	private Dialog answer(int button, int bet)
	{
		tap(button, bet);
		waitFor(SoloGameTest::resultShown);
		return ShadowDialog.getLatestDialog();
	}

	private void next()
	{
		// 1500 ms is the delay the tests allow for the result dialog to close; the wait then
		// covers loading the next question.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
	}

	private List<Integer> answerAll(int n, StandInServer.Player me)
	{
		List<Integer> held = new ArrayList<Integer>();
		// Stops early once Yes is disabled, which is how the end of the timed game is detected.
		for (int i = 1; i <= n && main.findViewById(R.id.btnYes).isEnabled(); i++)
		{
			if (tap(R.id.btnYes, 1))
				held.add(i);
			waitFor(SoloGameTest::resultShown);
			// After each result the server must have counted exactly i answers, so an answer held
			// back is still sent, and sent only once.
			assertEquals(i, me.totalAnswered);
			next();
		}
		return held;
	}

	// A solo game from the start: question, difficulty, bet cap, right and wrong answers.
	@Test
	public void soloGameSendsAnswersAndShowsResults()
	{
		// A rival at 1005 sits between the player's balances, so the rank moves with each answer.
		server.addPlayer("other", "Rival", "Player", 1005);
		StandInServer.Player me = play("20001", "Ann");
		assertEquals("Is the Pacific the largest ocean on Earth?", text(R.id.txtQuestion));
		assertEquals("*--", dif());
		assertEquals(20 * 50, seek().getMax());
		// 1000 is below the rival's 1005 (rank 2). A right answer of +10 makes 1010, above it
		// (rank 1), and a wrong -20 then drops to 990 (rank 2).
		assertEquals("Rank: 2", text(R.id.txtRank));

		Dialog d = answer(R.id.btnYes, 10);
		assertEquals(app.getString(R.string.answer_correct), text(d, R.id.txtLineText));
		assertEquals("+10", text(d, R.id.txtAmount));
		assertEquals(R.drawable.right_answer_icon, shadowOf(((ImageView) d.findViewById(R.id.imgAnswer)).getDrawable()).getCreatedFromResId());
		assertEquals("1010$", text(R.id.txtAmount));
		assertEquals("Rank: 1", text(R.id.txtRank));
		assertEquals(1010, me.balance, 0);

		next();
		// The closed dialog is detached from its window, not only hidden.
		assertFalse(d.getWindow().getDecorView().isAttachedToWindow());
		assertEquals("Is Canberra the capital of Australia?", text(R.id.txtQuestion));
		assertEquals("**-", dif());
		assertEquals(50 * 50, seek().getMax());
		d = answer(R.id.btnNo, 20);
		assertEquals(app.getString(R.string.answer_wrong), text(d, R.id.txtLineText));
		assertEquals("-20", text(d, R.id.txtAmount));
		assertEquals(R.drawable.wrong_big_icon, shadowOf(((ImageView) d.findViewById(R.id.imgAnswer)).getDrawable()).getCreatedFromResId());
		assertEquals("990$", text(R.id.txtAmount));
		assertEquals("Rank: 2", text(R.id.txtRank));
		assertEquals(990, me.balance, 0);
		assertEquals(2, me.totalAnswered);
	}

	// The bet cap per difficulty (Bets value, extra1, extra2) and under the balance; a wiped balance resets.
	@Test
	public void betCapsAndWipedBalance()
	{
		// Starting at 110, two right one-unit answers make 112 and losing 100 leaves 12. The
		// balance then caps the bet below the difficulty's own cap.
		server.addPlayer("20002", "Bo", "Player", 110);
		StandInServer.Player me = play("20002", "Bo");
		assertEquals(20 * 50, seek().getMax());
		answer(R.id.btnYes, 1);
		next();
		assertEquals(50 * 50, seek().getMax());
		answer(R.id.btnYes, 1);
		next();
		assertEquals("***", dif());
		assertEquals(100 * 50, seek().getMax());
		answer(R.id.btnNo, 100);
		next();
		// 12 * 50: here the balance of 12, not the hardest cap of 100, sets the maximum.
		assertEquals(12 * 50, seek().getMax());

		// Losing all 12 wipes the balance, so the dialog still says wrong but shows +1000, and the
		// balance resets to 1000.
		Dialog d = answer(R.id.btnYes, 12);
		assertEquals(app.getString(R.string.answer_wrong), text(d, R.id.txtLineText));
		assertEquals("+1000", text(d, R.id.txtAmount));
		assertEquals("1000$", text(R.id.txtAmount));
		assertEquals(1000, me.balance, 0);
	}

	// A zero bet is refused and nothing sent; when time runs out the answer goes as TimeEnd.
	@Test
	public void zeroBetRefusedAndTimeUp()
	{
		StandInServer.Player me = play("20003", "Cy");
		// With a zero bet the click shows the error_bet alert and no answer is sent.
		tap(R.id.btnYes, 0);
		assertEquals(app.getString(R.string.error_bet), alert());

		// 31 seconds outruns the question's clock, so the app sends the answer itself. It counts
		// as answered and failed, and the balance stays at 1000.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		waitFor(SoloGameTest::resultShown);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.answer_timeup), text(d, R.id.txtLineText));
		assertEquals(1, me.totalAnswered);
		assertEquals(1, me.totalAnswerFailed);
		assertEquals(1000, me.balance, 0);
	}

	// A new question's clock starts full, whatever the screen before it left; a paused one
	// goes on where it stopped.
	@Test
	public void newQuestionStartsWithFullClock()
	{
		StandInServer.Player me = play("20009", "Ida");
		// 22 seconds pass on the solo question before the switch, to show that they do not carry
		// over to the next clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
		menu(main, R.string.menu_timed_game);
		waitFor(() -> "Is water made of hydrogen and oxygen?".equals(text(R.id.txtQuestion)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		// After 20 seconds the timed question reads 00:09 and nothing has been sent, so its clock
		// began full rather than from what the solo question left.
		assertEquals("00:09", text(R.id.txtTime));
		assertEquals(0, me.totalAnswered);

		// After a pause and resume the clock must not restart: 5 seconds later it reads 00:03,
		// going on from where it stopped.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals("00:03", text(R.id.txtTime));
	}

	// The timed game gets the timed questions only, then ends, and
	// stays ended after a pause.
	@Test
	public void timedGameAsksTimedQuestionsOnlyThenEnds()
	{
		StandInServer.Player me = play("20004", "Di");
		menu(main, R.string.menu_timed_game);
		waitFor(() -> "Is water made of hydrogen and oxygen?".equals(text(R.id.txtQuestion)));

		// 100 is more than there are timed questions, so the loop ends on the disabled Yes button
		// after 30 answers.
		answerAll(100, me);
		assertEquals(30, me.totalAnswered);
		assertEquals(app.getString(R.string.no_more_questions), text(R.id.txtQuestion));
		assertFalse(main.findViewById(R.id.btnNo).isEnabled());
		assertFalse(main.findViewById(R.id.btnReport).isEnabled());
		assertFalse(seek().isEnabled());
		assertEquals("---", dif());

		// Leaving the app and coming back keeps the clock off: nothing is sent again.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
		// 35 seconds is longer than a question's clock. No result dialog and an unchanged count
		// show that the clock stayed off.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(35));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(30, me.totalAnswered);
	}

	// A question is reported from the result dialog, the one it shows even after the game moved
	// on, and from the game; a short reason is refused.
	@Test
	public void reportQuestion()
	{
		play("20005", "Ed");
		// The report dialog opens from the result dialog and shows the question that was just
		// answered.
		answer(R.id.btnYes, 1).findViewById(R.id.btnReportAnswer).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Is the Pacific the largest ocean on Earth?", text(dialog, R.id.txtQuestion));
		// "bad" is too short, so the alert shows and the dialog stays open with its send button.
		report(dialog, "bad");
		assertEquals(app.getString(R.string.error_report_len), alert());
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnSendReport).getVisibility());
		// The game moves to the next question behind the open report dialog, yet the report must
		// still go for the first question.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals("Is Canberra the capital of Australia?", text(R.id.txtQuestion));
		report(dialog, "Too easy");
		waitFor(() -> app.getString(R.string.success_report).equals(alert()));
		assertFalse(dialog.isShowing());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		main.findViewById(R.id.btnReport).performClick();
		report(ShadowDialog.getLatestDialog(), "Wrong answer");
		// Reports are sent asynchronously, so the test waits for both. The first carries question
		// 1, and the second, sent from the game's button, carries question 2.
		waitFor(() -> server.reports().size() == 2);
		List<StandInServer.Report> reports = server.reports();
		assertEquals(1, reports.get(0).questionId);
		assertEquals("Too easy", reports.get(0).reason);
		assertEquals(2, reports.get(1).questionId);
		assertEquals("Wrong answer", reports.get(1).reason);

		// No question came: nothing to report.
		server.stop();
		menu(main, R.string.menu_game);
		waitFor(() -> app.getString(R.string.error_get_questions).equals(alert()));
		assertFalse(main.findViewById(R.id.btnReport).isEnabled());
	}

	private static void report(Dialog dialog, String reason)
	{
		((EditText) dialog.findViewById(R.id.txtReportReason)).setText(reason);
		dialog.findViewById(R.id.btnSendReport).performClick();
	}

	// Sharing a question puts a screenshot in the media store and opens a chooser with the site.
	@Test
	public void shareQuestion()
	{
		play("20006", "Flo");
		main.findViewById(R.id.btnShare).performClick();
		// The checks on the media store and the chooser are made by assertScreenshotShared, given
		// the activity that shared.
		assertScreenshotShared(main);
	}

	// Facebook's ad after 5 answers, Unity's video after 10 (both counters reset), each answer sent after the ad.
	@Test
	public void interstitialsHoldTheAnswerUntilClosed()
	{
		StandInServer.Player me = play("20007", "Gus");
		// Of 16 answers, 5, 10 and 15 leave no dialog showing right after the click, and
		// answerAll's count check shows each was still sent.
		assertEquals(Arrays.asList(5, 10, 15), answerAll(16, me));
	}

	// With no Facebook interstitial id, AdMob's ad shows instead.
	@Test
	public void adMobInterstitialWithoutFacebookId()
	{
		// The setting is saved with null value and extra1 and "x" in extra2; of 6 answers, only
		// answer 5 then leaves no dialog showing.
		server.setSetting("FacebookAds", null, null, "x", true);
		StandInServer.Player me = play("20008", "Hal");
		assertEquals(Arrays.asList(5), answerAll(6, me));
	}
}
