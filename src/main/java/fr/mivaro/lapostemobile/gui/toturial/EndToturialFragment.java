/*
 * Last page of the tutorial pager, holding a start button that leaves the tutorial. A click
 * finishes the hosting activity through GeneralUtils and then opens MainActivity, unless the
 * static ToturialActivity.isFromSideMenu flag is set. The context is captured in onCreateView, so
 * the click handler relies on that method having run while the fragment was attached to an
 * activity.
 */
package fr.mivaro.lapostemobile.gui.toturial;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import fr.mivaro.lapostemobile.R;
import fr.mivaro.lapostemobile.custom.CustomButton;
import fr.mivaro.lapostemobile.gui.home.MainActivity;
import fr.mivaro.lapostemobile.util.GeneralUtils;

public class EndToturialFragment extends Fragment {

    //Objects
    private CustomButton mBtnDemarrer;
    private Context mContext;

    public EndToturialFragment() {
        // Required empty public constructor
    }

    public static EndToturialFragment newInstance() {
        return new EndToturialFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_didac_end, null);
        // Kept for the click handler; it is the hosting activity, which is the one handed to
        // finishActivityWithAnim.
        mContext = getActivity();
        initView(view);
        return view;
    }

    private void initView(View rootView) {
        mBtnDemarrer = (CustomButton) rootView.findViewById(R.id.btn_demarrer);
        InstrumentationCallbacks.setOnClickListenerCalled(mBtnDemarrer, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startMainActivity();
            }
        });
    }

    private void startMainActivity() {
        //finish toturial activity
        GeneralUtils.finishActivityWithAnim(mContext);
        // Reads the static flag shared with ToturialActivity; when it is true, only the tutorial
        // is finished and no MainActivity is started.
        if(!ToturialActivity.isFromSideMenu){
            Intent intent = new Intent(mContext, MainActivity.class);
            GeneralUtils.gotoActivityWithAnim(mContext, intent);
        }
    }

}
