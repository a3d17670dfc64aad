/*
 * Holds boxed Boolean sound flags mapped from soundfx and soundbg; code that tests them directly
 * must see non-null values.
 */
package com.privonex.triviastar.UIObjects;

import com.google.gson.annotations.SerializedName;

public class UserSettings {
@SerializedName("soundfx")
public Boolean IsSoundFX;

@SerializedName("soundbg")
public Boolean IsSoundBG;
}
