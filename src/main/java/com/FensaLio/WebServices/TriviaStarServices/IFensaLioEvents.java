/*
 * Listener callbacks for a request: it starts under a method name, finishes with data or an
 * exception, and ends.
 */
package com.FensaLio.WebServices.TriviaStarServices;

public interface IFensaLioEvents {
    public void FensaLioFinished (String MethodName, Object Data);
    public void FensaLioFinishedWithException (String MethodName, Exception ex);
    public void FensaLioEndedRequest();
    public void FensaLioStartedRequest(String MethodName);
}
