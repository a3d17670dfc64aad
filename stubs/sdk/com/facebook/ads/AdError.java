// Stand-in for the Facebook Audience Network SDK: the error an ad reports (the stand-in's ads always load).
package com.facebook.ads;

public class AdError
{
}
