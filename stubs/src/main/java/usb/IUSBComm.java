/*
 * Stand-in for the native USB driver library (package usb) that talks to USB UPS devices.
 * The implementations here serve simulated devices; see USBCommEx.
 */
package usb;

/**
 * Access to the UPS devices on USB, each known by an id.
 */
public interface IUSBComm {

	/**
	 * The ids of the devices present, joined by "#"; "" when there are none.
	 */
	String findUSBDevices();

	/**
	 * Sends one command (ending in CR) to a device and returns its reply; never null, "" when
	 * there is no reply.
	 */
	String sendCommand(String usbId, String command);

	void closeUSBPort(String usbId);
}
