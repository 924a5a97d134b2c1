/*
 * Rejects GIFs outside the size limits while media is picked, giving a dialog cause; returning
 * null lets the item through.
 */
package com.priritix.applock.utils;

import android.content.Context;
import android.graphics.Point;

import com.priritix.applock.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import java.util.EnumSet;
import java.util.Set;

/**
 * The vault pickers' size filter: a GIF smaller than minWidth x minHeight pixels or larger than
 * maxBytes cannot be chosen. Other types pass.
 */
public class GifSizeFilter extends Filter {
    private final int minWidth;
    private final int minHeight;
    private final int maxBytes;

    public GifSizeFilter(int minWidth, int minHeight, int maxBytes) {
        this.minWidth = minWidth;
        this.minHeight = minHeight;
        this.maxBytes = maxBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        // needFiltering compares the item's type with this set, so only GIFs reach the checks.
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) {
            return null;
        }
        // Reads the image bounds from the content URI to get its width and height.
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(), item.getContentUri());
        if (size.x < minWidth || size.y < minHeight || item.size > maxBytes) {
            // maxBytes is shown in whole megabytes by integer division: 5242880 bytes shows 5, and
            // 1500000 shows 1.
            return new IncapableCause(IncapableCause.DIALOG,
                    context.getString(R.string.gif_size_error, minWidth, maxBytes / 1048576));
        }
        return null;
    }
}
