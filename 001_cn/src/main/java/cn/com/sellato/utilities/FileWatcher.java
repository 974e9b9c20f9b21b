/*
 * Tracks whether a transaction is in progress by watching the day's journal file. A WatchService
 * thread reacts to modify events on that file. It reads only the bytes added since the last read
 * and flips the shared TransactionOver flag on START or END markers. Watchfile starts that
 * watcher, waits five seconds, then starts a second thread that appends a counter line every
 * second. main runs the whole chain on its own thread and polls the flag every three seconds until
 * it turns true.
 */
package cn.com.sellato.utilities;

import cn.com.sellato.configure.Config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardWatchEventKinds;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
* 功能描述: 监听交易日志文件 检测交易是否完成<br>
*/
public class FileWatcher extends Thread {

    /**
     * Volatile so the value set by the watcher thread in getFileContent is seen by the polling
     * loop in main; it starts false and ends at whichever marker was read last.
     */
    public static volatile Boolean TransactionOver = false; //交易是否完成

    public void run() {
        try {
            Watchfile();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) {
        FileWatcher file = new FileWatcher();
        file.start(); //建立交易监控线程
        // Loops until the flag is true; an interrupt during the sleep is printed and the loop
        // simply goes on.
        while (true) {
            try {
                if (TransactionOver) {
                    System.out.println("交易已完成，over");
                    break;
                } else {
                    System.out.println("交易未完成，请等待");
                    Thread.sleep(3000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        System.out.println("开始执行关机命令");
    }

    //生成log文件
    public static void Watchfile() throws IOException, InterruptedException {
       
        String filePath =Config.getString("Logpath");; //本地存放日志路径
        Date date = new Date();
        SimpleDateFormat sp = new SimpleDateFormat("yyyyMMdd");
        // The name is the current day as yyyyMMdd plus .jrn and is fixed once at call time, so the
        // watcher keeps following that same name after midnight.
        String fileName = sp.format(date) + ".jrn";
        System.out.println("ATMfileName" + fileName);
        //文件改变监听触发
        new Thread(() -> {
            try {
                watcherLog(filePath, fileName);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        //写入初始化空格
        Thread.sleep(5000);
        // The five-second pause before this first append gives the watcher thread time to register
        // on the folder before the file changes.
        FileWriter fi = new FileWriter(filePath + "\\" + fileName, true);
        fi.append(" ");
        fi.close();
        new Thread(() -> {
            try {
                // The counter starts at 0 and each pass reopens the file in append mode, so every
                // second one line such as 0, 1, 2 is added and raises a modify event; any IO error
                // or interrupt ends the loop for good.
                int i = 0;
                while (true) {
                    FileWriter writer = new FileWriter(filePath + fileName, true);
                    Thread.sleep(1000);//休眠1000毫秒
                    writer.append(String.valueOf(i)).append("\n");
                    writer.flush();
                    writer.close();
                    i++;
                }
            } catch (IOException | InterruptedException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
    * 函数功能描述:监听Log文件
    */
    public static void watcherLog(String filePath, String fileName) throws IOException, InterruptedException {
        WatchService watchService = FileSystems.getDefault().newWatchService();//建立一个监听服务
        //设置监听事件
        Paths.get(filePath).register(watchService, StandardWatchEventKinds.ENTRY_CREATE,//监听“创建”事件
                StandardWatchEventKinds.ENTRY_MODIFY,//监听“修改”事件
                StandardWatchEventKinds.ENTRY_DELETE);//监听“删除”事件
        //用于保存上次扫描的指针
        AtomicLong lastPointer = new AtomicLong(0);
        // lastPointer carries the byte offset from one event to the next; an AtomicLong is used
        // because the lambda below cannot reassign a local variable.
        while (true) {
            // take blocks until the folder reports at least one event.
            WatchKey key = watchService.take();
            List<WatchEvent<?>> watchEvents = key.pollEvents(); //获取事件
            //同一个操作可能产生多个事件
            watchEvents.stream().filter(watchEvent -> StandardWatchEventKinds.ENTRY_MODIFY == watchEvent.kind()
                    && fileName.equals(((Path) (watchEvent.context())).getFileName().toString()))//只保留目标文件的ENTRY_MODIFY事件
                    .forEach(watchEvent -> {
                        if (watchEvent.count() > 1) {//忽略重复次数大于1的事件
                            return;
                        }
                        // context holds only the file name relative to the watched folder, so it
                        // is joined to filePath.
                        File configFile = Paths.get(filePath + "/" + watchEvent.context()).toFile();
                        StringBuilder str = new StringBuilder();
                        // The returned offset becomes the start for the next event; -1 after a
                        // read error is clamped back to 0 on the next call, and 0 after the file
                        // shrank restarts from the top.
                        lastPointer.set(getFileContent(configFile, lastPointer.get(), str));
                        if (str.length() == 0) {
                            return;//没有任何操作就结束此事件
                        } else {
                            System.out.println("TransactionOver:" + TransactionOver);
                        }
                    });
            key.reset();//必须reset否则，监听不到后续消息
        }
    }

    /**
    * 函数功能描述:每次读取文件都把指针转到上次到位置
    * 参数:指针指向，新行 StringBuffer将每行都追加
    */
    private static long getFileContent(File configFile, long beginPointer, StringBuilder str) {
        if (beginPointer < 0) {//一般不会小于，保证不报错
            beginPointer = 0;
        }

        RandomAccessFile file = null;
        boolean top = true; //过滤掉第一行
        String lastStr = null;
        //设定UTF-8编码，解决中文乱码问题
        try {
            file = new RandomAccessFile(configFile, "r");
            // If the file is now shorter than the saved offset, e.g. offset 100 but length 50,
            // nothing is read and 0 is returned so the next read starts from the beginning.
            if (beginPointer > file.length()) {
                return 0;
            }
            file.seek(beginPointer);
            String line;
            while ((line = file.readLine()) != null) {
                // The first line read after each seek is discarded, even on a read from offset 0,
                // so only the lines after it can change the flag.
                if (top == true) { //过滤第一行
                    top = false;
                } else {
                    str.append("\n"); //加个换行符
                    // readLine maps each byte to one char, so encoding back as ISO-8859-1 recovers
                    // the raw bytes, which are then decoded as UTF-8.
                    lastStr = new String(line.getBytes(StandardCharsets.ISO_8859_1),StandardCharsets.UTF_8);
                    // Lines are handled in order, so the last line with a marker decides the flag;
                    // a line holding both markers counts as START.
                    if(lastStr.contains("TRANSACTION START")) {
                    	TransactionOver = false;   
                    }else if(lastStr.contains("TRANSACTION END")) {
                    	TransactionOver = true;
                    }
                    str.append(lastStr);
                }
            }
            // The offset just past the last line read is handed back for the next call.
            return file.getFilePointer();//一定要有
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
