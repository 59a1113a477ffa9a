package labels

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

/**
 * Turns the backend's label resources (nested JSON objects) into flat key-to-text maps, whose keys
 * join the nested names with dots, and keeps the last download per language in the app's files.
 */
class LabelParser(private val context: Context) {

    fun parse(json: JsonObject): Map<String, String> = mutableMapOf<String, String>().also { flatten("", json, it) }

    fun store(language: String, json: JsonObject) {
        file(language).writeText(json.toString())
    }

    /** An empty map when nothing was stored for the language or the file can't be read. */
    fun read(language: String): Map<String, String> = try {
        file(language).takeIf { it.exists() }?.let { parse(JsonParser.parseString(it.readText()).asJsonObject) } ?: emptyMap()
    } catch (e: Exception) {
        emptyMap()
    }

    private fun file(language: String) = File(context.filesDir, "labels_$language.json")

    private fun flatten(prefix: String, element: JsonElement, into: MutableMap<String, String>) {
        when {
            element.isJsonObject -> element.asJsonObject.entrySet().forEach { (key, value) ->
                flatten(if (prefix.isEmpty()) key else "$prefix.$key", value, into)
            }
            element.isJsonPrimitive -> into[prefix] = element.asString
        }
    }
}
