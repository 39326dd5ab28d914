/*
 * Checks that PreferenceProperty values round trip for Long, String, Short and an object stored as
 * JSON, that writing null brings back the default, and that stored JSON which cannot be parsed
 * gives back the default instance.
 */
package com.game.base.pref

import android.content.Context
import com.dalranex.enjoy4fun.notification.PushData
import com.dalranex.enjoy4fun.notification.PushDataList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PreferencePropertyTest {
    @Test
    fun valuesRoundTripAndNullRestoresTheDefault() {
        val time = PreferenceProperty("t_time", 5L)
        time.value = 42L
        assertEquals(42L, time.value)
        val name = PreferenceProperty("t_name", "none")
        name.value = "token"
        assertEquals("token", name.value)
        // Writing null makes the following reads give the default none again.
        name.value = null
        assertEquals("none", name.value)
        val count = PreferenceProperty("t_count", 3.toShort())
        assertEquals(3.toShort(), count.value)
        count.value = 5
        assertEquals(5.toShort(), count.value)

        // A file that nothing has read yet: the object is written as JSON and parsed back.
        val pushes = PreferenceProperty("other", "t_pushes", PushDataList::class.java)
        pushes.value = PushDataList().apply { pushArray.add(PushData("p1", "t", "s", "", "", 9L)) }
        // A new property over the same file and key reads back an equal PushData, so the value
        // outlives the first property object.
        assertEquals(PushData("p1", "t", "s", "", "", 9L), PreferenceProperty("other", "t_pushes", PushDataList::class.java).value.pushArray.single())
        pushes.value = null
        // An object property made without a default reads null once null is written.
        assertNull(pushes.value)
    }

    @Test
    fun unparsableStoredObjectGivesTheDefault() {
        // Written straight into the file named default, cut off mid-JSON. The two-name constructor
        // below reads from that same file.
        RuntimeEnvironment.getApplication().getSharedPreferences("default", Context.MODE_PRIVATE)
            .edit().putString("t_broken", "{pushArray:").commit()
        val fallback = PushDataList()
        // assertSame shows that the given default instance itself is returned, not a new object.
        assertSame(fallback, PreferenceProperty("t_broken", PushDataList::class.java, fallback).value)
    }
}
