/*
 * Appends timestamped messages to one file per level under user.dir/log, such as error.log for
 * error calls, and echoes each message to standard output. info, warn and error pass their text to
 * write. write builds a line of time, level, calling class and line, and content. debug discards
 * its input. A single static instance is used by main.
 */
package cn.com.sellato.utilities;

import cn.com.sellato.configure.Config;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 功能描述: 日志打印功能<br>
 */
public class Log {
    //日志等级
    public static enum Level {
        ERROR(40, "ERROR"),
        WARN(30, "WARN"),
        INFO(20, "INFO"),
        DEBUG(10, "DEBUG"),
        TRACE(0, "TRACE");

        /**
         * levelInt ranks levels from 0 for TRACE to 40 for ERROR; write itself uses only levelStr.
         */
        private int levelInt;
        private String levelStr;

        Level(int level, String name) {
            levelInt = level;
            levelStr = name;
        }

        public int toInt() {
            return levelInt;
        }

        public String toString() {
            return levelStr;
        }
    }

    /**
     * One formatter is shared by every write call on this instance.
     */
    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss SSS"); // 设置日期格式

    private static final Log log = new Log();

    //获取行信息
    private static String getLineInfo() {
        // Index 3 skips getLineInfo, write and the info/warn/error wrapper, so the class and line
        // reported are those of the code that called the wrapper; reaching write by another path
        // would report the wrong frame.
        StackTraceElement ste = new Throwable().getStackTrace()[3];
        return MessageFormat.format("[{0}:{1}]", ste.getClassName(), ste.getLineNumber());
    }
    
    
    public static void main(String[] args) {
    	String m = null;
    	log.error("-----test--");
	}
    
    
    //写文件操作
    private void write(Level logLevel, String content) {
    	
        boolean isContinue = true;
        if ("true".equals(Config.getString("LogNeed"))) {
            isContinue = true;
        }else {
        	 isContinue = false;
        }
        isContinue = true;
        if(!isContinue) {
        	return;
        }
        
        FileOutputStream out = null;
        BufferedOutputStream Buff = null;
        try {
            /** 写入文件 */
            Date currentDate = new Date();
            /** 增加日志输出路径 */
            String logRoot = System.getProperty("user.dir");
            if (logRoot == null || logRoot.isEmpty()) {
                logRoot = "";
            }
            // For example user.dir/log/error.log. createNewFile does not make the log folder, so
            // it is created first when missing.
            String fileName = logRoot + File.separator + "log" + File.separator + logLevel.levelStr.toLowerCase() + ".log";
            System.out.println("filename:"+fileName);
            File file = new File(fileName);
            // The folder and the empty file are made only when the file is missing; later calls
            // just append.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Append mode keeps earlier entries; each call opens and closes the file, so nothing
            // stays buffered between calls.
            out = new FileOutputStream(fileName, true); // 如果追加方式用true
            Buff = new BufferedOutputStream(out); // 建立缓冲区
            // Each entry ends with CRLF and is encoded as UTF-8 whatever the platform charset.
            String msg = MessageFormat.format("{0} {1} {2} - {3}\r\n", df.format(currentDate), logLevel.levelStr, getLineInfo(), content);
            Buff.write(msg.getBytes("utf-8")); // 往缓冲区中写入数据
            System.out.println("--Msg:"+msg);
            Buff.flush(); // 刷新缓冲区
            Buff.close();
        } catch (Exception ex1) {
            ex1.printStackTrace();
        } finally {
            try {
                Buff.close();
                out.close();
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        }

    }

    //信息日志
    public void info(Object content) {
        // content must not be null because toString is called on it.
        write(Level.INFO, content.toString());
    }

    //警告日志
    public void warn(Object content) {
        write(Level.WARN, content.toString());
    }

    //错误日志
    public void error(Object content) {
        write(Level.ERROR, content.toString());
    }
    
    //调试日志，不输出
    public void debug(Object content) {
    }
}
