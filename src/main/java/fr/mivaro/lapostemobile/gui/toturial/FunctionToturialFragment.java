/*
 * Shows one tutorial page. newInstance packs the title, message and position into the fragment's
 * arguments, and onCreateView reads them back to fill the title and message views of the inflated
 * layout. Keeping them in arguments, not fields, means they survive when the system recreates the
 * fragment through the empty constructor.
 */
package fr.mivaro.lapostemobile.gui.toturial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import fr.mivaro.lapostemobile.R;

/**
 * One function page of the tutorial pager (prepare, stamp, locate, track...): its title and its
 * message. position is the page's place in ToturialActivity (POS_*).
 */
public class FunctionToturialFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreateView.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITION = "position";

    public FunctionToturialFragment() {
        // Required empty public constructor
    }

    public static FunctionToturialFragment newInstance(String title, String message, int position) {
        FunctionToturialFragment fragment = new FunctionToturialFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_didac_function, container, false);
        // requireArguments throws IllegalStateException if the fragment was created without
        // newInstance.
        Bundle args = requireArguments();
        ((TextView) view.findViewById(R.id.txt_didac_title)).setText(args.getString(ARG_TITLE));
        TextView message = view.findViewById(R.id.txt_didac_message);
        message.setText(args.getString(ARG_MESSAGE));
        // getString with a "" default returns "" for a missing key or a null value. For example,
        // newInstance(title, null, 2) leaves the message view GONE instead of blank.
        message.setVisibility(args.getString(ARG_MESSAGE, "").isEmpty() ? View.GONE : View.VISIBLE);
        return view;
    }
}
