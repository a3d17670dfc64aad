package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * The result of a service operation that returns a TotalRanksEntity: the success flag and the
 * entity read from TSData. tSData stays null when the response has no TSData element.
 */
public class TSResponseOfTotalRanksEntity implements KvmSerializable {
    
    public boolean isSuccess;
    public TotalRanksEntity tSData;
    public TSResponseOfTotalRanksEntity(){}
    
    // Fills the fields from the properties present in a SOAP response object; a null object
    // or a missing element leaves the field at its default.
    public TSResponseOfTotalRanksEntity(SoapObject inObj)
    {
        if (inObj == null)
            return;
        if (inObj.hasProperty("IsSuccess"))
        {
            Object obj = inObj.getProperty("IsSuccess");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                isSuccess = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj !=null && obj instanceof Boolean){
                isSuccess = (Boolean)obj;
            }
        }
        if (inObj.hasProperty("TSData"))
        {
            // Cast without a type check, as the other entities read nested elements: a present
            // element that is not a SoapObject throws ClassCastException.
            tSData = new TotalRanksEntity((SoapObject) inObj.getProperty("TSData"));
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return isSuccess;
            case 1:
                return tSData;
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
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsSuccess";
                break;
            case 1:
                info.type = TotalRanksEntity.class;
                info.name = "TSData";
                break;
        }
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
