/*
 * Shows a profile photo at a given pixel size, loaded through ImageLoaderUtil with Glide.
 * setProfile sizes the image and its background view, then builds a request with a placeholder, a
 * fallback request for errors, center crop and rounded corners, and sends it into profileImage.
 * When a service id, project id and token are all non-empty, the URL is fetched with headers from
 * ImageHeaderUtil; otherwise it is loaded as a plain URI. The loaded flag, set by the request
 * listeners, lets isImageLoaded tell a real photo from the placeholder.
 */
package com.dorvitro.common.ui.view;

import res.ColorResources;
import res.DrawableResources;
import res.IdResources;
import res.LayoutResources;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dorvitro.common.utils.ImageLoaderUtil;
import com.pridalio.android.toastappbase.log.BaseLog;

import java.util.Map;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;
import uiutil.ImageHeaderUtil;

public class ProfileIcon extends FrameLayout {
    private ImageView profileImage;
    private ImageView profileBackground;

    /**
     * False from the start of each load until Glide reports the photo ready; a failure also leaves
     * it false.
     */
    private boolean loaded;

    /**
     * Caller-facing form of Glide's request listener, without isFirstResource on success. Calls
     * are forwarded to it, and its methods cannot change whether Glide handles the result.
     */
    public interface ProfileLoadListener {
        void onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource);
        void onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource);
    }

    public ProfileIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Fills the profile shape with the default color; it is set on profileImage at the start of
     * every load.
     */
    private GradientDrawable createDefaultBackground(Context context) {
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, DrawableResources.profileBackgroundShape);
        drawable.setColor(ContextCompat.getColor(context, ColorResources.profileDefaultBackground));

        return drawable;
    }

    private GradientDrawable createBackground(Context context, @ColorRes int profileBackgroundResId) {
        // mutate() gives this drawable its own state, so setting its color does not recolor other
        // drawables made from the same shape resource.
        GradientDrawable drawable = (GradientDrawable) ContextCompat.getDrawable(context, DrawableResources.profileBackgroundShape).mutate();
        drawable.setColor(ContextCompat.getColor(context, profileBackgroundResId));
        return drawable;
    }

    /**
     * Fallback for the error slot: it loads the default drawable and, once that is ready, paints
     * the target view's background with the given color. Only ViewTarget targets get the
     * background, since only they expose a view.
     */
    private RequestBuilder<Drawable> buildPlaceholderRequest(Context context, @DrawableRes int defaultID, @ColorRes int thumbnailBackgroundResId) {
        return ImageLoaderUtil.createDefault(context).loadResource(defaultID)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its normal failure handling for
                        // this fallback.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (target instanceof ViewTarget) {
                            GradientDrawable drawable = createBackground(context, thumbnailBackgroundResId);
                            ((ViewTarget) target).getView().setBackground(drawable);
                        }
                        // False lets Glide still put the default drawable into the view after the
                        // background is set.
                        return false;
                    }
                });

    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(LayoutResources.profileIcon, ProfileIcon.this, true);
        profileImage = findViewById(IdResources.profileImage);
        profileBackground = findViewById(IdResources.profileBackground);
    }

    /**
     * Width and height get the same value, so the image view is square.
     */
    private void setSize(int profileImageSize) {
        final ViewGroup.LayoutParams layoutParams = profileImage.getLayoutParams();
        layoutParams.width = profileImageSize;
        layoutParams.height = profileImageSize;
        profileImage.setLayoutParams(layoutParams);
    }

    private void setProfileBg(int profileImageSize) {
        final ViewGroup.LayoutParams layoutParams = profileBackground.getLayoutParams();
        layoutParams.width = profileImageSize;
        layoutParams.height = profileImageSize;
        profileBackground.setLayoutParams(layoutParams);
    }

    /**
     * Needs both the flag and a drawable; while only the placeholder is showing, the flag is still
     * false.
     */
    public boolean isImageLoaded() {
        if (loaded && (profileImage != null) && profileImage.getDrawable() != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Uses the default drawable and thumbnail color, with no ids, token or listener, so the plain
     * URI branch is taken.
     */
    public void setProfileUrl(String profileUrl, int profileImageSize) {
        setProfile(profileUrl, profileImageSize, DrawableResources.defaultProfile, ColorResources.profileThumbnailBackground,
                null, null, null, null);
    }

    public void setProfile(String profileUrl, int profileImageSize, @DrawableRes int defaultResId, @ColorRes int backgroundResId,
                           String serviceId, String projectId, String toastToken, ProfileLoadListener profileLoadListener) {
        setSize(profileImageSize);
        setProfileBg(profileImageSize);
        // Both views are resized before the load starts, so the request targets a view that
        // already has its final size.
        loadProfileImage(profileUrl, profileImageSize, defaultResId, backgroundResId, serviceId, projectId, toastToken, profileLoadListener);
    }

    private void loadProfileImage(String profileUrl, int profileImageSize, @DrawableRes int defaultResId,
                                  @ColorRes int backgroundResId,
                                  String serviceId, String projectId, String authToken,
                                  ProfileLoadListener profileLoadListener) {
        // Reset before the new request so that isImageLoaded reports false while it is pending.
        loaded = false;
        profileImage.setBackground(createDefaultBackground(getContext()));

        // Asks the server for an image at the display size; a 96-pixel icon adds size=96 to the
        // query.
        final Uri uri = Uri.parse(profileUrl).buildUpon()
                .appendQueryParameter("size", String.valueOf(profileImageSize))
                .build();
        RequestBuilder<Drawable> request;

        // TextUtils.isEmpty treats null and "" alike, so if any of the three values is missing,
        // the load falls back to the plain URI.
        if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(projectId) && !TextUtils.isEmpty(authToken)) {
            Map<String, String> headerMap = ImageHeaderUtil.createHeaders(serviceId, projectId, authToken);

            request = ImageLoaderUtil.createDefault(getContext())
                    .loadUrl(uri.toString(), headerMap)
                    .placeholder(defaultResId)
                    .error(buildPlaceholderRequest(getContext(), defaultResId, backgroundResId))
                    .transform(new CenterCrop(), new RoundedCorners(profileImageSize))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loaded = false;
                            if (profileLoadListener != null) {
                                profileLoadListener.onLoadFailed(e, model, target, isFirstResource);
                            }
                            // False leaves the target's failure handling to Glide, so the listener
                            // only observes the error.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loaded = true;
                            if (profileLoadListener != null) {
                                profileLoadListener.onResourceReady(resource, model, target, dataSource);
                            }
                            return false;
                        }
                    });

        } else {
            request = ImageLoaderUtil.createDefault(getContext())
                    .loadUri(uri)
                    .placeholder(defaultResId)
                    .error(buildPlaceholderRequest(getContext(), defaultResId, backgroundResId))
                    .transform(new CenterCrop(), new RoundedCorners(profileImageSize))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loaded = false;
                            if (profileLoadListener != null) {
                                profileLoadListener.onLoadFailed(e, model, target, isFirstResource);
                            }

                            // Only non-empty URLs are logged, with the exception text, or "null"
                            // when Glide passes no exception.
                            if (!TextUtils.isEmpty(profileUrl)) {
                                String errorMessage = (e != null) ? e.toString() + ": " + e.getMessage() : "null";
                                BaseLog.w("dorvitro-앱/4268 ProfileIcon setProfileIcon(): profileUrl=" + profileUrl + ", errorMessage=" + errorMessage);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loaded = true;
                            if (profileLoadListener != null) {
                                profileLoadListener.onResourceReady(resource, model, target, dataSource);
                            }
                            return false;
                        }
                    });
        }

        // into() starts the load and binds it to profileImage; Glide clears any earlier request on
        // the same view, so only the newest URL's listeners set loaded.
        request.into(profileImage);
    }
}
