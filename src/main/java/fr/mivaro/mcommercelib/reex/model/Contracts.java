/*
 * Gson-mapped wrapper for the list under the JSON key "contracts"; the getter hands back the
 * stored list itself, which is null when that key was absent.
 */
package fr.mivaro.mcommercelib.reex.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;

import java.util.ArrayList;

public class Contracts {
    @Expose
    @SerializedName("contracts")
    private ArrayList<ReexContract> reexContract;

    public ArrayList<ReexContract> getReexContract() {
        return reexContract;
    }

    public void setReexContract(ArrayList<ReexContract> reexContract) {
        this.reexContract = reexContract;
    }
}
