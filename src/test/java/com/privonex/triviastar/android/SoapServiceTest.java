/*
 * Tests the TriviaStarServices SOAP client against the harness's server. Full entities go through
 * RegisterUser, GetAppSettings, GetQuestions, UserAnswer, ReportQuestion and StartHeadToHeadGame,
 * and a hand-built SoapObject is parsed into a QuestionEntity. Faults, an unreachable host and an
 * Async call are checked by what they return and by which IFensaLioEvents callbacks fire.
 * makeClient runs before each test and wires a handler that writes into shared fields: events logs
 * each callback with its thread, error keeps the last exception and data the last result.
 * Synchronous calls return their response, or null on failure, so tests check both the return
 * value and these fields.
 */
package com.privonex.triviastar.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.FensaLio.WebServices.TriviaStarServices.AnswerEntity;
import com.FensaLio.WebServices.TriviaStarServices.AnswerResultEntity;
import com.FensaLio.WebServices.TriviaStarServices.AppCredentials;
import com.FensaLio.WebServices.TriviaStarServices.AppSettingEntity;
import com.FensaLio.WebServices.TriviaStarServices.HeadToHeadEntity;
import com.FensaLio.WebServices.TriviaStarServices.IFensaLioEvents;
import com.FensaLio.WebServices.TriviaStarServices.QuestionEntity;
import com.FensaLio.WebServices.TriviaStarServices.QuestionReportEntity;
import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfBoolean;
import com.FensaLio.WebServices.TriviaStarServices.TSResponseOfListOfAppSettingEntity;
import com.FensaLio.WebServices.TriviaStarServices.TriviaStarServices;
import com.FensaLio.WebServices.TriviaStarServices.UserCredentials;
import com.FensaLio.WebServices.TriviaStarServices.UserEntity;
import com.FensaLio.WebServices.TriviaStarServices.VectorAppSettingEntity;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums.Answer;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums.Devices;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums.GameResult;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums.HeadToHeadStatus;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums.LoginType;
import com.FensaLio.WebServices.TriviaStarServices.WS_Enums.SupportedLanguages;

import org.junit.Before;
import org.junit.Test;
import org.ksoap2.serialization.SoapObject;

import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.StandInServer;

public class SoapServiceTest extends GameHarness
{
	private final List<String> events = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Volatile so that an exception stored by the handler on another thread is seen by the test
	 * thread.
	 */
	private volatile Exception error;
	/**
	 * Stays null until FensaLioFinished fires; asyncCallDeliversOnTheMainThread polls it for
	 * non-null to know the Async call is done.
	 */
	private volatile Object data;
	private TriviaStarServices client;
	private final AppCredentials appCred = new AppCredentials();

	@Before
	public void makeClient()
	{
		appCred.appUser = "APP_USER";
		appCred.appPwd = "APP_PASSWORD";
		// The handler only records what it is given; the client starts at the harness server's
		// url, which a test may change with setUrl.
		client = new TriviaStarServices(new IFensaLioEvents() {
			public void FensaLioFinished(String method, Object result)
			{
				data = result;
				log("finished:" + method);
			}

			public void FensaLioFinishedWithException(String method, Exception ex)
			{
				error = ex;
				log("exception:" + method);
			}

			public void FensaLioEndedRequest()
			{
				log("ended");
			}

			public void FensaLioStartedRequest(String method)
			{
				log("started:" + method);
			}
		}, server.url());
	}

	private void log(String event)
	{
		// Robolectric runs the test on the main looper, so an entry with no suffix ran on the
		// test's own thread.
		events.add(event + (Looper.myLooper() == Looper.getMainLooper() ? "" : "@worker"));
	}

	private static UserCredentials cred(String login)
	{
		UserCredentials c = new UserCredentials();
		c.loginUser = login;
		// The token is derived from the login. Registration type, device and language are fixed,
		// which the assertions on registrationType, deviceType and language rely on.
		c.loginAccess = "token-" + login;
		c.registrationType = LoginType.Facebook;
		c.deviceType = Devices.Android;
		c.userLanguage = SupportedLanguages.English;
		return c;
	}

	private static AnswerEntity answer(long questionId, Answer yesNo, double bet)
	{
		AnswerEntity a = new AnswerEntity();
		a.questionid = questionId;
		a.answer = yesNo;
		// Fixed answer time, so only the question id, the chosen answer and the bet vary between
		// calls.
		a.answerTime = 4;
		a.bet = bet;
		return a;
	}

