package fr.mivaro.lapostepro.ui.account.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Model de toutes les étiquettes de l'utilisateur
 */
data class LabelsModel(@SerializedName("orders") var orders: List<LabelModel>) : Serializable
