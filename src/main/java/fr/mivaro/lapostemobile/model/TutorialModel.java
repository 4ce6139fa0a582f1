/*
 * Holds the state of a step-by-step tutorial overlay: a step counter, per-step center coordinates,
 * message location flags, and resource id arrays for titles, texts and button colors. It also
 * keeps a background bitmap with a blurred version. setBackground must run before getScreenWidth
 * or getScreenHeight, which read the sharp bitmap's size.
 */
package fr.mivaro.lapostemobile.model;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.renderscript.Allocation;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicBlur;

import fr.mivaro.lapostemobile.R;

import java.util.ArrayList;

import timber.log.Timber;

public class TutorialModel {

	private int numOfStep = 0;
	private boolean[] arrMsgLoc;
	private ArrayList<Float> lstCenterX;
	private ArrayList<Float> lstCenterY;
	private float maxRadius = 55f;

	private Bitmap mBackGround;
	private Bitmap mBackGroundBlur;

	private int typeTutorial;

    private int[] lstColorBtn;
    private int[] lstStrTitle;
    private int[] lstStrText;
	private float txtLocCenter;

	public boolean[] getArrMsgLoc()
    {
        return arrMsgLoc;
    }

	public void setArrMsgLoc(boolean[] arrMsgLoc)
    {
        this.arrMsgLoc = arrMsgLoc;
    }

	public float getMaxRadius()
    {
        return maxRadius;
    }

	public void setMaxRadius(float maxRadius)
    {
        this.maxRadius = maxRadius;
    }

	public void setStep(int numOfStep){
		this.numOfStep = numOfStep;
	}
	
	/**
	 * Increments before returning, so from step 0 the first call returns 1.
	 */
	public int nextStep(){
		numOfStep++;
		return numOfStep;
	}

	public int getNumOfStep(){
		return numOfStep;
	}
	
	public ArrayList<Float> getLstCenterX() {
		return lstCenterX;
	}
	
	public void setLstCenterX(ArrayList<Float> lstCenterX) {
		this.lstCenterX = lstCenterX;
	}
	
	public ArrayList<Float> getLstCenterY() {
		return lstCenterY;
	}
	
	public void setLstCenterY(ArrayList<Float> lstCenterY) {
		this.lstCenterY = lstCenterY;
	}	
	
	public int getScreenWidth(){
		return mBackGround.getWidth();
	}
	
	public int getScreenHeight(){
		return mBackGround.getHeight();
	}
	
	/**
	 * Unboxes the Float at index; the list must be set and hold that index, or get throws.
	 */
	public float getCenterX(int index){
		return lstCenterX.get(index);
	}
	
	public float getCenterY(int index){
		return lstCenterY.get(index);
	}

	public int getTypeTutorial()
	{
		return typeTutorial;
	}

	public void setTypeTutorial(int type)
	{
		this.typeTutorial = type;
	}
	
	/**
	 * Recycles any previous sharp and blurred bitmaps before taking the new one, then blurs a
	 * bitmap built from it in place. If anything inside the try block fails, the error is logged
	 * and the blurred field keeps unblurred pixels.
	 */
	@SuppressWarnings("deprecation")
	public void setBackground(Context context, Bitmap bitmap){

		if(mBackGround != null && !mBackGround.isRecycled()){
			mBackGround.recycle();
			mBackGround = null;

			// Requests a collection after recycle so the freed pixel memory can be reclaimed
			// sooner.
			System.gc();
		}

		if(mBackGroundBlur != null && !mBackGroundBlur.isRecycled()){
			mBackGroundBlur.recycle();
			mBackGroundBlur = null;

			System.gc();
		}
		
		mBackGround 	= bitmap;
		mBackGroundBlur = Bitmap.createBitmap(mBackGround);

		try {
			final RenderScript     rs  = RenderScript.create( context );
			// The allocation wraps the bitmap to blur. forEach writes the blur back into that same
			// allocation, and copyTo moves the result into mBackGroundBlur.
			final Allocation       input = Allocation.createFromBitmap(rs, mBackGroundBlur);
			final ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, input.getElement());

			blur.setInput(input);
			// The radius comes from a dimension resource in pixels. ScriptIntrinsicBlur accepts
			// only values above 0 and up to 25, and an out-of-range value throws into the catch
			// below.
			blur.setRadius(context.getResources().getDimension(R.dimen.radius_blur));
			blur.forEach(input);

			input.copyTo(mBackGroundBlur);

			rs.destroy();
		}
		catch (Exception e){
			Timber.e(e, "RenderScript could not run blur action on background");
		}
	}
	
	public Bitmap getBackground(){
		return mBackGround;
	}

	public Bitmap getBackgroundBlur(){
		return mBackGroundBlur;
	}
    
    public int[] getLstColorBtn() {
		return lstColorBtn;
	}
	
	public void setLstColorBtn(int[] lstColorBtn) {
		this.lstColorBtn = lstColorBtn;
	}
	
	public int[] getLstStrTitle() {
		return lstStrTitle;
	}
	
	public void setLstStrTitle(int[] lstStrTitle) {
		this.lstStrTitle = lstStrTitle;
	}
	
	public int[] getLstStrText() {
		return lstStrText;
	}
	
	public void setLstStrText(int[] lstStrText) {
		this.lstStrText = lstStrText;
	}

	public float getTxtLocCenter() {
		return txtLocCenter;
	}

	public void setTxtLocCenter(float txtLocCenter) {
		this.txtLocCenter = txtLocCenter;
	}
}
