package biometry

/** Outcome of a biometric unlock of the stored login. */
interface BiometryCallback {
    /** The stored login, decrypted (JSON of the credentials). */
    fun onDecrypted(decryptedData: String)

    /** The prompt failed or was cancelled; codes are BiometricPrompt's error codes. */
    fun onError(errorCode: Int, errString: CharSequence?)
}
