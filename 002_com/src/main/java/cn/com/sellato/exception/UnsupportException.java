package cn.com.sellato.exception;

/**
 * Declared by device controls that a protocol does not support.
 */
public class UnsupportException extends Exception {
}
