package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * The four rank tables returned by GetTotalRanks. A table missing from the response stays null.
 */
public class TotalRanksEntity implements KvmSerializable {
    
    public VectorUserRankEntity allTimeRank;
    public VectorUserRankEntity monthlyRank;
    public VectorUserRankEntity weeklyRank;
    public VectorUserRankEntity dailyRank;
    public TotalRanksEntity(){}
    
    // Fills the fields from the properties present in a SOAP response object; a null object
    // or a missing element leaves the field at its default.
    public TotalRanksEntity(SoapObject inObj)
    {
        if (inObj == null)
            return;
        if (inObj.hasProperty("AllTimeRank"))
        {
            // Cast without a type check, as the other entities read nested elements: a present
            // element that is not a SoapObject throws ClassCastException.
            allTimeRank = new VectorUserRankEntity((SoapObject) inObj.getProperty("AllTimeRank"));
        }
        if (inObj.hasProperty("MonthlyRank"))
        {
            monthlyRank = new VectorUserRankEntity((SoapObject) inObj.getProperty("MonthlyRank"));
        }
        if (inObj.hasProperty("WeeklyRank"))
        {
            weeklyRank = new VectorUserRankEntity((SoapObject) inObj.getProperty("WeeklyRank"));
        }
        if (inObj.hasProperty("DailyRank"))
        {
            dailyRank = new VectorUserRankEntity((SoapObject) inObj.getProperty("DailyRank"));
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return allTimeRank;
            case 1:
                return monthlyRank;
            case 2:
                return weeklyRank;
            case 3:
                return dailyRank;
        }
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the cases in getProperty and getPropertyInfo (indexes 0..3).
        return 4;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "AllTimeRank";
                break;
            case 1:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "MonthlyRank";
                break;
            case 2:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "WeeklyRank";
                break;
            case 3:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "DailyRank";
                break;
        }
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
