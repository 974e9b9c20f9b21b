/*
 * Pads strings with '0' characters on the left or the right up to a given length, and passes IP
 * checks to VolStr.
 */
package cn.com.sellato.utilities;

public class StrUtils {
	
	public static String leftZero(String str, int len)
	{
		// A string already at least len long comes back unchanged: leftZero("aaa", 8) gives
		// "00000aaa", and rightZero("2", 9) gives "200000000".
		if(str.length() > len)
		{
			return str;
		}
		// Reached only when str is empty, since any longer string returned above.
		if(len == 0)
		{
			return str;
		}
		StringBuffer strlen = new StringBuffer();
		for(int i = 0; i < len - str.length(); i++)
		{
			strlen.append("0");
		}
		strlen.append(str);
		return strlen.toString();
	}
	
	public static String rightZero(String str, int len)
	{
		if(str.length() > len)
		{
			return str;
		}
		if(len == 0)
		{
			return str;
		}
		StringBuffer strlen = new StringBuffer();
		for(int i = 0; i < len - str.length(); i++)
		{
			strlen.append("0");
		}
		str += strlen.toString();
		return str;
	}
	
	public static boolean validateIP(String ip)
	{
		return VolStr.isIP(ip);
	}
	
	public static void main(String args[])
	{
		System.out.println(leftZero("aaa", 8));
		System.out.println(rightZero("2", 9));
	}	
}
