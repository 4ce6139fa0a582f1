/*
 * Models a postal address that Gson reads from and writes to JSON, binding each property to its
 * server key through @SerializedName, with a nested country and flags for shipping use and
 * address-book visibility.
 */
package com.calvitro.mobile.lib.commerce.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is nullable, so keys missing from the JSON leave nulls. Renaming a property is
 * harmless, but changing an annotation string breaks the mapping. Java serialization also needs
 * CountryAddress to be Serializable.
 */
data class Address(
		@SerializedName("title") var title: String?,
		@SerializedName("titleCode") var titleCode: String?,
		@SerializedName("firstName") var firstName: String?,
		@SerializedName("lastName") var lastName: String?,
        @SerializedName("companyName") var companyName: String?,
        @SerializedName("line1") var line1: String?,
        @SerializedName("line2") var line2: String?,
        @SerializedName("town") var town: String?,
        @SerializedName("region") var region: String?,
        @SerializedName("postalCode") var postalCode: String?,
		@SerializedName("phone") var phone: String?,
		@SerializedName("email") var email: String?,
		@SerializedName("country") var country: CountryAddress?,
		@SerializedName("shippingAddress") var shippingAddress: Boolean?,
		@SerializedName("visibleInAddressBook") var visibleInAddressBook: Boolean?,
        @SerializedName("appartment") var appartment: String?,
        @SerializedName("building") var building: String?,
        @SerializedName("pobox") var pobox: String?,
        @SerializedName("pro") var pro: String?,
        @SerializedName("streetNumber") var streetNumber: String?

) : Serializable
