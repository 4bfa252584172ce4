/*
 * Loads disease names off the UI thread. It reads the diseases stored locally through DiseaseDao
 * and passes them to DiseaseApi.getDiseaseList. The returned map becomes the static letterCache,
 * and its "diseases" and "userDiseases" lists feed nameItems and starItems. It then posts message
 * 1 to activity.handler so the list is drawn.
 */
package com.alnovan.android.activity;

import com.alnovan.android.api.DiseaseApi;
import com.alnovan.android.common.PinyinComparator;
import com.alnovan.android.dao.DaoFactory;
import com.alnovan.android.dao.DiseaseDao;

import java.util.Collections;
import java.util.List;

class DiseaseNameLoadTask implements Runnable {
	final DiseaseNameListActivity activity;
	
	DiseaseNameLoadTask(DiseaseNameListActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void run() {
    	try {
	    	DiseaseDao diseaseDao = DaoFactory.getDiseaseDao(activity);
	    	List diseases = diseaseDao.queryAll();
	    	DiseaseNameListActivity.letterCache = DiseaseApi.getDiseaseList(activity.loginInfo, diseases);
	    	// nameItems is only replaced when the map has a "diseases" entry; otherwise the
	    	// activity keeps its existing list.
	    	if (DiseaseNameListActivity.letterCache.get("diseases") != null) activity.nameItems = (List) DiseaseNameListActivity.letterCache.get("diseases");
	    	// When the local store was empty, the loaded names are sorted with PinyinComparator
	    	// and saved, so the next load has local data to pass to the API.
	    	if (diseases == null || diseases.size() == 0) {
	    		Collections.sort(activity.nameItems, new PinyinComparator());
	    		diseaseDao.saveAll(activity.nameItems);
	    	}
	    	if (DiseaseNameListActivity.letterCache.get("userDiseases") != null) activity.starItems = (List) DiseaseNameListActivity.letterCache.get("userDiseases");
	        activity.handler.obtainMessage(1, DiseaseNameListActivity.letterCache).sendToTarget();
    	} catch (Exception e) {
    		e.printStackTrace();
    	} finally {
    		// Runs on success and on failure, so the progress dialog is always closed.
    		activity.progressDialog.dismiss();
    	}
    }
}
