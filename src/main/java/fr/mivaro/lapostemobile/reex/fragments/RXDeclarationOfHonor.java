/*
 * Declaration-of-honor form step: four switches each reveal a confirming control (a checkbox, or
 * for mSwitchPersonDeceased a sub-form with first name, last name and a checkbox), two further
 * checkboxes must always be ticked, and a declarer name is required. initViews wires the
 * listeners, then refills the controls from the RXHonorModel stored in either the RX_DEF or the
 * temp data model, chosen by getRxMainType. On validation, VerifUserChoice checks every section
 * and shows each failing section's error label. Only when all sections pass does it append six
 * DhOptin entries to the selected data model and store the honor model there, after which the host
 * opens the main form.
 */
package fr.mivaro.lapostemobile.reex.fragments;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import fr.mivaro.lapostemobile.api.data.order.DhOptin;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.globals.LPAccountManager;
import fr.mivaro.lapostemobile.reex.UiHelper.FormValidatorHelper;
import fr.mivaro.lapostemobile.reex.base.RXAbstractFragment;
import fr.mivaro.lapostemobile.reex.custom.RXCustomCheckBoxDh;
import fr.mivaro.lapostemobile.reex.custom.RXCustomInputTextLayout;
import fr.mivaro.lapostemobile.reex.models.RXDataModel;
import fr.mivaro.lapostemobile.reex.models.RXHonorModel;

public class RXDeclarationOfHonor extends RXAbstractFragment {
    /**
     * Used only by the log line written when validation fails.
     */
    private static final String TAG = RXDeclarationOfHonor.class.getSimpleName();

    /**
     * Returned from getID as this step's identifier.
     */
    private static final String ID = "rx_declaration_of_honor";
    /**
     * Each switch shows or hides its matching checkbox through the listeners registered in
     * initListener; a switch left on needs that checkbox ticked for validation to pass.
     */
    @BindView(R.id.rx_switch_minor)
    Switch mSwitchMinor;
    @BindView(R.id.rx_switch_major)
    Switch mSwitchMajor;
    @BindView(R.id.rx_switch_children)
    Switch mSwitchChildren;
    @BindView(R.id.switch_person_deceased)
    Switch mSwitchPersonDeceased;
    @BindView(R.id.rx_txt_minor_checkbox)
    RXCustomCheckBoxDh mMinorCheckbox;
    @BindView(R.id.rx_txt_major_checkbox)
    RXCustomCheckBoxDh mMajorCheckbox;
    @BindView(R.id.rx_txt_children_checkbox)
    RXCustomCheckBoxDh mChildrenCheckbox;
    /**
     * Not annotated for binding: it lives inside mFormPersonDeceased and is looked up in initViews
     * after initListener. It is null until then, but the deceased switch listener only
     * dereferences it when the switch changes state.
     */
    private RXCustomCheckBoxDh mDeceasedCheckbox;
    /**
     * These two checkboxes must both be ticked; they get ChangeListener in initListener rather
     * than a switch listener.
     */
    @BindView(R.id.rx_wrong_person)
    RXCustomCheckBoxDh mWrongPersonCheckbox;
    @BindView(R.id.rx_society_association)
    RXCustomCheckBoxDh mSocietyAssociationCheckbox;

    /**
     * Sub-form that is visible only while mSwitchPersonDeceased is on; it holds the two name
     * inputs and the deceased checkbox.
     */
    @BindView(R.id.rx_form_person_deceased)
    View mFormPersonDeceased;

    /**
     * Found inside mFormPersonDeceased in initViews before initListener and changeColorsEditText,
     * which both receive them.
     */
    private RXCustomInputTextLayout mPrenomDeceased;
    private RXCustomInputTextLayout mNomDeceased;

    /**
     * mTextError belongs to the two mandatory checkboxes; each of the other labels belongs to one
     * switch section and is shown by VerifUserChoice when that section fails.
     */
    @BindView(R.id.txt_error)
    TextView mTextError;
    @BindView(R.id.txt_error_minor)
    TextView mTextErrorMinor;
    @BindView(R.id.txt_error_children)
    TextView mTextErrorChildren;
    @BindView(R.id.txt_error_major)
    TextView mTextErrorMajor;
    @BindView(R.id.txt_error_deceased)
    TextView mTextErrorDeceased;
    @BindView(R.id.rx_name_declarer)
    RXCustomInputTextLayout mNameDeclarer;


