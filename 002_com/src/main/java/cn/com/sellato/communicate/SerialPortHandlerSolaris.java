/*
 * Event-driven variant of the serial exchange: the port calls serialEvent on its own thread when
 * data arrives, and serialEvent reads up to a carriage return into the volatile dataBuff. The
 * command methods reset dataBuff, write a frame and spin until dataBuff is non-empty or a deadline
 * passes. The constructor registers the listener that the waits rely on, and close() turns
 * notifications off and removes it before closing the port. Command methods and close() hold both
 * the instance monitor and a static lock, so exchanges on every instance of this class run one at
 * a time.
 */
package cn.com.sellato.communicate;

import cn.com.sellato.constants.SystemEnv;
import cn.com.sellato.utilities.CRCUtil;
import cn.com.sellato.utilities.CheckSumUtil;
import cn.com.sellato.utilities.SaveEvent;

import gnu.io.CommPortIdentifier;
import gnu.io.SerialPort;
import gnu.io.SerialPortEvent;
import gnu.io.SerialPortEventListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.TooManyListenersException;

/**
 * Title: SerialPortHandlerSolaris.java
 * Description: Serial communication adaptation to SUN machine class
 */
public class SerialPortHandlerSolaris implements SerialPortEventListener,
        CommunicateHandlerInterface {
    private CommPortIdentifier portId;

    private boolean useCRC = false;
    private boolean useCheckSum = false;

    // Serial input stream
    private InputStream input = null;

    // Serial output stream
    private OutputStream output = null;

    private SerialPort serialPort;

    /**
     * Reply handoff between threads: written by serialEvent and reset to empty by the command
     * methods, volatile so the polling loops see the event thread's write. It holds the last line
     * read without its '\r'; empty means no reply yet.
     */
    private volatile String dataBuff;

    /**
     * Locking object
     */
    private static Integer lock = new Integer(1);

    /**
     * Initialize the handler with an opened serial port and register for its events
     *
     * @param portId
     * @throws IOException
     * @throws TooManyListenersException
     */
    public SerialPortHandlerSolaris(CommPortIdentifier portId, SerialPort
            serialPort) throws IOException, TooManyListenersException {
        this.portId = portId;
        this.serialPort = serialPort;
        input = serialPort.getInputStream();
        output = serialPort.getOutputStream();
        // RXTX allows one listener per port, so a port that already has one makes addEventListener
        // throw TooManyListenersException. CTS and DSR events are enabled, but serialEvent only
        // prints them.
        this.serialPort.addEventListener(this);
        this.serialPort.notifyOnDataAvailable(true);
        this.serialPort.notifyOnCTS(true);
        this.serialPort.notifyOnDSR(true);
    }

    /**
     * Send a command and receive the return value
     *
     * @param command
     */
    @Override
    public synchronized String excuteSimpleCommand(String command)
            throws IOException {
        synchronized (lock) {
            // As in SerialPortHandler, bytes still waiting, such as a late reply, are dropped first.
            // Unlike there, "SEC_" commands are not rewritten.
            input.skip(input.available());
            // Reset before writing so the wait below ends only on a line stored after this point;
            // a line the event thread stored earlier is discarded.
            dataBuff = "";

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

            output.flush();

            //Set the timeout time
            long end = System.currentTimeMillis() + 1000;

            // Busy-waits up to 1000 ms without sleeping; the first non-empty dataBuff ends the
            // wait. On timeout reply is empty and still goes through the checks.
            while (System.currentTimeMillis() < end) {
                if (dataBuff.length() > 0)
                    break;
            }
            String reply = dataBuff;

            //Save packets only testing
            if (SystemEnv.IS_TEST_MODE) {
                SaveEvent.saveData("Command:" + command + "-----Return value:" + reply);
            }

            //use CRC validation
            if (useCRC) {
                // As in SerialPortHandler, a passing CRC drops the last two characters and a
                // failure yields an empty string, which then goes to the checksum step.
                if (CRCUtil.checkCRC(reply)) {
                    reply = reply.substring(0, reply.length() - 2);
                } else {
                    reply = "";
                }
            }

            //use check sum validation
            if (useCheckSum) {
                if (CheckSumUtil.doValidate(reply)) {
                    reply = reply.substring(0, reply.length() - 1);
                } else {
                    reply = "";
                }
            }

            return reply;
        }
    }

    /**
     * Send a command and receive the return value
     *
     * @param command
     */
    @Override
    public synchronized String excuteCommand(String command, boolean isResponse)
            throws IOException {
        synchronized (lock) {
            // Unlike excuteSimpleCommand, pending input is not skipped first; only dataBuff is
            // reset.
            dataBuff = "";
            try {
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

                output.flush();

                // With isResponse false this returns null right after flushing; a reply that
                // arrives later is still stored by serialEvent and is wiped by the next command's
                // reset.
                if (isResponse) {
                    //Set the timeout time
                    long end = System.currentTimeMillis() + 3000;

                    // Waits up to 3000 ms for the event thread; no node data is extracted from the
                    // reply here.
                    while (System.currentTimeMillis() < end) {
                        if (dataBuff.length() > 0)
                            break;
                    }
                    String reply = dataBuff;

                    //Save packets only testing
                    if (SystemEnv.IS_TEST_MODE) {
                        SaveEvent.saveData("Command:" + command + "-----Return value:" + reply);
                    }

                    //use CRC validation
                    if (useCRC) {
                        if (CRCUtil.checkCRC(reply)) {
                            reply = reply.substring(0, reply.length() - 2);
                        } else {
                            reply = "";
                        }
                    }

                    //use check sum validation
                    if (useCheckSum) {
                        if (CheckSumUtil.doValidate(reply)) {
                            reply = reply.substring(0, reply.length() - 1);
                        } else {
                            reply = "";
                        }
                    }//end use check sum

                    return reply;
                } else
                    return null;
            } catch (IOException e) {
                // An IOException from writing or flushing is recorded as a timeout in test mode
                // and replaced by a new one with a timeout message, dropping the original.
                if (SystemEnv.IS_TEST_MODE) {
                    SaveEvent.saveData("Command:" + command + "-----Exception: Receive time out!");
                }
                throw new IOException("reveice overtime");
            }
        }
    }

    /**
     * Close the serial port
     */
    @Override
    public synchronized void close() {
        // Holding the static lock makes close wait for a command in progress on any instance to
        // finish.
        synchronized (lock) {
            if (output != null) {
                try {
                    output.flush();
                    output.close();
                } catch (IOException e) {
                }
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
            if (serialPort != null) {
                try {
                    // Notifications are turned off and the listener removed before the port is
                    // closed, with a 10 ms sleep in between; every error in close is ignored.
                    serialPort.notifyOnDataAvailable(false);
                    serialPort.notifyOnCTS(false);
                    serialPort.notifyOnDSR(false);
                    serialPort.removeEventListener();
                    Thread.sleep(10);
                    serialPort.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Implements the SerialPortEventListener interface
     * Available data in the buffer serial port
     */
    public void serialEvent(SerialPortEvent evt) {
        switch (evt.getEventType()) {

            // Runs on the port's event thread. Reads until '\r' or a negative read, so one event
            // yields one line and bytes after the '\r' stay in the stream for a later event. The
            // result replaces dataBuff even when empty, and any error sets it to empty.
            case SerialPortEvent.DATA_AVAILABLE:
                StringBuilder sb = new StringBuilder();
                try {
                    int ch;
                    while ((ch = input.read()) >= 0) {
                        if (ch != '\r')
                            sb.append((char) ch);
                        else
                            break;
                    }
                    dataBuff = sb.toString();
                } catch (Exception e) {
                    dataBuff = "";
                    e.printStackTrace();
                }
                break;
            // Besides DATA_AVAILABLE, the constructor enables only CTS and DSR notifications; each
            // other listed type just prints a line.
            case SerialPortEvent.OUTPUT_BUFFER_EMPTY:
                System.out.println("OUTPUT_BUFFER_EMPTY event occured.");
                break;
            case SerialPortEvent.CTS:
                System.out.println("CTS event occured.");
                break;
            case SerialPortEvent.DSR:
                System.out.println("DSR event occured.");
                break;
            case SerialPortEvent.RI:
                System.out.println("RI event occured.");
                break;
            case SerialPortEvent.CD:
                System.out.println("CD event occured.");
                break;
            case SerialPortEvent.OE:
                System.out.println("OE event occured.");
                break;
            case SerialPortEvent.PE:
                System.out.println("PE event occured.");
                break;
            case SerialPortEvent.FE:
                System.out.println("FE event occured.");
                break;
            case SerialPortEvent.BI:
                System.out.println("BI event occured.");
                break;
            default:
                break;
        }

    }

    /**
     * @return the port name
     */
    @Override
    public String getDeviceName() {
        String portName = this.portId.getName();
        // Same short-name rule as SerialPortHandler: text after the last '/', only when that slash
        // is past position 0.
        int index = portName.lastIndexOf("/");
        if (index > 0) {
            portName = portName.substring(index + 1, portName.length());
        }
        return portName;
    }

    // Check Cyclic Redundancy is set
    @Override
    public void setCrcCheck(boolean crcCheck) {
        this.useCRC = crcCheck;
    }

    // Check and set
    @Override
    public void setCheckSum(boolean checkSum) {
        this.useCheckSum = checkSum;
    }

    // Class to send a command and receive the return value
    @Override
    public String excuteSetCommand(String command, boolean isResponse)
            throws IOException {

        return null;
    }

}
