/*
 * Checked exception with no message or fields; only its type carries meaning.
 */
package app.launch2;

public final class TrustedTimeException extends java.lang.Exception { }
