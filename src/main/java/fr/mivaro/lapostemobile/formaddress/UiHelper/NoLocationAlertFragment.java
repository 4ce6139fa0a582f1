/*
 * A dialog without a title that inflates the no-location layout and forwards taps on its two
 * buttons to the callback given with setCallBack, if one has been given.
 */
package fr.mivaro.lapostemobile.formaddress.UiHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import fr.mivaro.lapostemobile.formaddress.R;

/**
 * Dialog shown when the position cannot be read because location is off. Both buttons report
 * back through the NoLocationAlertCallback given with setCallBack.
 */
public class NoLocationAlertFragment extends DialogFragment {

    /**
     * A plain field, not kept in the arguments or saved state, so after the system recreates the
     * fragment it is null until setCallBack is called again, and both buttons then do nothing.
     */
    private NoLocationAlertCallback callback;

    public static NoLocationAlertFragment newInstance() {
        return new NoLocationAlertFragment();
    }

    public void setCallBack(NoLocationAlertCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mc_dialog_no_location, container, false);
        view.findViewById(R.id.no_location_positive_button).setOnClickListener(v -> {
            // The null check makes a tap with no callback do nothing.
            if (callback != null) callback.onSettingLocationCallback();
        });
        view.findViewById(R.id.no_location_negative_button).setOnClickListener(v -> {
            if (callback != null) callback.onNegativeLocationClicked();
        });
        return view;
    }

    public interface NoLocationAlertCallback {
        void onSettingLocationCallback();

        void onNegativeLocationClicked();
    }
}
