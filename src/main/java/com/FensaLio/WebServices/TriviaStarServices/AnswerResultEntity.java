/*
 * Holds the service's verdict on a submitted answer: the new amount, the player's updated rank,
 * whether the answer was right, and a reset flag. It is built by name from a response SoapObject
 * and exposes the same four fields by index 0 to 3 for serialization. The constructor, getProperty
 * and getPropertyInfo must therefore keep the same names and order.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AnswerResultEntity implements KvmSerializable {
    
    public double newAmount;
    public RankEntity myNewRank;
    public boolean isAnswerOk;
    public boolean isReseted;
    public AnswerResultEntity(){};
    
    /**
     * Fields whose property is missing keep their defaults (0.0, null, false); a null soapObject
     * yields an object with every field at default.
     */
    public AnswerResultEntity(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("NewAmount"))
        {
            Object obj = soapObject.getProperty("NewAmount");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                newAmount = Double.parseDouble(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                newAmount = (Double) obj;
            }
        }
        // The value is cast to SoapObject without a type check and passed to RankEntity's
        // constructor, so MyNewRank must arrive as a nested structure, not a primitive.
        if (soapObject.hasProperty("MyNewRank"))
        {
            myNewRank = new RankEntity((SoapObject) soapObject.getProperty("MyNewRank"));
        }
        if (soapObject.hasProperty("IsAnswerOk"))
        {
            Object obj = soapObject.getProperty("IsAnswerOk");
            // Boolean.parseBoolean gives true only for the text true in any letter case; 1 or yes
            // give false.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                isAnswerOk = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                isAnswerOk = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("IsReseted"))
        {
            Object obj = soapObject.getProperty("IsReseted");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                isReseted = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                isReseted = (Boolean) obj;
            }
        }
    }
    
    @Override
    public Object getProperty(int index) {
        switch(index){
        case 0:
            return this.newAmount;
        case 1:
            // The RankEntity is returned as is, so it is serialized as its own object under the
            // type that getPropertyInfo declares for index 1.
            return this.myNewRank;
        case 2:
            return this.isAnswerOk;
        case 3:
            return this.isReseted;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 4;
    }
    
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = Double.class;
            info.name = "NewAmount";
            break;
        case 1:
            info.type = RankEntity.class;
            info.name = "MyNewRank";
            break;
        case 2:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsAnswerOk";
            break;
        case 3:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsReseted";
            break;
        }
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
}
