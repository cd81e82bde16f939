/*
 * Encrypts typed values and keeps them as Base64 strings in a private SharedPreferences file,
 * using a key held in the Android keystore under one alias. The constructor creates the key: an
 * AES-GCM key first, then an RSA key pair if the AES parameters are rejected, and otherwise a flag
 * that stores values unencrypted. The UseRSA and UseNone flags, kept in the same preferences as
 * the data, pick the cipher path on every encrypt and decrypt call. save turns a value into bytes
 * by its runtime type, and get must be given the matching class to rebuild it. A decryption
 * failure wipes the whole store and the keystore entry.
 */
package com.torsavio.util.util

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import com.google.gson.Gson
import java.security.InvalidAlgorithmParameterException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.SecureRandom
import java.security.spec.AlgorithmParameterSpec
import java.util.Date
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.GCMParameterSpec
import org.json.JSONArray
import org.json.JSONObject

class SecureStore(keyStoreName: String, context: Context) {
    /**
     * Cache of the single IV persisted under alias + "iv", filled lazily by getIV and reset by
     * clearStore; only the fallback path in decryptAES reads it.
     */
    private var _iv: ByteArray? = null

    //Holds the encrypted values, the IV and the key type flags
    private val secureSharedPreferences =
        context.getSharedPreferences("${keyStoreName}SharedPreferences", Context.MODE_PRIVATE)

