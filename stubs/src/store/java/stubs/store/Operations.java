/*
 * Part of the stand-in store (see StoreServer): the operations, each computed from the store's
 * data and from what earlier calls stored.
 */
package stubs.store;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.Element;

import stubs.store.StoreServer.Fault;
import stubs.store.StoreServer.Reply;

class Operations {

	private final StoreServer store;
	private final Element op;
	private final Reply reply;

	Operations(StoreServer store, Element op, Reply reply) {
		this.store = store;
		this.op = op;
		this.reply = reply;
	}

	void run(String name) throws Fault {
		switch (name) {
		case "GetAllCategoriesRequest":
			list("Category", store.categories, StoreServer.CATEGORY);
			break;
		case "GetAllProductsRequest":
			list("Product", store.products, StoreServer.PRODUCT);
			break;
		case "GetProductsFromCategoryRequest":
			list("Product", match(store.products, "category_id", param(op, "catgory_id")),
					StoreServer.PRODUCT);
			break;
		case "SearchAllProductsRequest":
			search();
			break;
		case "GetProductFromIdRequest":
			reply.fields(find(store.products, "id", param(op, "product_id"), "product"),
					StoreServer.PRODUCT);
			break;
		case "GetProductsFromOrderIdRequest":
			list("Item", store.orderItems.getOrDefault(param(op, "order_id"), List.of()),
					StoreServer.ITEM);
			break;
		case "authRequest":
			String login = param(op, "login");
			boolean known = store.users.stream().anyMatch(u -> u.get("login").equals(login)
					&& u.get("password").equals(param(op, "password")));
			reply.text((known ? "Autification OK for " : "Autification failed for ") + login);
			break;
		case "getUserFromEmailOrUsernameRequest":
			String field = "email".equals(param(op, "searchtype")) ? "email" : "login";
			list("User", match(store.users, field, param(op, "username")), StoreServer.USER);
			break;
		case "addUserRequest":
			addUser();
			break;
		case "updateUserRequest":
			updateUser();
			break;
		case "getAllCountryCodeRequest":
			list("Country", store.countries, StoreServer.COUNTRY);
			break;
		case "getAllStatesRequest":
			list("State", match(store.states, "country_id", param(op, "country_id")),
					StoreServer.STATE);
			break;
		case "CreateOrderRequest":
			createOrder();
			break;
		case "getAllOrdersRequest":
			list("Order", range(), StoreServer.ORDER_LIST);
			break;
		case "getOrderRequest":
			String id = param(op, "order_id");
			if (id == null || id.isEmpty()) {
				list("Order", range(), StoreServer.ORDER);
			} else {
				reply.fields(find(store.orders, "id", id, "order"), StoreServer.ORDER);
			}
			break;
		case "UpdateOrderStatusRequest":
			updateOrderStatus();
			break;
		default:
			throw new Fault("unknown operation " + name);
		}
	}

	/** The text of parent's child element of that name; null when there is none. */
	static String param(Element parent, String name) {
		Element child = StoreServer.first(parent, name);
		return child == null ? null : child.getTextContent().trim();
	}

	private void list(String element, List<Map<String, String>> records, String[] names) {
		for (Map<String, String> record : records) {
			reply.record(element, record, names);
		}
	}

	private static List<Map<String, String>> match(List<Map<String, String>> table, String field,
			String value) {
		List<Map<String, String>> found = new ArrayList<>();
		for (Map<String, String> record : table) {
			if (record.get(field).equals(value)) {
				found.add(record);
			}
		}
		return found;
	}

	private static Map<String, String> find(List<Map<String, String>> table, String field,
			String value, String what) throws Fault {
		List<Map<String, String>> found = match(table, field, value);
		if (found.isEmpty()) {
			throw new Fault("no " + what + " " + value);
		}
		return found.get(0);
	}

	/** Products matching every criterion given; none given, none. */
	private void search() {
		String name = param(op, "product_name");
		String description = param(op, "description");
		String category = param(op, "category_id");
		if (name == null && description == null && category == null) {
			return;
		}
		for (Map<String, String> product : store.products) {
			if (contains(product.get("name"), name) && contains(product.get("description"), description)
					&& (category == null || category.equals(product.get("category_id")))) {
				reply.record("Product", product, StoreServer.PRODUCT);
			}
		}
	}

