/*
 * Appends timestamped lines of UPS data to a single file, user.dir/datalog/UPSDataLog.txt, only
 * when the LOGC setting is Numeric. white is the entry point. It calls creatfile, which makes the
 * folder and the file with its header on first use and returns the path. appendToFile then adds
 * the line.
 */
package cn.com.sellato.utilities;

import cn.com.sellato.configure.Config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: UPS数据记录类
 */

public class Numeric{
	
	/**
	 * 功能描述: 写入一行数据<br>
	 */	 
	public static void white(String str) {		
		// Any IOException from creating or appending is printed and the line is dropped.
		if(!"Numeric".equals(Config.getString("LOGC"))) return;
		try {
			Path path = creatfile();
			appendToFile(path,str);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 功能描述: 带时间追加写入<br>
	 */	
	private static void appendToFile( Path filePath,String str) throws IOException {	
		Date currentDate = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String formattedDate = dateFormat.format(currentDate);
		// Example: white("hello") writes the time, five spaces, then hello.
		str = formattedDate + "     " +str;
		
		Files.write(filePath, (str + "\n").getBytes(), StandardOpenOption.APPEND);
	}
	
	
	
	public static Path creatfile() throws IOException {
		String currentWorkingDirectory = System.getProperty("user.dir");
		Path folderPath = Paths.get(currentWorkingDirectory, "datalog");

		if (!Files.exists(folderPath)) {
			try {
				// A failure here is only printed; createFile below then fails and white reports
				// that exception.
				createFolder(folderPath);
			} catch (IOException e) {				
				e.printStackTrace();
			}
		}

		// The name holds no date, so all days go into one growing file.
		String fileName = "UPSDataLog" + ".txt";
		Path filePath = folderPath.resolve(fileName);

		if (!Files.exists(filePath)) {
			createFile(filePath);
			writeToFile(filePath, "<Datatime>|<Input Vol.>|<Output Vol.> |  "
					+ "<RemainingBatterCapacity> | <RemainingBackuptime> | "
					+ "<PowerMode> | <Threshold> | <Shutdown> | <UPSTurnOff>");			
		}
		return filePath;
	}

	private static void writeToFile(Path filePath, String content) throws IOException {
		// WRITE starts at offset 0; it is used only on the file that createFile has just made
		// empty.
		Files.write(filePath, (content + "\n").getBytes(), StandardOpenOption.WRITE);		
	}

	private static void createFolder(Path folderPath) throws IOException {
		Files.createDirectories(folderPath);
		System.out.println("文件夹已创建：" + folderPath);
	}

	private static void createFile(Path filePath) throws IOException {
		Files.createFile(filePath);
		System.out.println("文件已创建：" + filePath.getFileName());
	}
	
    
    public static void main(String[] args) {
    	
    	white("hello");
	}
	
}
