/*
 * Holds one country entry that Gson fills from the JSON keys code, dial_code and name.
 */
package com.privonex.triviastar.UIObjects;

import com.google.gson.annotations.SerializedName;

public class Country {
@SerializedName("code")
public String code;

@SerializedName("dial_code")
public String dial_code;

@SerializedName("name")
public String name;

}
