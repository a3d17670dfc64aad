/*
 * Reads one ranking entry (id, display name, country and score) from a SOAP element and exposes
 * the same four values to ksoap2 for writing. The constructor looks up each child element by name
 * and accepts either SoapPrimitive text to parse or an already-typed value. getProperty,
 * getPropertyInfo and getPropertyCount share the index order 0 UserId, 1 Name, 2 Country, 3 Score,
 * so a change to one must be made in all three.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * One row of a rank table.
 */
public class UserRankEntity implements KvmSerializable {
    
    public long userId;
    /**
     * A single combined name, unlike the separate first and last names in UserEntity.
     */
    public String name;
    public String country;
    public double score;
    public UserRankEntity(){}
    
    // Fills the fields from the properties present in a SOAP response object; a null object
    // or a missing element leaves the field at its default.
    public UserRankEntity(SoapObject inObj)
    {
        if (inObj == null)
            return;
        if (inObj.hasProperty("UserId"))
        {
            Object obj = inObj.getProperty("UserId");
            // The text "88" gives userId 88. Text that is not a whole number throws
            // NumberFormatException out of the constructor, so one bad row stops the whole
            // VectorUserRankEntity from being built.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                userId = Long.parseLong(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                userId = ((Number) obj).longValue();
            }
        }
        if (inObj.hasProperty("Name"))
        {
            Object obj = inObj.getProperty("Name");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                name = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                name = (String)obj;
            }
        }
        if (inObj.hasProperty("Country"))
        {
            Object obj = inObj.getProperty("Country");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                country = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                country = (String)obj;
            }
        }
        if (inObj.hasProperty("Score"))
        {
            Object obj = inObj.getProperty("Score");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // The score keeps its fraction: "310.5" gives 310.5. A value of any other type,
                // such as a nested object, is ignored and score stays 0.0.
                score = Double.parseDouble(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                score = ((Number) obj).doubleValue();
            }
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return userId;
            case 1:
                return name;
            case 2:
                return country;
            case 3:
                // Boxed as a Double, matching Double.class at index 3.
                return score;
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
        // An index outside 0..3 leaves info untouched.
        switch(propertyIndex){
            case 0:
                info.type = Long.class;
                info.name = "UserId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Name";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Country";
                break;
            case 3:
                info.type = Double.class;
                info.name = "Score";
                break;
        }
    }

    /**
     * Does nothing; rows are filled only by the SoapObject constructor.
     */
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
