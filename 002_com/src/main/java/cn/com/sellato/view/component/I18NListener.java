package cn.com.sellato.view.component;

import java.awt.Font;
import java.util.List;
import java.util.Vector;

/**
 * A component whose texts are keys of the language bundle. It registers in compList and is told to
 * look its keys up again, through changeLang(), when the language changes.
 */
public interface I18NListener {
	/** The texts of the current language; a text it does not hold is returned as it is. */
	public static final I18NBundle bd = new I18NBundle();
	public static final List<I18NListener> compList = new Vector<I18NListener>();
	public static final Font font12 = new Font(null, Font.PLAIN, 12);
	public static final Font font13 = new Font(null, Font.PLAIN, 13);

	public void changeLang();
}
