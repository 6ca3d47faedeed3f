/*
 * Converts a JSON object with one required "message" object to and from InAppMessageResponse,
 * handing the nested object to the Message adapter taken from Moshi. Reading skips unknown keys
 * and rejects a null or absent "message"; writing emits just that key.
 */
package re.notifica.iam.internal.network.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class InAppMessageResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<InAppMessageResponse>() {
    /**
     * selectName returns 0 for "message" and -1 for any other key, which drives the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val messageAdapter: JsonAdapter<InAppMessageResponse.Message> =
        moshi.adapter<InAppMessageResponse.Message>(InAppMessageResponse.Message::class.java,
        emptySet(), "message")

    override fun fromJson(reader: JsonReader): InAppMessageResponse {
        reader.beginObject()
        var message: InAppMessageResponse.Message? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null throws at once; if the key repeats, the last value read wins.
                    message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                            "message", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Checked only after the whole object is consumed, so a missing key is reported at the
        // end.
        return InAppMessageResponse(
            message = message ?: throw
                    Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: InAppMessageResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("InAppMessageResponse").append(')') }
}
