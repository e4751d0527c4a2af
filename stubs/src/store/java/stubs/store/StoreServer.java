/*
 * Stand-in for the SOAP store service the app talks to, which can't be had here: a small working
 * replacement written from the app's own calls (see README and ../shared/store-service.md). It
 * serves every operation the app sends, computed from store-data.txt beside it and from what
 * earlier calls stored, in memory, on a free port of 127.0.0.1; and the product pictures.
 */
package stubs.store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StoreServer {

	static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	static final String PICTURES = "demo/components/com_virtuemart/shop_image/product/";

	static final String[] CATEGORY = { "category_id", "category_name", "category_description",
			"category_parent_id" };
	static final String[] PRODUCT = { "id", "name", "product_sku", "product_s_desc", "price",
			"currency", "quantity", "description", "product_available_date", "image", "full_image",
			"category_id" };
	static final String[] USER = { "id", "login", "email", "password", "title", "firstname",
			"lastname", "company", "address", "address2", "city", "state_region", "country", "phone",
			"zipcode", "extra_field_1" };
	static final String[] COUNTRY = { "country_id", "country_name", "country_3_code" };
	static final String[] STATE = { "country_id", "state_name", "state_2_code" };
	static final String[] ORDER = { "id", "user_id", "order_status", "cdate", "mdate",
			"order_subtotal", "order_shipping", "order_tax", "order_shipping_tax", "order_discount",
			"order_total", "customer_note" };
	static final String[] ORDER_LIST = { "id", "user_id", "order_status", "order_total", "cdate" };
	static final String[] ITEM = { "order_item_name", "product_quantity", "product_final_price" };

	final List<Map<String, String>> categories = new ArrayList<>();
	final List<Map<String, String>> products = new ArrayList<>();
	final List<Map<String, String>> users = new ArrayList<>();
	final List<Map<String, String>> countries = new ArrayList<>();
	final List<Map<String, String>> states = new ArrayList<>();
	final List<Map<String, String>> orders = new ArrayList<>();
	final Map<String, List<Map<String, String>>> orderItems = new LinkedHashMap<>();

	private HttpServer server;

	/** Loads the data file and listens on a free port of 127.0.0.1. */
	public static StoreServer start() throws IOException {
		StoreServer store = new StoreServer();
		store.load();
		store.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		store.server.createContext("/", store::handle);
		store.server.start();
		return store;
	}

	/** The base address the app's store.url setting takes. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void load() throws IOException {
		Map<String, Object[]> kinds = new LinkedHashMap<>();
		kinds.put("category", new Object[] { categories, CATEGORY });
		kinds.put("product", new Object[] { products, PRODUCT });
		kinds.put("user", new Object[] { users, USER });
		kinds.put("country", new Object[] { countries, COUNTRY });
		kinds.put("state", new Object[] { states, STATE });
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				StoreServer.class.getResourceAsStream("store-data.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.isBlank() || line.startsWith("#")) {
					continue;
				}
				String[] fields = line.split("\\|", -1);
				Object[] kind = kinds.get(fields[0]);
				if (kind == null) {
					throw new IOException("store-data.txt: unknown record " + line);
				}
				@SuppressWarnings("unchecked")
				List<Map<String, String>> table = (List<Map<String, String>>) kind[0];
				table.add(record((String[]) kind[1], Arrays.copyOfRange(fields, 1, fields.length)));
			}
		}
	}

	static Map<String, String> record(String[] names, String[] values) {
		Map<String, String> record = new LinkedHashMap<>();
		for (int i = 0; i < names.length; i++) {
			record.put(names[i], i < values.length ? values[i] : "");
		}
		return record;
	}

	private void handle(HttpExchange exchange) throws IOException {
		try (exchange) {
			String path = exchange.getRequestURI().getPath();
			if ("GET".equals(exchange.getRequestMethod())) {
				int at = path.indexOf(PICTURES);
				String file = at < 0 ? "" : path.substring(at + PICTURES.length());
				InputStream picture = file.matches("[A-Za-z0-9_.-]+")
						? StoreServer.class.getResourceAsStream("pictures/" + file) : null;
				if (picture == null) {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
				byte[] bytes;
				try (picture) {
					bytes = picture.readAllBytes();
				}
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				exchange.sendResponseHeaders(200, bytes.length);
				exchange.getResponseBody().write(bytes);
				return;
			}
			String reply;
			int status = 200;
			try {
				reply = answer(exchange.getRequestBody());
			} catch (Fault fault) {
				reply = "<SOAP-ENV:Fault><faultcode>SOAP-ENV:Server</faultcode><faultstring>"
						+ escape(fault.getMessage()) + "</faultstring></SOAP-ENV:Fault>";
				status = 500;
			}
			byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><SOAP-ENV:Envelope xmlns:SOAP-ENV=\""
					+ ENV + "\"><SOAP-ENV:Body>" + reply + "</SOAP-ENV:Body></SOAP-ENV:Envelope>")
					.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			exchange.sendResponseHeaders(status, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}

	/** Reads the operation in the request's Body and returns the reply's Body element. */
	String answer(InputStream request) throws Fault {
		Element op;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Element envelope = factory.newDocumentBuilder().parse(request).getDocumentElement();
			op = children(first(envelope, "Body")).get(0);
		} catch (Exception e) {
			throw new Fault("unreadable request: " + e);
		}
		Reply reply = new Reply(op);
		synchronized (this) {
			new Operations(this, op, reply).run(op.getLocalName());
		}
		return reply.toString();
	}

	static List<Element> children(Element parent) {
		List<Element> list = new ArrayList<>();
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				list.add((Element) n);
			}
		}
		return list;
	}

	static Element first(Element parent, String name) {
		for (Element child : children(parent)) {
			if (name.equals(child.getLocalName())) {
				return child;
			}
		}
		return null;
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String money(BigDecimal amount) {
		return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	static String today() {
		return LocalDate.now().toString();
	}

	/** An error the store answers with a SOAP Fault. */
	static class Fault extends Exception {
		private static final long serialVersionUID = 1L;

		Fault(String message) {
			super(message);
		}
	}

	/** The reply element: the operation's name with Response for Request, in its namespace. */
	static class Reply {
		private final String name;
		private final String namespace;
		private final StringBuilder content = new StringBuilder();

		Reply(Element op) {
			name = op.getLocalName().replaceFirst("Request$", "") + "Response";
			namespace = op.getNamespaceURI() == null ? "" : op.getNamespaceURI();
		}

		void text(String text) {
			content.append(escape(text));
		}

		/** The record's fields as child elements, straight in the reply element. */
		void fields(Map<String, String> record, String[] names) {
			for (String field : names) {
				String value = record.get(field);
				if (value == null || value.isEmpty()) {
					content.append('<').append(field).append("/>");
				} else {
					content.append('<').append(field).append('>').append(escape(value))
							.append("</").append(field).append('>');
				}
			}
		}

		/** The record as one child element. */
		void record(String element, Map<String, String> record, String[] names) {
			content.append('<').append(element).append('>');
			fields(record, names);
			content.append("</").append(element).append('>');
		}

		@Override
		public String toString() {
			return "<ns1:" + name + " xmlns:ns1=\"" + escape(namespace) + "\">" + content + "</ns1:"
					+ name + ">";
		}
	}
}
