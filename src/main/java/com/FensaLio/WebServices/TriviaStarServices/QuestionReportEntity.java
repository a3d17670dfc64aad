package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A user's report on a question, sent by ReportQuestion (element name report). It has no float
 * or double, since ReportQuestion does not register MarshalFloat.
 */
public class QuestionReportEntity implements KvmSerializable {
    
    public long questionId;
    public String reason;
    public QuestionReportEntity(){}
    
    // Fills the fields from the properties present in a SOAP response object; a null object
    // or a missing element leaves the field at its default.
    public QuestionReportEntity(SoapObject inObj)
    {
        if (inObj == null)
            return;
        if (inObj.hasProperty("QuestionId"))
        {
            Object obj = inObj.getProperty("QuestionId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                questionId = Long.parseLong(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                questionId = ((Number) obj).longValue();
            }
        }
        if (inObj.hasProperty("Reason"))
        {
            Object obj = inObj.getProperty("Reason");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                reason = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                reason = (String)obj;
            }
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return questionId;
            case 1:
                return reason;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the cases in getProperty and getPropertyInfo (indexes 0..1).
        return 2;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = Long.class;
                info.name = "QuestionId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Reason";
                break;
        }
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
