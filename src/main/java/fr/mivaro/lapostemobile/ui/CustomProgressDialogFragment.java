package fr.mivaro.lapostemobile.ui;

import fr.mivaro.mcommercelib.ui.dialogs.ProgressDialogFragment;

/**
 * The app's non-cancellable progress dialog: the shop library's {@link ProgressDialogFragment}
 * (same layout, isShowing / show / dismiss), under the name the app screens use.
 */
public class CustomProgressDialogFragment extends ProgressDialogFragment {

    public static CustomProgressDialogFragment newInstance() {
        return new CustomProgressDialogFragment();
    }
}
