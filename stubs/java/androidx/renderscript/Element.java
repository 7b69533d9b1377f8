// Stand-in for androidx.renderscript (not served): a small working replacement written from this
// app's callers. Only the 8-bit RGBA element that BlurUtils asks for.
package androidx.renderscript;

public class Element {
    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
