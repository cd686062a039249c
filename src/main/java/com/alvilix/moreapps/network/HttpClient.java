package com.alvilix.moreapps.network;

import android.content.Context;
import android.util.Log;

import d.h.a.a.c_2;
import d.h.a.a.k;

public final class HttpClient
{
    public static final RequestSender companion = new RequestSender();
    static private final d.h.a.a.a client = new d.h.a.a.a();


    public static d.h.a.a.a getClient() {
        return client;
    }

    public static final class RequestSender  {
        private RequestSender() {
        }

        /**
         * Starts the request before logging it. The log shows the URL with the params toString()
         * appended after a "?".
         */
        public final void get(Context context, String s, k requestparams, c_2 asynchttpresponsehandler) {
            getClient().d(context, s, requestparams, asynchttpresponsehandler);
            // Throws NullPointerException if requestparams is null, after the request has already
            // been sent.
            Log.e("Url", s + "?" + requestparams.toString());
        }

    }


}
