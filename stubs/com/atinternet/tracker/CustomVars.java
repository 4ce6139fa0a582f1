// Stand-in for the AT Internet Tracker SDK (not served by any registry): the custom variables
// helper.
package com.atinternet.tracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CustomVars {

    private final List<CustomVar> mVars = new ArrayList<>();

    public CustomVar add(int varId, String value, CustomVar.CustomVarType type) {
        CustomVar var = new CustomVar(varId, value, type);
        mVars.add(var);
        return var;
    }

    public List<CustomVar> getList() {
        return Collections.unmodifiableList(mVars);
    }
}
