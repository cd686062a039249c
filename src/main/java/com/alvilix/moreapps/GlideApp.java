package com.alvilix.moreapps;

import android.content.Context;

/**
 * Entry point returning the app's typed request manager.
 */
public final class GlideApp {

  public static GlideRequests with(Context context) {
    return (GlideRequests) com.bumptech.glide.Glide.with(context);
  }
}
