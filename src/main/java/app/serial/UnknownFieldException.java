/*
 * Signals a field with no known mapping; the int constructor builds the message, so index 3 gives
 * "An unknown field for index 3".
 */
package app.serial;

public final class UnknownFieldException extends SerialArgumentException {
    public UnknownFieldException(String message) {
        super(message);
    }

    public UnknownFieldException(int index) {
        this("An unknown field for index " + index);
    }
}
