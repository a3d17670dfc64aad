// A plain stand-in of the game's SOAP server: the sixteen operations of TriviaStarServices as
// SOAP 1.1 (document/literal, namespace http://tempuri.org/) on a loopback HTTP port, with its
// state (settings, questions, players, answers, reports, head-to-head games) in memory. Every
// answer is computed from that state and the request.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StandInServer implements HttpHandler {

	static final String NS = "http://tempuri.org/";
	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";
	static final double START_BALANCE = 1000;
	static final int PAGE_SIZE = 20;
	static final int QUESTIONS_PER_CALL = 10;
	static final int TOP_RANKS = 50;

	public static class Player {
		public long userId;
		public String loginUser, registrationType, firstName, lastName, email, country;
		public double balance;
		public int totalAnswered, totalAnswerCorrect, totalAnswerFailed, totalVsWon;
		final Set<Long> answered = new HashSet<Long>();
		final List<double[]> wins = new ArrayList<double[]>(); // {time in ms, points}
	}

	public static class Report {
		public long questionId, userId;
		public String reason;
	}

	public static class SentQuestion {
		public long userId;
		public String question, correctAnswer, difficulty, language;
		public boolean isTimely;
	}

	public static class Game {
		public long gameId, userId, withUserId, winner;
		public int timeLimit, numberOfQuestions;
		public String language, startedTime, endTime;
		public double bet, userScore, withUserScore;
		public String userStatus = "UserStart", withUserStatus = "WithUserStart", gameStatus = "UserStart";
		final List<Long> questions = new ArrayList<Long>();
		final Set<Long> userAnswered = new HashSet<Long>(), withUserAnswered = new HashSet<Long>();
	}

	static class Setting {
		int id;
		String name, value, extra1, extra2;
		boolean active;
	}

	static class Question {
		long id;
		String text, difficulty, answer;
		boolean timely;
	}

	private final HttpServer http;
	private final Map<String, Setting> settings = new LinkedHashMap<String, Setting>();
	private final Map<Long, Question> questions = new LinkedHashMap<Long, Question>();
	private final Map<Long, Player> players = new LinkedHashMap<Long, Player>();
	private final List<Game> games = new ArrayList<Game>();
	private final List<Report> reports = new ArrayList<Report>();
	private final List<SentQuestion> sentQuestions = new ArrayList<SentQuestion>();
	private long nextUserId = 1, nextGameId = 1;

	private StandInServer() throws IOException {
		setSetting("Version", "1.0", null, null, true);
		setSetting("Time", "30", null, null, true);
		setSetting("Bets", "20", "50", "100", true);
		setSetting("InterCount", "5", "5", "10", true);
		setSetting("FacebookAds", null, "standin-fb-interstitial", "standin-fb-banner", true);
		setSetting("AdMob", null, "standin-admob-banner", "standin-admob-interstitial", true);
		setSetting("UnityAds", "standin-unity-game", null, null, true);
		setSetting("AppNext", "standin-appnext-placement", null, null, true);
		setSetting("Banner", "welcome", "",
				"<html><body><h2>Yes/No Trivia</h2><p>Welcome back! New questions every day.</p></body></html>", false);
		setSetting("ApproveQuestionPrize", "100", null, null, true);
		setSetting("HeadToHeadBets", "10", "50", "100", true);
		setSetting("HeadToHeadTimeLimit", "10", "20", "30", true);
		setSetting("HeadToHeadQuestion", "5", "10", "15", true);

		String[][][] seed = {SeedQuestions.EASY, SeedQuestions.MEDIUM, SeedQuestions.HARD};
		String[] levels = {"Easy", "Medium", "Hard"};
		long id = 1;
		for (int i = 0; i < SeedQuestions.EASY.length; i++) {
			for (int level = 0; level < 3; level++) {
				if (i >= seed[level].length)
					continue;
				Question q = new Question();
				q.id = id++;
				q.answer = seed[level][i][0] + "Answer";
				q.text = seed[level][i][1];
				q.difficulty = levels[level];
				q.timely = i % 3 == 2;
				questions.put(q.id, q);
			}
		}

		http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		http.createContext("/", this);
	}

	public static StandInServer start() {
		try {
			StandInServer server = new StandInServer();
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + "/Services.asmx";
	}

	public void stop() {
		http.stop(0);
	}

	public synchronized void setSetting(String name, String value, String extra1, String extra2, boolean isActive) {
		Setting s = settings.get(name);
		if (s == null) {
			s = new Setting();
			s.id = settings.size() + 1;
			s.name = name;
			settings.put(name, s);
		}
		s.value = value;
		s.extra1 = extra1;
		s.extra2 = extra2;
		s.active = isActive;
	}

	public synchronized long addPlayer(String loginUser, String firstName, String lastName, double balance) {
		Player p = newPlayer(loginUser, "Facebook", firstName, lastName);
		p.balance = balance;
		return p.userId;
	}

	public synchronized Player player(long userId) {
		return players.get(userId);
	}

	public synchronized List<Report> reports() {
		return new ArrayList<Report>(reports);
	}

	public synchronized List<SentQuestion> sentQuestions() {
		return new ArrayList<SentQuestion>(sentQuestions);
	}

	public synchronized List<Game> games() {
		return new ArrayList<Game>(games);
	}

	// ---------------------------------------------------------------- HTTP and SOAP

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		int status = HttpURLConnection.HTTP_OK;
		String body;
		try {
			Element op = readOperation(exchange.getRequestBody());
			String name = op.getLocalName();
			String result;
			synchronized (this) {
				result = dispatch(name, op);
			}
			body = "<" + name + "Response xmlns=\"" + NS + "\"><" + name + "Result>" + result
					+ "</" + name + "Result></" + name + "Response>";
		} catch (Exception e) {
			status = HttpURLConnection.HTTP_INTERNAL_ERROR;
			body = "<soap:Fault><faultcode>soap:Server</faultcode><faultstring>" + esc(String.valueOf(e))
					+ "</faultstring></soap:Fault>";
		}
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + SOAP_NS
				+ "\"><soap:Body>" + body + "</soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static Element readOperation(InputStream in) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
		Element body = child(envelope, "Body");
		if (!"Envelope".equals(envelope.getLocalName()) || !SOAP_NS.equals(envelope.getNamespaceURI()) || body == null)
			throw new IllegalArgumentException("Not a SOAP 1.1 envelope");
		Element op = firstElement(body);
		if (op == null || !NS.equals(op.getNamespaceURI()))
			throw new IllegalArgumentException("No operation in the SOAP body");
		return op;
	}

	private String dispatch(String name, Element op) {
		Player caller = caller(op);
		switch (name) {
		case "HelloWorld":
			return "Hello World";
		case "GetAppSettings":
			return getAppSettings();
		case "RegisterUser":
			return registerUser(op);
		case "LoginUser":
			return userResult(byCredentials(child(op, "usercred")));
		case "GetUser":
			return userResult(players.get(Long.parseLong(text(op, "userId"))));
		case "LogOff":
			return caller != null ? ok("true") : "<IsSuccess>false</IsSuccess><TSData>false</TSData>";
		case "SearchUser":
			return searchUser(text(op, "searchStr"), Integer.parseInt(text(op, "page")));
		case "GetQuestions":
			return getQuestions(caller, Boolean.parseBoolean(text(op, "isTimeRelated")));
		case "UserAnswer":
			return userAnswer(caller, child(op, "answer"));
		case "ReportQuestion":
			return reportQuestion(caller, child(op, "report"));
		case "UserSendQuestion":
			return userSendQuestion(caller, child(op, "question"));
		case "GetTotalRanks":
			return getTotalRanks();
		case "StartHeadToHeadGame":
			return startHeadToHeadGame(caller, child(op, "game"));
		case "GetHeadToHeadGames":
			return getHeadToHeadGames(caller, Integer.parseInt(text(op, "page")));
		case "GetHeadToHeadQuestions":
			return getHeadToHeadQuestions(caller, Long.parseLong(text(op, "GameId")));
		case "AnswerHeadToHead":
			return answerHeadToHead(caller, child(op, "answer"));
		}
		throw new IllegalArgumentException("Unknown operation " + name);
	}

	// ---------------------------------------------------------------- operations

	private String getAppSettings() {
		StringBuilder sb = new StringBuilder();
		for (Setting s : settings.values()) {
			open(sb, "AppSettingEntity");
			el(sb, "SettingId", s.id);
			el(sb, "SettingName", s.name);
			el(sb, "SettingValue", s.value);
			el(sb, "Extra1", s.extra1);
			el(sb, "Extra2", s.extra2);
			el(sb, "IsActive", s.active);
			el(sb, "DeviceType", "Android");
			el(sb, "Language", "English");
			close(sb, "AppSettingEntity");
		}
		return ok(sb.toString());
	}

	private String registerUser(Element op) {
		Player p = byCredentials(child(op, "usercred"));
		if (p == null) {
			Element cred = child(op, "usercred");
			Element user = child(op, "user");
			p = newPlayer(text(cred, "LoginUser"), text(cred, "RegistrationType"), text(user, "FirstName"), text(user, "LastName"));
			p.email = text(user, "Email");
			p.country = text(user, "Country");
			p.balance = START_BALANCE;
		}
		return userResult(p);
	}

	private String userResult(Player p) {
		if (p == null)
			return fail();
		StringBuilder sb = new StringBuilder();
		user(sb, p);
		return ok(sb.toString());
	}

	private String searchUser(String searchStr, int page) {
		String needle = searchStr == null ? "" : searchStr.toLowerCase(Locale.ROOT);
		List<Player> found = new ArrayList<Player>();
		for (Player p : players.values()) {
			if (lower(p.firstName).contains(needle) || lower(p.lastName).contains(needle))
				found.add(p);
		}
		StringBuilder sb = new StringBuilder("<PageData>");
		int from = page * PAGE_SIZE;
		for (int i = from; i < Math.min(from + PAGE_SIZE, found.size()); i++) {
			open(sb, "UserEntity");
			user(sb, found.get(i));
			close(sb, "UserEntity");
		}
		sb.append("</PageData>");
		el(sb, "PageNumber", page);
		el(sb, "IsFinished", from + PAGE_SIZE >= found.size());
		return ok(sb.toString());
	}

	private String getQuestions(Player caller, boolean timely) {
		if (caller == null)
			return fail();
		StringBuilder sb = new StringBuilder();
		int count = 0;
		for (Question q : questions.values()) {
			if (count < QUESTIONS_PER_CALL && q.timely == timely && !caller.answered.contains(q.id)) {
				question(sb, q);
				count++;
			}
		}
		return ok(sb.toString());
	}

	private String userAnswer(Player caller, Element answer) {
		Question q = questions.get(Long.parseLong(text(answer, "Questionid")));
		if (caller == null || q == null)
			return fail();
		boolean right = q.answer.equals(text(answer, "Answer"));
		double bet = Double.parseDouble(text(answer, "Bet"));
		caller.balance += right ? bet : -bet;
		boolean reset = caller.balance <= 0;
		if (reset)
			caller.balance = START_BALANCE;
		caller.totalAnswered++;
		if (right) {
			caller.totalAnswerCorrect++;
			caller.wins.add(new double[] {System.currentTimeMillis(), bet});
		} else
			caller.totalAnswerFailed++;
		caller.answered.add(q.id);

		StringBuilder sb = new StringBuilder();
		el(sb, "NewAmount", caller.balance);
		rank(sb, caller);
		el(sb, "IsAnswerOk", right);
		el(sb, "IsReseted", reset);
		return ok(sb.toString());
	}

	private String reportQuestion(Player caller, Element report) {
		Report r = new Report();
		r.questionId = Long.parseLong(text(report, "QuestionId"));
		r.reason = text(report, "Reason");
		r.userId = caller == null ? 0 : caller.userId;
		reports.add(r);
		return ok("true");
	}

	private String userSendQuestion(Player caller, Element question) {
		SentQuestion q = new SentQuestion();
		q.userId = caller == null ? 0 : caller.userId;
		q.question = text(question, "Question");
		q.correctAnswer = text(question, "correctAnswer");
		q.difficulty = text(question, "Difficulty");
		q.language = text(question, "Language");
		q.isTimely = Boolean.parseBoolean(text(question, "IsTimely"));
		sentQuestions.add(q);
		return ok("true");
	}

	private String getTotalRanks() {
		StringBuilder sb = new StringBuilder();
		String[] names = {"AllTimeRank", "MonthlyRank", "WeeklyRank", "DailyRank"};
		long[] since = spans();
		for (int k = 0; k < 4; k++) {
			List<Player> list = new ArrayList<Player>();
			final double[] score = new double[(int) nextUserId];
			for (Player p : players.values()) {
				score[(int) p.userId] = k == 0 ? p.balance : points(p, since[k - 1]);
				if (k == 0 || score[(int) p.userId] > 0)
					list.add(p);
			}
			Collections.sort(list, (a, b) -> Double.compare(score[(int) b.userId], score[(int) a.userId]));
			open(sb, names[k]);
			for (Player p : list.subList(0, Math.min(TOP_RANKS, list.size()))) {
				open(sb, "UserRankEntity");
				el(sb, "UserId", p.userId);
				el(sb, "Name", p.firstName + " " + p.lastName);
				el(sb, "Country", p.country);
				el(sb, "Score", score[(int) p.userId]);
				close(sb, "UserRankEntity");
			}
			close(sb, names[k]);
		}
		return ok(sb.toString());
	}

	private String startHeadToHeadGame(Player caller, Element req) {
		if (caller == null)
			return fail();
		Game g = new Game();
		g.userId = caller.userId;
		g.withUserId = Long.parseLong(text(req, "WithUserId"));
		g.bet = Double.parseDouble(text(req, "Bet"));
		g.timeLimit = Integer.parseInt(text(req, "TimeLimit"));
		g.numberOfQuestions = Integer.parseInt(text(req, "NumberOfQuestions"));
		g.language = text(req, "Language") == null ? "English" : text(req, "Language");
		String now = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
		g.startedTime = text(req, "StartedTime") == null ? now : text(req, "StartedTime");
		g.endTime = text(req, "EndTime") == null ? now : text(req, "EndTime");
		g.userScore = g.bet;
		g.withUserScore = g.bet;

		Player opponent = players.get(g.withUserId);
		String result = "StartedSuccess";
		if (opponent == null)
			result = "UserNotExists";
		else if (opponent == caller)
			result = "SameUser";
		else if (openGameBetween(caller.userId, opponent.userId))
			result = "ErrorAlreadyOpen";
		else if (g.bet > caller.balance || g.bet > opponent.balance)
			result = "NotEnoughMoney";
		else if (questions.size() < g.numberOfQuestions)
			result = "NotEnouoghQuestions";
		else {
			g.gameId = nextGameId++;
			List<Long> pool = new ArrayList<Long>(questions.keySet());
			Collections.shuffle(pool, new Random(g.gameId));
			g.questions.addAll(pool.subList(0, g.numberOfQuestions));
			games.add(g);
		}
		StringBuilder sb = new StringBuilder();
		game(sb, g, caller.userId, result);
		return ok(sb.toString());
	}

	private String getHeadToHeadGames(Player caller, int page) {
		if (caller == null)
			return fail();
		List<Game> mine = new ArrayList<Game>();
		for (Game g : games) {
			if (g.userId == caller.userId || g.withUserId == caller.userId)
				mine.add(0, g);
		}
		StringBuilder sb = new StringBuilder("<PageData>");
		int from = page * PAGE_SIZE;
		for (int i = from; i < Math.min(from + PAGE_SIZE, mine.size()); i++) {
			open(sb, "HeadToHeadEntity");
			game(sb, mine.get(i), caller.userId, "StartedSuccess");
			close(sb, "HeadToHeadEntity");
		}
		sb.append("</PageData>");
		el(sb, "PageNumber", page);
		el(sb, "IsFinished", from + PAGE_SIZE >= mine.size());
		return ok(sb.toString());
	}

	private String getHeadToHeadQuestions(Player caller, long gameId) {
		Game g = findGame(gameId);
		if (caller == null || g == null || (g.userId != caller.userId && g.withUserId != caller.userId))
			return fail();
		Set<Long> answered = g.userId == caller.userId ? g.userAnswered : g.withUserAnswered;
		StringBuilder sb = new StringBuilder();
		for (Long id : g.questions) {
			if (!answered.contains(id))
				question(sb, questions.get(id));
		}
		return ok(sb.toString());
	}

	private String answerHeadToHead(Player caller, Element answer) {
		Game g = findGame(Long.parseLong(text(answer, "GameId")));
		Question q = questions.get(Long.parseLong(text(answer, "Questionid")));
		if (caller == null || g == null || q == null || (g.userId != caller.userId && g.withUserId != caller.userId))
			return fail();
		boolean right = q.answer.equals(text(answer, "Answer"));
		double bet = Double.parseDouble(text(answer, "Bet"));
		double score;
		if (g.userId == caller.userId) {
			g.userScore += right ? bet : -bet;
			score = g.userScore;
			g.userAnswered.add(q.id);
			if (g.userAnswered.containsAll(g.questions))
				g.userStatus = "UserFinished";
		} else {
			g.withUserScore += right ? bet : -bet;
			score = g.withUserScore;
			g.withUserAnswered.add(q.id);
			g.withUserStatus = g.withUserAnswered.containsAll(g.questions) ? "WithUserFinished" : "WithUserStart";
		}
		if (g.userStatus.equals("UserFinished") && g.withUserStatus.equals("WithUserFinished")
				&& !g.gameStatus.equals("GameFinished")) {
			g.gameStatus = "GameFinished";
			if (g.userScore != g.withUserScore) {
				Player winner = players.get(g.userScore > g.withUserScore ? g.userId : g.withUserId);
				Player loser = players.get(g.userScore > g.withUserScore ? g.withUserId : g.userId);
				winner.balance += g.bet;
				loser.balance -= g.bet;
				winner.totalVsWon++;
				g.winner = winner.userId;
			}
		}
		StringBuilder sb = new StringBuilder();
		el(sb, "GameStatus", g.gameStatus);
		el(sb, "Winner", g.winner);
		el(sb, "NewAmount", score);
		rank(sb, caller);
		el(sb, "IsAnswerOk", right);
		el(sb, "IsReseted", false);
		return ok(sb.toString());
	}

	// ---------------------------------------------------------------- state helpers

	private Player newPlayer(String loginUser, String registrationType, String firstName, String lastName) {
		Player p = new Player();
		p.userId = nextUserId++;
		p.loginUser = loginUser;
		p.registrationType = registrationType;
		p.firstName = firstName;
		p.lastName = lastName;
		players.put(p.userId, p);
		return p;
	}

	private Player byCredentials(Element cred) {
		String login = text(cred, "LoginUser");
		String type = text(cred, "RegistrationType");
		for (Player p : players.values()) {
			if (login != null && login.equals(p.loginUser) && (type == null ? p.registrationType == null : type.equals(p.registrationType)))
				return p;
		}
		return null;
	}

	// The calling player: the one the credentials' LoginUser and RegistrationType name, else the
	// one with the credentials' UserId.
	private Player caller(Element op) {
		Element cred = child(op, "usercred");
		Player p = byCredentials(cred);
		if (p == null && text(cred, "UserId") != null)
			p = players.get(Long.parseLong(text(cred, "UserId")));
		return p;
	}

	private boolean openGameBetween(long a, long b) {
		for (Game g : games) {
			if (((g.userId == a && g.withUserId == b) || (g.userId == b && g.withUserId == a))
					&& !g.gameStatus.equals("GameFinished"))
				return true;
		}
		return false;
	}

	private Game findGame(long gameId) {
		for (Game g : games) {
			if (g.gameId == gameId)
				return g;
		}
		return null;
	}

	// Starts of the current calendar month, the last 7 days and today, in ms.
	private static long[] spans() {
		ZoneId zone = ZoneId.systemDefault();
		LocalDate today = LocalDate.now(zone);
		return new long[] {
				today.withDayOfMonth(1).atStartOfDay(zone).toInstant().toEpochMilli(),
				System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000,
				today.atStartOfDay(zone).toInstant().toEpochMilli()};
	}

	private static double points(Player p, long since) {
		double sum = 0;
		for (double[] w : p.wins) {
			if (w[0] >= since)
				sum += w[1];
		}
		return sum;
	}

	// ---------------------------------------------------------------- entity writers

	private void user(StringBuilder sb, Player p) {
		el(sb, "UserId", p.userId);
		el(sb, "FirstName", p.firstName);
		el(sb, "LastName", p.lastName);
		el(sb, "Email", p.email);
		el(sb, "Country", p.country);
		el(sb, "TotalScore", p.balance);
		open(sb, "Rank");
		rankFields(sb, p);
		close(sb, "Rank");
		el(sb, "TotalVsWon", p.totalVsWon);
		el(sb, "TotalDailyWon", 0);
		el(sb, "TotalWeeklyWon", 0);
		el(sb, "TotalMonthlyWon", 0);
		el(sb, "TotalAnswered", p.totalAnswered);
		el(sb, "TotalAnswerCorrect", p.totalAnswerCorrect);
		el(sb, "TotalAnswerFailed", p.totalAnswerFailed);
		el(sb, "TotalQuestionApproved", 0);
		el(sb, "TotalReportsHandled", 0);
	}

	private void rank(StringBuilder sb, Player p) {
		open(sb, "MyNewRank");
		rankFields(sb, p);
		close(sb, "MyNewRank");
	}

	private void rankFields(StringBuilder sb, Player p) {
		long[] since = spans();
		int[] rank = {1, 1, 1, 1};
		for (Player o : players.values()) {
			if (o.balance > p.balance)
				rank[0]++;
			for (int k = 0; k < 3; k++) {
				if (points(o, since[k]) > points(p, since[k]))
					rank[k + 1]++;
			}
		}
		el(sb, "AllTimesRank", rank[0]);
		el(sb, "MonthlyRank", rank[1]);
		el(sb, "WeeklyRank", rank[2]);
		el(sb, "DailyRank", rank[3]);
	}

	private static void question(StringBuilder sb, Question q) {
		open(sb, "QuestionEntity");
		el(sb, "correctAnswer", q.answer);
		el(sb, "QuestionId", q.id);
		el(sb, "Language", "English");
		el(sb, "Difficulty", q.difficulty);
		el(sb, "Question", q.text);
		el(sb, "IsTimely", q.timely);
		close(sb, "QuestionEntity");
	}

	// The game as the viewer sees it: OpponentName is the other player's first name.
	private void game(StringBuilder sb, Game g, long viewerId, String result) {
		Player other = players.get(viewerId == g.userId ? g.withUserId : g.userId);
		el(sb, "GameId", g.gameId);
		el(sb, "UserId", g.userId);
		el(sb, "WithUserId", g.withUserId);
		el(sb, "Winner", g.winner);
		el(sb, "TimeLimit", g.timeLimit);
		el(sb, "NumberOfQuestions", g.numberOfQuestions);
		el(sb, "Language", g.language);
		el(sb, "StartedTime", g.startedTime);
		el(sb, "EndTime", g.endTime);
		el(sb, "Bet", g.bet);
		el(sb, "UserStatus", g.userStatus);
		el(sb, "WithUserStatus", g.withUserStatus);
		el(sb, "GameStatus", g.gameStatus);
		el(sb, "UserScore", g.userScore);
		el(sb, "WithUserScore", g.withUserScore);
		el(sb, "OpponentName", other == null ? null : other.firstName);
		el(sb, "GameResult", result);
	}

	// ---------------------------------------------------------------- XML helpers

	private static String ok(String data) {
		return "<IsSuccess>true</IsSuccess><TSData>" + data + "</TSData>";
	}

	private static String fail() {
		return "<IsSuccess>false</IsSuccess>";
	}

	private static void open(StringBuilder sb, String name) {
		sb.append('<').append(name).append('>');
	}

	private static void close(StringBuilder sb, String name) {
		sb.append("</").append(name).append('>');
	}

	// A null value is left out.
	private static void el(StringBuilder sb, String name, Object value) {
		if (value == null)
			return;
		open(sb, name);
		sb.append(esc(String.valueOf(value)));
		close(sb, name);
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	private static String lower(String s) {
		return s == null ? "" : s.toLowerCase(Locale.ROOT);
	}

	private static Element firstElement(Node parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element)
				return (Element) n;
		}
		return null;
	}

	private static Element child(Element parent, String localName) {
		if (parent == null)
			return null;
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && localName.equals(n.getLocalName()))
				return (Element) n;
		}
		return null;
	}

	// The text of a child element, or null when the element is missing.
	private static String text(Element parent, String localName) {
		Element e = child(parent, localName);
		return e == null ? null : e.getTextContent();
	}
}
