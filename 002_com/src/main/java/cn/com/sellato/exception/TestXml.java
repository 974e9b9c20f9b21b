/*
 * Checks that each event XML file in an xml folder under the working directory parses with dom4j
 * and has a root whose event children can be read. main tests a fixed list of files one by one.
 * When any exception escapes, it prints the file name followed by "is error" to standard error, so
 * one bad file does not stop the rest.
 */
package cn.com.sellato.exception;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

public class TestXml {

	public static void testXML(String file) throws Exception {
		Document document = null;
	      SAXReader reader = new SAXReader();
	      // 禁止解析外部实体
	      reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	      reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

		File fileExt = new File(System.getProperty("user.dir") + "\\xml\\" + file);
		// A missing file leaves document null, so getRootElement throws NullPointerException and
		// main reports that file as an error. The finally block closes the stream even when read
		// fails.
		if (fileExt != null && fileExt.exists() && fileExt.isFile()) {
			FileInputStream fisExt = null;
			fisExt = new FileInputStream(fileExt);
			try {
				document = reader.read(fisExt);
			} finally {
				if (fisExt != null) {
					try {
						fisExt.close();
					} catch (Exception e) {
					}
				}
			}
		}

		//把xml文档转化为element对象
        Element employees=document.getRootElement();
        //获取名称为"event"的所有子节点
        List<Element> list=employees.elements("event");
        //遍历event节点，读取name属性
        for(Element employee:list){
            employee.attributeValue("name");
        }

	}

	public static void main(String[] args) {

		List<String> list = new ArrayList<String>();
		list.add("eletricEvents.xml");
		list.add("eletricEvents_EXT.xml");
		list.add("eletricEvents_MODBUS.xml");
		list.add("eletricEvents_P00.xml");
		list.add("eletricEvents_P01.xml");
		list.add("eletricEvents_P02.xml");
		list.add("eletricEvents_P03.xml");
		list.add("eletricEvents_P04.xml");
		list.add("eletricEvents_P05.xml");
		list.add("eletricEvents_P06.xml");
		list.add("eletricEvents_P07.xml");
		list.add("eletricEvents_P08.xml");
		list.add("eletricEvents_P09.xml");
		list.add("eletricEvents_P10.xml");
		list.add("eletricEvents_PMV.xml");
		list.add("eletricEvents_SEC.xml");

		for (String file : list) {
			try {
				testXML(file);
			} catch (Exception e) {
				System.err.println(file + " is error");
			}
		}
	}

}
