/*
 * Calls a SOAP web service from Android through ksoap2, with one group of methods per remote
 * operation. Each full synchronous method builds a new envelope and adds its arguments as named
 * elements. It posts the envelope to the configured url with the current timeout, then turns the
 * first property of the reply into a typed response object or returns null. Each Async variant
 * runs the synchronous one inside an AsyncTask and reports through the shared IFensaLioEvents
 * handler: started before the request, ended after it, and finished only for a non-null result.
 * The url, timeOut and eventHandler fields are read when a request runs, so set them before
 * starting one.
 */
package com.FensaLio.WebServices.TriviaStarServices;

import android.os.AsyncTask;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.MarshalFloat;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Each operation comes as four overloads. In the Async pair, the form without headers checks the
 * handler and then delegates. In the synchronous pair, the form without headers passes null
 * headers to the full one. Of the four, only the full synchronous overload builds an envelope and
 * calls the transport.
 */
public class TriviaStarServices {
 
	public String NAMESPACE = "http://tempuri.org/";
	/**
	 * Starts empty. A request made before a constructor or setUrl supplies an address has nowhere
	 * to go, and the transport failure comes back as a null result plus an exception callback.
	 * Each request copies this value into its own transport when it is built.
	 */
	public String url = "";
	/**
	 * Holds milliseconds, not seconds: 60000 here is 60 seconds. Each request passes the value in
	 * effect at that moment to HttpTransportSE, so a change applies only to requests started
	 * afterwards.
	 */
	public int timeOut = 60000 ;  // Default 1 Minuto
	public WS_Enums.SoapProtocolVersion soapVersion;
	/**
	 * Receives the started, ended, finished and exception callbacks. It may be null for
	 * synchronous use, because every callback site in the synchronous methods checks for null
	 * first. The Async methods dereference it without a check.
	 */
	public IFensaLioEvents eventHandler;

	/**
	 * Supplies both the handler and the address. The timeout stays at the 60 second default.
	 */
	public TriviaStarServices(IFensaLioEvents eventHandler, String url){
		this.eventHandler = eventHandler;
		this.url = url;
	}
	
	/**
	 * Leaves url empty and eventHandler null. The caller must call setUrl before any request, and
	 * must set eventHandler before calling any Async method.
	 */
	public TriviaStarServices(){

	}
	
	/**
	 * Sets only the handler, so url stays empty until setUrl is called.
	 */
	public TriviaStarServices(IFensaLioEvents eventHandler){
		this.eventHandler = eventHandler;
	}

	/**
	 * Takes the timeout in seconds and converts it through setTimeOut. For example, passing 30
	 * stores 30000 in timeOut.
	 */
	public TriviaStarServices(IFensaLioEvents eventHandler, String url, int timeOutInSeconds){
		this.eventHandler = eventHandler;
		this.url = url;
		setTimeOut(timeOutInSeconds);
	}

	/**
	 * Converts seconds to milliseconds, so 5 becomes 5000. The product is int arithmetic: any
	 * value above 2147483 seconds overflows and wraps. A value of 0 is passed through to the
	 * transport unchanged.
	 */
	public void setTimeOut(int seconds){
		timeOut = seconds * 1000;
	}

	/**
	 * Affects only requests started after this call. A request already running keeps the transport
	 * it built with the old address.
	 */
	public void setUrl(String url){
		this.url = url;
	}

