// Stands in for the store's in-app billing service (the AIDL service behind billing.InAppBillingService,
// com.android.vending.billing.IInAppBillingService). It answers as a store where nothing was paid:
// billing is supported, there are no products to sell and the purchase lists are empty. A buy request
// is refused (no buy intent), or, made with a Context, gets the store's purchase screen: an intent nothing
// answers, so nothing is paid unless a test answers it. Only a test's own call to recordPurchase() puts a
// purchase on the lists; consumePurchase() removes it again. Bind it in a Robolectric test with
// ShadowApplication.setComponentNameAndServiceForBindServiceForIntent(...).
package stubs.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import billing.InAppBillingService;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class StandInBillingService extends InAppBillingService.Stub {
    public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Purchase JSON by token, with its signature; filled only by recordPurchase. */
    private final Map<String, String[]> purchases = new LinkedHashMap<>();

    /** The store's purchase screen; with none, buy requests are refused. */
    public static final String ACTION_BUY = "stubs.billing.BUY";

    private final Context context;

    public StandInBillingService() {
        this(null);
    }

    public StandInBillingService(Context context) {
        this.context = context;
        // Lets InAppBillingService.Stub.asInterface hand this object back without marshalling.
        attachInterface(this, DESCRIPTOR);
    }

    /** For tests only: records a purchase as the store would report it. */
    public synchronized void recordPurchase(String purchaseJson, String signature) {
        try {
            String token = new JSONObject(purchaseJson).optString("purchaseToken");
            purchases.put(token, new String[] {purchaseJson, signature});
        } catch (JSONException e) {
            throw new IllegalArgumentException("purchase JSON expected", e);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public Bundle isBillingSupported(int apiVersion) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        return result;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle bundle) {
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", new ArrayList<>());
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String extraData) {
        Bundle result = new Bundle();
        if (context == null) {
            // No payment can be made here, so no buy intent is handed out.
            result.putInt("RESPONSE_CODE", RESULT_USER_CANCELED);
            return result;
        }
        Intent buy = new Intent(ACTION_BUY).putExtra("sku", sku).putExtra("developerPayload", extraData);
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, buy, PendingIntent.FLAG_IMMUTABLE));
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        return purchaseList();
    }

    @Override
    public synchronized Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, String extraData) {
        return purchaseList();
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return purchases.remove(purchaseToken) != null ? RESULT_OK : RESULT_ITEM_NOT_OWNED;
    }

    private Bundle purchaseList() {
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        ArrayList<String> skus = new ArrayList<>();
        for (Iterator<String[]> it = purchases.values().iterator(); it.hasNext(); ) {
            String[] entry = it.next();
            data.add(entry[0]);
            signatures.add(entry[1]);
            try {
                skus.add(new JSONObject(entry[0]).optString("productId"));
            } catch (JSONException e) {
                skus.add("");
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }
}
