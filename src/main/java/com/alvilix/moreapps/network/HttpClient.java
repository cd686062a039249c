/*
 * Shares one AsyncHttpClient across the app and sends GET requests through a RequestSender,
 * reachable as both companion and Companion, which name the same instance.
 */
package com.alvilix.moreapps.network;

import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public final class HttpClient
{
    public static final RequestSender companion = new RequestSender();
    public static final RequestSender Companion = companion;
    static private final AsyncHttpClient client = new AsyncHttpClient();


    public static AsyncHttpClient getClient() {
        return client;
    }

    public static final class RequestSender  {
        private RequestSender() {
        }

        public final void get(Context context, String s, RequestParams requestparams, AsyncHttpResponseHandler asynchttpresponsehandler) {
            getClient().get(context, s, requestparams, asynchttpresponsehandler);
            // Logs at error level after the request is queued, with the params appended as a query
            // string so the full URL can be read.
            Log.e("Url", s + "?" + requestparams.toString());
        }

        /**
         * Plain alias for get.
         */
        public final void request(Context context, String s, RequestParams requestparams, AsyncHttpResponseHandler asynchttpresponsehandler) {
            get(context, s, requestparams, asynchttpresponsehandler);
        }

    }


}
