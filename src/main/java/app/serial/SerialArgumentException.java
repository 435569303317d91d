/*
 * IllegalArgumentException subtype for serialization argument errors, with message-only and
 * message-with-cause constructors.
 */
package app.serial;

public class SerialArgumentException extends IllegalArgumentException {
    public SerialArgumentException(String message) {
        super(message);
    }

    public SerialArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
