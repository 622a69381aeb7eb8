/*
 * Shared Volley error listener that drops every error; QuranApi.loadPairs falls back to its single
 * instance when the caller passes no error listener.
 */
package com.my.ie.muslim.muslims.quran.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class EmptyErrorListener implements Response.ErrorListener {
    public static final EmptyErrorListener INSTANCE = new EmptyErrorListener();

    @Override
    public final void onErrorResponse(VolleyError error) {
    }
}
