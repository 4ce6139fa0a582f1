/*
 * Adapts the legacy OldATInternet tagging calls onto the AT Internet SDK. The setters build up a
 * pending screen, a pending order and a map of custom parameters. xt_sendTag sends the screen view
 * and then drops all three, so the next page starts empty. Click tags bypass this pending state
 * and are sent at once through GestureMapper. Because the interface extends Map, the Map methods
 * read and write the pending custom parameters directly.
 */
package fr.mivaro.lapostemobile.atinternet;

import android.content.Context;

import com.atinternet.tag.ATParams;
import com.atinternet.tracker.ATInternet;
import com.atinternet.tracker.Gesture;
import com.atinternet.tracker.Order;
import com.atinternet.tracker.Screen;
import com.atinternet.tracker.Tracker;

import fr.mivaro.lapostemobile.R;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import timber.log.Timber;

public class ATInternetAdapter extends Tracker implements OldATInternet {
    private Tracker mTracker = this;
    /**
     * Key = param name . Value = param value.
     */
    private Map<String, Object> mCurrCustomParams = new HashMap<>();
    /**
     * Pending screen and order are created lazily by installScreen and installOrder on the first
     * setter call, and set back to null after each xt_sendTag.
     */
    private Screen mScreen = null;
    private Order mOrder = null;

    public ATInternetAdapter(Context context, HashMap<String, Object> config) {
        super(context);
        mTracker = this;
        // Replaces the self reference set just above, so from here on every call in this class
        // acts on the SDK's default tracker rather than on this instance.
        mTracker = ATInternet.getInstance().getDefaultTracker();
        mTracker.setOfflineMode(Tracker.OfflineMode.required, null, true);
        mTracker.setDefaultListener();
        mTracker.setLog(context.getString(R.string.attag_sub_domain), null, true);
        mTracker.setIdentifierType(Tracker.IdentifierType.androidId, null, true);
        // If a crash occurs, the SDK will send the trace
        mTracker.setCrashDetectionEnabled(true, null);
        // Applies the config to mTracker, which sends every hit.
        mTracker.setConfig(config, false, null);
    }

    @Override
    @Deprecated
    public void setVisitorIdentified(Boolean stateConnexion, String appPref, String appStartSys) {
        // Sets appPref as the identified visitor with the value 1.
        mTracker.IdentifiedVisitor().set(appPref, 1);
    }

    @Override
    @Deprecated
    public void setPage(String page) {
        // Creates the pending screen if none exists, so setPage and setLevel2 may be called in
        // either order and fill the same screen.
        installScreen();
        mScreen.setName(page);
    }

    @Override
    @Deprecated
    public void setLevel2(String level2) {
        installScreen();
        try {
            // Level 2 must be an integer string, e.g. "12" sets level 12. A value like "home" is
            // logged and the screen keeps its previous level, although the screen is still created
            // above.
            int value = Integer.parseInt(level2);
            mScreen.setLevel2(value);
        }
        catch (NumberFormatException e) {
            Timber.d("That is a development exception param level2 can't be converted to int, need fix it before release" + e);
        }

    }

    @Override
    @Deprecated
    public void xt_sendTag() {
        // Nothing pending at all means there is no hit to send.
        if (mScreen == null && mCurrCustomParams.isEmpty() && mOrder == null) {
            return;
        }

        // With only an order or custom parameters pending, an unnamed screen is created so
        // sendView below has something to send.
        if (mScreen == null) {
            installScreen();
        }

        if (!mCurrCustomParams.isEmpty()) {
            mTracker.CustomObjects().add(mCurrCustomParams);
        }

        mScreen.sendView();

        // reset after the send()
        releaseOrder();
        releaseScreen();
        releaseCustomObject();
    }

    @Override
    @Deprecated
    public void setCustomCritera(String key, String value) {
        // Stored directly on the tracker under the X-prefixed key, not in the pending state, so
        // xt_sendTag does not clear it.
        mTracker.setParam(ATParams.KEY.X + key, value);
    }

    @Override
    @Deprecated
    public void xt_click(String lvl2, String nameClick, ATParams.clicType typeClick) {
        try {
            // Sent immediately rather than with the next xt_sendTag. If lvl2 is not an integer, no
            // gesture is created or sent.
            int value = Integer.parseInt(lvl2);
            Gesture gesture = mTracker.Gestures()
                    .add(nameClick)
                    .setLevel2(value);
            GestureMapper.sendGesture(gesture, typeClick);
        }
        catch (NumberFormatException e) {
            Timber.d("That is a development exception param level2 can't be converted to int, need fix it before release" + e);
        }

    }

    @Override
    @Deprecated
    public void setCustomForm(String key, String value) {
        mTracker.setParam(ATParams.KEY.F + key, value);
    }

