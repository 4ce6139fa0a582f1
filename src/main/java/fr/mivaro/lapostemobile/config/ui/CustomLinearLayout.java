/*
 * A vertical LinearLayout that shows partner ids as rows inflated from one item layout, each row
 * holding an upper-cased key and its raw value. Both initUi variants remove the existing rows
 * first, so repeated calls replace the rows rather than append to them.
 */
package fr.mivaro.lapostemobile.config.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.mivaro.lapostemobile.config.R;

import java.util.Map;

public class CustomLinearLayout extends LinearLayout {

    private Context mContext;

    public CustomLinearLayout(Context context) {
        super(context);
        init(context);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        this.setOrientation(VERTICAL);
    }

    /**
     * Adds one row per map entry, in the map's iteration order; an empty map leaves the layout
     * empty.
     */
    public void initUi(Map<String,String> partnersIds) {
    	this.removeAllViews();
        for (Map.Entry<String,String> partner : partnersIds.entrySet()) {
			LayoutInflater mInflater = LayoutInflater.from(mContext);
			// Inflating with attachToRoot set to false gives the row this layout's LayoutParams
			// without attaching it; the explicit addView below then adds it.
			View childView = mInflater.inflate(R.layout.laposte_screen_config_partener_id_item, this, false);
			((TextView)childView.findViewById(R.id.partner_idKey)).setText(partner.getKey().toUpperCase());
			((TextView)childView.findViewById(R.id.partner_idValue)).setText(partner.getValue());
            this.addView(childView);
		}
    }
    
    /**
     * partnerName must be non-null, because it is upper-cased.
     */
    public void initUi(String partnerName, String partnerValue) {
    	this.removeAllViews();
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        View childView = mInflater.inflate(R.layout.laposte_screen_config_partener_id_item, this, false);
        ((TextView)childView.findViewById(R.id.partner_idKey)).setText(partnerName.toUpperCase());
        ((TextView)childView.findViewById(R.id.partner_idValue)).setText(partnerValue);
        this.addView(childView);
    }
}
