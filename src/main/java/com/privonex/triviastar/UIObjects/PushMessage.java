/*
 * Gson maps the name, pid, content, type and uid keys of a push payload onto these public fields.
 */
package com.privonex.triviastar.UIObjects;

import com.google.gson.annotations.SerializedName;

public class PushMessage {

@SerializedName("name")
public String name;

@SerializedName("pid")
public int pid;

@SerializedName("content")
public String content;

@SerializedName("type")
public int type;

@SerializedName("uid")
public int uid;
}
