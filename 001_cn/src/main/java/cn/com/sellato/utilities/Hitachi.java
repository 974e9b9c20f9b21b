/*
 * Writes one row of UPS readings per minute to a daily text file under user.dir/datalog, but only
 * while the LOGC setting is Hitachi. The readings live in the shared static attributeMap. The
 * constructor seeds every key, and exprot formats the current values into a row. defaultmap then
 * clears the six event flags, so a flag set between two ticks shows in the next row only. run
 * hands the periodic work to a single-thread scheduler and returns at once.
 */
package cn.com.sellato.utilities;

import cn.com.sellato.configure.Config;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 功能描述: UPS数据日志记录功能<br> 
 */
public class Hitachi implements Runnable {
	
    /**
     * Keys are the column names read by appendToFile; all values are strings, and inputVol must
     * parse as a double.
     */
    public static Map<String, String> attributeMap = new HashMap<>();

    /**
     * Seeding every key with "0" (Threshold with "00") keeps appendToFile from reading null and
     * lets the voltage parse succeed before any real reading arrives.
     */
    public Hitachi() {
    	attributeMap.put("inputVol", "0");
    	attributeMap.put("outputVol", "0");
    	attributeMap.put("remainingBatteryCapacity", "0");
    	attributeMap.put("RemainingBackuptime", "0");
    	attributeMap.put("PowerMode", "0");
    	attributeMap.put("Threshold", "00");
    	attributeMap.put("Shutdown", "0");
    	attributeMap.put("UPSTurnOff", "0");
    	attributeMap.put("Event1", "0");
    	attributeMap.put("Event2", "0");
    	attributeMap.put("Event3", "0");
    	attributeMap.put("Event4", "0");
    	attributeMap.put("Event5", "0");
    	attributeMap.put("Event6", "0");
    	
    }
	
    
    @Override
    public void run() {    
    	// The first run is immediate and later runs follow every minute; an unchecked exception
    	// thrown from exprot stops all further runs of the scheduled task.
    	ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    	scheduler.scheduleAtFixedRate(() ->  exprot(), 0, 1, TimeUnit.MINUTES);
    }

    public static void main(String[] args) {    	    	
    	Hitachi hitachi = new Hitachi();
        Thread thread = new Thread(hitachi);
        thread.start();
    }
    
    public static void defaultmap() {        
        attributeMap.put("Event1", "0");
        attributeMap.put("Event2", "0");
        attributeMap.put("Event3", "0");
        attributeMap.put("Event4", "0");
        attributeMap.put("Event5", "0");
        attributeMap.put("Event6", "0");
    }

    public static void exprot() {       
        try {
        	// The setting is read on every tick, so logging can be switched on or off without
        	// restarting the scheduler.
        	if(!"Hitachi".equals(Config.getString("LOGC"))) return;

            String currentWorkingDirectory = System.getProperty("user.dir");
            Path folderPath = Paths.get(currentWorkingDirectory, "datalog");
        	
            if (!Files.exists(folderPath)) {
                createFolder(folderPath);
            }
            
            // getFormattedDate gives yyyy-MM-dd, so each day starts a new file that begins with
            // the header line.
            String fileName = getFormattedDate() + ".txt";
            Path filePath = folderPath.resolve(fileName);

            if (!Files.exists(filePath)) {
                createFile(filePath);
                writeToFile(filePath, "Time| InputVoltage | OutputVoltage |  remainingBatterCapacity | RemainingBackuptime | PowerMode | Threshold | Shutdown | UPSTurnOff | Event");
            }

            appendToFile(filePath);
            // Event flags are reset only after the row is written; the other readings keep their
            // last value.
            defaultmap();

        } catch (IOException e) {
            System.err.println("创建文件失败：" + e.getMessage());
        }
    }

    private static void writeToFile(Path filePath, String content) throws IOException {
    	if("Hitachi".equals(Config.getString("LOGC"))) {
	        // WRITE without TRUNCATE_EXISTING writes from the start of the file; it is called only
	        // right after createFile has made the file empty.
	        Files.write(filePath, (content + "\n").getBytes(), StandardOpenOption.WRITE);
	        System.out.println("写入文件成功：" + filePath.getFileName());
    	}
    }

    private static void appendToFile( Path filePath) throws IOException {
    	if(!"Hitachi".equals(Config.getString("LOGC"))) return;
    	
    	
        Date currentDate = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = dateFormat.format(currentDate);
        String content ="";
    	double inputVoltage =0.0;
    	inputVoltage = Double.parseDouble(attributeMap.get("inputVol"));
        // Input voltage at or below 9.0 is logged as 0, e.g. "8.5" gives 0 while "220" is written
        // unchanged; the six event flags are joined without separators, e.g. 010000, into the last
        // column.
        content += formattedDate + " | " +(inputVoltage>9.0 ?  attributeMap.get("inputVol") :String.valueOf("0")) + " | " + attributeMap.get("outputVol") + " | "
                 + attributeMap.get("remainingBatteryCapacity") + "  | " + attributeMap.get("RemainingBackuptime") + " | "
                 + attributeMap.get("PowerMode") + " | " + attributeMap.get("Threshold") + " | "
                 + attributeMap.get("Shutdown") + " | " + attributeMap.get("UPSTurnOff") + " | "
                 + attributeMap.get("Event1") + attributeMap.get("Event2")+attributeMap.get("Event3")
                 + attributeMap.get("Event4")+attributeMap.get("Event5")+attributeMap.get("Event6");
        
        // APPEND needs the file to exist, which exprot ensures before calling.
        Files.write(filePath, (content + "\n").getBytes(), StandardOpenOption.APPEND);
    }

    private static void createFolder(Path folderPath) throws IOException {
        Files.createDirectories(folderPath);
        System.out.println("文件夹已创建：" + folderPath);
    }

    private static void createFile(Path filePath) throws IOException {
        Files.createFile(filePath);
        System.out.println("文件已创建：" + filePath.getFileName());
    }

    private static String getFormattedDate() {
        LocalDate currentDate = LocalDate.now();
        DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE;
        return currentDate.format(formatter);
    }
}
