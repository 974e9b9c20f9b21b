/*
 * Scans an IPv4 range on a background thread for remote UPS hosts and adds each one found to the
 * shared UpsTree. SystemEnv.refreshSearchingUPS is raised for the duration of the scan and cleared
 * afterwards, even if the scan throws.
 */
package cn.com.sellato.work;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.rmiclass.SearchService;
import cn.com.sellato.utilities.UpsTree;

import org.dom4j.Element;

public class SearchUPSThread extends Thread {

	private String ipAddr1;
	private String ipAddr2;
	
	public SearchUPSThread(String addr1, String addr2) {
		this.ipAddr1 = addr1;
		this.ipAddr2 = addr2;
	}
	
	@Override
	public void run() {
		SystemEnv.refreshSearchingUPS = true;
		String ipTemp;
		try {
			String[] ipaddr1List = ipAddr1.split("\\.");
			String[] ipaddr2List = ipAddr2.split("\\.");
			ipTemp = ipaddr1List[0] + "." + ipaddr1List[1] + "." + ipaddr1List[2] + ".";
			if (ipaddr1List.length == 4 || ipaddr2List.length == 4) {
				int start = Integer.parseInt(ipaddr1List[3]);
				int end = Integer.parseInt(ipaddr2List[3]);
				for (int temp = start; temp <= end; temp++) {
					String ip = ipTemp + temp;
					if(SystemEnv.getLocalHostAddress().equals(ip)){
						continue;
					}
					SearchService service = new SearchService();
					Element computerEle = service.searchRemoteUps(ip);
					if(computerEle != null){
						UpsTree.getInstance().putComputer(computerEle, "INTERNET");
					}
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
		SystemEnv.refreshSearchingUPS = false;
		SystemEnv.refreshSearchUPSTree = Constants.getRefreshTree();
	}

}