	// Every entity is written to and read from SOAP in full (doubles via MarshalFloat; ReportQuestion without it).
	@Test
	public void entitiesTravelInFullBetweenClientAndServer()
	{
		// A player with 5000 outranks the new user, which is why the new user's all-time rank
		// comes back as 2.
		long ann = server.addPlayer("fb-ann", "Ann", "Other", 5000);
		// Added last, so it is the final entry from GetAppSettings and its settingId equals the
		// list size.
		server.setSetting("Probe", "7", "a", "b", false);
		UserCredentials cred = cred("fb-42");
		UserEntity user = new UserEntity();
		user.firstName = "Dana";
		user.lastName = "Levi";
		user.email = "dana@example.com";
		user.country = "Israel";
		// The id from registration is copied into cred.userId below; every later call identifies
		// the player by it.
		long id = client.RegisterUser(appCred, cred, user).tSData.userId;
		StandInServer.Player p = server.player(id);
		assertEquals(Arrays.asList("fb-42", "Facebook", "Dana", "Levi", "dana@example.com", "Israel"),
				Arrays.asList(p.loginUser, p.registrationType, p.firstName, p.lastName, p.email, p.country));
		cred.userId = id;

		VectorAppSettingEntity settings = client.GetAppSettings(appCred, cred).tSData;
		AppSettingEntity s = settings.get(settings.size() - 1);
		assertEquals(Arrays.asList(settings.size(), "Probe", "7", "a", "b", false, Devices.Android, SupportedLanguages.English),
				Arrays.asList(s.settingId, s.settingName, s.settingValue, s.extra1, s.extra2, s.isActive, s.deviceType, s.language));
		assertTrue(settings.get(0).isActive);

		// The answer is built from the question's own correctAnswer, so the first UserAnswer is
		// right whatever question comes first.
		QuestionEntity q = client.GetQuestions(appCred, cred, false).tSData.get(0);
		AnswerResultEntity right = client.UserAnswer(appCred, cred, answer(q.questionId, q.correctAnswer, 12.5)).tSData;
		// A right answer with a bet of 12.5 gives newAmount 1012.5, which puts the new player at a
		// starting 1000.
		assertEquals(Arrays.asList(1012.5, true, false, 2, 1), Arrays.asList(right.newAmount, right.isAnswerOk, right.isReseted,
				right.myNewRank.allTimesRank, right.myNewRank.dailyRank));
		Answer wrongAnswer = q.correctAnswer == Answer.YesAnswer ? Answer.NoAnswer : Answer.YesAnswer;
		// Betting the whole 1012.5 on a wrong answer wipes the balance, so the server resets it:
		// newAmount 1000.0 and isReseted true.
		AnswerResultEntity wrong = client.UserAnswer(appCred, cred, answer(q.questionId, wrongAnswer, 1012.5)).tSData;
		assertEquals(Arrays.asList(1000.0, false, true), Arrays.asList(wrong.newAmount, wrong.isAnswerOk, wrong.isReseted));

		// Registering the same credentials again returns the existing user with the same id, now
		// carrying totals from both answers: 2 answered, 1 right, 1 failed.
		UserEntity u = client.RegisterUser(appCred, cred, user).tSData;
		assertEquals(Arrays.asList(id, "Dana", "Levi", "dana@example.com", "Israel", 1000.0, 2, 1, 1, 1, 2, 1, 1),
				Arrays.asList(u.userId, u.firstName, u.lastName, u.email, u.country, u.totalScore, u.rank.allTimesRank,
						u.rank.monthlyRank, u.rank.weeklyRank, u.rank.dailyRank, u.totalAnswered, u.totalAnswerCorrect, u.totalAnswerFailed));

		QuestionReportEntity report = new QuestionReportEntity();
		report.questionId = q.questionId;
		report.reason = "Both answers fit";
		TSResponseOfBoolean reported = client.ReportQuestion(appCred, cred, report);
		// tSData must be true as well as isSuccess. The stored report must then carry the user id
		// taken from cred, which the report object itself does not set.
		assertTrue(reported.isSuccess && reported.tSData);
		StandInServer.Report r = server.reports().get(0);
		assertEquals(Arrays.asList(q.questionId, id, "Both answers fit"), Arrays.asList(r.questionId, r.userId, r.reason));

		// Every field is set, even those the server replaces. The assertion then shows what it
		// keeps (ids, times, bet, language, name) and what it sets itself: gameId 1, winner 0,
		// WithUserStart, both scores equal to the bet and StartedSuccess.
		HeadToHeadEntity game = new HeadToHeadEntity();
		game.userId = id;
		game.withUserId = ann;
		game.timeLimit = 20;
		game.numberOfQuestions = 5;
		game.language = SupportedLanguages.English;
		game.startedTime = "2024-05-01T10:00:00";
		game.endTime = "2024-05-01T10:20:00";
		game.bet = 50.5;
		game.userStatus = HeadToHeadStatus.UserStart;
		game.withUserStatus = HeadToHeadStatus.Deafult;
		game.gameStatus = HeadToHeadStatus.UserStart;
		game.opponentName = "Ann";
		game.gameResult = GameResult.UserNotExists;
		HeadToHeadEntity g = client.StartHeadToHeadGame(appCred, cred, game).tSData;
		assertEquals(Arrays.asList(1L, id, ann, 0L, 20, 5, SupportedLanguages.English, "2024-05-01T10:00:00", "2024-05-01T10:20:00",
				50.5, HeadToHeadStatus.UserStart, HeadToHeadStatus.WithUserStart, HeadToHeadStatus.UserStart, 50.5, 50.5, "Ann", GameResult.StartedSuccess),
				Arrays.asList(g.gameId, g.userId, g.withUserId, g.winner, g.timeLimit, g.numberOfQuestions, g.language, g.startedTime, g.endTime,
						g.bet, g.userStatus, g.withUserStatus, g.gameStatus, g.userScore, g.withUserScore, g.opponentName, g.gameResult));
		// Checks the bet as the server stored it, not only as echoed back, with zero tolerance.
		assertEquals(50.5, server.games().get(0).bet, 0);
	}

