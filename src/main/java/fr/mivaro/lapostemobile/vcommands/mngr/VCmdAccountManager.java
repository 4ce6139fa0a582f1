/*
 * Handles the account voice command. It either gives the listener a one-item list holding a login
 * row, or acts at once: signed-in users get the login screen, and others get the connection screen
 * plus a spoken prompt. processAccountCase stores the presenter and listener in the singleton
 * before doing anything else, and manageAccount reads those fields, so manageAccount relies on an
 * earlier processAccountCase call.
 */
package fr.mivaro.lapostemobile.vcommands.mngr;

import fr.mivaro.lapostemobile.ccu.models.UserSetting;
import fr.mivaro.lapostemobile.vcommands.VCModulesEngine;
import fr.mivaro.lapostemobile.vcommands.model.LPModule;
import fr.mivaro.lapostemobile.vcommands.model.UIAccountItem;
import fr.mivaro.lapostemobile.vcommands.navigator.LPVoiceNavigator;
import fr.mivaro.lapostemobile.vcommands.presenter.IVoiceRecognitionPresenter;

import java.util.ArrayList;
import java.util.List;

public class VCmdAccountManager {
    private static final String TAG = "VCmdAccountManager";

    public static final String ACCOUNT = "account";
    private static final String ACTION = "action";

    private static VCmdAccountManager sInstance;

    private VCModulesEngine.VcEngineCallBack mListener;

    private IVoiceRecognitionPresenter mPresenter;

    public static VCmdAccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new VCmdAccountManager();
        }
        return sInstance;
    }

    /**
     * showItems chooses between showing a selectable row and performing the action right away.
     */
    public void processAccountCase(boolean speak, LPModule module, boolean showItems, IVoiceRecognitionPresenter presenter, VCModulesEngine.VcEngineCallBack listener) {
        mPresenter = presenter;
        mListener = listener;
        if (showItems) {
            // The list always has exactly one item, with the MY_LOGIN action.
            List<UIAccountItem> uiAccountItemList = new ArrayList<>();
            UIAccountItem item = new UIAccountItem();
            item.setAccountModule(module);
            item.setAction(LPVoiceNavigator.Action.MY_LOGIN.name());
            uiAccountItemList.add(item);
            mListener.didReceiveAccountItems(uiAccountItemList);
        } else {
            manageAccount(speak);
        }
    }


    public void manageAccount(boolean speak) {
        // The login state is read from the UserSetting singleton at the moment of the call.
        if (UserSetting.getInstance().isLoginInApp()) {
            mListener.openMyLogin();
        } else {
            mListener.openConnection(ACCOUNT);
            // The connection screen opens whatever the speak flag is. The flag only decides
            // whether the prompt is spoken. The presenter's activity matters only if it is the
            // first context given to VCSpeechManager.
            VCSpeechManager.getInstance(mPresenter.getActivity()).speakTTS(speak, "Veuillez vous connecter avant d'accéder à votre identifiant");
        }
    }
}