    //Keystore
    private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }

    //Alias of the key in the Android keystore
    private val alias: String = "${keyStoreName}SecureStore"

    private val gson = Gson()

    /**
     * Length in bytes of each AES IV, which is also the length of the prefix on AES ciphertexts;
     * getGCMParameterSpec also derives the tag length from it as 12 * 8 = 96 bits.
     */
    private val IV_LENGTH = 12
    /**
     * Names of the boolean preference entries that record which cipher path createKey settled on.
     */
    private val UseRSA = "UseRSAKey"
    private val UseNone = "UseNone"

    init {
        //Creates the key if it has not already been created
        createKey(alias)
    }

    /**
     * Clears every stored value, both flags and the persisted IV, then removes the keystore entry;
     * because encrypt and decrypt call createKey first, the next use generates a fresh key and
     * tries AES again.
     */
    fun clearStore() {
        secureSharedPreferences.edit().clear().apply()
        _iv = null
        deleteKey(alias)
    }

    fun <T> save(key: String, value: T) {
        val byteData = when(value) {
            is Char -> encrypt(value.toString().toByteArray())
            is String -> encrypt(value.toByteArray())
            is Boolean -> encrypt(byteArrayOf(if (value) 1 else 0))
            is Byte -> encrypt(byteArrayOf(value))
            is Short -> encrypt(toBytes(value.toLong()))
            is Int -> encrypt(toBytes(value.toLong()))
            is Long -> encrypt(toBytes(value))
            is Float -> encrypt(toBytes(value.toDouble()))
            is Double -> encrypt(toBytes(value))
            is Date -> encrypt(toBytes(value.time))
            is JSONObject -> encrypt(gson.toJson(value).encodeToByteArray())
            is JSONArray -> encrypt(gson.toJson(value).encodeToByteArray())
            else -> encrypt(gson.toJson(value).encodeToByteArray())
        }

        //Stores the encrypted bytes in shared preferences under the specified key
        saveSharedPreferences(key, byteData)
    }

    /**
     * For primitives the class must be the javaPrimitiveType, for example
     * Int::class.javaPrimitiveType, or the lookup falls to the Gson branch. A missing key gives
     * null.
     */
    fun <T> get(key: String, type: Class<T>): T? {
        return when (type) {
            Char::class.javaPrimitiveType -> {
                getSharedPreferences(key)?.let {
                    // Only the first character of the decoded text is returned.
                    decrypt(it).toString(Charsets.UTF_8).toCharArray().get(0) as T
                }
            }
            String::class.java -> {
                getSharedPreferences(key)?.let {
                    decrypt(it).toString(Charsets.UTF_8) as T
                }
            }
            Boolean::class.javaPrimitiveType -> {
                getSharedPreferences(key)?.let {
                    (decrypt(it).get(0).toInt() != 0) as T
                }
            }
            Byte::class.javaPrimitiveType -> {
                getSharedPreferences(key)?.let {
                    decrypt(it).get(0) as T
                }
            }
            Short::class.javaPrimitiveType -> {
                getSharedPreferences(key)?.let {
                    // The stored 8-byte long is narrowed, so a saved Short of -5 reads back as the
                    // long -5 and then the short -5.
                    toLong(decrypt(it)).toShort() as T
                }
            }
            Int::class.javaPrimitiveType -> {
                getSharedPreferences(key)?.let {
                    toLong(decrypt(it)).toInt() as T
                }
            }
            Long::class.javaPrimitiveType -> {
                getSharedPreferences(key)?.let {
                    toLong(decrypt(it)) as T
                }
            }
            Float::class.javaPrimitiveType -> {
                getSharedPreferences(key)?.let {
                    toDouble(decrypt(it)).toFloat() as T
                }
            }
            Double::class.javaPrimitiveType -> {
                getSharedPreferences(key)?.let {
                    toDouble(decrypt(it)) as T
                }
            }
            Date::class.java -> {
                getSharedPreferences(key)?.let {
                    Date(toLong(decrypt(it))) as T
                }
            }
            else -> {
                // Here any exception, including the NullPointerException that decrypt throws after
                // wiping the store, becomes a null result; in the branches above it reaches the
                // caller.
                try {
                    getSharedPreferences(key)?.let {
                        gson.fromJson(decrypt(it).toString(Charsets.UTF_8), type)
                    }
                } catch (e: Exception) {
                    null
                }
            }
        }
    }

    fun delete(key: String) {
        deleteKeyFromSharedPreferences(key)
    }

    private fun createKey(alias: String) {
        // A key is made only when the alias is absent and the unencrypted flag is not set, so an
        // RSA pair or the UseNone flag, once created, is kept across instances.
        if (!keyStore.containsAlias(alias) && !secureSharedPreferences.getBoolean(UseNone,
                false)
        ) {
            tryCreateAES()
        }
    }

    /**
     * setRandomizedEncryptionRequired(false) lets encryptAES pass its own IV; without it the
     * keystore rejects caller-supplied IVs when encrypting.
     */
    private fun tryCreateAES() {
        try {
            val keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES)
            keyGenerator.init(
                KeyGenParameterSpec.Builder(
                    alias,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                    .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                    .setRandomizedEncryptionRequired(false)
                    .build()
            )
            keyGenerator.generateKey()
        } catch (invalidAlgorithm: InvalidAlgorithmParameterException) {
            // Only rejected key parameters lead to RSA; any other failure switches the store to
            // unencrypted values.
            tryCreateRSA()
        } catch (e: Exception) {
            createWithNoSecurity()
        }
    }

    /**
     * The pair encrypts each value directly in one PKCS#1 block, so a value must fit within one
     * RSA block.
     */
    private fun tryCreateRSA() {
        try {
            val keyGen = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
            val spec = KeyGenParameterSpec.Builder(
                alias,
                KeyProperties.PURPOSE_DECRYPT or KeyProperties.PURPOSE_ENCRYPT
            )
                .setBlockModes(KeyProperties.BLOCK_MODE_ECB)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                .build()

            keyGen.initialize(spec)
            keyGen.generateKeyPair()
            val editor = secureSharedPreferences.edit()
            editor.putBoolean(UseRSA, true)
            editor.apply()
        } catch (e: Exception) {
            createWithNoSecurity()
        }
    }

    /**
     * With this flag set, encrypt and decrypt return the bytes unchanged and createKey stops
     * trying to make a key.
     */
    private fun createWithNoSecurity() {
        val editor = secureSharedPreferences.edit()
        editor.putBoolean(UseNone, true)
        editor.apply()
    }

    /**
     * Lists the keystore aliases; an exception while reading them leaves the array empty or
     * partial.
     */
    private fun refreshKeys(): Array<String> {
        val keysList: MutableList<String> = ArrayList()
        try {
            val aliases = keyStore.aliases()
            while (aliases.hasMoreElements()) {
                keysList.add(aliases.nextElement())
            }
        } catch (e: Exception) { }
        return keysList.toTypedArray()
    }

    private fun encrypt(decryptedData: ByteArray): ByteArray {
        var result = decryptedData
        // createKey runs first so that a key removed by clearStore is recreated before it is used.
        createKey(alias)
        if (!secureSharedPreferences.getBoolean(UseNone, false)) {
            result = if (!secureSharedPreferences.getBoolean(UseRSA, false)) {
                encryptAES(decryptedData)
            } else {
                encryptRSA(decryptedData)
            }
        }
        return result
    }

    private fun encryptAES(decryptedData: ByteArray): ByteArray {
        val key = getKey(alias)
        val cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                + KeyProperties.BLOCK_MODE_GCM + "/"
                + KeyProperties.ENCRYPTION_PADDING_NONE)
        // Each value gets a fresh random IV, stored in front of its ciphertext, so no IV is used
        // twice under the key and decryption can rebuild the same parameters after a restart.
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        cipher.init(Cipher.ENCRYPT_MODE, key.secretKey, getGCMParameterSpec(iv))
        // Stored layout is the 12-byte IV followed by the GCM ciphertext with its tag.
        return iv + cipher.doFinal(decryptedData)
    }

    private fun encryptRSA(decryptedData: ByteArray): ByteArray {
        val keyPair = getAsymmetricKeyPair(alias)
        val cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_RSA + "/"
                    + KeyProperties.BLOCK_MODE_ECB + "/"
                    + KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1
        )
        cipher.init(Cipher.ENCRYPT_MODE, keyPair.public)
        return cipher.doFinal(decryptedData)
    }

    private fun decrypt(encryptedData: ByteArray): ByteArray {
        var result = encryptedData
        // Mirrors encrypt: the flags are read again on each call, so data keeps following whatever
        // path the flags name now.
        createKey(alias)
        if (!secureSharedPreferences.getBoolean(UseNone, false)) {
            result = if (!secureSharedPreferences.getBoolean(UseRSA, false)) {
                decryptAES(encryptedData)
            } else {
                decryptRSA(encryptedData)
            }
        }
        return result
    }

    private fun decryptAES(encryptedData: ByteArray): ByteArray {
        val key = getKey(alias)
        val cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_GCM + "/"
                    + KeyProperties.ENCRYPTION_PADDING_NONE
        )
        try {
            // The first attempt reads the leading 12 bytes as the IV and decrypts the remainder;
            // tag checking fails if the data does not have that layout.
            cipher.init(Cipher.DECRYPT_MODE, key.secretKey, getGCMParameterSpec(encryptedData, 0, IV_LENGTH))
            return cipher.doFinal(encryptedData, IV_LENGTH, encryptedData.size - IV_LENGTH)
        } catch (e: Exception) {
            try {
                // A value saved before each value had its own IV uses the one persisted IV.
                cipher.init(Cipher.DECRYPT_MODE, key.secretKey, getGCMParameterSpec(getIV()))
                return cipher.doFinal(encryptedData)
            } catch (e: Exception) {
                // When both attempts fail, all values and the key are removed before the exception
                // is thrown, so later reads of other keys return null.
                clearStore()
                throw NullPointerException()
            }
        }
    }

    private fun decryptRSA(encryptedData: ByteArray): ByteArray {
        val key = getAsymmetricKeyPair(alias)
        val cipher = Cipher.getInstance(
            KeyProperties.KEY_ALGORITHM_RSA + "/"
                    + KeyProperties.BLOCK_MODE_ECB + "/"
                    + KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1
        )
        cipher.init(Cipher.DECRYPT_MODE, key.private)
        try {
            return cipher.doFinal(encryptedData)
        } catch (e: Exception) {
            // RSA failures also wipe the store, as in decryptAES.
            clearStore()
            throw NullPointerException()
        }
    }

    private fun getKey(alias: String): KeyStore.SecretKeyEntry {
        // Reloading the keystore picks up entries created or deleted since construction; the cast
        // requires the alias to hold a secret key.
        keyStore.load(null)
        createKey(alias)
        return keyStore.getEntry(alias, null) as KeyStore.SecretKeyEntry
    }

    fun getAsymmetricKeyPair(alias: String): KeyPair {
        keyStore.load(null)
        createKey(alias)
        // The private key comes from the entry and the public key from the certificate the
        // keystore stores with the generated pair.
        val privateKey = keyStore.getKey(alias, null) as PrivateKey
        val publicKey = keyStore.getCertificate(alias).publicKey
        return KeyPair(publicKey, privateKey)
    }

    private fun deleteKey(alias: String) {
        keyStore.deleteEntry(alias)
        refreshKeys()
    }

    private fun getIV(): ByteArray {
        // Takes the IV from preferences on first use; if none is saved, a random 12-byte IV is
        // generated, persisted and cached.
        if (_iv == null) {
            _iv = getSharedPreferences("${alias}iv")
        }
        if (_iv == null) {
            val random = SecureRandom()
            val iv = ByteArray(IV_LENGTH)
            random.nextBytes(iv)
            saveSharedPreferences("${alias}iv", iv)
            _iv = iv
        }
        return _iv!!
    }

    private fun saveSharedPreferences(key: String, value: ByteArray) {
        val editor = secureSharedPreferences.edit()
        // Values are Base64 text because SharedPreferences has no byte-array type; decoding with
        // the same flag reverses it.
        editor.putString(key, Base64.encodeToString(value, Base64.DEFAULT))
        editor.apply()
    }

    private fun deleteKeyFromSharedPreferences(key: String) {
        val editor = secureSharedPreferences.edit()
        editor.remove(key)
        editor.apply()
    }

    private fun getSharedPreferences(key: String): ByteArray?
    {
        val temp = secureSharedPreferences.getString(key, null)
        // A missing entry gives null, which each get branch passes through as its result.
        temp?.let { return Base64.decode(temp, Base64.DEFAULT) }
        return null
    }

    private fun getGCMParameterSpec(iv: ByteArray?): AlgorithmParameterSpec {
        return getGCMParameterSpec(iv, 0, iv!!.size)
    }

    private fun getGCMParameterSpec(
        iv: ByteArray?,
        offset: Int,
        len: Int
    ): AlgorithmParameterSpec {
        // The first argument is the tag length in bits, 96 here; offset and len select the IV
        // slice, as with the prefix in decryptAES.
        return GCMParameterSpec(IV_LENGTH * 8, iv!!, offset, len)
    }
}
