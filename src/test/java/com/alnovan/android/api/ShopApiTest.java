package com.alnovan.android.api;

import static com.alnovan.android.api.ServerFixture.LAT;
import static com.alnovan.android.api.ServerFixture.LON;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alnovan.android.domain.CartItem;
import com.alnovan.android.domain.DetailBundle;
import com.alnovan.android.domain.FavoriteItem;
import com.alnovan.android.domain.GoodsDetail;
import com.alnovan.android.domain.HomeSection;
import com.alnovan.android.domain.OrderGroup;
import com.alnovan.android.domain.ProductItem;
import com.alnovan.android.domain.Promotion;
import com.alnovan.android.domain.ShopDetail;
import com.alnovan.android.domain.ShopOrder;
import com.alnovan.android.domain.SyncSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** Drugs, price enquiries, stores, seeking advice, orders, coupons and rebates against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class ShopApiTest {

	@Test
	public void drugsAreFoundDescribedAndCollected() throws Exception {
		OrderGroup user = ServerFixture.signIn("drug");
		Map found = UyaoApi.searchDrugs(user, "布洛芬", 10, 1);
		GoodsDetail drug = (GoodsDetail) ((List) found.get("drugList")).get(0);
		assertEquals(1, found.get("totalCnt"));
		assertEquals(Long.valueOf(102), drug.getGoodsId());
		assertEquals(4, drug.getTags().size());
		assertEquals(0, ((List) UyaoApi.searchDrugs(user, "没有这种药", 10, 1).get("drugList")).size());

		GoodsDetail info = UyaoApi.getDrugInfo(user, "102", LON, LAT);
		ShopDetail nearest = (ShopDetail) info.getTags().get(0);
		assertEquals("益生药房（文三路店）", nearest.getShopName());
		assertEquals("15.00", nearest.getLogo());
		assertEquals(4, info.getTags().size());
		assertNull(UyaoApi.getDrugInfo(user, "999", LON, LAT));
		assertTrue(DiseaseApi.getDrugInfoById(102L, user).getDescription().startsWith("口服"));
		assertEquals("1", UyaoApi.getDrugComments(user, 110L, 10, 1).get("totalCnt"));

		GoodsDetail own = UyaoApi.addTempDrug(user, "自备中药", ServerFixture.file("drug.png", (byte) 7));
		Map forRemind = UyaoApi.searchDrugsByType(user, "自备", "1", 10, 1);
		assertEquals(own.getGoodsId(), ((GoodsDetail) ((List) forRemind.get("drugList")).get(0)).getGoodsId());
		assertEquals("0", UyaoApi.searchDrugsByType(ServerFixture.signIn("other"), "自备", "1", 10, 1).get("totalCnt"));

		assertTrue(DrugCollectApi.collectDrug(user, 102L));
		assertFalse(DrugCollectApi.collectDrug(user, 102L));
		assertEquals("1", DrugCollectApi.getCollectedDrugs(user, 10, 1).get("totalCnt"));
		assertEquals(1, UyaoApi.getDrugInfo(user, "102", LON, LAT).getRating());
		assertTrue(DrugCollectApi.removeCollectedDrug(user, "102"));
		assertFalse(DrugCollectApi.removeCollectedDrug(user, "102"));
	}

	@Test
	public void priceEnquiryIsAnsweredByTheNearStoresThatSellTheDrug() throws Exception {
		OrderGroup user = ServerFixture.signIn("price");
		GoodsDetail page = new GoodsDetail();
		assertTrue(UyaoApi.loadReplies(page, user, 1, 10));
		assertEquals(0, page.getStock());

		assertEquals(3, UyaoApi.getStoreCount(user, "102", LON, LAT, null));
		assertEquals(1, UyaoApi.getStoreCount(user, "102", LON, LAT, 203L));
		assertEquals(0, UyaoApi.getStoreCount(user, "102", 0, 0, null));

		assertTrue(UyaoApi.loadReplies(page, user, 1, 10));
		assertEquals(2, page.getStock());
		DetailBundle latest = (DetailBundle) page.getImages().get(0);
		ShopDetail reply = (ShopDetail) latest.getRelatedItems().get(0);
		assertEquals(Long.valueOf(203), reply.getShopId());
		assertEquals("15.00", reply.getLogo());
		assertEquals(3, ((DetailBundle) page.getImages().get(1)).getRelatedItems().size());
	}

	@Test
	public void storeCommentsAndCallBackRequests() throws Exception {
		OrderGroup user = ServerFixture.signIn("store");
		Map comments = StoreCommentApi.getStoreComments(user, "201", 10, 1);
		assertEquals("2", comments.get("totalCnt"));
		assertEquals("l*****g", ((ProductItem) ((List) comments.get("commonList")).get(0)).getProductImage());
		assertTrue(((List) StoreCommentApi.getStoreComments(user, "999", 10, 1).get("commonList")).isEmpty());

		assertEquals(1, CallBackApi.askCallBack(user, "201", 1, 1, null));
		assertEquals(-2, CallBackApi.askCallBack(user, "201", 1, 2, null));
		assertEquals(0, CallBackApi.askCallBack(user, "201", 2, 2, "12345"));
		assertEquals(1, CallBackApi.askCallBack(user, "201", 2, 2, "13800000000"));
		assertEquals(1, CallBackApi.askCallBack(user, "202", 1, 2, null));
		assertEquals(0, CallBackApi.askCallBack(user, "999", 1, 1, null));
	}

	@Test
	public void questionIsAnsweredByNearStoresAndOneReplyAccepted() throws Exception {
		OrderGroup user = ServerFixture.signIn("advice");
		HomeSection question = new HomeSection();
		question.setSectionTitle("孩子发热咳嗽怎么办");
		question.setSectionType("发热");
		question.setMoreLink("6");
		question.setIconUrl("1");
		question.setBackgroundColor("");
		question.setBannerList(Arrays.asList(ServerFixture.file("throat.jpg", (byte) 1, (byte) 2)));
		assertEquals(4, AdviceSubmitApi.addAdvice(user, question, LON, LAT, null));
		assertEquals(1, AdviceSubmitApi.addAdvice(user, question, 0, 0, 204L));

		FavoriteItem asked = (FavoriteItem) ((List) AdviceApi.loadAdviceReplies(user, 1, 10).get("replyForAdvice")).get(1);
		assertEquals("4", asked.getLink());
		String id = asked.getFavoriteId().toString();
		ShopDetail answer = (ShopDetail) ((List) AdviceApi.loadDrugStores(user, 1, 10, id).get("drugStores")).get(0);
		assertEquals(Long.valueOf(203), answer.getShopId());
		assertTrue(answer.getBusinessHours(), answer.getBusinessHours().contains("布洛芬缓释胶囊 ￥15.00"));

		assertTrue(AdviceApi.acceptAdvice(user, id, 203L));
		assertFalse(AdviceApi.acceptAdvice(user, id, 201L));
		assertEquals(1, ((ShopDetail) ((List) AdviceApi.loadDrugStores(user, 1, 10, id).get("drugStores")).get(0)).getReviewCount());

		ShopOrder detail = new ShopOrder();
		assertTrue(AdviceApi.loadAdviceInfo(detail, user, Long.valueOf(id)));
		HomeSection shown = (HomeSection) detail.getProducts().get(0);
		assertEquals("发热", shown.getSectionType());
		assertArrayEquals(new byte[] {1, 2}, ServerFixture.fetch(shown.getSubtitle() + "/" + shown.getGoodsList().get(0)));
		assertFalse(AdviceApi.loadAdviceInfo(new ShopOrder(), user, 1L));
	}

	private static Promotion order(Long orderId, String items, int state) {
		Promotion order = new Promotion();
		order.setPromotionId(orderId);
		order.setEndTime(201L);
		order.setBannerUrl(items);
		order.setSubtitle("");
		order.setDiscountType(1);
		order.setPriority(state);
		return order;
	}

	@Test
	public void orderIsFilledSubmittedCancelledAndRemoved() throws Exception {
		OrderGroup user = ServerFixture.signIn("order");
		Promotion added = OrderApi.submitOrder(user, order(null, "102,1,201", 0));
		assertEquals(1, added.getUsedCount());
		Long id = added.getPromotionId();
		assertEquals(0, OrderApi.submitOrder(user, order(null, "102,1,201", 0)).getUsedCount());
		assertNull(OrderApi.submitOrder(user, order(null, "111,1,201", 0)).getPromotionId());
		assertEquals(2, ((GoodsDetail) OrderApi.getOrderDetail(user, id).getGoods().get(0)).getSales());

		Promotion submit = order(id, "102,2|103,1", 1);
		submit.setRules(Arrays.asList(ServerFixture.file("rx.jpg", (byte) 9)));
		assertEquals(id, OrderApi.submitOrder(user, submit).getPromotionId());
		Promotion detail = OrderApi.getOrderDetail(user, id);
		assertEquals(1, detail.getPriority());
		assertEquals(2, detail.getGoods().size());

		ShopDetail inProgress = new ShopDetail();
		assertTrue(OrderApi.loadOrderList(inProgress, user, 1, 10, 1));
		assertEquals("1", ((CartItem) inProgress.getServices().get(0)).getUnitName());
		assertFalse(OrderApi.gradeOrder(user, id, "4.0", "很好"));
		assertFalse(OrderApi.removeOrder(user, id));
		assertTrue(OrderApi.updateOrderState(2, user, id, 6));
		assertFalse(OrderApi.updateOrderState(2, user, id, 6));

		ShopDetail closed = new ShopDetail();
		OrderApi.loadOrderList(closed, user, 1, 10, 3);
		assertEquals(1, closed.getFansCount());
		assertTrue(OrderApi.removeOrder(user, id));
		assertNull(OrderApi.getOrderDetail(user, id));
	}

	@Test
	public void couponsAreJoinedAndSubmittedOrdersEarnRebates() throws Exception {
		OrderGroup user = ServerFixture.signIn("coupon");
		assertEquals(1, CouponApi.joinCoupon(user, "601"));
		assertEquals(2, CouponApi.joinCoupon(user, "601"));
		assertEquals(0, CouponApi.joinCoupon(user, "603"));
		assertEquals("1", CouponApi.getCoupons(user, 10, 1, 1).get("totalCnt"));
		assertEquals("0", CouponApi.getCoupons(user, 10, 1, 3).get("totalCnt"));

		assertEquals(0, AccountApi.getRebateList(user, 1, 10, 1).get("totalCnt"));
		OrderApi.submitOrder(user, order(null, "102,2", 1));
		SyncSettings rebate = (SyncSettings) ((List) AccountApi.getRebateList(user, 1, 10, 1).get("rebateList")).get(0);
		assertEquals(1.58f, rebate.getVolume(), 0.001f);
		assertEquals(Long.parseLong(new SimpleDateFormat("yyyyMM").format(new Date())), rebate.getLastSyncTime());
		assertEquals(0, AccountApi.getRebateList(user, 2, 10, 1).get("totalCnt"));
		ShopDetail store = (ShopDetail) ((List) AccountApi.getRebateDrugList(user, String.valueOf(rebate.getLastSyncTime()), 10, 1)
				.get("drugStoreList")).get(0);
		assertEquals("康宁大药房（延安路店）", store.getShopName());
		assertEquals("1.58", store.getSlogan());

		assertTrue(AccountApi.bindAlipayAccount(user, "buyer@example.com"));
		assertFalse(AccountApi.bindAlipayAccount(user, ""));
		OrderGroup again = new OrderGroup();
		again.setGroupName(user.getGroupName());
		again.setGroupCode(user.getGroupCode());
		UserApi.login(again, "");
		assertEquals("buyer@example.com", ((ShopOrder) again.getItems().get(0)).getPayChannel());
		assertEquals("1", ((ShopOrder) again.getItems().get(0)).getSellerNote());
	}
}
