// Small replacement of the kSOAP2 library (org.ksoap2), written from this project's callers:
// the SOAP 1.1 Fault that HttpTransportSE stores in envelope.bodyIn.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;

	public SoapFault(String faultcode, String faultstring) {
		super(faultstring);
		this.faultcode = faultcode;
		this.faultstring = faultstring;
	}
}
