/*
 * Lets the user give the sending a name or skip it, then passes the result to the presenter for
 * the next step. initViews prefills the field from the data model, each button reports a tracking
 * event first, and the presenter's navigation requests come back through the four UI methods.
 */
package fr.mivaro.lapostemobile.paplr.ui.namesending;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.paplr.base.LRBaseActivity;
import fr.mivaro.lapostemobile.paplr.navigation.LRNavigator;
import fr.mivaro.lapostemobile.paplr.ui.custom.ExtendedEditText;
import fr.mivaro.lapostemobile.paplr.utils.FormValidatorHelper;
import fr.mivaro.lapostemobile.config.utilities.ImeUtil;
import fr.mivaro.mcommercelib.BoutiqueMainManager;

public class LRMONameSending extends LRBaseActivity<LRNameSendingPresenter, LRNameSendingPresenter.LRNameSendingUi>
		implements LRNameSendingPresenter.LRNameSendingUi {
	public static final String ID = "lrmo_naming_sending";

	@BindView(R.id.nommerEditText)
	ExtendedEditText mNameEntryField;

	@Override
	public LRNameSendingPresenter createPresenter() {
		return new LRNameSendingPresenter();
	}

	@Override
	protected int getLayout() {
		return R.layout.lrmo_name_sending;
	}

	@Override
	public LRNameSendingPresenter.LRNameSendingUi getUi() {
		return this;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		BoutiqueMainManager
		.getInstance()
		.getTracker()
		.trackPageNameSending();

		String sendingName = getDataModel().getSendingName();
		// Only a non-empty saved name is shown, so skipping, which stores an empty name, leaves
		// the field blank on the next visit.
		if (!TextUtils.isEmpty(sendingName)) {
			mNameEntryField.setText(sendingName);
		}
	}

	@OnClick(R.id.ignorer)
	void ignoreNameSending() {
		BoutiqueMainManager
		.getInstance()
		.getTracker()
		.trackNameSendingIgnore();

		getPresenter().onSuccessNameSending("", isInModalMode());
	}

	@OnClick(R.id.lrmo_nommer_continuer)
	void doNextStep() {
		BoutiqueMainManager
		.getInstance()
		.getTracker()
		.trackNameSendingValidate();

		// The field is checked against its own custom pattern; on failure nothing is stored and
		// the screen stays open.
		if (FormValidatorHelper.validateField(this, mNameEntryField, mNameEntryField.getCustomRegEx())) {
			// The keyboard is hidden before the presenter navigates away or closes this screen.
			ImeUtil.hideSoftInput(this, mNameEntryField);

			getPresenter().onSuccessNameSending(mNameEntryField.getText(), isInModalMode());
		}
	}

	@Override
	public boolean isUserLogged() {
		return getDataModel().isUserLogged(this);
	}

	@Override
	public void navigateToLoginRegister() {
		LRNavigator.navigateToLoginRegister(this);
	}

	@Override
	public void navigateToSummary() {
		LRNavigator.navigateToSummary(this);
	}

	@Override
	public void closeSelf() {
		finish();
	}
}
