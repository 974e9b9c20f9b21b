/*
 * Scrambles a string so it can be restored. transform pads it with fixed text, swaps its two
 * halves, wraps the result in more fixed text and uppercases it. restore lowercases, strips the
 * wrapper, swaps the halves back and strips the padding.
 */
package cn.com.sellato.utilities;

public class MyMD5 {
	
	public static String transform(String input){
		// Null or empty input gives empty output in both methods.
		if(input==null || "".equalsIgnoreCase(input)){
			return "";
		}
		input = "f9l"+input+"2cs";
		String startStr = "";
		String endStr = "";
		// For an odd padded length the front part is the shorter one; for example 'abc' pads to 9
		// characters and splits 4 then 5.
		if(input.length()%2==0){
			startStr = input.substring(0, input.length()/2);
			endStr = input.substring(input.length()/2);
		}else{
			startStr = input.substring(0, input.length()/2);
			endStr = input.substring(input.length()/2);
		}
		String secret = "fd_"+endStr+startStr+"lf1";
		return secret.toUpperCase();
	}
	
	public static String restore(String input){
		if(input == null || "".equalsIgnoreCase(input)){
			return "";
		}
		input = input.toLowerCase();
		input = input.substring(3, input.length()-3);
		String startStr = "";
		String endStr = "";
		if(input.length()%2==0){
			startStr = input.substring(0, input.length()/2);
			endStr = input.substring(input.length()/2);
		}else{
			// With an odd length the longer part comes first, because it is transform's back half.
			// For example 'ab' becomes FD_B2CSF9LALF1 and restores to 'ab', though any uppercase
			// in the original comes back lowercased.
			startStr = input.substring(0, input.length()/2+1);
			endStr = input.substring(input.length()/2+1);	
		}
		String temp = endStr+startStr;
		String secret = temp.substring(3, temp.length()-3);
		
		return secret;
	}

}
