package cn.com.sellato;

import java.lang.reflect.Array;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * GreenMail as the SMTP peer, on 127.0.0.1 and a free port. GreenMail 2 runs on Jakarta Mail, whose
 * jar repeats the com.sun.mail classes of the javax.mail jar that commons-email sends with; on one
 * class path the server then fails on the first mail (NoSuchMethodError in
 * com.sun.mail.util.LineInputStream). So GreenMail gets a class loader of its own with just its
 * jars, and is driven by reflection.
 */
public class SmtpPeer implements AutoCloseable {
	private final Object greenMail;
	private final Class<?> util;
	public final int port;

	public SmtpPeer() throws Exception {
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		String[] witnesses = { "com.icegreen.greenmail.util.GreenMail", "jakarta.mail.Session",
				"jakarta.activation.DataHandler", "org.slf4j.Logger" };
		URL[] jars = new URL[witnesses.length];
		for (int i = 0; i < jars.length; i++) {
			jars[i] = Class.forName(witnesses[i]).getProtectionDomain().getCodeSource().getLocation();
		}
		ClassLoader loader = new URLClassLoader(jars, ClassLoader.getPlatformClassLoader());
		Class<?> setup = loader.loadClass("com.icegreen.greenmail.util.ServerSetup");
		Object smtp = setup.getConstructor(int.class, String.class, String.class).newInstance(port, "127.0.0.1",
				"smtp");
		greenMail = loader.loadClass("com.icegreen.greenmail.util.GreenMail").getConstructor(setup)
				.newInstance(smtp);
		util = loader.loadClass("com.icegreen.greenmail.util.GreenMailUtil");
		// Its server threads take this as their context class loader, which Jakarta Mail looks
		// providers up with.
		Thread thread = Thread.currentThread();
		ClassLoader context = thread.getContextClassLoader();
		thread.setContextClassLoader(loader);
		try {
			greenMail.getClass().getMethod("start").invoke(greenMail);
		} finally {
			thread.setContextClassLoader(context);
		}
	}

	/** Waits up to timeout ms for count mails; true if they came. */
	public boolean waitFor(long timeout, int count) throws Exception {
		return (Boolean) greenMail.getClass().getMethod("waitForIncomingEmail", long.class, int.class)
				.invoke(greenMail, timeout, count);
	}

	/** Subject, recipients and body of received mail i, as {subject, to, body}. */
	public String[] mail(int i) throws Exception {
		Object messages = greenMail.getClass().getMethod("getReceivedMessages").invoke(greenMail);
		Object mail = Array.get(messages, i);
		String subject = (String) mail.getClass().getMethod("getSubject").invoke(mail);
		Object[] to = (Object[]) mail.getClass().getMethod("getAllRecipients").invoke(mail);
		Class<?> part = mail.getClass().getClassLoader().loadClass("jakarta.mail.Part");
		String body = (String) util.getMethod("getBody", part).invoke(null, mail);
		return new String[] { subject, to[0].toString(), body };
	}

	@Override
	public void close() throws Exception {
		greenMail.getClass().getMethod("stop").invoke(greenMail);
	}
}
