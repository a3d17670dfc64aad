// Small replacement of the kSOAP2 library (org.ksoap2), written from this project's callers:
// the name (element name on the wire) and type of one KvmSerializable property.
package org.ksoap2.serialization;

import java.util.Vector;

public class PropertyInfo {
	public static final Class<?> STRING_CLASS = String.class;
	public static final Class<?> INTEGER_CLASS = Integer.class;
	public static final Class<?> LONG_CLASS = Long.class;
	public static final Class<?> BOOLEAN_CLASS = Boolean.class;
	public static final Class<?> VECTOR_CLASS = Vector.class;

	public Object type;
	public String name;
}
