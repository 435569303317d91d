// Stand-in for the device's "AndroidKeyStore" security provider (keys held by the platform's key
// store service, absent on the JVM host). Keys are made by the JDK's own generators and kept in
// this process's memory under their aliases; install() registers the provider where the platform
// has none (Robolectric).
package keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

object LocalKeyStoreProvider : Provider("AndroidKeyStore", "1.0", "in-process key store") {
    private val storedKeys = ConcurrentHashMap<String, Key>()

    init {
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
        put("KeyGenerator.HmacSHA256", HmacGenerator::class.java.name)
    }

    @JvmStatic
    fun install() {
        if (Security.getProvider(name) == null) Security.addProvider(this)
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = storedKeys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = if (storedKeys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            storedKeys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) { storedKeys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(storedKeys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = storedKeys.containsKey(alias)
        override fun engineSize(): Int = storedKeys.size
        override fun engineIsKeyEntry(alias: String): Boolean = storedKeys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    /** Generates with the JDK's generator and stores the key under the spec's alias. */
    abstract class AliasGenerator(private val algorithm: String) : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 0

        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) { size = keysize }
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            size = spec.keySize
        }

        override fun engineGenerateKey(): SecretKey {
            val generator = KeyGenerator.getInstance(algorithm, "SunJCE")
            if (size > 0) generator.init(size)
            return generator.generateKey().also { key -> alias?.let { storedKeys[it] = key } }
        }
    }

    class AesGenerator : AliasGenerator("AES")
    class HmacGenerator : AliasGenerator("HmacSHA256")
}
