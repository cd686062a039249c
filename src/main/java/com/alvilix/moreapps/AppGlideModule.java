/*
 * Glide module subclass with an empty body, adding no components or options.
 */
package com.alvilix.moreapps;

public final class AppGlideModule extends com.bumptech.glide.module.AppGlideModule {
}
