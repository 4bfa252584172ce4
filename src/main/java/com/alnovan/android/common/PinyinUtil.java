/*
 * Converts Chinese characters in a string to lowercase pinyin without tones and keeps every other
 * character as it is. The result is built one character at a time after trimming.
 */
package com.alnovan.android.common;

import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.PinyinHelper;

public class PinyinUtil {
	public static String toPinyin(String s){
		HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat(); 
        hanyuPinyinOutputFormat.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);   
        hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);    
        // With WITH_V, the letter ü is written as v.
        hanyuPinyinOutputFormat.setVCharType(HanyuPinyinVCharType.WITH_V);   
        // A null s throws NullPointerException here.
        char[] input = s.trim().toCharArray();
        String output = "";
        
        try {
        	
        	for (int i = 0; i < input.length; i++) {    
        		// Only characters in the CJK Unified Ideographs range 4E00 to 9FA5 are converted.
        		if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {    
        			String[] temp = PinyinHelper.toHanyuPinyinStringArray(input[i],hanyuPinyinOutputFormat);    
        			// Only the first reading is kept for characters that have several
        			// pronunciations.
        			output += temp[0];    
        		} else{
        			output += Character.toString(input[i]);    
        		}
        	}
        } catch (net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination ex) {    
        	 // On this exception the loop stops, and only the text converted so far is returned.
        	 ex.printStackTrace();    
        }    
        return output;
	}
}
