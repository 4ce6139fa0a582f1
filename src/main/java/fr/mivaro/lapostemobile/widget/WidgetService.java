/*
 * Hands the widget's list host a SuiviViewsFactory built on the application context, which loads
 * and renders the tracking rows.
 */
package fr.mivaro.lapostemobile.widget;

import android.content.Intent;
import android.widget.RemoteViewsService;

public class WidgetService extends RemoteViewsService {
    private String TAG = "WidgetService";

    @Override
    public RemoteViewsFactory onGetViewFactory(Intent intent) {
        return (new SuiviViewsFactory(this.getApplicationContext(),
                intent));
    }
}
