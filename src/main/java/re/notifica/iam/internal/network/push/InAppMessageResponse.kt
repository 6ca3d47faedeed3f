package re.notifica.iam.internal.network.push

import com.squareup.moshi.JsonClass

/**
 * The in-app message response that the three generated adapters beside this file read and write.
 * The parameter order of [Message] and [Message.Action] is the one their adapters' reflective
 * lookup of the defaults constructor expects.
 */
@JsonClass(generateAdapter = true)
public data class InAppMessageResponse(
    val message: Message,
) {
    @JsonClass(generateAdapter = true)
    public data class Message(
        val _id: String,
        val name: String,
        val type: String,
        val context: List<String> = emptyList(),
        val title: String?,
        val message: String?,
        val image: String?,
        val landscapeImage: String?,
        val delaySeconds: Int = 0,
        val primaryAction: Action?,
        val secondaryAction: Action?,
    ) {
        @JsonClass(generateAdapter = true)
        public data class Action(
            val label: String?,
            val destructive: Boolean = false,
            val url: String?,
        )
    }
}
