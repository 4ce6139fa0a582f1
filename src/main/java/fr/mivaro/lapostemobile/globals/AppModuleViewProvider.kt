/*
 * Saves and reloads per-feature configuration as JSON strings in SecurePreferences, using the
 * string constants here as keys. obtainConfig and savingConfig turn a single Module to and from
 * JSON with Gson; getDiscoverList and savingDiscoverList do the same for a list of Article.
 * getStatusModule and getMessageDisableModule read a Module that may be absent, falling back to
 * "enabled" and a default French message.
 */
package fr.mivaro.lapostemobile.globals

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import fr.mivaro.lapostemobile.globals.fcm.models.Article
import fr.mivaro.lapostemobile.globals.fcm.models.Module
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import java.lang.reflect.Type

object AppModuleViewProvider{
	const val TAG = "AppModuleViewProvider"
	const val GLOBAL_CONFIG = "GlobalConfig"
	const val SHIPMENT_CONFIG = "ShipmentConfig"
	const val LR_CONFIG = "LrConfig"
	const val SHOP_CONFIG = "ShopConfig"
	const val CONNECTION_CONFIG = "ConnectionConfig"
	const val COLISSIMO_CONFIG = "ColissimoConfig"
	const val TIMBRE_DIGITAL_CONFIG = "TimbreDigitalConfig"
	const val SUBSCRIPTION_CONFIG = "SubscriptionConfig"
	const val DSICOVER_LIST = "DiscoverList"
	const val SHOULD_UPDATE_APP = "ShouldUpdateApp"

	/**
	 * Returns null both when nothing is stored under the key (the empty default) and when reading
	 * or parsing throws; the exception is only logged at debug level.
	 */
	fun obtainConfig(ctx: Context, keyConfig : String) : Module?{
		try {
			val config = SecurePreferences.getInstance(ctx).getString(ctx,keyConfig,"")
			return if(config.isNotEmpty()){
				Gson().fromJson(config,Module::class.java)
			} else{
				null
			}
		}catch (e : Exception){
			Log.d(TAG, e.message ?: "obtainConfigException")
		}
		return null
	}

	fun getDiscoverList(ctx: Context, keyConfig : String) : List<Article>?{
		val list = SecurePreferences.getInstance(ctx).getString(ctx,keyConfig,"")
		val  gson = Gson()
		// The anonymous TypeToken subclass keeps List<Article> at runtime, so Gson builds Article
		// elements instead of generic maps.
		val type : Type = object : TypeToken<List<Article>>(){}.type
		return list?.let { gson.fromJson<List<Article>>(list,type) }
	}

	fun savingConfig(ctx: Context, keyConfig : String, module: Module){
		SecurePreferences.getInstance(ctx).saveString(ctx,keyConfig,Gson().toJson(module))
	}

	fun savingDiscoverList(ctx: Context, keyConfig : String, discoverList: List<Article>){
		SecurePreferences.getInstance(ctx).saveString(ctx, keyConfig,Gson().toJson(discoverList))
	}

	/**
	 * A null module or a module without a message yields the built-in text.
	 */
	fun getMessageDisableModule(firebaseConfigModule: Module?) =
		firebaseConfigModule?.message ?: "Le service est momentanément indisponible, veuillez réessayer ultérieurement"

	/**
	 * A missing module counts as enabled, so a feature stays on until a saved config says
	 * otherwise.
	 */
	fun getStatusModule(firebaseConfigModule: Module?) =
		firebaseConfigModule?.enable ?: true
}
