// Stand-in for support-exifinterface's android.support.media.ExifInterface, which Picasso 2.71828 loads for a File; hands on to androidx.
package android.support.media;

import java.io.IOException;

public class ExifInterface {
    public static final String TAG_ORIENTATION = androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION;

    private final androidx.exifinterface.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new androidx.exifinterface.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
