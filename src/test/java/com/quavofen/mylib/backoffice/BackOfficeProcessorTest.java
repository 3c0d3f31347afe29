/*
 * Tests BackOfficeProcessor against the back-office server that Server starts once per run, whose
 * address is kept in base: parsing the served EyeMove2 config, click limits, version checks
 * against a one-file server, and AppUtils.downloadText. Each test makes a new processor, so
 * nothing fetched carries over between tests.
 */
package com.quavofen.mylib.backoffice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.datetime.DateTime;

import com.quavofen.mylib.android.AppUtils;

import com.quavofen.mylib.backoffice.BackOfficeProcessor.BackOfficeKey;
import com.quavofen.testing.Server;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BackOfficeProcessorTest {
	private static String base;

	@BeforeClass
	public static void startServer() throws Exception {
		base = Server.start();
	}

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void parsesTheServedConfig() {
		BackOfficeProcessor proc = new BackOfficeProcessor();
		// Nothing has been fetched yet, so there is no push address.
		assertNull(proc.getPshUrl());
		assertTrue(proc.fetchAndParse("EyeMove2"));
		assertEquals("2.0", proc.getConfigValue(BackOfficeKey.version));
		assertEquals("60", proc.getConfigValue(BackOfficeKey.amode21));
		assertEquals("market://details?id=com.quavofen.ace.emdr2",
				proc.getConfigValue(BackOfficeKey.download));
		assertNull(proc.getConfigValue(BackOfficeKey.msgMain));
		assertNull(proc.getConfigValue(null));
		// The served psh value push01.txt is resolved under the server's psh/ folder.
		assertEquals(base + "psh/push01.txt", proc.getPshUrl());
	}

	@Test
	public void clickLimitsNeedBothCountAndTime() {
		BackOfficeProcessor proc = new BackOfficeProcessor();
		// 61 minutes ago is one minute past the 60-minute limit that the served config sets.
		DateTime longAgo = DateTime.now().plus(Calendar.MINUTE, -61);
		// Before fetchAndParse the limits are unset, and even 100 clicks don't pass.
		assertFalse("unset limits", proc.checkClickLimits(context, 100, longAgo));
		proc.fetchAndParse("EyeMove2");
		assertTrue(proc.checkClickLimits(context, 5, longAgo));
		assertFalse("too few clicks", proc.checkClickLimits(context, 4, longAgo));
		assertFalse("too recent", proc.checkClickLimits(context, 5,
				DateTime.now().plus(Calendar.MINUTE, -59)));
		assertFalse("no previous click", proc.checkClickLimits(context, 5, null));
		// A null previous click shows as -1 minutes against the 60 needed, so the time check fails
		// although 5 of 5 clicks pass.
		assertEquals("Click: true 5/5 Time:false -1/60 calenPrev=null",
				proc.describeClick(context, 5, null));
	}

	@Test
	public void aNewerMinorVersionIsSupported() throws Exception {
		Server.serveOnly("vers/Minor.txt", "version=1.9\n", () -> {
			BackOfficeProcessor proc = new BackOfficeProcessor();
			// Against served version 1.9, the app version 1.10 passes, so the parts compare as
			// numbers (10 > 9) and not as text, where "1.10" sorts before "1.9"; 1.8.5 is older
			// and fails.
			assertTrue(proc.dispatchBackOffice(context, "Minor", "1.10", ""));
			assertFalse(proc.dispatchBackOffice(context, "Minor", "1.8.5", ""));
			return null;
		});
	}

	@Test
	public void downloadTextEndsEachLineAndTellsMissingFromEmpty() {
		String text = AppUtils.downloadText(base + "vers/EyeMove2.txt", "UTF-8");
		// Every line, the last included, ends with the platform line separator.
		assertTrue(text.startsWith("version=2.0" + System.lineSeparator() + "download="));
		assertTrue(text.endsWith("psh=push01.txt" + System.lineSeparator()));
		// A missing file (404) gives an empty string, while an empty URL gives null.
		assertEquals("", AppUtils.downloadText(base + "vers/none.txt", "UTF-8"));
		assertNull(AppUtils.downloadText("", "UTF-8"));
	}
}
