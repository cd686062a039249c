package com.bumptech.glide;

import android.content.Context;

import com.alvilix.moreapps.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's module: Glide finds it by this name and
 * builds every RequestManager as a GlideRequests, so GlideApp.with can cast it.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final com.alvilix.moreapps.AppGlideModule appGlideModule = new com.alvilix.moreapps.AppGlideModule();

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Delegates to the app's own module, so its options are applied before Glide builds.
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    /**
     * The app module decides whether modules declared in the manifest are also loaded.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    public Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no library modules from registration.
        return Collections.emptySet();
    }

    @Override
    com.bumptech.glide.manager.RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Every RequestManager comes out as a GlideRequests; changing this breaks the cast
        // GlideApp.with relies on.
        return GlideRequests::new;
    }
}
