// Stand-in for android-gif-drawable's GifImageView: the served library can't load its native code on
// the JVM, so this is a plain ImageView that shows the resource it is given, without animation.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
