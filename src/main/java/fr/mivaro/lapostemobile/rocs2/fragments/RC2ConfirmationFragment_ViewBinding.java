/*
 * Connects RC2ConfirmationFragment to an inflated view hierarchy. The constructor looks up each
 * view by id, stores it in the matching fragment field, and attaches debounced click listeners
 * that call the fragment's three @OnClick methods. unbind reverses this by clearing every field
 * and removing the listeners, and it may run only once. The three clickable views are also kept
 * here, so their listeners can still be removed after the fragment's fields are nulled.
 */
package fr.mivaro.lapostemobile.rocs2.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomTextView;

public class RC2ConfirmationFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets it to null, which is how a second unbind is detected.
   */
  private RC2ConfirmationFragment target;

  /**
   * This view and the next two are held apart from the fragment's fields so that unbind can still
   * clear their listeners.
   */
  private View btnBonRetraitView;

  private View btnNouvelleDemandeView;

  private View tvBackHomeView;

  /**
   * source must contain every id below. findRequiredViewAsType fails with an exception naming the
   * field when a view is missing or has the wrong type.
   */
  public RC2ConfirmationFragment_ViewBinding(final RC2ConfirmationFragment target, View source) {
    this.target = target;

    View view;
    target.colissimoInformations = Utils.findRequiredViewAsType(source, R.id.tv_colissimo_number, "field 'colissimoInformations'", CustomTextView.class);
    target.avis_de_passageInformations = Utils.findRequiredViewAsType(source, R.id.tv_avis_de_passage, "field 'avis_de_passageInformations'", CustomTextView.class);
    target.containerDetailsOffice = Utils.findRequiredViewAsType(source, R.id.Linear_details_delivery_office, "field 'containerDetailsOffice'", LinearLayout.class);
    target.tv_disponible = Utils.findRequiredViewAsType(source, R.id.tv_disponible, "field 'tv_disponible'", CustomTextView.class);
    target.dateDisponibilite = Utils.findRequiredViewAsType(source, R.id.tv_date_dispo, "field 'dateDisponibilite'", CustomTextView.class);
    target.lieuDisponibilite = Utils.findRequiredViewAsType(source, R.id.tv_lieu_dispo, "field 'lieuDisponibilite'", CustomTextView.class);
    target.containerDetailsHome = Utils.findRequiredViewAsType(source, R.id.Linear_details_delivery_home, "field 'containerDetailsHome'", LinearLayout.class);
    target.tv_livraison_le = Utils.findRequiredViewAsType(source, R.id.tv_livraison_le, "field 'tv_livraison_le'", CustomTextView.class);
    target.tv_creneau_horaire = Utils.findRequiredViewAsType(source, R.id.tv_creneau_horaire, "field 'tv_creneau_horaire'", CustomTextView.class);
    target.adresseRue = Utils.findRequiredViewAsType(source, R.id.tv_rue, "field 'adresseRue'", CustomTextView.class);
    target.adresseVilleCp = Utils.findRequiredViewAsType(source, R.id.tv_ville_cp, "field 'adresseVilleCp'", CustomTextView.class);
    target.tv_duree_15_jours = Utils.findRequiredViewAsType(source, R.id.tv_duree_15_jours, "field 'tv_duree_15_jours'", CustomTextView.class);
    target.containerConfirmationEmail = Utils.findRequiredViewAsType(source, R.id.linear_confirmation_email, "field 'containerConfirmationEmail'", LinearLayout.class);
    target.tv_email_detailed = Utils.findRequiredViewAsType(source, R.id.tv_email_detailed, "field 'tv_email_detailed'", CustomTextView.class);
    // Clickable views are fetched untyped first, so the same View can be cast into the fragment
    // field and also kept for listener removal.
    view = Utils.findRequiredView(source, R.id.btn_bon_de_retrait, "field 'btn_bon_de_retrait' and method 'onBonRetraitClicked'");
    target.btn_bon_de_retrait = Utils.castView(view, R.id.btn_bon_de_retrait, "field 'btn_bon_de_retrait'", Button.class);
    btnBonRetraitView = view;
    // The listener is registered through InstrumentationCallbacks.setOnClickListenerCalled.
    // DebouncingOnClickListener filters out rapid repeat clicks before forwarding to
    // onBonRetraitClicked.
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBonRetraitClicked();
      }
    });
    // Same pattern for the new-request button, forwarding to OnNewOrderClicked.
    view = Utils.findRequiredView(source, R.id.btn_nouvelle_demande, "field 'btn_nouvelle_demande' and method 'OnNewOrderClicked'");
    target.btn_nouvelle_demande = Utils.castView(view, R.id.btn_nouvelle_demande, "field 'btn_nouvelle_demande'", Button.class);
    btnNouvelleDemandeView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnNewOrderClicked();
      }
    });
    // Same pattern for the back-home text, forwarding to OnBackHomeClicked.
    view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'tv_back_home' and method 'OnBackHomeClicked'");
    target.tv_back_home = Utils.castView(view, R.id.tv_back_home, "field 'tv_back_home'", CustomTextView.class);
    tvBackHomeView = view;
    InstrumentationCallbacks.setOnClickListenerCalled(view, new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnBackHomeClicked();
      }
    });
    target.explanation = Utils.findRequiredViewAsType(source, R.id.explanation, "field 'explanation'", CustomTextView.class);
    target.colissimo_img = Utils.findRequiredViewAsType(source, R.id.colissimo_img, "field 'colissimo_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    RC2ConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, any use of these fields in the fragment throws NullPointerException.
    target.colissimoInformations = null;
    target.avis_de_passageInformations = null;
    target.containerDetailsOffice = null;
    target.tv_disponible = null;
    target.dateDisponibilite = null;
    target.lieuDisponibilite = null;
    target.containerDetailsHome = null;
    target.tv_livraison_le = null;
    target.tv_creneau_horaire = null;
    target.adresseRue = null;
    target.adresseVilleCp = null;
    target.tv_duree_15_jours = null;
    target.containerConfirmationEmail = null;
    target.tv_email_detailed = null;
    target.btn_bon_de_retrait = null;
    target.btn_nouvelle_demande = null;
    target.tv_back_home = null;
    target.explanation = null;
    target.colissimo_img = null;

    // Each kept view is given a null listener through InstrumentationCallbacks, and then the
    // reference to it is dropped.
    InstrumentationCallbacks.setOnClickListenerCalled(btnBonRetraitView, null);
    btnBonRetraitView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(btnNouvelleDemandeView, null);
    btnNouvelleDemandeView = null;
    InstrumentationCallbacks.setOnClickListenerCalled(tvBackHomeView, null);
    tvBackHomeView = null;
  }
}
