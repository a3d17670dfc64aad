/*
 * Holds the result of an answer given in a head-to-head game: the game status, the winner id, the
 * new amount, the updated rank, and flags for a correct answer and a reset. It is built by name
 * from a response SoapObject and serialized through indexes 0 to 5. The game status is sent as a
 * string and the rank as a nested RankEntity. The constructor, getPropertyCount, getPropertyInfo
 * and getProperty must keep the same six fields in the same order.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class GameAnswerResultEntity implements KvmSerializable {
    
    public WS_Enums.HeadToHeadStatus gameStatus;
    public long winner;
    public double newAmount;
    public RankEntity myNewRank;
    public boolean isAnswerOk;
    public boolean isReseted;
    public GameAnswerResultEntity(){};
    
    /**
     * Missing properties keep their defaults: gameStatus and myNewRank null, winner 0, newAmount
     * 0.0 and both flags false. A null soapObject leaves every field at these values.
     */
    public GameAnswerResultEntity(SoapObject soapObject)
    {
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("GameStatus"))
        {
            Object obj = soapObject.getProperty("GameStatus");
            // Game status is read only from primitive text through HeadToHeadStatus.fromString;
            // any other value leaves it null.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                gameStatus = WS_Enums.HeadToHeadStatus.fromString(primitive.toString());
            }
        }
        if (soapObject.hasProperty("Winner"))
        {
            Object obj = soapObject.getProperty("Winner");
            // Winner accepts text, so 1001 becomes 1001L, or any Number, widened through
            // longValue.
            if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive primitive =(SoapPrimitive) obj;
                winner = Long.parseLong(primitive.toString());
            }
            else if (obj!= null && obj instanceof Number){
                winner = ((Number) obj).longValue();
            }
        }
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
        if (soapObject.hasProperty("MyNewRank"))
        {
            // MyNewRank is cast to SoapObject with no check before it reaches RankEntity's
            // constructor, so it must arrive as a nested structure.
            myNewRank = new RankEntity((SoapObject) soapObject.getProperty("MyNewRank"));
        }
        if (soapObject.hasProperty("IsAnswerOk"))
        {
            Object obj = soapObject.getProperty("IsAnswerOk");
            // Any text other than true in any letter case, such as 1, gives false.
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
    
    /**
     * Index 0 calls toString on gameStatus, which must therefore be set before serialization. The
     * other indexes return boxed values or the RankEntity itself, and an unknown index returns
     * null.
     */
    @Override
    public Object getProperty(int index) {
        switch(index){
        case 0:
            return this.gameStatus.toString();
        case 1:
            return this.winner;
        case 2:
            return this.newAmount;
        case 3:
            return this.myNewRank;
        case 4:
            return this.isAnswerOk;
        case 5:
            return this.isReseted;
        }
        return null;
    }
    
    @Override
    public int getPropertyCount() {
        return 6;
    }
    
    @Override
    public void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info) {
        switch(index){
        case 0:
            info.type = PropertyInfo.STRING_CLASS;
            info.name = "GameStatus";
            break;
        case 1:
            info.type = Long.class;
            info.name = "Winner";
            break;
        case 2:
            info.type = Double.class;
            info.name = "NewAmount";
            break;
        case 3:
            info.type = RankEntity.class;
            info.name = "MyNewRank";
            break;
        case 4:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsAnswerOk";
            break;
        case 5:
            info.type = PropertyInfo.BOOLEAN_CLASS;
            info.name = "IsReseted";
            break;
        }
    }
    
    @Override
    public void setProperty(int index, Object value) {
    }
}
