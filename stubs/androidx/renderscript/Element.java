// Stand-in for the RenderScript support library (not a Maven artifact): the type of an
// allocation's cells. Only 8888 RGBA cells (ARGB_8888 bitmaps) are supported.
package androidx.renderscript;

public class Element {

    private final String mName;

    private Element(String name) {
        mName = name;
    }

    public static Element U8_4(RenderScript rs) {
        return RGBA_8888(rs);
    }

    public static Element RGBA_8888(RenderScript rs) {
        return RGBA_8888_INSTANCE;
    }

    private static final Element RGBA_8888_INSTANCE = new Element("RGBA_8888");

    @Override
    public String toString() {
        return mName;
    }
}
