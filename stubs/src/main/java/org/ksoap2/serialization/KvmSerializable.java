/*
 * Stand-in for the ksoap2 library (see SoapEnvelope and README).
 */
package org.ksoap2.serialization;

import java.util.Hashtable;

/** An object written to the wire as one child element per property, in index order. */
public interface KvmSerializable {

	Object getProperty(int index);

	int getPropertyCount();

	@SuppressWarnings("rawtypes")
	void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);

	void setProperty(int index, Object value);
}
