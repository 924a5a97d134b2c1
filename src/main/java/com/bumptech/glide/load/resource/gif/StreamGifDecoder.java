/*
 * Decodes an animated GIF from an InputStream by reading the whole stream into memory and passing
 * it, wrapped as a ByteBuffer, to the supplied ByteBuffer decoder. handles accepts a stream only
 * when animation is not disabled in the Options and the header parsers report the GIF type. decode
 * then buffers the stream and delegates, returning null if reading fails.
 */
package com.bumptech.glide.load.resource.gif;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
  private static final String TAG = "StreamGifDecoder";
  private final List<ImageHeaderParser> parsers;
  private final ArrayPool arrayPool;
  private final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;

  public StreamGifDecoder(
      List<ImageHeaderParser> parsers,
      ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder,
      ArrayPool arrayPool) {
    this.parsers = parsers;
    this.byteBufferDecoder = byteBufferDecoder;
    this.arrayPool = arrayPool;
  }

  @Override
  public boolean handles(@NonNull InputStream source, @NonNull Options options)
      throws IOException {
    // The option is tested first, so with animation disabled the header parsers never touch the
    // stream.
    return !options.get(GifOptions.DISABLE_ANIMATION)
        && ImageHeaderParserUtils.getType(parsers, source, arrayPool)
            == ImageHeaderParser.ImageType.GIF;
  }

  @Override
  public Resource<GifDrawable> decode(
      @NonNull InputStream source, int width, int height, @NonNull Options options)
      throws IOException {
    byte[] data = readStream(source);
    // readStream returns null on an IOException, and decode passes that on as a null result rather
    // than throwing.
    if (data == null) {
      return null;
    }
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
    return byteBufferDecoder.decode(byteBuffer, width, height, options);
  }

  private static byte[] readStream(InputStream is) {
    byte[] bytes = null;
    // Set the buffer size to 32 * 512 = 16KB.
    ByteArrayOutputStream buffer = new ByteArrayOutputStream(512 * 32);
    // Reads go through this 16384-byte scratch array; a 40000-byte stream that fills each read
    // arrives as 16384, 16384 and 7232 bytes.
    byte[] temp = new byte[512 * 32];

    try {
      int len;
      while ((len = is.read(temp)) != -1) {
        buffer.write(temp, 0, len);
      }
      buffer.flush();
      bytes = buffer.toByteArray();
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, "Error reading data from stream", e);
      }
    }
    return bytes;
  }
}
