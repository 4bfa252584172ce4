package com.alnovan.android.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.alnovan.android.support.camera.encode.BarcodeEncoder;
import com.google.zxing.BarcodeFormat;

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
 * file an app hands the camera; the gallery hands back such a uri for the picked picture. It also
 * plays the camera, the gallery and the crop screen an app starts.
 */
public class PhoneMedia extends ContentProvider {

	private static final List<File> files = new ArrayList<File>();

	public static void install() {
		Robolectric.setupContentProvider(PhoneMedia.class, MediaStore.AUTHORITY);
	}

	/** The content uri the store gives the file. */
	public static Uri add(File file) {
		files.add(file);
		return Uri.parse("content://" + MediaStore.AUTHORITY + "/external/file/" + (files.size() - 1));
	}

	/** Plays the camera or the crop screen: writes a small real picture where the app asked for it (a file or a uri of this store). */
	public static File writePicture(Uri output) throws Exception {
		return writePicture("content".equals(output.getScheme()) ? file(output) : new File(output.getPath()));
	}

	/** Writes a small real picture (PNG or JPEG, by the file's name) to the file. */
	public static File writePicture(File file) throws Exception {
		file.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB),
				file.getName().endsWith("png") ? "png" : "jpg", file);
		return file;
	}

	/**
	 * Plays the camera, gallery or crop screen the screen started last, checked to be that action:
	 * leaves a small picture where its intent asks (EXTRA_OUTPUT) and answers RESULT_OK with the
	 * data; returns the picture.
	 */
	public static File answer(Activity screen, String action, Intent data) throws Exception {
		Intent asked = shadowOf(screen).getNextStartedActivity();
		assertEquals(action, asked.getAction());
		File picture = writePicture((Uri) asked.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, data);
		return picture;
	}

	/** Plays the camera a scan screen started: hands it a picture of the code (as a QR code). */
	public static void scan(Activity capture, String code) throws Exception {
		Intent camera = shadowOf(capture).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(capture).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", BarcodeEncoder.encodeAsBitmap(code, BarcodeFormat.QR_CODE, 300, 300)));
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
