/*
 * Holds the label data and actions for the account screens. getLabelsColissimo builds the backend
 * URL and hands repository results to two LiveData fields, one for the labels and one for the
 * error message. downloadLabelPdf reads the stored user and token, fetches a label PDF on a
 * background thread and opens it. Navigation is delegated to the injected navigator.
 */
package fr.mivaro.lapostemobile.ccu.viewModel

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.ccu.models.UserObject
import fr.mivaro.lapostemobile.ccu.repository.AccountReprository
import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences
import fr.mivaro.lapostemobile.util.FileDownloader
import fr.mivaro.lapostemobile.util.LPGenericPartUtils
import fr.mivaro.lapostepro.ui.account.model.LabelModel
import fr.mivaro.lapostepro.ui.account.model.LabelsModel
import fr.mivaro.mcommercelib.BoutiqueMainManager
import fr.mivaro.mcommercelib.ui.base.BaseNavigator
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.io.File

class UserInfoViewModel(private val partNavigator: BaseNavigator) : ViewModel() {
    var labelsLiveData = MutableLiveData<LabelsModel>()
    var labelsErrorLiveData = MutableLiveData<String>()

    /**
     * The base URL ends with "/" so Retrofit can append the service's relative path, giving
     * .../v2/<catalog>/ColissimoWs/users/<email>/orders/etiquettes. postValue is used because it
     * may be called from any thread.
     */
    fun getLabelsColissimo(context: Context, accessToken: String, email: String) {
        val baseUrl =
            LPConfigProvider.get(context).getURL_BACKEND(context) + "/eboutiquecommercewebservices/v2/" + BoutiqueMainManager.getInstance().commerceServiceHelper.configuration.catalog + "/"

        AccountReprository.getLabels(baseUrl, accessToken, email,object : Subscriber<LabelsModel> {
            override fun onSubscribe(s: Subscription?) {
                Log.i("onSubscribe","onSubscribe")
            }

            override fun onComplete() {
                Log.i("onComplete","onComplete")
            }

            override fun onError(t: Throwable?) {
                labelsErrorLiveData.postValue(t?.message)
            }

            override fun onNext(labels: LabelsModel?) {
                labelsLiveData.postValue(labels)
            }

        })
    }

    /**
     * Sums the label counts across all orders and caps the display text. For example, orders with
     * 40 and 70 labels give 110, shown as "+99"; exactly 99 stays "99"; an empty list gives "0".
     */
    fun getLabelsCount(orders: List<LabelModel>): String {
        var count = 0
        for (order in orders) count += order.labels.size

        return if (count > 99) "+99" else count.toString()
    }
    fun downloadLabelPdf(activity: Activity,  code: String) {
        val userObjectJson = SecurePreferences.getInstance(activity)
            .getString(activity, "USER_INFO", "")
        val accessToken = SecurePreferences.getInstance(activity)
            .getString(activity, "CURRENT_TOKEN", "")

        val userObject = Gson().fromJson(userObjectJson, UserObject::class.java)

        // The download blocks, so it runs on a new plain thread that nothing in this class
        // cancels. getExternalFilesDir returns null when shared storage is unavailable, which
        // makes the !! throw on this thread. A null uid throws here as well.
        Thread {
            val dir = activity.getString(R.string.slip_pdfs)
            val cacheDir = activity.getExternalFilesDir(null)!!
            var path = cacheDir.path
            path += "/$dir/"
            val folder = File(path)
            val filename = activity.getString(R.string.label_file_name, code)

            // have the object build the directory structure, if needed.
            folder.mkdirs()
            val file = File(folder, filename)
            val rawUri = FileDownloader.downloadFile(
                LPConfigProvider.get(activity).getURL_BACKEND(activity)
                        + "/eboutiquecommercewebservices/v2/eboutique/ColissimoWs/users/" + userObject.uid!! + "/getBordereauxAffranchissement?orderCode=" +code,
                file,
                activity, "Bearer $accessToken"
            )
            // The browser opens only when downloadFile returns a URI; a null result ends the
            // thread with no further action.
            if (rawUri != null)
                LPGenericPartUtils.loadPdfUrlInBrowser(activity, rawUri)
        }.start()
    }

    fun navigateToFavoriteOffice() {
        partNavigator.navigateToFavoriteOffice()
    }
}
