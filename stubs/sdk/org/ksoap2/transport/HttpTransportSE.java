// Small replacement of the kSOAP2 library (org.ksoap2), written from this project's callers:
// posts an envelope over HTTP(S) and parses the answer into envelope.bodyIn.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

public class HttpTransportSE {
	private String url;
	private int timeout;

	// timeout is in milliseconds, for both connecting and reading.
	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
		call(soapAction, envelope, null);
	}

	// Throws on a connection failure, an HTTP error (other than a 500 that carries a Fault) or a
	// response that is not a SOAP 1.1 envelope.
	public void call(String soapAction, SoapSerializationEnvelope envelope, List<HeaderProperty> headers) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		XmlSerializer xw = factory.newSerializer();
		xw.setOutput(out, "UTF-8");
		envelope.write(xw);
		xw.flush();
		byte[] request = out.toByteArray();

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		if (headers != null) {
			for (HeaderProperty header : headers)
				connection.setRequestProperty(header.getKey(), header.getValue());
		}
		connection.setFixedLengthStreamingMode(request.length);
		OutputStream os = connection.getOutputStream();
		os.write(request);
		os.close();

		int status = connection.getResponseCode();
		// For statuses other than 500 this throws when the status is an error.
		InputStream is = status == HttpURLConnection.HTTP_INTERNAL_ERROR ? connection.getErrorStream() : connection.getInputStream();
		if (is == null)
			throw new IOException("HTTP request failed, HTTP status: " + status);
		try {
			XmlPullParser xp = factory.newPullParser();
			xp.setInput(is, null);
			envelope.parse(xp);
		} finally {
			is.close();
		}
		if (status == HttpURLConnection.HTTP_INTERNAL_ERROR && !(envelope.bodyIn instanceof SoapFault))
			throw new IOException("HTTP request failed, HTTP status: 500");
	}
}
