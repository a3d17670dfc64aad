// Small replacement of the kSOAP2 library (org.ksoap2), written from this project's callers:
// a named element with ordered, named properties (request parameters, or the child elements of
// a parsed response element).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {
	private String namespace;
	private String name;
	private List<String> names = new ArrayList<String>();
	private List<Object> values = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	public int getPropertyCount() {
		return values.size();
	}

	public Object getProperty(int index) {
		return values.get(index);
	}

	// The first property with that name, as kSOAP2 does; an absent name throws.
	public Object getProperty(String name) {
		int index = names.indexOf(name);
		if (index < 0)
			throw new RuntimeException("illegal property: " + name);
		return values.get(index);
	}

	public boolean hasProperty(String name) {
		return names.contains(name);
	}

	// Only the envelope reads the property names, to write each parameter as an element.
	String getPropertyName(int index) {
		return names.get(index);
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return namespace;
	}
}
