// Stand-in for Matisse 0.5.3 MatisseActivity: hands on to the system picker and returns the chosen files' paths.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens ACTION_GET_CONTENT for the spec's MIME types (several items when maxSelectable is more than one),
 * drops what a filter refuses and what is over the maximum, hands the Uris and paths to the selected listener
 * and answers RESULT_OK with the paths. A Uri with no file behind it is copied into cache/matisse first.
 */
public class MatisseActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    private static final int REQUEST_CODE_PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        SelectionSpec spec = SelectionSpec.getInstance();
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        List<String> types = new ArrayList<>();
        for (MimeType type : spec.mimeTypeSet) {
            types.add(type.toString());
        }
        pick.setType(types.get(0).substring(0, types.get(0).indexOf('/')) + "/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, types.toArray(new String[0]));
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, spec.maxSelectable > 1);
        startActivityForResult(pick, REQUEST_CODE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        SelectionSpec spec = SelectionSpec.getInstance();
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Uri uri : pickedUris(data)) {
            // Items past the maximum are dropped without notice, while Matisse's grid refuses the
            // extra pick and tells the user why.
            if (uris.size() >= spec.maxSelectable) {
                break;
            }
            Item item = item(uri);
            IncapableCause cause = null;
            for (Filter filter : spec.filters) {
                cause = filter.filter(this, item);
                if (cause != null) {
                    break;
                }
            }
            if (cause != null) {
                IncapableCause.handleCause(this, cause);
                continue;
            }
            String path = path(uri);
            if (path != null) {
                uris.add(uri);
                paths.add(path);
            }
        }
        // This is called once with the final lists and with no null check, while Matisse calls it
        // at each change of the selection and only when a listener is set.
        spec.onSelectedListener.onSelected(uris, paths);
        // Only the paths are returned, while Matisse's result also carries the chosen Uris under
        // EXTRA_RESULT_SELECTION and whether the original switch was on.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private Item item(Uri uri) {
        ContentResolver resolver = getContentResolver();
        long size = -1;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            size = new File(uri.getPath()).length();
        } else {
            try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                    size = cursor.getLong(0);
                }
            } catch (RuntimeException e) {
                // the provider tells no size
            }
        }
        return new Item(uri, size);
    }

    private String path(Uri uri) {
        String path = PhotoMetadataUtils.getPath(getContentResolver(), uri);
        if (path != null && new File(path).canRead()) {
            return path;
        }
        String name = uri.getLastPathSegment() == null ? "item" : new File(uri.getLastPathSegment()).getName();
        File copy = new File(new File(getCacheDir(), "matisse"), System.currentTimeMillis() + "_" + name);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            FileUtils.copyInputStreamToFile(in, copy);
            return copy.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
