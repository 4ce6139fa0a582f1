/*
 * A tappable choice row made of a title and a check icon. Taps on the container or the icon flip
 * the shared isChecked flag and restyle the row. The default click listener switches between
 * CheckedState (rounded background, white text) and UncheckedState. Calling ChangeListener swaps
 * both views to a second listener whose states change only the text colour and icon and leave the
 * background as it was.
 */
package fr.mivaro.lapostemobile.reex.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;

public class RXCustomCheckBoxDh extends RelativeLayout {

    private RelativeLayout rx_custom_checkbox_container;
    private TextView mTitle;
    private ImageView mRadioButton;
    private boolean isChecked = false;

    public RXCustomCheckBoxDh(Context context, AttributeSet attrs) {
        super(context, attrs);
        // init has to run before the title attribute is applied, because mTitle is found there.
        init();
        String title;
        TypedArray _a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RXCustomCheckBoxDh,
                0, 0);

        try {
            title = _a.getString(0);
            mTitle.setText(title);
        } finally {
            _a.recycle();
        }
    }

    /**
     * These constructors do not call init: no layout is inflated, no listener is set, and only
     * mTitle is assigned, from the argument.
     */
    public RXCustomCheckBoxDh(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, TextView mTitle) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mTitle = mTitle;
    }

    public RXCustomCheckBoxDh(Context context, AttributeSet attrs, int defStyleAttr, TextView mTitle) {
        super(context, attrs, defStyleAttr);
        this.mTitle = mTitle;
    }

    public RXCustomCheckBoxDh(Context context, AttributeSet attrs, TextView mTitle) {
        super(context, attrs);
        this.mTitle = mTitle;
    }

    public RXCustomCheckBoxDh(Context context, TextView mTitle) {
        super(context);
        this.mTitle = mTitle;
    }

    private void init(){
        inflate(getContext(),R.layout.rx_declaration_choice,this);
        rx_custom_checkbox_container = (RelativeLayout) findViewById(R.id.rx_custom_checkbox_container);
        mTitle = (TextView) findViewById(R.id.rx_dh_text);
        mRadioButton = (ImageView) findViewById(R.id.rx_dh_radio_button);
        initListener();
    }

    private void initListener(){
        // The same listener goes on both the container and the icon, so tapping either one toggles
        // the row.
        InstrumentationCallbacks.setOnClickListenerCalled(rx_custom_checkbox_container, custom_click_listener);
        InstrumentationCallbacks.setOnClickListenerCalled(mRadioButton, custom_click_listener);
    }

    /**
     * Field initializers run before the constructor body after super, so this listener is already
     * non-null when init registers it.
     */
    private android.view.View.OnClickListener custom_click_listener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            // The new state is chosen from the current flag. For example, a row built unchecked
            // becomes checked on its first tap.
            if(isChecked){
                    UncheckedState();

            }
            else{
                CheckedState();
            }
        }
    };

    private android.view.View.OnClickListener custom_click_listener_state_2 = new android.view.View.OnClickListener() {
        @Override
        public void onClick(final View v) {

            if(isChecked){
                UncheckedState2();

            }
            else{
                CheckedState2();
            }
        }
    };


    public void UncheckedState(){
        rx_custom_checkbox_container.setBackground(getResources().getDrawable(R.drawable.rx_location_picker_bg));
        mTitle.setTextColor(getResources().getColor(R.color.gray));
        mRadioButton.setImageResource(R.drawable.rx_unchecked_adr);
        isChecked = false;
    }

    /**
     * Unlike CheckedState, the container background is not changed here.
     */
    public void CheckedState2(){
        mTitle.setTextColor(getResources().getColor(R.color.rx_block_validation));
        mRadioButton.setImageResource(R.drawable.rx_ico_check_blue);
        isChecked = true;
    }

    public void UncheckedState2(){
        mTitle.setTextColor(getResources().getColor(R.color.gray));
        mRadioButton.setImageResource(R.drawable.rx_unchecked_adr);
        isChecked = false;
    }

    public void CheckedState(){
        rx_custom_checkbox_container.setBackground(getResources().getDrawable(R.drawable.rx_declaration_choice_rounded));
        mTitle.setTextColor(getResources().getColor(R.color.white));
        mRadioButton.setImageResource(R.drawable.rx_ico_check_blue);

        isChecked = true;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only the flag changes, not the look. Still, the next tap reads it: after setChecked(true), a
     * tap calls the unchecked state.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * From now on taps use the second pair of states, and the row keeps whatever background it
     * last had.
     */
    public void ChangeListener() {
        InstrumentationCallbacks.setOnClickListenerCalled(rx_custom_checkbox_container, custom_click_listener_state_2);
        InstrumentationCallbacks.setOnClickListenerCalled(mRadioButton, custom_click_listener_state_2);
    }
}
