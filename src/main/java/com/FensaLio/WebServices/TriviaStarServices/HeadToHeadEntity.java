/*
 * Maps one head-to-head game record between a ksoap2 SoapObject and plain Java fields. The
 * SoapObject constructor looks up each known tag by name and converts it: text primitives become
 * longs, ints, doubles, strings or WS_Enums values. Any tag that is absent leaves its field at the
 * Java default. To write the object out, ksoap2 asks getPropertyCount for 17 slots, then asks
 * getPropertyInfo for each index's wire name and type and getProperty for its value, so all three
 * methods must use the same index order.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class HeadToHeadEntity implements KvmSerializable {
    /**
     * Creates an empty record: numeric fields are 0, and strings and enum fields are null until
     * something assigns them.
     */
    public HeadToHeadEntity(){}
    // Fills the fields from the properties present in a SOAP response object.
    public HeadToHeadEntity(SoapObject inObj)
    {
        // A null input gives the same empty record as the no-argument constructor instead of
        // throwing.
        if (inObj == null)
            return;
        // Each tag is read only if present, so a response that omits one leaves that field at its
        // default; for example, no Winner tag gives winner 0.
        if (inObj.hasProperty("GameId"))
        {
            Object obj = inObj.getProperty("GameId");
            // Only an object whose class is exactly SoapPrimitive takes this branch. Its text must
            // be a plain integer such as "42"; anything else makes parseLong throw
            // NumberFormatException, and construction fails.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                gameId = Long.parseLong(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                // Number values go through longValue, so a Double of 3.9 would be stored as 3.
                gameId = ((Number) obj).longValue();
            }
        }
        if (inObj.hasProperty("UserId"))
        {
            Object obj = inObj.getProperty("UserId");
            // This uses the same exact-class test as GameId. A subclass of SoapPrimitive skips
            // this branch, and because it is not a Number either, userId stays unchanged.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                userId = Long.parseLong(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                userId = ((Number) obj).longValue();
            }
        }
        if (inObj.hasProperty("WithUserId"))
        {
            Object obj = inObj.getProperty("WithUserId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                withUserId = Long.parseLong(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                withUserId = ((Number) obj).longValue();
            }
        }
        if (inObj.hasProperty("Winner"))
        {
            Object obj = inObj.getProperty("Winner");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                winner = Long.parseLong(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                winner = ((Number) obj).longValue();
            }
        }
        // TimeLimit and NumberOfQuestions are parsed as int, so text beyond the int range, such as
        // "3000000000", throws NumberFormatException instead of being stored.
        if (inObj.hasProperty("TimeLimit"))
        {
            Object obj = inObj.getProperty("TimeLimit");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                timeLimit = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                timeLimit = (int)obj;
            }
        }
        if (inObj.hasProperty("NumberOfQuestions"))
        {
            Object obj = inObj.getProperty("NumberOfQuestions");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                numberOfQuestions = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                numberOfQuestions = (int)obj;
            }
        }
        // Enum-backed tags are read only from SoapPrimitive text, which the enum's fromString
        // turns into a value; any other object leaves the field null.
        if (inObj.hasProperty("Language"))
        {
            Object obj = inObj.getProperty("Language");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                language = WS_Enums.SupportedLanguages.fromString(primitive.toString());
            }
        }
        if (inObj.hasProperty("StartedTime"))
        {
            Object obj = inObj.getProperty("StartedTime");
            // The time text is kept exactly as received, with no date parsing, whether it arrives
            // as a SoapPrimitive or as a String.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                startedTime = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                startedTime = (String)obj;
            }
        }
        if (inObj.hasProperty("EndTime"))
        {
            Object obj = inObj.getProperty("EndTime");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                endTime = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                endTime = (String)obj;
            }
        }
        // Bet and both scores use Double.parseDouble, so "12.5" becomes 12.5, while non-numeric
        // text throws NumberFormatException and aborts construction.
        if (inObj.hasProperty("Bet"))
        {
            Object obj = inObj.getProperty("Bet");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                bet = Double.parseDouble(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                bet = (double)obj;
            }
        }
        // All three status fields use the same HeadToHeadStatus enum, and each is filled from its
        // own tag.
        if (inObj.hasProperty("UserStatus"))
        {
            Object obj = inObj.getProperty("UserStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                userStatus = WS_Enums.HeadToHeadStatus.fromString(primitive.toString());
            }
        }
        if (inObj.hasProperty("WithUserStatus"))
        {
            Object obj = inObj.getProperty("WithUserStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                withUserStatus = WS_Enums.HeadToHeadStatus.fromString(primitive.toString());
            }
        }
        if (inObj.hasProperty("GameStatus"))
        {
            Object obj = inObj.getProperty("GameStatus");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                gameStatus = WS_Enums.HeadToHeadStatus.fromString(primitive.toString());
            }
        }
        if (inObj.hasProperty("UserScore"))
        {
            Object obj = inObj.getProperty("UserScore");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                userScore = Double.parseDouble(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                userScore = (double)obj;
            }
        }
        if (inObj.hasProperty("WithUserScore"))
        {
            Object obj = inObj.getProperty("WithUserScore");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                withUserScore = Double.parseDouble(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                withUserScore = (double)obj;
            }
        }
        // OpponentName accepts either a SoapPrimitive's text or a plain String, and both end up
        // stored as a String.
        if (inObj.hasProperty("OpponentName"))
        {
            Object obj = inObj.getProperty("OpponentName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                opponentName = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                opponentName = (String)obj;
            }
        }
        // GameResult is filled only from SoapPrimitive text; a missing tag or any other value type
        // leaves it null.
        if (inObj.hasProperty("GameResult"))
        {
            Object obj = inObj.getProperty("GameResult");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                gameResult = WS_Enums.GameResult.fromString(primitive.toString());
            }
        }

    }
    /**
     * The public fields map one to one onto the wire tags, and the serialization indices 0 to 16
     * follow the order of these declarations.
     */
    public long gameId;
    public long userId;
    public long withUserId;
    public long winner;
    public int timeLimit;
    public int numberOfQuestions;
    /**
     * Enum fields are stored as enum values here, but getProperty sends their toString text.
     */
    public WS_Enums.SupportedLanguages language;
    public String startedTime;
    public String endTime;
    public double bet;
    public WS_Enums.HeadToHeadStatus userStatus;
    public WS_Enums.HeadToHeadStatus withUserStatus;
    public WS_Enums.HeadToHeadStatus gameStatus;
    public double userScore;
    public double withUserScore;
    public String opponentName;
    public WS_Enums.GameResult gameResult;
    /**
     * Returns the field at a serialization index. Primitives are boxed (index 9 yields a Double
     * holding bet), and enum fields are turned into their toString text. An index outside 0 to 16
     * returns null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return gameId;
            case 1:
                return userId;
            case 2:
                return withUserId;
            case 3:
                return winner;
            case 4:
                return timeLimit;
            case 5:
                return numberOfQuestions;
            case 6:
                return language.toString();
            case 7:
               return startedTime;
            case 8:
               return endTime;
            case 9:
                return bet;
            case 10:
                return userStatus.toString();
            case 11:
                return withUserStatus.toString();
            case 12:
                return gameStatus.toString();
            case 13:
                return userScore;
            case 14:
                return withUserScore;
            case 15:
                return opponentName;
            case 16:
                return gameResult.toString();
        }
        return null;
    }

    /**
     * This count must equal the number of cases in getProperty and getPropertyInfo. A new field
     * needs a case in both switches and a higher count here, or it is never written.
     */
    @Override
    public int getPropertyCount() {
        return 17;
    }

    /**
     * Fills info with the wire name and type for an index. The names match the tags the
     * constructor reads, so outgoing and incoming tags line up. Enum-backed slots are declared as
     * strings because getProperty sends their text, and an unknown index leaves info untouched.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = Long.class;
                info.name = "GameId";
                break;
            case 1:
                info.type = Long.class;
                info.name = "UserId";
                break;
            case 2:
                info.type = Long.class;
                info.name = "WithUserId";
                break;
            case 3:
                info.type = Long.class;
                info.name = "Winner";
                break;
            case 4:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TimeLimit";
                break;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "NumberOfQuestions";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Language";
                break;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StartedTime";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EndTime";
                break;
            case 9:
                info.type = Double.class;
                info.name = "Bet";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserStatus";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "WithUserStatus";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "GameStatus";
                break;
            case 13:
                info.type = Double.class;
                info.name = "UserScore";
                break;
            case 14:
                info.type = Double.class;
                info.name = "WithUserScore";
                break;
            case 15:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "OpponentName";
                break;
            case 16:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "GameResult";
                break;
        }

    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
