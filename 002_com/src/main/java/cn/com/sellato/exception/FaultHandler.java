/*
 * Translates a device fault kind string into an event code through one of five fixed lookup
 * tables, chosen by which public method the caller uses, and records the result. Every match goes
 * through recordEvent, which stores the code per port in a shared synchronized map and passes it
 * to EventsHandler.handleEvent. removeFaultEvent later takes that stored code back out and passes
 * it to EventsHandler.removeEvent. A port holds at most one code, so a code must be recorded
 * before it can be removed, and a second recording for the same port replaces the first. Kinds
 * that a table does not list are ignored without error.
 */
package cn.com.sellato.exception;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * All state and methods are static, so every caller in the process shares the same port map and
 * the same last-code field.
 */
public class FaultHandler {

	/**
	 * Holds the last code recorded for any port, not one per port. recordEvent overwrites it on
	 * every match, and removeFaultEvent sets it to null whichever port is removed, so after
	 * recording port A and then removing port B it is null.
	 */
	private static String faultEvent;

	/**
	 * Maps each port name to the single code last recorded for it, with one entry per port name.
	 * Wrapping the HashMap with synchronizedMap makes each individual put and remove atomic when
	 * several threads report faults.
	 */
	private static final Map<String, String> portFaultEvents = Collections
			.synchronizedMap(new HashMap<String, String>());

	/**
	 * Main lookup table, whose listed keys are 01 to 06, 11 to 19, 1A to 1C, 21 to 29, 31 to 36,
	 * 41 to 47, 51 and 52. Checks run top to bottom and stop at the first equal key, so at most
	 * one code is recorded per call. For example, faultKind "13" fails eight comparisons (01 to
	 * 06, 11, 12) and then records "3029" for the port.
	 */
	public static void doFaultEvent(String faultKind, String portName, String ptid, String sn) {
		// faultKind must not be null, because equals is called on it and a null throws
		// NullPointerException before any entry is checked. Matching is exact, so " 1" or "1" does
		// not equal "01".
		if (faultKind.equals("01")) {
			recordEvent(portName, ptid, "3021", sn);
		} else if (faultKind.equals("02")) {
			recordEvent(portName, ptid, "3022", sn);
		} else if (faultKind.equals("03")) {
			recordEvent(portName, ptid, "3023", sn);
		} else if (faultKind.equals("04")) {
			recordEvent(portName, ptid, "3024", sn);
		} else if (faultKind.equals("05")) {
			recordEvent(portName, ptid, "3025", sn);
		} else if (faultKind.equals("06")) {
			recordEvent(portName, ptid, "3026", sn);
		} else if (faultKind.equals("11")) {
			recordEvent(portName, ptid, "3027", sn);
		} else if (faultKind.equals("12")) {
			recordEvent(portName, ptid, "3028", sn);
		} else if (faultKind.equals("13")) {
			recordEvent(portName, ptid, "3029", sn);
		} else if (faultKind.equals("14")) {
			recordEvent(portName, ptid, "3030", sn);
		} else if (faultKind.equals("15")) {
			recordEvent(portName, ptid, "3031", sn);
		} else if (faultKind.equals("16")) {
			recordEvent(portName, ptid, "3032", sn);
		} else if (faultKind.equals("17")) {
			recordEvent(portName, ptid, "3033", sn);
		} else if (faultKind.equals("18")) {
			recordEvent(portName, ptid, "3034", sn);
		} else if (faultKind.equals("19")) {
			recordEvent(portName, ptid, "3035", sn);
		} else if (faultKind.equals("1A")) {
			recordEvent(portName, ptid, "3036", sn);
		} else if (faultKind.equals("1B")) {
			recordEvent(portName, ptid, "3037", sn);
		} else if (faultKind.equals("1C")) {
			recordEvent(portName, ptid, "3038", sn);
		} else if (faultKind.equals("21")) {
			recordEvent(portName, ptid, "3039", sn);
		} else if (faultKind.equals("22")) {
			recordEvent(portName, ptid, "3040", sn);
		} else if (faultKind.equals("23")) {
			recordEvent(portName, ptid, "3041", sn);
		} else if (faultKind.equals("24")) {
			recordEvent(portName, ptid, "3042", sn);
		} else if (faultKind.equals("25")) {
			recordEvent(portName, ptid, "3043", sn);
		} else if (faultKind.equals("26")) {
			// From key "26" the codes leave the 30xx run: "26", "27", "28" and "29" give "4005",
			// "4007", "4008" and "4018".
			recordEvent(portName, ptid, "4005", sn);
		} else if (faultKind.equals("27")) {
			recordEvent(portName, ptid, "4007", sn);
		} else if (faultKind.equals("28")) {
			recordEvent(portName, ptid, "4008", sn);
		} else if (faultKind.equals("29")) {
			recordEvent(portName, ptid, "4018", sn);
		} else if (faultKind.equals("31")) {
			recordEvent(portName, ptid, "8027", sn);
		} else if (faultKind.equals("32")) {
			recordEvent(portName, ptid, "8028", sn);
		} else if (faultKind.equals("33")) {
			recordEvent(portName, ptid, "8029", sn);
		} else if (faultKind.equals("34")) {
			recordEvent(portName, ptid, "8030", sn);
		} else if (faultKind.equals("35")) {
			recordEvent(portName, ptid, "8031", sn);
		} else if (faultKind.equals("36")) {
			recordEvent(portName, ptid, "5001", sn);
		} else if (faultKind.equals("41")) {
			recordEvent(portName, ptid, "3044", sn);
		} else if (faultKind.equals("42")) {
			recordEvent(portName, ptid, "3045", sn);
		}else if (faultKind.equals("43")) {
			recordEvent(portName, ptid, "5003", sn);
		} else if (faultKind.equals("44")) {
			recordEvent(portName, ptid, "3046", sn);
		} else if (faultKind.equals("45")) {
			recordEvent(portName, ptid, "3047", sn);
		} else if (faultKind.equals("46")) {
			recordEvent(portName, ptid, "3068", sn);
		} else if (faultKind.equals("47")) {
			recordEvent(portName, ptid, "3069", sn);
		} else if (faultKind.equals("51")) {
			recordEvent(portName, ptid, "3572", sn);
		} else if (faultKind.equals("52")) {
			recordEvent(portName, ptid, "3573", sn);
		}
	}


