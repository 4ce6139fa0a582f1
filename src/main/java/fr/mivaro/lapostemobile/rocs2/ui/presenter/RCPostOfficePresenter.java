/*
 * Adds no logic to RC2Presenter; its nested UI interface declares nothing beyond RC2Ui.
 */
package fr.mivaro.lapostemobile.rocs2.ui.presenter;

import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Presenter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Ui;

/**
 * The Post office Presenter
 */
public class RCPostOfficePresenter extends RC2Presenter<RCPostOfficePresenter.RCPostOfficeUi> {

    public interface RCPostOfficeUi extends RC2Ui {

    }
}
