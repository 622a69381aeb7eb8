/*
 * Volley request that sends the given JSON text as a POST body and passes back the raw response
 * text rather than parsed JSON, so the listener does the parsing.
 */
package dev.network.http.request;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;

/**
 * POSTs a JSON body and hands the response body, as a String, to the listener.
 */
public class JsonBodyRequest extends JsonRequest<String> {

    public JsonBodyRequest(String url, String jsonBody, Response.Listener<String> listener) {
        // Without an error listener, a failure reaches no callback.
        this(url, jsonBody, listener, null);
    }

    public JsonBodyRequest(String url, String jsonBody, Response.Listener<String> listener,
                           Response.ErrorListener errorListener) {
        super(Method.POST, url, jsonBody, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String body;
        try {
            // The charset comes from the response's Content-Type header and falls back to
            // PROTOCOL_CHARSET when none is named. An unsupported charset throws, and the platform
            // default is used instead.
            body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
        } catch (UnsupportedEncodingException e) {
            body = new String(response.data);
        }
        if (RequestConfig.debug) {
            Log.d("JsonBodyRequest", getUrl() + " -> " + body);
        }
        return Response.success(body, HttpHeaderParser.parseCacheHeaders(response));
    }
}
