/*
 * Inflates a fixed layout into itself and exposes two of its views, a RelativeLayout and a
 * TextView, through getters. It has no behaviour of its own; callers attach click handling and
 * change the text or its visibility.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.mivaro.lapostemobile.formaddress.R;

public class UseCurrentPostion  extends LinearLayout {

    RelativeLayout mBtn_use_position;
    TextView tv_no_location_activated;

    public UseCurrentPostion(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.use_my_position, this, true);

        // Both views are looked up once at construction, and the getters return these same
        // instances.
        mBtn_use_position = view.findViewById(R.id.btn_use_position);

        tv_no_location_activated = view.findViewById(R.id.tv_no_location_activated);
    }

    public RelativeLayout getBtn_use_position() {
        return mBtn_use_position;
    }

    public TextView getTv_no_location_activated() {
        return tv_no_location_activated;
    }
}
