// Small replacement of the kSOAP2 library (org.ksoap2), written from this project's callers:
// one extra HTTP header that HttpTransportSE.call sends with a request.
package org.ksoap2;

public class HeaderProperty {
	private String key;
	private String value;

	public HeaderProperty(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
