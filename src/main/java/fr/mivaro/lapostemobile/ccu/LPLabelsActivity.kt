/*
 * Shows a vertical list of labels passed in the starting intent and, when one is tapped, downloads
 * that label's PDF through UserInfoViewModel. initView reads the LabelsModel extra, binds the
 * adapter with this activity as click listener, and then creates the view model.
 * onLabelClickListener depends on that order, because it dereferences the view model with !!.
 */
package fr.mivaro.lapostemobile.ccu

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.mivaro.lapostemobile.abstracts.AbstractActivity
import fr.mivaro.lapostemobile.adapter.ccu.ListLabelsAdapter
import fr.mivaro.lapostemobile.adapter.ccu.ListLabelsAdapter.OnLabelClickListener
import fr.mivaro.lapostemobile.ccu.viewModel.UserInfoViewModel
import fr.mivaro.lapostemobile.ccu.viewModel.UserInfoViewModelFactory
import fr.mivaro.lapostemobile.util.LPGenericPartUtils
import fr.mivaro.lapostepro.ui.account.model.LabelModel
import fr.mivaro.lapostepro.ui.account.model.LabelsModel
import fr.mivaro.mcommercelib.navigator.Navigator
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class LPLabelsActivity : AbstractActivity(), OnLabelClickListener {

    lateinit var labels: LabelsModel
    private var selectedLabel: LabelModel? = null
    private var userInfoViewModel: UserInfoViewModel? = null
    /**
     * Setup runs only when the intent carries extras; otherwise labels stays uninitialized and no
     * view model is created. The "labels" extra must hold a serialized LabelsModel or the cast
     * throws.
     */
    override fun initView() {
        if (null != intent && intent != null && intent.extras != null) {
            labels = intent.getSerializableExtra("labels") as LabelsModel
            val mLayoutManager = LinearLayoutManager(applicationContext, RecyclerView.VERTICAL, false)
            val listAdapter = ListLabelsAdapter(applicationContext, (labels.orders), this)
            findViewById<RecyclerView>(fr.mivaro.lapostemobile.R.id.labels_list).layoutManager = mLayoutManager
            findViewById<RecyclerView>(fr.mivaro.lapostemobile.R.id.labels_list).adapter = listAdapter
            initVm()
        }
    }

    override fun getContentViewId(): Int {
        return fr.mivaro.lapostemobile.R.layout.labels_layout
    }

    /**
     * ViewModelProviders keeps one UserInfoViewModel per activity scope, so the factory and its
     * Navigator are used only when no instance exists yet.
     */
    private fun initVm() {
        userInfoViewModel = ViewModelProviders.of(
            this, UserInfoViewModelFactory(
                Navigator(
                    supportFragmentManager,
                    this
                )
            )
        ).get(UserInfoViewModel::class.java)

    }

    override fun getTitleActionBarColor(): Int {
        return ContextCompat.getColor(this, R.color.ccu_dark_gray_text)
    }

    override fun getTitleBarTitle(): String {
        return getString(R.string.ccu_title_votre_compte)
    }

    /**
     * The download starts only if handlePermissionCases calls onNext on this subscriber; the other
     * three callbacks do nothing.
     */
    override fun onLabelClickListener(item: LabelModel) {
        selectedLabel = item
        LPGenericPartUtils.handlePermissionCases(this, object : Subscriber<Boolean>
        {
            override fun onNext(confirm: Boolean?) {
                userInfoViewModel!!.downloadLabelPdf(activity, item.code)
            }

            override fun onComplete() {

            }

            override fun onSubscribe(s: Subscription?) {

            }

            override fun onError(t: Throwable?) {

            }
        })
    }

}
