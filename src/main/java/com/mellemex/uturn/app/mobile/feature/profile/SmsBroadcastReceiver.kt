/*
 * Receives SMS Retriever broadcasts and hands the message text of a successful retrieval to a
 * listener that the owning code sets.
 */
package com.mellemex.uturn.app.mobile.feature.profile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SmsBroadcastReceiver : BroadcastReceiver() {
    /**
     * Set by the owner before a broadcast arrives; while it is null, a received message is
     * dropped.
     */
    var smsListener: ((String) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        if(SmsRetriever.SMS_RETRIEVED_ACTION == intent?.action) {
            val status = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as? Status
            val statusVal = status?.statusCode
            // Any other status code ends here without calling the listener.
            if(statusVal == CommonStatusCodes.SUCCESS) {
                val smsMessage: String? = intent.extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                smsMessage?.let {
                    smsListener?.invoke(it)
                }
            }
        }
    }
}
