/*
 * Part of the replacement for the pharmacy service's backend, which can't be had here
 * (see StubServer): drug search and info, price enquiries, collected drugs, seeking advice
 * and orders. What the pharmacies do in the real service is done from the catalogue: every
 * store asked answers at once (a price enquiry with its price, a question with the drugs it
 * sells for what the question names). An order moves by the app's own requests and by the one
 * request a pharmacy's client sends, store_orderState.do, which moves it on along the store's steps.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static stubs.server.Db.o;
import static stubs.server.Db.rs;

final class Shop {

	/** Stores within this many km of the user are asked (price enquiries, questions, the nearby map). */
	static final double NEAR_KM = 10;

	private final Db db;

	Shop(StubServer s) {
		db = s.db;
		s.on("drug_search.do", r -> {
			if ("1".equals(r.str("operateType"))) {
				Db.User u = db.auth(r);
				return u == null ? rs(0) : searchForRemind(r, u);
			}
			return search(r);
		});
		s.onUser("drug_info.do", this::drugInfo);
		s.onUser("drug_tempAdd.do", this::addTempDrug);
		s.onUser("druguse_scan.do", (r, u) -> {
			String code = r.str("qrCode");
			for (Db.Drug d : db.drugs.values()) {
				if (d.owner == null && code.length() > 0 && (code.equals(d.qrCode) || code.equals(d.barcode))) {
					return o("rs", 1, "drug", o("drugId", d.id, "drugName", d.name, "producer", d.producer, "genericName", d.generic));
				}
			}
			return o("rs", 0, "drug", o());
		});
		s.onUser("drug_commons.do", (r, u) -> {
			Db.Drug d = db.drug(r.id("drugId"), u);
			if (d == null) {
				return rs(0);
			}
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Db.Comment c : db.drugComments(d.id)) {
				if (c.content.length() > 0) {
					list.add(0, o("commentId", c.id, "commentContent", c.content, "loginName", c.user));
				}
			}
			return o("rs", 1, "commons", Db.paged(list, r), "totalCnt", String.valueOf(list.size()));
		});
		s.onUser("disease_queryDrugInst.do", (r, u) -> {
			Db.Drug d = db.drug(r.id("drugId"), u);
			return d == null ? rs(0) : o("rs", 1, "drug", o("drugName", d.name, "drugInstruct", d.instruction));
		});
		s.onUser("askBuy_askPrice.do", this::askPrice);
		s.onUser("askBuy_replyList.do", this::priceReplies);
		s.onUser("drug_collect.do", (r, u) -> {
			Db.Drug d = db.drug(r.id("drugId"), u);
			return rs(d == null ? 0 : u.collects.add(d.id) ? 1 : 2);
		});
		s.onUser("drug_removecollect.do", (r, u) -> rs(u.collects.remove(r.id("drugId")) ? 1 : 0));
		s.onUser("drug_mycollect.do", (r, u) -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Long id : u.collects) {
				Db.Drug d = db.drugs.get(id);
				list.add(0, o("drugImg", db.drugImg(d), "drugName", d.name, "drugId", d.id));
			}
			return o("rs", 1, "drugs", Db.paged(list, r), "totalCnt", String.valueOf(list.size()));
		});
		s.onUser("seekAdvice_add.do", this::ask);
		s.onUser("seekAdvice_replyList.do", (r, u) -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Db.Advice a : u.advices) {
				list.add(0, o("seekAdviceId", a.id, "question", a.question, "createDate", a.created, "cnt", String.valueOf(a.replies.size())));
			}
			return o("rs", 1, "seekAdviceList", Db.paged(list, r), "totalCnt", String.valueOf(list.size()));
		});
		s.onUser("seekAdvice_replyDetail.do", this::adviceReplies);
		s.onUser("seekAdvice_accept.do", (r, u) -> {
			Db.Advice a = advice(u, r.id("seekAdviceId"));
			Long store = r.id("storeId");
			Db.Reply chosen = null;
			for (Db.Reply reply : a == null ? new ArrayList<Db.Reply>() : a.replies) {
				if (reply.accepted) {
					return rs(0);
				}
				chosen = store != null && reply.store == store ? reply : chosen;
			}
			if (chosen == null) {
				return rs(0);
			}
			chosen.accepted = true;
			return rs(1);
		});
		s.onUser("seekAdvice_info.do", (r, u) -> {
			Db.Advice a = advice(u, r.id("seekAdviceId"));
			if (a == null) {
				return rs(0);
			}
			JSONArray pics = Db.array();
			for (String name : a.pics) {
				pics.add(o("file_name", name));
			}
			return o("rs", 1, "seekAdvice", o("seekAdviceId", a.id, "question", a.question, "Symptom", a.symptom, "age", a.age,
					"sex", a.sex, "remark", a.remark, "pics", o("URL", Db.filesUrl(r, "advice", a.id), "picName", pics)));
		});
		s.onUser("order_operate.do", this::operateOrder);
		s.onUser("order_clientList.do", this::orders);
		s.onUser("order_clientInfo.do", this::orderInfo);
		s.onUser("order_modifyState.do", (r, u) -> {
			Db.Order order = Db.order(u, r.id("orderId"));
			int state = Integer.parseInt(r.str("state"));
			// The client cancels an order not yet sent out (6), or confirms receipt of one sent (4).
			boolean allowed = order != null && (state == 6 && order.state >= 0 && order.state <= 2 || state == 4 && order.state == 3);
			if (allowed) {
				order.state = state;
			}
			return rs(allowed ? 1 : 0);
		});
		// A pharmacy's client, with plain values: it confirms (2) or refuses (-1, shown as refused) a
		// submitted order, marks a confirmed pickup order (takeWay 1) picked up (5), or sends a confirmed
		// delivery order out (3) and marks it delivered (4). Any other move is refused.
		s.on("store_orderState.do", r -> {
			Db.Order order = null;
			for (Db.User u : db.users.values()) {
				order = order != null ? order : Db.order(u, (long) r.plainInt("orderId", 0));
			}
			int state = r.plainInt("state", 0), from = order == null ? 0 : order.state;
			boolean allowed = from == 1 && (state == 2 || state == -1) || from == 3 && state == 4
					|| from == 2 && state == (order.takeWay == 1 ? 5 : 3);
			if (allowed) {
				order.state = state;
			}
			return rs(allowed ? 1 : 0);
		});
		s.onUser("order_remove.do", (r, u) -> {
			Db.Order order = Db.order(u, r.id("orderId"));
			boolean allowed = order != null && (order.state == 0 || order.state == 6 || order.state == -1);
			return rs(allowed && u.orders.remove(order) ? 1 : 0);
		});
		s.onUser("order_grade.do", (r, u) -> {
			Db.Order order = Db.order(u, r.id("orderId"));
			String content = r.str("content");
			float score = Float.parseFloat(r.str("score"));
			if (order == null || (order.state != 4 && order.state != 5) || content.length() == 0 || score <= 0 || score > 5) {
				return rs(0);
			}
			if (order.score == null) {
				u.integral += 10;
			}
			order.graded = Db.now();
			order.score = score;
			order.content = content;
			return rs(1);
		});
	}

	private static boolean matches(Db.Drug d, String keyWord) {
		return Db.contains(d.name, keyWord) || Db.contains(d.generic, keyWord) || Db.contains(d.producer, keyWord)
				|| Db.contains(d.effect, keyWord) || keyWord.equals(d.barcode) || keyWord.equals(d.qrCode);
	}

	/** operateType 2 (no login): catalogue drugs whose name, generic name, producer, effect or code matches. */
	private JSONObject search(Req r) throws Exception {
		String keyWord = r.str("keyWord");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Db.Drug d : db.drugs.values()) {
			if (d.owner != null || !matches(d, keyWord)) {
				continue;
			}
			JSONArray sellers = Db.array();
			for (Db.Store st : db.stores.values()) {
				if (st.prices.containsKey(d.id)) {
					sellers.add(o("drugStoreName", st.name, "price", Db.money(st.prices.get(d.id))));
				}
			}
			list.add(o("drugId", d.id, "drugName", d.name, "genericName", d.generic, "drugImg", db.drugImg(d), "effect", d.effect,
					"producer", d.producer, "specifications", d.spec, "drugPrice", Db.money(d.price), "druStores", sellers));
		}
		return o("rs", 1, "drugs", Db.paged(list, r), "totalCnt", list.size());
	}

	/** operateType 1: drugs to remind of, the user's own hand-added drugs included. */
	private JSONObject searchForRemind(Req r, Db.User u) throws Exception {
		String keyWord = r.str("keyWord");
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Db.Drug d : db.drugs.values()) {
			if ((d.owner == null || d.owner == u) && matches(d, keyWord)) {
				list.add(o("drugId", d.id, "drugName", d.name, "genericName", d.generic, "producer", d.producer));
			}
		}
		return o("rs", 1, "drugs", Db.paged(list, r), "totalCnt", list.size());
	}

	/** Number of different drugs in the user's open order (state 0) at a store. */
	private static int openOrderDrugs(Db.User u, long store) {
		for (Db.Order order : u.orders) {
			if (order.state == 0 && order.store == store) {
				return order.items.size();
			}
		}
		return 0;
	}

	/**
	 * The drug with the stores that sell it, nearest first. The nearby-stores id of the catalogue
	 * (the app's map asks with it) lists every store near the point instead.
	 */
	private JSONObject drugInfo(Req r, Db.User u) throws Exception {
		Long id = r.id("drugId");
		double lon = Double.parseDouble(r.str("longitude")), lat = Double.parseDouble(r.str("latitude"));
		boolean nearby = id != null && id == db.catalogue.getLongValue("nearbyDrugId");
		Db.Drug d = db.drug(id, u);
		if (d == null && !nearby) {
			return rs(0);
		}
		JSONArray sellers = Db.array();
		for (Db.Store st : db.storesNear(lat, lon, nearby ? NEAR_KM : Double.MAX_VALUE)) {
			if (!nearby && !st.prices.containsKey(d.id)) {
				continue;
			}
			JSONObject seller = o("storeId", st.id, "drugStoreName", st.name, "addr", st.address, "longitude", st.lon,
					"latitude", st.lat, "tel", st.tel, "orderDrugCnt", openOrderDrugs(u, st.id), "commonsCnt", db.storeComments(st.id).size());
			if (!nearby) {
				seller.put("price", Db.money(st.prices.get(d.id)));
			}
			sellers.add(seller);
		}
		JSONObject drug = nearby
				? o("drugId", id, "drugName", db.catalogue.getString("nearbyName"), "drugImg", "", "specifications", "", "drugPrice", "", "cfType", 0, "isCollect", 0)
				: o("drugId", d.id, "drugName", d.name, "drugImg", db.drugImg(d), "specifications", d.spec, "drugPrice", Db.money(d.price),
						"cfType", d.cfType, "isCollect", u.collects.contains(d.id) ? 1 : 0);
		drug.put("drugStores", sellers);
		return o("rs", 1, "drug", drug);
	}

	private JSONObject addTempDrug(Req r, Db.User u) throws Exception {
		String name = r.str("drugName");
		if (name.length() == 0) {
			return rs(0);
		}
		Db.Drug d = new Db.Drug();
		d.id = db.newId();
		d.name = name;
		d.owner = u;
		for (Req.Upload up : r.files("drugFile")) {
			d.img = Db.filesUrl(r, "drug", d.id) + "/" + db.keep("drug", d.id, up).name;
		}
		db.drugs.put(d.id, d);
		return o("rs", 1, "drug", o("drugId", d.id, "drugName", d.name));
	}

	/** Every store near the user (or the one named) that sells the drug answers with its price. */
	private JSONObject askPrice(Req r, Db.User u) throws Exception {
		Db.Drug d = db.drug(r.id("drugId"), u);
		Long storeId = r.id("storeId");
		double lon = Double.parseDouble(r.str("longitude")), lat = Double.parseDouble(r.str("latitude"));
		if (d == null || (storeId != null && !db.stores.containsKey(storeId))) {
			return o("rs", 0, "storeCnt", 0);
		}
		Db.Enquiry e = new Db.Enquiry();
		e.id = db.newId();
		e.drug = d.id;
		e.created = Db.now();
		List<Db.Store> asked = storeId != null ? Arrays.asList(db.stores.get(storeId)) : db.storesNear(lat, lon, NEAR_KM);
		for (Db.Store st : asked) {
			if (st.prices.containsKey(d.id)) {
				e.stores.add(st.id);
			}
		}
		if (!e.stores.isEmpty()) {
			u.enquiries.add(e);
		}
		return o("rs", 1, "storeCnt", e.stores.size());
	}

	private JSONObject priceReplies(Req r, Db.User u) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Db.Enquiry e : u.enquiries) {
			Db.Drug d = db.drugs.get(e.drug);
			JSONArray stores = Db.array();
			for (Long id : e.stores) {
				Db.Store st = db.stores.get(id);
				stores.add(o("storeId", st.id, "drugStoreName", st.name, "price", Db.money(st.prices.get(d.id))));
			}
			list.add(0, o("drugId", d.id, "drugName", d.name, "drugImg", db.drugImg(d), "producer", d.producer, "effect", d.effect,
					"createDate", e.created, "drugStores", stores));
		}
		return o("rs", 1, "replyList", Db.paged(list, r), "totalCnt", list.size());
	}

	private static Db.Advice advice(Db.User u, Long id) {
		for (Db.Advice a : u.advices) {
			if (id != null && a.id == id) {
				return a;
			}
		}
		return null;
	}

	/** A question goes to the store named, or to every store near the user; each answers at once. */
	private JSONObject ask(Req r, Db.User u) throws Exception {
		String question = r.str("question");
		Long storeId = r.id("storeId");
		if (question.length() == 0 || (storeId != null && !db.stores.containsKey(storeId))) {
			return o("rs", 0, "storeCnt", 0);
		}
		Db.Advice a = new Db.Advice();
		a.id = db.newId();
		a.question = question;
		a.symptom = r.str("symptom");
		a.age = r.str("age");
		a.sex = r.str("sex");
		a.remark = r.str("remark");
		a.created = Db.now();
		for (Req.Upload up : r.files("picFiles")) {
			a.pics.add(db.keep("advice", a.id, up).name);
		}
		List<Db.Store> asked = storeId != null ? Arrays.asList(db.stores.get(storeId))
				: db.storesNear(Double.parseDouble(r.str("latitude")), Double.parseDouble(r.str("longitude")), NEAR_KM);
		for (Db.Store st : asked) {
			Db.Reply reply = new Db.Reply();
			reply.store = st.id;
			reply.content = answer(st, a.question + " " + a.symptom);
			a.replies.add(reply);
		}
		u.advices.add(a);
		return o("rs", 1, "storeCnt", a.replies.size());
	}

	/** A store's answer: the drugs it sells for the diseases and symptoms the question names. */
	private String answer(Db.Store st, String text) {
		Set<String> named = new LinkedHashSet<String>();
		Set<Long> candidates = new LinkedHashSet<Long>();
		for (Db.Disease dis : db.diseases.values()) {
			if (text.contains(dis.name)) {
				named.add(dis.name);
				candidates.addAll(dis.drugs);
			}
		}
		for (Map.Entry<Long, String> sym : db.symptoms.entrySet()) {
			if (text.contains(sym.getValue())) {
				named.add(sym.getValue());
				for (Db.Drug d : db.drugs.values()) {
					if (d.symptoms.contains(sym.getKey())) {
						candidates.add(d.id);
					}
				}
			}
		}
		StringBuilder offer = new StringBuilder();
		for (Long id : candidates) {
			if (st.prices.containsKey(id)) {
				offer.append(offer.length() == 0 ? "" : "、").append(db.drugs.get(id).name).append(" ￥").append(Db.money(st.prices.get(id)));
			}
		}
		if (offer.length() == 0) {
			return "您好，您描述的情况建议到店当面咨询药师。本店地址：" + st.address + "，电话：" + st.tel + "。";
		}
		return "您好，针对" + String.join("、", named) + "，本店可提供：" + offer + "。请按说明书或遵医嘱服用。";
	}

	private JSONObject adviceReplies(Req r, Db.User u) throws Exception {
		Db.Advice a = advice(u, r.id("seekAdviceId"));
		if (a == null) {
			return rs(0);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Db.Reply reply : a.replies) {
			Db.Store st = db.stores.get(reply.store);
			list.add(o("storeId", st.id, "drugStoreName", st.name, "address", st.address, "phone", st.tel, "content", reply.content,
					"isAccept", reply.accepted ? 1 : 0, "latitude", st.lat, "longitude", st.lon));
		}
		return o("rs", 1, "drugStores", Db.paged(list, r), "totalCnt", String.valueOf(list.size()));
	}

	/**
	 * state 0 puts drugs into the user's open order at the store (one per store; isGen 1 when a
	 * drug is new to it), or with orderId saves that open order; state 1 submits it (with
	 * orderId) or a new order with the items given. Items: "drugId,count[,anything]" joined by
	 * "|"; each drug must be sold by the store, at its catalogue price.
	 */
	private JSONObject operateOrder(Req r, Db.User u) throws Exception {
		Db.Store st = db.stores.get(r.id("storeId"));
		int state = Integer.parseInt(r.str("state"));
		Map<Long, Integer> items = new LinkedHashMap<Long, Integer>();
		for (String item : r.str("orderDrugStr").split("\\|")) {
			if (item.trim().length() == 0) {
				continue;
			}
			String[] f = item.split(",");
			long drug = Long.parseLong(f[0].trim());
			int count = f.length > 1 ? Integer.parseInt(f[1].trim()) : 1;
			if (st == null || !st.prices.containsKey(drug) || count < 0) {
				return rs(0);
			}
			if (count > 0) {
				items.put(drug, (items.containsKey(drug) ? items.get(drug) : 0) + count);
			}
		}
		Long orderId = r.id("orderId");
		if (st == null || (state != 0 && state != 1) || (state == 1 && items.isEmpty())) {
			return rs(0);
		}
		Db.Order order = orderId != null ? Db.order(u, orderId) : null;
		if (orderId != null && (order == null || order.state != 0 || order.store != st.id)) {
			return rs(0);
		}
		for (Db.Order open : u.orders) {
			if (order == null && state == 0 && open.state == 0 && open.store == st.id) {
				order = open;
			}
		}
		boolean isGen = order == null;
		if (order == null) {
			order = new Db.Order();
			order.id = db.newId();
			order.store = st.id;
			order.created = Db.now();
			u.orders.add(order);
		}
		if (orderId != null || state == 1) {
			order.items.clear();
		}
		for (Map.Entry<Long, Integer> item : items.entrySet()) {
			isGen |= !order.items.containsKey(item.getKey());
			Integer had = order.items.get(item.getKey());
			order.items.put(item.getKey(), (had == null ? 0 : had) + item.getValue());
		}
		Db.Address address = null;
		String addressId = r.str("addressId");
		for (Db.Address a : u.addresses) {
			address = String.valueOf(a.id).equals(addressId) ? a : address;
		}
		if (address != null) {
			order.addressId = addressId;
			order.address = address.address;
			order.tel = address.tel;
			order.receiver = address.receiver;
		}
		if (r.has("takeWay")) {
			order.takeWay = Integer.parseInt(r.str("takeWay"));
		}
		order.remark = r.str("remark");
		List<String> removed = Arrays.asList(r.str("delFilesId").split(","));
		order.files.removeIf(f -> removed.contains(String.valueOf(f.id)) || removed.contains(f.name));
		for (Req.Upload up : r.files("files")) {
			order.files.add(db.keep("order", order.id, up));
		}
		order.state = state;
		return o("rs", 1, "orderId", order.id, "isGen", isGen ? 1 : 0);
	}

	/** orderType 0: all; 1: in progress (states 0-3); 2: finished (4, 5); 3: cancelled or refused (6, -1). */
	static int orderType(int state) {
		return state >= 0 && state <= 3 ? 1 : state == 4 || state == 5 ? 2 : 3;
	}

	private JSONArray orderDrugs(Db.Order order, boolean detail) {
		JSONArray drugs = Db.array();
		Db.Store st = db.stores.get(order.store);
		for (Map.Entry<Long, Integer> item : order.items.entrySet()) {
			Db.Drug d = db.drugs.get(item.getKey());
			JSONObject drug = o("drugId", d.id, "drugName", d.name, "cnt", item.getValue(), "price", Db.money(st.prices.get(d.id)));
			if (detail) {
				drug.put("drugImg", db.drugImg(d));
				drug.put("cfType", d.cfType);
			}
			drugs.add(drug);
		}
		return drugs;
	}

	static String orderNo(Db.Order order) {
		return order.created.substring(0, 10).replace("-", "") + order.id;
	}

	private JSONObject orders(Req r, Db.User u) throws Exception {
		int type = Integer.parseInt(r.str("orderType"));
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Db.Order order : u.orders) {
			// the app's tabs: 1 = not finished, cancelled and refused ones included; 2 = finished
			if (type != 0 && type != orderType(order.state) && !(type == 1 && orderType(order.state) == 3)) {
				continue;
			}
			list.add(0, o("orderId", order.id, "orderNo", orderNo(order), "orderType", orderType(order.state),
					"state", String.valueOf(order.state), "createDate", order.created, "drugStore", db.stores.get(order.store).name,
					"content", order.content, "returnReason", "", "score", order.score == null ? 0 : order.score,
					"drugs", orderDrugs(order, false)));
		}
		return o("rs", 1, "orders", Db.paged(list, r), "totalCnt", list.size());
	}

	private JSONObject orderInfo(Req r, Db.User u) throws Exception {
		Db.Order order = Db.order(u, r.id("orderId"));
		if (order == null) {
			return rs(0);
		}
		JSONArray files = Db.array();
		for (Db.FileRef f : order.files) {
			files.add(o("file_id", f.id, "file_name", f.name));
		}
		return o("rs", 1, "order", o("orderId", order.id, "orderNo", orderNo(order), "state", order.state, "drugStoreId", order.store,
				"drugStoreName", db.stores.get(order.store).name, "drugs", orderDrugs(order, true),
				"filesInfo", o("URL", Db.filesUrl(r, "order", order.id) + "/", "files", files),
				"addressId", order.addressId, "address", order.address, "tel", order.tel, "receiver", order.receiver,
				"remark", order.remark, "takeWay", order.takeWay));
	}
}
