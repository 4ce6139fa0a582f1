/*
 * Holds a person's contact record; every field is non-null and marked Expose, so Gson keeps them
 * even when it is set to handle only exposed fields.
 */
package fr.mivaro.lapostemobile.api.data.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Contact (
        @Expose
        @SerializedName("id")
        var id: String,
        @Expose
        @SerializedName("firstName")
        var firstName: String,
        @Expose
        @SerializedName("lastName")
        var lastName: String,
        @Expose
        @SerializedName("title")
        var title: String,
        @Expose
        @SerializedName("middleName")
        var middleName: String
        ): Serializable {

        /**
         * Rebuilt on each read as title, last name and first name with single spaces, leaving out
         * middleName; title A, lastName B, firstName C gives "A B C".
         */
        val fullName: String
                get() = "$title $lastName $firstName"
}
