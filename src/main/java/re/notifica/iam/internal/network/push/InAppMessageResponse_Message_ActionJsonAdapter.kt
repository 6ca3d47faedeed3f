/*
 * Reads and writes InAppMessageResponse.Message.Action as a JSON object with "label",
 * "destructive" and "url". fromJson tracks in a bitmask whether "destructive", the only tracked
 * field, was present. If it was, the Action is built directly; otherwise a cached reflected
 * constructor receives the mask so the class supplies its own default. toJson writes the three
 * keys in that fixed order.
 */
package re.notifica.iam.internal.network.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InAppMessageResponse_Message_ActionJsonAdapter(moshi: Moshi) :
    JsonAdapter<InAppMessageResponse.Message.Action>() {
    private val options: JsonReader.Options = JsonReader.Options.of("label", "destructive", "url")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "label")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
        emptySet(), "destructive")

    @Volatile
    private var constructorRef: Constructor<InAppMessageResponse.Message.Action>? = null

    override fun fromJson(reader: JsonReader): InAppMessageResponse.Message.Action {
        var label: String? = null
        // Placeholder only: when the key is absent, the mask makes the constructor ignore this
        // value.
        var destructive: Boolean? = false
        var url: String? = null
        // All bits are set at the start. Bit 1 (0x2) matches destructive's position as the second
        // constructor parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    label = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // A JSON null for destructive throws rather than falling back to the default.
                    destructive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("destructive",
                            "destructive", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    url = nullableStringAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffd is -1 with bit 1 cleared. For example, {"label":"OK"} leaves mask0 at -1, so
        // the reflective path runs; {"destructive":true} clears bit 1, so the constructor is
        // called directly.
        return if (mask0 == 0xfffffffd.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            InAppMessageResponse.Message.Action(
                label = label,
                destructive = destructive as Boolean,
                url = url
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InAppMessageResponse.Message.Action> =
                this.constructorRef ?:
                    InAppMessageResponse.Message.Action::class.java.getDeclaredConstructor(
                    String::class.java, Boolean::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it }
            // Arguments follow the looked-up parameter list: the three fields, then the mask, then
            // null for the marker parameter.
            localConstructor.newInstance(
                label,
                destructive,
                url,
                mask0,
                null
            )
        }
    }

    /**
     * label and url go through the nullable adapter, so a null value reaches the writer as null;
     * destructive is always written.
     */
    override fun toJson(writer: JsonWriter, value_: InAppMessageResponse.Message.Action?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("label")
        nullableStringAdapter.toJson(writer, value_.label)
        writer.name("destructive")
        booleanAdapter.toJson(writer, value_.destructive)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("InAppMessageResponse.Message.Action")
                .append(')') }
}
