package cn.com.sellato.utilities;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class MathUtils {

	/** Rounds half up to scale decimals, e.g. round(25.25, 1) gives 25.3. */
	public static double round(double value, int scale) {
		return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}
}
