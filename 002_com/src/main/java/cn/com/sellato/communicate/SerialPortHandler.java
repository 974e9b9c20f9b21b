/*
 * Runs a line-based request and reply exchange over an already opened RXTX serial port: each
 * command is written as text ended by a carriage return, and the reply is read byte by byte until
 * a carriage return arrives or a time limit passes. Every exchange method first drains stale input
 * through clearbuffer, then writes and flushes (after macWait on Mac) and polls the shared input
 * stream. The synchronized methods keep one exchange at a time on a handler. The flags set through
 * setCrcCheck and setCheckSum decide whether commands carry a CRC and whether replies are checked
 * and trimmed, while SECFormat helpers add headers to commands and extract node data from replies.
 */
package cn.com.sellato.communicate;

import cn.com.sellato.constants.Constants;
import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.utilities.CRCUtil;
import cn.com.sellato.utilities.CheckSumUtil;
import cn.com.sellato.utilities.SECFormat;
import cn.com.sellato.utilities.SaveEvent;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.UnsupportedCommOperationException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Title: SerialPortHandler.java
 * Description: Serial Communications Processing Class
 */
public class SerialPortHandler implements CommunicateHandlerInterface {
    private static final Logger logger = Logger.getLogger(SerialPortHandler.class);
    /**
     * When true, excuteSimpleCommand and excuteCommand(String, boolean) add CRC bytes to each
     * command and accept a reply only if CRCUtil.checkCRC passes, then drop its last two
     * characters; excuteSetCommand and excuteCommand(String) ignore it.
     */
    private boolean useCRC = false;
    /**
     * When true, a reply must pass CheckSumUtil.doValidate and then loses its last character; a
     * failing reply becomes an empty string. Only the two methods that also read useCRC use it.
     */
    private boolean useCheckSum = false;
    /**
     * Used only to derive the short port name in getDeviceName.
     */
    private CommPortIdentifier portId;
    // Serial input stream
    private InputStream input = null;
    // Serial output stream
    private OutputStream output = null;
    private SerialPort serialPort;

    /**
     * Initialize the handler with an opened serial port
     *
     * @param portId
     * @throws IOException
     */
    public SerialPortHandler(CommPortIdentifier portId, SerialPort serialPort) throws IOException {
        // The 1200 ms receive timeout bounds each input.read() call, so a read started just before
        // the 1000 ms deadline in excuteSimpleCommand can return up to 1200 ms later. On other
        // systems no timeout is set here, and a failure to set it is printed and ignored, so
        // construction still succeeds.
        if (Constants.IS_OS_WINDOWS || Constants.IS_OS_MAC || Constants.IS_OS_LINUX) {
            try {
                serialPort.enableReceiveTimeout(500 + 700);
            } catch (UnsupportedCommOperationException e) {
                e.printStackTrace();
            }
        }
        this.portId = portId;
        this.serialPort = serialPort;
        input = serialPort.getInputStream();
        output = serialPort.getOutputStream();
    }

