/*
 * Boxed Long ids 1 to 8. ID_ONE.equals(1) is false because the literal 1 boxes to Integer; compare
 * against Long values.
 */
package com.alnovan.android.common;

public class IdConstants {
    
   public static final Long ID_ONE = 1L;
   public static final Long ID_TWO = 2L;
   public static final Long ID_THREE = 3L;
   public static final Long ID_FOUR = 4L;
   public static final Long ID_FIVE = 5L;
   public static final Long ID_SIX = 6L;
   public static final Long ID_SEVEN = 7L;
   public static final Long ID_EIGHT = 8L;
}
