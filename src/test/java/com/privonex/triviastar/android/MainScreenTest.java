/*
 * Drives the main screen end to end under Robolectric. Each test signs in through GameHarness
 * against the local service, seeding and checking its players, settings and sent questions. Menu
 * entries are picked through the popup's listener. open forces the pending fragment commit so the
 * new section can be inspected. Waiting for the action-bar spinner to hide stands for waiting on
 * the service's answer. answerRight calls the service directly to give any player one right
 * answer, which raises their amount by the bet.
 */
package com.privonex.triviastar.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.FensaLio.WebServices.TriviaStarServices.AnswerEntity;
import com.FensaLio.WebServices.TriviaStarServices.QuestionEntity;
import com.FensaLio.WebServices.TriviaStarServices.UserCredentials;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums;
import com.facebook.Session;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

import standin.StandInServer;

public class MainScreenTest extends GameHarness
{
	private MainActivity main;

	// Every menu section opens its fragment, the spinner shows while it loads, the music plays until the screen leaves.
	@Test
	public void menuOpensEverySectionWhileTheMusicPlays()
	{
		main = signIn("501", "Ann");
		MediaPlayer music = app.soundHelper.mediaPlayer;
		assertTrue(music.isPlaying());
		// With no Banner setting on the server, signing in starts no further screen from
		// MainActivity.
		assertNull(shadowOf(main).getNextStartedActivity());
		Fragment timed = open(R.string.menu_timed_game);
		assertTrue(timed instanceof FragementGame && timed.getArguments().getBoolean("isTimely"));
		Fragment game = open(R.string.menu_game);
		// The plain game has null arguments, while the timed one carries isTimely true.
		assertTrue(game instanceof FragementGame && game.getArguments() == null);
		// These three sections load from the service: the spinner shows right after the switch and
		// hides once their answer is handled.
		int[] loading = { R.string.menu_vs_games, R.string.menu_ranks, R.string.menu_my_profile };
		Class<?>[] types = { FragementVsGames.class, FragementRanks.class, FragementMyProfile.class };
		for (int i = 0; i < loading.length; i++)
		{
			assertEquals(types[i], open(loading[i]).getClass());
			assertEquals(View.VISIBLE, spinner(main).getVisibility());
			waitFor(() -> spinner(main).getVisibility() == View.GONE);
		}
		// Each section is left before its answer comes: the answer finds no screen, and no spinner stays.
		for (int section : loading)
			open(section);
		assertTrue(open(R.string.menu_add_question) instanceof FragementAddQuestion);
		// The spinner is hidden because showSection hides it on every switch, and adding a
		// question loads nothing.
		assertEquals(View.GONE, spinner(main).getVisibility());
		ranks();
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
		// Pausing the screen stops the music, and the player ends up released (state END), not
		// merely paused.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
	}

