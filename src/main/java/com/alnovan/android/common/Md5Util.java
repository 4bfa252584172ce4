/*
 * Returns the MD5 digest of a string as 32 lowercase hex characters, or null if hashing throws.
 */
package com.alnovan.android.common;

import java.security.MessageDigest;

public class Md5Util {
	public static String md5(String str){
		// Stays null when any exception is caught, including a NullPointerException from a null
		// str.
		String result = null;
		try{
			// getBytes uses the platform default charset, so the hash of non-ASCII text depends on
			// that charset.
			byte[] strTemp=str.getBytes();
		    MessageDigest mdTemp = MessageDigest.getInstance("MD5");
		    mdTemp.update(strTemp);
		    byte[] md=mdTemp.digest();
		    StringBuffer buf=new StringBuffer();
		    
		    for (int i = 0; i < md.length; i++) {
		    	// two hex digits per byte
	            int val = (md[i]) & 0xff;
	            // Pads bytes below 16, e.g. 0x0a becomes "0a" and not "a".
	            if (val <16){
	            	buf.append("0");
	            }
	            buf.append(Integer.toHexString(val));
	        }
	        result=buf.toString();
		}catch(Exception e){
		}
		return result;
	}
}
