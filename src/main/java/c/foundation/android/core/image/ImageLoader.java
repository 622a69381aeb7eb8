/*
 * Passes loads to Universal Image Loader's singleton and turns its callbacks into LoadListener
 * calls. These calls carry the uri and, on success, the bitmap; the view and the failure reason
 * are not passed on.
 */
package c.foundation.android.core.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Shows pictures in image views through Universal Image Loader, which the application sets up.
 */
public final class ImageLoader {
    /**
     * Single instance created eagerly; it holds no state, and all work goes to the library's own
     * singleton.
     */
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() {
        return INSTANCE;
    }

    /** Loads the url (http://, file://, drawable://...) into the view and reports to the listener. */
    public void load(String url, ImageView imageView, final LoadListener listener) {
        // listener is used inside every callback, so it must not be null. A cancelled load reaches
        // none of LoadListener's methods, since onLoadingCancelled is left to the base class.
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(url, imageView, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                listener.onLoadingStarted(imageUri);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                listener.onLoadingComplete(imageUri, bitmap);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                listener.onLoadingFailed(imageUri);
            }
        });
    }

    public interface LoadListener {
        void onLoadingStarted(String url);

        void onLoadingComplete(String url, Bitmap bitmap);

        void onLoadingFailed(String url);
    }
}
