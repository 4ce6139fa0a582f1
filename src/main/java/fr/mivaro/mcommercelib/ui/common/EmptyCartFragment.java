/*
 * Shows the empty-cart screen. ButterKnife binds its return button to onClick, which sends the
 * user to the shop through a navigator from Injection; closing the screen goes home through the
 * same kind of navigator.
 */
package fr.mivaro.mcommercelib.ui.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;

public class EmptyCartFragment extends BaseFragment implements View.OnClickListener {
    // Constructeur obligatoire
    public EmptyCartFragment () {
    }

    /**
     *
     * @return an instance of current model fragment
     */
    public static Fragment newInstance() {
        return new EmptyCartFragment();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate (R.layout.mc_fragment_empty_cart, container, false);
        // Binding has to run on the inflated view before it is returned, or the return button gets
        // no click handler.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick ( R.id.empty_cart_return )
    public void onClick (View v) {
        // A navigator is requested from Injection on each click, using the fragment manager and
        // activity current at that moment.
        Injection.provideNavigator(getFragmentManager(), getActivity()).navigateToBoutique();
    }

    @Override
    protected void close () {
        Injection.provideNavigator (getFragmentManager(), getActivity()).returnHome();
    }
}
