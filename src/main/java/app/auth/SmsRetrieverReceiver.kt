/*
 * Receives SMS Retriever broadcasts and hands the result to one registered listener. On success it
 * pulls a five-digit code from the message text, on timeout it reports null, and any other status
 * is only logged. setListener must be called before a broadcast arrives, or the result is dropped.
 */
package app.auth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import timber.log.Timber

/**
 * This class is used to extract the OTP - on Receiver Side.
 */
class SmsRetrieverReceiver : BroadcastReceiver() {

    fun interface OtpListener {
        fun onOtpReceived(otp: String?)
    }

    private var listener: OtpListener? = null

    fun setListener(listener: OtpListener) {
        this.listener = listener
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // Returns early for any other broadcast, including a null intent.
        if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return

        val extras = intent.extras
        val status = extras?.get(SmsRetriever.EXTRA_STATUS) as? Status

        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val otp = extras?.getString(SmsRetriever.EXTRA_SMS_MESSAGE)
                listener?.onOtpReceived(extractOtp(otp))
            }
            // Null tells the listener that no code came, which is the same signal as a message
            // with no five-digit match.
            CommonStatusCodes.TIMEOUT -> {
                listener?.onOtpReceived(null)
            }
            else -> {
                // Unknown status code
                Timber.e("SmsRetriever: Unknown status code: ${status?.statusCode}")
            }
        }
    }

    /**
     * Extracts the first 5-digit code from the message.
     */
    private fun extractOtp(msg: String?): String? {
        return msg?.let { Regex("\\b\\d{5}\\b").find(it)?.value }
    }
}