	/**
	 * Separate table over a different key set: keys run 01 to 36 in plain decimal with no letters,
	 * and 05 is absent. So "05" records nothing here, while doFaultEvent records "3025" for it.
	 * The same key often yields a different code than in doFaultEvent, for example "01" gives
	 * "3022" here but "3021" there, so swapping the two methods changes the recorded codes.
	 */
	public static void doFaultEventP33(String faultKind, String portName, String ptid, String sn) {
		if (faultKind.equals("01")) {
			recordEvent(portName, ptid, "3022", sn);
		} else if (faultKind.equals("02")) {
			recordEvent(portName, ptid, "3023", sn);
		} else if (faultKind.equals("03")) {
			recordEvent(portName, ptid, "3024", sn);
		} else if (faultKind.equals("04")) {
			// The sequence breaks at "04", which gives "3109" rather than continuing from "3024".
			// From here codes are mixed, for example "06" gives "3301" and "08" gives "3028".
			recordEvent(portName, ptid, "3109", sn);
		} else if (faultKind.equals("06")) {
			recordEvent(portName, ptid, "3301", sn);
		} else if (faultKind.equals("07")) {
			recordEvent(portName, ptid, "3302", sn);
		} else if (faultKind.equals("08")) {
			recordEvent(portName, ptid, "3028", sn);
		} else if (faultKind.equals("09")) {
			recordEvent(portName, ptid, "3303", sn);
		} else if (faultKind.equals("10")) {
			recordEvent(portName, ptid, "3030", sn);
		} else if (faultKind.equals("11")) {
			recordEvent(portName, ptid, "3031", sn);
		} else if (faultKind.equals("12")) {
			recordEvent(portName, ptid, "3032", sn);
		} else if (faultKind.equals("13")) {
			recordEvent(portName, ptid, "3033", sn);
		} else if (faultKind.equals("14")) {
			recordEvent(portName, ptid, "3034", sn);
		} else if (faultKind.equals("15")) {
			recordEvent(portName, ptid, "3035", sn);
		} else if (faultKind.equals("16")) {
			recordEvent(portName, ptid, "3036", sn);
		} else if (faultKind.equals("17")) {
			recordEvent(portName, ptid, "3037", sn);
		} else if (faultKind.equals("18")) {
			recordEvent(portName, ptid, "3038", sn);
		}else if (faultKind.equals("19")) {
			// "19" records "5003", the same code doFaultEvent records for "43", so EventsHandler
			// receives an identical code from either method for those two keys.
			recordEvent(portName, ptid, "5003", sn);
		} else if (faultKind.equals("20")) {
			recordEvent(portName, ptid, "3304", sn);
		} else if (faultKind.equals("21")) {
			recordEvent(portName, ptid, "3110", sn);
		} else if (faultKind.equals("22")) {
			recordEvent(portName, ptid, "3044", sn);
		} else if (faultKind.equals("23")) {
			recordEvent(portName, ptid, "3305", sn);
		} else if (faultKind.equals("24")) {
			recordEvent(portName, ptid, "3026", sn);
		} else if (faultKind.equals("25")) {
			recordEvent(portName, ptid, "8027", sn);
		} else if (faultKind.equals("26")) {
			recordEvent(portName, ptid, "8029", sn);
		} else if (faultKind.equals("27")) {
			recordEvent(portName, ptid, "8030", sn);
		} else if (faultKind.equals("28")) {
			recordEvent(portName, ptid, "3041", sn);
		} else if (faultKind.equals("29")) {
			recordEvent(portName, ptid, "3040", sn);
		} else if (faultKind.equals("30")) {
			recordEvent(portName, ptid, "4061", sn);
		} else if (faultKind.equals("31")) {
			recordEvent(portName, ptid, "3111", sn);
		} else if (faultKind.equals("32")) {
			recordEvent(portName, ptid, "8031", sn);
		}else if (faultKind.equals("33")) {
			recordEvent(portName, ptid, "3558", sn);
		}else if (faultKind.equals("34")) {
			recordEvent(portName, ptid, "3112", sn);
		}else if (faultKind.equals("35")) {
			recordEvent(portName, ptid, "3113", sn);
		}else if (faultKind.equals("36")) {
			recordEvent(portName, ptid, "3114", sn);
		}
	}
	
