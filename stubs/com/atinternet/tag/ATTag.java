// Stand-in for the AT Internet legacy ATTag SDK (not served by any registry): init() keeps the
// settings; no hit is stored offline (nothing is sent), so the offline count is 0.
package com.atinternet.tag;

import android.content.Context;

public class ATTag {

    public enum IdentifierType {
        ANDROID_ID, UUID, ADVERTISING_ID
    }

    private static ATTag sInstance;

    private final String mSubDomain;
    private final String mSiteId;
    private final IdentifierType mIdentifierType;

    private ATTag(String subDomain, String siteId, IdentifierType identifierType) {
        mSubDomain = subDomain;
        mSiteId = siteId;
        mIdentifierType = identifierType;
    }

    public static synchronized ATTag init(Context context, String subDomain, String siteId, IdentifierType identifierType) {
        sInstance = new ATTag(subDomain, siteId, identifierType);
        return sInstance;
    }

    public static synchronized ATTag getInstance() {
        return sInstance;
    }

    public int getNbHitsOffline() {
        return 0;
    }

    public String getSubDomain() {
        return mSubDomain;
    }

    public String getSiteId() {
        return mSiteId;
    }

    public IdentifierType getIdentifierType() {
        return mIdentifierType;
    }
}
