package cn.com.sellato.view.component;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * The language bundle behind I18NListener.bd: the texts of cn/com/sellato/view/component/texts
 * (English, and the languages that have a file of their own; the others fall back to English).
 * Each changeXX loads that language and tells every registered component.
 */
public class I18NBundle extends ResourceBundle {
	private static final String BASE_NAME = "cn.com.sellato.view.component.texts";
	private static ResourceBundle current = load(Locale.US);

	private static ResourceBundle load(Locale locale) {
		return ResourceBundle.getBundle(BASE_NAME, locale,
				ResourceBundle.Control.getNoFallbackControl(ResourceBundle.Control.FORMAT_PROPERTIES));
	}

	private static void change(Locale locale) {
		current = load(locale);
		List<I18NListener> listeners;
		synchronized (I18NListener.compList) {
			listeners = new ArrayList<I18NListener>(I18NListener.compList);
		}
		for (I18NListener listener : listeners) {
			// A component whose key the bundle lacks (or that never got one, e.g. an AALabelTip
			// without a tooltip) throws; it keeps its text and the others are still relabelled.
			try {
				listener.changeLang();
			} catch (RuntimeException e) {
			}
		}
	}

	/** A text that is not a key of the bundle (an event name, a literal) stands for itself. */
	@Override
	protected Object handleGetObject(String key) {
		return current.containsKey(key) ? current.getObject(key) : key;
	}

	@Override
	public Enumeration<String> getKeys() {
		return current.getKeys();
	}

	public static void changeUS() {
		change(Locale.US);
	}

	public static void changeFR() {
		change(Locale.FRANCE);
	}

	public static void changeDE() {
		change(Locale.GERMANY);
	}

	public static void changeIT() {
		change(Locale.ITALY);
	}

	public static void changePL() {
		change(new Locale("pl", "PL"));
	}

	public static void changePT() {
		change(new Locale("pt", "PT"));
	}

	public static void changeRUS() {
		change(new Locale("ru", "RU"));
	}

	public static void changeSP() {
		change(new Locale("es", "ES"));
	}

	public static void changeUKR() {
		change(new Locale("uk", "UA"));
	}

	public static void changeTUR() {
		change(new Locale("tr", "TR"));
	}

	public static void changeCS() {
		change(new Locale("cs", "CS"));
	}

	public static void changeCN() {
		change(Locale.SIMPLIFIED_CHINESE);
	}

	public static void changeTW() {
		change(Locale.TRADITIONAL_CHINESE);
	}
}
