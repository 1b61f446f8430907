package library.multiple_pictures_selector.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Shows a picture file in an ImageView (the picker's thumbnails).
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
