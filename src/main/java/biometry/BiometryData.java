package biometry;

/**
 * Login data encrypted with the key the biometric prompt unlocks: the cipher text and the
 * initialization vector, both Base64.
 */
public class BiometryData {

    public final String ciphertext;
    public final String initializationVector;

    public BiometryData(String ciphertext, String initializationVector) {
        this.ciphertext = ciphertext;
        this.initializationVector = initializationVector;
    }
}
