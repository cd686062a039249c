package com.alvilix.moreapps;

import android.graphics.Bitmap;

import com.bumptech.glide.load.m;
import com.bumptech.glide.load.q.d.l;

/**
 * Request options whose chained calls keep returning this type.
 */
public final class GlideRequestOptions extends com.bumptech.glide.r.f_2 implements Cloneable {

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions a(
      com.bumptech.glide.r.a<?> other) {
    return (GlideRequestOptions) super.a(other);
  }

  @Override
  public GlideRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

  @Override
  @SuppressWarnings("CheckResult")
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions e(Class<?> decodeClass) {
    return (GlideRequestOptions) super.e(decodeClass);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions f(com.bumptech.glide.load.o.j diskCacheStrategy) {
    return (GlideRequestOptions) super.f(diskCacheStrategy);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions g(l downsampleStrategy) {
    return (GlideRequestOptions) super.g(downsampleStrategy);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions J() {
    super.J();
    return this;
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions K() {
    return (GlideRequestOptions) super.K();
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions L() {
    return (GlideRequestOptions) super.L();
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions M() {
    return (GlideRequestOptions) super.M();
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions P(int width, int height) {
    return (GlideRequestOptions) super.P(width, height);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions Q(com.bumptech.glide.g_2 priority) {
    return (GlideRequestOptions) super.Q(priority);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public <Y> GlideRequestOptions U(com.bumptech.glide.load.h_2<Y> option, Y value) {
    return (GlideRequestOptions) super.U(option, value);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions V(com.bumptech.glide.load.g_2 key) {
    return (GlideRequestOptions) super.V(key);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions W(float sizeMultiplier) {
    return (GlideRequestOptions) super.W(sizeMultiplier);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions X(boolean skipMemoryCache) {
    return (GlideRequestOptions) super.X(skipMemoryCache);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions Y(m<Bitmap> transformation) {
    return (GlideRequestOptions) super.Y(transformation);
  }

  @Override
  @SuppressWarnings({"unchecked", "CheckResult", "deprecation"})
  public GlideRequestOptions c0(boolean isTransformationRequired) {
    return (GlideRequestOptions) super.c0(isTransformationRequired);
  }
}
