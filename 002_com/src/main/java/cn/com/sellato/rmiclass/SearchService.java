/*
 * Looks up UPS details from monitoring processors held by the CommConnector singleton, and fetches
 * an XML description from a remote host's SearchServlet over HTTP. Both getUpsInfo overloads find
 * a MonitorProcessor, read its purchase, identity, rating and battery data, and combine them with
 * the protocol id into an UpsInfo. The first overload also reaches serial ports when the name is
 * not a resolvable host. Exceptions raised in the method bodies are caught inside each method
 * instead of reaching the caller.
 */
package cn.com.sellato.rmiclass;

import cn.com.sellato.communicate.CommConnector;
import cn.com.sellato.constants.Constants;
import cn.com.sellato.data.bean.BatteryNumber;
import cn.com.sellato.data.bean.BuyInfo;
import cn.com.sellato.data.bean.RatingInfo;
import cn.com.sellato.data.bean.UpsIdentity;
import cn.com.sellato.data.bean.UpsInfo;
import cn.com.sellato.monitor.MonitorProcessor;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.rmi.RemoteException;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class SearchService extends ServiceSupport {

    private static final long serialVersionUID = -6786954082189297992L;

    /**
     * Shared static logger; searchRemoteUps writes its failures here at debug level.
     */
    public static final Logger logger = Logger.getLogger(SearchService.class);
    /**
     *获取摸个com口上ups的信息
     * @param lanLabel
     * @param computerLabel
     * @param portName
     * @return
     */
    public UpsInfo getUpsInfo(String lanLabel,String computerLabel,String portName){
        try {
            // Only the CURRENT label is served and other values return null; a null lanLabel
            // throws inside the try and also ends as null. computerLabel is not used.
            if(!lanLabel.equals("CURRENT")) return null;
            MonitorProcessor processer=null;
            try {
                // 能解析为主机地址的按网络设备处理,否则按串口处理
                @SuppressWarnings("unused")
                InetAddress address =InetAddress.getByName(portName);
                // If no processor is registered under the resolved name, the null processor throws
                // on the next call and the outer catch returns null.
                processer = CommConnector.getInstance().getProcesserMap().get(portName);
            } catch (UnknownHostException e) {
                // Names that don't resolve, such as serial port names, go through getCommProcesser
                // instead.
                processer = CommConnector.getInstance().getCommProcesser(portName);
            }
            BuyInfo buyInfo = processer.getBuyInfo();
            UpsIdentity identity = processer.getIdentity();
            RatingInfo ratingInfo = processer.getRatingInfo();
            BatteryNumber batteryNumber = processer.getBatteryNumber();
            // The protocol id is turned into a String by concatenating it with an empty string.
            UpsInfo upsInfo = new UpsInfo(processer.getProtocol().getProtocolID()+"",identity, ratingInfo, batteryNumber, buyInfo);
            return upsInfo;
        } catch (Exception e) {
            return null;
        }

    }


    /**
     *
     *@param portName
     *@return
     */
    public UpsInfo getUpsInfo(String portName){
        try {
            MonitorProcessor processer=null;
            // This overload skips host resolution and checks only the processor map, returning
            // null explicitly when the name is absent; other failures are printed and also give
            // null.
            processer = CommConnector.getInstance().getProcesserMap().get(portName);
            if(processer==null) return null;
            BuyInfo buyInfo = processer.getBuyInfo();
            UpsIdentity identity = processer.getIdentity();
            RatingInfo ratingInfo = processer.getRatingInfo();
            BatteryNumber batteryNumber = processer.getBatteryNumber();
            UpsInfo upsInfo = new UpsInfo(processer.getProtocol().getProtocolID()+"",identity, ratingInfo, batteryNumber, buyInfo);
            return upsInfo;
        } catch (Exception e) {
          e.printStackTrace();
            return null;
        }

    }
    /**
     *
     *@param ipAddr
     *@return
     *@throws RemoteException
     */
    public Element searchRemoteUps(String ipAddr) throws RemoteException {
          URL url = null;
          HttpURLConnection conn = null;
          InputStream in = null;
          Element element = null;
          try {
              // The URL joins the given address with the server port and application name from
              // Constants, so the remote host must serve the same servlet path.
              url = new URL("http://"+ipAddr+ ":"
                          + Constants.SERVER_PORT+"/"+ Constants.VIEWPOWER_NAME+"/SearchServlet");
              System.err.println(ipAddr);
              conn = (HttpURLConnection) url.openConnection();
              // Connect and read are each limited to 3000 ms, so an unreachable or silent host
              // fails within about three seconds per phase instead of blocking the caller.
              conn.setConnectTimeout(3000);
              conn.setReadTimeout(3000);
              conn.setRequestMethod("GET");
              conn.setDoOutput(true);
              conn.setRequestProperty("Cache-Control", "no-cache");
              //编码,写往servlet的内容
              OutputStream buf = conn.getOutputStream();
              buf = new BufferedOutputStream(buf);
              OutputStreamWriter out = new OutputStreamWriter(buf);
              String ddd = "name=fdsafdsa&fddd=fdsafds";
              out.write(ddd);
              out.flush();
              out.close();
              in = conn.getInputStream();
              Reader rData = new InputStreamReader(in);
              StringBuilder sb = new StringBuilder();
              int c;
              // The whole response is read one character at a time with the platform default
              // charset and collected before parsing.
              while ( (c=rData.read())!=-1 ){
                  sb.append((char) c);
              }
              // 远程返回的XML不加载外部实体
              SAXReader reader = new SAXReader();
              reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
              reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
              reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
              Document document = reader.read(new StringReader(sb.toString()));
              // Only the root element is kept; the rest of the parsed document stays reachable
              // through it.
              element = document.getRootElement();
              // The input stream is closed here and again in the finally block on every path.
              in.close();
              return element;
          } catch (Exception e) {
              // Any failure, from a timeout to malformed XML, is logged only at debug level, and
              // element stays null unless parsing had already finished.
              logger.debug(e);
          } finally {
              if (in != null) {
                  try {
                      in.close();
                  } catch (IOException ignored) {
                  }
              }
              // disconnect runs after every attempt, successful or not, releasing the connection.
              if (conn != null) {
                  conn.disconnect();
              }
          }
          return element;
      }


}
