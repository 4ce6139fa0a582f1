/*
 * Shows the terms of use, built from the bundled "contentCGU.json" file and rendered as HTML.
 * initView creates a progress dialog and hides the text view. On every resume the dialog is shown,
 * and 100 ms later a runnable on the main thread loads and displays the text, then dismisses the
 * dialog.
 */
package fr.mivaro.lapostemobile.ccu;

import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import fr.mivaro.lapostemobile.abstracts.AbstractActivity;
import fr.mivaro.lapostemobile.model.CGUModel;
import fr.mivaro.lapostemobile.service.GetHelper;
import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class TermsConditionsActivity extends AbstractActivity {
    private CustomProgressDialogFragment mCustomProgressDialogFragment;
    private TextView mContentTextview;

    @Override
    public void initView() {
        mCustomProgressDialogFragment = CustomProgressDialogFragment.newInstance();
        mCustomProgressDialogFragment.setCancelable(true);

        mContentTextview = (TextView) findViewById(fr.mivaro.lapostemobile.R.id.terms_conditions_content_textview);
        // Kept invisible until loadCGUdata has set the text, so no partial or empty content shows.
        mContentTextview.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The text is rebuilt on each resume, not only on the first launch.
        mCustomProgressDialogFragment.show(getSupportFragmentManager(), "ProgressDialogFragment");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadCGUdata();
                mCustomProgressDialogFragment.dismiss();
            }
        }, 100);
    }

    /*
    * load the CGU articles from the local contentCGU.json file and show them as HTML
    * */
    private void loadCGUdata() {

        try {
            CGUModel[] articleArray_2 = getContentCGUList();

            String htmlData = "";

            // Each article gives a bold title with newlines turned into <br>, plus the description
            // when it is non-empty. For example, title "A\nB" with an empty description gives
            // "<b>A<br>B</b><br>".
            for (int i = 0; i < articleArray_2.length; i++) {
                CGUModel cguModelItem = articleArray_2[i];

                htmlData += "<b>" + cguModelItem.getTitle().replace("\n", "<br>") + "</b>";
                if (!cguModelItem.getDesc().equals("")) {
                    htmlData += "<br>" + cguModelItem.getDesc().replace("\n", "<br>") + "<br>";
                }

                htmlData += "<br>";

            }

            mContentTextview.setText(Html.fromHtml(htmlData));
            mContentTextview.setVisibility(View.VISIBLE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getTitleBarTitle() {
        return getResources().getString(fr.mivaro.lapostemobile.R.string.ccu_terms_condition_title_string);
    }

    @Override
    public int getTitleActionBarColor() {
        return ContextCompat.getColor(this, R.color.ccu_dark_gray_text);
    }

    @Override
    public int getContentViewId() {
        return fr.mivaro.lapostemobile.R.layout.activity_terms_conditions;
    }

    /**
     * Expects the shape {"cgu":{"articles":[...]}}; a missing key makes org.json throw
     * JSONException. Gson then maps the article array to CGUModel objects.
     */
    private CGUModel[] getContentCGUList() throws JSONException {
        JSONObject mJsonObject = null;
        //get data from json
        String jsonStringLocal = GetHelper.getJsonStringLocal(this, "contentCGU.json");
        mJsonObject = new JSONObject(jsonStringLocal);
        JSONObject mJsonCgu = mJsonObject.getJSONObject("cgu");
        String articleArrayFromJSON = mJsonCgu.getJSONArray("articles").toString();
        return new Gson().fromJson(articleArrayFromJSON, new TypeToken<CGUModel[]>() {
        }.getType());
    }
}
