/*
 * A RequestBuilder subclass that adds a placeholder method, which sets a drawable resource on the
 * request's options and returns the same builder so calls can chain. Both constructors pass their
 * arguments straight to RequestBuilder.
 */
package com.torbero.mgw.app;

import android.content.Context;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Written in the style of Glide's generated API: a RequestBuilder with the options methods the
 * app calls.
 */
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    GlideRequest(@NonNull Class<TranscodeType> transcodeClass, @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    public GlideRequest<TranscodeType> placeholder(@DrawableRes int resourceId) {
        // If getMutableOptions already gives GlideOptions, the placeholder is set on them and the
        // result is stored. Otherwise a new GlideOptions first applies the current requestOptions,
        // so settings made earlier are kept, and only then takes the placeholder.
        if (getMutableOptions() instanceof GlideOptions) {
            this.requestOptions = ((GlideOptions) getMutableOptions()).placeholder(resourceId);
        } else {
            this.requestOptions = new GlideOptions().apply(this.requestOptions).placeholder(resourceId);
        }
        return this;
    }
}
