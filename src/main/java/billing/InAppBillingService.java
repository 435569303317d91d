/*
 * Binder interface for a billing service identified by a descriptor string. Stub.asInterface picks
 * either an implementation in the same process or a Proxy that marshals calls into Parcels. Each
 * Proxy method writes the interface token and its arguments in a fixed order, calls transact with
 * a per-method code and reads back any remote exception. Where a method returns a Bundle, it then
 * reads an int flag and unparcels the Bundle only when that flag is nonzero. When transact returns
 * false and a static defaultImpl is set, the call goes to defaultImpl instead, and both Parcels
 * are recycled in finally.
 */
package billing;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InAppBillingService extends IInterface {

    Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, String extraData) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String extraData) throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) throws RemoteException;

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle bundle) throws RemoteException;

    Bundle isBillingSupported(int apiVersion) throws RemoteException;


    public abstract class Stub extends Binder implements InAppBillingService {

        /**
         * Returns Proxy.defaultImpl, which stays null unless something assigns it. Proxy methods
         * fall back to it only when transact returns false.
         */
        public static InAppBillingService getDefaultImpl() {
            return Proxy.defaultImpl;
        }


        public static InAppBillingService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // queryLocalInterface finds an implementation registered in this process under the
            // descriptor. If there is none, or it has the wrong type, calls go across the binder
            // through a new Proxy.
            IInterface iInterface = binder.queryLocalInterface("com.android.vending.billing.IInAppBillingService");
            if (iInterface == null || !(iInterface instanceof InAppBillingService)) {
                return new Proxy(binder);
            }
            return (InAppBillingService) iInterface;
        }


        public static class Proxy implements InAppBillingService {
            /**
             * The remote binder that every transact call goes through and that asBinder exposes.
             */
            public IBinder remote;

            /**
             * Static and shared by every Proxy; while it is null, a false transact still falls
             * through to reading the reply.
             */
            public static InAppBillingService defaultImpl;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, String extraData) throws RemoteException {
                Bundle bundle = null;
                // Both Parcels come from the system pool and must be recycled, which the finally
                // block does.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();



                try {
                    // The argument order must match what the remote side reads: token, apiVersion,
                    // packageName, type, continuationToken, extraData.
                    data.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                    data.writeInt(apiVersion);
                    data.writeString(packageName);
                    data.writeString(type);
                    data.writeString(continuationToken);
                    data.writeString(extraData);
                    // Code 6 selects this method. The reply is read when transact succeeds or when
                    // there is no default to forward to.
                    if (this.remote.transact(6, data, reply, 0) || Stub.getDefaultImpl() == null) {
                            // readException rethrows any exception the remote side wrote, before
                            // any result is read.
                            reply.readException();

                            int resultFlag = reply.readInt();
                            // The remote writes 0 for a null Bundle, or a nonzero flag followed by
                            // the Bundle. For example, flag 1 unparcels the Bundle and flag 0
                            // returns null.
                            if (resultFlag != 0) {
                                bundle = Bundle.CREATOR.createFromParcel(reply);
                            }
                            return bundle;

                    }
                    return getDefaultImpl().getPurchaseHistory(apiVersion, packageName, type, continuationToken, extraData);
                }finally {
                    // Recycling in finally returns both Parcels to the pool even when
                    // readException throws or the default implementation answers.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String googleModel, String itemType, String extraData) throws RemoteException {
                Bundle bundle = null;
                Parcel opts = Parcel.obtain();
                Parcel binder = Parcel.obtain();
                try {
                    opts.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                    opts.writeInt(apiVersion);
                    opts.writeString(packageName);
                    opts.writeString(googleModel);
                    opts.writeString(itemType);
                    opts.writeString(extraData);
                    // Code 3. The default is tried only when transact fails; otherwise execution
                    // falls through to read the reply.
                    if (!this.remote.transact(3, opts, binder, 0)) {
                        if (Stub.getDefaultImpl() != null) {
                            return getDefaultImpl().getBuyIntent(apiVersion, packageName, googleModel, itemType, extraData);
                        }
                    }

                    binder.readException();
                    int resultFlag = binder.readInt();
                    if (resultFlag != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(binder);
                    }
                    return bundle;
                } finally {
                    binder.recycle();
                    opts.recycle();

                }
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String googleModel) throws RemoteException {
                int value;
                Parcel opts = Parcel.obtain();
                Parcel binder = Parcel.obtain();
                try {
                    opts.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                    opts.writeInt(apiVersion);
                    opts.writeString(packageName);
                    opts.writeString(googleModel);
                    // Code 1. The result is a plain int read straight after the exception check,
                    // with no presence flag.
                    if (!this.remote.transact(1, opts, binder, 0) && Stub.getDefaultImpl() != null) {

                        value = getDefaultImpl().consumePurchase(apiVersion, packageName, googleModel);
                        return value;
                    }
                    binder.readException();
                    value = binder.readInt();
                    return value;
                } finally {
                    binder.recycle();
                    opts.recycle();

                }
            }

            @Override
            public IBinder asBinder() {
                // Returns the wrapped remote binder rather than a local object.
                return this.remote;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String googleModel, String itemType) throws RemoteException {
                Bundle bundle = null;
                Parcel opts = Parcel.obtain();
                Parcel binder = Parcel.obtain();
                try {
                    opts.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                    opts.writeInt(apiVersion);
                    opts.writeString(packageName);
                    opts.writeString(googleModel);
                    opts.writeString(itemType);
                    // Code 4, with the same flag-then-Bundle reply layout as getPurchaseHistory.
                    if (!this.remote.transact(4, opts, binder, 0) && Stub.getDefaultImpl() != null) {
                        return getDefaultImpl().getPurchases(apiVersion, packageName, googleModel, itemType);

                    }
                    binder.readException();
                    int resultFlag = binder.readInt();
                    if (resultFlag != 0) {
                            bundle = Bundle.CREATOR.createFromParcel(binder);
                    }
                    return bundle;
                } finally {
                    binder.recycle();
                    opts.recycle();

                }
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String googleModel, Bundle skuTypeList) throws RemoteException {
                Bundle bundle = null;
                Parcel opts = Parcel.obtain();
                Parcel binder = Parcel.obtain();
                try {
                    opts.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                    opts.writeInt(apiVersion);
                    opts.writeString(packageName);
                    opts.writeString(googleModel);
                    // Writes 1 followed by the Bundle, or 0 alone for null, so the remote can tell
                    // a missing bundle from an empty one.
                    if (skuTypeList != null) {
                        opts.writeInt(1);
                        skuTypeList.writeToParcel(opts, 0);
                    } else {
                        opts.writeInt(0);
                    }
                    // Code 2. On fallback, the original skuTypeList is passed through unchanged.
                    if (!this.remote.transact(2, opts, binder, 0) && Stub.getDefaultImpl() != null) {
                        return getDefaultImpl().getSkuDetails(apiVersion, packageName, googleModel, skuTypeList);
                    }
                    binder.readException();
                    int resultFlag = binder.readInt();
                    if (resultFlag != 0) {
                         bundle = Bundle.CREATOR.createFromParcel(binder);
                    }
                    return bundle;
                } finally {
                    binder.recycle();
                    opts.recycle();

                }
            }

            @Override
            public Bundle isBillingSupported(int apiVersion) throws RemoteException {
                Bundle bundle = null;
                Parcel opts = Parcel.obtain();
                Parcel binder = Parcel.obtain();
                try {
                    opts.writeInterfaceToken("com.android.vending.billing.IInAppBillingService");
                    opts.writeInt(apiVersion);
                    // Code 7; only apiVersion follows the token.
                    if (!this.remote.transact(7, opts, binder, 0) && Stub.getDefaultImpl() != null) {
                        return getDefaultImpl().isBillingSupported(apiVersion);
                    }
                    binder.readException();
                    int resultFlag = binder.readInt();
                    if (resultFlag != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(binder);
                    }
                    return bundle;
                } finally {
                    binder.recycle();
                    opts.recycle();

                }
            }


        }
    }
}