	/**
	 * Table whose codes follow directly from the key: "90" is prefixed to it, so "07" gives "9007"
	 * and "55" gives "9055". Only keys 01 to 10 and 51 to 59 are listed.
	 */
	public static void doFaultEventP31(String faultKind, String portName, String ptid, String sn) {
		if (faultKind.equals("01")) {
			recordEvent(portName, ptid, "9001", sn);
		} else if (faultKind.equals("02")) {
			recordEvent(portName, ptid, "9002", sn);
		} else if (faultKind.equals("03")) {
			recordEvent(portName, ptid, "9003", sn);
		} else if (faultKind.equals("04")) {
			recordEvent(portName, ptid, "9004", sn);
		} else if (faultKind.equals("05")) {
			recordEvent(portName, ptid, "9005", sn);
		} else if (faultKind.equals("06")) {
			recordEvent(portName, ptid, "9006", sn);
		} else if (faultKind.equals("07")) {
			recordEvent(portName, ptid, "9007", sn);
		} else if (faultKind.equals("08")) {
			recordEvent(portName, ptid, "9008", sn);
		} else if (faultKind.equals("09")) {
			recordEvent(portName, ptid, "9009", sn);
		} else if (faultKind.equals("10")) {
			recordEvent(portName, ptid, "9010", sn);
		} 
		
		else if (faultKind.equals("51")) {
			recordEvent(portName, ptid, "9051", sn);
		} else if (faultKind.equals("52")) {
			recordEvent(portName, ptid, "9052", sn);
		} else if (faultKind.equals("53")) {
			recordEvent(portName, ptid, "9053", sn);
		} else if (faultKind.equals("54")) {
			recordEvent(portName, ptid, "9054", sn);
		} else if (faultKind.equals("55")) {
			recordEvent(portName, ptid, "9055", sn);
		} else if (faultKind.equals("56")) {
			recordEvent(portName, ptid, "9056", sn);
		} else if (faultKind.equals("57")) {
			recordEvent(portName, ptid, "9057", sn);
		} else if (faultKind.equals("58")) {
			recordEvent(portName, ptid, "9058", sn);
		} else if (faultKind.equals("59")) {
			recordEvent(portName, ptid, "9059", sn);
		} 
	}


