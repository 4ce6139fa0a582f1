/*
 * Shows a list of catalog categories and a search field, and forwards user actions to a
 * CategoriesPresenter built in initViews. onCreateView binds the layout views, builds the
 * presenter and the list, wires up the search field, and then calls start. start loads the
 * categories synchronously between showing and dismissing a progress dialog. Clicking or focusing
 * the search field brings a transparent overlay to the front and opens the keyboard, and tapping
 * the overlay undoes both. The cart is reloaded on each resume and after a product is added, and
 * the result comes back through refreshCartInfo or showLoadingCartError.
 */
package fr.mivaro.mcommercelib.ui.category;

import android.app.Activity;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;
import com.calvitro.mobile.lib.commerce.data.catalog.CategoryHierarchy;
import com.calvitro.mobile.lib.commerce.data.product.Product;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.weborama.WeboramaManager;
import fr.mivaro.mcommercelib.Injection;
import fr.mivaro.mcommercelib.base.model.cart.CartModel;
import fr.mivaro.mcommercelib.ui.base.BaseFragment;
import fr.mivaro.mcommercelib.ui.dialogs.ProgressDialogFragment;

import java.lang.reflect.Field;
import java.util.List;

import javax.annotation.Nullable;

import org.apache.commons.lang3.StringUtils;

public class CategoriesFragment extends BaseFragment implements CategoriesAdapter.OnItemClickListener, CategoriesContract.View {

