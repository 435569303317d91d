package billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the store's billing service reports it: the purchase JSON (INAPP_PURCHASE_DATA)
 * and its signature (INAPP_DATA_SIGNATURE).
 */
public final class Purchase {
    public final String orderId;
    public final String purchaseToken;
    public final String developerPayload;
    public final String packageName;
    public final int purchaseState;
    public final long purchaseTime;
    public final String productId;
    public final String originalJson;
    public final String signature;

    public Purchase(String originalJson, String signature) throws JSONException {
        JSONObject json = new JSONObject(originalJson);
        this.orderId = json.optString("orderId");
        this.purchaseToken = json.optString("purchaseToken");
        this.developerPayload = json.optString("developerPayload");
        this.packageName = json.optString("packageName");
        this.purchaseState = json.optInt("purchaseState");
        this.purchaseTime = json.optLong("purchaseTime");
        this.productId = json.optString("productId");
        this.originalJson = originalJson;
        this.signature = signature == null ? "" : signature;
    }
}
