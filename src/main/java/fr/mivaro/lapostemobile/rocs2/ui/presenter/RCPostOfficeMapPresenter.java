/*
 * Adds no logic to RC2Presenter; the nested UI interface adds nothing to RC2Ui.
 */
package fr.mivaro.lapostemobile.rocs2.ui.presenter;

import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Presenter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Ui;

public class RCPostOfficeMapPresenter extends RC2Presenter<RCPostOfficeMapPresenter.RCPostOfficeMapUi> {

    public interface RCPostOfficeMapUi extends RC2Ui {

    }


}
