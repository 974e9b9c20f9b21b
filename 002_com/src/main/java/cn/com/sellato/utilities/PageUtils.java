/*
 * Fills placeholders of the form {field.property} in a text. The part before the dot names a
 * public field of classObj, and the part after it names a no-argument getter on that field's
 * value; the getter's toString result replaces the placeholder.
 */
package cn.com.sellato.utilities;

import java.lang.reflect.Method;

public class PageUtils {
	public static String getResultByName(String complextext, Object classObj) {
		// 循环替换{
		int index = 0;
		int indexend = 0;
		// Texts of three characters or fewer are returned as they are.
		while ((index = complextext.indexOf("{", indexend)) >= 0 && complextext.length() > 3) {
			indexend = complextext.indexOf("}", index + 1);
			if (indexend > index) {
				String replace = complextext.substring(index, indexend + 1);
				String classmtd = replace.substring(1, replace.length() - 1);
				int classindex = classmtd.indexOf(".");
				// A placeholder without a dot, or one starting with a dot, is left in the text,
				// and the scan continues after its closing brace.
				if (classindex > 0) {
					String classname = classmtd.substring(0, classindex);
					String methodname = classmtd.substring(classindex + 1);
					Object instance = null;
					try {
						instance = classObj.getClass().getField(classname)
								.get(classObj);
						methodname = methodname.substring(0, 1).toUpperCase()
								+ methodname.substring(1);
						Method method = instance.getClass().getMethod(
								"get" + methodname, null);
						String frequ = method.invoke(instance, null).toString();
						// String.replace swaps every copy of this placeholder at once, and
						// resetting indexend restarts the scan from the start of the changed text.
						complextext = complextext.replace(replace, frequ);
						indexend = 0;
					} catch (Exception e) {
						// 无法解析的占位符保持原样
					}
				}

			} else {
				// 没有匹配的}，结束
				break;
			}
		}
		if (complextext == null) {
			complextext = "";
		}
		return complextext;
	}

}
