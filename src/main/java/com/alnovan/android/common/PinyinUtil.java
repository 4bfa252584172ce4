package com.alnovan.android.common;

import a.a.a.a.b_2;
import a.a.a.a.c_2;
import a.a.a.a.d;
import a.a.a.e;

public class PinyinUtil {
	public static String toPinyin(String s){
		b_2 hanyuPinyinOutputFormat = new b_2(); 
        hanyuPinyinOutputFormat.a(a.a.a.a.a_2.b);   
        hanyuPinyinOutputFormat.a(c_2.b);    
        hanyuPinyinOutputFormat.a(d.b);   
        // s must not be null. Surrounding whitespace is dropped before conversion.
        char[] input = s.trim().toCharArray();
        String output = "";
        
        try {
        	
        	for (int i = 0; i < input.length; i++) {    
        		// Only the range 4E00 to 9FA5 is converted, keeping the first string returned; all
        		// other characters are copied unchanged.
        		if (Character.toString(input[i]).matches("[\\u4E00-\\u9FA5]+")) {    
        			String[] temp = e.a(input[i],hanyuPinyinOutputFormat);    
        			output += temp[0];    
        		} else{
        			output += Character.toString(input[i]);    
        		}
        	}
        } catch (a.a.a.a.a.a_2 ex) {    
        	 // After this exception, the text converted so far is returned.
        	 ex.printStackTrace();    
        }    
        return output;
	}
}
