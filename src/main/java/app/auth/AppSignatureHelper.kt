package app.auth

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Arrays
import timber.log.Timber

/**
 * This class is helpful to find out the hash string which is to be send in the
 * SMS for SMS Auto extraction feature.
 */
class AppSignatureHelper(context: Context) : ContextWrapper(context) {
    /**
     * Returns one hash per signing signature; the list is empty if the signatures are null or any
     * exception is thrown.
     */
    fun getAppSignatures(): ArrayList<String> {
        val appCodes: ArrayList<String> = ArrayList()
        try {
            val packageName = packageName
            val packageManager = packageManager
            val signatures =
                packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
            signatures?.forEach { signature ->
                buildHash(packageName, signature.toCharsString())?.let { hash ->
                    appCodes.add(java.lang.String.format("%s", hash))
                }
            }
        } catch (e: Exception) {
            // Any failure is logged at debug level only and the caller sees an empty list.
            Timber.tag(TAG).d(e, "Package not found")
        }
        return appCodes
    }

    /**
     * All these steps are involved in creating a hash string
     * 1. We make use of android.content.pm.PackageManager.PackageInfo to
     *    retrieve the signature for an application
     * 2. In this step we create a byte array of the packagename plus signature
     * 3. Compute a SHA-256 hash on the byte array
     * 4. Encode the truncated hash with base64 encoding
     * 5. Strip the String to 11 characters
     */
    companion object {
        val TAG: String = AppSignatureHelper::class.java.simpleName
        private const val HASH_LENGTH = 8

        /**
         * Returns null only if SHA-256 is unavailable; the hash depends on the exact package name,
         * a single space and the signature text.
         */
        private fun buildHash(packageName: String, signature: String): String? {
            val appInfo = "$packageName $signature"
            try {
                val messageDigest: MessageDigest = MessageDigest.getInstance("SHA-256")
                messageDigest.update(appInfo.toByteArray(StandardCharsets.UTF_8))
                var hashSignature: ByteArray = messageDigest.digest()

                // Keep the first HASH_LENGTH + 1 bytes
                hashSignature = Arrays.copyOfRange(hashSignature, 0, HASH_LENGTH + 1)
                // Nine bytes are 72 bits, which encode to exactly 12 Base64 characters, so no
                // padding is produced and no line break is added.
                var base64Hash = Base64.encodeToString(
                    hashSignature, Base64.NO_PADDING or Base64.NO_WRAP
                )
                // Drops the last of the 12 characters to leave 11; this cannot go out of range
                // while 9 bytes are encoded.
                base64Hash = base64Hash.substring(0, 11)

                return base64Hash
            } catch (e: NoSuchAlgorithmException) {
                Timber.tag(TAG).d(e, "No Such Algorithm Exception")
            }
            return null
        }
    }
}
