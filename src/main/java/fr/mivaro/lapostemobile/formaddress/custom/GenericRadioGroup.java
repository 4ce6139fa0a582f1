/*
 * Wraps a two-button radio group and an error label, inflated from a layout, and lets the caller
 * give each button its label and view id at construction. initView reads the label and id fields,
 * so the five-argument constructor assigns them before calling it; the other constructors leave
 * both ids at 0 and both labels null. The selection can be read either as a flag or as the label
 * of the checked button.
 */
package fr.mivaro.lapostemobile.formaddress.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import fr.mivaro.lapostemobile.formaddress.R;

public class GenericRadioGroup extends LinearLayout {

    RadioGroup mRadioGroup;
    RadioButton first, second;
    TextView txt_error;
    String mFirstCheck;
    String mSecondCheck;
    int mFirstId, mSecondId;

    public GenericRadioGroup(Context context) {
        super(context);
        initView();
    }

    public GenericRadioGroup(Context context, String firstCheck, String secondCheck, int firstId, int seconId) {
        super(context);
        this.mFirstCheck = firstCheck;
        this.mSecondCheck = secondCheck;
        this.mFirstId = firstId;
        this.mSecondId = seconId;
        initView();
    }

    public GenericRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.generic_radio_group, this, true);

        mRadioGroup = view.findViewById(R.id.group);
        first = view.findViewById(R.id.first_check);
        second = view.findViewById(R.id.second_check);
        txt_error = view.findViewById(R.id.txt_validated_error);
        first.setId(mFirstId);
        second.setId(mSecondId);
        first.setText(mFirstCheck);
        second.setText(mSecondCheck);
    }

    public RadioGroup getRadioGroup() {
        return mRadioGroup;
    }

    public RadioButton getFirstRadioButton() {
        return first;
    }

    public RadioButton getSecondRadioButton() {
        return second;
    }

    public TextView getTxtError() {
        return txt_error;
    }

    /**
     * Reads the two buttons directly instead of the group's checked id.
     */
    public boolean choiceSelected() {
        return first.isChecked() || second.isChecked();
    }

    public String getChoiceSelected() {
        RadioButton radioButton;
        // The group reports -1 when nothing is checked, and the method then returns null.
        int selectedId = mRadioGroup.getCheckedRadioButtonId();
        if (selectedId != -1) {
            // Looks the checked id up within this view, which finds the button carrying the id
            // passed at construction.
            radioButton = (RadioButton) findViewById(selectedId);
            return radioButton.getText().toString();
        } else
            return null;
    }


}
