/*
 * Declares applying a present code, with a callback that gets either a quantity or an error
 * string.
 */
package fr.mivaro.mcommercelib.pemo;

import android.content.Context;

import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback;

public interface IPemoPresentCodeManager {

    interface ApplyPresentCodeCallback extends BoutiqueBaseCallback {
        void onPresentCodeApplied(Integer quantity);

        void onErrorApplyingPresentCode(String error);
    }

    void applyPresentCode(Context context, String presentCode, ApplyPresentCodeCallback callback);
}
