/*
 * Inflates the no-connection layout and binds its click handler with ButterKnife. The action
 * button hands over to the host activity's back handling, so the user returns to the previous
 * screen.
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
import fr.mivaro.mcommercelib.ui.base.BaseFragment;

/**
 * Error screen shown when the shop could not reach the backend; its button goes back.
 */
public class NoConnectionFragment extends BaseFragment {

    public static Fragment newInstance() {
        return new NoConnectionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_fragment_no_connection, container, false);
        // Binding must follow inflation, because it wires onGoBack to the button found in this
        // view.
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.no_connection_action)
    public void onGoBack(View view) {
        // Once the fragment is detached, getActivity() returns null and the click does nothing.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
}
