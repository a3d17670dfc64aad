// Stand-in for the AppNext SDK: only the type of TSApplication's appnextInterstitial field.
package com.appnext.appnextsdk;

public class Appnext
{
}
