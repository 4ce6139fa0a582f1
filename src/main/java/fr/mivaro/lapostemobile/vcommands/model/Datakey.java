/*
 * Gson-mapped holder for three lists of keys read from the JSON fields replaceKeys, emptykeys and
 * removekeys. Each field starts as null, so a field missing from the JSON makes its getter return
 * null.
 */
package fr.mivaro.lapostemobile.vcommands.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Datakey {

    /**
     * The JSON names must match exactly, including the all-lowercase emptykeys and removekeys next
     * to camel-case replaceKeys.
     */
    @SerializedName("replaceKeys")
    private List<ReplaceKey> replaceKeys = null;
    @SerializedName("emptykeys")
    private List<String> emptykeys = null;
    @SerializedName("removekeys")
    private List<String> removekeys = null;

    public List<ReplaceKey> getReplaceKeys() {
        return replaceKeys;
    }

    public void setReplaceKeys(List<ReplaceKey> replaceKeys) {
        this.replaceKeys = replaceKeys;
    }

    public List<String> getEmptykeys() {
        return emptykeys;
    }

    public void setEmptykeys(List<String> emptykeys) {
        this.emptykeys = emptykeys;
    }

    public List<String> getRemovekeys() {
        return removekeys;
    }

    public void setRemovekeys(List<String> removekeys) {
        this.removekeys = removekeys;
    }

}
