/*
 * Draws the tutorial caption: a title, a message that may span several lines and a "Suivant"
 * button rectangle. These sit below or above a hole whose centre is at centerY with radius
 * maxRadius. setLstText must supply the title, text and colour arrays, and setPostion must pick an
 * index from them, before the first draw. Each draw rebuilds rectButton, which the blur view reads
 * through getRecButton to test taps. The above and below layouts stack the same pieces in opposite
 * order from the hole's edge.
 */
package fr.mivaro.lapostemobile.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;

import fr.mivaro.lapostemobile.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CustomTutorialText extends View {

    private int textSizeTitle;
    private int textSizeMessage;
    private float textSizeBtn;
    private int[] lstColorBtn;
    private int[] lstStrText;
    private int[] lstStrTitle;
    private Context mContext;
    private int rectStrokeWidth = 5;
    private float maxRadius;
    private int paddingTop;
    private int btnHeight;
    private int btnWidth;
    private int paddingLeftRight;
    private int marginTop;
    private Paint paint;
    private Paint paintStrokeMessage;
    private Paint paintBtnMessage;
    private Paint paintMessage;
    private Rect textRect;
    /**
     * Current index into lstStrTitle, lstStrText, lstColorBtn and arrMsgIsAbove; the one-argument
     * setPostion pre-increments it.
     */
    private int position;
    private float centerY;
    private boolean msgIsAbove = false;
    private Paint paintBtn;
    private Rect rectButton;
    private String strText;
    private String strTitle;
    private boolean isShow = true;
    /**
     * Optional per-index flag for placing the message above the hole; while null, msgIsAbove keeps
     * whatever setMsgIsAbove last set.
     */
    private boolean[] arrMsgIsAbove;

    public CustomTutorialText(Context context, int btnWidth, int optionHeightActivity) {
        super(context);
        initData(context, btnWidth, optionHeightActivity);
    }

    public void initData(Context context, int btnWidth, int optionHeightActivity) {
        mContext = context;
        btnHeight = (int) getResources().getDimension(R.dimen.tutorial_btn_height);
        textSizeTitle = (int) getResources().getDimension(R.dimen.tutorial_txtSize_title);
        textSizeMessage = (int) getResources().getDimension(R.dimen.tutorial_txtSize_msg);
        textSizeBtn = getResources().getDimension(R.dimen.tutorial_txtSize_btn);
        paddingLeftRight = (int) context.getResources().getDimension(R.dimen.tutorial_padding);
        paddingTop = (int) context.getResources().getDimension(R.dimen.tutorial_padding);
        marginTop = (int) context.getResources().getDimension(R.dimen.tutorial_padding);
        // The button spans the given width less padding on both sides, for example 1080 - 2×32 =
        // 1016.
        this.btnWidth = btnWidth - paddingLeftRight * 2;
        initView(context);
    }

    public void setPostion(float cy, int position) {
        centerY = cy;
        this.position = position;
        // position must be a valid index into every array passed to setLstText.
        strTitle = getResources().getString(lstStrTitle[position]);
        strText = getResources().getString(lstStrText[position]);
        paintBtn.setColor(ContextCompat.getColor(mContext, lstColorBtn[position]));
        if (arrMsgIsAbove != null)
            setMsgIsAbove(arrMsgIsAbove[position]);
        postInvalidate();
    }

    public void setPostion(Float cy) {
        // Moves to the next index; cy is unboxed, so it must be non-null.
        setPostion(cy, ++position);
    }

    public void setMsgIsAbove(boolean msgIsAbove) {
        this.msgIsAbove = msgIsAbove;
    }

    private void initView(Context context) {
        // Default hole radius of half a side-menu item height plus 10 px, until setMaxRadius
        // replaces it.
        maxRadius = mContext.getResources().getDimension(R.dimen.side_menu_item_heigh) / 2 + 10;
        paint = new Paint(0);
        paint.setColor(ContextCompat.getColor(mContext, R.color.black));
        paint.setAlpha(150);

        paintStrokeMessage = new Paint(0);
        paintStrokeMessage.setColor(ContextCompat.getColor(mContext, R.color.black));
        paintStrokeMessage.setStyle(Paint.Style.STROKE);
        paintStrokeMessage.setStrokeWidth(rectStrokeWidth);

        paintBtnMessage = new Paint(0);
        paintBtnMessage.setColor(ContextCompat.getColor(mContext, R.color.yellow_circle));
        paintBtnMessage.setStyle(Paint.Style.FILL);

        paintMessage = new Paint(0);
        paintMessage.setColor(ContextCompat.getColor(mContext, R.color.white));
        paintMessage.setTextAlign(Paint.Align.LEFT);

        // Button fill colour is set per step in setPostion.
        paintBtn = new Paint(0);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isShow) {
            return;
        }
        if (msgIsAbove) {
            drawMsgAbout(canvas);
        } else {
            drawMsgBelow(canvas);
        }
    }

    private void drawMsgBelow(Canvas canvas) {
        textRect = new Rect();
        paintMessage.setTextSize(textSizeTitle);
        paintMessage.getTextBounds(strTitle, 0, Math.min(5, strTitle.length()), textRect);

        // Title baseline sits one title size plus padding below the hole's bottom edge: centerY
        // 400, maxRadius 60, size 48 and padding 32 give 540.
        int yTitle = (int) (centerY + maxRadius) + textSizeTitle + paddingTop;
        canvas.drawText(strTitle, paddingLeftRight, yTitle, paintMessage);


        textRect = new Rect();
        paintMessage.getTextBounds(strText, 0, Math.min(5, strText.length()), textRect);
        paintMessage.setTextSize(textSizeMessage);
        // The first message baseline is marginTop below the title, and the returned height places
        // the button right after the last line.
        int heightMsg = drawMultiLineText(strText, paddingLeftRight, yTitle + marginTop, paintMessage, canvas);

        rectButton = new Rect(paddingLeftRight, yTitle + marginTop + heightMsg, paddingLeftRight + btnWidth, yTitle + marginTop + heightMsg + btnHeight);
        canvas.drawRect(rectButton, paintBtn);

        paintMessage.setTextSize(textSizeBtn);
        paintMessage.setTextAlign(Paint.Align.CENTER);
        // The x is the button's centre because its left edge equals paddingLeftRight; the baseline
        // is dropped half a text size below centre, less 5 px, so the glyphs look vertically
        // centred.
        canvas.drawText("Suivant", paddingLeftRight + rectButton.width() / 2, rectButton.top + rectButton.height() / 2 + paintMessage.getTextSize() / 2 - 5, paintMessage);
        // paintMessage is shared across draws, so left alignment is restored for the next text
        // call.
        paintMessage.setTextAlign(Paint.Align.LEFT);
    }

    private void drawMsgAbout(Canvas canvas) {
        int marginMsgAbove = (int) mContext.getResources().getDimension(R.dimen.tutorial_padding_msg_above);
        // The button's bottom sits paddingTop above the hole's top edge: 400 - 60 - 100 - 32 puts
        // its top at 208.
        int top = (int) (centerY - maxRadius - btnHeight - paddingTop);
        rectButton = new Rect(paddingLeftRight, top, paddingLeftRight + btnWidth, top + btnHeight);
        canvas.drawRect(rectButton, paintBtn);
        paintMessage.setTextSize(textSizeBtn);
        paintMessage.setTextAlign(Paint.Align.CENTER);
        canvas.drawText("Suivant", paddingLeftRight + rectButton.width() / 2, rectButton.top + rectButton.height() / 2 + paintMessage.getTextSize() / 2 - 5, paintMessage);
        paintMessage.setTextAlign(Paint.Align.LEFT);

        int countLine = countLine(strText);

        textRect = new Rect();
        paintMessage.getTextBounds(strText, 0, strText.length(), textRect);
        paintMessage.setTextSize(textSizeMessage);
        // The message starts half the above-margin per line higher than the button, using integer
        // division: 3 lines with margin 40 give 208 - 60 = 148.
        int yMessage = top - countLine * (marginMsgAbove / 2);
        drawMultiLineText(strText, paddingLeftRight, yMessage, paintMessage, canvas);

        textRect = new Rect();
        paintMessage.setTextSize(textSizeTitle);
        paintMessage.getTextBounds(strTitle, 0, Math.min(5, strTitle.length()), textRect);

        // The title baseline is a margin above the first message line, lowered by the height of
        // the first five title characters at title size.
        int yTitle = yMessage - marginMsgAbove + textRect.height();
        canvas.drawText(strTitle, paddingLeftRight, yTitle, paintMessage);
    }

    public int getHeightView() {
        textRect = new Rect();
        paintMessage.setTextSize(textSizeTitle);
        paintMessage.getTextBounds(strTitle, 0, Math.min(5, strTitle.length()), textRect);
        int marginMsgAbove = (int) mContext.getResources().getDimension(R.dimen.tutorial_padding_msg_above);
        int countLine = countLine(strText);
        // Estimated height of the above layout: button, half a margin per message line and the
        // title bounds height; strTitle and strText must already be set.
        return btnHeight + (countLine * (marginMsgAbove / 2)) + textRect.height();
    }

    public Rect getRecButton() {
        // Null until the first draw, and replaced on every draw.
        return rectButton;
    }

    private int drawMultiLineText(String str, float x, float y, Paint paint,
                                  Canvas canvas) {
        String[] lines = str.split("\n");
        // ascent is negative, so this is the full ascent-to-descent height, plus the stroke width
        // when the paint strokes.
        float txtHeight = -paint.ascent() + paint.descent();
        if (paint.getStyle() == Paint.Style.FILL_AND_STROKE
                || paint.getStyle() == Paint.Style.STROKE) {
            txtHeight += paint.getStrokeWidth();
        }
        float lineSpace = txtHeight * 0.1f;
        int lineCount = 0;
        for (int i = 0; i < lines.length; i++) {
            String txt = lines[i];
            float lineYPs = txtHeight + lineSpace;
            // Line i gets its baseline at y + i × (height + 10%); y is the first line's baseline.
            canvas.drawText(txt, x, i * lineYPs + y, paint);
            // The compound assignment truncates to int on each line, adding about one line pitch
            // per line: a pitch of 44 over 3 lines returns 132.
            lineCount += lineYPs * 1 + y - y;
        }
        return lineCount;
    }

    public void removeTutorial() {
        // Only hides the drawing; the view stays attached and, being forced clickable, still
        // consumes touches.
        this.isShow = false;
        postInvalidate();
    }

    public void setLstText(int[] lstColorBtn, int[] lstStrTitle, int[] lstStrText) {
        this.lstColorBtn = lstColorBtn;
        this.lstStrTitle = lstStrTitle;
        this.lstStrText = lstStrText;
    }

    private int countLine(String content) {
        Pattern p = Pattern.compile("\n");
        Matcher m = p.matcher(content);
        int count = 0;
        while (m.find()) {
            count++;
        }
        // Lines are newlines plus one, so an empty string counts as 1.
        count++;
        return count;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    public enum MessageLocation {
        MESSAGE_ABOVE, MESSAGE_BELOW
    }

    /**
     * Indexed like the text arrays; setPostion applies the entry for each index.
     */
    public void setArrMesIsAbove(boolean[] arrMesIsAbove) {
        this.arrMsgIsAbove = arrMesIsAbove;
    }

    public void setMaxRadius(float maxRadius) {
        // Should match the hole radius so the text and button clear the hole's edge.
        this.maxRadius = maxRadius;
    }
}
