/*
 * Keeps the local download/toppicture folder in step with the list news.do returns for type 0 and
 * num 3. Local files the list no longer names are deleted and listed names not yet present are
 * downloaded. The names kept or downloaded successfully are then written to
 * uyaoPictureNameFile.txt as comma-separated text.
 */
package com.alnovan.android.api;

import com.alnovan.android.common.FileUtils;

import java.io.File;

public class ToppictureSync extends UyaoHttpClient{

	public static void downloadToppictures(){
		StringBuffer strVal = new StringBuffer("");
		String storagePath=FileUtils.getStoragePath();
		String picturePath=storagePath+"download/toppicture";
		UyaoHttpClient httpClient=UyaoHttpClient.create();
		httpClient.addParam("type", "0");
		httpClient.addParam("num", "3");

		com.alibaba.fastjson.JSONObject json = httpClient.executeGet("http://www.pharmacy.example/struts/api"
				+ File.separator + "news.do");
		com.alibaba.fastjson.JSONArray jsonArray=json.getJSONArray("FILE_NAMES");
		Object url=json.get("URL");
		
		File pictureDir=new File(picturePath);
		StringBuffer pictureNames=new StringBuffer("");
		if (pictureDir.exists()) {
			File[] files= pictureDir.listFiles();
			if (files.length>0) {
				for (int i = 0; i < files.length; i++) {
					File file= files[i];
					// 删除服务器列表中已不存在的图片
					if (jsonArray.toString().indexOf("\""+file.getName()+"\"")==-1) {
						
						FileUtils.deleteFile(picturePath+"/"+file.getName());
					}
					// Every listed name, deleted or not, is recorded as /name/ so the lookup below
					// matches whole names only.
					pictureNames.append("/").append(file.getName()).append("/");
				}

			}
		}
		
		boolean state=true;
		
		
		for (int i = 0; i < jsonArray.size(); i++) {
			com.alibaba.fastjson.JSONObject obj=(com.alibaba.fastjson.JSONObject) jsonArray.get(i);
			String pictureName=obj.getString("FILE_NAME");
			// Server names that fail isPlainFileName are neither downloaded nor written to the
			// name file.
			if (!isPlainFileName(pictureName)) {
				continue;
			}
			String urlStr=url.toString();
			state=true;
			// A name already recorded locally is not fetched again and counts as kept.
			if (pictureNames.indexOf("/"+pictureName+"/")==-1) {
				state=FileUtils.downloadFile(urlStr, pictureName);
			}
			
			if (state) {
				if (i-1==jsonArray.size()) {
					strVal.append(pictureName);
				}else{
					strVal.append(pictureName+",");
				}
				
			}
		}
		File nameFile=new File(storagePath+"download"+File.separator+"uyaoPictureNameFile.txt");
		FileUtils.writeFile(nameFile, strVal.toString());
		
	}

	/**
	 * Accepts only a single non-empty path component: null, empty, . and .., any forward or back
	 * slash, and any name File.getName would shorten are rejected.
	 */
	private static boolean isPlainFileName(String name) {
		return name != null && name.length() > 0
				&& !".".equals(name) && !"..".equals(name)
				&& name.indexOf('/') == -1 && name.indexOf('\\') == -1
				&& new File(name).getName().equals(name);
	}
}
