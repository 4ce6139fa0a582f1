/*
 * Runs the beneficiaries step of a form: it shows the beneficiary list, lets the user add, edit or
 * remove beneficiaries, and saves the list with the "update for all members" switch back to the
 * data model. Every read and write picks the RX_DEF sub-model or the temporary one from the main
 * type. initViews registers the fragment as both of its own observers before initData runs,
 * because initData and the text watchers call those observers. The list field is shared with a
 * BeneficiaryAdapter, so each change to it is followed by notifyDataSetChanged. Whether a save
 * appends or replaces depends on the add button's label, which onBeneficiaryUpdate and
 * showHideAddBeneficiaryContainer switch.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import fr.mivaro.lapostemobile.api.data.order.Contact;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.reex.UiHelper.FormValidatorHelper;
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity;
import fr.mivaro.lapostemobile.reex.adapters.BeneficiaryAdapter;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;
import fr.mivaro.lapostemobile.reex.models.IBeneficiaryAddFieldsObserver;
import fr.mivaro.lapostemobile.reex.models.IBeneficiaryFiledsObserver;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own adapter listener, list-state observer and add-form observer, so each callback
 * ends up in a method of this class.
 */
public class RXBeneficiaryFragment extends RXAbstractFragment implements BeneficiaryAdapter.OnBeneficiaryListener, IBeneficiaryFiledsObserver, IBeneficiaryAddFieldsObserver {

    /**
     * Identifier returned by getID.
     */
    private static final String ID = "rx_beneficiaries";

    @BindView(R.id.add_beneficiary)
    TextView mAddBeneficiaryText;

    @BindView(R.id.add_beneficiary_container)
    LinearLayout mAddBeneficiaryContainer;

