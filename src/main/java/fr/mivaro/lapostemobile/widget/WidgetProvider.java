package fr.mivaro.lapostemobile.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.lapostemobile.database.DatabaseManager;
import fr.mivaro.lapostemobile.model.FavoriteModel;
import fr.mivaro.lapostemobile.suivi.ILPSuiviManager;
import fr.mivaro.lapostemobile.suivi.LPSuiviManager;
import fr.mivaro.lapostemobile.suivi.models.Event;
import fr.mivaro.lapostemobile.suivi.models.SuiviDetail;
import fr.mivaro.lapostemobile.suivi.models.SuiviResponse;
import fr.mivaro.lapostemobile.util.DateTimeUtils;
import fr.mivaro.lapostemobile.util.GeneralUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class WidgetProvider extends AppWidgetProvider {
    /**
     * Actions of the self-addressed broadcasts built by getPendingSelfIntent; onReceive switches
     * on them, so each value must stay distinct.
     */
    private final static String CLICK_SUIVI_MODULE = "suivimodule";
    private final static String CLICK_DETAIl_SUIVI = "detailsuivi";
    private static final String CLICK_RElOAD_WIDGET = "reloadwidget";

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {

        List<FavoriteModel> lstSuiviFavorite = DatabaseManager.getInstance(context).getFavoriteHelper().getFavoritesOfTop("SVE_NUM", 2);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.simple_widget);
        ComponentName thisAppWidget = new ComponentName(context, WidgetProvider.class);

        // The reload button is wired before branching, so it works whether the list is empty or
        // not.
        remoteViews.setOnClickPendingIntent(R.id.reload, getPendingSelfIntent(context, CLICK_RElOAD_WIDGET, PendingIntent.FLAG_UPDATE_CURRENT));

        // With no favorites no request is sent: the list is hidden, the empty-list title is shown
        // and the follow button opens the tracking module.
        if (lstSuiviFavorite.size() == 0) {
            remoteViews.setViewVisibility(R.id.suivre, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.list_suivi, View.GONE);
            remoteViews.setTextViewText(R.id.tilte_suivi, context.getString(R.string.title_widget_empty_list));
            remoteViews.setOnClickPendingIntent(R.id.suivre, getPendingSelfIntent(context, CLICK_SUIVI_MODULE, 0));
            // Updating through a ComponentName pushes these views to every instance of this
            // widget, which is why appWidgetIds is not used.
            appWidgetManager.updateAppWidget(thisAppWidget, remoteViews);
        } else {
            //mise à jour des status sur le web service
            callWsUpdateStatus(context, lstSuiviFavorite, appWidgetManager, thisAppWidget, remoteViews, 0);
        }
    }

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The superclass turns the system widget broadcasts, such as updates, into calls to
        // onUpdate; the custom actions below are handled after that.
        super.onReceive(context, intent);

        // A broadcast without an action cannot match any case, so it is ignored.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }

        String action = intent.getAction();

        switch (action) {
            case CLICK_SUIVI_MODULE:
                Intent intentModuleSuivi = new Intent(Intent.ACTION_VIEW, Uri.parse("laposte://suivi"));
                // NEW_TASK is required because the activity is started from a receiver context,
                // not from an activity.
                intentModuleSuivi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentModuleSuivi);
                break;
            case CLICK_DETAIl_SUIVI:
                // The number comes from the row's fill-in intent set in
                // SuiviViewsFactory.getViewAt and is appended to the query as it is.
                Intent intentDetailSuivi = new Intent(Intent.ACTION_VIEW, Uri.parse("laposte://suivi?DETAIL_SUIVI=" + intent.getStringExtra("LIST_SUIVI")));
                intentDetailSuivi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intentDetailSuivi);
                break;
            case CLICK_RElOAD_WIDGET:
                List<FavoriteModel> lstSuiviFavorite = DatabaseManager.getInstance(context).getFavoriteHelper().getFavoritesOfTop("SVE_NUM", 2);
                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
                ComponentName thisAppWidget = new ComponentName(context.getPackageName(), WidgetProvider.class.getName());
                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.simple_widget);
                // An empty list falls back to onUpdate to draw the empty state; otherwise the
                // refresh runs with isReload 1 so the list's rows are also invalidated.
                if (lstSuiviFavorite.size() == 0) {
                    onUpdate(context, appWidgetManager, appWidgetManager.getAppWidgetIds(thisAppWidget));
                } else {
                    callWsUpdateStatus(context, lstSuiviFavorite, appWidgetManager, thisAppWidget, remoteViews, 1);
                }
                break;
        }
    }

    /**
     * isReload is 1 from the reload button and 0 from onUpdate; only 1 triggers
     * notifyAppWidgetViewDataChanged, which makes the factory run onDataSetChanged and re-read the
     * rows. One request is sent per favorite, and the replies arrive asynchronously in any order.
     */
    private void callWsUpdateStatus(Context context, List<FavoriteModel> lstSuiviFavorite, AppWidgetManager appWidgetManager, ComponentName thisAppWidget, RemoteViews remoteViews, int isReload) {
        ArrayList<FavoriteModel> tempListSuivi = new ArrayList<>();
        // The service host from the configuration is set once, before any request is issued.
        LPSuiviManager.setSuiviUrlHost(LPConfigProvider.get(context).getSuiviHost(context));
        for (int i = 0; i < lstSuiviFavorite.size(); i++) {
            // The index is copied into a local so the anonymous callback can capture it; it picks
            // the favorite that this reply belongs to.
            int finalI = i;
            String suiviId = lstSuiviFavorite.get(i).getFavoriteId();
            LPSuiviManager.getInstance().getSuiviDetail(context, suiviId, new ILPSuiviManager.SuiviDetailCallBack() {
                @Override
                public void onSuiviEventReceived(SuiviDetail suiviDetail) {
                    // The first event in the returned list is taken as the latest; its converted
                    // date and its label become the favorite's displayed date and status.
                    Event lastEvent = suiviDetail.getShipment().getEvents().getEvent().get(0);
                    FavoriteModel suiviObject = lstSuiviFavorite.get(finalI);
                    suiviObject.setDateChange(DateTimeUtils.formatDayMonthYearDate(DateTimeUtils.convertFormatDateSuvi(lastEvent.getDate())));
                    suiviObject.setFavoriteData(lastEvent.getLabel());

                    //Mise à jour
                    DatabaseManager.getInstance(context).getFavoriteHelper().updateFavorite(suiviObject);
                    // tempListSuivi counts successful replies, and the views are bound only when
                    // that count equals the number of favorites: with two favorites, whichever
                    // reply comes second does the update. A not-found or error reply adds nothing,
                    // so in that case this call leaves the widget as it was.
                    tempListSuivi.add(suiviObject);
                    if (tempListSuivi.size() == lstSuiviFavorite.size()) {
                        remoteViews.setViewVisibility(R.id.list_suivi, View.VISIBLE);
                        remoteViews.setTextViewText(R.id.tilte_suivi, context.getString(R.string.title_widget));
                        Intent intent = new Intent(context, WidgetService.class);
                        // The list is bound to WidgetService, whose factory reads the rows back
                        // from the database written above, not from tempListSuivi.
                        remoteViews.setRemoteAdapter(R.id.list_suivi, intent);

                        // The template carries the detail action, and each row's fill-in intent
                        // adds its own tracking number to it.
                        remoteViews.setPendingIntentTemplate(R.id.list_suivi, getPendingSelfIntent(context, CLICK_DETAIl_SUIVI, 0));
                        remoteViews.setOnClickPendingIntent(R.id.suivre, getPendingSelfIntent(context, CLICK_SUIVI_MODULE, 0));

                        appWidgetManager.updateAppWidget(thisAppWidget, remoteViews);
                        if (isReload == 1) {
                            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetManager.getAppWidgetIds(thisAppWidget), R.id.list_suivi);
                        }
                    }
                }

                @Override
                public void onSuiviEventNotFound(Response<SuiviResponse> response) {
                }

                @Override
                public void onError() {
                }
            });

        }
    }

    /**
     * Remplace la valeur d'un champ déjà présent dans le JSON.
     */
    private String updateDataJson(Context context, String dataJson, String field, String value) {
        // Only a field that is present with a non-null value is replaced; if the field is missing
        // or null, the JSON is serialised again unchanged. After a parse error the message is
        // logged and an empty string is returned.
        String responseEncodage = "";
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            if (!jsonObject.isNull(field)) {
                jsonObject.put(field, value);
            }
            responseEncodage = jsonObject.toString();
        } catch (JSONException e) {
            GeneralUtils.writeConsoleLog(context, e.getMessage());
        }
        return responseEncodage;
    }

    protected PendingIntent getPendingSelfIntent(Context context, String action, int flag) {
        // The intent names this class explicitly. The request code is always 0, so the
        // PendingIntents differ only by action: asking again for the same action gets the same
        // PendingIntent, and FLAG_UPDATE_CURRENT updates it in place.
        Intent intent = new Intent(context, getClass());
        intent.setAction(action);
        return PendingIntent.getBroadcast(context, 0, intent, flag);
    }
}
