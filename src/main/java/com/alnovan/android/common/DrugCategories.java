/*
 * Maps prescription-category codes 0 to 8 to display labels. The keys are boxed as Integer, so
 * get(1) finds a label while get(1L) returns null.
 */
package com.alnovan.android.common;

import java.util.HashMap;
import java.util.Map;

public class DrugCategories {

    public static final Map categoryNames;
    static {
        categoryNames = new HashMap();
        categoryNames.put(0, "处方属性未知");
        categoryNames.put(1, "处方药");
        categoryNames.put(2, "OTC丙类");
        categoryNames.put(3, "OTC甲类");
        categoryNames.put(4, "OTC乙类");
        categoryNames.put(5, "处方精神药品");
        categoryNames.put(6, "处方药 外用药");
        categoryNames.put(7, "OTC双跨甲类 ");
        categoryNames.put(8, "OTC双跨乙类");
    }
}
