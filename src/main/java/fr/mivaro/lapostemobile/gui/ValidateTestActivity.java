/*
 * Shows a screen with an email field and a submit button, and checks the address on each tap.
 * initView must run first, since it sets the field that the click listener reads. A valid address
 * shows a short confirmation toast and clears the field's error state; an invalid one switches
 * that error state on.
 */
package fr.mivaro.lapostemobile.gui;

import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.custom.ValidatedEditText;
import fr.mivaro.lapostemobile.util.GeneralUtils;
import fr.mivaro.lapostemobile.util.ValidatorUtils;

/**
 * This class represent the activity which will handle the email validation
 */
public class ValidateTestActivity extends AbstractActivity {

    /**
     * The editText to enter the email
     */
    private ValidatedEditText mEdtEmail;

    @Override
    public void initView() {
        // get reference to submit btn
        final Button btnSubmit = (Button) findViewById(R.id.btn_submit);

        // get reference to edtEmail
        mEdtEmail = (ValidatedEditText) findViewById(R.id.edt_email_validate);

        // get click listener for submit btn
        InstrumentationCallbacks.setOnClickListenerCalled(btnSubmit, new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // validate email
                ValidatorUtils validatorUtils = new ValidatorUtils();
                // A new ValidatorUtils is built on every tap and checks the field's current text.
                // The error state changes only on a tap, so an error stays visible until a later
                // tap passes.
                if (validatorUtils.validateEmail(mEdtEmail.getText())) {
                    GeneralUtils.showShortToast(ValidateTestActivity.this, "Right email validate");
                    mEdtEmail.setShowErrorState(false);
                } else {
                    mEdtEmail.setShowErrorState(true);
                }
            }
        });

    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.dark_gray_text);
    }



    @Override
    public int getContentViewId() {
        return R.layout.activity_validate_test;
    }

    @Override
    public String getTitleBarTitle() {
        // The title is a fixed literal rather than a string resource, so it is the same in every
        // locale.
        return "Test";
    }
}
