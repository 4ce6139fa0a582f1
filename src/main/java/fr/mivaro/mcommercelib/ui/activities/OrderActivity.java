/*
 * Hosts the order screens in one activity and picks the first screen from the launching intent.
 * When an OrderHistory extra is present it shows that order's detail, and otherwise the order
 * list. Fragment navigation goes through a BaseNavigator from Injection, which onCreate creates
 * before any navigation; onError also depends on it. The back key closes the activity unless the
 * fragment back stack holds more than one entry.
 */
package fr.mivaro.mcommercelib.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.ad4screen.sdk.Tag;
import fr.mivaro.lapostemobile.api.data.order.OrderHistory;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

@Tag(name = "A4SOrder")
public class OrderActivity extends MainAbstractBaseActivity {

    private static String ORDER_INTENT_FLAG = "order";

    private BaseNavigator navigator;

    public static Intent getIntent(Context context) {
        return new Intent(context, OrderActivity.class);
    }

    /**
     * Stores the order as a Serializable extra under ORDER_INTENT_FLAG; onCreate reads it back and
     * uses it to choose the detail screen.
     */
    public static Intent getIntentForDetails(Context context, OrderHistory order) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.putExtra(ORDER_INTENT_FLAG, order);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mc_activity_orders_list);

        navigator = Injection.provideNavigator(getSupportFragmentManager(), this);

        // Both a missing extras bundle and a bundle without an order lead to the order list.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.getSerializable(ORDER_INTENT_FLAG) != null) {
                navigator.navigateToOrderDetail((OrderHistory) extras.getSerializable(ORDER_INTENT_FLAG));
            } else {
                navigator.navigateToMyOrders();
            }
        } else {
            navigator.navigateToMyOrders();
        }
    }

    /**
     * Goes to the error screen
     */
    public void onError() {
        navigator.navigateToErrorScreen();
    }

    /**
     * Managing back navigation
     */
    @Override
    public void onBackPressed() {
        FragmentManager fguManager = getSupportFragmentManager();
        int count = fguManager.getBackStackEntryCount();
        // With zero or one back-stack entry the activity finishes instead of popping, so the first
        // screen is never popped away. With three entries, back pops one and leaves two.
        if (count == 0) {
            finish();
        } else if (count == 1) {
            finish();
        } else {
            fguManager.popBackStack();
        }
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.mc_my_orders);
    }
}
