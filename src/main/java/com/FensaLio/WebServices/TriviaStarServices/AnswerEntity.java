/*
 * Carries one answer to a question between app code and a SOAP service: the question id, the
 * chosen answer, the time taken and the bet. The SoapObject constructor reads each field from a
 * response by its wire name. getPropertyCount, getPropertyInfo and getProperty let the serializer
 * walk the same four fields by index 0 to 3. Those three methods and the constructor must agree on
 * order, names and types, so adding a field means changing all four.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AnswerEntity implements KvmSerializable {
    
    public long questionid;
    public WS_Enums.Answer answer;
    public int answerTime;
    public double bet;
    public AnswerEntity(){};
    
    /**
     * Any property that is absent, null or of an unmatched type leaves its field at the Java
     * default (0, null or 0.0), so a partly filled response still yields an object. A null
     * soapObject returns at once with every field at default.
     */
    public AnswerEntity(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("Questionid"))
        {
            Object obj = soapObject.getProperty("Questionid");
            // The exact-class test sends only plain SoapPrimitive values down the text-parsing
            // path; the text 42, for example, gives questionid 42.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // The text must parse as a long, otherwise NumberFormatException ends
                // construction.
                questionid = Long.parseLong(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                questionid = ((Number) obj).longValue();
            }
        }
        // Answer is read only from primitive text through WS_Enums.Answer.fromString; any other
        // value leaves answer null.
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
                bet = Double.parseDouble(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                bet = (Double) obj;
            }
        }
    }
    
    /**
     * Values come back boxed (long to Long, int to Integer, double to Double), and an index
     * outside 0 to 3 returns null. Index 1 calls toString on answer, so answer must be set before
     * the object is serialized.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
        case 0:
            return this.questionid;
        case 1:
            return this.answer.toString();
        case 2:
            return this.answerTime;
        case 3:
            return this.bet;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 4;
    }
    
    /**
     * Fills in the wire name and type for each index in the same order as getProperty; an unknown
     * index leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = Long.class;
            info.name = "Questionid";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Answer";
            break;
        case 2:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "AnswerTime";
            break;
        case 3:
            info.type = Double.class;
            info.name = "Bet";
            break;
        }
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
}
