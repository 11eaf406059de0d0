package android.support.media;

import java.io.IOException;

/**
 * Stand-in for the support library's (27.1.0) android.support.media.ExifInterface: the two members
 * Picasso 2.71828 calls, handed on to android.media.ExifInterface.
 */
public class ExifInterface {
    private final android.media.ExifInterface exif;

    public ExifInterface(String filename) throws IOException {
        exif = new android.media.ExifInterface(filename);
    }

    public int getAttributeInt(String tag, int defaultValue) {
        return exif.getAttributeInt(tag, defaultValue);
    }
}
