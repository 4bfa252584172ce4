package com.alnovan.android.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Plays the phone's media store in tests (authority "media"): a scanned or added file gets a
 * content uri, whose path (column _data) and bytes the store gives out. The platform scans the
 * file an app hands the camera; the gallery hands back such a uri for the picked picture.
 */
public class PhoneMedia extends ContentProvider {

	private static final List<File> files = new ArrayList<File>();

	static void install() {
		Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
	}

	/** The content uri the store gives the file. */
	static Uri add(File file) {
		files.add(file);
		return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/file/" + (files.size() - 1));
	}

	/** Plays the camera or the crop screen: writes a small real picture where the app asked for it. */
	static File writePicture(Uri output) throws Exception {
		File file = "content".equals(output.getScheme()) ? file(output) : new File(output.getPath());
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB),
				file.getName().endsWith("png") ? "png" : "jpg", file);
		return file;
	}

	private static File file(Uri uri) {
		return files.get(Integer.parseInt(uri.getLastPathSegment()));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle scanned = new Bundle();
		scanned.putParcelable(Intent.EXTRA_STREAM, add(new File(arg)));
		return scanned;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
		MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
		cursor.addRow(new Object[] { file(uri).getPath() });
		return cursor;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public String getType(Uri uri) {
		return "image/*";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return 0;
	}
}
