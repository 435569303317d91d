/*
 * Rebuilds a FilesystemObserver from a parcel. It reads up to five fields by id, three ints and
 * two booleans, and passes them to the constructor in id order.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.SafeParcelReader;

public final class ServiceConfigCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.A(parcel);
        // Absent fields keep these defaults of 0 or false. For example, a parcel holding only id 3
        // yields FilesystemObserver(0, false, thatFlag, 0, 0).
        int firstInt = 0;
        boolean firstFlag = false;
        boolean secondFlag = false;
        int secondInt = 0;
        int thirdInt = 0;
        // Fields are read by id; unknown ids are skipped.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.s(parcel);
            int fieldId = SafeParcelReader.m(header);
            // Ids 1, 4 and 5 fill the int variables and ids 2 and 3 the boolean ones. A repeated
            // id overwrites the earlier value, and any other id is skipped.
            if (fieldId != 1) {
                if (fieldId != 2) {
                    if (fieldId != 3) {
                        if (fieldId != 4) {
                            if (fieldId != 5) {
                                SafeParcelReader.z(parcel, header);
                            } else {
                                thirdInt = SafeParcelReader.u(parcel, header);
                            }
                        } else {
                            secondInt = SafeParcelReader.u(parcel, header);
                        }
                    } else {
                        secondFlag = SafeParcelReader.n(parcel, header);
                    }
                } else {
                    firstFlag = SafeParcelReader.n(parcel, header);
                }
            } else {
                firstInt = SafeParcelReader.u(parcel, header);
            }
        }
        SafeParcelReader.l(parcel, end);
        return new FilesystemObserver(firstInt, firstFlag, secondFlag, secondInt, thirdInt);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of the requested size with every slot null.
        return new FilesystemObserver[size];
    }
}
