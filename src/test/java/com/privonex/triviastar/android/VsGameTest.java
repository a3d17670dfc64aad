/*
 * Robolectric tests of the app's head-to-head game screens against the harness server: the game
 * list, the player search and invite, the three-step game setup, the start errors, and playing a
 * game to its end. Each test signs in through the harness. It then sets up other players and their
 * games straight on the server through a separate TriviaStarServices client, so the app finds them
 * when it loads. Helpers open screens and wait for their asynchronous loads to land before
 * checking views. Answers are steered right or wrong by first reading each question's correct
 * answer from the server.
 */
package com.privonex.triviastar.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.HeadToHeadAnswerEntity;
import com.FensaLio.WebServices.TriviaStarServices.HeadToHeadEntity;
import com.FensaLio.WebServices.TriviaStarServices.QuestionEntity;
import com.FensaLio.WebServices.TriviaStarServices.TriviaStarServices;
import com.FensaLio.WebServices.TriviaStarServices.UserCredentials;
import com.FensaLio.WebServices.TriviaStarServices.VectorQuestionEntity;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import standin.StandInServer;

public class VsGameTest extends GameHarness
{
	/**
	 * Client through which the tests act as other players and read server state; pointClient aims
	 * it at the harness server before any test calls it.
	 */
	private TriviaStarServices ws = new TriviaStarServices();

	@Before
	public void pointClient()
	{
		ws.setUrl(server.url());
	}

