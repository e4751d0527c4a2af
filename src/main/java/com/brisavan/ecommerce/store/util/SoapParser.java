/*
 * Wraps ksoap2 for the app's service calls. GetSoapObject creates a request body and GetEnvelope
 * places it in a SOAP 1.1 envelope. MakeCall or MakeCallString then posts that envelope over HTTP
 * and reads the reply from its bodyIn, as a structured object or as text.
 */
package com.brisavan.ecommerce.store.util;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapParser {

	public static SoapObject GetSoapObject(String WSDL_TARGET_NAMESPACE,
			String MethodName) {
		return new SoapObject(WSDL_TARGET_NAMESPACE, MethodName);
	}

	public static SoapSerializationEnvelope GetEnvelope(SoapObject Soap) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(Soap);
		return envelope;
	}

	/**
	 * Calls the service and returns the response body, or null on failure.
	 */
	public static KvmSerializable MakeCall(String URL,
			SoapSerializationEnvelope Envelope, String NAMESPACE,
			String METHOD_NAME) {
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		KvmSerializable ks = null;
		try {
			// This is a JVM-wide system property, so it turns off HTTP keep-alive for every later
			// connection in the process, not just this call.
			System.setProperty("http.keepAlive", "false");
			// The SOAP action is the namespace followed directly by the operation name, with no
			// separator added. The namespaces in EcommerceConstant already end in a slash.
			androidHttpTransport.call(NAMESPACE + METHOD_NAME, Envelope);
			ks = (KvmSerializable) Envelope.bodyIn;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ks;
	}
	
	public static String MakeCallString(String URL,
			SoapSerializationEnvelope Envelope, String NAMESPACE,
			String METHOD_NAME) {
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		String returnString = null;
		try {
			System.setProperty("http.keepAlive", "false");
			androidHttpTransport.call(NAMESPACE + METHOD_NAME, Envelope);
			// Only a primitive reply fits this cast; any other body makes it throw, and the catch
			// returns null.
			SoapPrimitive ks = (SoapPrimitive) Envelope.bodyIn;
			returnString = ks.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnString;
	}

}
