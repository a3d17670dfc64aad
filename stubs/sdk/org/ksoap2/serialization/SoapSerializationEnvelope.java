// Small replacement of the kSOAP2 library (org.ksoap2), written from this project's callers:
// writes bodyOut as a SOAP 1.1 document/literal request and parses a response into bodyIn.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;

import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope {
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	// The callers always set both to true and pass 110 (SOAP 1.1); the envelope always writes
	// that form: SOAP 1.1, parameters qualified by the operation's namespace, no xsi:type.
	public boolean implicitTypes;
	public boolean dotNet;
	// A SoapObject for the Body's first element, or a SoapFault; set by parse.
	public Object bodyIn;
	// The request SoapObject; written by write.
	public Object bodyOut;

	boolean floatsRegistered;

	public SoapSerializationEnvelope(int version) {
	}

	// Writing handles any KvmSerializable from its property info and parsing builds only
	// SoapObject/SoapPrimitive trees (the callers build their entities from those), so the
	// mappings need not be kept.
	public void addMapping(String namespace, String name, @SuppressWarnings("rawtypes") Class clazz) {
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	public void write(XmlSerializer xw) throws IOException {
		SoapObject body = (SoapObject) bodyOut;
		String ns = body.getNamespace();
		xw.setPrefix("soap", ENV);
		xw.startTag(ENV, "Envelope");
		xw.startTag(ENV, "Body");
		xw.setPrefix("", ns);
		xw.startTag(ns, body.getName());
		for (int i = 0; i < body.getPropertyCount(); i++)
			writeElement(xw, ns, body.getPropertyName(i), body.getProperty(i));
		xw.endTag(ns, body.getName());
		xw.endTag(ENV, "Body");
		xw.endTag(ENV, "Envelope");
	}

	private void writeElement(XmlSerializer xw, String ns, String name, Object value) throws IOException {
		if (value == null)
			return;
		if (value instanceof KvmSerializable) {
			KvmSerializable kvm = (KvmSerializable) value;
			xw.startTag(ns, name);
			for (int i = 0; i < kvm.getPropertyCount(); i++) {
				PropertyInfo info = new PropertyInfo();
				kvm.getPropertyInfo(i, new Hashtable<Object, Object>(), info);
				writeElement(xw, ns, info.name, kvm.getProperty(i));
			}
			xw.endTag(ns, name);
			return;
		}
		boolean plain = value instanceof String || value instanceof Integer || value instanceof Long || value instanceof Boolean;
		boolean floating = value instanceof Float || value instanceof Double;
		if (!plain && !(floating && floatsRegistered))
			throw new RuntimeException("Cannot serialize: " + value);
		xw.startTag(ns, name);
		xw.text(value.toString());
		xw.endTag(ns, name);
	}

	// Reads a whole SOAP 1.1 envelope from a namespace-aware parser that has not started yet.
	public void parse(XmlPullParser xp) throws IOException, XmlPullParserException {
		xp.nextTag();
		xp.require(XmlPullParser.START_TAG, ENV, "Envelope");
		xp.nextTag();
		xp.require(XmlPullParser.START_TAG, ENV, "Body");
		xp.nextTag();
		boolean fault = ENV.equals(xp.getNamespace()) && "Fault".equals(xp.getName());
		Object first = readElement(xp);
		if (fault) {
			SoapObject f = (SoapObject) first;
			bodyIn = new SoapFault(faultText(f, "faultcode"), faultText(f, "faultstring"));
		} else {
			bodyIn = first;
		}
	}

	private static String faultText(SoapObject fault, String name) {
		if (!fault.hasProperty(name))
			return null;
		Object value = fault.getProperty(name);
		return value instanceof SoapPrimitive ? value.toString() : "";
	}

	// At a START_TAG: an element with child elements, or with no text at all, becomes a
	// SoapObject of its children; an element with only text becomes a SoapPrimitive.
	private Object readElement(XmlPullParser xp) throws IOException, XmlPullParserException {
		String ns = xp.getNamespace();
		String name = xp.getName();
		SoapObject element = new SoapObject(ns, name);
		StringBuilder text = null;
		boolean children = false;
		int event;
		while ((event = xp.next()) != XmlPullParser.END_TAG) {
			if (event == XmlPullParser.START_TAG) {
				children = true;
				element.addProperty(xp.getName(), readElement(xp));
			} else if (event == XmlPullParser.TEXT) {
				if (text == null)
					text = new StringBuilder();
				text.append(xp.getText());
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document in " + name);
			}
		}
		if (!children && text != null)
			return new SoapPrimitive(ns, name, text.toString());
		return element;
	}
}