  private static final String TAG = "CategoriesFragment";
  /**
   * Despite its name, true means search is not engaged. The focus listener only sets up the
   * overlay while this is true. It turns false once the overlay is shown and back to true when the
   * overlay is tapped away.
   */
  private boolean mIsFocused = true;
  @BindView(R.id.rootView)
  NestedScrollView mRootContainer;
  @BindView(R.id.categories_list)
  RecyclerView mList;
  @BindView(R.id.productsSearchView)
  @Nullable
  SearchView mSearchView;
  @BindView(R.id.viewTransparent)
  View viewTransparent;
  @BindView(R.id.containerTransparent)
  RelativeLayout containerTransparent;
  InputMethodManager mInputMethodManager;
  String mCurrentSearchText;
  ImageView mSearchCloseButton;
  private ProgressDialogFragment mProgressDialogFragment;
  private CategoriesContract.Presenter mPresenter;
  private CategoriesAdapter mAdapter;
  private View.OnClickListener cartBarListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      mPresenter.openCart();
    }
  };
  /**
   * Runs when the search field is clicked. It shows the overlay above the content, opens the
   * keyboard and clears mIsFocused so the focus listener does not repeat the same setup.
   */
  private View.OnClickListener searchViewClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      viewTransparent.setVisibility(View.VISIBLE);
      viewTransparent.bringToFront();
      // Tapping the overlay ends search: it hides the overlay and the close button, drops focus
      // and the keyboard, and resets mIsFocused so the next click or focus engages search again.
      InstrumentationCallbacks.setOnClickListenerCalled(viewTransparent,new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          viewTransparent.setVisibility(View.GONE);
          mSearchView.setFocusable(false);
          mSearchView.clearFocus();
          mInputMethodManager.hideSoftInputFromWindow(mSearchView.getApplicationWindowToken(), 0);
          mSearchCloseButton.setVisibility(View.GONE);
          mIsFocused = true;
        }
      });
      mInputMethodManager.toggleSoftInputFromWindow(mSearchView.getApplicationWindowToken(), 1, 0);
      mIsFocused = false;
      // The close button is fetched on every engage because the overlay handler above hides it
      // through this reference.
      initSearchViewCloseButton();
    }
  };

  public static CategoriesFragment newInstance() {
    return new CategoriesFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.mc_fragment_categories, container, false);
    // Binding must come before initViews, which uses mList and mSearchView. initViews must run
    // before start because it creates mPresenter.
    ButterKnife.bind(this, root);
    initViews();
    mPresenter.start();
    return root;
  }

  public void initViews() {
    // The presenter's constructor also calls setPresenter with itself, so this field ends up
    // holding the same object either way.
    mPresenter = new CategoriesPresenter(this,
        Injection.provideCategoryManager(),
        Injection.provideCartManager(),
        Injection.provideNavigator(getFragmentManager(), getActivity()));

    // initialize RecyclerView
    mList.setHasFixedSize(true);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
    mList.setLayoutManager(linearLayoutManager);
    mAdapter = new CategoriesAdapter();
    mAdapter.setOnItemClickListener(this);
    mList.setAdapter(mAdapter);

    // Kept so the search listeners can show and hide the keyboard.
    mInputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

    setupSearchView();
  }
  /**
   * From API 24 on it uses the Html.fromHtml overload that takes a flag, and before that the
   * single-argument form; both parse the builder's text as HTML.
   */
  public static Spanned fromHtml(StringBuilder html) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY);
    } else {
      return Html.fromHtml(html.toString());
    }

  }
  @Override
  public void onResume() {
    super.onResume();

    // Reloading on each resume keeps the cart display current after the user returns from other
    // screens. The login state decides whether the cart manager merges carts.
    mPresenter.refreshCart(this.isUserLoggedIn());
  }

  @Override
  public void refreshCartInfo(CartModel cartModel) {
    // With no host, mHost is null and the cart update is simply dropped.
    if (mHost != null) {
      mHost.updateCartView(cartModel);
    }
  }

  @Override
  public void showLoadingCartError() {
    // Reached when the presenter's cart load returns no cart or an error it could not handle.
    mPresenter.openErrorScreen();
  }

  @Override
  public void onItemClicked(CategoryHierarchy category) {
    // A null item is ignored. Otherwise the presenter records the category id and name and opens
    // the catalog, and the visit is then reported to the tracker.
    if (category != null) {
      mPresenter.navigateToCatalogById(category.getId(), category.getName());
      WeboramaManager.getInstance().getTracker().trackPageCategoryVIS(category.getId());
    }

  }

  @Override
  public void setPresenter(CategoriesContract.Presenter presenter) {
    mPresenter = presenter;
  }

  @Override
  public void setLoadingIndicator(boolean active) {

    if (active) {
      showProgressDialog();
    } else {
      dismissProgressDialog();
    }

  }

  /**
   * Any dialog already shown under the same tag is removed first so that only one is on screen.
   * The new instance is kept in mProgressDialogFragment for dismissProgressDialog.
   */
  private void showProgressDialog() {
    FragmentManager fm = getFragmentManager();
    Fragment progressDialogFragment;
    if (fm != null) {
      progressDialogFragment = fm.findFragmentByTag("ProgressDialogFragment");
    } else {
      progressDialogFragment = null;
    }
    if (progressDialogFragment != null) {
      //removing the old dialog
      fm.beginTransaction().remove(progressDialogFragment).commit();
    }
    //now showing the dialog
    mProgressDialogFragment = ProgressDialogFragment.newInstance();
    mProgressDialogFragment.show(fm, "ProgressDialogFragment");
  }

  private void dismissProgressDialog() {
    // Depends on showProgressDialog having set the field; start always shows the dialog before
    // dismissing it.
    mProgressDialogFragment.dismiss();
  }

  @Override
  public void populateCategories() {
    // The presenter returns the list directly rather than through a callback. A null or empty
    // result leaves the adapter's current list as it is.
    List<CategoryHierarchy> categories = mPresenter.loadCategories(getActivity());
    if (categories != null && !categories.isEmpty()) {
      mAdapter.setCategories(categories);
    }

  }

  @Override
  public void showErrorPopulatingCategories(String msg) {
    Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void onProductAdded(Product product, int quantity) {
    // The cart is reloaded so the count includes the added items. The toast string depends on
    // quantity: 1 picks the singular text and 3 the plural, and the quantity is formatted into it.
    mPresenter.refreshCart(this.isUserLoggedIn());
    //construct message
    String toastMsg;
    if (quantity == 1) {
      toastMsg = getString(R.string.mc_product_added);
    } else {
      toastMsg = getString(R.string.mc_products_added);
    }
    toastMsg = (String.format(toastMsg, quantity));
    Toast.makeText(getActivity(), toastMsg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public boolean isActive() {
    return false;
  }

  private void setupSearchView() {
    // Set searchable configuration to the SearchView
    SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
    // Returns null when the activity declares no searchable configuration.
    SearchableInfo searchableInfo = searchManager.getSearchableInfo(getActivity().getComponentName());
    mSearchView.setSearchableInfo(searchableInfo);

    InstrumentationCallbacks.setOnClickListenerCalled(mSearchView, searchViewClickListener);


    // Handles focus changes that come without a click, on both gain and loss while the flag is
    // true. The overlay handler clears focus before resetting the flag, so that loss of focus does
    // not trigger this setup again.
    mSearchView.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if (mIsFocused) {
          viewTransparent.setVisibility(View.VISIBLE);
          viewTransparent.bringToFront();
          InstrumentationCallbacks.setOnClickListenerCalled(viewTransparent,new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              viewTransparent.setVisibility(View.GONE);
              mSearchView.setFocusable(false);
              mSearchView.clearFocus();
              mInputMethodManager.hideSoftInputFromWindow(mSearchView.getApplicationWindowToken(), 0);
              mSearchCloseButton.setVisibility(View.GONE);
              mIsFocused = true;
            }
          });
          mInputMethodManager.toggleSoftInputFromWindow(mSearchView.getApplicationWindowToken(), 1, 0);
          mIsFocused = false;
          initSearchViewCloseButton();
        }
      }
    });

    // setBackground needs API 16, hence the version check before removing the search plate's
    // background.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN && mSearchView.findViewById(fr.mivaro.mcommercelib.R.id.search_plate) != null)
      mSearchView.findViewById(fr.mivaro.mcommercelib.R.id.search_plate).setBackground(null);

    mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
      @Override
      public boolean onQueryTextSubmit(String query) {

        mCurrentSearchText = query;
        // Queries shorter than four characters are refused with a message. "abc" shows the error
        // and returns true so the SearchView does nothing more, while "lamp" goes on.
        if (query.length() < 4) {
          Toast.makeText(getActivity(), getContext().getString(R.string.mc_error_search), Toast.LENGTH_LONG).show();
          return true;

        }
        // A query of four or more spaces passes the length check but is blank, so it never
        // navigates.
        if (StringUtils.isNotBlank(mCurrentSearchText)) {
          navigateToProductsListBySearchedKeyWords(getActivity());
        }

        // Returning false lets the SearchView run its default submit handling as well.
        return false;
      }

      @Override
      public boolean onQueryTextChange(String newText) {

        // Clearing the text shows the close button again; returning true marks the change as
        // handled.
        if (newText.isEmpty()) {
          initSearchViewCloseButton();

        }


        return true;
      }
    });
  }

  /**
   * Reads the framework SearchView's private close-button field by reflection. If the field is
   * missing or cannot be read, the error is only logged and mSearchCloseButton keeps its previous
   * value.
   */
  private void initSearchViewCloseButton() {
    try {
      Field closeButtonField = SearchView.class.getDeclaredField("mCloseButton");
      closeButtonField.setAccessible(true);

      mSearchCloseButton = ((ImageView) closeButtonField.get(mSearchView));
      if (mSearchCloseButton != null) {
        mSearchCloseButton.setEnabled(true);
        mSearchCloseButton.setVisibility(View.VISIBLE);
      }

    } catch (Exception e) {
      Log.e(TAG, "Error finding close button", e);
    }
  }

  private void navigateToProductsListBySearchedKeyWords(Activity context) {

    if (StringUtils.isNotBlank(mCurrentSearchText)) {
      //Hide keyboard
      if (mSearchView != null) {
        mSearchView.clearFocus();
      }
      // open product list fragment using "keywords search" mode
      mPresenter.navigateToProductsByKeyWords(context, mCurrentSearchText);
    }

  }
}
