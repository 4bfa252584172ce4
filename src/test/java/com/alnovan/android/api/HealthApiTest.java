package com.alnovan.android.api;

import static com.alnovan.android.api.ServerFixture.LAT;
import static com.alnovan.android.api.ServerFixture.LON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnovan.android.domain.AddressInfo;
import com.alnovan.android.domain.CategoryGroup;
import com.alnovan.android.domain.CommentThread;
import com.alnovan.android.domain.Evaluation;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.OrderDetail;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.OrderInfo;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.domain.ShoppingCart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Family members, reminders, health records, medical reports and diseases against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class HealthApiTest {

	@Test
	public void familyMembersAreAddedEditedAndRemoved() throws Exception {
		OrderGroup user = ServerFixture.signIn("family");
		ShopOrder child = new ShopOrder();
		child.setBuyerName("小明");
		child.setCreatedAt(6L);
		child.setPaidAt(1L);
		ShopOrder added = UserApi.addPatient(child, user, ServerFixture.file("head.png", (byte) 3));
		assertEquals((byte) 3, ServerFixture.fetch(added.getRemarkText())[0]);
		assertEquals(2, PatientApi.listPatients(user).size());
		assertEquals(Long.valueOf(6), PatientApi.getPatientInfo(added.getOrderId().toString(), user).getCreatedAt());

		child.setOrderId(added.getOrderId());
		child.setBuyerName("小明明");
		assertEquals("小明明", UserApi.editPatient(child, user, null).getBuyerName());
		assertNull(UserApi.addPatient(new ShopOrder(), user, null));

		ShopOrder owner = (ShopOrder) PatientApi.listPatients(user).get(0);
		owner.setGroup(user);
		added.setGroup(user);
		assertFalse(PatientApi.removePatient(owner));
		assertTrue(PatientApi.removePatient(added));
		assertNull(PatientApi.getPatientInfo(added.getOrderId().toString(), user));
	}

	@Test
	public void remindersAreSavedListedChangedAndRemoved() throws Exception {
		OrderGroup user = ServerFixture.signIn("remind");
		Long self = ServerFixture.ownerId(user);
		assertEquals("105", UyaoApi.getDrugByQrCode("81000000000000000105", user).getGoodsId().toString());
		assertNull(UyaoApi.getDrugByQrCode("no-such-code", user).getGoodsId());

		Map saved = UyaoApi.saveRemind(self, 0L, user, "08:00,104,105|12:30,104", "5", "", "104,105");
		assertEquals(1, saved.get("rs"));
		Long id = (Long) saved.get("remindId");
		assertTrue(id.toString().length() > 15);
		assertEquals(0, UyaoApi.saveRemind(self, 0L, user, "08:00,999", "5", "", "999").get("rs"));

		ShoppingCart one = UyaoApi.getRemind(user, id);
		assertEquals(2, one.getItems().size());
		assertEquals(2, one.getCoupons().size());
		ShoppingCart row = (ShoppingCart) ((List) UyaoApi.getRemindList(user, new HashMap(), 10, 1).get("remindList")).get(0);
		assertEquals(1, row.getTotalCount());
		assertEquals("2", row.getMessage());

		Map changed = UyaoApi.saveRemind(self, id, user, "09:00,104", "3", "13800000000", "104");
		assertEquals(id, ((ShoppingCart) changed.get("remind")).getCartId());
		assertEquals("13800000000", UyaoApi.getRemind(user, id).getShippingNote());

		assertNull(UyaoApi.getDefaultParam(self, user));
		AddressInfo defaults = new AddressInfo();
		defaults.setProvince("07:30");
		defaults.setCity("12:00");
		defaults.setDistrict("18:30");
		defaults.setZipCode("1,1,0");
		defaults.setRecipient("13800000000,,");
		assertTrue(UyaoApi.saveDefaultParam(self, user, defaults));
		assertEquals("1,1,0", UyaoApi.getDefaultParam(self, user).getZipCode());

		assertNotNull(UyaoApi.removeRemind(id, user));
		assertNull(UyaoApi.removeRemind(id, user));
	}

	@Test
	public void healthRecordsFromRemindersAndPhotosAreKeptCommentedAndRemoved() throws Exception {
		OrderGroup user = ServerFixture.signIn("record");
		Long self = ServerFixture.ownerId(user);
		Long remind = (Long) UyaoApi.saveRemind(self, 0L, user, "08:00,104,106", "3", "", "104,106").get("remindId");
		long treatment = UyaoApi.addTreatment(user, 301L, "501,503", self, remind, "市第一医院", "康宁大药房");
		assertTrue(treatment > 0);
		assertEquals(0, UyaoApi.addTreatment(user, 301L, "", self, 1L, "", ""));

		OrderInfo info = HealthRecordApi.getDiagnosisRecordInfo(user, treatment);
		assertEquals("感冒", info.getCreateTime());
		assertEquals(2, info.getItems().size());
		Map opinion = HealthRecordApi.getDrugComments(user, String.valueOf(treatment), "104");
		assertEquals(2, ((Map) opinion.get("symptomMap")).size());
		assertTrue(HealthRecordApi.submitDrugComment(treatment, user, 104L, 4f, 5f, 3f, "501,4.0|503,2.0|", "止咳有效"));
		assertEquals("止咳有效", HealthRecordApi.getDrugComments(user, String.valueOf(treatment), "104").get("commentContent"));
		assertTrue(UserApi.loadIntegral(user));
		assertEquals("10", ((ShopOrder) user.getItems().get(0)).getReceiverPhone());

		Evaluation remark = new Evaluation();
		remark.setCreatedAt(treatment);
		remark.setAuthor("饭后服用");
		assertTrue(HealthRemarkApi.addRemark(remark, user, null));
		assertEquals("饭后服用", ((Evaluation) HealthRemarkApi.getHealthRemarks(treatment, user).get(0)).getAuthor());

		assertTrue(UyaoApi.uploadHealthRecord(user, self, "2024-5-1", null, "", Arrays.asList(ServerFixture.file("a.jpg", (byte) 1)), LON, LAT));
		List records = (List) HealthRecordApi.getDiagnosisRecords(user, self, 10, 1).get("hbjlList");
		assertEquals(2, records.size());
		assertEquals(remind, ((OrderInfo) records.get(1)).getPaymentId());
		Long photos = ((OrderInfo) records.get(0)).getOrderId();
		String file = (String) HealthRecordApi.getDiagnosisRecordInfo(user, photos).getShipment().getImages().get(0);
		assertTrue(UyaoApi.modifyHealthRecord(user, photos, "2024-5-3", 304L, "507", new ArrayList(), file + ","));
		OrderInfo modified = HealthRecordApi.getDiagnosisRecordInfo(user, photos);
		assertEquals("急性肠胃炎", modified.getCreateTime());
		assertTrue(modified.getShipment().getImages().isEmpty());
		assertFalse(UyaoApi.modifyHealthRecord(user, treatment, "2024-5-3", null, "", new ArrayList(), ""));

		assertTrue(HealthRecordApi.removeDiagnosisRecord(treatment, user));
		assertFalse(HealthRecordApi.removeDiagnosisRecord(treatment, user));
	}

	@Test
	public void medicalReportsAreUploadedComparedAndRemoved() throws Exception {
		OrderGroup user = ServerFixture.signIn("report");
		Long self = ServerFixture.ownerId(user);
		assertTrue(HealthRecordApi.getMedicalContrast(user, self).isEmpty());
		Map uploaded = HealthRecordApi.uploadMedicalReport(user, Arrays.asList(ServerFixture.file("r.jpg", (byte) 5)), self.toString(), "2024-5-2");
		CategoryGroup report = (CategoryGroup) uploaded.get("medicalReport");
		assertEquals(1, uploaded.get("rs"));
		assertEquals(0, HealthRecordApi.uploadMedicalReport(user, new ArrayList(), self.toString(), "2024-5-2").get("rs"));

		CategoryGroup shown = (CategoryGroup) HealthRecordApi.getMedicalReports(user, self).get(0);
		assertEquals((byte) 5, ServerFixture.fetch(shown.getCategoryName() + "/" + shown.getSubCategories().get(0))[0]);
		assertEquals(3, HealthRecordApi.getMedicalContrast(user, self).size());
		assertNotNull(HealthRecordApi.getDoctorSuggestion(user, report.getCategoryId()).getText());
		assertNull(HealthRecordApi.getDoctorSuggestion(user, 0L).getText());

		assertTrue(HealthRecordApi.removeMedicalReport(user, report.getCategoryId()));
		assertFalse(HealthRecordApi.removeMedicalReport(user, report.getCategoryId()));
		assertTrue(HealthRecordApi.getMedicalReports(user, self).isEmpty());
	}

	@Test
	public void diseasesAreSearchedWithTheirSymptomsAndDrugs() throws Exception {
		OrderGroup user = ServerFixture.signIn("disease");
		Map all = DiseaseApi.getDiseaseList(user, null);
		assertEquals(9, ((List) all.get("diseases")).size());
		assertTrue(((List) all.get("userDiseases")).isEmpty());
		assertEquals("呼吸系统疾病", ((CommentThread) DiseaseApi.searchDiseaseTypes("呼吸", user).get(0)).getContent());
		List grouped = DiseaseApi.searchDiseaseTypesLegacy(user, "炎");
		assertEquals(3, ((CommentThread) grouped.get(0)).getReplies().size());
		Map paged = DiseaseApi.searchDiseases(user, "炎", 3, 2);
		assertEquals(1, ((List) paged.get("diseaseInfoList")).size());
		assertEquals(4, paged.get("totalCnt"));
		assertEquals(0, DiseaseApi.searchDiseaseNames(user, "没有这种病", 10, 1).get("totalCnt"));
		assertEquals(5, ((List) DiseaseApi.getDiseaseInfoList(user).get("diseaseInfoList")).size());

		assertEquals(5, DiseaseApi.getDiseaseSymptoms(user, 301L).size());
		assertTrue(DiseaseApi.getDiseaseSymptoms(user, 999L).isEmpty());
		OrderDetail cold = (OrderDetail) DiseaseApi.getDiseaseDrugs("301", "感冒", user, 10, 1).get("diseaseInfo");
		assertEquals("501,502,503,504,505", cold.getStatus());
		assertEquals(4, cold.getLines().size());
		List cough = ((OrderDetail) DiseaseApi.getDiseaseDrugsBySymptoms("", "503", "301", 1, 10).get("diseaseInfo")).getLines();
		assertEquals(Long.valueOf(104), ((GoodsDetail) cough.get(0)).getGoodsId());
		assertEquals(1, cough.size());

		GoodsDetail drug = DiseaseApi.getDrugDetail(103L, user);
		assertEquals(1, drug.getViews());
		assertEquals("4", drug.getAttributes().get("effectScore"));
	}
}
