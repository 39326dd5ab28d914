/*
 * Tests PayloadCipher both ways: with encryption enabled, a sent message carries the key version
 * as pkv and the AES data key wrapped with RSA-OAEP as ekey, and decrypt gives back the original
 * JSON; without it, encrypt and decrypt hand back the same object.
 */
package cn.renvevia.android.crypto

import android.util.Base64
import cn.renvevia.android.DataEyeConfig
import java.security.KeyPairGenerator
import javax.crypto.Cipher
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PayloadCipherTest {
    private val app = RuntimeEnvironment.getApplication()
    private val message = JSONObject().put("#event_name", "level_up").put("level", 3)

    @Test
    fun encryptedPayloadCarriesTheKeyForTheServerAndDecryptsBack() {
        // The test makes its own RSA pair so it can unwrap the key meant for the server; the
        // public half goes to enableEncrypt as Base64 of its X.509 encoding.
        val serverKeys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val config = DataEyeConfig.getInstance(app, "encrypting-app", "")
        config.enableEncrypt(7, Base64.encodeToString(serverKeys.public.encoded, Base64.NO_WRAP))
        val cipher = PayloadCipher.getOrCreate("encrypting-app", config)

        val sent = cipher.encrypt(message)
        assertEquals(7, sent.getInt("pkv"))
        val rsa = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding").apply { init(Cipher.DECRYPT_MODE, serverKeys.private) }
        // 16 bytes is the 128-bit AES key that CipherUtil.generateKey makes.
        assertEquals(16, rsa.doFinal(Base64.decode(sent.getString("ekey"), Base64.DEFAULT)).size)
        assertEquals(message.toString(), cipher.decrypt(sent).toString())
    }

    @Test
    fun withoutEncryptionTheMessagePassesUnchanged() {
        val cipher = PayloadCipher.getOrCreate("plain-app", DataEyeConfig.getInstance(app, "plain-app", ""))
        // assertSame checks for the very object passed in, not an equal copy.
        assertSame(message, cipher.encrypt(message))
        assertSame(message, cipher.decrypt(message))
    }
}
