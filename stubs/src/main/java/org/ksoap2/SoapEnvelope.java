/*
 * Stand-in for the ksoap2 library, which no registry here serves: a small working SOAP 1.1
 * client written from this app's own calls (see README). Only the members the app uses.
 */
package org.ksoap2;

/** A SOAP envelope: what is sent (bodyOut) and what came back (bodyIn). */
public class SoapEnvelope {

	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public final int version;

	/** The reply's Body element, converted (see SoapSerializationEnvelope). */
	public Object bodyIn;

	/** The request, written as the Body's one element. */
	public Object bodyOut;

	public SoapEnvelope(int version) {
		this.version = version;
	}
}
