package com.bumptech.glide.load.resource.gif;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;

/**
 * A collection of {@link Option}s for configuring GIF resources.
 */
public final class GifOptions {
  /**
   * A Boolean {@link Option} that controls whether GIF animation is disabled. The default value is
   * false.
   */
  public static final Option<Boolean> DISABLE_ANIMATION =
      Option.memory(
          "com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation",
          false);

  /**
   * An {@link Enum} {@link Option} that controls which {@link DecodeFormat} is used for GIFs.
   */
  public static final Option<DecodeFormat> DECODE_FORMAT =
      Option.memory(
          "com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
          DecodeFormat.DEFAULT);

  /**
   * Private so the class only holds its static options and is never instantiated.
   */
  private GifOptions() {
    // Utility class.
  }
}
