/*
 * Rebuilds a ConnectionInfo from a parcel. It scans field headers until the end position, assigns
 * each known id to its local variable, and passes the four values to the constructor.
 */
package app.client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import common.Feature;

import safeparcel.SafeParcelReader;

public final class ConnectionInfoCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        // Fields that are absent keep these defaults, so a parcel with no fields yields
        // ConnectionInfo(null, null, 0, null).
        Bundle bundle = null;
        Account account = null;
        int version = 0;
        Feature[] features = null;
        // Fields are read by id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.s(parcel);
            // Ids 1 to 4 map to extras, features, version and account, matching writeToParcel. A
            // repeated id overwrites the earlier value.
            int fieldId = SafeParcelReader.m(header);
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            SafeParcelReader.z(parcel, header);
                        } else {
                            account = (Account) SafeParcelReader.f(parcel, header, Account.CREATOR);
                        }
                    } else {
                        version = SafeParcelReader.u(parcel, header);
                    }
                } else {
                    features = (Feature[]) SafeParcelReader.j(parcel, header, Feature.CREATOR);
                }
            } else {
                bundle = SafeParcelReader.a(parcel, header);
            }
        }
        SafeParcelReader.l(parcel, end);
        return new ConnectionInfo(bundle, features, version, account);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size with every slot null, as Parcelable.Creator
        // requires.
        return new ConnectionInfo[size];
    }
}
