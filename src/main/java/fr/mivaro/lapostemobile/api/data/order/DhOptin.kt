/*
 * Holds an identified opt-in choice whose Boolean is kept as the string "true" or "false". When
 * Gson honours @Expose, it writes id and value, while label is only read in.
 */
package fr.mivaro.lapostemobile.api.data.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DhOptin (
    @SerializedName("id") @Expose var id: String,
    @Expose(serialize = false) var label: String,
    value: Boolean
) : Serializable {

    /**
     * Other classes can read this string but not assign it. setValue changes it and keeps the same
     * two-string form.
     */
    @SerializedName("value") @Expose var value =
        if (value) "true" else "false"
        protected set

    fun setValue(
        value: Boolean
    ) {
        this.value = if (value) "true" else "false"
    }
}
