/*
 * attach finds R.id.reload in the fragment's view and makes a tap hide it and call onRefresh. The
 * error listener always hides progress but shows the view only when isEmpty is true, so a failure
 * over items already shown leaves them in place. attach must run before any error arrives, because
 * the listener uses the view that attach stored.
 */
package core.feature.app.ui.main.base.reload;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.volley.Response;
import com.my.ie.muslim.app.R;

/**
 * Shows the fragment's reload view (R.id.reload) when a request fails while the list is empty;
 * tapping it hides it and reloads.
 */
public class ReloadHelper {
    private final ReloadListener listener;
    private View reloadView;

    public ReloadHelper(ReloadListener listener) {
        this.listener = listener;
    }

    public void attach(Fragment fragment) {
        reloadView = fragment.requireView().findViewById(R.id.reload);
        reloadView.setOnClickListener(v -> {
            reloadView.setVisibility(View.GONE);
            listener.onRefresh();
        });
    }

    public Response.ErrorListener getErrorListener() {
        return error -> {
            listener.hideProgress();
            if (listener.isEmpty()) {
                reloadView.setVisibility(View.VISIBLE);
            }
        };
    }
}
