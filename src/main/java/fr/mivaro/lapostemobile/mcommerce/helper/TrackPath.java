/*
 * Builds a tracking URI by appending a path segment formatted from string resources. The Builder
 * collects the link, rubrique, button and page values, and build passes them once into an
 * immutable TrackPath. buildTrackedUri then derives the segment and appends it to a given URI.
 */
package fr.mivaro.lapostemobile.mcommerce.helper;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import fr.mivaro.lapostemobile.R;

public class TrackPath {

    private static final String PRO_BOUTIQUE = "pro.boutique.mivaro.fr";

    private final String mLink;
    private final String mRubrique;
    private final String mButtonType;
    private final String mXtPage;

    private TrackPath(Builder builder) {
        mLink = builder.link;
        mRubrique = builder.rubrique;
        mButtonType = builder.button;
        mXtPage = builder.xtpage;
    }

    /**
     * Picks the pro site label when the link contains PRO_BOUTIQUE and the part label otherwise.
     * It then fills track_fragment with the app label, site, rubrique, button type and page, in
     * that order. The link must be set, because contains is called on it.
     */
    private String getTrackingPath(@NonNull Context context) {
        final String siteType = context.getString(mLink.contains(PRO_BOUTIQUE)
                ? R.string.xtore_site_pro
                : R.string.xtore_site_part);

        return context.getString(R.string.track_fragment, context.getString(R.string.xtore_app),
                siteType, mRubrique, mButtonType, mXtPage);
    }

    public Uri buildTrackedUri(@NonNull Context context, @NonNull Uri uri) {
        // appendEncodedPath adds the segment as already encoded, so its characters are not escaped
        // again.
        return uri.buildUpon().appendEncodedPath(getTrackingPath(context)).build();
    }

    //region builder pattern
    public static class Builder {
        private String link;
        private String rubrique;
        private String button;
        private String xtpage;

        public Builder() {
        }

        public Builder link(String link) {
            this.link = link;
            return this;
        }

        public Builder rubrique(String rubrique) {
            this.rubrique = rubrique;
            return this;
        }

        public Builder button(String button) {
            this.button = button;
            return this;
        }

        public Builder xtpage(String xtpage) {
            this.xtpage = xtpage;
            return this;
        }

        public TrackPath build() {
            return new TrackPath(this);
        }
    }
    //endregion
}