    @BindView(R.id.rx_add_beneficiary)
    CustomButton mAddBeneficiaryButton;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.beneficiary_name)
    RXCustomInputTextLayout mBeneficiaryName;

    @BindView(R.id.beneficiary_surname)
    RXCustomInputTextLayout mBeneficiarySurname;

    @BindView(R.id.beneficiary_birthday_name)
    RXCustomInputTextLayout mBeneficiaryBirthdayName;

    @BindView(R.id.beneficiary_civilite)
    RadioGroup mBeneficiaryCivility;

    @BindView(R.id.beneficiary_madame)
    RadioButton mBeneficiaryMadame;

    @BindView(R.id.beneficiary_monsieur)
    RadioButton mBeneficiaryMan;

    @BindView(R.id.rx_switch)
    Switch mSwitch;

    @BindView(R.id.rx_warning)
    LinearLayout mRxWarning;

    @BindView(R.id.separator)
    View mSeparator;


    /**
     * Built over mBeneficiaryList in initRecyclerView, so it only shows list changes after
     * notifyDataSetChanged.
     */
    private RecyclerView.Adapter mAdapter;

    /**
     * Reassigned in initData to the list from the chosen sub-model's getBeneficiaries(); add and
     * set then change that returned list, and onValidateButtonClicked passes it back through
     * setBeneficiaries.
     */
    public List<Contact> mBeneficiaryList = new ArrayList<>();

    /**
     * Row index stored by onBeneficiaryUpdate, used by addBeneficiary only while the add button
     * shows the update label.
     */
    private int mUpdatePosition;

    /**
     * Null until initViews sets it to this; initData and addBeneficiary call it and would throw
     * before then.
     */
    private IBeneficiaryFiledsObserver beneficiaryFiledsObserver;

    /**
     * Also set in initViews; the text watchers from initListener call it on every edit.
     */
    private IBeneficiaryAddFieldsObserver beneficiaryAddFieldsObserver;


    @Override
    protected void initViews() {
        // Both branches run the same steps and differ only in which sub-model they read.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            // The switch is set only when the stored flag is true; otherwise it keeps its layout
            // state and the warning is not shown here.
            if (mHost.getDataModel().getRxDefDataModel().isIsUpdateForAllMembers()) {
                mSwitch.setChecked(mHost.getDataModel().getRxDefDataModel().isIsUpdateForAllMembers());
                mRxWarning.setVisibility(View.VISIBLE);
            }
            mHost.getDataModel().setRxTypeBlock(RXDataModel.RXTypeBlock.BLOCK_BENEFICIARIES);
            changeColorsEditText();
            // Must come before initData, which calls beneficiaryFiledsObserver at once.
            setBeneficiaryFiledsObserver(this);
            setBeneficiaryAddFieldsObserver(this);
            // The add button starts gray and disabled until the text watchers see both name and
            // surname filled.
            beneficiaryAddFieldsObserver.OnAddFieldsNotSet();
            initData();
            initListener();
            initRecyclerView();
            // Enables validation only when at least one beneficiary exists. This repeats the call
            // initData already made for the same list.
            if (mHost.getDataModel().getRxDefDataModel().getBeneficiaries().size() > 0)
                beneficiaryFiledsObserver.OnFieldsSet();
            else
                beneficiaryFiledsObserver.OnFieldsNotSet();
        } else {
            if (mHost.getDataModel().getRxTempDataModel().isIsUpdateForAllMembers()) {
                mSwitch.setChecked(mHost.getDataModel().getRxTempDataModel().isIsUpdateForAllMembers());
                mRxWarning.setVisibility(View.VISIBLE);
            }
            mHost.getDataModel().setRxTypeBlock(RXDataModel.RXTypeBlock.BLOCK_BENEFICIARIES);
            changeColorsEditText();
            setBeneficiaryFiledsObserver(this);
            setBeneficiaryAddFieldsObserver(this);
            beneficiaryAddFieldsObserver.OnAddFieldsNotSet();
            initData();
            initListener();
            initRecyclerView();
            if (mHost.getDataModel().getRxTempDataModel().getBeneficiaries().size() > 0)
                beneficiaryFiledsObserver.OnFieldsSet();
            else
                beneficiaryFiledsObserver.OnFieldsNotSet();
        }
    }

    private void initData() {
        // Reads the singleton from RXDataModel.getInstance(), while the branch itself comes from
        // mHost.getDataModel().
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            mBeneficiaryList = RXDataModel.getInstance().getRxDefDataModel().getBeneficiaries();
        } else {
            mBeneficiaryList = RXDataModel.getInstance().getRxTempDataModel().getBeneficiaries();
        }
        // With beneficiaries, the add form is hidden behind the toggle text. With none, the toggle
        // and separator are hidden so that only the form area remains.
        if (mBeneficiaryList.size() > 0) {
            mAddBeneficiaryContainer.setVisibility(View.GONE);
            beneficiaryFiledsObserver.OnFieldsSet();
        } else {
            mAddBeneficiaryText.setVisibility(View.GONE);
            mSeparator.setVisibility(View.GONE);
            beneficiaryFiledsObserver.OnFieldsNotSet();
        }


    }

    private void changeColorsEditText() {

        ChangeEditTextBackground(mBeneficiaryName, ContextCompat.getDrawable(getActivity(), R.drawable.text_box_underline_selector_turquoise));
        ChangeEditTextBackground(mBeneficiaryBirthdayName, ContextCompat.getDrawable(getActivity(), R.drawable.text_box_underline_selector_turquoise));
        ChangeEditTextBackground(mBeneficiarySurname, ContextCompat.getDrawable(getActivity(), R.drawable.text_box_underline_selector_turquoise));


    }

    /**
     * Sets the given drawable as the background of the inner edit text, not of the whole input
     * layout.
     */
    private void ChangeEditTextBackground(RXCustomInputTextLayout editText, Drawable color) {
        editText.getExtendedEditTxt().setBackgroundDrawable(color);
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets this list instance and this fragment as its listener, so edit and
        // remove callbacks arrive here.
        mAdapter = new BeneficiaryAdapter(getActivity(), mBeneficiaryList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.fragment_beneficiary;
    }

    @Override
    protected int getHeaderImg() {
        return R.drawable.rx_ico_beneficiaires;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.rx_beneficiaries;
    }

    @Override
    protected int getCommandBtnText() {
        return 0;
    }

    @Override
    protected int getCommandBtnColor() {
        return ContextCompat.getColor(getContext(), R.color.rx_turquoise);
    }

    @Override
    public String getID() {
        return ID;
    }

    @Override
    protected boolean showDefaultLayout() {
        return true;
    }

    @Override
    protected boolean showInFullScreen() {
        return true;
    }

    /**
     * Opens or closes the add/edit form. Closing resets the button to the add label, and that
     * label is what makes the next addBeneficiary append instead of replace. isShown also needs
     * every ancestor visible, not just the container.
     */
    @OnClick(R.id.add_beneficiary)
    public void showHideAddBeneficiaryContainer() {
        if (mAddBeneficiaryContainer.isShown()) {
            mAddBeneficiaryButton.setText(getString(R.string.rx_btn_add_beneficiary));
            mAddBeneficiaryText.setText(getString(R.string.rx_add_beneficiary));
            mAddBeneficiaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.reex_down_arrow, 0);
            mAddBeneficiaryContainer.setVisibility(View.GONE);
            // Clearing the fields fires the text watchers, which gray out the add button again
            // because name and surname are empty.
            cleanFields();
        } else {
            mAddBeneficiaryText.setText(getString(R.string.rx_cancel_add_beneficiary));
            mAddBeneficiaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.reex_up_arrow, 0);
            mAddBeneficiaryContainer.setVisibility(View.VISIBLE);
            mAddBeneficiaryContainer.requestFocus();
        }
        // Focus is requested on the container in both branches, so the open branch asks twice.
        mAddBeneficiaryContainer.requestFocus();
    }

    @Override
    public void onCloseBtnClicked() {
        mHost.onBackPressed();
    }

    @Override
    public void onValidateButtonClicked() {

        // Saves the list and the switch state to the sub-model that matches the main type, then
        // casts the activity to RXMainActivity to return to the main form.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            RXDataModel.getInstance().getRxDefDataModel().setBeneficiaries(mBeneficiaryList);
            RXDataModel.getInstance().getRxDefDataModel().setIsUpdateForAllMembers(mSwitch.isChecked());

        } else {
            RXDataModel.getInstance().getRxTempDataModel().setBeneficiaries(mBeneficiaryList);
            RXDataModel.getInstance().getRxTempDataModel().setIsUpdateForAllMembers(mSwitch.isChecked());

        }
        ((RXMainActivity) getActivity()).launchMainFormFragment();

    }

    private void cleanFields() {
        // Resets civility to the man radio button; the three text fields are emptied below.
        mBeneficiaryMan.setChecked(true);
        mBeneficiaryName.setText("");
        mBeneficiarySurname.setText("");
        mBeneficiaryBirthdayName.setText("");

    }

    @OnClick(R.id.rx_add_beneficiary)
    public void addBeneficiary() {
        // All three validators always run, so every invalid field shows its error in one pass.
        if (isFieldsVerified()) {
            // Enables validation ahead of the save, since the list will hold at least one entry
            // afterwards.
            beneficiaryFiledsObserver.OnFieldsSet();

            // The id is the list size plus one, so with 2 saved beneficiaries a new one gets "3".
            // In update mode the id is still computed this way, not kept from the edited contact.
            int mIndex = mBeneficiaryList.size();
            String id = String.valueOf(mIndex + 1);
            String title;
            // The madame button maps to "mrs"; any other choice, including none checked, maps to
            // "mr". onBeneficiaryUpdate accepts "mrs" when it reads the title back.
            if (mBeneficiaryCivility.getCheckedRadioButtonId() == mBeneficiaryMadame.getId()) {
                title = "mrs";
            } else {
                title = "mr";
            }

            Contact contact = new Contact(id, mBeneficiarySurname.getText(), mBeneficiaryName.getText(), title, mBeneficiaryBirthdayName.getText());
            // The mode is chosen by comparing the button label with the add string;
            // onBeneficiaryUpdate sets the update string, so an edit replaces the entry at
            // mUpdatePosition.
            if (mAddBeneficiaryButton.getText().equals(getString(R.string.rx_btn_add_beneficiary)))
                mBeneficiaryList.add(mIndex, contact);
            else
                mBeneficiaryList.set(mUpdatePosition, contact);

            mAdapter.notifyDataSetChanged();
            // Resets the list to full width and wrap-content height so that it resizes to the
            // changed entries.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mRecyclerView.setLayoutParams(params);

            // After the first add from an empty list, initData had hidden the toggle and
            // separator, so they are shown again here. The toggle call below then rewrites the
            // toggle text.
            if (!mAddBeneficiaryText.isShown()) {
                mAddBeneficiaryText.setText(getString(R.string.rx_cancel_add_beneficiary));
                mAddBeneficiaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.reex_up_arrow, 0);
                mAddBeneficiaryText.setVisibility(View.VISIBLE);
                mSeparator.setVisibility(View.VISIBLE);
            }
            cleanFields();
            // The form is open at this point, so this call closes it, clears the fields again and
            // sets the button back to the add label.
            showHideAddBeneficiaryContainer();
        }
    }

    /**
     * Returns false if any field fails. Every check runs without short-circuit, and the third one
     * passes an empty error message.
     */
    private boolean isFieldsVerified() {
        boolean requestError = true;
        if (!FormValidatorHelper.validateField(getContext(), mBeneficiaryName, getString(R.string.rx_name_error))) {
            requestError = false;
        }
        if (!FormValidatorHelper.validateField(getContext(), mBeneficiarySurname, getString(R.string.rx_first_name_error))) {
            requestError = false;
        }
        if (!FormValidatorHelper.validateField(getContext(), mBeneficiaryBirthdayName, "")) {
            requestError = false;
        }


        return requestError;
    }

    /**
     * Switches the form to update mode for the tapped row. It stores the index, sets the update
     * and cancel-update labels, opens the form and fills it from the contact.
     */
    @Override
    public void onBeneficiaryUpdate(int index, Contact contact) {
        mUpdatePosition = index;
        mAddBeneficiaryText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.reex_up_arrow, 0);

        mAddBeneficiaryButton.setText(getString(R.string.rx_update_beneficiary));
        mAddBeneficiaryText.setText(getString(R.string.rx_cancel_update_beneficiary));
        if (!mAddBeneficiaryContainer.isShown()) {
            mAddBeneficiaryContainer.setVisibility(View.VISIBLE);
        }
        mBeneficiaryName.setText(contact.getLastName());
        mBeneficiarySurname.setText(contact.getFirstName());
        mBeneficiaryBirthdayName.setText(contact.getMiddleName());

        // The title match ignores case and looks for "mme" or "mrs" anywhere in it, so "Mme" and
        // "mrs" both select madame; any other title selects man.
        if (contact.getTitle().toLowerCase().contains("mme") || contact.getTitle().toLowerCase().contains("mrs"))
            mBeneficiaryMadame.setChecked(true);
        else
            mBeneficiaryMan.setChecked(true);

        mAddBeneficiaryContainer.requestFocus();
    }

    /**
     * The list is not changed here. The method only resets the layout, refreshes the adapter and
     * disables validation once the shared list is empty.
     */
    @Override
    public void OnBeneficiaryRemoved(Contact contact) {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mRecyclerView.setLayoutParams(params);
        mAdapter.notifyDataSetChanged();
        if (mBeneficiaryList.isEmpty())
            beneficiaryFiledsObserver.OnFieldsNotSet();

    }

    private void initListener() {
        // The switch only toggles the warning; its value is read from mSwitch when the user
        // validates.
        mSwitch.setOnCheckedChangeListener(Switch_update_all_membre);

        WatchersEditText(mBeneficiaryName);
        WatchersEditText(mBeneficiarySurname);
        WatchersEditText(mBeneficiaryBirthdayName);

    }
    /**
     * Shows the warning banner while the switch is on and hides it when it is off.
     */
    private CompoundButton.OnCheckedChangeListener Switch_update_all_membre = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mRxWarning.setVisibility(View.VISIBLE);
            } else {
                mRxWarning.setVisibility(View.GONE);
            }

        }
    };

    /**
     * Turns the base class's validation button turquoise and enables it; OnFieldsNotSet below
     * grays it out and disables it.
     */
    @Override
    public void OnFieldsSet() {

        ChangeColorButton(getValidationBtn(), getResources().getColor(R.color.rx_turquoise));
        getValidationBtn().setEnabled(true);
    }

    @Override
    public void OnFieldsNotSet() {
        ChangeColorButton(getValidationBtn(), getResources().getColor(R.color.rx_btn_gray));
        getValidationBtn().setEnabled(false);
    }

    /**
     * The same coloring as the validation button, applied to the add/update button inside the
     * form.
     */
    @Override
    public void OnAddFieldsSet() {
        ChangeColorButton(mAddBeneficiaryButton, getResources().getColor(R.color.rx_turquoise));
        mAddBeneficiaryButton.setEnabled(true);
    }

    @Override
    public void OnAddFieldsNotSet() {
        ChangeColorButton(mAddBeneficiaryButton, getResources().getColor(R.color.rx_btn_gray));
        mAddBeneficiaryButton.setEnabled(false);
    }

    public void setBeneficiaryFiledsObserver(IBeneficiaryFiledsObserver beneficiaryFiledsObserver) {
        this.beneficiaryFiledsObserver = beneficiaryFiledsObserver;
    }

    public void setBeneficiaryAddFieldsObserver(IBeneficiaryAddFieldsObserver beneficiaryAddFieldsObserver) {
        this.beneficiaryAddFieldsObserver = beneficiaryAddFieldsObserver;
    }

    /**
     * Does nothing when color is 0. Otherwise it wraps the rounded background and tints a mutated
     * copy, so that other users of the drawable keep their color. It uses setTint from Lollipop on
     * and an SRC_IN color filter before that. A null button is skipped, and the text is always set
     * to white.
     */
    private void ChangeColorButton(CustomButton button, int color) {
        if (color != 0) {
            int textColor = ContextCompat.getColor(getContext(), R.color.white);
            Drawable mDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.rx_rounded_btn_bg);
            mDrawable = DrawableCompat.wrap(mDrawable);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                DrawableCompat.setTint(mDrawable.mutate(), color);
            } else {
                mDrawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            }
            if (button != null) {
                button.setBackground(mDrawable);
                button.setTextColor(textColor);
            }
        }
    }

    /**
     * Adds a focus listener and a text watcher to one input. The clear icon shows only while the
     * field is focused and holds text, and any edit rechecks whether the add button may be
     * enabled.
     */
    private void WatchersEditText(final RXCustomInputTextLayout editText) {

        // The focus listener is set through InstrumentationCallbacks rather than directly on the
        // view.
        InstrumentationCallbacks.setOnFocusChangeListenerCalled(editText, new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    editText.getmImgClear().setVisibility(View.GONE);
                } else {
                    if (!editText.getText().isEmpty()) {
                        editText.getmImgClear().setImageResource(R.drawable.rx_ci_clear);
                        editText.getmImgClear().setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getmImgClear().getLayoutParams();
                        // The layout params size is in pixels, so the icon is 60 by 60 pixels
                        // whatever the screen density.
                        layoutParams.height = 60;
                        layoutParams.width = 60;
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        // ALIGN_PARENT_END exists only from API 17, so older devices rely on
                        // ALIGN_PARENT_RIGHT alone.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        }
                        editText.getmImgClear().setLayoutParams(layoutParams);
                    } else {
                        editText.getmImgClear().setVisibility(View.GONE);
                    }
                }

            }
        });
        editText.getExtendedEditTxt().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher runs for all three inputs, but only name and surname decide the add
                // button; the birthday-name field never enables it by itself.
                if (!mBeneficiaryName.getText().isEmpty() && !mBeneficiarySurname.getText().isEmpty())
                    beneficiaryAddFieldsObserver.OnAddFieldsSet();
                else
                    beneficiaryAddFieldsObserver.OnAddFieldsNotSet();
                // count is the number of characters inserted by this change. A pure deletion has
                // count 0 and hides the icon even when text remains, for example one backspace on
                // "abc".
                if (count != 0) {
                    if (editText.getExtendedEditTxt().isFocused()) {
                        editText.getmImgClear().setVisibility(View.VISIBLE);
                        editText.getmImgClear().setImageResource(R.drawable.rx_ci_clear);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) editText.getmImgClear().getLayoutParams();
                        layoutParams.height = 60;
                        layoutParams.width = 60;
                        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
                        }
                        editText.getmImgClear().setLayoutParams(layoutParams);
                    }
                } else
                    editText.getmImgClear().setVisibility(View.GONE);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
}
