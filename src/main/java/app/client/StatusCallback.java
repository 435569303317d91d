/*
 * Handles the outcome of a client status call. Success reports ConnectionResult.A, and failure
 * either marks the service unavailable or reports and forwards the error.
 */
package app.client;

import android.os.Bundle;

import common.ConnectionResult;

import java.util.Objects;

public final class StatusCallback extends AbstractCallback {
    public final GameDisc client;

    public StatusCallback(GameDisc client, int code, Bundle bundle) {
        super(client, code, bundle);
        this.client = (GameDisc) Objects.requireNonNull(client);
    }

    @Override
    public final boolean handleSuccess() {
        this.client.resultCallbacks.reportResult(ConnectionResult.A);
        return true;
    }

    @Override
    public final void handleFailure(ConnectionResult connectionResult) {
        GameDisc gameDisc = this.client;
        // When sign-in is required and fallback is enabled, a failure becomes code 16 and the
        // given result is not reported.
        if (gameDisc.requiresSignIn() && gameDisc.isFallbackEnabled()) {
            gameDisc.onServiceUnavailable(16);
            return;
        }
        gameDisc.resultCallbacks.reportResult(connectionResult);
        gameDisc.onConnectionFailed(connectionResult);
    }
}
