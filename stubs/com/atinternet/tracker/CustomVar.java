// Stand-in for the AT Internet Tracker SDK (not served by any registry): a custom variable of a
// hit, and where it applies.
package com.atinternet.tracker;

public class CustomVar {

    public enum CustomVarType {
        App, Screen
    }

    private final int mVarId;
    private final String mValue;
    private final CustomVarType mType;

    CustomVar(int varId, String value, CustomVarType type) {
        mVarId = varId;
        mValue = value;
        mType = type;
    }

    public int getVarId() {
        return mVarId;
    }

    public String getValue() {
        return mValue;
    }

    public CustomVarType getType() {
        return mType;
    }
}
