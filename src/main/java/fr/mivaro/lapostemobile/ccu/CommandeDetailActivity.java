/*
 * Shows the details of one order: a delivery number and a price taken from the intent extras, plus
 * an edit button that opens an external-link popin about the online shop. initView fills the views
 * and creates the JavascriptBridge that onResume uses for page tracking, so initView must have run
 * before the first onResume.
 */
package fr.mivaro.lapostemobile.ccu;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.bridge.JavascriptBridge;
import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.custom.CustomTextView;
import fr.mivaro.lapostemobile.util.GeneralUtils;

public class CommandeDetailActivity extends AbstractActivity implements View.OnClickListener {

	private CustomButton mButtonModifier;
	private CustomTextView mDeliveryNumberPrice;
	private CustomTextView mInfoArticlePrice;
	private CustomTextView mInfoLivraisonPrice;
	private CustomTextView mInfoTTCPrice;
	private CustomTextView mDeliveryNumber;

	private JavascriptBridge mJSBridge;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.btn_modifier:
				externalPopin();
				break;
		}
	}

	@Override
	public void initView() {

		Bundle bundle = getIntent().getExtras();
		String deliveryNumber = "";
		String st_price = "";

		// Without extras both texts stay empty and no euro sign is added. With extras but no
		// "price" key, getString yields null and concatenation turns it into "null" followed by
		// the sign. A price of "12.50" shows as "12.50€".
		if (bundle != null) {
			deliveryNumber = bundle.getString("deliveryNumber");
			st_price = bundle.getString("price");
			st_price += "\u20ac";
		}

		mButtonModifier = (CustomButton) findViewById(R.id.btn_modifier);
		mButtonModifier.setOnClickListener(this);
		mDeliveryNumber = (CustomTextView) findViewById(R.id.txt_delivery_number);
		mDeliveryNumber.setText(deliveryNumber);
		mDeliveryNumberPrice = (CustomTextView) findViewById(R.id.txt_delivery_number_price);
		// The same price string fills the delivery-number, article and total fields; the
		// delivery-fee field only gets the bold typeface and keeps its layout text.
		mDeliveryNumberPrice.setTypeface(UserSetting.getInstance().getBoldTypeface(this));
		mDeliveryNumberPrice.setText(st_price);
		mInfoArticlePrice = (CustomTextView) findViewById(R.id.txt_info_article_price);
		mInfoArticlePrice.setTypeface(UserSetting.getInstance().getBoldTypeface(this));
		mInfoArticlePrice.setText(st_price);
		mInfoLivraisonPrice = (CustomTextView) findViewById(R.id.txt_info_livraison_price);
		mInfoLivraisonPrice.setTypeface(UserSetting.getInstance().getBoldTypeface(this));
		mInfoTTCPrice = (CustomTextView) findViewById(R.id.txt_info_ttc_price);
		mInfoTTCPrice.setTypeface(UserSetting.getInstance().getBoldTypeface(this));
		mInfoTTCPrice.setText(st_price);

		mJSBridge = new JavascriptBridge(this);

	}

	@Override
	public String getTitleBarTitle() {
		return getString(R.string.ccu_commande);
	}

	@Override
	public int getTitleActionBarColor() {
		return ContextCompat.getColor(this, R.color.ccu_dark_gray_text);
	}

	@Override
	public int getContentViewId() {
		return R.layout.activity_commande_detail;
	}

	@Override
	protected void onResume() {
		mJSBridge.trackingModulesCCU("page", "mon_compte::suivi_services::detail_commande", "", "8", "");
		super.onResume();
	}

	private void externalPopin() {
		// The info string's "[website]" placeholder is replaced by the shop title before the popin
		// is shown.
		GeneralUtils.showExternalPopin(this, getResources().getString(R.string.ccu_externam_link_info_2).replace("[website]", getResources().getString(R.string.title_boutique_laposte)),
				getResources().getString(R.string.ccu_title_boutique_laposte), null);
	}
}
