/*
 * Builds a request body from the shared base parameters plus lastModifiedDate, then queues it on
 * the application's Volley queue; the listener receives the server's reply.
 */
package app.prayer.azan.location;

import com.android.volley.Response;
import com.my.ie.common.base.BaseApplication;

import app.notification.NotificationConfig;
import app.settings.SettingsBase;
import dev.network.http.request.JsonBodyRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for the azan sound list changed since lastModifiedDate; the listener gets the
 * response body ("" when nothing changed).
 */
public final class AzanSyncer extends SettingsBase {
    public final void sync(String lastModifiedDate, Response.Listener<String> listener) {
        JSONObject jsonParams = createBaseParams();
        try {
            // If this put fails, the stack trace is printed and the request is still sent, without
            // the date.
            jsonParams.put("lastModifiedDate", lastModifiedDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        BaseApplication.getInstance().addToRequestQueue(
                new JsonBodyRequest(NotificationConfig.baseUrl + "azan/list?v=1", jsonParams.toString(), listener));
    }
}
