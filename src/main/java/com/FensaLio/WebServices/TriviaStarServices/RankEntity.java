/*
 * Maps a SOAP element holding four integer ranks to public fields and back. The SoapObject
 * constructor reads AllTimesRank, MonthlyRank, WeeklyRank and DailyRank, each either as a
 * SoapPrimitive parsed from its text or as a Number narrowed to int. For sending, ksoap2 calls
 * getPropertyCount, then getPropertyInfo and getProperty for each index 0 to 3, so the index order
 * in both switches must agree. setProperty ignores its value, so ksoap2's own mapping through it
 * leaves every field at its default.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A user's place in the four rank tables (all times, month, week, day).
 */
public class RankEntity implements KvmSerializable {
    
    public int allTimesRank;
    public int monthlyRank;
    public int weeklyRank;
    public int dailyRank;
    public RankEntity(){}
    
    // Fills the fields from the properties present in a SOAP response object; a null object
    // or a missing element leaves the field at its default.
    public RankEntity(SoapObject inObj)
    {
        if (inObj == null)
            return;
        if (inObj.hasProperty("AllTimesRank"))
        {
            Object obj = inObj.getProperty("AllTimesRank");
            // The class must be exactly SoapPrimitive, so a subclass is skipped rather than
            // parsed. parseInt throws NumberFormatException on text that is empty, fractional
            // ("12.5") or outside int range ("3000000000"), which aborts the whole constructor.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                allTimesRank = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                // intValue truncates fractions and wraps large values: a Long of 3000000000
                // becomes -1294967296.
                allTimesRank = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("MonthlyRank"))
        {
            Object obj = inObj.getProperty("MonthlyRank");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                monthlyRank = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                monthlyRank = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("WeeklyRank"))
        {
            Object obj = inObj.getProperty("WeeklyRank");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                weeklyRank = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                weeklyRank = ((Number) obj).intValue();
            }
        }
        if (inObj.hasProperty("DailyRank"))
        {
            Object obj = inObj.getProperty("DailyRank");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                dailyRank = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                dailyRank = ((Number) obj).intValue();
            }
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                // The int is autoboxed to Integer, which matches the INTEGER_CLASS type that
                // getPropertyInfo gives index 0.
                return allTimesRank;
            case 1:
                return monthlyRank;
            case 2:
                return weeklyRank;
            case 3:
                return dailyRank;
        }
        // An index outside 0 to 3 returns null instead of throwing.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the cases in getProperty and getPropertyInfo (indexes 0..3).
        return 4;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        // An unknown index leaves info unchanged, so it keeps whatever name and type the caller
        // set.
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "AllTimesRank";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "MonthlyRank";
                break;
            case 2:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "WeeklyRank";
                break;
            case 3:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "DailyRank";
                break;
        }
    }

    /**
     * Values passed here are dropped, so a RankEntity built with the no-argument constructor stays
     * at zeros unless its fields are set directly.
     */
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
