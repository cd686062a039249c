/*
 * Glide request manager subtype that makes every builder it creates a GlideRequestBuilder and
 * stores its default options as GlideRequestOptions.
 */
package com.alvilix.moreapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * Request manager that hands out {@link GlideRequestBuilder} instances.
 */
public class GlideRequests extends com.bumptech.glide.RequestManager {
  public GlideRequests(com.bumptech.glide.Glide glide, com.bumptech.glide.manager.Lifecycle lifecycle,
      RequestManagerTreeNode treeNode, Context context) {
   super(glide, lifecycle, treeNode, context);
  }

  @Override
  public GlideRequestBuilder<Drawable> asDrawable() {
    return (GlideRequestBuilder<Drawable>) super.asDrawable();
  }

  public GlideRequestBuilder<Drawable> loadUrl(
      String string) {
    // The cast relies on the superclass building its load request through as, which this class
    // overrides. asDrawable and asBitmap depend on the same path.
    return (GlideRequestBuilder<Drawable>) super.load(string);
  }

  @Override
  protected void setRequestOptions(com.bumptech.glide.request.RequestOptions toSet) {
    // Options that are not already GlideRequestOptions are copied onto a new GlideRequestOptions,
    // so the stored options always have that type.
    super.setRequestOptions(toSet instanceof GlideRequestOptions ? (GlideRequestOptions) toSet : new GlideRequestOptions().apply(toSet));
  }

  @Override
  public <ResourceType> GlideRequestBuilder<ResourceType> as(
      Class<ResourceType> resourceClass) {
    return new GlideRequestBuilder<>(glide, this, resourceClass, context);
  }

  @Override
  public GlideRequestBuilder<Bitmap> asBitmap() {
    return (GlideRequestBuilder<Bitmap>) super.asBitmap();
  }
}