	/**
	 * Same key-to-code table as doFaultEvent, entry for entry, with one addition at "48". For
	 * every other key the two methods record the same code.
	 */
	public static void doFaultEventP35(String faultKind, String portName, String ptid, String sn) {
		if (faultKind.equals("01")) {
			recordEvent(portName, ptid, "3021", sn);
		} else if (faultKind.equals("02")) {
			recordEvent(portName, ptid, "3022", sn);
		} else if (faultKind.equals("03")) {
			recordEvent(portName, ptid, "3023", sn);
		} else if (faultKind.equals("04")) {
			recordEvent(portName, ptid, "3024", sn);
		} else if (faultKind.equals("05")) {
			recordEvent(portName, ptid, "3025", sn);
		} else if (faultKind.equals("06")) {
			recordEvent(portName, ptid, "3026", sn);
		} else if (faultKind.equals("11")) {
			recordEvent(portName, ptid, "3027", sn);
		} else if (faultKind.equals("12")) {
			recordEvent(portName, ptid, "3028", sn);
		} else if (faultKind.equals("13")) {
			recordEvent(portName, ptid, "3029", sn);
		} else if (faultKind.equals("14")) {
			recordEvent(portName, ptid, "3030", sn);
		} else if (faultKind.equals("15")) {
			recordEvent(portName, ptid, "3031", sn);
		} else if (faultKind.equals("16")) {
			recordEvent(portName, ptid, "3032", sn);
		} else if (faultKind.equals("17")) {
			recordEvent(portName, ptid, "3033", sn);
		} else if (faultKind.equals("18")) {
			recordEvent(portName, ptid, "3034", sn);
		} else if (faultKind.equals("19")) {
			recordEvent(portName, ptid, "3035", sn);
		} else if (faultKind.equals("1A")) {
			recordEvent(portName, ptid, "3036", sn);
		} else if (faultKind.equals("1B")) {
			recordEvent(portName, ptid, "3037", sn);
		} else if (faultKind.equals("1C")) {
			recordEvent(portName, ptid, "3038", sn);
		} else if (faultKind.equals("21")) {
			recordEvent(portName, ptid, "3039", sn);
		} else if (faultKind.equals("22")) {
			recordEvent(portName, ptid, "3040", sn);
		} else if (faultKind.equals("23")) {
			recordEvent(portName, ptid, "3041", sn);
		} else if (faultKind.equals("24")) {
			recordEvent(portName, ptid, "3042", sn);
		} else if (faultKind.equals("25")) {
			recordEvent(portName, ptid, "3043", sn);
		} else if (faultKind.equals("26")) {
			recordEvent(portName, ptid, "4005", sn);
		} else if (faultKind.equals("27")) {
			recordEvent(portName, ptid, "4007", sn);
		} else if (faultKind.equals("28")) {
			recordEvent(portName, ptid, "4008", sn);
		} else if (faultKind.equals("29")) {
			recordEvent(portName, ptid, "4018", sn);
		} else if (faultKind.equals("31")) {
			recordEvent(portName, ptid, "8027", sn);
		} else if (faultKind.equals("32")) {
			recordEvent(portName, ptid, "8028", sn);
		} else if (faultKind.equals("33")) {
			recordEvent(portName, ptid, "8029", sn);
		} else if (faultKind.equals("34")) {
			recordEvent(portName, ptid, "8030", sn);
		} else if (faultKind.equals("35")) {
			recordEvent(portName, ptid, "8031", sn);
		} else if (faultKind.equals("36")) {
			recordEvent(portName, ptid, "5001", sn);
		} else if (faultKind.equals("41")) {
			recordEvent(portName, ptid, "3044", sn);
		} else if (faultKind.equals("42")) {
			recordEvent(portName, ptid, "3045", sn);
		}else if (faultKind.equals("43")) {
			recordEvent(portName, ptid, "5003", sn);
		} else if (faultKind.equals("44")) {
			recordEvent(portName, ptid, "3046", sn);
		} else if (faultKind.equals("45")) {
			recordEvent(portName, ptid, "3047", sn);
		} else if (faultKind.equals("46")) {
			recordEvent(portName, ptid, "3068", sn);
		} else if (faultKind.equals("47")) {
			recordEvent(portName, ptid, "3069", sn);
		} else if (faultKind.equals("48")) {
			// "48" gives "3571" only in this table and in doFaultEventP38; doFaultEvent ignores
			// it.
			recordEvent(portName, ptid, "3571", sn);
		} else if (faultKind.equals("51")) {
			recordEvent(portName, ptid, "3572", sn);
		} else if (faultKind.equals("52")) {
			recordEvent(portName, ptid, "3573", sn);
		}
	}


