/*
 * Builds the path of the app's data file under external storage, and keeps a lazily created single
 * instance.
 */
package com.alnovan.android.storage;

import com.alnovan.android.common.FileUtils;

import java.io.File;

public class StorageHelper {
    private static StorageHelper instance;
    
    private StorageHelper() {
        
    }
    
    /**
     * Synchronized, so two threads calling it at once still get one instance.
     */
    public static synchronized StorageHelper getInstance() {
        if (instance == null) {
            instance = new StorageHelper();
        }
        return instance;
    }
    
    /**
     * 返回数据文件的路径
     * @return 数据文件路径
     */
    public static String getDataFilePath() {
        // The result is the sdcard path plus "uyao/uyao.dat", with the platform separator;
        // "/mnt/sdcard" becomes "/mnt/sdcard/uyao/uyao.dat".
        String dataFile = new StringBuilder(
                FileUtils.getSdcardPath()).append(File.separator)
                .append("uyao").append(File.separator).append("uyao.dat").toString();
        
        return dataFile;
    }
    
}