	// The list shows date, bet, both scores and each row state, as creator (the opponent not
	// begun) and as opponent.
	@Test
	public void listRowsShowEachGameState()
	{
		MainActivity main = signIn("20001", "Ann");
		UserCredentials me = app.userCred;
		// Players are created straight on the server with 1000 each; their credentials let the ws
		// client play as them.
		UserCredentials bob = player("30001", "Bob", 1000), cy = player("30002", "Cy", 1000), dee = player("30003", "Dee", 1000);
		// Four games in creation order: Ann waits on Bob, Cy waits on Ann, Ann beats Dee 15 to 5,
		// and Dee beats Ann 15 to 5. Positive bets are right answers, so Ann's first game reaches
		// 10 + 5 + 3 = 18 while Bob stays at the opening 10.
		long waiting = newGame(me, bob, 2);
		play(me, waiting, 5, 3);
		play(cy, newGame(cy, me, 1), 3);
		long won = newGame(me, dee, 1);
		play(me, won, 5);
		play(dee, won, -5);
		long lost = newGame(dee, me, 1);
		play(dee, lost, 5);
		play(me, lost, -5);

		// The list holds the games newest first, so the first game created sits at position 3 and
		// the last at 0.
		ListView list = openVsList(main);
		assertEquals(4, list.getCount());
		View row = row(list, 3);
		assertEquals("3/1/15", text(row, R.id.txtDate));
		assertEquals("Bet: 10$", text(row, R.id.txtBet));
		assertEquals("My score: 18", text(row, R.id.txtFirstScore));
		assertEquals("Score of Bob: 10", text(row, R.id.txtVsScore));
		assertEquals("Waiting for Bob to play", text(row, R.id.txtWaitingStatus));
		assertEquals(View.VISIBLE, row.findViewById(R.id.txtWaitingStatus).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.txtGameStatus).getVisibility());
		row = row(list, 2);
		// In Cy's game the first score is the creator's (10 + 3 = 13), even though Ann is the
		// viewer, and Ann's untouched 10 is the vs score.
		assertEquals("Score of Cy: 13", text(row, R.id.txtFirstScore));
		assertEquals("My score: 10", text(row, R.id.txtVsScore));
		assertEquals(View.GONE, row.findViewById(R.id.txtWaitingStatus).getVisibility());
		assertEquals("Resume", text(row, R.id.txtGameStatus));
		assertTrue(row.findViewById(R.id.txtGameStatus).isEnabled());
		row = row(list, 1);
		assertEquals("Won", text(row, R.id.txtGameStatus));
		assertFalse(row.findViewById(R.id.txtGameStatus).isEnabled());
		// A finished row keeps the waiting line INVISIBLE rather than GONE as in the resume row,
		// and its status cannot be clicked.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.txtWaitingStatus).getVisibility());
		row = row(list, 0);
		assertEquals("Lost", text(row, R.id.txtGameStatus));
		assertEquals(View.VISIBLE, row.findViewById(R.id.txtGameStatus).getVisibility());
	}

	// No games offers a new battle; the search lists players, opens the new game, and invites.
	@Test
	public void emptyListLeadsToSearchThatFindsAndInvitesPlayers()
	{
		long bob = server.addPlayer("30001", "Bob", "Rival", 1000);
		MainActivity main = signIn("20001", "Ann");
		ListView list = openVsList(main);
		// With no games the list itself is hidden, and the empty-state text shows in its place.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, main.findViewById(R.id.txtLineText).getVisibility());
		main.findViewById(R.id.btnStartNewBattle).performClick();
		ActivitySearchPlayer search = next(main, ActivitySearchPlayer.class);

		// The search screen's own new-battle button invites by sharing the site URL through a
		// chooser, with the share intent wrapped inside it as EXTRA_INTENT.
		search.findViewById(R.id.btnStartNewBattle).performClick();
		Intent chooser = shadowOf(search).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(search.getString(R.string.site_url), share.getStringExtra(Intent.EXTRA_TEXT));

		View bar = search.getSupportActionBar().getCustomView();
		((SearchView) bar.findViewById(R.id.search_view_top)).setQuery("Bo", true);
		// These are read right after the submit, with no wait, so the search results are not yet
		// shown.
		assertEquals(View.GONE, bar.findViewById(R.id.action_spinner).getVisibility());
		ListView found = (ListView) search.findViewById(R.id.list_vsgames);
		assertEquals(View.GONE, found.getVisibility());

		searchFor(search, "Bob");
		View row = row(found, 0);
		assertEquals("Bob Rival", text(row, R.id.txtName));
		assertEquals("1000$", text(row, R.id.txtAmount));
		// The extras carry the id that addPlayer returned and only the first name.
		found.performItemClick(row, 0, 0);
		Intent started = shadowOf(search).getNextStartedActivity();
		assertEquals(ActivityStartNewGame.class.getName(), started.getComponent().getClassName());
		assertEquals(bob, started.getLongExtra("withUserId", 0));
		assertEquals("Bob", started.getStringExtra("withUserName"));
	}

	// Bet, time limit and question count in three steps, then the game starts on the server.
	@Test
	public void startGameInThreeSteps()
	{
		long bob = server.addPlayer("30001", "Bob", "Rival", 1000);
		MainActivity main = signIn("20001", "Ann");
		openVsList(main);
		main.findViewById(R.id.btnStartNewBattle).performClick();
		ActivitySearchPlayer search = next(main, ActivitySearchPlayer.class);
		ListView found = searchFor(search, "Bob");
		found.performItemClick(row(found, 0), 0, 0);
		ActivityStartNewGame start = next(search, ActivityStartNewGame.class);

		// Each step relabels the same buttons: btn2 is the 50 bet here, btn3 is 30 seconds next,
		// and btn1 is 5 questions last.
		assertEquals("Choose the bet", text(start, R.id.txtTitle));
		assertEquals("50", text(start, R.id.btn2));
		start.findViewById(R.id.btn2).performClick();
		assertEquals("Choose the time limit (seconds)", text(start, R.id.txtTitle));
		assertEquals("30", text(start, R.id.btn3));
		start.findViewById(R.id.btn3).performClick();
		assertEquals("Choose the number of questions", text(start, R.id.txtTitle));
		assertEquals("5", text(start, R.id.btn1));
		assertEquals(View.GONE, start.findViewById(R.id.btnStart).getVisibility());
		start.findViewById(R.id.btn1).performClick();
		// After the third choice the choice buttons go away, and only then does Start appear.
		assertEquals(View.GONE, start.findViewById(R.id.linearContainer).getVisibility());
		assertEquals(View.VISIBLE, start.findViewById(R.id.btnStart).getVisibility());
		start.findViewById(R.id.btnStart).performClick();

		ActivityGameVs game = next(start, ActivityGameVs.class);
		StandInServer.Game kept = server.games().get(0);
		assertEquals(kept.gameId, game.getIntent().getLongExtra("gameId", 0));
		assertEquals(app.userCred.userId, kept.userId);
		assertEquals(bob, kept.withUserId);
		// The bet is compared as a double with a tolerance of 0, so it must be exactly 50.
		assertEquals(50, kept.bet, 0);
		assertEquals(30, kept.timeLimit);
		assertEquals(5, kept.numberOfQuestions);
		// Recreated, as on rotation, the screen holds one game.
		ActivityGameVs turned = Robolectric.buildActivity(ActivityGameVs.class, game.getIntent()).setup().recreate().get();
		assertEquals(1, ((ViewGroup) turned.findViewById(R.id.frameContainer)).getChildCount());
	}

	// Each refusal of StartHeadToHeadGame shows its message.
	@Test
	public void startGameErrorsShowTheirMessages()
	{
		server.setSetting("HeadToHeadQuestion", "5", "10", "500", true);
		long bob = server.addPlayer("30001", "Bob", "Rival", 1000);
		// Cy's balance of 20 is what makes the btn2 bet fail below.
		long poor = server.addPlayer("30002", "Cy", "Poor", 20);
		signIn("20001", "Ann");
		// Each attempt opens a fresh setup screen for the given id; the btn3 count is the one the
		// server lacks questions for.
		assertEquals("You cannot play against yourself.", startError(app.userCred.userId, R.id.btn1, R.id.btn1));
		assertEquals("This player was not found.", startError(999, R.id.btn1, R.id.btn1));
		assertEquals("You do not have enough money for this bet.", startError(poor, R.id.btn2, R.id.btn1));
		assertEquals("There are not enough questions for this game.", startError(bob, R.id.btn1, R.id.btn3));
		// A good start must be stored before the repeat, so the test waits for the server's game
		// count to reach 1, because start returns before its request lands.
		start(bob, R.id.btn1, R.id.btn1);
		waitFor(() -> server.games().size() == 1);
		assertEquals("You already have an open game with this player.", startError(bob, R.id.btn1, R.id.btn1));
	}

	// Resume from the list, answer until decided; won for one player, lost for the other.
	@Test
	public void playGameFromTheListUntilWon()
	{
		MainActivity main = signIn("20001", "Ann");
		UserCredentials bob = player("30001", "Bob", 1000);
		long gameId = newGame(bob, app.userCred, 2);
		// Bob answers both questions, right with 2 and then wrong with 1, ending at 10 + 2 - 1 =
		// 11.
		play(bob, gameId, 2, -1);
		// The questions are read with Ann's credentials so each answer below can be steered right
		// or wrong.
		VectorQuestionEntity questions = ws.GetHeadToHeadQuestions(app.appCred, app.userCred, gameId).tSData;

		ListView list = openVsList(main);
		row(list, 0).findViewById(R.id.txtGameStatus).performClick();
		ActivityGameVs game = next(main, ActivityGameVs.class);
		// The game screen loads its question asynchronously, so the test waits for the first one
		// before reading the amount and rank.
		waitFor(() -> questions.get(0).question.equals(text(game, R.id.txtQuestion)));
		assertEquals("10$", text(game, R.id.txtAmount));
		// Ann's 10 is below Bob's 11, so she ranks 2; after a right answer with 5 she has 15 and
		// ranks 1.
		assertEquals("Rank: 2", text(game, R.id.txtRank));

		assertEquals("Correct!", answer(game, questions.get(0), true, 5));
		assertEquals("15$", text(game, R.id.txtAmount));
		assertEquals("Rank: 1", text(game, R.id.txtRank));
		// Advancing the main looper 1.5 s lets the game move on to the second question.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertEquals(questions.get(1).question, text(game, R.id.txtQuestion));
		// A wrong answer with 1 leaves 14, still above Bob's 11, and with both players done the
		// game ends as Won.
		assertEquals("Won", answer(game, questions.get(1), false, 1));
		assertEquals("14$", text(game, R.id.txtAmount));

		StandInServer.Game kept = server.games().get(0);
		assertEquals("GameFinished", kept.gameStatus);
		assertEquals(app.userCred.userId, kept.winner);
		// Bob's own first page must report the same finished game and winner.
		HeadToHeadEntity bobsRow = ws.GetHeadToHeadGames(app.appCred, bob, 0).tSData.pageData.get(0);
		assertEquals(WS_Enums.HeadToHeadStatus.GameFinished, bobsRow.gameStatus);
		assertEquals(app.userCred.userId, bobsRow.winner);
		// The list is reopened so it loads again and shows the result.
		list = openVsList(main);
		assertEquals("Won", text(row(list, 0), R.id.txtGameStatus));
	}

	/**
	 * Sets the bet, presses the button that gives the wanted outcome and waits for the answer
	 * dialog's image, then returns the dialog's line text, such as Correct! or the final Won.
	 */
	private String answer(ActivityGameVs game, QuestionEntity q, boolean right, int bet)
	{
		((SeekBar) game.findViewById(R.id.seekBet)).setProgress(bet * 50);
		// Yes is pressed when the correct answer is Yes and a right answer is wanted, or when
		// neither holds; for example, a correct No with right false presses Yes.
		boolean yes = (q.correctAnswer == WS_Enums.Answer.YesAnswer) == right;
		game.findViewById(yes ? R.id.btnYes : R.id.btnNo).performClick();
		// The dialog is taken right after the click, so it is the one the answer opened; its
		// result appears later.
		Dialog dialog = ShadowDialog.getLatestDialog();
		waitFor(() -> dialog.findViewById(R.id.imgAnswer).getVisibility() == View.VISIBLE);
		return ((TextView) dialog.findViewById(R.id.txtLineText)).getText().toString();
	}

	/**
	 * Opens the vs games screen from the menu and waits until it has either loaded games into the
	 * list or shown the empty-state button; the list is returned either way, so callers check
	 * which case they got.
	 */
	private ListView openVsList(MainActivity main)
	{
		menu(main, R.string.menu_vs_games);
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) main.findViewById(R.id.list_vsgames);
		waitFor(() -> list.getAdapter() != null || main.findViewById(R.id.btnStartNewBattle).getVisibility() == View.VISIBLE);
		return list;
	}

	/**
	 * Submits the query from the action-bar search view and returns the result list once the app
	 * makes it visible.
	 */
	private ListView searchFor(ActivitySearchPlayer search, String query)
	{
		((SearchView) search.getSupportActionBar().getCustomView().findViewById(R.id.search_view_top)).setQuery(query, true);
		ListView found = (ListView) search.findViewById(R.id.list_vsgames);
		waitFor(() -> found.getVisibility() == View.VISIBLE);
		return found;
	}

	/**
	 * Opens the setup screen directly for any id, skipping the search. It picks a bet button, btn1
	 * as the time limit and a question-count button, then presses Start, and it returns without
	 * waiting for the server.
	 */
	private ActivityStartNewGame start(long withUserId, int bet, int questions)
	{
		Intent intent = new Intent(app, ActivityStartNewGame.class).putExtra("withUserId", withUserId).putExtra("withUserName", "Rival");
		ActivityStartNewGame start = Robolectric.buildActivity(ActivityStartNewGame.class, intent).setup().get();
		start.findViewById(bet).performClick();
		start.findViewById(R.id.btn1).performClick();
		start.findViewById(questions).performClick();
		start.findViewById(R.id.btnStart).performClick();
		return start;
	}

	private String startError(long withUserId, int bet, int questions)
	{
		// The prior dialog is kept so the wait below needs a new one; otherwise a dialog from an
		// earlier call would end the wait at once.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		start(withUserId, bet, questions);
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Registers a player on the server and builds credentials for it, with a Facebook login, an
	 * Android device and English, so the ws calls can act as that player.
	 */
	private UserCredentials player(String login, String name, double balance)
	{
		UserCredentials cred = new UserCredentials();
		cred.userId = server.addPlayer(login, name, "Rival", balance);
		cred.loginUser = login;
		cred.registrationType = WS_Enums.LoginType.Facebook;
		cred.deviceType = WS_Enums.Devices.Android;
		cred.userLanguage = WS_Enums.SupportedLanguages.English;
		return cred;
	}

	/**
	 * Starts a game on the server as by against with, at a bet of 10 and 30 seconds, with the
	 * creator already started and the opponent not; returns the server's game id.
	 */
	private long newGame(UserCredentials by, UserCredentials with, int questions)
	{
		HeadToHeadEntity g = new HeadToHeadEntity();
		g.userId = by.userId;
		g.withUserId = with.userId;
		g.bet = 10;
		g.timeLimit = 30;
		g.numberOfQuestions = questions;
		g.language = WS_Enums.SupportedLanguages.English;
		g.startedTime = g.endTime = "2015-03-01T18:05:00";
		g.userStatus = g.gameStatus = WS_Enums.HeadToHeadStatus.UserStart;
		g.withUserStatus = WS_Enums.HeadToHeadStatus.Deafult;
		g.gameResult = WS_Enums.GameResult.UserNotExists;
		return ws.StartHeadToHeadGame(app.appCred, by, g).tSData.gameId;
	}

	/** Answers the game's questions in order: a positive bet answers right, a negative one wrong. */
	private void play(UserCredentials by, long gameId, int... bets)
	{
		// There must be no more bets than the game has questions, since each bet indexes this
		// list.
		VectorQuestionEntity questions = ws.GetHeadToHeadQuestions(app.appCred, by, gameId).tSData;
		for (int i = 0; i < bets.length; i++)
		{
			HeadToHeadAnswerEntity a = new HeadToHeadAnswerEntity();
			a.gameId = gameId;
			a.questionid = questions.get(i).questionId;
			// Only the sign picks right or wrong; the absolute value is the stake.
			a.bet = Math.abs(bets[i]);
			// > binds tighter than ==, so this compares "correct is Yes" with "bet is positive";
			// for example, -5 on a Yes question answers No.
			boolean yes = (questions.get(i).correctAnswer == WS_Enums.Answer.YesAnswer) == bets[i] > 0;
			a.answer = yes ? WS_Enums.Answer.YesAnswer : WS_Enums.Answer.NoAnswer;
			ws.AnswerHeadToHead(app.appCred, by, a);
		}
	}

	private static View row(ListView list, int position)
	{
		// Builds a fresh row from the adapter with no recycled view, so tests can read a row that
		// is not on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View parent, int id)
	{
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static String text(android.app.Activity activity, int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
