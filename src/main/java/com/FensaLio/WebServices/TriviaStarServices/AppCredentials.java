/*
 * Carries an application user name and password pair. It can be read from a SOAP response by name
 * and is written by the serializer through index 0 (AppUser) and index 1 (AppPwd). Both fields are
 * strings, so no parsing is done: a SoapPrimitive's text or a plain String is taken as is.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AppCredentials implements KvmSerializable {
    
    public String appUser;
    public String appPwd;
    
    public AppCredentials(){};
    
    /**
     * A missing or null property leaves its field null, and a null soapObject returns with both
     * fields null.
     */
    public AppCredentials(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("AppUser"))
        {
            Object obj = soapObject.getProperty("AppUser");
            // Matches only the exact SoapPrimitive class; value types other than String are
            // ignored.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                appUser = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                appUser = (String) obj;
            }
        }
        if (soapObject.hasProperty("AppPwd"))
        {
            Object obj = soapObject.getProperty("AppPwd");
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                appPwd = primitive.toString();
            }
            else if (obj!= null && obj instanceof String){
                appPwd = (String) obj;
            }
        }
    }
    
    /**
     * Returns the strings unchanged, including null; any index other than 0 or 1 returns null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
        case 0:
            return this.appUser;
        case 1:
            return this.appPwd;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 2;
    }
    
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AppUser";
            break;
        case 1:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "AppPwd";
            break;
        }
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
}
