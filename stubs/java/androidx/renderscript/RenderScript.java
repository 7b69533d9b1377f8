// Stand-in for androidx.renderscript (not served: it is the SDK's native support library, never a
// Maven artifact): a small working replacement written from this app's callers (BlurUtils). There is
// no RenderScript runtime; ScriptIntrinsicBlur blurs in plain Java.
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    // Nothing native is held here, so there is nothing to free.
    public void destroy() {
    }
}
