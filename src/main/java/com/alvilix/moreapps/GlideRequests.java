package com.alvilix.moreapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.o.m;

/**
 * Request manager that hands out {@link GlideRequestBuilder} instances.
 */
public class GlideRequests extends com.bumptech.glide.k {
  public GlideRequests(com.bumptech.glide.c_2 glide, com.bumptech.glide.o.h_2 lifecycle,
      m treeNode, Context context) {
   super(glide, lifecycle, treeNode, context);
  }

  @Override
  public GlideRequestBuilder<Drawable> k() {
    return (GlideRequestBuilder<Drawable>) super.k();
  }

  public GlideRequestBuilder<Drawable> loadUrl(
      String string) {
    return (GlideRequestBuilder<Drawable>) super.p(string);
  }

  @Override
  protected void u(com.bumptech.glide.r.f_2 toSet) {
    super.u(toSet instanceof GlideRequestOptions ? (GlideRequestOptions) toSet : new GlideRequestOptions().a(toSet));
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> i(
      Class<ResourceType> resourceClass) {
    return new GlideRequestBuilder<>(b, this, resourceClass, c);
  }

  @Override
  public GlideRequestBuilder<Bitmap> j() {
    return (GlideRequestBuilder<Bitmap>) super.j();
  }
}
