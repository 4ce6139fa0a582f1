/*
 * Declares one call that returns the category hierarchy as a list, given the calling Activity.
 */
package fr.mivaro.mcommercelib.base.mngr.category;

import android.app.Activity;

import com.calvitro.mobile.lib.commerce.data.catalog.CategoryHierarchy;

import java.util.List;

/** Gives the shop's category tree. */
public interface ICategoryManager {
    List<CategoryHierarchy> loadCategories(Activity activity);
}