	// A question's ids that arrive as Long numbers, as its long fields hold them, are read in full.
	@Test
	public void questionIdsArriveAsLongNumbers()
	{
		// Built by hand so that the parsing is tested with no server call.
		SoapObject raw = new SoapObject("http://tempuri.org/", "QuestionEntity");
		// 3000000000 is above Integer.MAX_VALUE (2147483647), so reading these as int could not
		// give back the same values.
		raw.addProperty("QuestionId", 3000000000L);
		raw.addProperty("ByUserId", 3000000001L);
		QuestionEntity q = new QuestionEntity(raw);
		assertEquals(Arrays.asList(3000000000L, 3000000001L), Arrays.asList(q.questionId, q.byUserId));
	}

	// A SOAP fault reaches FensaLioFinishedWithException with its fault string and the call returns null.
	@Test
	public void serverFaultReachesTheHandler()
	{
		// A null report makes the server fault. A synchronous call fires no started or ended
		// event, so the list holds only the exception entry.
		assertNull(client.ReportQuestion(appCred, cred("fb-1"), null));
		assertEquals(Arrays.asList("exception:ReportQuestion"), events);
		// The fault arrives as a plain Exception, not a subclass, with the server's fault string
		// as its message; the message also serves as the failure text.
		assertEquals(Exception.class, error.getClass());
		assertTrue(error.getMessage(), error.getMessage().startsWith("java.lang.NumberFormatException"));
	}

	// An unreachable server ends promptly in null and FensaLioFinishedWithException.
	@Test
	public void unreachableServerEndsPromptly() throws Exception
	{
		// Port 0 takes a free loopback port, and closing the socket leaves nothing listening
		// there, so the connection is refused rather than left to time out.
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		closed.close();
		client.setUrl("http://127.0.0.1:" + closed.getLocalPort() + "/Services.asmx");
		long start = System.currentTimeMillis();
		assertNull(client.GetAppSettings(appCred, cred("fb-1")));
		// The 5000 ms bound shows that a refused connection does not wait on a long timeout.
		assertTrue(System.currentTimeMillis() - start < 5000);
		assertEquals(Arrays.asList("exception:GetAppSettings"), events);
		assertTrue(error instanceof ConnectException);
	}

	// An Async call reports started, ended and finished with the parsed result on the main thread.
	@Test
	public void asyncCallDeliversOnTheMainThread() throws Exception
	{
		// Returns at once; the request runs elsewhere and the handler sets data later.
		client.GetAppSettingsAsync(appCred, cred("fb-1"));
		waitFor(() -> data != null);
		// No entry carries @worker, so all three callbacks ran on the main looper, and in this
		// order.
		assertEquals(Arrays.asList("started:GetAppSettings", "ended", "finished:GetAppSettings"), events);
		AppSettingEntity version = ((TSResponseOfListOfAppSettingEntity) data).tSData.get(0);
		assertEquals(Arrays.asList("Version", "1.0"), Arrays.asList(version.settingName, version.settingValue));
	}
}
