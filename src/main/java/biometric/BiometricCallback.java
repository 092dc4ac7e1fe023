package biometric;

import javax.crypto.Cipher;

/**
 * Result of a biometric authentication: the unlocked cipher, or the error.
 */
public interface BiometricCallback {

    void onAuthenticated(CryptoHelper encryptionHelper, Cipher cipher);

    void onError(int error_code, CharSequence errString);
}
