/*
 * Shows a strong-biometric prompt bound to a fresh encrypt cipher from its CryptoHelper and, on
 * success, hands that helper and the unlocked cipher to the callback so the caller can encrypt
 * with it. If the cipher cannot be made, the callback gets the error at once and no prompt is
 * shown.
 */
package biometric;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import javax.crypto.Cipher;

import de.lorletec.R;

/**
 * Asks for a biometric authentication that unlocks the cipher for storing the login.
 */
public class BiometricHelper {

    private final Context context;
    private final CryptoHelper cryptoHelper = new CryptoHelper();

    public BiometricHelper(Context context) {
        this.context = context;
    }

    public boolean isAvailable() {
        // Only BIOMETRIC_STRONG counts, the same class the prompt allows, so weak-only devices
        // report false.
        return BiometricManager.from(context).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    public void authenticate(FragmentActivity activity, BiometricCallback callback) {
        Cipher cipher;
        try {
            cipher = cryptoHelper.getEncryptCipher();
        } catch (Exception e) {
            // A key store or cipher failure becomes ERROR_VENDOR; a null exception message is
            // passed as the text "null".
            callback.onError(BiometricPrompt.ERROR_VENDOR, String.valueOf(e.getMessage()));
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt(activity, ContextCompat.getMainExecutor(activity),
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        BiometricPrompt.CryptoObject crypto = result.getCryptoObject();
                        // Prefers the cipher the prompt returns and falls back to the one it was
                        // given.
                        callback.onAuthenticated(cryptoHelper, crypto != null ? crypto.getCipher() : cipher);
                    }

                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        callback.onError(errorCode, errString);
                    }
                });
        // The builder requires the negative button text when device credentials are not allowed;
        // that button ends the prompt through onAuthenticationError.
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder()
                .setTitle(context.getString(R.string.fingerprint_unlock))
                .setNegativeButtonText(context.getString(R.string.cancel))
                .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
                .build();
        prompt.authenticate(info, new BiometricPrompt.CryptoObject(cipher));
    }
}
