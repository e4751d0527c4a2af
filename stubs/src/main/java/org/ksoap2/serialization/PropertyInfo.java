/*
 * Stand-in for the ksoap2 library (see SoapEnvelope and README).
 */
package org.ksoap2.serialization;

/** The wire name and type of one property of a KvmSerializable. */
public class PropertyInfo {

	public static final Class<String> STRING_CLASS = String.class;
	public static final Class<java.util.Vector> VECTOR_CLASS = java.util.Vector.class;

	public String name;
	public Object type;
	public Object value;
}
