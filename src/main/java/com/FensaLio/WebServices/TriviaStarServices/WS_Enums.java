/*
 * Groups eight enums with the same shape: each constant carries an int code equal to its
 * declaration position, starting at 0, and getCode returns it. A static fromString maps a
 * constant's exact name back to that constant. The match is case-sensitive and returns null for
 * any text that matches no name, so callers must check for null. A null argument throws
 * NullPointerException because equals is called on it.
 */
package com.FensaLio.WebServices.TriviaStarServices;

public class WS_Enums
{
	
	public enum Answer
	{
		TimeEnd(0),
		YesAnswer(1),
		NoAnswer(2);
		
	    /**
	     * Stored apart from ordinal(), so reordering the constants leaves each written code
	     * unchanged, while ordinal() would change.
	     */
	    private int code;
	    private Answer(int code) { this.code = code; }
	    public int getCode() { return code; }
	    /**
	     * Tests the names one after another in declaration order. For example, "YesAnswer" returns
	     * YesAnswer, while "yesanswer" or "Yes" fail every test and return null.
	     */
	    public static Answer fromString(String str)
        {
	    	
	    	return str.equals("TimeEnd")?TimeEnd
	    			:str.equals("YesAnswer")?YesAnswer:str.equals("NoAnswer")?NoAnswer:null;
        	
        }
	
	
}
	public enum Devices
	{
		IPhone(0),
		Android(1);
		
	
	    private int code;
	    private Devices(int code) { this.code = code; }
	    public int getCode() { return code; }
	    public static Devices fromString(String str)
        {
	    	
	    	return str.equals("IPhone")?IPhone
	    			:str.equals("Android")?Android:null;
        	
        }
	
	
}
	public enum GameResult
	{
		StartedSuccess(0),
		ErrorAlreadyOpen(1),
		NotEnoughMoney(2),
		NotEnouoghQuestions(3),
		UserNotExists(4),
		SameUser(5);
		
	
	    private int code;
	    private GameResult(int code) { this.code = code; }
	    public int getCode() { return code; }
	    /**
	     * Six branches are tested in declaration order. For example, "UserNotExists" yields the
	     * constant whose getCode is 4.
	     */
	    public static GameResult fromString(String str)
        {
	    	
	    	return str.equals("StartedSuccess")?StartedSuccess
	    			:str.equals("ErrorAlreadyOpen")?ErrorAlreadyOpen
	    					:str.equals("NotEnoughMoney")?NotEnoughMoney
		    					:str.equals("NotEnouoghQuestions")?NotEnouoghQuestions
			    					:str.equals("UserNotExists")?UserNotExists
			    							:str.equals("SameUser")?SameUser:null;
        	
        }
	
	
}
	/**
	 * VsGamesAdapter compares UserStart and UserFinished against a game's userStatus,
	 * WithUserStart and WithUserFinished against withUserStatus, and GameFinished against
	 * gameStatus.
	 */
	public enum HeadToHeadStatus
	{
		Deafult(0),
		UserStart(1),
		UserFinished(2),
		WithUserStart(3),
		WithUserFinished(4),
		GameFinished(5);
		
	
	    private int code;
	    private HeadToHeadStatus(int code) { this.code = code; }
	    public int getCode() { return code; }
	    public static HeadToHeadStatus fromString(String str)
        {
	    	
	    	// The text must match a constant name exactly, including spelling and case. For
	    	// example, "GameFinished" maps to code 5, and anything unmatched maps to null.
	    	return str.equals("Deafult")?Deafult
	    			:str.equals("UserStart")?UserStart
	    					:str.equals("UserFinished")?UserFinished
		    					:str.equals("WithUserStart")?WithUserStart
		    					:str.equals("WithUserFinished")?WithUserFinished
			    					:str.equals("GameFinished")?GameFinished
			    					:null;
        	
        }
	
	
}
	public enum LoginType
	{
		Facebook(0),
		GooglePlus(1),
		Twitter(2);
		
	
	    private int code;
	    private LoginType(int code) { this.code = code; }
	    public int getCode() { return code; }
	    public static LoginType fromString(String str)
        {
	    	
	    	return str.equals("Facebook")?Facebook
	    			:str.equals("GooglePlus")?GooglePlus
	    					:str.equals("Twitter")?Twitter
	    					:null;
        	
        }
	
	
}
	public enum QuestionDifficulty
	{
		Easy(0),
		Medium(1),
		Hard(2);
		
	
	    private int code;
	    private QuestionDifficulty(int code) { this.code = code; }
	    public int getCode() { return code; }
	    public static QuestionDifficulty fromString(String str)
        {
	    	
	    	return str.equals("Easy")?Easy
	    			:str.equals("Medium")?Medium
	    					:str.equals("Hard")?Hard
	    					:null;
        	
        }
	
	
}
	public enum SoapProtocolVersion
	{
		Default(0),
		Soap11(1),
		Soap12(2);
		
	
	    private int code;
	    private SoapProtocolVersion(int code) { this.code = code; }
	    public int getCode() { return code; }
	    public static SoapProtocolVersion fromString(String str)
        {
	    	
	    	return str.equals("Default")?Default
	    			:str.equals("Soap11")?Soap11
	    					:str.equals("Soap12")?Soap12
	    					:null;
        	
        }
	
	
}
	public enum SupportedLanguages
	{
		Hebrew(0),
		Arab(1),
		English(2);
		
	
	    private int code;
	    private SupportedLanguages(int code) { this.code = code; }
	    public int getCode() { return code; }
	    public static SupportedLanguages fromString(String str)
        {
	    	
	    	return str.equals("Hebrew")?Hebrew
	    			:str.equals("Arab")?Arab
	    					:str.equals("English")?English
	    					:null;
        	
        }
	
	
}
}
