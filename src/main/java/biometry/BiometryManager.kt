package biometry

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import biometric.CryptoHelper
import de.lorletec.R

/**
 * Login with the fingerprint: the login the profile editor stored (encrypted with a key that needs
 * the user's biometric confirmation) is decrypted after a biometric prompt.
 */
class BiometryManager(private val context: Context, private val data: BiometryData?) {

    private val cryptoHelper = CryptoHelper()

    /** A login is stored and the device can confirm it with a strong biometric. */
    fun isAvailable(): Boolean =
        data != null && BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * Shows the prompt; a confirmed prompt decrypts the stored login.
     *
     * @param automatic the prompt opens by itself when the screen starts (not from a button)
     */
    fun authenticate(fragment: Fragment, automatic: Boolean, callback: BiometryCallback) {
        val stored = data ?: return callback.onError(BiometricPrompt.ERROR_NO_BIOMETRICS, null)
        val cipher = try {
            cryptoHelper.getDecryptCipher(stored.initializationVector)
        } catch (e: Exception) {
            // The key is gone (for example new fingerprints were enrolled): the stored login is unusable.
            return callback.onError(BiometricPrompt.ERROR_HW_NOT_PRESENT, e.message)
        }
        val prompt = BiometricPrompt(fragment, ContextCompat.getMainExecutor(context),
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    val c = result.cryptoObject?.cipher ?: cipher
                    val text = cryptoHelper.decrypt(c, stored)
                    if (text != null) callback.onDecrypted(text) else callback.onError(BiometricPrompt.ERROR_VENDOR, null)
                }

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    callback.onError(errorCode, errString)
                }
            })
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(context.getString(R.string.biometric_login))
            .setNegativeButtonText(context.getString(R.string.cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build()
        prompt.authenticate(info, BiometricPrompt.CryptoObject(cipher))
    }
}
