package app.playtime2

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

/**
 * The playtime database's keys: an AES/GCM key for the payloads and an HMAC key for the row
 * lookup hashes, both kept in the platform key store under fixed aliases.
 * A payload is stored as [IV length][IV][ciphertext and tag]; the associated data binds it to its row.
 */
internal class AesGcmKeyVault {

    private val keyStore = KeyStore.getInstance(KEY_STORE).apply { load(null) }
    private val cipherKey: SecretKey = keyFor(
        CIPHER_ALIAS,
        KeyProperties.KEY_ALGORITHM_AES,
        KeyGenParameterSpec.Builder(CIPHER_ALIAS, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .build(),
    )
    private val lookupKey: SecretKey = keyFor(
        LOOKUP_ALIAS,
        KeyProperties.KEY_ALGORITHM_HMAC_SHA256,
        KeyGenParameterSpec.Builder(LOOKUP_ALIAS, KeyProperties.PURPOSE_SIGN).build(),
    )

    private fun keyFor(alias: String, algorithm: String, spec: KeyGenParameterSpec): SecretKey {
        (keyStore.getKey(alias, null) as? SecretKey)?.let { return it }
        return KeyGenerator.getInstance(algorithm, KEY_STORE).run {
            init(spec)
            generateKey()
        }
    }

    fun encrypt(plaintext: ByteArray, associatedData: String): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, cipherKey)
        cipher.updateAAD(associatedData.toByteArray(Charsets.UTF_8))
        val iv = cipher.iv
        return byteArrayOf(iv.size.toByte()) + iv + cipher.doFinal(plaintext)
    }

    fun decrypt(encoded: ByteArray, associatedData: String): ByteArray {
        val ivLength = encoded[0].toInt()
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, cipherKey, GCMParameterSpec(TAG_BITS, encoded, 1, ivLength))
        cipher.updateAAD(associatedData.toByteArray(Charsets.UTF_8))
        return cipher.doFinal(encoded, 1 + ivLength, encoded.size - 1 - ivLength)
    }

    fun lookupHash(value: String): String {
        val mac = Mac.getInstance(KeyProperties.KEY_ALGORITHM_HMAC_SHA256)
        mac.init(lookupKey)
        return mac.doFinal(value.toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
    }

    private companion object {
        const val KEY_STORE = "AndroidKeyStore"
        const val CIPHER_ALIAS = "uturn_playtime_cipher"
        const val LOOKUP_ALIAS = "uturn_playtime_lookup"
        const val TRANSFORMATION = "AES/GCM/NoPadding"
        const val TAG_BITS = 128
    }
}