	/**
	 * Compared with doFaultEventP35, this table gives the same code for 01 to 06, 11 to 1C, 21,
	 * 25, 31 to 36, 41 to 43 and 46 to 48, and new codes for 23 and 24. It adds 07, 08, 1D, 1E,
	 * 49, 50 and 61 to 66, and records nothing for 22, 26 to 29, 44, 45, 51 or 52.
	 */
	public static void doFaultEventP38(String faultKind, String portName, String ptid, String sn) {
		if (faultKind.equals("01")) {
			recordEvent(portName, ptid, "3021", sn);
		} else if (faultKind.equals("02")) {
			recordEvent(portName, ptid, "3022", sn);
		} else if (faultKind.equals("03")) {
			recordEvent(portName, ptid, "3023", sn);
		} else if (faultKind.equals("04")) {
			recordEvent(portName, ptid, "3024", sn);
		} else if (faultKind.equals("05")) {
			recordEvent(portName, ptid, "3025", sn);
		} else if (faultKind.equals("06")) {
			recordEvent(portName, ptid, "3026", sn);
		} else if (faultKind.equals("07")) {
			// "07" and "08" give "9007" and "9008", the same codes doFaultEventP31 records for
			// those keys.
			recordEvent(portName, ptid, "9007", sn);
		} else if (faultKind.equals("08")) {
			recordEvent(portName, ptid, "9008", sn);
		} else if (faultKind.equals("11")) {
			recordEvent(portName, ptid, "3027", sn);
		} else if (faultKind.equals("12")) {
			recordEvent(portName, ptid, "3028", sn);
		} else if (faultKind.equals("13")) {
			recordEvent(portName, ptid, "3029", sn);
		} else if (faultKind.equals("14")) {
			recordEvent(portName, ptid, "3030", sn);
		} else if (faultKind.equals("15")) {
			recordEvent(portName, ptid, "3031", sn);
		} else if (faultKind.equals("16")) {
			recordEvent(portName, ptid, "3032", sn);
		} else if (faultKind.equals("17")) {
			recordEvent(portName, ptid, "3033", sn);
		} else if (faultKind.equals("18")) {
			recordEvent(portName, ptid, "3034", sn);
		} else if (faultKind.equals("19")) {
			recordEvent(portName, ptid, "3035", sn);
		} else if (faultKind.equals("1A")) {
			recordEvent(portName, ptid, "3036", sn);
		} else if (faultKind.equals("1B")) {
			recordEvent(portName, ptid, "3037", sn);
		} else if (faultKind.equals("1C")) {
			recordEvent(portName, ptid, "3038", sn);
		} else if (faultKind.equals("1D")) {
			recordEvent(portName, ptid, "3576", sn);
		} else if (faultKind.equals("1E")) {
			recordEvent(portName, ptid, "3577", sn);
		} else if (faultKind.equals("21")) {
			recordEvent(portName, ptid, "3039", sn);
		} 
		else if (faultKind.equals("23")) {
			// There is no "22" branch, so "22" records nothing; "23" gives "3578" where
			// doFaultEvent gives "3041".
			recordEvent(portName, ptid, "3578", sn);
		} else if (faultKind.equals("24")) {
			recordEvent(portName, ptid, "3579", sn);
		} else if (faultKind.equals("25")) {
			recordEvent(portName, ptid, "3043", sn);
		}
		else if (faultKind.equals("31")) {
			recordEvent(portName, ptid, "8027", sn);
		} else if (faultKind.equals("32")) {
			recordEvent(portName, ptid, "8028", sn);
		} else if (faultKind.equals("33")) {
			recordEvent(portName, ptid, "8029", sn);
		} else if (faultKind.equals("34")) {
			recordEvent(portName, ptid, "8030", sn);
		} else if (faultKind.equals("35")) {
			recordEvent(portName, ptid, "8031", sn);
		} else if (faultKind.equals("36")) {
			recordEvent(portName, ptid, "5001", sn);
		} else if (faultKind.equals("41")) {
			recordEvent(portName, ptid, "3044", sn);
		} else if (faultKind.equals("42")) {
			recordEvent(portName, ptid, "3045", sn);
		}else if (faultKind.equals("43")) {
			recordEvent(portName, ptid, "5003", sn);
		}
		else if (faultKind.equals("46")) {
			recordEvent(portName, ptid, "3068", sn);
		} else if (faultKind.equals("47")) {
			recordEvent(portName, ptid, "3069", sn);
		} else if (faultKind.equals("48")) {
			recordEvent(portName, ptid, "3571", sn);
		}else if (faultKind.equals("49")) {
			recordEvent(portName, ptid, "3580", sn);
		}else if (faultKind.equals("50")) {
			recordEvent(portName, ptid, "3581", sn);
		}else if (faultKind.equals("61")) {
			recordEvent(portName, ptid, "3582", sn);
		}else if (faultKind.equals("62")) {
			recordEvent(portName, ptid, "3583", sn);
		}else if (faultKind.equals("63")) {
			recordEvent(portName, ptid, "3584", sn);
		}else if (faultKind.equals("64")) {
			recordEvent(portName, ptid, "3585", sn);
		}else if (faultKind.equals("65")) {
			recordEvent(portName, ptid, "3586", sn);
		}else if (faultKind.equals("66")) {
			recordEvent(portName, ptid, "3587", sn);
		}
	}