	/**
	 * Rejects a missing handler before any AsyncTask is created, so no callback fires and no
	 * request is sent.
	 */
	public void  HelloWorldAsync() throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		HelloWorldAsync(null);
	}
	
	/**
	 * This overload does not repeat the null check. Calling it directly with no handler set fails
	 * inside onPreExecute, before the request starts. A new AsyncTask is created on each call, so
	 * two calls in a row run as two independent requests.
	 */
	public void HelloWorldAsync(final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,String>() {

			@Override
			protected void onPreExecute() {
				// Runs on the thread that called execute, before doInBackground starts. The name
				// passed here is the same string later passed to FensaLioFinished, so the handler
				// can pair them.
				eventHandler.FensaLioStartedRequest("HelloWorld");
			}

			@Override
			protected String doInBackground(Void... params) {
				// Runs the blocking synchronous call on the AsyncTask worker thread. Its return
				// value becomes the argument of onPostExecute.
				return (HelloWorld(headers));
			}
			
			@Override
			protected void onPostExecute(String result) {
				// Ended is reported first, whether or not the result is null. For a failed
				// request, the handler sees Started, then the exception callback, then Ended.
				eventHandler.FensaLioEndedRequest();
				// HelloWorld returns null after a fault or an exception, so Finished does not follow
				// the exception callback for the same request.
				if (result != null)
					eventHandler.FensaLioFinished("HelloWorld", result);
			}
			
			
		}).execute();
	}

	/**
	 * Passing null headers makes the full overload use the transport call that sends no extra HTTP
	 * headers.
	 */
	public  String HelloWorld()
	{
		return HelloWorld(null);
	}

	public  String HelloWorld( List<HeaderProperty> headers)
	{



		// A new envelope is built for every request, so concurrent calls on one instance do not
		// share request or response state.
		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		// With implicitTypes, ksoap2 leaves out type attributes on the elements it writes. dotNet
		// selects the element style a .NET service expects. Every operation in this class sets
		// both the same way.
		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		// The element name becomes the operation element in the SOAP body, so it must match the
		// remote method exactly.
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "HelloWorld");


		
		// Makes soapReq the body of the outgoing envelope. It must be called before
		// httpTransport.call, because the transport serializes whatever the envelope holds at that
		// moment.
		soapEnvelope.setOutputSoapObject(soapReq);
		// The transport captures url and timeOut as they stand now, so later changes to the fields
		// do not reach this request.
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			// Non-null headers go out as extra HTTP headers through the three-argument call. With
			// null, the two-argument call is used. The SOAP action string is the namespace
			// followed by the operation name.
			if (headers != null)
				httpTransport.call( "http://tempuri.org/HelloWorld", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/HelloWorld", soapEnvelope);
			// After call returns, ksoap2 has parsed the response body into bodyIn. It is either a
			// SoapFault or the response element.
			Object retObj= soapEnvelope.bodyIn;
			// The fault branch does not return here. Control falls through to the final return
			// null, so the synchronous caller gets null and the handler gets only the fault
			// message as an Exception.
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				// On the async path this runs inside doInBackground, so the handler receives
				// FensaLioFinishedWithException on the AsyncTask worker thread. Started, Ended
				// and Finished arrive on the UI thread. The same holds for every fault and catch
				// callback in this class.
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("HelloWorld", ex);
			}
			else{	
				// If bodyIn is anything other than a SoapObject, this cast throws
				// ClassCastException. The catch below reports it to the handler and the method
				// returns null.
				SoapObject result=(SoapObject)retObj;
				// A response element with no children skips the parsing. The method then returns
				// null without any exception callback, so the async caller sees only Started and
				// Ended.
				if (result.getPropertyCount() > 0){
					Object obj = result.getProperty(0);
					// The class must equal SoapPrimitive exactly, so a subclass of SoapPrimitive
					// fails this test and is checked next as a String.
					if (obj!= null && obj.getClass().equals(SoapPrimitive.class)){
						SoapPrimitive primitive =(SoapPrimitive) obj;
						// toString on a SoapPrimitive yields its text content, which becomes the
						// returned string.
						return primitive.toString();
					}else if (obj!= null && obj instanceof String){
						return (String) obj;
					}

				}
			}
		}
		catch (Exception e)
		{
			// The handler is notified before the stack trace is printed. With no handler set, a
			// synchronous caller learns of the failure only from the null return.
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("HelloWorld", e);
			e.printStackTrace();
		}
		// null comes back after a fault, an exception, an empty body, or a first property that is
		// neither SoapPrimitive nor String, as from the other operations.
		return null;
	}

	/**
	 * Both credential objects are captured by the anonymous task below, so they must not be
	 * changed between this call and the moment the worker thread serializes them.
	 */
	public void  GetAppSettingsAsync(final AppCredentials appcred,final UserCredentials usercred) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		GetAppSettingsAsync(appcred,usercred,null);
	}
	
	/**
	 * On success, the handler receives a TSResponseOfListOfAppSettingEntity as the Object argument
	 * of FensaLioFinished under the name GetAppSettings.
	 */
	public void GetAppSettingsAsync(final AppCredentials appcred,final UserCredentials usercred,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfListOfAppSettingEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("GetAppSettings");
			}

			@Override
			protected TSResponseOfListOfAppSettingEntity doInBackground(Void... params) {
				// Runs the full synchronous overload on the worker thread. Any fault or exception
				// it meets is reported from that thread, before onPostExecute runs.
				return (GetAppSettings(appcred,usercred,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfListOfAppSettingEntity result) {
				// Ended is reported before the null check, so a UI waiting on Ended stops waiting
				// even when no settings were returned.
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("GetAppSettings", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfListOfAppSettingEntity GetAppSettings( AppCredentials appcred, UserCredentials usercred)
	{
		return GetAppSettings(appcred,usercred,null);
	}

	public  TSResponseOfListOfAppSettingEntity GetAppSettings( AppCredentials appcred, UserCredentials usercred, List<HeaderProperty> headers)
	{



		// The request body for this operation carries two complex arguments and no primitive ones.
		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "GetAppSettings");

		// addMapping ties the element name to the Java class, so ksoap2 can write and read that
		// element as this type.
		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		// Each complex argument needs its own mapping. An argument added to a request without a
		// matching mapping would be written without the name-to-class binding that ksoap2 uses.
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);

		
		// Elements are written in the order they are added, so appcred precedes usercred in the
		// body, matching the order of the method's parameters.
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/GetAppSettings", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/GetAppSettings", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("GetAppSettings", ex);
			}
			else{	
				// This cast has the same failure path as in HelloWorld: a non-SoapObject body
				// lands in the catch block.
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// Property 0 is expected to be a complex element. A primitive in that
					// position throws here, is reported through the catch below, and the method
					// returns null.
					return new TSResponseOfListOfAppSettingEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("GetAppSettings", e);
			e.printStackTrace();
		}
		// Reached after a fault, an exception, or an empty response element. An async caller
		// therefore gets Ended with no Finished in all three cases.
		return null;
	}

	/**
	 * The user entity is captured by the task and serialized later on the worker thread, not at
	 * the moment of this call.
	 */
	public void  RegisterUserAsync(final AppCredentials appcred,final UserCredentials usercred,final UserEntity user) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		RegisterUserAsync(appcred,usercred,user,null);
	}
	
	/**
	 * RegisterUser, LoginUser and GetUser all deliver a TSResponseOfUserEntity, so a handler has
	 * to tell them apart by the operation name string, not by the result type.
	 */
	public void RegisterUserAsync(final AppCredentials appcred,final UserCredentials usercred,final UserEntity user,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfUserEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("RegisterUser");
			}

			@Override
			protected TSResponseOfUserEntity doInBackground(Void... params) {
				return (RegisterUser(appcred,usercred,user,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfUserEntity result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("RegisterUser", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfUserEntity RegisterUser( AppCredentials appcred, UserCredentials usercred,  UserEntity user)
	{
		return RegisterUser(appcred,usercred,user,null);
	}

	public  TSResponseOfUserEntity RegisterUser( AppCredentials appcred, UserCredentials usercred,  UserEntity user, List<HeaderProperty> headers)
	{



		// Of the operations here, only RegisterUser, UserAnswer, StartHeadToHeadGame and
		// AnswerHeadToHead register MarshalFloat after their mappings.
		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "RegisterUser");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "user" , UserEntity.class);

		// Registering MarshalFloat on this envelope lets ksoap2 write float, double and BigDecimal
		// values found inside the arguments. Without it, serializing such a value fails and ends
		// in the catch block. It is registered per envelope, so it covers only this request.
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(soapEnvelope);
		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		// The third element is the full user entity, mapped to UserEntity above, and follows the
		// two credential elements.
		soapReq.addProperty("user", user);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/RegisterUser", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/RegisterUser", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("RegisterUser", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// The first child of the response element is handed to the
					// TSResponseOfUserEntity constructor, which reads its fields from that
					// SoapObject.
					return new TSResponseOfUserEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("RegisterUser", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  LoginUserAsync(final AppCredentials appcred,final UserCredentials usercred) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		LoginUserAsync(appcred,usercred,null);
	}
	
	/**
	 * LoginUser uses the same request shape as GetAppSettings, two credential elements, but a
	 * different operation name and SOAP action, and a different response type.
	 */
	public void LoginUserAsync(final AppCredentials appcred,final UserCredentials usercred,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfUserEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("LoginUser");
			}

			@Override
			protected TSResponseOfUserEntity doInBackground(Void... params) {
				return (LoginUser(appcred,usercred,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfUserEntity result) {
				// A successful login delivers a TSResponseOfUserEntity through FensaLioFinished,
				// tagged with the name LoginUser.
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("LoginUser", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfUserEntity LoginUser( AppCredentials appcred, UserCredentials usercred)
	{
		return LoginUser(appcred,usercred,null);
	}

	public  TSResponseOfUserEntity LoginUser( AppCredentials appcred, UserCredentials usercred, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		// The operation name and the SOAP action string below must agree. Changing one without the
		// other sends a request the service reads as a different call.
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "LoginUser");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);

		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/LoginUser", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/LoginUser", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("LoginUser", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// Only property 0 of the response is read. Any further children of the
					// response element are ignored.
					return new TSResponseOfUserEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("LoginUser", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  GetUserAsync(final AppCredentials appcred,final UserCredentials usercred,final long userId) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		GetUserAsync(appcred,usercred,userId,null);
	}
	
	/**
	 * userId is a primitive long and is copied into the task, so the request uses the value passed
	 * at this call.
	 */
	public void GetUserAsync(final AppCredentials appcred,final UserCredentials usercred,final long userId,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfUserEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("GetUser");
			}

			@Override
			protected TSResponseOfUserEntity doInBackground(Void... params) {
				return (GetUser(appcred,usercred,userId,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfUserEntity result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("GetUser", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfUserEntity GetUser( AppCredentials appcred, UserCredentials usercred, long userId)
	{
		return GetUser(appcred,usercred,userId,null);
	}

	public  TSResponseOfUserEntity GetUser( AppCredentials appcred, UserCredentials usercred, long userId, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "GetUser");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);

		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		// A long needs no mapping: ksoap2 writes it as a simple element named userId after the two
		// credential elements.
		soapReq.addProperty("userId", userId);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/GetUser", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/GetUser", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("GetUser", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// GetUser decodes into the same TSResponseOfUserEntity type as RegisterUser
					// and LoginUser.
					return new TSResponseOfUserEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("GetUser", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  LogOffAsync(final AppCredentials appcred,final UserCredentials usercred) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		LogOffAsync(appcred,usercred,null);
	}
	
	/**
	 * LogOff delivers a TSResponseOfBoolean, the same type that ReportQuestion and
	 * UserSendQuestion deliver.
	 */
	public void LogOffAsync(final AppCredentials appcred,final UserCredentials usercred,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfBoolean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("LogOff");
			}

			@Override
			protected TSResponseOfBoolean doInBackground(Void... params) {
				return (LogOff(appcred,usercred,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfBoolean result) {
				// Ended is reported to the handler before the null check, the same as in every
				// other Async method here.
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("LogOff", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfBoolean LogOff( AppCredentials appcred, UserCredentials usercred)
	{
		return LogOff(appcred,usercred,null);
	}

	public  TSResponseOfBoolean LogOff( AppCredentials appcred, UserCredentials usercred, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "LogOff");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);

		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/LogOff", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/LogOff", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("LogOff", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// The boolean outcome is wrapped in a response object built from property 0,
					// not read as a bare primitive as in HelloWorld.
					return new TSResponseOfBoolean((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("LogOff", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  GetQuestionsAsync(final AppCredentials appcred,final UserCredentials usercred,final boolean isTimeRelated) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		GetQuestionsAsync(appcred,usercred,isTimeRelated,null);
	}
	
	/**
	 * The flag is captured by value and sent unchanged as isTimeRelated when the worker thread
	 * runs GetQuestions.
	 */
	public void GetQuestionsAsync(final AppCredentials appcred,final UserCredentials usercred,final boolean isTimeRelated,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfListOfQuestionEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("GetQuestions");
			}

			@Override
			protected TSResponseOfListOfQuestionEntity doInBackground(Void... params) {
				return (GetQuestions(appcred,usercred,isTimeRelated,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfListOfQuestionEntity result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("GetQuestions", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfListOfQuestionEntity GetQuestions( AppCredentials appcred, UserCredentials usercred, boolean isTimeRelated)
	{
		return GetQuestions(appcred,usercred,isTimeRelated,null);
	}

	public  TSResponseOfListOfQuestionEntity GetQuestions( AppCredentials appcred, UserCredentials usercred, boolean isTimeRelated, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "GetQuestions");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);

		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		// A primitive boolean needs no addMapping call. It is written as a simple element after
		// the credentials.
		soapReq.addProperty("isTimeRelated", isTimeRelated);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/GetQuestions", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/GetQuestions", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("GetQuestions", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// GetQuestions and GetHeadToHeadQuestions both return
					// TSResponseOfListOfQuestionEntity, so the handler tells them apart by the
					// operation name.
					return new TSResponseOfListOfQuestionEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("GetQuestions", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  UserAnswerAsync(final AppCredentials appcred,final UserCredentials usercred,final AnswerEntity answer) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		UserAnswerAsync(appcred,usercred,answer,null);
	}
	
	/**
	 * The answer entity travels to the worker thread by reference. Fields changed on it before the
	 * task serializes it are sent in their changed form.
	 */
	public void UserAnswerAsync(final AppCredentials appcred,final UserCredentials usercred,final AnswerEntity answer,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfAnswerResultEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("UserAnswer");
			}

			@Override
			protected TSResponseOfAnswerResultEntity doInBackground(Void... params) {
				return (UserAnswer(appcred,usercred,answer,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfAnswerResultEntity result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("UserAnswer", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfAnswerResultEntity UserAnswer( AppCredentials appcred, UserCredentials usercred,  AnswerEntity answer)
	{
		return UserAnswer(appcred,usercred,answer,null);
	}

	public  TSResponseOfAnswerResultEntity UserAnswer( AppCredentials appcred, UserCredentials usercred,  AnswerEntity answer, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "UserAnswer");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "answer" , AnswerEntity.class);

		// UserAnswer registers MarshalFloat, like RegisterUser, so float, double and BigDecimal
		// values inside the answer entity can be written.
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(soapEnvelope);
		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		soapReq.addProperty("answer", answer);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/UserAnswer", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/UserAnswer", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("UserAnswer", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// The answer result is decoded from property 0 into a
					// TSResponseOfAnswerResultEntity.
					return new TSResponseOfAnswerResultEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("UserAnswer", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  ReportQuestionAsync(final AppCredentials appcred,final UserCredentials usercred,final QuestionReportEntity report) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		ReportQuestionAsync(appcred,usercred,report,null);
	}
	
	/**
	 * Results arrive as TSResponseOfBoolean under the name ReportQuestion.
	 */
	public void ReportQuestionAsync(final AppCredentials appcred,final UserCredentials usercred,final QuestionReportEntity report,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfBoolean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("ReportQuestion");
			}

			@Override
			protected TSResponseOfBoolean doInBackground(Void... params) {
				return (ReportQuestion(appcred,usercred,report,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfBoolean result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("ReportQuestion", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfBoolean ReportQuestion( AppCredentials appcred, UserCredentials usercred,  QuestionReportEntity report)
	{
		return ReportQuestion(appcred,usercred,report,null);
	}

	public  TSResponseOfBoolean ReportQuestion( AppCredentials appcred, UserCredentials usercred,  QuestionReportEntity report, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "ReportQuestion");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);
		// ReportQuestion maps its entity but registers no MarshalFloat. A float, double or
		// BigDecimal value inside the report makes serialization fail, and the failure is reported
		// through the catch block.
		soapEnvelope.addMapping( "http://tempuri.org/" , "report" , QuestionReportEntity.class);

		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		soapReq.addProperty("report", report);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/ReportQuestion", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/ReportQuestion", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("ReportQuestion", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// Decoded from property 0 the same way as LogOff.
					return new TSResponseOfBoolean((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("ReportQuestion", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  UserSendQuestionAsync(final AppCredentials appcred,final UserCredentials usercred,final QuestionEntity question) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		UserSendQuestionAsync(appcred,usercred,question,null);
	}
	
	/**
	 * Results arrive as TSResponseOfBoolean under the name UserSendQuestion, so this is the third
	 * operation sharing that result type.
	 */
	public void UserSendQuestionAsync(final AppCredentials appcred,final UserCredentials usercred,final QuestionEntity question,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfBoolean>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("UserSendQuestion");
			}

			@Override
			protected TSResponseOfBoolean doInBackground(Void... params) {
				return (UserSendQuestion(appcred,usercred,question,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfBoolean result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("UserSendQuestion", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfBoolean UserSendQuestion( AppCredentials appcred, UserCredentials usercred,  QuestionEntity question)
	{
		return UserSendQuestion(appcred,usercred,question,null);
	}

	public  TSResponseOfBoolean UserSendQuestion( AppCredentials appcred, UserCredentials usercred,  QuestionEntity question, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "UserSendQuestion");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);
		// The question entity is sent under the element name question. No MarshalFloat is
		// registered for this request.
		soapEnvelope.addMapping( "http://tempuri.org/" , "question" , QuestionEntity.class);

		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		soapReq.addProperty("question", question);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/UserSendQuestion", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/UserSendQuestion", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("UserSendQuestion", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					return new TSResponseOfBoolean((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("UserSendQuestion", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  GetTotalRanksAsync(final AppCredentials appcred,final UserCredentials usercred) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		GetTotalRanksAsync(appcred,usercred,null);
	}
	
	/**
	 * GetTotalRanks takes only the two credential objects and delivers a
	 * TSResponseOfTotalRanksEntity.
	 */
	public void GetTotalRanksAsync(final AppCredentials appcred,final UserCredentials usercred,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfTotalRanksEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("GetTotalRanks");
			}

			@Override
			protected TSResponseOfTotalRanksEntity doInBackground(Void... params) {
				return (GetTotalRanks(appcred,usercred,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfTotalRanksEntity result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("GetTotalRanks", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfTotalRanksEntity GetTotalRanks( AppCredentials appcred, UserCredentials usercred)
	{
		return GetTotalRanks(appcred,usercred,null);
	}

	public  TSResponseOfTotalRanksEntity GetTotalRanks( AppCredentials appcred, UserCredentials usercred, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "GetTotalRanks");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);

		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/GetTotalRanks", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/GetTotalRanks", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("GetTotalRanks", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// The ranks response is built from property 0, the same way as the other
					// complex results.
					return new TSResponseOfTotalRanksEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("GetTotalRanks", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  SearchUserAsync(final AppCredentials appcred,final UserCredentials usercred,final String searchStr,final int page) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		SearchUserAsync(appcred,usercred,searchStr,page,null);
	}
	
	/**
	 * searchStr and page are captured when this method is called and passed unchanged to the
	 * worker thread.
	 */
	public void SearchUserAsync(final AppCredentials appcred,final UserCredentials usercred,final String searchStr,final int page,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfPageResonseOfUserEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("SearchUser");
			}

			@Override
			protected TSResponseOfPageResonseOfUserEntity doInBackground(Void... params) {
				return (SearchUser(appcred,usercred,searchStr,page,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfPageResonseOfUserEntity result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("SearchUser", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfPageResonseOfUserEntity SearchUser( AppCredentials appcred, UserCredentials usercred, String searchStr, int page)
	{
		return SearchUser(appcred,usercred,searchStr,page,null);
	}

	public  TSResponseOfPageResonseOfUserEntity SearchUser( AppCredentials appcred, UserCredentials usercred, String searchStr, int page, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "SearchUser");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);

		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		// searchStr goes in as a simple string element and page as an int element, in that order,
		// after the credentials. How page numbers are counted is up to the service.
		soapReq.addProperty("searchStr", searchStr);
		soapReq.addProperty("page", page);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/SearchUser", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/SearchUser", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("SearchUser", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// The paged user result is decoded from property 0 into a
					// TSResponseOfPageResonseOfUserEntity.
					return new TSResponseOfPageResonseOfUserEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("SearchUser", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  StartHeadToHeadGameAsync(final AppCredentials appcred,final UserCredentials usercred,final HeadToHeadEntity game) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		StartHeadToHeadGameAsync(appcred,usercred,game,null);
	}
	
	/**
	 * The game entity is captured by reference and serialized on the worker thread when
	 * StartHeadToHeadGame runs.
	 */
	public void StartHeadToHeadGameAsync(final AppCredentials appcred,final UserCredentials usercred,final HeadToHeadEntity game,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfHeadToHeadEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("StartHeadToHeadGame");
			}

			@Override
			protected TSResponseOfHeadToHeadEntity doInBackground(Void... params) {
				return (StartHeadToHeadGame(appcred,usercred,game,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfHeadToHeadEntity result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("StartHeadToHeadGame", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfHeadToHeadEntity StartHeadToHeadGame( AppCredentials appcred, UserCredentials usercred,  HeadToHeadEntity game)
	{
		return StartHeadToHeadGame(appcred,usercred,game,null);
	}

	public  TSResponseOfHeadToHeadEntity StartHeadToHeadGame( AppCredentials appcred, UserCredentials usercred,  HeadToHeadEntity game, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "StartHeadToHeadGame");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "game" , HeadToHeadEntity.class);

		// StartHeadToHeadGame registers MarshalFloat, so float, double and BigDecimal values
		// inside the game entity can be written.
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(soapEnvelope);
		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		soapReq.addProperty("game", game);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/StartHeadToHeadGame", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/StartHeadToHeadGame", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("StartHeadToHeadGame", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// The created game comes back as a TSResponseOfHeadToHeadEntity built from
					// property 0.
					return new TSResponseOfHeadToHeadEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("StartHeadToHeadGame", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  GetHeadToHeadGamesAsync(final AppCredentials appcred,final UserCredentials usercred,final int page) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		GetHeadToHeadGamesAsync(appcred,usercred,page,null);
	}
	
	/**
	 * Only the page number and the credentials are sent. The result is a
	 * TSResponseOfPageResonseOfHeadToHeadEntity.
	 */
	public void GetHeadToHeadGamesAsync(final AppCredentials appcred,final UserCredentials usercred,final int page,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfPageResonseOfHeadToHeadEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("GetHeadToHeadGames");
			}

			@Override
			protected TSResponseOfPageResonseOfHeadToHeadEntity doInBackground(Void... params) {
				return (GetHeadToHeadGames(appcred,usercred,page,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfPageResonseOfHeadToHeadEntity result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("GetHeadToHeadGames", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfPageResonseOfHeadToHeadEntity GetHeadToHeadGames( AppCredentials appcred, UserCredentials usercred, int page)
	{
		return GetHeadToHeadGames(appcred,usercred,page,null);
	}

	public  TSResponseOfPageResonseOfHeadToHeadEntity GetHeadToHeadGames( AppCredentials appcred, UserCredentials usercred, int page, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "GetHeadToHeadGames");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);

		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		// page is written as an int element after the credentials, the same way as in SearchUser.
		soapReq.addProperty("page", page);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/GetHeadToHeadGames", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/GetHeadToHeadGames", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("GetHeadToHeadGames", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					return new TSResponseOfPageResonseOfHeadToHeadEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("GetHeadToHeadGames", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  AnswerHeadToHeadAsync(final AppCredentials appcred,final UserCredentials usercred,final HeadToHeadAnswerEntity answer) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		AnswerHeadToHeadAsync(appcred,usercred,answer,null);
	}
	
	/**
	 * Results arrive as TSResponseOfGameAnswerResultEntity under the name AnswerHeadToHead.
	 */
	public void AnswerHeadToHeadAsync(final AppCredentials appcred,final UserCredentials usercred,final HeadToHeadAnswerEntity answer,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfGameAnswerResultEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("AnswerHeadToHead");
			}

			@Override
			protected TSResponseOfGameAnswerResultEntity doInBackground(Void... params) {
				return (AnswerHeadToHead(appcred,usercred,answer,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfGameAnswerResultEntity result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("AnswerHeadToHead", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfGameAnswerResultEntity AnswerHeadToHead( AppCredentials appcred, UserCredentials usercred,  HeadToHeadAnswerEntity answer)
	{
		return AnswerHeadToHead(appcred,usercred,answer,null);
	}

	public  TSResponseOfGameAnswerResultEntity AnswerHeadToHead( AppCredentials appcred, UserCredentials usercred,  HeadToHeadAnswerEntity answer, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "AnswerHeadToHead");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);
		// The element name answer is also used by UserAnswer, but each envelope holds its own
		// mappings. Here answer binds to HeadToHeadAnswerEntity, and in UserAnswer it binds to
		// AnswerEntity.
		soapEnvelope.addMapping( "http://tempuri.org/" , "answer" , HeadToHeadAnswerEntity.class);

		// AnswerHeadToHead registers MarshalFloat, so float, double and BigDecimal values inside
		// the head-to-head answer can be written.
		MarshalFloat marshalFloat = new MarshalFloat();
		marshalFloat.register(soapEnvelope);
		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		soapReq.addProperty("answer", answer);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/AnswerHeadToHead", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/AnswerHeadToHead", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("AnswerHeadToHead", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					return new TSResponseOfGameAnswerResultEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("AnswerHeadToHead", e);
			e.printStackTrace();
		}
		return null;
	}

	public void  GetHeadToHeadQuestionsAsync(final AppCredentials appcred,final UserCredentials usercred,final long gameId) throws Exception
	{
		if (eventHandler == null)
			throw new Exception("Async Methods Requires IFensaLioEvents");
		GetHeadToHeadQuestionsAsync(appcred,usercred,gameId,null);
	}
	
	/**
	 * gameId is a primitive long, copied into the task at this call.
	 */
	public void GetHeadToHeadQuestionsAsync(final AppCredentials appcred,final UserCredentials usercred,final long gameId,final List<HeaderProperty> headers) throws Exception
	{
		(new AsyncTask<Void,Void,TSResponseOfListOfQuestionEntity>() {

			@Override
			protected void onPreExecute() {
				eventHandler.FensaLioStartedRequest("GetHeadToHeadQuestions");
			}

			@Override
			protected TSResponseOfListOfQuestionEntity doInBackground(Void... params) {
				// Results share the TSResponseOfListOfQuestionEntity type with GetQuestions and
				// arrive under the name GetHeadToHeadQuestions.
				return (GetHeadToHeadQuestions(appcred,usercred,gameId,headers));
			}
			
			@Override
			protected void onPostExecute(TSResponseOfListOfQuestionEntity result) {
				eventHandler.FensaLioEndedRequest();
				if (result != null)
					eventHandler.FensaLioFinished("GetHeadToHeadQuestions", result);
			}
			
			
		}).execute();
	}

	public  TSResponseOfListOfQuestionEntity GetHeadToHeadQuestions( AppCredentials appcred, UserCredentials usercred, long gameId)
	{
		return GetHeadToHeadQuestions(appcred,usercred,gameId,null);
	}

	public  TSResponseOfListOfQuestionEntity GetHeadToHeadQuestions( AppCredentials appcred, UserCredentials usercred, long gameId, List<HeaderProperty> headers)
	{



		SoapSerializationEnvelope soapEnvelope = new  SoapSerializationEnvelope(110);

		soapEnvelope.implicitTypes = true;
		soapEnvelope.dotNet = true;
		SoapObject soapReq = new SoapObject("http://tempuri.org/", "GetHeadToHeadQuestions");

		soapEnvelope.addMapping( "http://tempuri.org/" , "appcred" , AppCredentials.class);
		soapEnvelope.addMapping( "http://tempuri.org/" , "usercred" , UserCredentials.class);

		
		soapReq.addProperty("appcred", appcred);
		soapReq.addProperty("usercred", usercred);
		// Here the element name is GameId, with a capital G, while the Java parameter is gameId.
		// The element name is what goes on the wire, so it must match the service's parameter
		// name.
		soapReq.addProperty("GameId", gameId);
		soapEnvelope.setOutputSoapObject(soapReq);
		HttpTransportSE httpTransport = new  HttpTransportSE(url,timeOut);

		
		try
		{   
			if (headers != null)
				httpTransport.call( "http://tempuri.org/GetHeadToHeadQuestions", soapEnvelope, headers);
			else
				httpTransport.call( "http://tempuri.org/GetHeadToHeadQuestions", soapEnvelope);
			Object retObj= soapEnvelope.bodyIn;
			if (retObj instanceof SoapFault){
				SoapFault fault =(SoapFault) retObj;
				Exception ex=new Exception(fault.faultstring);
				if (eventHandler != null)
					eventHandler.FensaLioFinishedWithException("GetHeadToHeadQuestions", ex);
			}
			else{	
				SoapObject result=(SoapObject)retObj;
				if (result.getPropertyCount() > 0){
					// The question list is decoded from property 0, the same way as in
					// GetQuestions.
					return new TSResponseOfListOfQuestionEntity((SoapObject) result.getProperty(0));
				}
			}
		}
		catch (Exception e)
		{
			if (eventHandler != null)
				eventHandler.FensaLioFinishedWithException("GetHeadToHeadQuestions", e);
			e.printStackTrace();
		}
		// As in each operation above, null here means a fault, an exception or an empty response
		// element. Only the first two of these reach the handler's exception callback.
		return null;
	}

}
