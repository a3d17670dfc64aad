package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Vector;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of UserEntity read from a SOAP element whose child elements are the items, in order.
 */
public class VectorUserEntity extends Vector<UserEntity> {
    public VectorUserEntity(){}
    
    // Each property of inObj is one item. A null object gives an empty list.
    public VectorUserEntity(SoapObject inObj)
    {
        if (inObj == null)
            return;
        for (int i = 0; i < inObj.getPropertyCount(); i++)
        {
            // Unchecked cast, as for the other nested elements: an item that is not a SoapObject
            // throws ClassCastException.
            add(new UserEntity((SoapObject) inObj.getProperty(i)));
        }
    }
}