	private static boolean contains(String text, String part) {
		return part == null
				|| text.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
	}

	private void addUser() throws Fault {
		Element user = StoreServer.first(op, "User");
		String login = user == null ? null : param(user, "login");
		if (login == null || login.isEmpty()) {
			throw new Fault("a user needs a login");
		}
		if (!match(store.users, "login", login).isEmpty()) {
			throw new Fault("login " + login + " is taken");
		}
		Map<String, String> record = StoreServer.record(StoreServer.USER, new String[0]);
		record.put("id", String.valueOf(nextId(store.users)));
		copyFields(user, record);
		store.users.add(record);
		reply.text("User " + login + " added with id " + record.get("id"));
	}

	private void updateUser() throws Fault {
		Element user = StoreServer.first(op, "User");
		Map<String, String> record = find(store.users, "id", user == null ? null : param(user, "id"),
				"user");
		copyFields(user, record);
		reply.text("User " + record.get("id") + " updated");
	}

	/** Every non-empty field the User element gives, but its id. */
	private static void copyFields(Element user, Map<String, String> record) {
		for (String field : StoreServer.USER) {
			String value = param(user, field);
			if (!field.equals("id") && value != null && !value.isEmpty()) {
				record.put(field, value);
			}
		}
	}

	private static int nextId(List<Map<String, String>> table) {
		int id = 0;
		for (Map<String, String> record : table) {
			id = Math.max(id, Integer.parseInt(record.get("id")));
		}
		return id + 1;
	}

	private void createOrder() throws Fault {
		List<Map<String, String>> items = new ArrayList<>();
		BigDecimal subtotal = BigDecimal.ZERO;
		Element products = StoreServer.first(op, "products");
		for (Element entry : StoreServer.children(products)) {
			Map<String, String> product = find(store.products, "id", param(entry, "product_id"),
					"product");
			BigDecimal quantity = amount(param(entry, "quantity"));
			BigDecimal price = amount(product.get("price"));
			subtotal = subtotal.add(price.multiply(quantity));
			items.add(StoreServer.record(StoreServer.ITEM,
					new String[] { product.get("name"), quantity.toPlainString(), StoreServer.money(price) }));
		}
		BigDecimal shipping = amount(param(op, "shipping_price"));
		BigDecimal withTax = amount(param(op, "price_including_tax"));
		String id = String.valueOf(nextId(store.orders));
		store.orders.add(StoreServer.record(StoreServer.ORDER, new String[] { id, param(op, "user_id"),
				"P", StoreServer.today(), StoreServer.today(), StoreServer.money(subtotal),
				StoreServer.money(shipping), StoreServer.money(withTax.subtract(subtotal)), "0.00", "0.00",
				StoreServer.money(withTax.add(shipping)), param(op, "customer_note") }));
		store.orderItems.put(id, items);
		reply.fields(StoreServer.record(new String[] { "status", "message", "order_id" },
				new String[] { "OK", "Order " + id + " created", id }), new String[] { "status",
						"message", "order_id" });
	}

	private static BigDecimal amount(String text) throws Fault {
		try {
			return new BigDecimal(text);
		} catch (RuntimeException e) {
			throw new Fault("not an amount: " + text);
		}
	}

	/** Orders from limite_start up to limite_end, when those are numbers. */
	private List<Map<String, String>> range() {
		int size = store.orders.size();
		int start = number(param(op, "limite_start"), 0);
		int end = number(param(op, "limite_end"), size);
		return store.orders.subList(Math.min(Math.max(start, 0), size), Math.max(Math.min(end, size),
				Math.min(Math.max(start, 0), size)));
	}

	private static int number(String text, int otherwise) {
		try {
			return Integer.parseInt(text);
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private void updateOrderStatus() throws Fault {
		Element params = StoreServer.first(op, "UpdateOrderStatusParams");
		int updated = 0;
		for (Element entry : StoreServer.children(params)) {
			Map<String, String> order = find(store.orders, "id", param(entry, "order_id"), "order");
			order.put("order_status", param(entry, "status"));
			order.put("mdate", StoreServer.today());
			updated++;
		}
		reply.text(updated + " order(s) updated");
	}
}
