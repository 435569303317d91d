/*
 * Wraps a Status in a ResolvableApiException when status.G() is true, and in a plain ApiException
 * otherwise.
 */
package app.client;

import com.google.android.gms.common.api.Status;

import api.ApiException;
import api.ResolvableApiException;

public abstract class StatusConverter {
    public static ApiException fromStatus(Status status) {
        if (status.G()) {
            return new ResolvableApiException(status);
        }
        return new ApiException(status);
    }
}
