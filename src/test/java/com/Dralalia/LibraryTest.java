/*
 * Robolectric tests for three helpers. The first checks MD5 of a string and of a file, and the
 * second a camera layout that turns a capture result into a JPEG in the cache folder. The third
 * checks TimeButton's countdown and re-enabling.
 */
package com.Dralalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;

import com.Dralalia.tool.MD5;
import com.Dralalia.widget.bclCameraLinearLayout;
import com.quasaTec.R;
import com.quasaTec.activity.SafeActivity;
import com.quasaTec.activity.user.FgtpPwdActivity;
import com.quasaTec.widget.TimeButton;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void md5OfTextAndFile() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc"));
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5("abc", "UTF-8"));
		File f = tmp.newFile();
		FileOutputStream out = new FileOutputStream(f);
		out.write("abc".getBytes("UTF-8"));
		out.close();
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.md5file(f.getPath()));
		// A file that does not exist gives an empty string rather than an exception.
		assertEquals("", MD5.md5file(new File(tmp.getRoot(), "none").getPath()));
	}

	@Test
	public void cameraResultBecomesAJpegTempFile() throws Exception {
		Activity act = Robolectric.buildActivity(SafeActivity.class).setup().get();
		bclCameraLinearLayout camera = new bclCameraLinearLayout(act, null);
		assertNull(camera.getTempFile());
		// A click must ask for an image capture for a result, and before that no file exists.
		camera.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());

		Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// The photo comes back in the "data" extra, which is where the capture intent returns a
		// small bitmap when no output file is given.
		shadowOf(act).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		File file = camera.getTempFile();
		assertTrue(file.getName().endsWith(".jpg"));
		assertTrue(file.getPath().startsWith(act.getCacheDir().getPath()));
		byte[] jpeg = Files.readAllBytes(file.toPath());
		// The first two bytes must be the JPEG start-of-image marker.
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		// Each getTempFile call yields a different file.
		assertFalse(file.equals(camera.getTempFile()));
	}

	@Test
	public void timeButtonCountsDownAndReEnables() {
		FgtpPwdActivity act = Robolectric.buildActivity(FgtpPwdActivity.class).setup().get();
		TimeButton button = (TimeButton) act.findViewById(R.id.but_send_sms);
		button.start();
		// One second after start the button is disabled with 29 seconds shown; after 30 more
		// seconds it is enabled again with the plain label.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(button.isEnabled());
		assertEquals("(29)重新获取", button.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertTrue(button.isEnabled());
		assertEquals("重新获取", button.getText().toString());
	}
}