    /**
     * Holds either the model restored in initViews or the one fetched from
     * RXHonorModel.getInstance() during validation; it is attached to the data model only when
     * validation passes.
     */
    private RXHonorModel mHonorModel;

    public static RXDeclarationOfHonor newInstance() {
        return new RXDeclarationOfHonor();
    }

    /**
     * Checks every section without stopping at the first failure, so all error labels are updated
     * in one pass, and returns true only if all sections pass. status becomes true only through a
     * valid declarer name; later sections can only reset it to false. Example: valid name, minor
     * switch on with its checkbox unticked, both mandatory boxes ticked: the minor error shows,
     * status ends false and no DhOptin is added.
     */
    private boolean VerifUserChoice() {
        // resetDhOptin runs on every attempt before any check, so it happens even when validation
        // then fails and nothing is added back.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
            getDataModel().getRxDefDataModel().resetDhOptin();
        } else {
            getDataModel().getRxTempDataModel().resetDhOptin();
        }

        boolean status = false;
        // All six opt-ins start false and are set true only in their section's
        // switch-on-and-ticked branch; when status holds, the whole set is sent, true and false
        // alike.
        DhOptin dhOptin = new DhOptin(getResources().getString(R.string.rx_id__dh_decedee), getResources().getString(R.string.rx_label_dh_decedee), false);
        DhOptin dhOptinEnfantMin = new DhOptin(getResources().getString(R.string.rx_id_dh_enfant_parent_divorces), getResources().getString(R.string.rx_label_enfant_mineur), false);
        DhOptin dhOptinMajorSousTuteur = new DhOptin(getResources().getString(R.string.rx_id__dh_majeur_sous_tut), getResources().getString(R.string.rx_label_majeur_sous_tut), false);
        DhOptin dhOptinEnfantParentDivorces = new DhOptin(getResources().getString(R.string.rx_id_dh_enfant_parent_divorces), getResources().getString(R.string.rx_label_enfant_parent_divorces), false);
        DhOptin dhOptinWrongPerson = new DhOptin(getResources().getString(R.string.rx_id_dh_a_tort), getResources().getString(R.string.rx_label_dh_a_tort), false);
        DhOptin dhOptinSocietyAssociation = new DhOptin(getResources().getString(R.string.rx_id_dh_demenagement_entreprise), getResources().getString(R.string.rx_label_dh_demenagement_entreprise), false);

        // The field is reassigned here, replacing any reference that initViews restored.
        mHonorModel = RXHonorModel.getInstance();
        boolean statusDeclarer = FormValidatorHelper.validateField(getContext(), mNameDeclarer, getString(R.string.rx_declarer_error));
        if (statusDeclarer) {
            mHonorModel.setNameDeclarer(mNameDeclarer.getText());
            status = true;
        }

        // Deceased section: with the switch on, both names must validate and the checkbox must be
        // ticked. Name errors go through FormValidatorHelper.validateField with their own
        // messages, while mTextErrorDeceased is used only for the unticked checkbox.
        if (mSwitchPersonDeceased.isChecked()) {
            boolean statusPrenom = FormValidatorHelper.validateField(getContext(), mPrenomDeceased, getString(R.string.rx_deceased_prenom_error));
            boolean statusNom = FormValidatorHelper.validateField(getContext(), mNomDeceased, getString(R.string.rx_deceased_nom_error));

            boolean statusNomPrenom = statusPrenom && statusNom;
            if (statusNomPrenom) {
                if (mDeceasedCheckbox.isChecked()) {
                    mTextErrorDeceased.setVisibility(View.GONE);
                    mHonorModel.setChoicePersonDeceased(true);
                    mHonorModel.setPrenomDeceased(mPrenomDeceased.getText());
                    mHonorModel.setNomDeceased(mNomDeceased.getText());
                    dhOptin.setValue(true);
                } else {
                    mTextErrorDeceased.setVisibility(View.VISIBLE);
                    status = false;
                }
            } else {
                status = false;
            }
        } else {
            // With the switch off, only the flag is cleared; the stored first and last names are
            // not written.
            mHonorModel.setChoicePersonDeceased(false);
        }

