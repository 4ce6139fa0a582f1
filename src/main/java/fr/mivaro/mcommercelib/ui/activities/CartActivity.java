/*
 * Hosts the cart flow. onCreate shows the cart summary through the navigator. onResume pops an
 * address form that has finished, highlights the cart logo and turns off the cart shortcut while
 * the screen is open. Back pops the fragment stack, or returns home when the stack is empty.
 * Activity results are forwarded to every fragment in the manager, so fragments that started other
 * activities receive them.
 */
package fr.mivaro.mcommercelib.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ad4screen.sdk.Tag;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.MainAbstractBaseActivity;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.ui.address.addressForm.AddressFormFragment;
import fr.mivaro.mcommercelib.ui.base.BaseNavigator;

import java.util.List;

/**
 * Names this screen for the ad4screen SDK's tagging.
 */
@Tag(name = "A4SCart")
public class CartActivity extends MainAbstractBaseActivity {

    private BaseNavigator navigator;
    private FragmentManager fragmentManager;

    /**
     * Plain intent with no flags, unlike getIntentForCart below.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, CartActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mc_activity_cart);

        fragmentManager = getSupportFragmentManager();

        navigator = Injection.provideNavigator(fragmentManager, this);
        navigator.navigateToCartSummary(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Fragment frag = fragmentManager.findFragmentById(R.id.content_frame_sliding);
        // pop the address form when it is tagged CONSERVE or CONTINUER
        if (frag instanceof AddressFormFragment) {
            final AddressFormFragment addressFormFragment = (AddressFormFragment) frag;
            // Only a tagged form is considered; an untagged form stays on screen.
            if (addressFormFragment.getMyTag() != null) {
                String tag = addressFormFragment.getMyTag();
                if ("CONSERVE".equals(tag) || "CONTINUER".equals(tag))
                    fragmentManager.popBackStackImmediate();
            }
        }
        setLogoCartInYellow();
        // The cart shortcut is disabled because the cart is already on screen.
        enableCartClick(false);
    }

    @Override
    public void onBackPressed() {
        // When the intent carries this extra, the main menu is opened first. The method does not
        // return there, so the back-stack handling below still runs.
        if (getIntent().getStringExtra(getString(R.string.coming_from_colissimo)) != null) {
            navigator.returnMainMenu();
        }
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
        } else {
            navigator.returnHome();
        }
    }

    /**
     * Adds the clear-task and clear-top flags, unlike getIntent above.
     */
    public static Intent getIntentForCart(Context context) {
        Intent intent = new Intent(context, CartActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to every fragment in the manager, whichever one started the request.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public String getTitleBarTitle() {
        return getString(R.string.mc_cart);
    }
}
