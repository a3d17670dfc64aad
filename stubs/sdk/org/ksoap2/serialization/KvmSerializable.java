// Small replacement of the kSOAP2 library (org.ksoap2), written from this project's callers:
// an object the envelope writes as an element whose children are its properties in index order.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
	Object getProperty(int index);

	int getPropertyCount();

	void setProperty(int index, Object value);

	void getPropertyInfo(int index, @SuppressWarnings("rawtypes") Hashtable properties, PropertyInfo info);
}
