/*
 * Keeps one AES-GCM key named "biometric_login_key" in the Android key store, creating it on first
 * use with user authentication required. Callers first get a cipher (encrypt, or decrypt with the
 * stored IV), let a biometric prompt unlock it, then call encrypt or decrypt with it. The
 * encrypted result is stored as Base64 cipher text plus Base64 IV in a BiometryData, and
 * decrypting needs that same IV.
 */
package biometric;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import biometry.BiometryData;

/**
 * Encrypts and decrypts the stored login with an AES key of the Android key store that only a
 * biometric authentication unlocks.
 */
public class CryptoHelper {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "biometric_login_key";
    /**
     * GCM without padding, matching the block mode and padding the key is created with; a mismatch
     * makes cipher init fail.
     */
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";

    public Cipher getEncryptCipher() throws GeneralSecurityException, java.io.IOException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
        return cipher;
    }

    public Cipher getDecryptCipher(String initializationVector) throws GeneralSecurityException, java.io.IOException {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV must be the one saved at encryption; GCM authenticates with a 128-bit tag, so a
        // wrong IV or altered cipher text fails in doFinal, and decrypt returns null.
        byte[] iv = Base64.decode(initializationVector, Base64.NO_WRAP);
        cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), new GCMParameterSpec(128, iv));
        return cipher;
    }

    /** Returns null when the cipher fails. */
    public BiometryData encrypt(Cipher cipher, String plaintext) {
        try {
            // doFinal on a cipher whose key needs authentication fails unless the prompt has
            // unlocked it, which ends in null here.
            byte[] cipherText = cipher.doFinal(plaintext.getBytes(StandardCharsets.UTF_8));
            // No IV is passed at init, so the key store picks one; reading it back with getIV is
            // what lets decryption rebuild the same GCM parameters.
            return new BiometryData(Base64.encodeToString(cipherText, Base64.NO_WRAP),
                    Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    /** Returns null when the cipher fails. */
    public String decrypt(Cipher cipher, BiometryData data) {
        try {
            byte[] plain = cipher.doFinal(Base64.decode(data.ciphertext, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private SecretKey getOrCreateKey() throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android key store needs load(null) before any lookup.
        keyStore.load(null);
        // An existing key is reused, so earlier stored data stays decryptable; a missing key
        // creates a new one.
        if (keyStore.getKey(KEY_NAME, null) instanceof SecretKey) {
            return (SecretKey) keyStore.getKey(KEY_NAME, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .setUserAuthenticationRequired(true)
                .build());
        return generator.generateKey();
    }
}
