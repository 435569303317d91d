/*
 * Holds the extras, features, version and account passed to PostInitCallback, and writes them as
 * parcel fields 1 to 4 for ConnectionInfoCreator to read back by id.
 */
package app.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelable;
import safeparcel.SafeParcelWriter;

import common.Feature;

public final class ConnectionInfo extends SafeParcelable {

    /**
     * Parcelable looks up this public static CREATOR to rebuild instances.
     */
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();
    public int version;
    public Feature[] features;
    public Bundle extras;
    public Account account;

    public ConnectionInfo(Bundle bundle, Feature[] features, int version, Account account) {
        this.extras = bundle;
        this.features = features;
        this.version = version;
        this.account = account;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // These field ids must stay in step with ConnectionInfoCreator, which assigns values by
        // id.
        int start = SafeParcelWriter.a(parcel);
        SafeParcelWriter.e(parcel, 1, this.extras, false);
        SafeParcelWriter.v(parcel, 2, this.features, flags, false);
        SafeParcelWriter.l(parcel, 3, this.version);
        SafeParcelWriter.r(parcel, 4, this.account, flags, false);
        SafeParcelWriter.b(parcel, start);
    }
}
