// Small replacement of the kSOAP2 library (org.ksoap2), written from this project's callers:
// a response element that holds text; toString() gives that text.
package org.ksoap2.serialization;

public class SoapPrimitive {
	private String namespace;
	private String name;
	private String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
