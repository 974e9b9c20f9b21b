/*
 * Stand-in for the native USB driver library on macOS (package usb) and for the OS shutdown it
 * offers. It serves the same simulated devices as USBCommEx and, like it, only logs shutdown,
 * suspend and beep requests: it never shuts down or suspends this machine.
 */
package usb;

public class MacUSBRemote extends USBCommEx {
}
