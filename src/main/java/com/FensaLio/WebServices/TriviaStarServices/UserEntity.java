/*
 * Maps a player profile between a SOAP element and Java fields. The SoapObject constructor looks
 * up each known child element by name, accepts numbers and text either as SoapPrimitive text to
 * parse or as an already-typed Java value, and builds the nested rank through RankEntity. To write
 * a request, ksoap2 walks getPropertyCount, getProperty and getPropertyInfo by index from 0 to 15
 * in one shared order, so each index must name the same field in all three. The declared types
 * Long, Double, RankEntity and Integer decide how each value is written.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A player's profile and totals. Sent by RegisterUser (which registers MarshalFloat for
 * totalScore) and received from RegisterUser, LoginUser, GetUser and SearchUser. TSApplication
 * caches it as JSON with Gson, so it holds nothing but these public fields. A null rank is left
 * out of the request.
 */
public class UserEntity implements KvmSerializable {
    
    /**
     * Stays 0 when there is no UserId element or when its value is neither a SoapPrimitive nor a
     * Number. SearchUserAdapter puts it into the profile image address.
     */
    public long userId;
    public String firstName;
    public String lastName;
    public String email;
    public String country;
    /**
     * Kept with its fraction; SearchUserAdapter shows it truncated toward zero.
     */
    public double totalScore;
    /**
     * Null unless the response carries a Rank element, which RankEntity then reads.
     */
    public RankEntity rank;
    public int totalVsWon;
    public int totalDailyWon;
    public int totalWeeklyWon;
    public int totalMonthlyWon;
    public int totalAnswered;
    public int totalAnswerCorrect;
    public int totalAnswerFailed;
    public int totalQuestionApproved;
    public int totalReportsHandled;
    public UserEntity(){}
    
