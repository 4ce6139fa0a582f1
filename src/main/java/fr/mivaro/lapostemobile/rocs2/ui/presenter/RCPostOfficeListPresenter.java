/*
 * Adds no logic to RC2Presenter; its UI type joins RC2Ui with the adapter's
 * OnPostOfficeClickListener, so one view fills both roles.
 */
package fr.mivaro.lapostemobile.rocs2.ui.presenter;

import fr.mivaro.lapostemobile.rocs2.adapters.PostOfficesListAdapter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Presenter;
import fr.mivaro.lapostemobile.rocs2.ui.base.RC2Ui;

public class RCPostOfficeListPresenter extends RC2Presenter<RCPostOfficeListPresenter.RCPostOfficeListUi>{

    public interface RCPostOfficeListUi extends RC2Ui,PostOfficesListAdapter.OnPostOfficeClickListener{
    }
}
