/*
 * Wraps a Bitmap resource as a BitmapDrawable resource through LazyBitmapDrawableResource, using
 * the Resources given at construction. All three constructors reduce to the one that takes
 * Resources.
 */
package com.bumptech.glide.load.resource.transcode;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;
import com.bumptech.glide.util.Preconditions;

/**
 * An {@link com.bumptech.glide.load.resource.transcode.ResourceTranscoder} that converts {@link
 * Bitmap}s into {@link BitmapDrawable}s.
 */
public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
  private final Resources resources;

  public BitmapDrawableTranscoder(@NonNull Context context) {
    this(context.getResources());
  }

  public BitmapDrawableTranscoder(@NonNull Resources resources) {
    // A null Resources is rejected here, at construction, rather than later when transcode runs.
    this.resources = Preconditions.checkNotNull(resources);
  }

  /**
   * @deprecated The bitmap pool is no longer used.
   */
  @Deprecated
  public BitmapDrawableTranscoder(@NonNull Resources resources, BitmapPool bitmapPool) {
    // The pool argument is ignored; only the Resources are kept.
    this(resources);
  }

  @Override
  @Nullable
  public Resource<BitmapDrawable> transcode(
      @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    // The bitmap resource is handed over as is, with no compression or copying done in this class.
    return LazyBitmapDrawableResource.obtain(resources, toTranscode);
  }
}
