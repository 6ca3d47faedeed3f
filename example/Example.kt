import com.squareup.moshi.Moshi
import java.io.File
import re.notifica.iam.internal.network.push.InAppMessageResponse

/** Reads the in-app message response in the JSON file named first, prints it and its JSON. */
fun main(args: Array<String>) {
    val adapter = Moshi.Builder().build().adapter(InAppMessageResponse::class.java)
    val response = adapter.fromJson(File(args[0]).readText())
    println(response)
    println(adapter.toJson(response))
}
