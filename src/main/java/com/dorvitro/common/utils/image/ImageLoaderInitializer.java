/*
 * An App Startup initializer that configures Glide's shared registry for SVG images and OkHttp
 * networking. It registers ContactsRetryFunction as the transcoder from SVG to PictureDrawable and
 * appends SvgDecoder to turn streams into SVG. It also replaces the loader for GlideUrl with an
 * OkHttp-backed one, and it runs only after AppUtilInitializer.
 */
package com.dorvitro.common.utils.image;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import androidx.annotation.NonNull;
import androidx.startup.Initializer;

import loader.ContactsRetryFunction;
import loader.SvgDecoder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.caverock.androidsvg.SVG;
import com.dorvitro.common.utils.startup.AppUtilInitializer;

import java.io.InputStream;
import java.util.List;

import com.bumptech.glide.load.model.GlideUrl;

import kotlin.collections.CollectionsKt;

public class ImageLoaderInitializer implements Initializer<Boolean> {
    @NonNull
    @Override
    public Boolean create(@NonNull final Context context) {
        // Glide.get creates the Glide singleton if it does not exist yet.
        final Registry registry = Glide.get(context).getRegistry();
        // The SVG decoder reads from an InputStream, so the URL loader below must supply
        // InputStream for GlideUrl.
        registry.register(SVG.class, PictureDrawable.class, new ContactsRetryFunction()).append(InputStream.class, SVG.class, new SvgDecoder());
        // replace drops the existing GlideUrl loaders, so URL fetches go through OkHttp.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory());
        // App Startup caches this value as the component's result.
        return true;
    }

    @NonNull
    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // App Startup runs each listed initializer's create before this one.
        return CollectionsKt.listOf(AppUtilInitializer.class);
    }
}
