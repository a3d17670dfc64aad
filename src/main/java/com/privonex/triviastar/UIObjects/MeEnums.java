/*
 * Groups an enum of three tracker names under one holder class.
 */
package com.privonex.triviastar.UIObjects;

public class MeEnums {

	public enum TrackerName {
		APP_TRACKER,
		GLOBAL_TRACKER,
		ECOMMERCE_TRACKER,
	}
}
