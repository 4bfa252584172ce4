package com.alnovan.android.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件与存储路径工具。
 * The storage root is the SD card when it is mounted, else the app's files directory
 * ({@link #filesPath}, set by UyaoActivity at start). The app keeps its files in
 * &lt;root&gt;/uyao/: the database uyao.dat and download/. No method throws a checked exception:
 * a failure is printed and reported by the return value where there is one.
 */
public class FileUtils {

	/** getFilesDir() of the app, the root when no SD card is mounted */
	public static String filesPath;

	/** Storage root, without a trailing separator. */
	public static String getRootPath() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return Environment.getExternalStorageDirectory().getPath();
		}
		if (filesPath == null && UyaoApplication.getInstance() != null) {
			filesPath = UyaoApplication.getInstance().getFilesDir().getPath();
		}
		return filesPath;
	}

	public static String getSdcardPath() {
		return getRootPath();
	}

	/** The app's directory &lt;root&gt;/uyao/, with a trailing separator. */
	public static String getStoragePath() {
		return getRootPath() + File.separator + "uyao" + File.separator;
	}

	public static String getAppDir() {
		return getStoragePath();
	}

	public static String getBaseDir() {
		return getStoragePath();
	}

	/** The database file, as StorageHelper.getDataFilePath(). */
	public static String getDataPath() {
		return getStoragePath() + "uyao.dat";
	}

	public static boolean exists(String path) {
		return path != null && new File(path).exists();
	}

	public static boolean createDirectory(String path) {
		return new File(path).mkdirs();
	}

	/** Deletes a file, or a directory with all it holds. */
	public static boolean deleteDir(String path) {
		File dir = new File(path);
		File[] children = dir.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteDir(child.getPath());
			}
		}
		return dir.delete();
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}

	/** Deletes the named database file of the app's directory. */
	public static boolean deleteDatabaseFile(String name) {
		return deleteFile(getStoragePath() + name);
	}

	/**
	 * Downloads baseUrl + fileName into &lt;storage&gt;download/toppicture/fileName.
	 * @return true when the whole file was saved
	 */
	public static boolean downloadFile(String baseUrl, String fileName) {
		File dir = new File(getStoragePath() + "download" + File.separator + "toppicture");
		File target = new File(dir, fileName);
		try {
			dir.mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + fileName).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				connection.disconnect();
				return false;
			}
			try {
				InputStream in = connection.getInputStream();
				try {
					OutputStream out = new FileOutputStream(target);
					try {
						byte[] buffer = new byte[4096];
						for (int n; (n = in.read(buffer)) != -1;) {
							out.write(buffer, 0, n);
						}
					} finally {
						out.close();
					}
				} finally {
					in.close();
				}
			} finally {
				connection.disconnect();
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			target.delete();
			return false;
		}
	}

	/** Writes text (UTF-8) over file, making its directory first. */
	public static boolean writeFile(File file, String text) {
		try {
			file.getParentFile().mkdirs();
			OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			writer.write(text);
			writer.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/** Hands the downloaded package to the system installer. */
	public static void installApk(String apkPath, Activity activity) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
}
