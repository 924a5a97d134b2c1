// Stand-in for storage-chooser 2.0.4 StorageChooser: a folder chooser built from plain dialogs.
package com.codekidlabs.storagechooser;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * show() opens the overview (the storage, with its free space when the memory bar is on), then a list of the folders
 * of the current folder: ".." goes up, a folder goes in, the select button hands the current folder to
 * OnSelectListener, the cancel button (or back) calls OnCancelListener, and the create button (when
 * allowAddFolder) makes a new folder there. Only the directory chooser is offered.
 */
public class StorageChooser {

    public interface OnSelectListener {
        void onSelect(String path);
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnMultipleSelectListener {
        void onDone(ArrayList<String> selectedFilePaths);
    }

    private final Builder config;
    private OnSelectListener onSelectListener;
    private OnCancelListener onCancelListener;

    StorageChooser(Builder config) {
        this.config = config;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    /** The file picker's; the directory chooser never selects several files, so it is never called. */
    public void setOnMultipleSelectListener(OnMultipleSelectListener onMultipleSelectListener) {
    }

    public void show() {
        // Only the primary external storage is offered here, whereas the library's overview also
        // lists other mounted volumes, such as a removable SD card.
        final File root = Environment.getExternalStorageDirectory();
        Activity activity = config.activity;
        String storage = content().internalStorageText;
        if (config.showMemoryBar) {
            storage += " (" + String.format(content().freeSpaceText,
                    Formatter.formatFileSize(activity, root.getFreeSpace())) + ")";
        }
        new AlertDialog.Builder(activity)
                .setTitle(content().overviewHeading)
                .setItems(new String[]{storage},
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showFolder(startFolder(root));
                            }
                        })
                .setNegativeButton(content().cancelLabel, cancel())
                .setOnCancelListener(cancelByBack())
                .show();
    }

    private File startFolder(File root) {
        if (config.predefinedPath != null && new File(config.predefinedPath).isDirectory()) {
            return new File(config.predefinedPath);
        }
        return root;
    }

    private void showFolder(final File folder) {
        final Activity activity = config.activity;
        File[] found = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isDirectory() && (config.showHidden || !file.getName().startsWith("."));
            }
        });
        final List<File> entries = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (folder.getParentFile() != null && folder.getParentFile().canRead()) {
            entries.add(folder.getParentFile());
            names.add("..");
        }
        if (found != null) {
            Arrays.sort(found);
            for (File file : found) {
                entries.add(file);
                names.add(file.getName());
            }
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                .setTitle(folder.getPath())
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showFolder(entries.get(which));
                    }
                })
                .setPositiveButton(content().selectLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onSelectListener.onSelect(folder.getPath());
                    }
                })
                .setNegativeButton(content().cancelLabel, cancel())
                .setOnCancelListener(cancelByBack());
        if (config.allowAddFolder) {
            dialog.setNeutralButton(content().createLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    askNewFolder(folder);
                }
            });
        }
        dialog.show();
    }

    private void askNewFolder(final File parent) {
        final Activity activity = config.activity;
        final EditText name = new EditText(activity);
        name.setHint(content().textfieldHintText);
        name.setSingleLine(true);
        name.setTextColor(Color.BLACK);
        new AlertDialog.Builder(activity)
                .setTitle(content().createLabel)
                .setView(name)
                .setPositiveButton(content().createLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String folderName = name.getText().toString().trim();
                        File folder = new File(parent, folderName);
                        boolean made = !folderName.isEmpty() && !folderName.contains("/") && folder.mkdir();
                        Toast.makeText(activity, made ? content().folderCreatedToastText
                                : content().folderErrorToastText, Toast.LENGTH_SHORT).show();
                        showFolder(made ? folder : parent);
                    }
                })
                .setNegativeButton(content().cancelLabel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showFolder(parent);
                    }
                })
                .show();
    }

    private DialogInterface.OnClickListener cancel() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCancelListener.onCancel();
            }
        };
    }

    private DialogInterface.OnCancelListener cancelByBack() {
        return new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onCancelListener.onCancel();
            }
        };
    }

    private Content content() {
        return config.content != null ? config.content : new Content();
    }

    /** Fragment manager, memory bar height, custom path and type are not used by the plain dialogs. */
    public static class Builder {
        Activity activity;
        boolean showMemoryBar;
        boolean allowAddFolder;
        boolean showHidden;
        String predefinedPath;
        Content content;

        public Builder withActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        public Builder withFragmentManager(FragmentManager fragmentManager) {
            return this;
        }

        public Builder withMemoryBar(boolean memoryBar) {
            this.showMemoryBar = memoryBar;
            return this;
        }

        public Builder setMemoryBarHeight(float height) {
            return this;
        }

        public Builder withPredefinedPath(String path) {
            this.predefinedPath = path;
            return this;
        }

        public Builder allowCustomPath(boolean allowCustomPath) {
            return this;
        }

        public Builder allowAddFolder(boolean addFolder) {
            this.allowAddFolder = addFolder;
            return this;
        }

        public Builder showHidden(boolean showHiddenFolders) {
            this.showHidden = showHiddenFolders;
            return this;
        }

        public Builder setType(String action) {
            return this;
        }

        public Builder withContent(Content content) {
            this.content = content;
            return this;
        }

        public StorageChooser build() {
            return new StorageChooser(this);
        }
    }

    /** The chooser's colour scheme; the plain dialogs keep the activity's own theme, so a scheme changes nothing. */
    public static class Theme {

        public Theme(Context context) {
        }

        public int[] getDefaultScheme() {
            return new int[]{0xFF3F51B5, 0xFFFFFFFF, 0xFFFFFFFF, 0xFF212121, 0xFF3F51B5, 0xFF3F51B5, 0xFF3F51B5,
                    0xFFFFFFFF, 0xFF212121, 0xFF3F51B5, 0xFF757575, 0xFF3F51B5, 0xFFFFFFFF, 0xFF3F51B5, 0xFFEEEEEE};
        }

        public void setScheme(int[] scheme) {
        }
    }
}
