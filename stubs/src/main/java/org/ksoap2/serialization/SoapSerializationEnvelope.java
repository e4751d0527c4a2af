/*
 * Stand-in for the ksoap2 library (see SoapEnvelope and README).
 */
package org.ksoap2.serialization;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Writes the request as SOAP 1.1 XML and reads the reply. A String, number or Boolean is written
 * as its text, null as an empty element, a KvmSerializable as an element with one child per
 * property, a Vector as one element per entry. A reply element with children becomes a
 * SoapObject, one with text only a SoapPrimitive, an empty one an empty SoapObject (anyType{}).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

	/** When set, the request's child elements are qualified by the operation's namespace. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The request as an XML document. */
	public String write() {
		SoapObject request = (SoapObject) bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		xml.append("<v:Envelope xmlns:v=\"").append(ENV).append("\"><v:Header /><v:Body>");
		xml.append("<n0:").append(request.getName()).append(" xmlns:n0=\"")
				.append(escape(request.getNamespace())).append("\">");
		writeProperties(xml, request);
		xml.append("</n0:").append(request.getName()).append("></v:Body></v:Envelope>");
		return xml.toString();
	}

	private void writeProperties(StringBuilder xml, KvmSerializable object) {
		for (int i = 0; i < object.getPropertyCount(); i++) {
			PropertyInfo info = new PropertyInfo();
			object.getPropertyInfo(i, null, info);
			writeElement(xml, info.name, object.getProperty(i));
		}
	}

	private void writeElement(StringBuilder xml, String name, Object value) {
		if (value instanceof Vector) {
			for (Object entry : (Vector<?>) value) {
				writeElement(xml, name, entry);
			}
			return;
		}
		String tag = dotNet ? "n0:" + name : name;
		if (value == null) {
			xml.append('<').append(tag).append(" />");
			return;
		}
		xml.append('<').append(tag).append('>');
		if (value instanceof KvmSerializable) {
			writeProperties(xml, (KvmSerializable) value);
		} else {
			xml.append(escape(value.toString()));
		}
		xml.append("</").append(tag).append('>');
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** Reads a reply into bodyIn; a SOAP Fault throws. */
	public void parse(InputStream in) throws IOException {
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			document = factory.newDocumentBuilder().parse(in);
		} catch (Exception e) {
			throw new IOException("unreadable SOAP reply: " + e.getMessage(), e);
		}
		Element body = firstChild(document.getDocumentElement());
		while (body != null && !"Body".equals(body.getLocalName())) {
			body = nextSibling(body);
		}
		Element reply = body == null ? null : firstChild(body);
		if (reply == null) {
			throw new IOException("SOAP reply has no body");
		}
		if ("Fault".equals(reply.getLocalName()) && ENV.equals(reply.getNamespaceURI())) {
			throw new IOException("SOAP Fault: " + reply.getTextContent().trim());
		}
		bodyIn = convert(reply);
	}

	private static Object convert(Element element) {
		Element child = firstChild(element);
		if (child == null) {
			String text = element.getTextContent();
			if (text.isEmpty()) {
				return new SoapObject(element.getNamespaceURI(), "anyType");
			}
			return new SoapPrimitive(text);
		}
		SoapObject object = new SoapObject(element.getNamespaceURI(), element.getLocalName());
		for (; child != null; child = nextSibling(child)) {
			object.addProperty(child.getLocalName(), convert(child));
		}
		return object;
	}

	private static Element firstChild(Node node) {
		Node child = node.getFirstChild();
		while (child != null && !(child instanceof Element)) {
			child = child.getNextSibling();
		}
		return (Element) child;
	}

	private static Element nextSibling(Node node) {
		Node next = node.getNextSibling();
		while (next != null && !(next instanceof Element)) {
			next = next.getNextSibling();
		}
		return (Element) next;
	}
}
