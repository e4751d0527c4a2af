/*
 * Stand-in for the ksoap2 library (see SoapEnvelope and README).
 */
package org.ksoap2.serialization;

/** An element of the reply that held text only. */
public class SoapPrimitive {

	private final String value;

	public SoapPrimitive(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
