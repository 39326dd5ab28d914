/*
 * Runs RemoteConfigPref and SuperPropertiesPref through the same three loads: nothing stored gives
 * an empty object, stored JSON is read in, and text that isn't valid JSON leaves the last value in
 * place.
 */
package cn.renvevia.android.prefs

import android.content.Context
import java.util.concurrent.CompletableFuture
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StoredPropertiesTest {
    @Test
    fun prefsLoadDefaultStoredOrKeepTheirValueOnCorruptJson() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("data_eye", Context.MODE_PRIVATE)
        // A completed future hands any write-through the same preferences the test reads, at once
        // and without blocking.
        val stored = CompletableFuture.completedFuture(prefs)
        for (pref in listOf<BasePref<JSONObject>>(RemoteConfigPref(stored), SuperPropertiesPref(stored))) {
            // Nothing stored: an empty object, written through.
            pref.load(prefs)
            assertEquals("{}", pref.value.toString())
            assertEquals("{}", prefs.getString(pref.key, null))

            prefs.edit().putString(pref.key, "{\"channel\":\"web\"}").commit()
            pref.load(prefs)
            assertEquals("web", pref.value.getString("channel"))

            // '{channel' can't be parsed, so load keeps the value from the step before and channel
            // still reads web.
            prefs.edit().putString(pref.key, "{channel").commit()
            pref.load(prefs)
            assertEquals("web", pref.value.getString("channel"))
        }
    }
}
