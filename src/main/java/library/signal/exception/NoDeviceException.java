/*
 * Unchecked exception with no message or fields beyond those RuntimeException provides.
 */
package library.signal.exception;

public class NoDeviceException extends RuntimeException {
}
