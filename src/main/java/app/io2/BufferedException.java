/*
 * An unchecked exception that carries a growing text buffer of context lines next to its message.
 * Lines are added through appendMessage or wrap, and printDetails and both printStackTrace methods
 * print that buffer after the message or trace. Wrapping another instance of this class starts
 * from a copy of its buffer.
 */
package app.io2;

import java.io.PrintStream;
import java.io.PrintWriter;

public class BufferedException extends RuntimeException {
    public StringBuffer buffer;

    public BufferedException(Throwable cause) {
        this(null, cause);
    }

    public BufferedException(String str) {
        this(str, null);
    }

    public BufferedException(String str, Throwable cause) {
        // The message is str if given, else the cause's message, else null; e.g. new
        // BufferedException(new IOException("x")) has message "x".
        super(str == null ? cause == null ? null : cause.getMessage() : str, cause);
        String initValue;
        if (cause instanceof BufferedException) {
            initValue = ((BufferedException) cause).buffer.toString();
            buffer = new StringBuffer(initValue.length() + 200);
            buffer.append(initValue);
        } else {
            buffer = new StringBuffer(200);
        }
    }

    public void appendMessage(String str) {
        if (str == null) {
            throw new NullPointerException("str == null");
        }
        buffer.append(str);
        if (!str.endsWith("\n")) {
            buffer.append('\n');
        }
    }

    public String getText() {
        return buffer.toString();
    }

    public void printDetails(PrintStream out) {
        out.println(getMessage());
        out.print(buffer);
    }

    @Override
    public void printStackTrace(PrintStream out) {
        super.printStackTrace(out);
        out.println(buffer);
    }

    @Override
    public void printStackTrace(PrintWriter out) {
        super.printStackTrace(out);
        out.println(buffer);
    }

    public static BufferedException wrap(Throwable ex, String str) {
        // An existing instance is returned as is with str appended, so repeated wraps build up one
        // buffer instead of nesting.
        BufferedException bufEx = (ex instanceof BufferedException) ? (BufferedException) ex : new BufferedException(ex);

        bufEx.appendMessage(str);
        return bufEx;
    }
}
