/*
 * Maps one trivia question between a ksoap2 SoapObject and Java fields. The SoapObject constructor
 * reads eight tags by name and converts each one: enum tags through their WS_Enums fromString, ids
 * through Long.parseLong, and IsTimely through Boolean.parseBoolean. Absent tags stay at their
 * Java defaults. getPropertyCount, getPropertyInfo and getProperty describe the same eight slots
 * in field order so that ksoap2 can write the object back out.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class QuestionEntity implements KvmSerializable {
    public QuestionEntity(){}
    // Fills the fields from the properties present in a SOAP response object.
    public QuestionEntity(SoapObject inObj)
    {
        // A null input returns an object whose enum and string fields are null, ids are 0 and
        // isTimely is false.
        if (inObj == null)
            return;
        // This tag alone starts with a lowercase letter, and it must match the response's spelling
        // for correctAnswer to be filled.
        if (inObj.hasProperty("correctAnswer"))
        {
            Object obj = inObj.getProperty("correctAnswer");
            // Enum tags are read only from SoapPrimitive text; any other object leaves the field
            // null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                correctAnswer = WS_Enums.Answer.fromString(primitive.toString());
            }
        }
        if (inObj.hasProperty("QuestionId"))
        {
            Object obj = inObj.getProperty("QuestionId");
            // The text must be a plain integer such as "7"; otherwise parseLong throws
            // NumberFormatException.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                questionId = Long.parseLong(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                // Number values are narrowed with longValue, so a fractional number loses its
                // fraction.
                questionId = ((Number) obj).longValue();
            }
        }
        if (inObj.hasProperty("Language"))
        {
            Object obj = inObj.getProperty("Language");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                language = WS_Enums.SupportedLanguages.fromString(primitive.toString());
            }
        }
        if (inObj.hasProperty("ByUserId"))
        {
            // ByUserId is parsed like QuestionId: text must be a plain integer, and a Number goes
            // through longValue.
            Object obj = inObj.getProperty("ByUserId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                byUserId = Long.parseLong(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                byUserId = ((Number) obj).longValue();
            }
        }
        if (inObj.hasProperty("ByUserName"))
        {
            Object obj = inObj.getProperty("ByUserName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                byUserName = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                byUserName = (String)obj;
            }
        }
        if (inObj.hasProperty("Difficulty"))
        {
            Object obj = inObj.getProperty("Difficulty");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Difficulty is filled only when the value is a SoapPrimitive; otherwise it stays
                // null.
                difficulty = WS_Enums.QuestionDifficulty.fromString(primitive.toString());
            }
        }
        if (inObj.hasProperty("Question"))
        {
            Object obj = inObj.getProperty("Question");
            // The question text is kept as received, whether it arrives as a SoapPrimitive or as a
            // String.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                question = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                question = (String)obj;
            }
        }
        if (inObj.hasProperty("IsTimely"))
        {
            Object obj = inObj.getProperty("IsTimely");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // parseBoolean gives true only for "true" in any letter case, so "1" yields false
                // rather than an error.
                isTimely = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj !=null && obj instanceof Boolean){
                isTimely = (boolean)obj;
            }
        }

    }
    /**
     * The fields are declared in the same order as the serialization indices 0 to 7.
     */
    public WS_Enums.Answer correctAnswer;
    public long questionId;
    public WS_Enums.SupportedLanguages language;
    public long byUserId;
    public String byUserName;
    public WS_Enums.QuestionDifficulty difficulty;
    public String question;
    public boolean isTimely;
    /**
     * Enum fields are sent as their toString text and primitives are boxed, so index 7 returns a
     * Boolean. Indices outside 0 to 7 return null.
     */
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return correctAnswer.toString();
            case 1:
                return questionId;
            case 2:
                return language.toString();
            case 3:
                return byUserId;
            case 4:
                return byUserName;
            case 5:
                return difficulty.toString();
            case 6:
                return question;
            case 7:
                return isTimely;
        }
        return null;
    }

    /**
     * Must stay equal to the case count in getProperty and getPropertyInfo.
     */
    @Override
    public int getPropertyCount() {
        return 8;
    }

    /**
     * The wire names mirror the tags the constructor reads, including the lowercase correctAnswer.
     * Enum slots are typed as strings because getProperty sends their text, and an unknown index
     * leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "correctAnswer";
                break;
            case 1:
                info.type = Long.class;
                info.name = "QuestionId";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Language";
                break;
            case 3:
                info.type = Long.class;
                info.name = "ByUserId";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ByUserName";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Difficulty";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Question";
                break;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsTimely";
                break;
        }

    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
