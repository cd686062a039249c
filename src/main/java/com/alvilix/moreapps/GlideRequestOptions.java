/*
 * Glide request options subtype whose option methods return GlideRequestOptions, so chained option
 * calls keep this type. Every override delegates to RequestOptions and casts the result, except
 * lock, which discards the superclass result and returns this instance.
 * GlideRequests.setRequestOptions converts any other RequestOptions into this class before storing
 * it.
 */
package com.alvilix.moreapps;

import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends com.bumptech.glide.request.RequestOptions implements Cloneable {

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions apply(
      com.bumptech.glide.request.BaseRequestOptions<?> other) {
    // Copies the settings of the given options onto this one. GlideRequests.setRequestOptions
    // calls it on a fresh instance to turn plain RequestOptions into this class.
    return (GlideRequestOptions) super.apply(other);
  }

  @Override
  public GlideRequestOptions autoClone() {
    // The cast holds only when the superclass returns this object or a copy whose runtime class is
    // this final class.
    return (GlideRequestOptions) super.autoClone();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestOptions clone() {
    // Returns a copy of these options through the superclass clone, typed as this class.
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions decode(Class<?> decodeClass) {
    // decodeClass is forwarded unchanged; the wildcard accepts any resource class.
    return (GlideRequestOptions) super.decode(decodeClass);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (GlideRequestOptions) super.downsample(downsampleStrategy);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions lock() {
    super.lock();
    // Returns this instance regardless of what the superclass returns, keeping the chain on the
    // options object that was locked.
    return this;
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions optionalCenterCrop() {
    return (GlideRequestOptions) super.optionalCenterCrop();
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions optionalCenterInside() {
    return (GlideRequestOptions) super.optionalCenterInside();
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions optionalFitCenter() {
    return (GlideRequestOptions) super.optionalFitCenter();
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions override(int width, int height) {
    return (GlideRequestOptions) super.override(width, height);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions priority(com.bumptech.glide.Priority priority) {
    return (GlideRequestOptions) super.priority(priority);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public <Y> GlideRequestOptions set(com.bumptech.glide.load.Option<Y> option, Y value) {
    // Option and value share the type Y, so the compiler rejects a value of the wrong type.
    return (GlideRequestOptions) super.set(option, value);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions signature(com.bumptech.glide.load.Key key) {
    return (GlideRequestOptions) super.signature(key);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions transform(Transformation<Bitmap> transformation) {
    return (GlideRequestOptions) super.transform(transformation);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions useAnimationPool(boolean isTransformationRequired) {
    return (GlideRequestOptions) super.useAnimationPool(isTransformationRequired);
  }
}
