// Stand-in for GifImageView (android-gif-drawable, pl.droidsonroids.gif); the real library's native
// decoder cannot load on a JVM. An ImageView whose setImageResource turns a GIF resource into a
// GifDrawable; other resources are shown as by any ImageView.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Unlike the library, a GIF given by android:src stays a still image here.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setImageResource(int resId) {
        if (resId != 0 && GifDrawable.isGif(getResources(), resId)) {
            try {
                setImageDrawable(new GifDrawable(getResources(), resId));
                return;
            } catch (IOException ignored) {
                // Falls back to the plain ImageView handling below.
            }
        }
        super.setImageResource(resId);
    }
}
