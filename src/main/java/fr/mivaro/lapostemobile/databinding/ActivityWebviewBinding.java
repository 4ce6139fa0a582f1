/*
 * Binds the activity_webview layout, whose root is itself the WebView, so inflate and bind need no
 * child lookups and the single field points at the root.
 */
package fr.mivaro.lapostemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.mivaro.lapostemobile.R;

public final class ActivityWebviewBinding implements ViewBinding {
    @NonNull
    private final WebView rootView;

    @NonNull
    public final WebView webview;

    private ActivityWebviewBinding(@NonNull WebView rootView, @NonNull WebView webview) {
        this.rootView = rootView;
        this.webview = webview;
    }

    @Override
    @NonNull
    public WebView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated without attaching, so the returned view is the WebView itself;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        // This check is explicit because no lookup below would fail first; a cast of null
        // succeeds, so null would otherwise be stored in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // rootView and webview end up as the same object; a root that is not a WebView throws
        // ClassCastException here.
        WebView webview = (WebView) rootView;

        return new ActivityWebviewBinding((WebView) rootView, webview);
    }
}
