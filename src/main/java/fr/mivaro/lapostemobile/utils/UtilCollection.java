package fr.mivaro.lapostemobile.utils;

import java.util.ArrayList;
import java.util.List;

public class UtilCollection {


    /**
     * Build a list from 1 to quantity
     *
     * @param quantity
     * @return the quantity list
     */
    public static List<Integer> buildQuantityList(int quantity) {
        List<Integer> quantities;
        // -1 yields an empty list. Any other negative reaches new ArrayList(quantity), which
        // throws IllegalArgumentException.
        if (quantity != -1) {
            quantities = new ArrayList<>(quantity);
            // For 3 this gives [1, 2, 3]. For 0 it gives an empty list.
            for (int i = 1; i <= quantity; i++) {
                quantities.add(i);
            }
        } else {
            quantities = new ArrayList<>(0);
        }
        return quantities;
    }
}
