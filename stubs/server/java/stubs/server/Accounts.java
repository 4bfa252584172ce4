/*
 * Part of the replacement for the pharmacy service's backend, which can't be had here
 * (see StubServer): accounts, family members (patients), delivery addresses, feedback,
 * integral, app update, home banner, coupons, rebates, call-back requests, store comments and
 * the file upload of LoginUploadActivity.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static stubs.server.Db.o;
import static stubs.server.Db.rs;

final class Accounts {

	private final Db db;

	Accounts(StubServer s) {
		db = s.db;
		s.on("user_register.do", this::register);
		s.onUser("user_login.do", this::login);
		s.onUser("user_integral.do", (r, u) -> o("rs", 1, "validIntegral", String.valueOf(u.integral)));
		s.on("user_feedback.do", this::feedback);
		s.on("app_checkUpdate.do", r -> {
			JSONObject answer = rs(1);
			answer.putAll(db.catalogue.getJSONObject("app"));
			return answer;
		});
		s.on("news.do", this::news);
		s.onUser("patient_list.do", (r, u) -> o("rs", 1, "Patients", patients(u)));
		s.onUser("patient_info.do", this::patientInfo);
		s.onUser("patient_remove.do", this::removePatient);
		s.onUser("patient_add.do", (r, u) -> savePatient(r, u, null));
		s.onUser("patient_edit.do", (r, u) -> {
			Db.Patient p = Db.patient(u, r.id("patientId"));
			return p == null ? rs(0) : savePatient(r, u, p);
		});
		s.onUser("address_query.do", (r, u) -> {
			JSONArray list = Db.array();
			for (Db.Address a : u.addresses) {
				list.add(o("addressId", String.valueOf(a.id), "addressMark", "", "address", a.address, "receiver", a.receiver,
						"tel", a.tel, "isDefault", a.isDefault, "latitude", a.lat, "longitude", a.lon));
			}
			return o("rs", 1, "addresses", list, "totalCnt", list.size());
		});
		s.onUser("address_add.do", (r, u) -> {
			Db.Address a = new Db.Address();
			a.id = db.newId();
			if (!saveAddress(r, u, a)) {
				return rs(0);
			}
			u.addresses.add(a);
			return o("rs", 1, "addressId", String.valueOf(a.id));
		});
		s.onUser("address_modify.do", (r, u) -> {
			Db.Address a = address(u, r.id("addressId"));
			return rs(a != null && saveAddress(r, u, a) ? 1 : 0);
		});
		s.onUser("address_remove.do", (r, u) -> rs(u.addresses.remove(address(u, r.id("addressId"))) ? 1 : 0));
		s.onUser("account_alipayModify.do", (r, u) -> {
			String account = r.str("alipayAccount");
			if (account.length() == 0) {
				return rs(0);
			}
			u.alipay = account;
			return rs(1);
		});
		s.onUser("rebate_list.do", this::rebates);
		s.onUser("rebate_drugList.do", this::rebateStores);
		s.onUser("coupon_list.do", this::coupons);
		s.onUser("coupon_join.do", (r, u) -> {
			String code = r.raw("couponId");
			Db.Coupon c = code == null || !code.trim().matches("\\d+") ? null : db.coupons.get(Long.valueOf(code.trim()));
			if (c == null || c.to.compareTo(Db.today()) < 0) {
				return rs(0);
			}
			return rs(u.coupons.add(c.id) ? 1 : 2);
		});
		s.onUser("tel_askCallBack.do", this::callBack);
		s.onUser("store_commons.do", this::storeComments);
		s.on("fileUpload.do", r -> {
			long id = db.newId();
			JSONArray names = Db.array();
			for (Req.Upload up : r.files("file")) {
				names.add(Db.filesUrl(r, "upload", id) + "/" + db.keep("upload", id, up).name);
			}
			return o("rs", names.isEmpty() ? 0 : 1, "files", names);
		});
	}

	private JSONObject register(Req r) throws Exception {
		String name = r.str("user.loginName"), pwd = r.str("user.loginPwd");
		if (name.length() == 0 || pwd.length() == 0) {
			return rs(0);
		}
		if (db.users.containsKey(name)) {
			return rs(2);
		}
		Db.User u = new Db.User();
		u.id = db.newId();
		u.name = name;
		u.pwd = pwd;
		u.lon = number(r.str("longitude"));
		u.lat = number(r.str("latitude"));
		Db.Patient self = new Db.Patient();
		self.id = db.newId();
		self.owner = true;
		self.nickname = name;
		u.patients.add(self);
		db.users.put(name, u);
		return rs(1);
	}

	private JSONObject login(Req r, Db.User u) throws Exception {
		if (r.has("user.registrationId")) {
			u.regId = r.str("user.registrationId");
		}
		int coupons = 0;
		for (Long id : u.coupons) {
			coupons += db.coupons.get(id).to.compareTo(Db.today()) >= 0 ? 1 : 0;
		}
		return o("rs", 1, "Patients", patients(u), "drugColCnt", String.valueOf(u.collects.size()),
				"integral", String.valueOf(u.integral), "couponCnt", String.valueOf(coupons), "alipayAccount", u.alipay);
	}

	private JSONObject feedback(Req r) throws Exception {
		String content = r.str("feedback.content");
		if (content.length() == 0) {
			return rs(0);
		}
		db.feedback.add(new String[] {content, r.str("feedback.email"), r.str("feedback.mobile"), Db.now()});
		return rs(1);
	}

	private JSONObject news(Req r) {
		JSONObject news = db.catalogue.getJSONObject("news");
		JSONArray all = news.getJSONArray("files");
		int num = r.plainInt("num", all.size());
		JSONArray names = Db.array();
		for (int i = 0; i < Math.min(num, all.size()); i++) {
			names.add(o("FILE_NAME", all.getString(i)));
		}
		return o("FILE_NAMES", names, "URL", news.getString("url"));
	}

	private static JSONArray patients(Db.User u) {
		JSONArray list = Db.array();
		for (Db.Patient p : u.patients) {
			list.add(o("patientId", p.id, "nickname", p.nickname, "headUrl", p.head, "isOwner", p.owner ? 0 : 1));
		}
		return list;
	}

	private JSONObject patientInfo(Req r, Db.User u) throws Exception {
		Db.Patient p = Db.patient(u, r.id("patientId"));
		if (p == null) {
			return rs(0);
		}
		return o("rs", 1, "patientInfo", o("nickname", p.nickname, "patientName", p.name, "headUrl", p.head, "age", p.age,
				"sex", p.sex, "telNum", p.tel, "wxNum", p.wx, "qqNum", p.qq));
	}

	private JSONObject removePatient(Req r, Db.User u) throws Exception {
		Db.Patient p = Db.patient(u, r.id("patientId"));
		if (p == null || p.owner) {
			return rs(0);
		}
		u.patients.remove(p);
		u.reminds.removeIf(m -> m.patient == p);
		return rs(1);
	}

	/** patient_add (p null) and patient_edit: a nickname is needed; numbers must be digits. */
	private JSONObject savePatient(Req r, Db.User u, Db.Patient p) throws Exception {
		String nickname = r.str("patient.nickname");
		String age = r.str("age"), sex = r.str("sex"), tel = r.str("patient.TelNum");
		String qq = p == null ? "" : r.str("patient.qqNum");
		if (nickname.length() == 0 || !(age + sex + tel + qq).matches("\\d*")) {
			return rs(0);
		}
		if (p == null) {
			p = new Db.Patient();
			p.id = db.newId();
			u.patients.add(p);
		} else {
			p.wx = r.str("patient.wxNum");
			p.qq = qq;
		}
		p.nickname = nickname;
		p.name = r.str("patient.patientName");
		p.age = age;
		p.sex = sex;
		p.tel = tel;
		for (Req.Upload up : r.files("headImg")) {
			p.head = Db.filesUrl(r, "head", p.id) + "/" + db.keep("head", p.id, up).name;
		}
		return o("rs", 1, "patientInfo", o("nickname", p.nickname, "headUrl", p.head, "patientId", p.id));
	}

	private static Db.Address address(Db.User u, Long id) {
		for (Db.Address a : u.addresses) {
			if (id != null && a.id == id) {
				return a;
			}
		}
		return null;
	}

	/** An address needs its text, receiver, an 11-digit mobile number and a position. */
	private static boolean saveAddress(Req r, Db.User u, Db.Address a) throws Exception {
		String address = r.str("address"), receiver = r.str("receiver"), tel = r.str("tel");
		String lon = r.str("longitude"), lat = r.str("latitude");
		if (address.length() == 0 || receiver.length() == 0 || !tel.matches("1\\d{10}")) {
			return false;
		}
		number(lon);
		number(lat);
		a.address = address;
		a.receiver = receiver;
		a.tel = tel;
		a.lon = lon;
		a.lat = lat;
		a.isDefault = "1".equals(r.str("isDefault")) ? "1" : "0";
		if ("1".equals(a.isDefault)) {
			for (Db.Address other : u.addresses) {
				other.isDefault = other == a ? "1" : "0";
			}
		}
		return true;
	}

	private static double number(String text) {
		return text.length() == 0 ? 0 : Double.parseDouble(text);
	}

	/**
	 * A rebate is one calendar month of the user's submitted orders (states 1 to 5): each store
	 * pays back its rate of what was bought there. rebateId is the month (yyyyMM); a month that is
	 * over is settled (isEnd 1, type 2), the current one is open (isEnd 0, type 1).
	 */
	private Map<Long, Map<Long, Double>> rebateMonths(Db.User u) throws Exception {
		Map<Long, Map<Long, Double>> months = new TreeMap<Long, Map<Long, Double>>();
		for (Db.Order o : u.orders) {
			if (o.state < 1 || o.state > 5) {
				continue;
			}
			long month = Long.parseLong(o.created.substring(0, 7).replace("-", ""));
			Map<Long, Double> stores = months.get(month);
			if (stores == null) {
				months.put(month, stores = new LinkedHashMap<Long, Double>());
			}
			Db.Store st = db.stores.get(o.store);
			double amount = 0;
			for (Map.Entry<Long, Integer> item : o.items.entrySet()) {
				amount += st.prices.get(item.getKey()) * item.getValue();
			}
			stores.put(o.store, (stores.containsKey(o.store) ? stores.get(o.store) : 0) + amount * st.rebate);
		}
		return months;
	}

	private JSONObject rebates(Req r, Db.User u) throws Exception {
		int type = Integer.parseInt(r.str("type"));
		long thisMonth = Long.parseLong(Db.today().substring(0, 7).replace("-", ""));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Map.Entry<Long, Map<Long, Double>> month : rebateMonths(u).entrySet()) {
			int isEnd = month.getKey() < thisMonth ? 1 : 0;
			if (type != 0 && type != isEnd + 1) {
				continue;
			}
			double total = 0;
			for (double v : month.getValue().values()) {
				total += v;
			}
			Calendar c = Calendar.getInstance();
			c.clear();
			c.set((int) (month.getKey() / 100), (int) (month.getKey() % 100) - 1, 1);
			String first = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
			c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
			list.add(0, o("rebateId", month.getKey(), "createDate", first, "isEnd", isEnd,
					"validDate", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()), "price", Db.money(total)));
		}
		return o("rs", 1, "rebates", Db.paged(list, r), "totalCnt", list.size());
	}

	private JSONObject rebateStores(Req r, Db.User u) throws Exception {
		Map<Long, Double> stores = rebateMonths(u).get(r.id("rebateId"));
		if (stores == null) {
			return rs(0);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Map.Entry<Long, Double> e : stores.entrySet()) {
			list.add(o("drugStoresId", e.getKey(), "drugStoreName", db.stores.get(e.getKey()).name, "price", Db.money(e.getValue())));
		}
		return o("rs", 1, "drugStores", Db.paged(list, r), "totalCnt", list.size());
	}

	/** state 1: joined and still valid; 2: used (nothing in the app uses one); 3: out of date. */
	private JSONObject coupons(Req r, Db.User u) throws Exception {
		int state = Integer.parseInt(r.str("state"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Long id : u.coupons) {
			Db.Coupon c = db.coupons.get(id);
			int cs = c.to.compareTo(Db.today()) >= 0 ? 1 : 3;
			if (cs == state) {
				list.add(o("couponId", c.id, "couponTitle", c.title, "couponDateStr", c.from + "至" + c.to,
						"couponUrl", "http://www.pharmacy.example/coupon/" + c.id + ".html"));
			}
		}
		return o("rs", 1, "coupons", Db.paged(list, r), "totalCnt", String.valueOf(list.size()));
	}

	/**
	 * telphoneType 1: the user dials the store, which is noted. 2: the store calls back, which
	 * needs the user's number: the one given now, one given before, or the owner's phone;
	 * without any the answer is -2.
	 */
	private JSONObject callBack(Req r, Db.User u) throws Exception {
		Db.Store st = db.stores.get(r.id("drugStoreId"));
		String type = r.str("telphoneType");
		if (st == null || !("1".equals(type) || "2".equals(type))) {
			return rs(0);
		}
		if ("2".equals(type)) {
			String phone = r.str("phoneNum");
			if (phone.length() > 0) {
				if (!phone.matches("1\\d{10}")) {
					return rs(0);
				}
				u.phone = phone;
			}
			for (Db.Patient p : u.patients) {
				if (u.phone.length() == 0 && p.owner && p.tel.matches("1\\d{10}")) {
					u.phone = p.tel;
				}
			}
			if (u.phone.length() == 0) {
				return rs(-2);
			}
		}
		return rs(1);
	}

	private JSONObject storeComments(Req r, Db.User u) throws Exception {
		Long id = r.id("storeId");
		if (id == null || !db.stores.containsKey(id)) {
			return rs(0);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Db.Comment c : db.storeComments(id)) {
			list.add(0, o("commentId", c.id, "commentContent", c.content, "loginName", c.user, "score", c.effect, "createDate", c.date));
		}
		return o("rs", 1, "commons", Db.paged(list, r), "totalCnt", String.valueOf(list.size()));
	}
}
