/*
 * Orders OrderDetail objects by their titles converted to pinyin, comparing the converted strings
 * lexicographically. Any other argument type throws ClassCastException.
 */
package com.alnovan.android.common;

import com.alnovan.android.domain.OrderDetail;

import java.util.Comparator;

public class PinyinComparator implements Comparator {

	@Override
	public int compare(Object lhs, Object rhs) {
		OrderDetail order1 = (OrderDetail)lhs;
		OrderDetail order2 = (OrderDetail)rhs;
		
		String str1 = PinyinUtil.toPinyin(order1.getOrderTitle());
		String str2 = PinyinUtil.toPinyin(order2.getOrderTitle());
		return str1.compareTo(str2);
	}

}
