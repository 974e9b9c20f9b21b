/*
 * Builds and parses caret-prefixed frames: outgoing data gets a type letter and a padded length,
 * and replies are CRC-checked and then mapped to a payload, an ACK/NAK marker or null.
 */
package cn.com.sellato.utilities;

public class SECFormat 
{
	public static String getNodeData(String receiveData) {
    	String subdata = "";
    	int length = 0;
    	
    	if (CRCUtil.checkCRC(receiveData)) 
    	{
    		if (receiveData.substring(0, 1).equals("^")) 
    		{
    			// get response length
    			if(receiveData.substring(1, 2).equals("D"))
    			{
    				// The declared length minus one only gates the result; the payload returned
    				// runs from index 5 up to, but not including, the last two characters.
    				length = VolUtil.parseInt(receiveData.substring(2, 5));
    				length = length - 1;
    				
    				if (length > 2) {
            			subdata = receiveData.substring(5);
            			return subdata.substring(0, subdata.length() - 2);
    				}
    				else {
    					return null;
    				}
    			}
    			else if (receiveData.substring(1, 2).equals("1")){

        			return "(ACK";
        		}
    			else if(receiveData.substring(1, 2).equals("0")){

        			return "(NAK";
        		}
    		}
    	}

    	return null;
    }

	public static String addSetHeader(String senddata)
	{
		int len = senddata.length();
		// The length field is the payload length plus one, zero-padded to three digits: "ABC"
		// gives "^S004ABC".
		return "^S" + String.format("%03d", len + 1) + senddata;
	}
	
	public static String addPollHeader(String senddata)
	{
		int len = senddata.length();
		return "^P" + String.format("%03d", len + 1) + senddata;
	}
	
	public static void main(String[] args) {
	}
}
