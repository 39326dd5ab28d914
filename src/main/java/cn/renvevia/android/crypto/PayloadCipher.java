/*
 * Keeps one cipher per app ID in a shared map and wraps outgoing JSON messages in an encrypted
 * envelope, unwrapping incoming ones. encrypt acts only when the config exists, has encryption
 * enabled and holds a non-empty secret key. It then has initKey create a session key once,
 * encrypted under the config's key, and reuses both for later messages. decrypt needs that same
 * session key, so it unwraps only after encrypt has set it on this instance. encrypt returns the
 * input unchanged whenever a check or step fails.
 */
package cn.renvevia.android.crypto;

import android.text.TextUtils;

import cn.renvevia.android.DataEyeConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PayloadCipher {
    /**
     * Both lookup methods synchronize on this map itself.
     */
    private static final Map<String, PayloadCipher> instances = new HashMap<String, PayloadCipher>();
    private DataEyeConfig config;
    private byte[] encryptionKey = null;
    private String encodedKey = null;

    private PayloadCipher(DataEyeConfig config) {
        this.config = config;
    }

    /**
     * Returns null until getOrCreate has registered a cipher for this appID.
     */
    public static PayloadCipher getInstance(String appID) {
        synchronized (instances) {
            return instances.get(appID);
        }
    }

    /**
     * The config is used only when the cipher is first created; a later call with another config
     * gets the existing cipher and its original config.
     */
    public static PayloadCipher getOrCreate(String appID, DataEyeConfig config) {
        synchronized (instances) {
            PayloadCipher cipher = instances.get(appID);
            if (cipher == null) {
                cipher = new PayloadCipher(config);
                instances.put(appID, cipher);
            }
            return cipher;
        }
    }

    /**
     * Returns early once both fields are set, so the session key is made once per instance; if
     * generation or key encryption throws, the fields stay incomplete and the next call tries
     * again.
     */
    private void initKey() {
        if (encryptionKey != null && !TextUtils.isEmpty(encodedKey)) {
            return;
        }
        DataEyeConfig config = this.config;
        if (config != null && isKeyValid(config.getSecreteKey())) {
            try {
                encryptionKey = CipherUtil.generateKey();
                encodedKey = CipherUtil.encryptKey(config.getSecreteKey().key, encryptionKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isKeyValid(SecretKeyInfo keyInfo) {
        return keyInfo != null && !TextUtils.isEmpty(keyInfo.key);
    }

    /**
     * Passes the message through when it is not marked encrypted, when no session key exists yet,
     * or when the decrypted text does not parse as JSON.
     */
    public JSONObject decrypt(JSONObject message) {
        if (!CipherUtil.isEncrypted(message)) {
            return message;
        }
        if (encryptionKey == null) {
            return message;
        }
        String payloadBK = message.optString("payload");
        String decryptMsg = CipherUtil.decryptData(encryptionKey, payloadBK);
        try {
            return new JSONObject(decryptMsg);
        } catch (Exception e) {
            return message;
        }
    }

    public JSONObject encrypt(JSONObject message) {
        // The do-while(false) lets each failed check break to the single fallback return below.
        do {
            try {
                if (config == null) {
                    break;
                }
                if (!config.isEnableEncrypt()) {
                    break;
                }
                SecretKeyInfo keyInfo = config.getSecreteKey();
                if (!isKeyValid(keyInfo)) {
                    break;
                }
                initKey();
                // Needed because initKey swallows its exceptions and may leave either field unset.
                if (encryptionKey == null || TextUtils.isEmpty(encodedKey)) {
                    break;
                }
                String encryptMsg = CipherUtil.encryptData(encryptionKey, message.toString());
                JSONObject messageToTransmit = new JSONObject();
                // The envelope carries the encrypted session key, the secret key's version and the
                // encrypted payload.
                messageToTransmit.put("ekey", encodedKey);
                messageToTransmit.put("pkv", keyInfo.version);
                messageToTransmit.put("payload", encryptMsg);
                return messageToTransmit;
            } catch (Exception e) {
            }
        } while (false);
        return message;
    }
}
