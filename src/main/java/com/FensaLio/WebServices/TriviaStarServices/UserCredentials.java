/*
 * Carries the user's identity both ways over SOAP. The SoapObject constructor reads a response
 * element field by field, and the ksoap2 KvmSerializable methods expose the same six values when a
 * request is written. getPropertyCount, getProperty and getPropertyInfo share one index order,
 * from 0 UserId to 5 UserLanguage, and the serializer walks it from 0 up to the count minus one,
 * so a field added or moved must change all three together. Numbers and text are accepted either
 * as SoapPrimitive text to parse or as already-typed Java objects.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Identifies the signed-in user on every service call (element name usercred). TSApplication
 * also caches it as JSON with Gson, so it holds nothing but these public fields. The enums are
 * sent as their toString text and must be set before serializing.
 */
public class UserCredentials implements KvmSerializable {
    
    public long userId;
    public String loginUser;
    public String loginAccess;
    public WS_Enums.LoginType registrationType;
    public WS_Enums.Devices deviceType;
    public WS_Enums.SupportedLanguages userLanguage;
    public UserCredentials(){}
    
    // Fills the fields from the properties present in a SOAP response object; a null object
    // or a missing element leaves the field at its default.
    public UserCredentials(SoapObject inObj)
    {
        if (inObj == null)
            return;
        if (inObj.hasProperty("UserId"))
        {
            Object obj = inObj.getProperty("UserId");
            // The class must be exactly SoapPrimitive, so a subclass falls through to the Number
            // check instead. The text "42" gives userId 42, while text that is not a whole number
            // throws NumberFormatException out of the constructor.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                userId = Long.parseLong(primitive.toString());
            }
            else if (obj !=null && obj instanceof Number){
                userId = ((Number) obj).longValue();
            }
        }
        if (inObj.hasProperty("LoginUser"))
        {
            Object obj = inObj.getProperty("LoginUser");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginUser = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                loginUser = (String)obj;
            }
        }
        if (inObj.hasProperty("LoginAccess"))
        {
            Object obj = inObj.getProperty("LoginAccess");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                loginAccess = primitive.toString();
            }
            else if (obj !=null && obj instanceof String){
                loginAccess = (String)obj;
            }
        }
        if (inObj.hasProperty("RegistrationType"))
        {
            Object obj = inObj.getProperty("RegistrationType");
            // Enum elements are read only from SoapPrimitive text; a value of any other type
            // leaves the field null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                registrationType = WS_Enums.LoginType.fromString(primitive.toString());
            }
        }
        if (inObj.hasProperty("DeviceType"))
        {
            Object obj = inObj.getProperty("DeviceType");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                deviceType = WS_Enums.Devices.fromString(primitive.toString());
            }
        }
        if (inObj.hasProperty("UserLanguage"))
        {
            Object obj = inObj.getProperty("UserLanguage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                userLanguage = WS_Enums.SupportedLanguages.fromString(primitive.toString());
            }
        }
    }
    
    @Override
    public Object getProperty(int propertyIndex) {
        switch(propertyIndex){
            case 0:
                // Returned boxed as a Long, matching the Long.class type declared for index 0 in
                // getPropertyInfo.
                return userId;
            case 1:
                return loginUser;
            case 2:
                return loginAccess;
            case 3:
                return registrationType.toString();
            case 4:
                return deviceType.toString();
            case 5:
                return userLanguage.toString();
        }
        // Any index outside 0..5 gives null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the cases in getProperty and getPropertyInfo (indexes 0..5).
        return 6;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        // Fills only type and name; an index outside 0..5 leaves info as it was passed in.
        switch(propertyIndex){
            case 0:
                info.type = Long.class;
                info.name = "UserId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LoginUser";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LoginAccess";
                break;
            case 3:
                // All three enum fields are declared as strings, and that is why getProperty
                // returns their toString text rather than the enum values themselves.
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "RegistrationType";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "DeviceType";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserLanguage";
                break;
        }
    }

    /**
     * Does nothing: incoming values are read by the SoapObject constructor, not set through this
     * method.
     */
    @Override
    public void setProperty(int propertyIndex, Object value) {
    }
}
