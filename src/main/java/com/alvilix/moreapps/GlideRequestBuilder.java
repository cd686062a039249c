/*
 * Glide request builder subtype whose overridden option methods return GlideRequestBuilder instead
 * of the base type. Chained calls such as loadUrl(...).cloneRequest().into(...) therefore keep
 * access to the methods declared here. Most overrides call the superclass and cast its result.
 * load and addListener instead discard the superclass result and return this same instance.
 * GlideRequests.as creates instances, passing its own Glide, manager, resource class and context.
 */
package com.alvilix.moreapps;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Request builder whose chained calls keep returning this type.
 *
 * @param <TranscodeType> The type of resource to be transcoded to.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so only code in this package, such as GlideRequests.as, can construct
   * builders.
   */
  GlideRequestBuilder(com.bumptech.glide.Glide glide, com.bumptech.glide.RequestManager requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
   super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> downsample(DownsampleStrategy strategy) {
    // The unchecked cast succeeds only while the superclass hands back an object whose runtime
    // class is this one, either this builder or a copy of it. The other casting overrides below
    // rely on the same rule.
    return (GlideRequestBuilder<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(Object o) {
    // The superclass result is ignored, so this call works on and returns this builder rather than
    // whatever instance the superclass returns.
    super.load(o);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> load(String string) {
    super.load(string);
    return this;
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> optionalCenterCrop() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> optionalCenterInside() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> optionalFitCenter() {
    return (GlideRequestBuilder<TranscodeType>) super.optionalFitCenter();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> override(int width, int height) {
    return (GlideRequestBuilder<TranscodeType>) super.override(width, height);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> priority(com.bumptech.glide.Priority priority) {
    return (GlideRequestBuilder<TranscodeType>) super.priority(priority);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public <Y> GlideRequestBuilder<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
    // Option and value share the type Y, so a value of the wrong type is rejected at compile time.
    return (GlideRequestBuilder<TranscodeType>) super.set(option, value);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> signature(com.bumptech.glide.load.Key signature) {
    return (GlideRequestBuilder<TranscodeType>) super.signature(signature);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> sizeMultiplier(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> skipMemoryCache(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.skipMemoryCache(skipMemoryCache);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> transform(Transformation<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.transform(transformation);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> useAnimationPool(boolean isTransformationRequired) {
    return (GlideRequestBuilder<TranscodeType>) super.useAnimationPool(isTransformationRequired);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> addListener(
      com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
    // Like load, this registers the listener and then returns this builder itself.
    super.addListener(requestListener);
    return this;
  }

  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public GlideRequestBuilder<TranscodeType> apply(com.bumptech.glide.request.BaseRequestOptions<?> o) {
    // Merges the given options into this builder's options through the superclass. The wildcard
    // lets any options subtype be passed, including GlideRequestOptions.
    return (GlideRequestBuilder<TranscodeType>) super.apply(o);
  }

  /**
   * Same copy as clone under a different name. AppsAdapter calls it just before into, so into runs
   * on the copy rather than on this builder.
   */
  public GlideRequestBuilder<TranscodeType> cloneRequest() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> clone() {
    // Returns a copy of this builder through the superclass clone, typed as this class for
    // chaining.
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> decode(Class<?> decodeClass) {
    return (GlideRequestBuilder<TranscodeType>) super.decode(decodeClass);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.diskCacheStrategy(diskCacheStrategy);
  }
}
