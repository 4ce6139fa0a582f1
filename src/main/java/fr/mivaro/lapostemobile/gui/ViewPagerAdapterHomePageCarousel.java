/*
 * Supplies the home page carousel pages: each position inflates one layout, fills it from parallel
 * arrays of images, title fragments and button labels, then wires clicks on the image and the
 * button to an activity picked by position. getCount follows images.length, so every text array
 * needs at least as many entries or instantiateItem throws ArrayIndexOutOfBoundsException. Views
 * are bound into the adapter's own fields on each inflate, so those fields refer to the most
 * recently created page.
 */
package fr.mivaro.lapostemobile.gui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.arch.AppModuleViewProvider;
import fr.mivaro.lapostemobile.reex.activities.RXMainActivity;
import fr.mivaro.lapostemobile.suivi.activities.LPSuiviMainActivity;
import fr.mivaro.lapostemobile.ui.colissimo.HubColissimoActivityImpl;

/**
 * Pager adapter for the home page carousel
 */
public class ViewPagerAdapterHomePageCarousel extends PagerAdapter {

    /**
     * Rebound by ButterKnife.bind on every page inflate, replacing the previous page's views.
     */
    @BindView(R.id.image_home)
    ImageView mImageView;
    @BindView(R.id.textView_part1)
    TextView textViewPart1;
    @BindView(R.id.textView_part2)
    TextView textViewPart2;
    @BindView(R.id.textView_part3)
    TextView textViewPart3;
    @BindView(R.id.btn_cta_carrousel)
    Button ctaCarrousel;
    @BindView(R.id.iv_logo_colissimo_caroussel)
    ImageView imageLogoColissimo;

    private final Handler handler = new Handler();
    /**
     * Index i of this array and of the four text arrays together describe page i; reordering one
     * without the others mismatches pictures, text and click targets.
     */
    private Integer[] images = {R.drawable.colissimo,
            R.drawable.reex_definitive,
            R.drawable.suivi1,
            R.drawable.reex_temp_ete};

    private String[] title_part1 = {"Envoyer votre colis avec votre mobile,",
            "Vous déménagez ? ",
            "Suivez une lettre, ",
            "Vous partez en congés ? "};

    private String[] title_part2 = {"sans vous déplacer !",
            "La Poste s’occupe de faire suivre votre courrier ",
            "un Colissimo ",
            "Avec La Poste votre courrier "};

    /**
     * Page 0 has an empty third part, leaving that text line blank.
     */
    private String[] title_part3 = {"",
            "et colis vers votre nouvelle adresse ",
            "ou un envoi Chronopost ",
            "vous suit partout "};

    private String[] text_button = {"Imprimer mon étiquette",
            "Souscrire",
            "Suivre",
            "Souscrire"};

    private Context context;

    public ViewPagerAdapterHomePageCarousel(Context contexte) {
        this.context = contexte;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.custom_layout_hp_carrousel, null);
        // Points the bound fields at this page's views before they are filled below.
        ButterKnife.bind(this, itemView);

        mImageView.setImageResource(images[position]);
        // The logo is only made visible here, for the page whose image is the colissimo drawable,
        // which is position 0 with the current arrays.
        if (images[position] == R.drawable.colissimo) {
            imageLogoColissimo.setVisibility(View.VISIBLE);
        }
        textViewPart1.setText(title_part1[position]);
        textViewPart2.setText(title_part2[position]);
        textViewPart3.setText(title_part3[position]);
        ctaCarrousel.setText(text_button[position]);

        // The image and the button get the same click handler, so tapping either opens the same
        // screen.
        setCtaCarrousel(position, mImageView);
        setCtaCarrousel(position, ctaCarrousel);

        ((ViewPager) container).addView(itemView, 0);

        return itemView;
    }

    /**
     * Removes the exact view returned by instantiateItem, which ViewPager hands back as object.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * position is captured by the lambda, so each page keeps its own destination even after the
     * fields are rebound for later pages. Position 0 opens HubColissimoActivityImpl, 2 opens
     * LPSuiviMainActivity, 1 and 3 open RXMainActivity with type ids "54" and "53" only when their
     * module check passes.
     */
    private void setCtaCarrousel(final int position, View view) {
        InstrumentationCallbacks.setOnClickListenerCalled(view, v -> {
            switch (position) {
                case 0:
                    context.startActivity(new Intent(context, HubColissimoActivityImpl.class));
                    break;
                // When isEnabledReexDefModuleAndroid returns false, the tap does nothing.
                case 1:
                    // check module android
                    if (AppModuleViewProvider.getInstance(context).isEnabledReexDefModuleAndroid()) {
                        // lancement RXMainActivity with Def param
                        Intent lRedirectHome = new Intent(context, RXMainActivity.class);
                        lRedirectHome.putExtra("arg_reex_type_id", "54");
                        context.startActivity(lRedirectHome);
                    }

                    break;
                case 2: {
                    Intent intent = new Intent(context.getApplicationContext(), LPSuiviMainActivity.class);
                    context.startActivity(intent);
                    break;
                }
                // Position 3 lands here, as would any index beyond it; when
                // isEnabledReexModuleAndroid is false nothing opens.
                default:
                    // check module android
                    if (AppModuleViewProvider.getInstance(context).isEnabledReexModuleAndroid()) {
                        // lancement RXMainActivity with Temp param
                        Intent lRedirectHome = new Intent(context.getApplicationContext(), RXMainActivity.class);
                        lRedirectHome.putExtra("arg_reex_type_id", "53");
                        context.startActivity(lRedirectHome);
                    }

                    break;
            }
        });

    }
}
