package cn.renvevia.android.crypto;

/**
 * The server's RSA public key (Base64 X.509) and the version sent with every encrypted message.
 */
public class SecretKeyInfo {
    public final String key;
    public final int version;

    public SecretKeyInfo(String key, int version) {
        this.key = key;
        this.version = version;
    }
}
