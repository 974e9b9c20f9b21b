package cn.com.sellato.utilities;

import java.util.regex.Pattern;

/**
 * Number parsing (as lenient as StrConvert: bad text gives 0) and input checks for the forms.
 */
public class VolUtil {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	/** Digits with an optional leading "+", e.g. "+8613812345678". */
	private static final Pattern PHONE = Pattern.compile("^\\+?\\d{3,20}$");

	public static int parseInt(String str) {
		return StrConvert.toInteger(str);
	}

	public static float parseFloat(String str) {
		return StrConvert.toFloat(str);
	}

	public static double parseDouble(String str) {
		return StrConvert.toDouble(str);
	}

	/** True when the text is null or blank. */
	public static boolean checkNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean checkEmail(String str) {
		return str != null && EMAIL.matcher(str).matches();
	}

	public static boolean checkPhoneNum(String str) {
		return str != null && PHONE.matcher(str).matches();
	}
}
