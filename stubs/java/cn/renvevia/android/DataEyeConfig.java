package cn.renvevia.android;

import android.content.Context;

import cn.renvevia.android.crypto.SecretKeyInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DataEye analytics SDK's configuration (outside code that can't be had here):
 * one config per app id, with its payload encryption setting. Nothing is reported to the server URL.
 */
public class DataEyeConfig {
    private static final Map<String, DataEyeConfig> instances = new HashMap<>();

    final String appId;
    private SecretKeyInfo secretKey;
    private boolean enableEncrypt;

    private DataEyeConfig(String appId) {
        this.appId = appId;
    }

    public static DataEyeConfig getInstance(Context context, String appId, String serverUrl) {
        synchronized (instances) {
            DataEyeConfig config = instances.get(appId);
            if (config == null) {
                config = new DataEyeConfig(appId);
                instances.put(appId, config);
            }
            return config;
        }
    }

    /**
     * Payloads are encrypted for the server's RSA public key (Base64 X.509) of this version.
     */
    public void enableEncrypt(int version, String publicKey) {
        secretKey = new SecretKeyInfo(publicKey, version);
        enableEncrypt = true;
    }

    public SecretKeyInfo getSecreteKey() {
        return secretKey;
    }

    public boolean isEnableEncrypt() {
        return enableEncrypt;
    }
}
