package cn.renvevia.android;

import android.content.Context;

import cn.renvevia.android.crypto.SecretKeyInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the DataEye analytics SDK's configuration (outside code that can't be had here):
 * one config per app id, with the server URL it would report to and the payload encryption setting.
 */
public class DataEyeConfig {
    private static final Map<String, DataEyeConfig> instances = new HashMap<>();

    public final Context context;
    public final String appId;
    public final String serverUrl;
    private SecretKeyInfo secretKey;
    private boolean enableEncrypt;

    private DataEyeConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static DataEyeConfig getInstance(Context context, String appId, String serverUrl) {
        synchronized (instances) {
            DataEyeConfig config = instances.get(appId);
            if (config == null) {
                config = new DataEyeConfig(context, appId, serverUrl);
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
