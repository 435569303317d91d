/*
 * An IOException that carries an HTTP status code, has the message "HTTP <code>", and can report
 * whether the failure is worth retrying.
 */
package app.selletra;

import java.io.IOException;

public final class HttpStatusException extends IOException {
    public final int statusCode;

    public HttpStatusException(int statusCode) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
    }

    public final int getStatusCode() {
        return this.statusCode;
    }

    public final boolean isRetryable() {
        int code = this.statusCode;
        // True for 408, 425, 429 and for 500 through 599; for example, 503 gives true and 404
        // gives false.
        return code == 408 || code == 425 || code == 429 || (500 <= code && code < 600);
    }
}
