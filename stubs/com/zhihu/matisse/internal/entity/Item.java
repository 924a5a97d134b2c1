// Stand-in for Matisse 0.5.3 Item: one picked media file.
package com.zhihu.matisse.internal.entity;

import android.net.Uri;

public class Item {
    public final Uri uri;
    public final long size;

    public Item(Uri uri, long size) {
        this.uri = uri;
        this.size = size;
    }

    public Uri getContentUri() {
        return uri;
    }
}
