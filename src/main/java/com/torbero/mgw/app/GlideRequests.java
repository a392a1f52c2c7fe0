/*
 * A typed RequestManager that makes every request builder it hands out a
 * com.torbero.mgw.app.GlideRequest, so callers can chain that class's methods without casting. The
 * as method creates each builder. Every asX, load and download override calls the base method and
 * casts the result back, which relies on the base class building its requests through as. Options
 * given to it are wrapped in GlideOptions by setRequestOptions, so the stored options keep that
 * subtype.
 */
package com.torbero.mgw.app;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

public class GlideRequests extends RequestManager {

    /**
     * Everything is passed to RequestManager; the lifecycle lets Glide pause, resume and clear
     * this manager's requests along with its owner.
     */
    public GlideRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * This is the single factory for builders: each new GlideRequest gets the inherited glide and
     * context fields plus this manager.
     */
    @Override
    @CheckResult
    @NonNull
    public <ResourceType> com.torbero.mgw.app.GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        return new com.torbero.mgw.app.GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     * Merges the given options into the current defaults; the cast holds because the base method
     * returns this same instance.
     */
    @Override
    @NonNull
    public GlideRequests applyDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    @Override
    @NonNull
    public GlideRequests setDefaultRequestOptions(@NonNull RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * The asBitmap, asGif and asDrawable casts hold only because the base builds these requests
     * through the as override above.
     */
    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<Bitmap> asBitmap() {
        return (com.torbero.mgw.app.GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<GifDrawable> asGif() {
        return (com.torbero.mgw.app.GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<Drawable> asDrawable() {
        return (com.torbero.mgw.app.GlideRequest<Drawable>) super.asDrawable();
    }

    /**
     * Every load overload yields a Drawable request; the model type only changes how Glide fetches
     * the source data.
     */
    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<Drawable> load(@Nullable Bitmap bitmap) {
        return (com.torbero.mgw.app.GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<Drawable> load(@Nullable Drawable drawable) {
        return (com.torbero.mgw.app.GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<Drawable> load(@Nullable String string) {
        return (com.torbero.mgw.app.GlideRequest<Drawable>) super.load(string);
    }

    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<Drawable> load(@Nullable Uri uri) {
        return (com.torbero.mgw.app.GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<Drawable> load(@Nullable File file) {
        return (com.torbero.mgw.app.GlideRequest<Drawable>) super.load(file);
    }

    /**
     * Accepts a drawable or raw resource id; a null Integer is passed on to the base unchanged.
     */
    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<Drawable> load(@DrawableRes @Nullable @RawRes Integer resourceId) {
        return (com.torbero.mgw.app.GlideRequest<Drawable>) super.load(resourceId);
    }

    /**
     * Keeps the base class's deprecation, so callers still get the warning.
     */
    @Override
    @Deprecated
    @CheckResult
    public com.torbero.mgw.app.GlideRequest<Drawable> load(@Nullable URL url) {
        return (com.torbero.mgw.app.GlideRequest<Drawable>) super.load(url);
    }

    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<Drawable> load(@Nullable byte[] bytes) {
        return (com.torbero.mgw.app.GlideRequest<Drawable>) super.load(bytes);
    }

    /**
     * Catch-all for models that have no typed overload; the base class decides how the object is
     * fetched.
     */
    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<Drawable> load(@Nullable Object object) {
        return (com.torbero.mgw.app.GlideRequest<Drawable>) super.load(object);
    }

    /**
     * Returns a File request that keeps the source data in Glide's disk cache instead of decoding
     * it into an image.
     */
    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<File> downloadOnly() {
        return (com.torbero.mgw.app.GlideRequest<File>) super.downloadOnly();
    }

    /**
     * Same as downloadOnly, but with the model supplied in the same call.
     */
    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<File> download(@Nullable Object object) {
        return (com.torbero.mgw.app.GlideRequest<File>) super.download(object);
    }

    @Override
    @CheckResult
    @NonNull
    public com.torbero.mgw.app.GlideRequest<File> asFile() {
        return (com.torbero.mgw.app.GlideRequest<File>) super.asFile();
    }

    /**
     * The stored options are always a GlideOptions: a plain RequestOptions is copied into a fresh
     * GlideOptions through apply, and one that already is a GlideOptions is stored as it is.
     */
    @Override
    protected void setRequestOptions(@NonNull RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