        // Passes when the switch is off or the checkbox is ticked; only switch on with checkbox
        // unticked shows the error. The inner test then separates switch on and ticked (record
        // true) from switch off (record false).
        if (!mSwitchMinor.isChecked() || mMinorCheckbox.isChecked()) {
            if (mSwitchMinor.isChecked() && mMinorCheckbox.isChecked()) {
                mTextErrorMinor.setVisibility(View.GONE);
                mHonorModel.setChoiceMinor(true);
                dhOptinEnfantMin.setValue(true);
            } else {
                mHonorModel.setChoiceMinor(false);
            }
        } else {
            mTextErrorMinor.setVisibility(View.VISIBLE);
            status = false;
        }

        // Same three-way rule as the minor section, applied to the major switch and checkbox.
        if (!mSwitchMajor.isChecked() || mMajorCheckbox.isChecked()) {
            if (mSwitchMajor.isChecked() && mMajorCheckbox.isChecked()) {
                mTextErrorMajor.setVisibility(View.GONE);
                dhOptinMajorSousTuteur.setValue(true);
                mHonorModel.setChoiceMajor(true);
            } else {
                mHonorModel.setChoiceMajor(false);
            }
        } else {
            mTextErrorMajor.setVisibility(View.VISIBLE);
            status = false;
        }
        // Same three-way rule again, for the children switch and checkbox.
        if (!mSwitchChildren.isChecked() || mChildrenCheckbox.isChecked()) {
            if (mSwitchChildren.isChecked() && mChildrenCheckbox.isChecked()) {
                mTextErrorChildren.setVisibility(View.GONE);
                dhOptinEnfantParentDivorces.setValue(true);
                mHonorModel.setChoiceChildren(true);
            } else {
                mHonorModel.setChoiceChildren(false);
            }
        } else {
            mTextErrorChildren.setVisibility(View.VISIBLE);
            status = false;
        }

