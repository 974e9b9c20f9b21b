/*
 * Polls a local HTTP endpoint every five seconds for CPU speed, temperature and load, and keeps
 * the latest reading in the static field cpu. Each getCPUInfo call reads the whole JSON body into
 * one string, fills a new CpuInfo from three keys, and replaces the shared field only when the
 * load is nonzero.
 */
package cynevel;

import cn.com.sellato.data.bean.CpuInfo;
import cn.com.sellato.utilities.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class CPUInfo extends Thread {
	/**
	 * Stays null until a reading is first published; each update replaces the whole object rather
	 * than changing it.
	 */
	public static CpuInfo cpu = null;
	private static final Log logger = new Log();

	@Override
	public void run() {
		while (true) {

			getCPUInfo();

			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	public static void getCPUInfo() {
		String res = "";
		HttpURLConnection conn = null;
		BufferedReader in = null;
		try {
			String urlString = "http://127.0.0.1:8189/cpusum.json";
			URL url = new URL(urlString);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			String line = "";
			while ((line = in.readLine()) != null) {

				res += line;
			}
			in.close();
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}

		CpuInfo cpu = new CpuInfo();
		try {
			JSONObject obj = JSONObject.parseObject(res);
			// A missing key becomes the text "null", which fails to parse and is caught below,
			// leaving the later fields unset.
			cpu.setSpeed(Integer.parseInt(obj.get("CPU SPEED") + ""));
			cpu.setTemp(Integer.parseInt(obj.get("CPU TEMPERATURE") + ""));
			cpu.setLoad(Double.parseDouble(obj.get("CPU LOAD") + ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Only publish readings that actually contain a load value
		if (cpu.getLoad()!=0) {
		CPUInfo.cpu =cpu;
		}
	}

	 public static void main(String[] args)
	   {
		 
		 new CPUInfo().start();
	   }
}
