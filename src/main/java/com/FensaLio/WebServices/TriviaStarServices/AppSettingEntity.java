/*
 * Describes one application setting: an id, a name and a value, two extra text slots, an active
 * flag, and the device type and language it applies to. The SoapObject constructor reads each of
 * the eight fields by its wire name. The serializer reads them back by index 0 to 7 through
 * getPropertyCount, getPropertyInfo and getProperty. Those methods and the constructor must stay
 * aligned on names, order and types, and the two enum fields are sent as strings.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AppSettingEntity implements KvmSerializable {
    
    public int settingId;
    public String settingName;
    public String settingValue;
    public String extra1;
    public String extra2;
    public boolean isActive;
    public WS_Enums.Devices deviceType;
    public WS_Enums.SupportedLanguages language;
    public AppSettingEntity(){};
    
    /**
     * Each property is read on its own, so a response that lacks some of them still builds; the
     * missing ones keep 0, null or false. A null soapObject returns at once.
     */
    public AppSettingEntity(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("SettingId"))
        {
            Object obj = soapObject.getProperty("SettingId");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Integer.parseInt needs whole decimal text, so 7 becomes 7, while 7.0 throws
                // NumberFormatException and stops construction.
                settingId = Integer.parseInt(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                settingId = (Integer) obj;
            }
        }
        // The four text fields take either a SoapPrimitive's text or a String exactly as received,
        // with no trimming.
        if (soapObject.hasProperty("SettingName"))
        {
            Object obj = soapObject.getProperty("SettingName");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingName = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                settingName = (String) obj;
            }
        }
        if (soapObject.hasProperty("SettingValue"))
        {
            Object obj = soapObject.getProperty("SettingValue");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                settingValue = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                settingValue = (String) obj;
            }
        }
        if (soapObject.hasProperty("Extra1"))
        {
            Object obj = soapObject.getProperty("Extra1");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                extra1 = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                extra1 = (String) obj;
            }
        }
        if (soapObject.hasProperty("Extra2"))
        {
            Object obj = soapObject.getProperty("Extra2");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                extra2 = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                extra2 = (String) obj;
            }
        }
        if (soapObject.hasProperty("IsActive"))
        {
            Object obj = soapObject.getProperty("IsActive");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                // Boolean.parseBoolean gives true only for the text true in any letter case, so 1
                // leaves isActive false.
                isActive = Boolean.parseBoolean(primitive.toString());
            }
            else if (obj!= null && obj instanceof Boolean){
                isActive = (Boolean) obj;
            }
        }
        // Device type and language are accepted only as primitive text mapped through their
        // WS_Enums fromString; any other value leaves the field null.
        if (soapObject.hasProperty("DeviceType"))
        {
            Object obj = soapObject.getProperty("DeviceType");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceType = WS_Enums.Devices.fromString(primitive.toString());
            }
        }
        if (soapObject.hasProperty("Language"))
        {
            Object obj = soapObject.getProperty("Language");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                language = WS_Enums.SupportedLanguages.fromString(primitive.toString());
            }
        }
    }
    
    /**
     * Indexes 6 and 7 call toString on deviceType and language, so both must be non-null before
     * the object is serialized. The other indexes return boxed values or the strings as held, and
     * an out-of-range index returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
        case 0:
            return this.settingId;
        case 1:
            return this.settingName;
        case 2:
            return this.settingValue;
        case 3:
            return this.extra1;
        case 4:
            return this.extra2;
        case 5:
            return this.isActive;
        case 6:
            return this.deviceType.toString();
        case 7:
            return this.language.toString();
        }
        return null;
    }
    
    /**
     * Must equal the number of cases in getProperty and getPropertyInfo, since the serializer
     * walks the indexes from 0 up to this count.
     */
    @Override
    public int getPropertyCount() {
        return 8;
    }
    
    /**
     * Declares DeviceType and Language as strings to match the toString values that getProperty
     * returns for indexes 6 and 7; an unknown index leaves info unchanged.
     */
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.INTEGER_CLASS;
            info.name = "SettingId";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SettingName";
            break;
        case 2:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "SettingValue";
            break;
        case 3:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Extra1";
            break;
        case 4:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Extra2";
            break;
        case 5:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsActive";
            break;
        case 6:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "DeviceType";
            break;
        case 7:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "Language";
            break;
        }
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
}
