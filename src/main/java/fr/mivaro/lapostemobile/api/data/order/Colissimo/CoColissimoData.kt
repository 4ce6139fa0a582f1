/*
 * Holds a flat set of string values that Gson maps to and from JSON, each field bound to the key
 * of the same name. Every field is nullable and starts as null, so a key missing from the JSON
 * leaves its field null rather than failing. Because the class is Serializable and holds only
 * Strings, a DeliveryModeProResponse that nests it can go through Java serialization with it.
 */
package fr.mivaro.lapostemobile.api.data.order.Colissimo

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class CoColissimoData : Serializable {
    @Expose
    @SerializedName("ceadress1")
    var ceadress1: String? = null

    @Expose
    @SerializedName("ceadress2")
    var ceadress2: String? = null

    @Expose
    @SerializedName("ceadress3")
    var ceadress3: String? = null

    @Expose
    @SerializedName("ceadress4")
    var ceadress4: String? = null

    @Expose
    @SerializedName("cecivility")
    var cecivility: String? = null

    @Expose
    @SerializedName("cecompanyname")
    var cecompanyname: String? = null

    @Expose
    @SerializedName("ceemail")
    var ceemail: String? = null

    @Expose
    @SerializedName("cefirstname")
    var cefirstname: String? = null

    @Expose
    @SerializedName("celang")
    var celang: String? = null

    @Expose
    @SerializedName("cename")
    var cename: String? = null

    @Expose
    @SerializedName("cepays")
    var cepays: String? = null

    @Expose
    @SerializedName("cephonenumber")
    var cephonenumber: String? = null

    @Expose
    @SerializedName("cetown")
    var cetown: String? = null

    @Expose
    @SerializedName("cezipcode")
    var cezipcode: String? = null

    /**
     * Typed as String, so any numeric amount here must be parsed by the caller.
     */
    @Expose
    @SerializedName("dyforwardingcharges")
    var dyforwardingcharges: String? = null

    @Expose
    @SerializedName("dyforwardingchargescmt")
    var dyforwardingchargescmt: String? = null

    @Expose
    @SerializedName("numversion")
    var numversion: String? = null

    @Expose
    @SerializedName("orderid")
    var orderid: String? = null

    @Expose
    @SerializedName("pudofoid")
    var pudofoid: String? = null

    @Expose
    @SerializedName("signature")
    var signature: String? = null

    @Expose
    @SerializedName("trclientnumber")
    var trclientnumber: String? = null

    @Expose
    @SerializedName("trinter")
    var trinter: String? = null

    @Expose
    @SerializedName("trordernumber")
    var trordernumber: String? = null

    @Expose
    @SerializedName("trreturnurlko")
    var trreturnurlko: String? = null

    @Expose
    @SerializedName("trreturnurlok")
    var trreturnurlok: String? = null
}
