/*
 * Carries one answer given in a head-to-head game: the game id, the question id, the chosen
 * answer, the time taken and the bet. Compared with AnswerEntity, the game id comes first and
 * every later index shifts by one, so GameId is 0 and Bet is 4. The constructor reads these fields
 * by name from a SoapObject. getPropertyCount, getPropertyInfo and getProperty expose them by
 * index for serialization and must stay aligned.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class HeadToHeadAnswerEntity implements KvmSerializable {
    
    public long gameId;
    public long questionid;
    public WS_Enums.Answer answer;
    public int answerTime;
    public double bet;
    public HeadToHeadAnswerEntity(){};
    
    /**
     * Each missing or unmatched property keeps its default (0, null or 0.0), and a null soapObject
     * returns with every field at default.
     */
    public HeadToHeadAnswerEntity(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("GameId"))
        {
            Object obj = soapObject.getProperty("GameId");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Long.parseLong needs whole decimal text: 77 gives 77L, while 77.5 or blank text
                // throws NumberFormatException and stops construction.
                gameId = Long.parseLong(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                gameId = ((Number) obj).longValue();
            }
        }
        if (soapObject.hasProperty("Questionid"))
        {
            Object obj = soapObject.getProperty("Questionid");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                questionid = Long.parseLong(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                questionid = ((Number) obj).longValue();
            }
        }
        // Answer is read only as primitive text through WS_Enums.Answer.fromString; any other
        // value leaves it null.
        if (soapObject.hasProperty("Answer"))
        {
            Object obj = soapObject.getProperty("Answer");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                answer = WS_Enums.Answer.fromString(primitive.toString());
            }
        }
        if (soapObject.hasProperty("AnswerTime"))
        {
            Object obj = soapObject.getProperty("AnswerTime");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                answerTime = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                answerTime = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("Bet"))
        {
            Object obj = soapObject.getProperty("Bet");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Double.parseDouble accepts forms such as 2.5 or 1e2, which give 2.5 and 100.0.
                bet = Double.parseDouble(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                bet = (Double) obj;
            }
        }
    }
    
    /**
     * Index 2 calls toString on answer, so answer must be set before serialization; an
     * out-of-range index returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
        case 0:
            return this.gameId;
        case 1:
            return this.questionid;
        case 2:
            return this.answer.toString();
        case 3:
            return this.answerTime;
        case 4:
            return this.bet;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 5;
    }
    
    /**
     * Names and types follow the getProperty order, and Answer is declared as a string to match
     * its toString value.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = Long.class;
            info.name = "GameId";
            break;
        case 1:
            info.type = Long.class;
            info.name = "Questionid";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Answer";
            break;
        case 3:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AnswerTime";
            break;
        case 4:
            info.type = Double.class;
            info.name = "Bet";
            break;
        }
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
}
