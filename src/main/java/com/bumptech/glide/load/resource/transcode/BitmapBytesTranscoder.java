/*
 * Turns a Bitmap resource into a byte array by compressing it into an in-memory stream with the
 * configured format and quality, then recycles the input resource.
 */
package com.bumptech.glide.load.resource.transcode;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bytes.BytesResource;

import java.io.ByteArrayOutputStream;

/**
 * An {@link com.bumptech.glide.load.resource.transcode.ResourceTranscoder} that converts {@link
 * Bitmap}s to byte arrays using {@link Bitmap#compress(CompressFormat, int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  private final CompressFormat compressFormat;
  private final int quality;

  public BitmapBytesTranscoder() {
    // With no arguments, the bitmap is compressed as JPEG at quality 100, the highest value
    // Bitmap.compress accepts.
    this(CompressFormat.JPEG, 100);
  }

  public BitmapBytesTranscoder(@NonNull CompressFormat compressFormat, int quality) {
    this.compressFormat = compressFormat;
    this.quality = quality;
  }

  @Override
  @Nullable
  public Resource<byte[]> transcode(
      @NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
    Bitmap bitmap = toTranscode.get();
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    bitmap.compress(compressFormat, quality, os);
    // Recycling comes after compress because the bitmap must stay valid while it is written;
    // callers must not use toTranscode afterwards.
    toTranscode.recycle();

    return new BytesResource(os.toByteArray());
  }
}
