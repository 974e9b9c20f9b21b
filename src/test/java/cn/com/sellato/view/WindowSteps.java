package cn.com.sellato.view;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Steps of the window tests: run on the event thread, find a button or a message box, answer it. */
public class WindowSteps {

	/** A private field of a screen, read by reflection. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) throws Exception {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(owner);
	}

	public static <T> T onEdt(Callable<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	public static AbstractButton findButton(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = findButton((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	public static JOptionPane findPane(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof JOptionPane) {
				return (JOptionPane) child;
			}
			if (child instanceof Container) {
				JOptionPane pane = findPane((Container) child);
				if (pane != null) {
					return pane;
				}
			}
		}
		return null;
	}

	/** Presses the button of the message box that the window opens. */
	public static void answer(String text) throws Exception {
		long deadline = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < deadline) {
			boolean done = onEdt(() -> {
				for (Window w : Window.getWindows()) {
					AbstractButton b = w instanceof JDialog && w.isShowing() ? findButton((JDialog) w, text) : null;
					if (b != null) {
						b.doClick();
						return true;
					}
				}
				return false;
			});
			if (done) {
				return;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no message box with " + text);
	}
}
