package com.alnovan.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.alnovan.android.testing.Backend;
import com.alnovan.android.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command's host: with the server replacement up, it starts the launcher activity that
 * AndroidManifest.xml names as a phone's launcher would, lets the app run until it settles on a
 * screen, then prints that screen's name and texts and writes a picture of it to
 * target/start-screen.png. Run it with the README's start command; it is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		Backend.start();
		// A phone's storage card is mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity screen = Screens.open(Screens.launcherIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		System.out.println("started: " + screen.getClass().getName());
		long settled = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < settled) {
			Screens.idle();
			Intent next = shadowOf(screen).getNextStartedActivity();
			if (next != null) {
				screen = Screens.open(next);
				System.out.println("went on to: " + screen.getClass().getName());
				settled = System.currentTimeMillis() + 5000;
			}
			Thread.sleep(100);
		}
		System.out.println("screen reached: " + screen.getClass().getName());
		View root = screen.getWindow().getDecorView();
		System.out.println("texts shown: " + Screens.texts(root));
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File png = new File("target/start-screen.png");
		FileOutputStream out = new FileOutputStream(png);
		picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("picture: " + png.getAbsolutePath());
	}
}
