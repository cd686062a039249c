package com.alvilix.moreapps;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.m;
import com.bumptech.glide.load.q.d.l;

/**
 * Request builder whose chained calls keep returning this type.
 *
 * @param <TranscodeType> The type of resource to be transcoded to.
 */
public class GlideRequestBuilder<TranscodeType> extends com.bumptech.glide.j<TranscodeType> implements Cloneable {
  GlideRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.k requestManager,
      Class<TranscodeType> transcodeClass, Context context) {
   super(glide, requestManager, transcodeClass, context);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> g(l strategy) {
    return (GlideRequestBuilder<TranscodeType>) super.g(strategy);
  }

  @Override
  public GlideRequestBuilder<TranscodeType> q0(Object o) {
    super.q0(o);
    return this;
  }

  @Override
  public GlideRequestBuilder<TranscodeType> r0(String string) {
    super.r0(string);
    return this;
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> K() {
    return (GlideRequestBuilder<TranscodeType>) super.K();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> L() {
    return (GlideRequestBuilder<TranscodeType>) super.L();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> M() {
    return (GlideRequestBuilder<TranscodeType>) super.M();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> P(int width, int height) {
    return (GlideRequestBuilder<TranscodeType>) super.P(width, height);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> Q(com.bumptech.glide.g_2 priority) {
    return (GlideRequestBuilder<TranscodeType>) super.Q(priority);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public <Y> GlideRequestBuilder<TranscodeType> U(com.bumptech.glide.load.h_2<Y> option, Y value) {
    return (GlideRequestBuilder<TranscodeType>) super.U(option, value);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> V(com.bumptech.glide.load.g_2 signature) {
    return (GlideRequestBuilder<TranscodeType>) super.V(signature);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> W(float sizeMultiplier) {
    return (GlideRequestBuilder<TranscodeType>) super.W(sizeMultiplier);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> X(boolean skipMemoryCache) {
    return (GlideRequestBuilder<TranscodeType>) super.X(skipMemoryCache);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> Y(m<Bitmap> transformation) {
    return (GlideRequestBuilder<TranscodeType>) super.Y(transformation);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> c0(boolean isTransformationRequired) {
    return (GlideRequestBuilder<TranscodeType>) super.c0(isTransformationRequired);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> d0(
      com.bumptech.glide.r.e_2<TranscodeType> requestListener) {
    super.d0(requestListener);
    return this;
  }

  @Override
  @SuppressWarnings({"CheckResult", "unchecked"})
  public GlideRequestBuilder<TranscodeType> a(com.bumptech.glide.r.a<?> o) {
    return (GlideRequestBuilder<TranscodeType>) super.a(o);
  }

  /**
   * Named wrapper for the superclass c(); its result has the same narrowed type.
   */
  public GlideRequestBuilder<TranscodeType> cloneRequest() {
    return (GlideRequestBuilder<TranscodeType>) super.c();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> clone() {
    return (GlideRequestBuilder<TranscodeType>) super.clone();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> e(Class<?> decodeClass) {
    return (GlideRequestBuilder<TranscodeType>) super.e(decodeClass);
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestBuilder<TranscodeType> f(com.bumptech.glide.load.o.j diskCacheStrategy) {
    return (GlideRequestBuilder<TranscodeType>) super.f(diskCacheStrategy);
  }
}
