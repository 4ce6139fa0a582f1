// Stand-in for the RenderScript support library (renderscript-v8.jar from the SDK build-tools, not
// a Maven artifact, and needing native libraries): the context object. The intrinsics of this
// stand-in run in plain Java on the calling thread.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    private final Context mContext;
    private boolean mDestroyed;

    private RenderScript(Context context) {
        mContext = context;
    }

    public static RenderScript create(Context context) {
        return new RenderScript(context);
    }

    public void destroy() {
        mDestroyed = true;
    }

    void checkAlive() {
        if (mDestroyed) {
            throw new IllegalStateException("RenderScript has been destroyed");
        }
    }
}
