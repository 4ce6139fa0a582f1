/*
 * Supplies customs formalities by reading the customs_formalities raw resource as UTF-8 text and
 * letting Gson turn the JSON array into Formality objects. getFormalities is the only public entry
 * point, and it rereads and reparses the resource on every call.
 */
package fr.mivaro.lapostemobile.colissimo.framework

import android.content.Context

import com.google.gson.Gson

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Formality
import fr.mivaro.lapostemobile.colissimo.features.base.ResourceProvider

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.StringWriter

class AndroidResourceProvider(private val context: Context) : ResourceProvider {

    override fun getFormalities(): List<Formality> {
        return getFormalitiesArray(loadJSONFromAsset(R.raw.customs_formalities))
    }

    /**
     * Lines are concatenated with no separator, so line breaks are dropped. Read errors are
     * swallowed, and whatever was read so far is returned.
     */
    private fun loadJSONFromAsset(int: Int): String {
        val inputStream = context.resources.openRawResource(int)

        val writer = StringWriter()
        try {
            val reader = BufferedReader(InputStreamReader(inputStream, "UTF-8"))
            var line = reader.readLine()
            while (line != null) {
                writer.write(line)
                line = reader.readLine()
            }
        } catch (e: Exception) {
        } finally {
            try {
                inputStream.close()
            } catch (e: Exception) {
            }
        }

        return writer.toString()
    }

    private fun getFormalitiesArray(json: String): List<Formality> {
        val gson = Gson()
        // Expects a top-level JSON array and copies the parsed array into a list.
        return gson.fromJson(json, Array<Formality>::class.java).toList()
    }
}
