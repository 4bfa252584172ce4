/*
 * Part of the replacement for the pharmacy service's backend, which can't be had here
 * (see StubServer). The catalogue read from pharmacy-catalogue.json (stores, drugs with their
 * prices per store, diseases, disease types, symptoms, coupons, check items, seed comments)
 * and everything the app's requests store, all in memory.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Db {

	// ---- catalogue ----

	static final class Store {
		long id;
		String name, address, tel;
		double lat, lon, rebate;
		final Map<Long, Double> prices = new LinkedHashMap<Long, Double>();
	}

	static final class Drug {
		long id;
		String name, generic = "", producer = "", spec = "", effect = "", instruction = "", barcode = "", qrCode = "";
		int cfType;
		double price;
		List<Long> symptoms = new ArrayList<Long>();
		/** A drug a user added by hand (drug_tempAdd) belongs to that user; catalogue drugs to nobody. */
		User owner;
		String img;
	}

	static final class Disease {
		long id, type;
		String name, description;
		boolean common;
		List<Long> symptoms, drugs;
	}

	static final class Coupon {
		long id, store;
		String title, from, to;
	}

	// ---- what the app stores ----

	static final class User {
		long id;
		String name, pwd, regId = "", phone = "", alipay = "";
		double lon, lat;
		final List<Patient> patients = new ArrayList<Patient>();
		final List<Address> addresses = new ArrayList<Address>();
		final Set<Long> collects = new LinkedHashSet<Long>();
		final Set<Long> coupons = new LinkedHashSet<Long>();
		final List<Order> orders = new ArrayList<Order>();
		final List<Enquiry> enquiries = new ArrayList<Enquiry>();
		final List<Advice> advices = new ArrayList<Advice>();
		final List<Remind> reminds = new ArrayList<Remind>();
		int integral;
	}

	static final class Patient {
		long id;
		boolean owner;
		String nickname = "", name = "", head = "", age = "", sex = "", tel = "", wx = "", qq = "";
		final List<Record> records = new ArrayList<Record>();
		final List<Report> reports = new ArrayList<Report>();
		JSONObject defaults;
	}

	static final class Address {
		long id;
		String address, receiver, tel, lon, lat, isDefault;
	}

	static final class FileRef {
		long id;
		String name;
	}

	static final class Order {
		long id;
		long store;
		int state, takeWay = 1;
		String created, graded, addressId = "", address = "", tel = "", receiver = "", remark = "", content = "";
		Float score;
		final Map<Long, Integer> items = new LinkedHashMap<Long, Integer>();
		final List<FileRef> files = new ArrayList<FileRef>();
	}

	static final class Enquiry {
		long id, drug;
		String created;
		final List<Long> stores = new ArrayList<Long>();
	}

	static final class Advice {
		long id;
		String question, symptom, age, sex, remark, created;
		final List<String> pics = new ArrayList<String>();
		final List<Reply> replies = new ArrayList<Reply>();
	}

	static final class Reply {
		long store;
		String content;
		boolean accepted;
	}

	static final class Remind {
		long id;
		Patient patient;
		String times, repeatDays, phone, drugIds, setTime, start, end;
		Long record;
	}

	static final class Record {
		long id;
		int state;
		String hbDate, symptomIds = "", hospital = "", storeName = "";
		Long disease, remind;
		final List<Long> drugs = new ArrayList<Long>();
		final Map<Long, Comment> opinions = new HashMap<Long, Comment>();
		final List<FileRef> files = new ArrayList<FileRef>();
		final List<String[]> remarks = new ArrayList<String[]>();
	}

	static final class Report {
		long id;
		String visDate;
		final List<String> files = new ArrayList<String>();
	}

	static final class Comment {
		long id, subject;
		String user, content, date, symptomScores = "";
		float effect, side, price;
	}

	final JSONObject catalogue;
	final Map<Long, Store> stores = new LinkedHashMap<Long, Store>();
	final Map<Long, Drug> drugs = new LinkedHashMap<Long, Drug>();
	final Map<Long, Disease> diseases = new LinkedHashMap<Long, Disease>();
	final Map<Long, String> diseaseTypes = new LinkedHashMap<Long, String>();
	final Map<Long, String> symptoms = new LinkedHashMap<Long, String>();
	final Map<Long, Coupon> coupons = new LinkedHashMap<Long, Coupon>();
	private final List<Comment> seedDrugComments = new ArrayList<Comment>();
	private final List<Comment> seedStoreComments = new ArrayList<Comment>();

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final List<String[]> feedback = new ArrayList<String[]>();
	/** Uploaded files by the path they are served under. */
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private long nextId = 1000;
	private long nextRemind = 201400000000000100L;

	Db() throws Exception {
		InputStream in = Db.class.getResourceAsStream("/pharmacy-catalogue.json");
		if (in == null) {
			throw new IllegalStateException("pharmacy-catalogue.json is not on the class path");
		}
		catalogue = JSON.parseObject(new String(Req.readAll(in), StandardCharsets.UTF_8));
		in.close();
		for (Object o : catalogue.getJSONArray("stores")) {
			JSONObject j = (JSONObject) o;
			Store s = new Store();
			s.id = j.getLongValue("id");
			s.name = j.getString("name");
			s.address = j.getString("address");
			s.tel = j.getString("tel");
			s.lat = j.getDoubleValue("lat");
			s.lon = j.getDoubleValue("lon");
			s.rebate = j.getDoubleValue("rebate");
			for (Map.Entry<String, Object> e : j.getJSONObject("prices").entrySet()) {
				s.prices.put(Long.valueOf(e.getKey()), ((Number) e.getValue()).doubleValue());
			}
			stores.put(s.id, s);
		}
		for (Object o : catalogue.getJSONArray("drugs")) {
			JSONObject j = (JSONObject) o;
			Drug d = new Drug();
			d.id = j.getLongValue("id");
			d.name = j.getString("name");
			d.generic = j.getString("generic");
			d.producer = j.getString("producer");
			d.spec = j.getString("spec");
			d.effect = j.getString("effect");
			d.instruction = j.getString("instruction");
			d.barcode = j.getString("barcode");
			d.qrCode = j.getString("qrCode");
			d.cfType = j.getIntValue("cfType");
			d.price = j.getDoubleValue("price");
			d.symptoms = j.getJSONArray("symptoms").toJavaList(Long.class);
			drugs.put(d.id, d);
		}
		for (Object o : catalogue.getJSONArray("symptoms")) {
			symptoms.put(((JSONObject) o).getLong("id"), ((JSONObject) o).getString("name"));
		}
		for (Object o : catalogue.getJSONArray("diseaseTypes")) {
			diseaseTypes.put(((JSONObject) o).getLong("id"), ((JSONObject) o).getString("name"));
		}
		for (Object o : catalogue.getJSONArray("diseases")) {
			JSONObject j = (JSONObject) o;
			Disease d = new Disease();
			d.id = j.getLongValue("id");
			d.type = j.getLongValue("type");
			d.name = j.getString("name");
			d.description = j.getString("description");
			d.common = j.getBooleanValue("common");
			d.symptoms = j.getJSONArray("symptoms").toJavaList(Long.class);
			d.drugs = j.getJSONArray("drugs").toJavaList(Long.class);
			diseases.put(d.id, d);
		}
		for (Object o : catalogue.getJSONArray("coupons")) {
			JSONObject j = (JSONObject) o;
			Coupon c = new Coupon();
			c.id = j.getLongValue("id");
			c.store = j.getLongValue("store");
			c.title = j.getString("title");
			c.from = j.getString("from");
			c.to = j.getString("to");
			coupons.put(c.id, c);
		}
		for (Object o : catalogue.getJSONArray("drugComments")) {
			JSONObject j = (JSONObject) o;
			Comment c = comment(j.getLongValue("drug"), j.getString("user"), j.getString("content"), j.getString("date"));
			c.effect = j.getFloatValue("effect");
			c.side = j.getFloatValue("side");
			c.price = j.getFloatValue("price");
			seedDrugComments.add(c);
		}
		for (Object o : catalogue.getJSONArray("storeComments")) {
			JSONObject j = (JSONObject) o;
			Comment c = comment(j.getLongValue("store"), j.getString("user"), j.getString("content"), j.getString("date"));
			c.effect = j.getFloatValue("score");
			seedStoreComments.add(c);
		}
	}

	Comment comment(long subject, String user, String content, String date) {
		Comment c = new Comment();
		c.id = newId();
		c.subject = subject;
		c.user = user;
		c.content = content;
		c.date = date;
		return c;
	}

	/** Comments on a drug, oldest first: the catalogue's, then those made on health records. */
	List<Comment> drugComments(long drug) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : seedDrugComments) {
			if (c.subject == drug) {
				list.add(c);
			}
		}
		for (User u : users.values()) {
			for (Patient p : u.patients) {
				for (Record rec : p.records) {
					if (rec.opinions.containsKey(drug)) {
						list.add(rec.opinions.get(drug));
					}
				}
			}
		}
		list.sort((a, b) -> a.date.compareTo(b.date));
		return list;
	}

	/** Comments on a store, oldest first: the catalogue's, then the grades of orders there. */
	List<Comment> storeComments(long store) {
		List<Comment> list = new ArrayList<Comment>();
		for (Comment c : seedStoreComments) {
			if (c.subject == store) {
				list.add(c);
			}
		}
		for (User u : users.values()) {
			for (Order o : u.orders) {
				if (o.store == store && o.score != null) {
					Comment c = new Comment();
					c.id = o.id;
					c.user = u.name;
					c.content = o.content;
					c.date = o.graded;
					c.effect = o.score;
					list.add(c);
				}
			}
		}
		list.sort((a, b) -> a.date.compareTo(b.date));
		return list;
	}

	long newId() {
		return ++nextId;
	}

	/** Remind ids have 18 digits: the app cuts the first 15 off and builds alarm codes from the rest. */
	long newRemindId() {
		return ++nextRemind;
	}

	// ---- lookups ----

	/** The user the request's user.loginName and user.loginPwd (MD5 as the app sends it) name, or null. */
	User auth(Req r) throws Exception {
		User u = users.get(r.str("user.loginName"));
		return u != null && u.pwd.equals(r.str("user.loginPwd")) ? u : null;
	}

	/** A catalogue drug, or a hand-added one of this user. */
	Drug drug(Long id, User u) {
		Drug d = id == null ? null : drugs.get(id);
		return d == null || d.owner == null || d.owner == u ? d : null;
	}

	static Patient patient(User u, Long id) {
		for (Patient p : u.patients) {
			if (id != null && p.id == id) {
				return p;
			}
		}
		return null;
	}

	static Order order(User u, Long id) {
		for (Order o : u.orders) {
			if (id != null && o.id == id) {
				return o;
			}
		}
		return null;
	}

	static Record record(User u, Long id) {
		for (Patient p : u.patients) {
			for (Record rec : p.records) {
				if (id != null && rec.id == id) {
					return rec;
				}
			}
		}
		return null;
	}

	static Remind remind(User u, Long id) {
		for (Remind m : u.reminds) {
			if (id != null && m.id == id) {
				return m;
			}
		}
		return null;
	}

	String drugImg(Drug d) {
		return d.img != null ? d.img : "http://www.drugapp.example/images/drug/" + d.id + ".png";
	}

	/** Names of the symptom ids in a comma list, joined by two spaces as the app splits them. */
	String symptomNames(String ids) {
		StringBuilder sb = new StringBuilder();
		for (String id : ids.split(",")) {
			String name = id.trim().length() == 0 ? null : symptoms.get(Long.valueOf(id.trim()));
			if (name != null) {
				sb.append(sb.length() == 0 ? "" : "  ").append(name);
			}
		}
		return sb.toString();
	}

	/** Keeps an uploaded file; it is served at the returned name under filesUrl(kind, owner). */
	FileRef keep(String kind, long owner, Req.Upload up) {
		FileRef f = new FileRef();
		f.id = newId();
		String ext = up.fileName.lastIndexOf('.') < 0 ? "" : up.fileName.substring(up.fileName.lastIndexOf('.')).toLowerCase();
		f.name = f.id + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : "");
		files.put("/files/" + kind + "/" + owner + "/" + f.name, up.data);
		return f;
	}

	static String filesUrl(Req r, String kind, long owner) {
		return "http://" + r.host + "/files/" + kind + "/" + owner;
	}

	// ---- answers ----

	static JSONObject o(Object... kv) {
		JSONObject j = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			j.put((String) kv[i], kv[i + 1]);
		}
		return j;
	}

	static JSONObject rs(int code) {
		return o("rs", code);
	}

	/** The page of a list that pageSize and currentPage (plain, from 1) ask for. */
	static <T> List<T> page(List<T> all, Req r) {
		int size = Math.max(1, r.plainInt("pageSize", 10));
		int from = (Math.max(1, r.plainInt("currentPage", 1)) - 1) * size;
		return from >= all.size() ? new ArrayList<T>() : all.subList(from, Math.min(all.size(), from + size));
	}

	static JSONArray paged(List<?> all, Req r) {
		return new JSONArray(new ArrayList<Object>(page(all, r)));
	}

	static JSONArray array() {
		return new JSONArray();
	}

	static String money(double v) {
		return String.format("%.2f", v);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
	}

	static String today() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	static boolean contains(String text, String keyWord) {
		return keyWord == null || keyWord.length() == 0
				|| (text != null && text.toLowerCase().contains(keyWord.toLowerCase()));
	}

	/** Distance in km between two points (latitude, longitude in degrees). */
	static double km(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/** Catalogue stores within radius km of a point, nearest first. */
	List<Store> storesNear(double lat, double lon, double radius) {
		List<Store> near = new ArrayList<Store>();
		for (Store s : stores.values()) {
			if (km(lat, lon, s.lat, s.lon) <= radius) {
				near.add(s);
			}
		}
		near.sort((a, b) -> Double.compare(km(lat, lon, a.lat, a.lon), km(lat, lon, b.lat, b.lon)));
		return near;
	}
}