    /**
     * Clear the data in the input stream buffer
     */
    private void clearbuffer() {
        try {
            int buflen;
            // Discards exactly the number of bytes available when the loop starts, so a late reply
            // to an earlier command is not taken as the next reply; the 5 ms sleep follows, and
            // any error is printed and swallowed so the send still goes ahead.
            for (buflen = input.available();
                 buflen > 0; buflen--) {
                input.read();
            }
            Thread.sleep(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Short pause before flushing on Mac systems
     */
    private void macWait() {
        // Only on Mac does a 2 ms pause come between the last write and the flush; elsewhere this
        // returns at once.
        if (Constants.IS_OS_MAC || Constants.IS_OS_MAC_OSX) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Send a string and receive the returned string value
     *
     * @param command
     */
    @Override
    public synchronized String excuteSimpleCommand(String command) throws IOException {
        String returnValue;
        clearbuffer();


        //If it is SEC query command
        if (command.contains("SEC_")) {
            // A command such as SEC_ABC loses its first four characters and ABC is wrapped by
            // SECFormat.addPollHeader; that wrapped text is what the CRC is computed over and what
            // test-mode logs show.
            command = SECFormat.addPollHeader(command.substring(4));
        }

        //Whether to CRC check
        if (useCRC) {
            // The CRC bytes go between the command text and the closing carriage return, so the
            // device receives text, then CRC, then '\r'.
            byte[] crc = CRCUtil.getCRCByte(command);
            byte[] bytes = command.getBytes();
            output.write(bytes);
            output.write(crc);
            output.write((byte) '\r');
        } else {
            byte[] bytes = command.getBytes();
            output.write(bytes);
            output.write((byte) '\r');
        }

        macWait();
        output.flush();

        //Set the timeout time
        long end = System.currentTimeMillis() + 1000;
        StringBuilder sb = new StringBuilder();
        int ch;

        //Whether the terminator was received
        boolean flag = false;

        // Polls until a carriage return ends the reply or 1000 ms pass; the '\r' itself is not
        // kept, and a negative read (no byte within the port timeout) is simply retried until the
        // deadline. On timeout the partial text gathered so far is still validated and returned.
        while (System.currentTimeMillis() < end) {
            if ((ch = input.read()) >= 0) {
                if (ch != '\r')
                    sb.append((char) ch);
                else {
                    flag = true;
                    break;
                }
            }
        }
        // A missing terminator is only recorded in test mode; callers get no exception and see
        // whatever arrived.
        if (!flag && SystemEnv.IS_TEST_MODE) {
            SaveEvent.saveData("Command:" + command + "-----Exception: Receive time out!");
        }
        returnValue = sb.toString();
        //Save packets only testing
        if (SystemEnv.IS_TEST_MODE) {
            SaveEvent.saveData("Command:" + command + "-----Return value:" + returnValue);
        }
        //use CRC validation
        if (useCRC) {
            // Order here is CRC, then checksum, then node extraction: with both flags on, a reply
            // ABCDEFG passing both checks becomes ABCDE after the CRC step and ABCD after the
            // checksum step. A failed check yields an empty string, which then goes to the next
            // step.
            if (CRCUtil.checkCRC(returnValue)) {
                returnValue = returnValue.substring(0, returnValue.length() - 2);
            } else {
                returnValue = "";
            }//end varify crc
        }//end use crc

        //use check sum validation
        if (useCheckSum) {
            if (CheckSumUtil.doValidate(returnValue)) {
                returnValue = returnValue.substring(0, returnValue.length() - 1);
            } else {
                returnValue = "";
            }//end varify check sum
        }//end use check sum


        //Extract the node data for ^P and ^S commands
        if (command.contains("^P") || command.contains("^S")) {
            // Node data is extracted last here, after the checks have trimmed the reply.
            returnValue = SECFormat.getNodeData(returnValue);
        }

        logger.debug("返回简单查询数据：" + returnValue);
        return returnValue;
    }

    /**
     * Send a string and receive the returned string value
     *
     * @param command
     */
    @Override
    public synchronized String excuteCommand(String command, boolean isResponse) throws IOException {
        // Same framing as excuteSimpleCommand but with a 3000 ms wait; when isResponse is false it
        // returns null right after flushing without reading, so any reply stays buffered until the
        // next clearbuffer drops it.
        String returnValue;

        try {
            clearbuffer();

            //If it is SEC query command
            if (command.contains("SEC_")) {
                command = SECFormat.addPollHeader(command.substring(4));
            }

            //Whether to CRC check
            if (useCRC) {
                byte[] crc = CRCUtil.getCRCByte(command);
                byte[] bytes = command.getBytes();
                output.write(bytes);
                output.write(crc);
                output.write((byte) '\r');
            } else {
                byte[] bytes = command.getBytes();
                output.write(bytes);

                output.write((byte) '\r');
            }

            macWait();
            output.flush();
            logger.debug("发送命令：" + command);
            if (isResponse) {
                //Set the timeout time
                long end = System.currentTimeMillis() + 3000;
                StringBuilder sb = new StringBuilder();
                int ch;

                //Whether the terminator was received
                boolean flag = false;

                while (System.currentTimeMillis() < end) {
                    if ((ch = input.read()) >= 0) {
                        if (ch != '\r')
                            sb.append((char) ch);
                        else {
                            flag = true;
                            break;
                        }
                    }

                }

                if (!flag && SystemEnv.IS_TEST_MODE) {
                    SaveEvent.saveData("Command:" + command + "-----Exception: Receive time out!");
                }

                returnValue = sb.toString();
                //Save packets only testing
                if (SystemEnv.IS_TEST_MODE) {
                    SaveEvent.saveData("Command:" + command + "-----Return value:" + returnValue);
                }
                //Extract the node data for ^P and ^S commands
                if (command.contains("^P") || command.contains("^S")) {
                    // Here node data is taken from the raw reply before the CRC and checksum
                    // steps, so those steps run on the extracted text.
                    returnValue = SECFormat.getNodeData(returnValue);
                }

                //use CRC validation
                if (useCRC) {
                    if (CRCUtil.checkCRC(returnValue)) {
                        returnValue = returnValue.substring(0, returnValue.length() - 2);
                    } else {
                        returnValue = "";
                    }
                }//end use CRC

                //use check sum validation
                if (useCheckSum) {
                    if (CheckSumUtil.doValidate(returnValue)) {
                        returnValue = returnValue.substring(0, returnValue.length() - 1);
                    } else {
                        returnValue = "";
                    }
                }//end use check sum

                return returnValue;
            } else
                return null;
        } catch (IOException e) {
            // Any write or read failure is printed, logged as a timeout in test mode and rethrown
            // as a new IOException with a timeout message, so callers do not get the original
            // cause.
            e.printStackTrace();
            if (SystemEnv.IS_TEST_MODE) {
                SaveEvent.saveData("Command:" + command + "-----Exception: Receive time out!");
            }
            throw new IOException("接收超时");
        }
    }

    /**
     * Close the serial port
     */
    @Override
    public synchronized void close() {
        // Each close is attempted on its own and errors are ignored, so a failing stream still
        // lets the port itself be closed.
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
            }
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
            }
        }
        if (this.serialPort != null) {
            try {
                this.serialPort.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * @return the port name
     */
    @Override
    public String getDeviceName() {
        String portName = this.portId.getName();
        // Keeps the text after the last '/': /dev/ttyS0 gives ttyS0, while COM5 has no '/' and is
        // returned unchanged; a name whose only '/' is at position 0 also stays unchanged because
        // index must be above 0.
        int index = portName.lastIndexOf("/");
        if (index > 0) {
            portName = portName.substring(index + 1, portName.length());
        }
        return portName;
    }

    public static void main(String[] args) {
        Enumeration en = CommPortIdentifier.getPortIdentifiers();

        while (en.hasMoreElements()) {

            CommPortIdentifier portId = (CommPortIdentifier) en.nextElement();

            if (portId.getPortType() == CommPortIdentifier.PORT_SERIAL
                    && portId.getName().equalsIgnoreCase("COM5")) {
                System.out.println(portId.getName());
                try {
                    SerialPort serialPort = (SerialPort) portId.open("Arista", 2400);
                    serialPort.setSerialPortParams(2400,
                            SerialPort.DATABITS_8,
                            SerialPort.STOPBITS_1,
                            SerialPort.PARITY_NONE);

                    SerialPortHandler dp = new SerialPortHandler(portId, serialPort);
                    System.out.println(dp.excuteCommand("I", true));


                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }
    }

    //Check Cyclic Redundancy Set whether
    @Override
    public void setCrcCheck(boolean crcCheck) {
        this.useCRC = crcCheck;
    }

    //Check and set whether
    @Override
    public void setCheckSum(boolean checkSum) {
        this.useCheckSum = checkSum;
    }

    //Class to send a command and receive the return value
    @Override
    public synchronized String excuteSetCommand(String command, boolean isResponse)
            throws IOException {
        // Starting empty makes the loop below send at least once.
        String returnValue = "";
        //Standard Command Format
        String senddata = SECFormat.addSetHeader(command);
        //Number of interactions
        int time = 0;
        try {
            // Resends while the reply is empty or starts with (NAK, at most three times: time
            // counts finished attempts 0, 1 and 2, and the check at 3 stops a fourth. After the
            // third attempt the last reply is returned even if it is still empty or a NAK.
            while (StringUtils.isEmpty(returnValue)
                    || returnValue.startsWith("(NAK")) {
                //No answer, drop out
                if (time >= 3) {
                    break;
                }

                clearbuffer();


                // Frames here are always plain: no CRC is added and macWait is not called,
                // whatever useCRC says.
                byte[] bytes = senddata.getBytes();
                output.write(bytes);
                output.write((byte) '\r');
                output.flush();

                if (isResponse) {
                    //Set the timeout time
                    long end = System.currentTimeMillis() + 3000;
                    StringBuilder sb = new StringBuilder();
                    int ch;
                    //Whether the terminator was received
                    boolean flag = false;

                    while (System.currentTimeMillis() < end) {
                        if ((ch = input.read()) >= 0) {
                            if (ch != '\r')
                                sb.append((char) ch);
                            else {
                                flag = true;
                                break;
                            }
                        }
                    }

                    // A missing carriage return is fatal here: the IOException goes to the outer
                    // catch, so a timeout on any attempt ends the retries instead of sending
                    // again.
                    if (!flag) {
                        if (SystemEnv.IS_TEST_MODE) {
                            SaveEvent.saveData("Command:" + command + "-----Exception: Receive time out!");
                        }
                        System.out.println(" 超时 " + sb.toString());
                        throw new IOException("接收超时");
                    } else {
                        if (SystemEnv.IS_TEST_MODE) {
                            SaveEvent.saveData("Command:" + command + "-----Return value:" + sb.toString());
                        }
                    }

                    returnValue = sb.toString();

                    // Node data is extracted from every reply, so the empty and NAK test in the
                    // loop condition sees the extracted text.
                    returnValue = SECFormat.getNodeData(returnValue);

                } else {
                    // With isResponse false the command is sent once and null is returned.
                    return null;
                }

                time++;

            }
            return returnValue;
        } catch (Exception ex) {
            // Every exception, including any from SECFormat, leaves as an IOException with the
            // timeout message.
            if (SystemEnv.IS_TEST_MODE) {
                SaveEvent.saveData("Command:" + command + "-----Exception: Receive time out!");
            }
            throw new IOException("接收超时");
        }

    }


    /**
     * Raw exchange without SEC rewriting, CRC or checks: instead of stopping at '\r' it reads for
     * the full 3000 ms and keeps the bytes it gets, carriage returns included, then sleeps 500 ms,
     * so each call takes at least 3.5 s.
     */
    public synchronized String excuteCommand(String command) throws IOException {
        String returnValue;
        String result = "";
        byte[] bytes = command.getBytes();
        try {
            clearbuffer();
            output.write(bytes);
            output.write((byte) '\r');

            macWait();
            output.flush();
            logger.debug("发送命令：" + command);
            //Set the timeout time
            long end = System.currentTimeMillis() + 3000;
            StringBuilder sb = new StringBuilder();
            int ch;

            //Collect everything received until the timeout
            while (System.currentTimeMillis() < end) {
                if ((ch = input.read()) > 0) {
                    sb.append((char) ch);
                }
            }

            returnValue = sb.toString();
            result = returnValue;
            logger.info("reutn value: " + returnValue);
            Thread.sleep(500);
            return result;
        } catch (Exception e) {
            logger.error(e.toString());
            throw new IOException("接收超时");
        }

    }
}//end class
