package cn.com.selberel.console;

/**
 * Held by LinuxConsoleTray; no caller reads anything from it.
 */
public class DisplayItems {
}
