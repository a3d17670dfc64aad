/*
 * Exposes the app's C2D_MESSAGE permission name as a string constant for code that needs it.
 */
package com.privonex.triviastar.android;

public final class Manifest {

    /** Permission definitions used internally. */
    public static final class permission {
	    public static final String C2D_MESSAGE = "com.privonex.triviastar.android.permission.C2D_MESSAGE";
    }

}
