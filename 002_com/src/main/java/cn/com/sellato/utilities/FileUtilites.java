/*
 * Reports whether the file that Constants.getOnLineHelpPath maps a name to exists on disk, and
 * main prints the answer for one help file name.
 */
package cn.com.sellato.utilities;

import cn.com.sellato.constants.Constants;

import java.io.File;

public class FileUtilites {
	/**
	 * 判断是否存在文件
	 * 
	 * @param fileName
	 *            文件名
	 * @return boolean
	 **/
	public static boolean checkFile(String fileName) {
		boolean isExists=false;
		try{
			String path = Constants.getOnLineHelpPath(fileName);
			File f=new  File(path);
			if(f.exists()){
				isExists= true;
			}else{
				isExists= false;
			}
			return isExists;
		}catch(Exception e){
			return false;
		}
	}

	public static void main(String[] args) {
		System.out.println(FileUtilites.checkFile("help_en.swf"));
		
	}
	
}