	// An active Banner setting opens the banner screen once; its button shows when the page has loaded and closes it.
	@Test
	public void activeBannerOpensOnceAndClosesWithItsButton()
	{
		// The fourth value is the HTML the banner screen loads, and the last marks the setting
		// active.
		server.setSetting("Banner", "welcome", "", "<html><body>Quiz night</body></html>", true);
		main = signIn("502", "Ben");
		WebViewActivity banner = next(main, WebViewActivity.class);
		WebView web = (WebView) banner.findViewById(R.id.webView);
		assertEquals("<html><body>Quiz night</body></html>", shadowOf(web).getLastLoadDataWithBaseURL().data);
		View close = banner.findViewById(R.id.btnCancel);
		// The close button stays invisible until the page reports that it has finished loading.
		assertEquals(View.INVISIBLE, close.getVisibility());
		shadowOf(web).getWebViewClient().onPageFinished(web, null);
		assertEquals(View.VISIBLE, close.getVisibility());
		close.performClick();
		assertTrue(banner.isFinishing());
		// With the banner's extra2 emptied there is nothing to load, so a new banner screen shows
		// its close button at once.
		app.banner.extra2 = "";
		WebViewActivity empty = Robolectric.buildActivity(WebViewActivity.class).setup().get();
		assertEquals(View.VISIBLE, empty.findViewById(R.id.btnCancel).getVisibility());
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A second MainActivity in the same run starts no banner, because isInterstentialShowed is
		// already true.
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	// The settings dialog turns music and effects off at once, and a new app start reads them back.
	@Test
	public void settingsSwitchSoundsAndAreKeptForTheNextStart()
	{
		main = signIn("503", "Cy");
		menu(main, R.string.menu_settings);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Idling lets the dialog's list lay out so its checked states can be read; a new player
		// starts with both sounds on.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(dialog.getListView().isItemChecked(0) && dialog.getListView().isItemChecked(1));
		shadowOf(dialog).clickOnItem(1);
		// Turning music off releases the player, so the helper holds none.
		assertNull(app.soundHelper.mediaPlayer);
		shadowOf(dialog).clickOnItem(0);
		TSApplication restarted = new TSApplication();
		ReflectionHelpers.callInstanceMethod(ContextWrapper.class, restarted, "attachBaseContext",
				ClassParameter.from(Context.class, app.getBaseContext()));
		// A fresh TSApplication on the same base context reads the same preferences, which shows
		// both unticks were saved at click time without pressing OK.
		restarted.onCreate();
		assertFalse(restarted.userSettings.IsSoundFX);
		assertFalse(restarted.userSettings.IsSoundBG);
		shadowOf(dialog).clickOnItem(1);
		// Ticking music again creates and starts a new player at once.
		assertTrue(app.soundHelper.mediaPlayer.isPlaying());
	}

	// Log off removes the cached player and returns to the login screen, where a new sign-in works.
	@Test
	public void logOffReturnsToLoginWhereANewSignInWorks()
	{
		main = signIn("504", "Dee");
		// The preferences file and keys are those where the signed-in player's credentials and
		// data are cached.
		SharedPreferences cache = app.getSharedPreferences("triviastarmaincache", Context.MODE_PRIVATE);
		assertTrue(cache.contains("usercredentials") && cache.contains("usercache"));
		menu(main, R.string.menu_log_off);
		FacebookLoginActivity login = next(main, FacebookLoginActivity.class);
		assertTrue(main.isFinishing());
		// RemoveClientData removed both keys before the login screen opened.
		assertFalse(cache.contains("usercredentials") || cache.contains("usercache"));
		Session.setStandInAccount("505", "Eve", "Player", "eve", null);
		login.findViewById(R.id.authButton).performClick();
		next(login, MainActivity.class);
		assertEquals("Eve", app.myUser.firstName);
		// logOff set userId to 0, so this sign-in creates a separate player whose login is the new
		// account's id.
		assertEquals("505", server.player(app.userCred.userId).loginUser);
	}

	// The four tabs switch the ranks list, the top three show icons, and other players' rows open their profile.
	@Test
	public void ranksTabsSwitchTheListAndOtherRowsOpenProfiles()
	{
		long ann = server.addPlayer("601", "Ann", "Lead", 5000);
		// Worked amounts: Ann stays at 5000, Bea becomes 3200, Cal becomes 2100 and the new player
		// starts at 1000, so the new player ranks fourth.
		answerRight(server.addPlayer("602", "Bea", "Second", 3000), "602", 200);
		answerRight(server.addPlayer("603", "Cal", "Third", 2000), "603", 100);
		main = signIn("604", "Me");
		ListView list = ranks();
		assertEquals(4, list.getCount());
		for (int i = 0; i < 3; i++)
		{
			assertEquals(View.VISIBLE, list.getChildAt(i).findViewById(R.id.imgBegin).getVisibility());
			// The top three rows show their icon instead of the number.
			assertEquals(View.INVISIBLE, list.getChildAt(i).findViewById(R.id.txtNumber).getVisibility());
		}
		assertEquals(View.INVISIBLE, list.getChildAt(3).findViewById(R.id.imgBegin).getVisibility());
		assertEquals("4", text(list.getChildAt(3), R.id.txtNumber));
		assertEquals("Me Player", text(list.getChildAt(3), R.id.txtName));
		shadowOf(list).performItemClick(3);
		// Clicking one's own row opens nothing; clicking Ann's row opens her profile with her id.
		assertNull(shadowOf(main).getNextStartedActivity());
		shadowOf(list).performItemClick(0);
		Intent profile = shadowOf(main).getNextStartedActivity();
		assertEquals(ActivityProfile.class.getName(), profile.getComponent().getClassName());
		assertEquals(ann, profile.getLongExtra("userId", 0));
		for (int tab : new int[] { R.id.btnDaily, R.id.btnWeekly, R.id.btnMonthly })
		{
			main.findViewById(tab).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// Only Bea and Cal answered within the period, so each period tab lists two rows,
			// ordered and labelled by the winnings: Bea's 200 before Cal's 100.
			assertEquals(2, list.getCount());
			assertEquals("Bea Second", text(list.getChildAt(0), R.id.txtName));
			assertEquals("200$", text(list.getChildAt(0), R.id.txtAmount));
		}
		main.findViewById(R.id.btnAllTime).performClick();
		assertEquals(4, list.getCount());
	}

	// Share ranks is offered only on the ranks; it saves a screenshot and opens a chooser with the site.
	@Test
	public void shareRanksSavesAScreenshotAndOpensAChooser()
	{
		main = signIn("651", "Me");
		// Before the ranks show, the entry is absent and menu returns false.
		assertFalse(menu(main, R.string.menu_share_ranks));
		ranks();
		assertTrue(menu(main, R.string.menu_share_ranks));
		assertScreenshotShared(main);
		// The screenshot is the first insert into the external images store.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
	}

	// My profile shows the cached player at once, then the figures LoginUser gives.
	@Test
	public void myProfileShowsTheCacheAndThenRefreshes()
	{
		main = signIn("701", "Me");
		// The answer goes to the server after sign-in, so the cached player still holds the
		// starting 1000.
		answerRight(app.userCred.userId, "701", 100);
		open(R.string.menu_my_profile);
		// The cached figure is shown at once, before the refresh.
		assertEquals("1000$", text(main.findViewById(R.id.frameContainer), R.id.txtAmount));
		waitFor(() -> spinner(main).getVisibility() == View.GONE);
		// After the refresh the amount is 1000 plus the 100 bet, and one answer is counted.
		assertEquals("1100$", text(main.findViewById(R.id.frameContainer), R.id.txtAmount));
		assertEquals(main.getString(R.string.s_totalanswer, 1), text(main.findViewById(R.id.frameContainer), R.id.txtTotalAnswered));
	}

	// Another player's profile, opened from the ranks, shows their figures and its chip starts a VS game with them.
	@Test
	public void otherPlayersProfileShowsTheirFiguresAndItsChipStartsAVsGame()
	{
		long ann = server.addPlayer("801", "Ann", "Rival", 4000);
		answerRight(ann, "801", 100);
		main = signIn("802", "Me");
		// Ann, at 4000 plus a 100 bet, is first, above the new player's 1000.
		shadowOf(ranks()).performItemClick(0);
		ActivityProfile profile = next(main, ActivityProfile.class);
		waitFor(() -> spinner(profile).getVisibility() == View.GONE);
		View root = profile.findViewById(R.id.frameContainer);
		assertTrue(text(root, R.id.txtAmount).startsWith("4100"));
		// Ann is the only player who answered today, so her daily rank is 1.
		assertEquals(profile.getString(R.string.r_daily, 1), text(root, R.id.txtRankDaily));
		assertEquals(profile.getString(R.string.s_totalprecent, 1, 0), text(root, R.id.txtRightWrong));
		// Recreated, as on rotation, the screen holds one profile, and its chip still knows the player.
		ActivityProfile turned = Robolectric.buildActivity(ActivityProfile.class, profile.getIntent()).setup().recreate().get();
		waitFor(() -> spinner(turned).getVisibility() == View.GONE);
		// After recreation the container holds a single child, not a second copy of the profile.
		assertEquals(1, ((ViewGroup) turned.findViewById(R.id.frameContainer)).getChildCount());
		turned.getSupportActionBar().getCustomView().findViewById(R.id.action_right_img).performClick();
		Intent vs = shadowOf(turned).getNextStartedActivity();
		assertEquals(ActivityStartNewGame.class.getName(), vs.getComponent().getClassName());
		assertEquals(ann, vs.getLongExtra("withUserId", 0));
		assertEquals("Ann", vs.getStringExtra("withUserName"));
	}

	// A question is sent with its answer, timing and difficulty; the field clears.
	@Test
	public void addQuestionSendsTheChosenOptions()
	{
		main = signIn("901", "Me");
		open(R.string.menu_add_question);
		TextView field = (TextView) main.findViewById(R.id.txtQuestion);
		field.setText("Is the sea salty?");
		// The clicks pick No as the correct answer, the timed option and Hard, then send the
		// question.
		for (int id : new int[] { R.id.btnNo, R.id.btnYesT, R.id.btnHard, R.id.btnSendQuestion })
			main.findViewById(id).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals(main.getString(R.string.add_question_success), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Success shows the message and empties the field for the next question.
		assertEquals("", field.getText().toString());
		// Left while the next one is sent: its answer finds no screen.
		field.setText("Is the moon round?");
		main.findViewById(R.id.btnSendQuestion).performClick();
		// Switching to the ranks before the second answer arrives tests that the late answer finds
		// no screen to update.
		ranks();
		assertEquals(2, server.sentQuestions().size());
		StandInServer.SentQuestion sent = server.sentQuestions().get(0);
		// Only the first question is checked; it is stored with NoAnswer, Hard, timed and the
		// sender's id.
		assertEquals(Arrays.asList("Is the sea salty?", "NoAnswer", "Hard", true, app.userCred.userId),
				Arrays.asList(sent.question, sent.correctAnswer, sent.difficulty, sent.isTimely, sent.userId));
	}

	// A question under 4 or over 500 characters shows an error and is not sent.
	@Test
	public void addQuestionRefusesTooShortOrTooLongText()
	{
		main = signIn("902", "Me");
		open(R.string.menu_add_question);
		char[] tooLong = new char[501];
		Arrays.fill(tooLong, 'a');
		// Worked bounds: "Sea" has 3 characters, below 4, and the other has 501, above 500. Both
		// are refused before sending.
		for (String question : new String[] { "Sea", new String(tooLong) })
		{
			((TextView) main.findViewById(R.id.txtQuestion)).setText(question);
			main.findViewById(R.id.btnSendQuestion).performClick();
			AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(main.getString(R.string.error_question_len), shadowOf(error).getMessage());
			error.dismiss();
			// The dialog is dismissed and the record reset so that the next round reads its own
			// error dialog.
			ShadowAlertDialog.reset();
		}
		assertTrue(server.sentQuestions().isEmpty());
	}

	private Fragment open(int section)
	{
		menu(main, section);
		// The transaction commit is asynchronous, so it is run now before the container's fragment
		// is read.
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
	}

	private ListView ranks()
	{
		open(R.string.menu_ranks);
		waitFor(() -> spinner(main).getVisibility() == View.GONE);
		// After the answer, idling lets the list lay out its rows so getChildAt returns them.
		shadowOf(Looper.getMainLooper()).idle();
		return (ListView) main.findViewById(R.id.list_ranks);
	}

	private static View spinner(ActionBarActivity activity)
	{
		return activity.getSupportActionBar().getCustomView().findViewById(R.id.action_spinner);
	}

	private static String text(View root, int id)
	{
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * Answers as any player straight through the service, not through the UI. It takes the first
	 * question offered and gives its correct answer with the given bet.
	 */
	private void answerRight(long userId, String facebookId, double bet)
	{
		UserCredentials cred = new UserCredentials();
		cred.userId = userId;
		cred.loginUser = facebookId;
		cred.registrationType = WS_Enums.LoginType.Facebook;
		cred.deviceType = WS_Enums.Devices.Android;
		cred.userLanguage = WS_Enums.SupportedLanguages.English;
		QuestionEntity q = app.AppServices.GetQuestions(app.appCred, cred, false).tSData.get(0);
		AnswerEntity answer = new AnswerEntity();
		answer.questionid = q.questionId;
		answer.answer = q.correctAnswer;
		answer.bet = bet;
		// The service must accept the answer; otherwise the amounts the tests work out would not
		// hold.
		assertTrue(app.AppServices.UserAnswer(app.appCred, cred, answer).isSuccess);
	}
}
