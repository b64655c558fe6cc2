/*
 * Static factories for Glide request options. Each of* method builds a fresh instance with one
 * option applied, so callers can chain further settings freely. Each shared* method, and
 * ofSkipMemoryCache, builds one instance per setting on its first call, caches it in a static
 * field and returns that same object afterwards; autoClone makes any later change on the cached
 * object apply to a copy, so the shared one stays unchanged.
 */
package com.drabefen.fastmeetingcloud;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

public class GlideRequestOptions extends com.bumptech.glide.request.BaseRequestOptions<GlideRequestOptions> {
    /**
     * The two skip-memory fields cache one instance per boolean value of ofSkipMemoryCache.
     */
    @Nullable
    private static GlideRequestOptions skipMemoryOptions;
    @Nullable
    private static GlideRequestOptions noSkipMemoryOptions;
    /**
     * Each field is written only by its own factory and is never reset, so one instance lives for
     * the whole process.
     */
    @Nullable
    private static GlideRequestOptions centerCropOptions;
    @Nullable
    private static GlideRequestOptions dontAnimateOptions;
    @Nullable
    private static GlideRequestOptions dontTransformOptions;
    @Nullable
    private static GlideRequestOptions disallowHardwareConfigOptions;
    @Nullable
    private static GlideRequestOptions fitCenterOptions;
    @Nullable
    private static GlideRequestOptions centerInsideOptions;

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofTransformation(@NonNull Transformation<Bitmap> transformation) {
        // A new object is built on each call, and no cache is kept, because the transformation
        // argument varies.
        return (new GlideRequestOptions()).transform(transformation);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions sharedDontTransform() {
        if (dontTransformOptions == null) {
            // autoClone is applied last, after dontTransform, so the cached instance itself
            // carries the setting and only later edits are redirected to a copy.
            dontTransformOptions = (new GlideRequestOptions()).dontTransform().autoClone();
        }

        return dontTransformOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions sharedDontAnimate() {
        if (dontAnimateOptions == null) {
            dontAnimateOptions = (new GlideRequestOptions()).dontAnimate().autoClone();
        }

        return dontAnimateOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions sharedDisallowHardwareConfig() {
        if (disallowHardwareConfigOptions == null) {
            disallowHardwareConfigOptions = (new GlideRequestOptions()).disallowHardwareConfig().autoClone();
        }

        return disallowHardwareConfigOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofDecodeType(@NonNull Class<?> resourceClass) {
        // resourceClass picks the decoded resource type, for example Bitmap.class or
        // Drawable.class.
        return (new GlideRequestOptions()).decode(resourceClass);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofDiskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (new GlideRequestOptions()).diskCacheStrategy(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofDownsample(@NonNull DownsampleStrategy strategy) {
        return (new GlideRequestOptions()).downsample(strategy);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofCompressFormat(@NonNull Bitmap.CompressFormat format) {
        return (new GlideRequestOptions()).encodeFormat(format);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofQuality(@IntRange(from = 0L, to = 100L) int quality) {
        // quality is annotated as 0 to 100; the annotation is checked by lint only, not at run
        // time.
        return (new GlideRequestOptions()).encodeQuality(quality);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofPlaceholderRes(@DrawableRes int resourceId) {
        return (new GlideRequestOptions()).placeholder(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofPlaceholder(@Nullable Drawable drawable) {
        return (new GlideRequestOptions()).placeholder(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions sharedCenterCrop() {
        if (centerCropOptions == null) {
            // centerCrop scales to fill the target and crops the overflow, unlike centerInside and
            // fitCenter, which keep the whole image.
            centerCropOptions = (new GlideRequestOptions()).centerCrop().autoClone();
        }

        return centerCropOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofDecodeFormat(@NonNull DecodeFormat format) {
        return (new GlideRequestOptions()).format(format);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofFrameTimeUs(@IntRange(from = 0L) long frameTimeUs) {
        // frameTimeUs is in microseconds, so 1000000 selects the video frame at one second.
        return (new GlideRequestOptions()).frame(frameTimeUs);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions sharedCenterInside() {
        if (centerInsideOptions == null) {
            centerInsideOptions = (new GlideRequestOptions()).centerInside().autoClone();
        }

        return centerInsideOptions;
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions sharedFitCenter() {
        if (fitCenterOptions == null) {
            fitCenterOptions = (new GlideRequestOptions()).fitCenter().autoClone();
        }

        return fitCenterOptions;
    }

    @CheckResult
    @NonNull
    public static <T> GlideRequestOptions ofOption(@NonNull Option<T> option, @NonNull T value) {
        // The option and value types must match through T, which is checked at compile time.
        return (new GlideRequestOptions()).set(option, value);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofOverrideSquare(int size) {
        // Passes size for both sides, so ofOverrideSquare(64) equals ofOverrideSize(64, 64).
        return ofOverrideSize(size, size);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofOverrideSize(int width, int height) {
        // width and height are in pixels and replace the target view's own size when decoding.
        return (new GlideRequestOptions()).override(width, height);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofErrorRes(@DrawableRes int resourceId) {
        return (new GlideRequestOptions()).error(resourceId);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofError(@Nullable Drawable drawable) {
        return (new GlideRequestOptions()).error(drawable);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofPriority(@NonNull Priority priority) {
        return (new GlideRequestOptions()).priority(priority);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofSignature(@NonNull Key signature) {
        return (new GlideRequestOptions()).signature(signature);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofSizeMultiplier(@FloatRange(from = 0.0D, to = 1.0D) float sizeMultiplier) {
        // sizeMultiplier scales the target size, so 0.5 with a 200x100 target loads at 100x50.
        return (new GlideRequestOptions()).sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofSkipMemoryCache(boolean skipMemoryCache) {
        // Both branches return a cached instance, so ofSkipMemoryCache(true) returns the same
        // object on every call and ofSkipMemoryCache(false) returns another one.
        if (skipMemoryCache) {
            if (skipMemoryOptions == null) {
                skipMemoryOptions = (new GlideRequestOptions()).skipMemoryCache(true).autoClone();
            }

            return skipMemoryOptions;
        } else {
            if (noSkipMemoryOptions == null) {
                noSkipMemoryOptions = (new GlideRequestOptions()).skipMemoryCache(false).autoClone();
            }

            return noSkipMemoryOptions;
        }
    }

    @CheckResult
    @NonNull
    public static GlideRequestOptions ofTimeout(@IntRange(from = 0L) int timeoutMs) {
        // timeoutMs is annotated as non-negative and, like the other ranges here, is enforced only
        // by lint.
        return (new GlideRequestOptions()).timeout(timeoutMs);
    }
}
