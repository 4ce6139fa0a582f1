/*
 * A layout with a title and an optional description, both read from XML attributes. The
 * constructor inflates the children through init before reading the attributes, because it writes
 * into those children.
 */
package fr.mivaro.lapostemobile.reex.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.mivaro.lapostemobile.R;

public class RXCustomBlock extends LinearLayout {

    private TextView mTitle;
    private TextView mDescription;

    public RXCustomBlock(Context context, AttributeSet attrs ) {
        super(context, attrs);
        // This must run before the TypedArray is read, since mTitle and mDescription are assigned
        // only here.
        init();
        String title;
        String description;

        TypedArray _a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.RXCustomBlock,
                0, 0);

        try {
            // Styleable indices: 1 = title, 0 = description
            title = _a.getString(1);
            description = _a.getString(0);


            mTitle.setText(title);
            // If the description attribute is missing, the view is set to GONE so it takes no
            // space under the title.
            if(description!=null)
            {
                mDescription.setVisibility(View.VISIBLE);
                mDescription.setText(description);
            }
            else{
                mDescription.setVisibility(View.GONE);
            }

        } finally {
            // Recycling in finally releases the TypedArray even if setting the text throws.
            _a.recycle();
        }

    }

    private void init(){
        inflate(getContext(),R.layout.rx_custom_block,this);
        mTitle = (TextView) findViewById(R.id.rx_custom_block_title);
        mDescription = (TextView) findViewById(R.id.rx_custom_block_description);
    }
}