    // Fills the fields from the properties present in a SOAP response object; a null object
    // or a missing element leaves the field at its default.
    public UserEntity(SoapObject inObj)
    {
        if (inObj == null)
            return;
        if (inObj.hasProperty("UserId"))
        {
            Object obj = inObj.getProperty("UserId");
            // Only an object whose class is exactly SoapPrimitive is parsed as text. The text
            // "1057" gives userId 1057, while text with a decimal point or letters throws
            // NumberFormatException and ends the whole constructor, so the caller gets no partly
            // built object.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                userId = Long.parseLong(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                userId = ((Number) obj).longValue();
            }
        }
        if (inObj.hasProperty("FirstName"))
        {
            Object obj = inObj.getProperty("FirstName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                firstName = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                firstName = (String)obj;
            }
        }
        if (inObj.hasProperty("LastName"))
        {
            Object obj = inObj.getProperty("LastName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                lastName = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                lastName = (String)obj;
            }
        }
        if (inObj.hasProperty("Email"))
        {
            Object obj = inObj.getProperty("Email");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                email = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                email = (String)obj;
            }
        }
        if (inObj.hasProperty("Country"))
        {
            Object obj = inObj.getProperty("Country");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // The country name is stored as it arrives. SearchUserAdapter turns it into a
                // country code to pick the flag icon.
                country = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                country = (String)obj;
            }
        }
        if (inObj.hasProperty("TotalScore"))
        {
            Object obj = inObj.getProperty("TotalScore");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Double.parseDouble turns "1520.75" into 1520.75. A comma used as the decimal
                // separator throws NumberFormatException.
                totalScore = Double.parseDouble(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                totalScore = ((Number) obj).doubleValue();
            }
        }
        if (inObj.hasProperty("Rank"))
        {
            // Cast without a type check, as the other entities read nested elements: a present
            // element that is not a SoapObject throws ClassCastException.
            rank = new RankEntity((SoapObject) inObj.getProperty("Rank"));
        }
        // This block begins the int counters; none of them is checked for being negative.
        if (inObj.hasProperty("TotalVsWon"))
        {
            Object obj = inObj.getProperty("TotalVsWon");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Integer.parseInt needs whole-number text inside the int range: "12" gives 12,
                // while "12.0" or "3000000000" throws NumberFormatException.
                totalVsWon = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                // A Number is narrowed with intValue, which wraps rather than failing: a Long
                // 3000000000 becomes -1294967296.
                totalVsWon = ((Number) obj).intValue();
            }
        }
        // Each remaining counter repeats the TotalVsWon parsing, so the same int rules and
        // narrowing apply to it.
        if (inObj.hasProperty("TotalDailyWon"))
        {
            Object obj = inObj.getProperty("TotalDailyWon");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalDailyWon = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                totalDailyWon = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("TotalWeeklyWon"))
        {
            Object obj = inObj.getProperty("TotalWeeklyWon");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalWeeklyWon = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                totalWeeklyWon = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("TotalMonthlyWon"))
        {
            Object obj = inObj.getProperty("TotalMonthlyWon");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalMonthlyWon = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                totalMonthlyWon = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("TotalAnswered"))
        {
            Object obj = inObj.getProperty("TotalAnswered");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalAnswered = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                totalAnswered = ((Number) obj).intValue();
            }
        }
        // Nothing checks that TotalAnswerCorrect plus TotalAnswerFailed equals TotalAnswered; each
        // counter is taken exactly as sent.
        if (inObj.hasProperty("TotalAnswerCorrect"))
        {
            Object obj = inObj.getProperty("TotalAnswerCorrect");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalAnswerCorrect = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                totalAnswerCorrect = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("TotalAnswerFailed"))
        {
            Object obj = inObj.getProperty("TotalAnswerFailed");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalAnswerFailed = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                totalAnswerFailed = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("TotalQuestionApproved"))
        {
            Object obj = inObj.getProperty("TotalQuestionApproved");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalQuestionApproved = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                totalQuestionApproved = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("TotalReportsHandled"))
        {
            Object obj = inObj.getProperty("TotalReportsHandled");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                totalReportsHandled = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                totalReportsHandled = ((Number) obj).intValue();
            }
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        // Scalars come back autoboxed as Long, Double and Integer to match the types declared at
        // the same index in getPropertyInfo; the strings and rank may be null.
        switch(propertyIndex){
            case 0:
                return userId;
            case 1:
                return firstName;
            case 2:
                return lastName;
            case 3:
                return email;
            case 4:
                return country;
            case 5:
                return totalScore;
            case 6:
                // Returns the nested RankEntity object itself, declared as RankEntity.class at
                // index 6.
                return rank;
            case 7:
                return totalVsWon;
            case 8:
                return totalDailyWon;
            case 9:
                return totalWeeklyWon;
            case 10:
                return totalMonthlyWon;
            case 11:
                return totalAnswered;
            case 12:
                return totalAnswerCorrect;
            case 13:
                return totalAnswerFailed;
            case 14:
                return totalQuestionApproved;
            case 15:
                return totalReportsHandled;
        }
        // Any index outside 0..15 gives null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the cases in getProperty and getPropertyInfo (indexes 0..15).
        return 16;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        // Sets only type and name; an index outside 0..15 leaves info as it was passed in.
        switch(propertyIndex){
            case 0:
                info.type = Long.class;
                info.name = "UserId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FirstName";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LastName";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Email";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Country";
                break;
            case 5:
                // Declared Double to match the boxed totalScore that getProperty returns at index
                // 5.
                info.type = Double.class;
                info.name = "TotalScore";
                break;
            case 6:
                info.type = RankEntity.class;
                info.name = "Rank";
                break;
            case 7:
                // Indexes 7 to 15 are the int counters, each declared with
                // PropertyInfo.INTEGER_CLASS, in the same order as the fields and the getProperty
                // cases.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TotalVsWon";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TotalDailyWon";
                break;
            case 9:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TotalWeeklyWon";
                break;
            case 10:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TotalMonthlyWon";
                break;
            case 11:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TotalAnswered";
                break;
            case 12:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TotalAnswerCorrect";
                break;
            case 13:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TotalAnswerFailed";
                break;
            case 14:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TotalQuestionApproved";
                break;
            case 15:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "TotalReportsHandled";
                break;
        }
    }

    /**
     * Does nothing: values arrive only through the SoapObject constructor.
     */
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
