/*
 * Holds one page of a paged user response: its entries, its page number and an IsFinished flag.
 * The constructor reads those three tags from a SoapObject, and the nested entries become a
 * VectorUserEntity. For writing back, getPropertyCount, getPropertyInfo and getProperty describe
 * the same three slots, and they must keep the same index order.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PageResonseOfUserEntity implements KvmSerializable {
    public PageResonseOfUserEntity(){}
    // Fills the fields from the properties present in a SOAP response object.
    public PageResonseOfUserEntity(SoapObject inObj)
    {
        // With null input, every field keeps its default: no entries, page 0, not finished.
        if (inObj == null)
            return;
        if (inObj.hasProperty("PageData"))
        {
            // There is no type check before the SoapObject cast, so a primitive under PageData
            // throws ClassCastException.
            pageData = new VectorUserEntity((SoapObject) inObj.getProperty("PageData"));
        }
        if (inObj.hasProperty("PageNumber"))
        {
            Object obj = inObj.getProperty("PageNumber");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // The text must parse as an int, so "3" gives 3, while text such as "three" or a
                // value beyond the int range throws NumberFormatException.
                pageNumber = Integer.parseInt(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                pageNumber = (int)obj;
            }
        }
        if (inObj.hasProperty("IsFinished"))
        {
            Object obj = inObj.getProperty("IsFinished");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Only "true", ignoring case, yields true; any other text, "0" included, yields
                // false without an error.
                isFinished = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj !=null && obj instanceof Boolean){
                isFinished = (boolean)obj;
            }
        }

    }
    public VectorUserEntity pageData;
    public int pageNumber;
    public boolean isFinished;
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                return pageData;
            case 1:
                return pageNumber;
            case 2:
                return isFinished;
        }
        return null;
    }

    /**
     * Must stay equal to the cases handled in both switches below.
     */
    @Override
    public int getPropertyCount() {
        return 3;
    }

    @Override
    public void setProperty(int propertyIndex, Object value) {
    }

    @Override
    public void getPropertyInfo(int propertyIndex, Hashtable properties, PropertyInfo info) {
        switch(propertyIndex){
            case 0:
                info.type = PropertyInfo.VECTOR_CLASS;
                info.name = "PageData";
                break;
            case 1:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "PageNumber";
                break;
            case 2:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsFinished";
                break;
        }

    }
}