    @Override
    @Deprecated
    public void setOrderId(String orderId) {
        // Each order setter installs the pending order first, so they can be called in any order
        // and all fill the one order until xt_sendTag releases it.
        installOrder();
        mOrder.setOrderId(orderId);
    }

    @Override
    @Deprecated
    public void setOrderPriceWithoutTaxes(String priceWithoutTaxes) {
        installOrder();
        double priceWithoutTaxesDouble;
        try {
            // A price such as "12.50" is stored as 12.5. An unparsable string is logged and the
            // amount is left unchanged, while the order itself stays installed.
            priceWithoutTaxesDouble = Double.parseDouble(priceWithoutTaxes);
            mOrder.Amount().setAmountTaxFree(priceWithoutTaxesDouble);
        }
        catch (NumberFormatException e) {
            Timber.d("priceWithoutTaxes can't be converted into a double");
        }
    }

    @Override
    @Deprecated
    public void setOrderPriceWithTaxes(String priceWithTaxesString) {
        installOrder();
        double priceWithTaxes;
        try {
            priceWithTaxes = Double.parseDouble(priceWithTaxesString);
            mOrder.Amount().setAmountTaxIncluded(priceWithTaxes);
        }
        catch (NumberFormatException e) {
            Timber.d("PriceWithTaxes can't be converted into a double");
        }
    }

    @Override
    @Deprecated
    public void setOrderPrice(String price) {
        installOrder();
        double priceWithoutTaxes;
        try {
            priceWithoutTaxes = Double.parseDouble(price);
            mOrder.setTurnover(priceWithoutTaxes);
        }
        catch (NumberFormatException e) {
            Timber.d("price can't be converted into a double");
        }
    }

    @Override
    public void setPaymentMethod(int paymentMean) {
        installOrder();
        mOrder.setPaymentMethod(paymentMean);
    }

    @Override
    @Deprecated
    public String put(String s, String s2) {
        // The Map methods all act on the pending custom parameters. Values only enter through put
        // and putAll as strings, so the String casts in the readers hold for these entries.
        return (String) mCurrCustomParams.put(s, s2);
    }

    @Override
    @Deprecated
    public void putAll(Map<? extends String, ? extends String> map) {
        mCurrCustomParams.putAll(map);
    }

    @Override
    @Deprecated
    public String remove(Object o) {
        return (String) mCurrCustomParams.remove(o);
    }

    @Override
    @Deprecated
    public void clear() {
        mCurrCustomParams.clear();
    }

    @Override
    @Deprecated
    public boolean containsKey(Object o) {
        return mCurrCustomParams.containsKey(o);
    }

    @Override
    @Deprecated
    public boolean containsValue(Object o) {
        return mCurrCustomParams.containsValue(o);
    }

    @Override
    @Deprecated
    public Set<Entry<String, String>> entrySet() {
        // Returns a copy of the entries, so changes to the returned set do not reach the pending
        // parameters.
        Set<Entry<String, String>> returnedSet = new HashSet<>(mCurrCustomParams.size());

        for (Entry<String, Object> element : mCurrCustomParams.entrySet()) {
            Map.Entry<String, String> mapElem = new AbstractMap.SimpleEntry<>(element.getKey(), (String) element.getValue());
            returnedSet.add(mapElem);
        }

        return returnedSet;
    }

    @Override
    public String get(Object o) {
        return (String) mCurrCustomParams.get(o);
    }

    @Override
    @Deprecated
    public boolean isEmpty() {
        return mCurrCustomParams.isEmpty();
    }

    @Override
    @Deprecated
    public Set<String> keySet() {
        // Unlike entrySet and values, this returns the backing map's live key view, so removing a
        // key from it removes the parameter.
        return mCurrCustomParams.keySet();
    }

    @Override
    @Deprecated
    public int size() {
        return mCurrCustomParams.size();
    }

    @Override
    @Deprecated
    public Collection<String> values() {
        Collection<String> returnedCollection = new ArrayList<>(mCurrCustomParams.size());

        for (Object o : mCurrCustomParams.values()) {
            String elem = (String) o;
            returnedCollection.add(elem);
        }
        return returnedCollection;
    }

    private void installOrder() {
        if (mOrder == null) {
            // The placeholder id "init" and turnover 0.0 hold until setOrderId and setOrderPrice
            // overwrite them.
            mOrder = mTracker.Orders().add("init", 0.0);
        }
    }

    private void releaseOrder() {
        mOrder = null;
    }

    private void installScreen() {
        if (mScreen == null) {
            mScreen = mTracker.Screens().add();
        }
    }

    private void releaseScreen() {
        mScreen = null;
    }

    private void releaseCustomObject() {
        mCurrCustomParams.clear();
    }
}
