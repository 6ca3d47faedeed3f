/*
 * Tests the Moshi adapter for InAppMessageResponse by reading full and sparse JSON, writing
 * objects back with and without nulls, and checking the errors for absent or null required keys.
 * Every test but the last goes through one adapter taken from a shared Moshi instance.
 */
package re.notifica.iam.internal.network.push

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue

class InAppMessageResponseJsonAdapterTest {
    private val moshi = Moshi.Builder().build()
    private val adapter = moshi.adapter(InAppMessageResponse::class.java)

    /**
     * Wraps a body of key-value pairs in the outer message object and returns the inner Message.
     */
    private fun message(body: String) = adapter.fromJson("""{"message":{$body}}""")!!.message

    @Test
    fun readsFullResponseAndSkipsUnknownKeys() {
        // Checks by name that Moshi resolved the generated adapter, so the assertions below
        // exercise it.
        assertTrue(adapter.toString().startsWith("GeneratedJsonAdapter(InAppMessageResponse)"))
        // Unknown keys at the root, inside message and inside an action are skipped, even when
        // they hold nested arrays or objects.
        val response = adapter.fromJson(
            """{"extra":[1,{"a":2}],"message":{"_id":"m1","name":"Sale","type":"banner",
            "context":["launch","foreground"],"title":"T","message":"M","image":"i.png",
            "landscapeImage":"l.png","delaySeconds":5,"unknown":{"x":null},
            "primaryAction":{"label":"Open","destructive":false,"url":"https://a","skip":1},
            "secondaryAction":{"label":"Delete","destructive":true,"url":null}}}"""
        )
        val expected = InAppMessageResponse.Message(
            _id = "m1", name = "Sale", type = "banner", context = listOf("launch", "foreground"),
            title = "T", message = "M", image = "i.png", landscapeImage = "l.png", delaySeconds = 5,
            primaryAction = InAppMessageResponse.Message.Action("Open", false, "https://a"),
            secondaryAction = InAppMessageResponse.Message.Action("Delete", true, null),
        )
        assertEquals(InAppMessageResponse(expected), response)
    }

    @Test
    fun fillsDefaultsForAbsentContextDelayAndDestructive() {
        // The action gives only label, so destructive takes its default false and url, being
        // nullable with no default, reads as null.
        val bare = message(""""_id":"a","name":"n","type":"t","primaryAction":{"label":"L"}""")
        assertEquals(emptyList(), bare.context)
        assertEquals(0, bare.delaySeconds)
        assertEquals(InAppMessageResponse.Message.Action("L", false, null), bare.primaryAction)
        assertEquals(null, bare.title)

        // A present delaySeconds must not stop context from taking its own default.
        val onlyDelay = message(""""_id":"a","name":"n","type":"t","delaySeconds":7""")
        assertEquals(emptyList(), onlyDelay.context)
        assertEquals(7, onlyDelay.delaySeconds)
    }

    @Test
    fun writesBackWithAndWithoutNulls() {
        val response = InAppMessageResponse(
            InAppMessageResponse.Message(
                _id = "a", name = "n", type = "t", title = null, message = "M", image = null,
                landscapeImage = null, primaryAction = InAppMessageResponse.Message.Action(null, url = "u"),
                secondaryAction = null,
            )
        )
        // context is written as [] because its default is a real list, not null.
        val fields = """"_id":"a","name":"n","type":"t","context":[]"""
        // Plain output drops the null keys title, image, landscapeImage, label and
        // secondaryAction, but keeps false and 0.
        assertEquals(
            """{"message":{$fields,"message":"M","delaySeconds":0,""" +
                """"primaryAction":{"destructive":false,"url":"u"}}}""",
            adapter.toJson(response),
        )
        // With serializeNulls every key appears, in constructor order.
        assertEquals(
            """{"message":{$fields,"title":null,"message":"M","image":null,"landscapeImage":null,""" +
                """"delaySeconds":0,"primaryAction":{"label":null,"destructive":false,"url":"u"},""" +
                """"secondaryAction":null}}""",
            adapter.serializeNulls().toJson(response),
        )
        // Reading the null-free output gives back an equal object, since absent nullable keys read
        // as null.
        assertEquals(response, adapter.fromJson(adapter.toJson(response)))
    }

    @Test
    fun rejectsMissingAndNullRequiredKeysWithTheirPath() {
        // Each message names the key and its JSON path. A present null differs from an absent key,
        // and context fails on null despite having a default.
        val cases = mapOf(
            """{}""" to "Required value 'message' missing at \$",
            """{"message":{"name":"n","type":"t"}}""" to "Required value '_id' missing at \$.message",
            """{"message":{"_id":"a","name":null,"type":"t"}}""" to
                "Non-null value 'name' was null at \$.message.name",
            """{"message":{"_id":"a","name":"n","type":"t","context":null}}""" to
                "Non-null value 'context' was null at \$.message.context",
        )
        for ((json, error) in cases) {
            assertEquals(error, assertFailsWith<JsonDataException> { adapter.fromJson(json) }.message)
        }
    }

    @Test
    fun directAdapterRefusesToWriteNull() {
        // Built directly instead of through moshi.adapter, so the test expects toJson(null) to
        // throw NullPointerException.
        assertFailsWith<NullPointerException> { InAppMessageResponseJsonAdapter(moshi).toJson(null) }
    }
}
