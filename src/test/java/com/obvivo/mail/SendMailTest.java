/*
 * Checks that SendMail mails the crash log and then deletes it. A GreenMail SMTP server is started
 * on a free loopback port before each test, and its host and port are handed over through the
 * passenger.smtp system properties, which are cleared and the server stopped afterwards. The test
 * first calls sendException with no log file and with an empty one, expecting no mail, then writes
 * a log through LogsFile and expects one message with the app's subject, recipient, log text and
 * package name.
 */
package com.obvivo.mail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.obvivo.passenger.R;
import com.obvivo.util.LogsFile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import jakarta.mail.internet.MimeMessage;

@RunWith(RobolectricTestRunner.class)
public class SendMailTest {
	private GreenMail mail;

	@Before
	public void setUp() {
		// Port 0 with dynamicPort, so the server takes a free port and parallel runs don't
		// collide.
		mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
		// The mail account the client signs in as.
		mail.setUser("mailuser@mail.example", "mailuser", "YOUR_MAIL_PASSWORD");
		mail.start();
		System.setProperty("passenger.smtp.host", "127.0.0.1");
		// The chosen port is only known after start, so the property is set after it.
		System.setProperty("passenger.smtp.port", String.valueOf(mail.getSmtp().getPort()));
	}

	@After
	public void tearDown() {
		// Cleared so the properties don't reach other tests.
		System.clearProperty("passenger.smtp.host");
		System.clearProperty("passenger.smtp.port");
		mail.stop();
	}

	// No log or an empty one, no mail; a non-empty log is mailed with the app's details over SMTP and deleted once sent.
	@Test
	public void mailsTheLogAndDeletesIt() throws Exception {
		Context ctx = Robolectric.setupActivity(Activity.class); // the app hands it the welcome screen
		File log = new File(ctx.getFilesDir(), "logs.txt");
		// No log file yet; the second call below uses an empty one, and neither may send.
		new SendMail().sendException(ctx);
		assertTrue(log.createNewFile());
		new SendMail().sendException(ctx);
		assertEquals(0, mail.getReceivedMessages().length);

		new LogsFile(ctx).writeLogs("java.lang.IllegalStateException: 崩溃\n");
		new SendMail().sendException(ctx);
		// Blocks up to 5000 ms for one message.
		assertTrue(mail.waitForIncomingEmail(5000, 1));
		MimeMessage m = mail.getReceivedMessages()[0];
		assertEquals("Exception_android_" + ctx.getString(R.string.app_name), m.getSubject());
		assertEquals("recipient@mail.example", m.getAllRecipients()[0].toString());
		String body = m.getContent().toString();
		assertTrue(body, body.contains("java.lang.IllegalStateException: 崩溃") && body.contains(ctx.getPackageName()));
		// The log is removed only after a message has been received.
		assertFalse(log.exists());
	}
}
