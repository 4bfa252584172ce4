/*
 * Part of the replacement for the pharmacy service's backend, which can't be had here
 * (see StubServer): diseases and symptoms of the catalogue, health (diagnosis) records with
 * their files, drug comments and remarks, physical examination reports, drug-use reminders
 * and their default settings.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import static stubs.server.Db.o;
import static stubs.server.Db.rs;

final class Health {

	private final Db db;

	Health(StubServer s) {
		db = s.db;
		s.onUser("disease_query.do", this::diseases);
		s.onUser("disease_querySymptom.do", (r, u) -> {
			Db.Disease d = db.diseases.get(r.id("diseaseId"));
			if (d == null) {
				return rs(0);
			}
			JSONArray list = Db.array();
			for (Long id : d.symptoms) {
				list.add(o("symptomId", id, "symptomName", db.symptoms.get(id)));
			}
			return o("rs", 1, "symptoms", list);
		});
		s.onUser("disease_queryDrug.do", this::diseaseDrugs);
		s.on("disease_queryBySymptomIds.do", this::drugsForSymptoms);
		s.onUser("disease_queryDrugInfo.do", this::drugInfo);
		s.onUser("treatment_add.do", this::addTreatment);
		s.onUser("health_recordUpload.do", (r, u) -> {
			Db.Patient p = Db.patient(u, r.id("patientId"));
			String date = r.str("hbDate");
			if (p == null || date.length() == 0) {
				return rs(0);
			}
			Db.Record rec = new Db.Record();
			rec.id = db.newId();
			rec.state = 1;
			saveRecord(r, rec, date);
			p.records.add(rec);
			return rs(1);
		});
		s.onUser("health_recordModify.do", (r, u) -> {
			Db.Record rec = Db.record(u, r.id("hbjlId"));
			String date = r.str("hbDate");
			if (rec == null || rec.state != 1 || date.length() == 0) {
				return rs(0);
			}
			List<String> removed = Arrays.asList(r.str("delFilesId").split(","));
			rec.files.removeIf(f -> removed.contains(f.name) || removed.contains(String.valueOf(f.id)));
			saveRecord(r, rec, date);
			return rs(1);
		});
		s.onUser("health_removeHbjl.do", (r, u) -> {
			Db.Record rec = Db.record(u, r.id("hbjlId"));
			for (Db.Patient p : u.patients) {
				if (p.records.remove(rec)) {
					for (Db.Remind m : u.reminds) {
						m.record = m.record != null && m.record == rec.id ? null : m.record;
					}
					return rs(1);
				}
			}
			return rs(0);
		});
		s.onUser("health_diagnosisRecordInfo.do", this::recordInfo);
		s.onUser("health_diagnosisRecordQuery.do", this::records);
		s.onUser("health_drugCommentsQuery.do", this::opinion);
		s.onUser("health_drugComments.do", this::comment);
		s.onUser("health_remarkQuery.do", (r, u) -> {
			Db.Record rec = Db.record(u, r.id("hbjlId"));
			if (rec == null) {
				return rs(0);
			}
			JSONArray list = Db.array();
			for (String[] remark : rec.remarks) {
				list.add(o("remarkInfoId", remark[0], "remarkInfoContent", remark[1], "voiceUrl", "", "remarkInfoType", "1", "createDate", remark[2]));
			}
			return o("rs", 1, "remarkInfos", list);
		});
		s.onUser("health_remarkAdd.do", (r, u) -> {
			Db.Record rec = Db.record(u, r.id("hbjlId"));
			String content = r.str("remarkInfoContent");
			if (rec == null || content.length() == 0) {
				return rs(0);
			}
			rec.remarks.add(new String[] {String.valueOf(db.newId()), content, Db.now()});
			return rs(1);
		});
		s.onUser("health_medicalUpload.do", (r, u) -> {
			Db.Patient p = Db.patient(u, r.id("patientId"));
			String date = r.str("visDate");
			if (p == null || date.length() == 0 || r.files("medicalFles").isEmpty()) {
				return rs(0);
			}
			Db.Report rep = new Db.Report();
			rep.id = db.newId();
			rep.visDate = date;
			for (Req.Upload up : r.files("medicalFles")) {
				rep.files.add(db.keep("report", rep.id, up).name);
			}
			p.reports.add(rep);
			return o("rs", 1, "medicalReport", report(r, rep));
		});
		s.onUser("health_medicalView.do", (r, u) -> {
			Db.Patient p = Db.patient(u, r.id("patientId"));
			if (p == null) {
				return rs(0);
			}
			JSONArray list = Db.array();
			for (Db.Report rep : p.reports) {
				list.add(report(r, rep));
			}
			return o("rs", 1, "medicalReports", list);
		});
		s.onUser("health_remove.do", (r, u) -> {
			Long id = r.id("medicalReportId");
			for (Db.Patient p : u.patients) {
				if (p.reports.removeIf(rep -> id != null && rep.id == id)) {
					return rs(1);
				}
			}
			return rs(0);
		});
		s.onUser("health_medicalcontrast.do", this::contrast);
		s.onUser("health_doctorSuggestion.do", (r, u) -> {
			Long id = r.id("tjbgId");
			for (Db.Patient p : u.patients) {
				for (Db.Report rep : p.reports) {
					if (id != null && rep.id == id) {
						return o("rs", 1, "suggestion", p.nickname + "于" + rep.visDate + "的体检报告（共" + rep.files.size()
								+ "页）已收到，待医生解读后给出建议；请保留原件，复诊时带给医生。");
					}
				}
			}
			return rs(0);
		});
		s.onUser("druguse_add.do", (r, u) -> {
			Db.Remind m = new Db.Remind();
			m.id = db.newRemindId();
			m.setTime = day(new Date());
			m.start = m.setTime;
			if (!saveRemind(r, u, m)) {
				return rs(0);
			}
			u.reminds.add(m);
			return o("rs", 1, "remindId", m.id);
		});
		s.onUser("druguse_modify.do", (r, u) -> {
			Db.Remind m = Db.remind(u, r.id("remindId"));
			if (m == null || !saveRemind(r, u, m)) {
				return rs(0);
			}
			return o("rs", 1, "remind", o("remindId", m.id, "status", status(m), "setTime", m.setTime, "startDate", m.start,
					"endDate", m.end), "remindId", m.id);
		});
		s.onUser("druguse_queryRemind.do", (r, u) -> r.has("remindId") ? remind(r, u) : reminds(r, u));
		s.onUser("druguse_removeRemind.do", (r, u) -> {
			Db.Remind m = Db.remind(u, r.id("remindId"));
			if (m == null) {
				return rs(0);
			}
			u.reminds.remove(m);
			for (Db.Record rec : m.patient.records) {
				rec.remind = rec.remind != null && rec.remind == m.id ? null : rec.remind;
			}
			return rs(1);
		});
		s.onUser("druguse_defaultParamSet.do", (r, u) -> {
			Db.Patient p = Db.patient(u, r.id("patientId"));
			String first = r.str("firstDinnerTime"), sec = r.str("secDinnerTime"), third = r.str("thirdDinnerTime");
			if (p == null || !(first + "," + sec + "," + third).matches("\\d{1,2}:\\d{2},\\d{1,2}:\\d{2},\\d{1,2}:\\d{2}")) {
				return rs(0);
			}
			p.defaults = o("firstDinnerTime", first, "secDinnerTime", sec, "thirdDinnerTime", third,
					"remindWay", r.str("remindWay"), "remindWayVal", r.str("remindWayVal"));
			return rs(1);
		});
		s.onUser("druguse_queryDefaultParamSet.do", (r, u) -> {
			Db.Patient p = Db.patient(u, r.id("patientId"));
			if (p == null) {
				return rs(0);
			}
			JSONObject answer = rs(1);
			if (p.defaults != null) {
				answer.put("defaultParam", p.defaults);
			}
			return answer;
		});
	}

	private static JSONObject disease(Db.Disease d) {
		return o("diseaseId", String.valueOf(d.id), "diseaseName", d.name);
	}

	/**
	 * operateType 0: all diseases and those of the user's records; 1: disease types matching the
	 * key word (by their name or a disease's); 2: the same with their matching diseases, and those
	 * diseases as a page; 3: diseases matching, paged; 4: the common diseases.
	 */
	private JSONObject diseases(Req r, Db.User u) throws Exception {
		int op = Integer.parseInt(r.str("operateType"));
		String keyWord = r.str("keyWord");
		JSONObject answer = rs(1);
		List<JSONObject> matching = new ArrayList<JSONObject>();
		for (Db.Disease d : db.diseases.values()) {
			if (op == 0 || (op == 4 ? d.common : Db.contains(d.name, keyWord))) {
				matching.add(disease(d));
			}
		}
		if (op == 0) {
			Set<Long> mine = new LinkedHashSet<Long>();
			for (Db.Patient p : u.patients) {
				for (Db.Record rec : p.records) {
					if (rec.disease != null) {
						mine.add(rec.disease);
					}
				}
			}
			JSONArray userDiseases = Db.array();
			for (Long id : mine) {
				userDiseases.add(disease(db.diseases.get(id)));
			}
			answer.put("userDiseases", userDiseases);
		}
		if (op == 1 || op == 2) {
			JSONArray types = Db.array();
			for (Long type : db.diseaseTypes.keySet()) {
				JSONArray members = Db.array();
				for (Db.Disease d : db.diseases.values()) {
					if (d.type == type && (Db.contains(d.name, keyWord) || (op == 1 && Db.contains(db.diseaseTypes.get(type), keyWord)))) {
						members.add(disease(d));
					}
				}
				if (!members.isEmpty() || (op == 1 && Db.contains(db.diseaseTypes.get(type), keyWord))) {
					JSONObject t = o("diseaseTypeId", String.valueOf(type), "diseaseTypeName", db.diseaseTypes.get(type));
					if (op == 2) {
						t.put("diseases", members);
					}
					types.add(t);
				}
			}
			answer.put("diseaseTypes", types);
		}
		if (op != 1) {
			answer.put("diseases", op == 2 || op == 3 ? Db.paged(matching, r) : new JSONArray(new ArrayList<Object>(matching)));
			answer.put("totalCnt", matching.size());
		}
		return answer;
	}

	/** Patients (of any user) whose records of the disease used the drug. */
	private int casePersons(long disease, long drug) {
		int n = 0;
		for (Db.User u : db.users.values()) {
			for (Db.Patient p : u.patients) {
				for (Db.Record rec : p.records) {
					if (rec.disease != null && rec.disease == disease && rec.drugs.contains(drug)) {
						n++;
						break;
					}
				}
			}
		}
		return n;
	}

	private JSONObject diseaseDrugs(Req r, Db.User u) throws Exception {
		Db.Disease d = db.diseases.get(r.id("diseaseId"));
		if (d == null) {
			return rs(0);
		}
		StringBuilder names = new StringBuilder(), ids = new StringBuilder();
		for (Long id : d.symptoms) {
			names.append(names.length() == 0 ? "" : ",").append(db.symptoms.get(id));
			ids.append(ids.length() == 0 ? "" : ",").append(id);
		}
		List<JSONObject> drugs = new ArrayList<JSONObject>();
		for (Long id : d.drugs) {
			Db.Drug drug = db.drugs.get(id);
			drugs.add(o("drugId", String.valueOf(drug.id), "drugName", drug.name, "drugImg", db.drugImg(drug), "cfType", drug.cfType,
					"drugPrice", Db.money(drug.price), "casePersonCntValue", String.valueOf(casePersons(d.id, drug.id))));
		}
		return o("rs", 1, "disease", o("diseaseName", d.name, "description", d.description, "diseaseSymptom", names.toString(),
				"symptomIds", ids.toString()), "drugs", Db.paged(drugs, r), "totalCnt", drugs.size());
	}

	/** The disease's drugs that relieve any of the symptoms given (all of its drugs when none is). */
	private JSONObject drugsForSymptoms(Req r) throws Exception {
		Db.Disease d = db.diseases.get(r.id("diseaseId"));
		if (d == null) {
			return rs(0);
		}
		Set<Long> wanted = new LinkedHashSet<Long>();
		for (String id : r.str("symptomIds").split(",")) {
			if (id.trim().length() > 0) {
				wanted.add(Long.valueOf(id.trim()));
			}
		}
		List<JSONObject> drugs = new ArrayList<JSONObject>();
		for (Long id : d.drugs) {
			Db.Drug drug = db.drugs.get(id);
			if (wanted.isEmpty() || !java.util.Collections.disjoint(wanted, drug.symptoms)) {
				drugs.add(o("drugId", String.valueOf(drug.id), "drugName", drug.name, "drugImg", db.drugImg(drug), "cfType", drug.cfType,
						"drugPrice", Db.money(drug.price)));
			}
		}
		return o("rs", 1, "drugs", Db.paged(drugs, r), "totalCnt", drugs.size());
	}

	private JSONObject drugInfo(Req r, Db.User u) throws Exception {
		Db.Drug d = db.drug(r.id("drugId"), u);
		if (d == null) {
			return rs(0);
		}
		int cases = 0;
		for (Db.User any : db.users.values()) {
			for (Db.Patient p : any.patients) {
				for (Db.Record rec : p.records) {
					cases += rec.drugs.contains(d.id) ? 1 : 0;
				}
			}
		}
		List<Db.Comment> comments = db.drugComments(d.id);
		float effect = 0, side = 0, price = 0;
		for (Db.Comment c : comments) {
			effect += c.effect;
			side += c.side;
			price += c.price;
		}
		int n = Math.max(1, comments.size());
		return o("rs", 1, "drug", o("drugId", d.id, "drugName", d.name, "drugImg", db.drugImg(d), "cfType", d.cfType,
				"drugPrice", Db.money(d.price), "producer", d.producer, "caseCnt", String.valueOf(cases), "effect", d.effect,
				"isCollect", u.collects.contains(d.id) ? 1 : 0),
				"commons", o("effectScore", String.valueOf(Math.round(effect / n)), "sideScore", String.valueOf(Math.round(side / n)),
						"priceScore", String.valueOf(Math.round(price / n))),
				"commonsCnt", comments.size());
	}

	/** Disease and symptoms of a record as the request gives them: both or neither. */
	private void saveRecord(Req r, Db.Record rec, String date) throws Exception {
		rec.hbDate = date;
		String symptomIds = r.str("symptomIds");
		Db.Disease d = symptomIds.length() == 0 ? null : db.diseases.get(r.id("diseaseId"));
		rec.disease = d == null ? null : d.id;
		StringBuilder ids = new StringBuilder();
		for (String id : symptomIds.split(",")) {
			if (d != null && id.trim().length() > 0 && d.symptoms.contains(Long.valueOf(id.trim()))) {
				ids.append(ids.length() == 0 ? "" : ",").append(id.trim());
			}
		}
		rec.symptomIds = ids.toString();
		for (Req.Upload up : r.files("reportFiles")) {
			rec.files.add(db.keep("record", rec.id, up));
		}
	}

	/** A record made from a drug reminder: its drugs are the reminder's, the store the one named. */
	private JSONObject addTreatment(Req r, Db.User u) throws Exception {
		Db.Patient p = Db.patient(u, r.id("patientId"));
		Db.Remind m = Db.remind(u, r.id("RemindId"));
		if (p == null || m == null || m.patient != p) {
			return o("rs", 0, "hbjlId", 0);
		}
		Db.Record rec = new Db.Record();
		rec.id = db.newId();
		rec.state = 2;
		saveRecord(r, rec, Db.today());
		rec.hospital = r.str("hospitalName");
		rec.storeName = r.str("drugStoreName");
		rec.remind = m.id;
		for (String id : m.drugIds.split(",")) {
			if (id.trim().length() > 0) {
				rec.drugs.add(Long.valueOf(id.trim()));
			}
		}
		p.records.add(rec);
		m.record = rec.id;
		return o("rs", 1, "hbjlId", rec.id);
	}

	private String drugNames(List<Long> ids) {
		StringBuilder sb = new StringBuilder();
		for (Long id : ids) {
			sb.append(sb.length() == 0 ? "" : ",").append(db.drugs.get(id).name);
		}
		return sb.toString();
	}

	private JSONObject records(Req r, Db.User u) throws Exception {
		Db.Patient p = Db.patient(u, r.id("patientId"));
		if (p == null) {
			return rs(0);
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Db.Record rec : p.records) {
			JSONObject row = o("hbjlId", rec.id, "hbDate", rec.hbDate, "diseaseName", rec.disease == null ? "" : db.diseases.get(rec.disease).name,
					"symptomNames", db.symptomNames(rec.symptomIds), "drugUseNames", drugNames(rec.drugs), "state", rec.state);
			if (rec.remind != null) {
				row.put("remindId", rec.remind);
			}
			list.add(0, row);
		}
		return o("rs", 1, "hbjls", Db.paged(list, r), "totalCnt", list.size());
	}

	private JSONObject recordInfo(Req r, Db.User u) throws Exception {
		Db.Record rec = Db.record(u, r.id("hbjlId"));
		if (rec == null) {
			return rs(0);
		}
		JSONArray uses = Db.array();
		for (Long id : rec.drugs) {
			Db.Drug d = db.drugs.get(id);
			uses.add(o("drugId", d.id, "drugName", d.name, "drugImg", db.drugImg(d), "drugPrice", Db.money(d.price),
					"drugStore", rec.storeName, "isComment", rec.opinions.containsKey(id) ? 1 : 0));
		}
		JSONArray files = Db.array();
		for (Db.FileRef f : rec.files) {
			files.add(o("file_name", f.name, "file_id", f.id));
		}
		JSONObject info = o("hbjlId", rec.id, "hbDate", rec.hbDate,
				"diseaseName", rec.disease == null ? "" : db.diseases.get(rec.disease).name,
				"symptomNames", db.symptomNames(rec.symptomIds), "symptomIds", rec.symptomIds, "hospitalName", rec.hospital,
				"drugStoreName", rec.storeName, "remarkInfosCnt", String.valueOf(rec.remarks.size()), "drugUses", uses,
				"reportFileInfo", o("URL", Db.filesUrl(r, "record", rec.id) + "/", "reportFiles", files));
		if (rec.disease != null) {
			info.put("diseaseId", rec.disease);
		}
		return o("rs", 1, "hbjlInfo", info);
	}

	/**
	 * The comment on a drug of a record: its scores and one score per symptom. Before one is
	 * made, the symptoms to rate are the record's (or the drug's), all at 0.
	 */
	private JSONObject opinion(Req r, Db.User u) throws Exception {
		Db.Record rec = Db.record(u, r.id("hbjlId"));
		Long drug = r.id("drugId");
		if (rec == null || !rec.drugs.contains(drug)) {
			return rs(0);
		}
		Db.Comment c = rec.opinions.get(drug);
		JSONArray symptoms = Db.array();
		if (c != null) {
			for (String pair : c.symptomScores.split("\\|")) {
				String[] f = pair.split(",");
				if (f.length == 2 && db.symptoms.containsKey(Long.valueOf(f[0].trim()))) {
					symptoms.add(o("symptomId", Long.valueOf(f[0].trim()), "symptomName", db.symptoms.get(Long.valueOf(f[0].trim())),
							"score", Float.parseFloat(f[1].trim())));
				}
			}
		} else {
			List<Long> ids = new ArrayList<Long>();
			for (String id : rec.symptomIds.split(",")) {
				if (id.length() > 0) {
					ids.add(Long.valueOf(id));
				}
			}
			for (Long id : ids.isEmpty() ? db.drugs.get(drug).symptoms : ids) {
				symptoms.add(o("symptomId", id, "symptomName", db.symptoms.get(id), "score", 0));
			}
		}
		return o("rs", 1, "opinion", o("symptomNames", symptoms, "effectScore", c == null ? 0 : c.effect,
				"sideEffectScore", c == null ? 0 : c.side, "priceScore", c == null ? 0 : c.price, "commentContent", c == null ? "" : c.content));
	}

	/** Scores 0 to 5; the first comment on a drug earns the user 10 points. */
	private JSONObject comment(Req r, Db.User u) throws Exception {
		Db.Record rec = Db.record(u, r.id("hbjlId"));
		Long drug = r.id("drugId");
		float effect = Float.parseFloat(r.str("effectScore")), side = Float.parseFloat(r.str("sideEffectScore")),
				price = Float.parseFloat(r.str("priceScore"));
		if (rec == null || !rec.drugs.contains(drug) || Math.min(effect, Math.min(side, price)) < 0 || Math.max(effect, Math.max(side, price)) > 5) {
			return rs(0);
		}
		if (!rec.opinions.containsKey(drug)) {
			u.integral += 10;
		}
		Db.Comment c = db.comment(drug, u.name, r.str("commentContent"), Db.now());
		c.effect = effect;
		c.side = side;
		c.price = price;
		c.symptomScores = r.str("symptomScore");
		rec.opinions.put(drug, c);
		return rs(1);
	}

	private static JSONObject report(Req r, Db.Report rep) {
		JSONArray names = Db.array();
		for (String name : rep.files) {
			names.add(o("file_name", name));
		}
		return o("medicalReportId", rep.id, "url", Db.filesUrl(r, "report", rep.id), "file_names", names);
	}

	/**
	 * The catalogue's check items by department, each with one entry per report of the patient
	 * (by visit date). The values are read off the report pictures by the hospital's side, which
	 * this replacement does not do, so they stay empty.
	 */
	private JSONObject contrast(Req r, Db.User u) throws Exception {
		Db.Patient p = Db.patient(u, r.id("patientId"));
		if (p == null) {
			return rs(0);
		}
		List<Db.Report> reports = new ArrayList<Db.Report>(p.reports);
		reports.sort((a, b) -> a.visDate.compareTo(b.visDate));
		JSONArray departs = Db.array();
		for (Object o : reports.isEmpty() ? new JSONArray() : db.catalogue.getJSONArray("checkItems")) {
			JSONObject depart = (JSONObject) o;
			JSONArray items = Db.array();
			for (Object i : depart.getJSONArray("items")) {
				JSONArray each = Db.array();
				for (Db.Report rep : reports) {
					each.add(o("infoKey", rep.visDate, "infoVal", ""));
				}
				items.add(o("checkItemName", ((JSONObject) i).getString("name"), "refValue", ((JSONObject) i).getString("ref"), "eachInfos", each));
			}
			departs.add(o("departName", depart.getString("depart"), "checkItems", items));
		}
		return o("rs", 1, "departs", departs);
	}

	static String day(Date date) {
		return new SimpleDateFormat("yyyy年M月d日").format(date);
	}

	private static int status(Db.Remind m) throws Exception {
		return new SimpleDateFormat("yyyy年M月d日").parse(m.end).before(new SimpleDateFormat("yyyy-MM-dd").parse(Db.today())) ? 0 : 1;
	}

	/**
	 * druguse_add and druguse_modify: times "HH:mm,drugId,drugId|HH:mm,drugId", a number of days,
	 * drugs "id,id" the user may take (catalogue or own), an optional 11-digit phone.
	 */
	private boolean saveRemind(Req r, Db.User u, Db.Remind m) throws Exception {
		Db.Patient p = Db.patient(u, r.id("patientId"));
		String times = r.str("remindTimeStr"), days = r.str("repeatDays"), phone = r.str("phoneNum"), drugIds = r.str("drugIds");
		if (p == null || !days.matches("[1-9]\\d{0,2}") || !(phone.length() == 0 || phone.matches("1\\d{10}")) || drugIds.length() == 0) {
			return false;
		}
		for (String id : drugIds.split(",")) {
			if (db.drug(Long.valueOf(id.trim()), u) == null) {
				return false;
			}
		}
		for (String time : times.split("\\|")) {
			if (!time.matches("\\d{1,2}:\\d{2}(,\\s*\\d+)*,?")) {
				return false;
			}
		}
		m.patient = p;
		m.times = times;
		m.repeatDays = days;
		m.phone = phone;
		m.drugIds = drugIds;
		Calendar c = Calendar.getInstance();
		c.setTime(new SimpleDateFormat("yyyy年M月d日").parse(m.start));
		c.add(Calendar.DATE, Integer.parseInt(days) - 1);
		m.end = day(c.getTime());
		return true;
	}

	private JSONObject remind(Req r, Db.User u) throws Exception {
		Db.Remind m = Db.remind(u, r.id("remindId"));
		if (m == null) {
			return rs(0);
		}
		JSONArray drugs = Db.array();
		for (String id : m.drugIds.split(",")) {
			Db.Drug d = db.drugs.get(Long.valueOf(id.trim()));
			drugs.add(o("drugId", d.id, "drugName", d.name, "drugImg", db.drugImg(d)));
		}
		JSONArray details = Db.array();
		for (String time : m.times.split("\\|")) {
			int comma = time.indexOf(',');
			details.add(o("remindTime", comma < 0 ? time : time.substring(0, comma), "drugsStr", comma < 0 ? "" : time.substring(comma + 1)));
		}
		return o("rs", 1, "remind", o("remindId", m.id, "phoneNum", m.phone, "repeatDays", m.repeatDays, "drugs", drugs, "remindDetails", details));
	}

	private JSONObject reminds(Req r, Db.User u) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (Db.Remind m : u.reminds) {
			JSONObject row = o("remindId", m.id, "setTime", m.setTime, "status", status(m), "startDate", m.start, "endDate", m.end,
					"isDiagnosis", m.record == null ? 0 : 1, "everyCnt", String.valueOf(m.times.split("\\|").length),
					"repeatDays", m.repeatDays, "nickname", m.patient.nickname, "patientId", m.patient.id);
			if (m.record != null) {
				row.put("hbjlId", m.record);
			}
			list.add(0, row);
		}
		return o("rs", 1, "reminds", Db.paged(list, r), "totalCnt", list.size());
	}
}
