/*
 * Dialog that asks whether to lock one app or all apps, with the target app's icon and label at
 * the top. The constructor looks up the package's ApplicationInfo, and initViews fills the header
 * from it and attaches three click listeners. The two option listeners toggle the selected flags
 * and backgrounds of singleAppButton and allAppButton. The done listener converts
 * singleAppButton's state into singleAppSelected and sends it to the callback. The listeners read
 * these package-private fields directly, so the fields are state shared between this class and
 * them.
 */
package com.priritix.applock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritix.applock.R;

public class AppLockMenuDialog extends BaseDialog {
    AppLockMenuCallback callback;
    LinearLayout allAppButton;
    ImageView appIconView;
    ApplicationInfo appInfo;
    TextView appNameView;
    TextView doneButton;
    PackageManager packageManager;
    /**
     * Starts true, matching the single-app option that initViews marks as selected.
     */
    public boolean singleAppSelected = true;
    LinearLayout singleAppButton;
    String packageName;

    public interface AppLockMenuCallback {
        void onSelectionChanged(boolean singleAppSelected);
    }

    public AppLockMenuDialog(@NonNull Context context, AppLockMenuCallback listener, String packageName) {
        super(context);
        this.callback = listener;
        this.packageManager = context.getPackageManager();
        this.packageName = packageName;
        try {
            // Flag 0 requests no extra metadata; on NameNotFoundException the trace is printed and
            // appInfo keeps its null value.
            this.appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_menu;
    }

    @Override
    protected float getDialogScale() {
        return 0.9f;
    }

    @Override
    @Nullable
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    @Nullable
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    @Override
    protected void initViews() {
        this.singleAppButton = this.findViewById(R.id.single_app_btn);
        this.appIconView = this.findViewById(R.id.app_icon);
        this.doneButton = this.findViewById(R.id.btn_done);
        this.appNameView = this.findViewById(R.id.app_name);
        // Reads appInfo, so this depends on the lookup done in the constructor.
        this.appIconView.setImageDrawable(this.packageManager.getApplicationIcon(this.appInfo));
        this.appNameView.setText(this.packageManager.getApplicationLabel(this.appInfo));
        this.allAppButton = this.findViewById(R.id.all_app_btn);
        // Single-app is the default choice. The option listeners always set the selected flag and
        // the background together, and this default does the same.
        this.singleAppButton.setSelected(true);
        this.singleAppButton.setBackgroundColor(Color.parseColor("#702994EC"));
        this.singleAppButton.setOnClickListener(new SingleAppSelectListener(this));
        this.allAppButton.setOnClickListener(new AllAppSelectListener(this));
        this.doneButton.setOnClickListener(new AppLockDoneListener(this));
    }
}
