/*
 * Reads and writes InAppMessageResponse.Message as a flat JSON object of eleven keys, delegating
 * each field to a per-type adapter from Moshi, with the Action adapter used for both action keys.
 * fromJson collects values into locals and records in a bitmask which defaulted fields were
 * present. It then builds the Message either through its normal constructor or, when a defaulted
 * field is absent, through a reflected constructor that takes the mask. The reflected constructor
 * is cached in a field shared across calls, and toJson writes every key in a fixed order.
 */
package re.notifica.iam.internal.network.push

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class InAppMessageResponse_MessageJsonAdapter(moshi: Moshi) :
    JsonAdapter<InAppMessageResponse.Message>() {
    /**
     * Order matters: selectName returns a key's position in this list and the when branches in
     * fromJson match on those positions, so index 3 is "context" and index 8 is "delaySeconds".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id", "name", "type",
            "context", "title", "message", "image", "landscapeImage", "delaySeconds",
            "primaryAction", "secondaryAction")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "_id")

    /**
     * Built from a parameterized List<String> type so Moshi resolves a string adapter for the
     * elements.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "context")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "title")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "delaySeconds")

    private val nullableActionAdapter: JsonAdapter<InAppMessageResponse.Message.Action?> =
        moshi.adapter<InAppMessageResponse.Message.Action?>(InAppMessageResponse.Message.Action::class.java,
        emptySet(), "primaryAction")

    @Volatile
    private var constructorRef: Constructor<InAppMessageResponse.Message>? = null

    override fun fromJson(reader: JsonReader): InAppMessageResponse.Message {
        var _id: String? = null
        var name: String? = null
        var type: String? = null
        var context: List<String>? = null
        var title: String? = null
        var message: String? = null
        var image: String? = null
        var landscapeImage: String? = null
        // Placeholder only: when the key is absent, the mask tells the constructor to use its own
        // default and this 0 is ignored.
        var delaySeconds: Int? = 0
        var primaryAction: InAppMessageResponse.Message.Action? = null
        var secondaryAction: InAppMessageResponse.Message.Action? = null
        // Starts with every bit set. Bit n is cleared once the constructor parameter at position n
        // is read, and this happens only for context (bit 3, 0x8) and delaySeconds (bit 8, 0x100).
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required string throws here rather than waiting for the
                // missing-property check.
                0 -> _id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("_id", "_id",
                            reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                3 -> {
                    context = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("context", "context", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    // Nullable fields accept JSON null and are not tracked in the mask.
                    title = nullableStringAdapter.fromJson(reader)
                }
                5 -> {
                    message = nullableStringAdapter.fromJson(reader)
                }
                6 -> {
                    image = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    landscapeImage = nullableStringAdapter.fromJson(reader)
                }
                8 -> {
                    delaySeconds = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("delaySeconds",
                            "delaySeconds", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    primaryAction = nullableActionAdapter.fromJson(reader)
                }
                10 -> {
                    secondaryAction = nullableActionAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the entire value, so an unknown nested object or array is
                    // passed over as a unit.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffef7 is -1 with bits 3 and 8 cleared, so this branch runs only when both context
        // and delaySeconds appeared, which is why the casts on them below cannot fail. For
        // example, JSON with context but no delaySeconds leaves mask0 at 0xfffffff7, which fails
        // this test and takes the reflective path.
        return if (mask0 == 0xfffffef7.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            InAppMessageResponse.Message(
                _id = _id ?: throw Util.missingProperty("_id", "_id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                context = context as List<String>,
                title = title,
                message = message,
                image = image,
                landscapeImage = landscapeImage,
                delaySeconds = delaySeconds as Int,
                primaryAction = primaryAction,
                secondaryAction = secondaryAction
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InAppMessageResponse.Message> =
                this.constructorRef ?:
                    InAppMessageResponse.Message::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java, String::class.java, List::class.java,
                    String::class.java, String::class.java, String::class.java,
                        String::class.java,
                    Int::class.javaPrimitiveType, InAppMessageResponse.Message.Action::class.java,
                    InAppMessageResponse.Message.Action::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Arguments mirror the parameter types given to getDeclaredConstructor: the eleven
            // fields, then mask0, then null for the marker parameter. Absent required strings
            // still throw here.
            localConstructor.newInstance(
                _id ?: throw Util.missingProperty("_id", "_id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                type ?: throw Util.missingProperty("type", "type", reader),
                context,
                title,
                message,
                image,
                landscapeImage,
                delaySeconds,
                primaryAction,
                secondaryAction,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all eleven keys in declaration order, passing null fields to the nullable adapters.
     * Whether a name with a null value appears in the output depends on the writer's
     * serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: InAppMessageResponse.Message?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_id")
        stringAdapter.toJson(writer, value_._id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("context")
        listOfStringAdapter.toJson(writer, value_.context)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("image")
        nullableStringAdapter.toJson(writer, value_.image)
        writer.name("landscapeImage")
        nullableStringAdapter.toJson(writer, value_.landscapeImage)
        writer.name("delaySeconds")
        intAdapter.toJson(writer, value_.delaySeconds)
        writer.name("primaryAction")
        nullableActionAdapter.toJson(writer, value_.primaryAction)
        writer.name("secondaryAction")
        nullableActionAdapter.toJson(writer, value_.secondaryAction)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, with a buffer capacity equal to that label's
     * length.
     */
    override fun toString(): String = buildString(50) {
        append("GeneratedJsonAdapter(").append("InAppMessageResponse.Message").append(')') }
}