        // Both mandatory checkboxes must be ticked: if either is not, both model flags are
        // cleared, mTextError shows and validation fails.
        if (!mWrongPersonCheckbox.isChecked() || !mSocietyAssociationCheckbox.isChecked()) {

            mTextError.setVisibility(View.VISIBLE);
            mHonorModel.setWrongPerson(false);
            mHonorModel.setSocietyAssociation(false);
            status = false;

        } else if (mWrongPersonCheckbox.isChecked() && mSocietyAssociationCheckbox.isChecked()) {

            mTextError.setVisibility(View.GONE);
            mHonorModel.setWrongPerson(true);
            mHonorModel.setSocietyAssociation(true);
            dhOptinWrongPerson.setValue(true);
            dhOptinSocietyAssociation.setValue(true);


        }
        // Opt-ins are appended in a fixed order: dhOptinWrongPerson, dhOptin,
        // dhOptinSocietyAssociation, dhOptinEnfantMin, dhOptinMajorSousTuteur,
        // dhOptinEnfantParentDivorces. The honor model is attached to the same data model that
        // getRxMainType selected.
        if (status) {
            if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {
                getDataModel().getRxDefDataModel().getDhOptins().add(dhOptinWrongPerson);
                getDataModel().getRxDefDataModel().getDhOptins().add(dhOptin);
                getDataModel().getRxDefDataModel().getDhOptins().add(dhOptinSocietyAssociation);
                getDataModel().getRxDefDataModel().getDhOptins().add(dhOptinEnfantMin);
                getDataModel().getRxDefDataModel().getDhOptins().add(dhOptinMajorSousTuteur);
                getDataModel().getRxDefDataModel().getDhOptins().add(dhOptinEnfantParentDivorces);

                getDataModel().getRxDefDataModel().setRXHonorModel(mHonorModel);
            } else {
                getDataModel().getRxTempDataModel().getDhOptins().add(dhOptinWrongPerson);
                getDataModel().getRxTempDataModel().getDhOptins().add(dhOptin);
                getDataModel().getRxTempDataModel().getDhOptins().add(dhOptinSocietyAssociation);
                getDataModel().getRxTempDataModel().getDhOptins().add(dhOptinEnfantMin);
                getDataModel().getRxTempDataModel().getDhOptins().add(dhOptinMajorSousTuteur);
                getDataModel().getRxTempDataModel().getDhOptins().add(dhOptinEnfantParentDivorces);

                getDataModel().getRxTempDataModel().setRXHonorModel(mHonorModel);
            }
        }
        return status;
    }

    @Override
    public void onCloseBtnClicked() {
        // Closing goes straight to the host's back navigation; VerifUserChoice is not run, so
        // nothing entered here is written to the data model.
        mHost.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Fires only on state changes, including setChecked calls made during restoration in
     * initViews, so restoring a switch also shows or hides the deceased sub-form.
     */
    private CompoundButton.OnCheckedChangeListener Switch_person_deceased = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                mFormPersonDeceased.setVisibility(View.VISIBLE);
            } else {
                mDeceasedCheckbox.UncheckedState();
                mFormPersonDeceased.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Same pattern for the minor checkbox: visible only while the switch is on, with
     * UncheckedState applied before it is hidden.
     */
    private CompoundButton.OnCheckedChangeListener Switch_minor = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                mMinorCheckbox.setVisibility(View.VISIBLE);
            } else {
                mMinorCheckbox.UncheckedState();
                mMinorCheckbox.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Identical handling for the major checkbox.
     */
    private CompoundButton.OnCheckedChangeListener Switch_major = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                mMajorCheckbox.setVisibility(View.VISIBLE);
            } else {
                mMajorCheckbox.UncheckedState();
                mMajorCheckbox.setVisibility(View.GONE);
            }
        }
    };
    /**
     * Identical handling for the children checkbox.
     */
    private CompoundButton.OnCheckedChangeListener Switch_children = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                mChildrenCheckbox.setVisibility(View.VISIBLE);
            } else {
                mChildrenCheckbox.UncheckedState();
                mChildrenCheckbox.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Manages one input's clear icon: shown only while the field is focused and non-empty, hidden
     * on focus loss. Both listeners size the icon to 60 by 60 pixels and pin it to the vertical
     * center and right edge; the cast requires the icon's layout params to be
     * RelativeLayout.LayoutParams.
     */
    private void WatchersEditText(final RXCustomInputTextLayout editText) {
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    editText.getmImgClear().setVisibility(View.GONE);
                } else {
                    if (!editText.getText().isEmpty()) {
                        editText.getmImgClear().setImageResource(R.drawable.rx_ci_clear);
                        editText.getmImgClear().setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) editText.getmImgClear().getLayoutParams();
                        rlp.height = 60;
                        rlp.width = 60;
                        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        // ALIGN_PARENT_END exists only from API 17, hence the version check; older
                        // devices use ALIGN_PARENT_RIGHT alone.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_END);

                        }
                        editText.getmImgClear().setLayoutParams(rlp);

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
                // count is the number of characters just inserted, so any pure deletion hides the
                // icon: backspace in "abc" gives before 1 and count 0, hiding it with "ab" left,
                // and the next typed character shows it again.
                if (count == 0) {
                    editText.getmImgClear().setVisibility(View.GONE);

                } else {
                    // Changes made while the inner edit text lacks focus leave the icon as it is.
                    if (editText.getExtendedEditTxt().isFocused()) {
                        editText.getmImgClear().setVisibility(View.VISIBLE);
                        editText.getmImgClear().setImageResource(R.drawable.rx_ci_clear);
                        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) editText.getmImgClear().getLayoutParams();
                        rlp.height = 60;
                        rlp.width = 60;
                        rlp.addRule(RelativeLayout.CENTER_VERTICAL);
                        rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            rlp.addRule(RelativeLayout.ALIGN_PARENT_END);

                        }

                        editText.getmImgClear().setLayoutParams(rlp);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Order matters here: the deceased inputs are found before initListener and
     * changeColorsEditText use them. Listeners are registered before restoring, so each setChecked
     * call that changes a switch also shows or hides its checkbox or sub-form.
     */
    @Override
    protected void initViews() {
        getDataModel().setRxTypeBlock(RXDataModel.RXTypeBlock.BLOCK_DECLARATION);
        mNameDeclarer.HideGrayTextInput();
        mPrenomDeceased = (RXCustomInputTextLayout) mFormPersonDeceased.findViewById(R.id.prenom_deceased);
        mNomDeceased = (RXCustomInputTextLayout) mFormPersonDeceased.findViewById(R.id.name_deceased);
        initListener();
        changeColorsEditText();
        mDeceasedCheckbox = (RXCustomCheckBoxDh) mFormPersonDeceased.findViewById(R.id.person_deceased_checkbox);

        // Restores from the saved model of whichever data model is active. With none saved, only
        // the declarer name is prefilled, and only for a connected user.
        if (mHost.getDataModel().getRxMainType().equals(RXDataModel.RXMainType.RX_DEF)) {

            if (getDataModel().getRxDefDataModel().getRXHonorModel() != null) {
                mHonorModel = getDataModel().getRxDefDataModel().getRXHonorModel();
                if (mHonorModel.getChoicePersonDeceased()) {
                    mSwitchPersonDeceased.setChecked(true);
                    mDeceasedCheckbox.setChecked(true);
                    mDeceasedCheckbox.CheckedState();
                    mFormPersonDeceased.setVisibility(View.VISIBLE);
                    mPrenomDeceased.setText(mHonorModel.getPrenomDeceased());
                    mNomDeceased.setText(mHonorModel.getNomDeceased());

                } else {
                    mSwitchPersonDeceased.setChecked(false);
                    mDeceasedCheckbox.setChecked(false);
                    mDeceasedCheckbox.UncheckedState();
                    mFormPersonDeceased.setVisibility(View.GONE);
                }
                if (mHonorModel.getmChoiceMinor()) {
                    mSwitchMinor.setChecked(true);
                    mMinorCheckbox.setChecked(true);
                    mMinorCheckbox.CheckedState();

                } else {
                    mSwitchMinor.setChecked(false);
                    mMinorCheckbox.setChecked(false);
                    mMinorCheckbox.UncheckedState();
                }

                if (mHonorModel.getmChoiceMajor()) {
                    mSwitchMajor.setChecked(true);
                    mMajorCheckbox.setChecked(true);
                    mMajorCheckbox.CheckedState();

                } else {
                    mSwitchMajor.setChecked(false);
                    mMajorCheckbox.setChecked(false);
                    mMajorCheckbox.UncheckedState();
                }
                if (mHonorModel.getmChoiceChildren()) {
                    mSwitchChildren.setChecked(true);
                    mChildrenCheckbox.setChecked(true);
                    mChildrenCheckbox.CheckedState();

                } else {
                    mSwitchChildren.setChecked(false);
                    mChildrenCheckbox.setChecked(false);
                    mChildrenCheckbox.UncheckedState();
                }
                mNameDeclarer.setText(mHonorModel.getmNameDeclarer());
                // The two mandatory checkboxes are restored only when both were saved as true, the
                // only state validation accepts.
                if (mHonorModel.getmWrongPerson() && mHonorModel.getmSocietyAssociation()) {
                    mWrongPersonCheckbox.setChecked(true);
                    mWrongPersonCheckbox.CheckedState2();
                    mSocietyAssociationCheckbox.setChecked(true);
                    mSocietyAssociationCheckbox.CheckedState2();
                }
            } else {
                if (LPAccountManager.getInstance().isUserConnected(getContext())) {
                    mNameDeclarer.setText(getDataModel().getUserFullName(getContext()));
                }
            }

            // showDeclarationText is called only on the RX_DEF path; the temp path has no such
            // call.
            showDeclarationText();
        } else {
            // Mirrors the RX_DEF restore above against the temp data model, so a change to one
            // branch needs the same change in the other.
            if (getDataModel().getRxTempDataModel().getRXHonorModel() != null) {
                mHonorModel = getDataModel().getRxTempDataModel().getRXHonorModel();
                if (mHonorModel.getChoicePersonDeceased()) {
                    mSwitchPersonDeceased.setChecked(true);
                    mDeceasedCheckbox.setChecked(true);
                    mDeceasedCheckbox.CheckedState();
                    mFormPersonDeceased.setVisibility(View.VISIBLE);
                    mPrenomDeceased.setText(mHonorModel.getPrenomDeceased());
                    mNomDeceased.setText(mHonorModel.getNomDeceased());

                } else {
                    mSwitchPersonDeceased.setChecked(false);
                    mDeceasedCheckbox.setChecked(false);
                    mDeceasedCheckbox.UncheckedState();
                    mFormPersonDeceased.setVisibility(View.GONE);
                }
                if (mHonorModel.getmChoiceMinor()) {
                    mSwitchMinor.setChecked(true);
                    mMinorCheckbox.setChecked(true);
                    mMinorCheckbox.CheckedState();

                } else {
                    mSwitchMinor.setChecked(false);
                    mMinorCheckbox.setChecked(false);
                    mMinorCheckbox.UncheckedState();
                }

                if (mHonorModel.getmChoiceMajor()) {
                    mSwitchMajor.setChecked(true);
                    mMajorCheckbox.setChecked(true);
                    mMajorCheckbox.CheckedState();

                } else {
                    mSwitchMajor.setChecked(false);
                    mMajorCheckbox.setChecked(false);
                    mMajorCheckbox.UncheckedState();
                }
                if (mHonorModel.getmChoiceChildren()) {
                    mSwitchChildren.setChecked(true);
                    mChildrenCheckbox.setChecked(true);
                    mChildrenCheckbox.CheckedState();

                } else {
                    mSwitchChildren.setChecked(false);
                    mChildrenCheckbox.setChecked(false);
                    mChildrenCheckbox.UncheckedState();
                }
                mNameDeclarer.setText(mHonorModel.getmNameDeclarer());
                if (mHonorModel.getmWrongPerson() && mHonorModel.getmSocietyAssociation()) {
                    mWrongPersonCheckbox.setChecked(true);
                    mWrongPersonCheckbox.CheckedState2();
                    mSocietyAssociationCheckbox.setChecked(true);
                    mSocietyAssociationCheckbox.CheckedState2();
                }
            } else {
                if (LPAccountManager.getInstance().isUserConnected(getContext())) {
                    mNameDeclarer.setText(getDataModel().getUserFullName(getContext()));
                }
            }
        }

    }

    /**
     * The two mandatory checkboxes get ChangeListener instead of a switch listener, since no
     * switch controls them.
     */
    private void initListener() {
        WatchersEditText(mNameDeclarer);
        WatchersEditText(mNomDeceased);
        WatchersEditText(mPrenomDeceased);
        mWrongPersonCheckbox.ChangeListener();
        mSocietyAssociationCheckbox.ChangeListener();
        mSwitchPersonDeceased.setOnCheckedChangeListener(Switch_person_deceased);
        mSwitchMinor.setOnCheckedChangeListener(Switch_minor);
        mSwitchMajor.setOnCheckedChangeListener(Switch_major);
        mSwitchChildren.setOnCheckedChangeListener(Switch_children);
    }

    /**
     * Only the two deceased name inputs get this underline drawable; the declarer input keeps its
     * own.
     */
    private void changeColorsEditText() {
        ChangeEditTextBackground(mPrenomDeceased, ContextCompat.getDrawable(getActivity(), R.drawable.text_box_underline_selector_blue_dh));
        ChangeEditTextBackground(mNomDeceased, ContextCompat.getDrawable(getActivity(), R.drawable.text_box_underline_selector_blue_dh));
    }

    private void ChangeEditTextBackground(RXCustomInputTextLayout editText, Drawable drawable) {
        // Applies the drawable to the inner edit text from getExtendedEditTxt, not to the
        // RXCustomInputTextLayout wrapper.
        editText.getExtendedEditTxt().setBackgroundDrawable(drawable);
    }

    @Override
    public void onValidateButtonClicked() {
        // On success the host moves to the main form. On failure the screen keeps the error labels
        // VerifUserChoice just set, and only a log entry is written.
        if (VerifUserChoice()) {
            mHost.launchMainFormFragment();
        } else {
            Log.e(TAG, "error de saisie");
        }
    }

    /**
     * This and the overrides below give the base fragment fixed values: the button color and
     * label, content layout, header image and title, the ID, and both display flags.
     */
    @Override
    protected int getCommandBtnColor() {
        return ContextCompat.getColor(getContext(), R.color.rx_block_validation);
    }

    @Override
    protected int getCommandBtnText() {
        return R.string.rx_validation_see_summary;
    }

    /**
     * initViews looks up prenom_deceased, name_deceased and person_deceased_checkbox inside this
     * layout's rx_form_person_deceased view; findViewById yields null for any that is absent, and
     * later calls dereference those fields.
     */
    @Override
    protected int getContentAreaLayoutId() {
        return R.layout.rx_declaration_of_honor;
    }

    @Override
    protected int getHeaderImg() {
        return R.drawable.rx_ico_declaration;
    }

    @Override
    protected int getHeaderTitle() {
        return R.string.rx_validation;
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
}