	/**
	 * Every table ends here. The code is stored for its port, replacing any earlier value for that
	 * port, before EventsHandler is called with the last flag true. For each port, whichever call
	 * runs last decides what removeFaultEvent will remove.
	 */
	private static final void recordEvent(String portName, String ptid, String eventCode, String sn) {
		// Overwrites the global value whichever port this is, so it holds the most recent code
		// across all ports.
		faultEvent = eventCode;
		portFaultEvents.put(portName, eventCode);
		// Runs after both updates, so if handleEvent throws, the new map entry and field value
		// remain. A later removeFaultEvent for the port will still pass this code to removeEvent.
		EventsHandler.handleEvent(portName, eventCode, ptid, sn, true);
	}

	/**
	 * Removes only the one code held for portName, which is the last code recordEvent stored for
	 * that port from any table. Codes recorded before it are not removed by this call. The entry
	 * is cleared, so a second call does nothing.
	 */
	public static final void removeFaultEvent(String portName) {
		// remove returns the stored code, or null when the port has no entry, either because
		// nothing was recorded for it or because it was already removed.
		String portEvent = portFaultEvents.remove(portName);
		// Only a port with a stored code is passed on to EventsHandler.removeEvent, together with
		// that exact code.
		if (portEvent != null) {
			EventsHandler.removeEvent(portName, portEvent);
		}
		// Cleared on every call, even when portName had no entry, so removing one port also clears
		// the last code recorded for another.
		faultEvent = null;
	}
}
