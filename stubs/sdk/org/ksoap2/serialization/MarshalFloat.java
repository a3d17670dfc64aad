// Small replacement of the kSOAP2 library (org.ksoap2), written from this project's callers:
// registering it lets an envelope write Float and Double values as their text.
package org.ksoap2.serialization;

public class MarshalFloat {
	public MarshalFloat() {
	}

	public void register(SoapSerializationEnvelope envelope) {
		envelope.floatsRegistered = true;
	}
}
