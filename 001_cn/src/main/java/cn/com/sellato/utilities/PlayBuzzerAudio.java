/*
 * Plays an audio file and blocks the calling thread: names ending in .mp3 go to the JLayer Player,
 * and all others go to a Java Sound stream in playVoiceFile. After playback, play waits a further
 * five seconds. It prints rather than rethrows any failure, so in practice it does not throw.
 */
package cn.com.sellato.utilities;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.SourceDataLine;

import javazoom.jl.decoder.JavaLayerException;
import javazoom.jl.player.Player;

/** 
* 功能描述: 播报音频文件<br>
*/
public class PlayBuzzerAudio{

	 public static void play(String fileName) throws Exception {
	    	try {
	            // The check is case-sensitive, so a name ending in .MP3 takes the Java Sound path.
	            if(fileName.endsWith(".mp3")){
	                //mp3格式使用JLayer播放
	                Player player = null;
	                try {
	                    FileInputStream fileInputStream= new FileInputStream(fileName);
	                    BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
	                    try {
	                        player = new Player(bufferedInputStream);
	                        // play() returns only after the whole stream has been decoded and
	                        // played.
	                        player.play();
	                    } catch (JavaLayerException e) {
	                        e.printStackTrace();
	                    } finally {
	                        // Closing the buffered stream also closes the file stream beneath it.
	                        bufferedInputStream.close();
	                    }
	                    // The five seconds start after playback ends, so a call lasts the clip
	                    // length plus five seconds.
	                    Thread.sleep(5000);
	                } catch (FileNotFoundException e1) {
	                    e1.printStackTrace();
	                }
	            }else {
	                playVoiceFile(fileName);
	                Thread.sleep(5000);
	            }
	        } catch (Exception e) {
	        	System.out.println(e);
	        }
	 }
	
    public static String playVoiceFile(String filePath) throws Exception{
        //判断filePath是否有效
        if(filePath.equals("")){
            return null;
        }
        // getAudioInputStream throws for formats Java Sound cannot read, and play then prints that
        // exception.
        AudioInputStream audioInputStream = AudioSystem.getAudioInputStream(new File(filePath));
        try {
        AudioFormat audioFormat = audioInputStream.getFormat();
        // The line is requested in the file's own format with no set buffer size.
        DataLine.Info dataLineInfo = new DataLine.Info(SourceDataLine.class, audioFormat,AudioSystem.NOT_SPECIFIED);
        SourceDataLine sourceDataLine = (SourceDataLine) AudioSystem.getLine(dataLineInfo);

        sourceDataLine.open(audioFormat);
        try {
        sourceDataLine.start();

        int count;
        byte[] tempBuffer = new byte[1024];
        // Data is copied in 1024-byte chunks; write blocks while the line's buffer is full, which
        // paces the loop to playback speed.
        while((count=audioInputStream.read(tempBuffer,0,tempBuffer.length))!=-1)
        {
            if(count>0)
            {
                sourceDataLine.write(tempBuffer,0,count);
            }
        }
        // drain waits until the buffered audio has played, so the close that follows does not cut
        // off the tail.
        sourceDataLine.drain();
        } finally {
            sourceDataLine.close();
        }
        } finally {
            audioInputStream.close();
        }
        // Always returns null; the String return type carries no value.
        return null;
    }
    
    public static void main(String[] args) {
        // Expects the clip in a wav folder under the working directory.
        String path = System.getProperty("user.dir")+"/wav/buzzer.mp3";
    	System.out.println("-------path-----1-----:"+path);
        try {
			play(path);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    

}
