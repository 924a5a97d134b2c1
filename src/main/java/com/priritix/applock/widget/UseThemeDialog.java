/*
 * Dialog that previews a theme, showing its name and a Picasso-loaded image, with an apply button.
 * Unlike DeleteThemeDialog, the callback is not a constructor argument. It is set through
 * setCallback, and ThemeApplyClickListener reads it on click, dismissing the dialog before calling
 * onApplyTheme.
 */
package com.priritix.applock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritix.applock.R;
import com.priritix.applock.model.ThemeModel;
import com.squareup.picasso.Picasso;

public class UseThemeDialog extends BaseDialog {
    UseThemeCallback callback;
    private TextView applyButton;
    private ImageView themeImageView;
    private TextView themeNameView;
    /**
     * Read in initViews for the name and image URL.
     */
    ThemeModel theme;

    public interface UseThemeCallback {
        void onApplyTheme();
    }

    public UseThemeDialog(@NonNull Context context, ThemeModel theme) {
        super(context);
        this.theme = theme;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_use_theme;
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

    /**
     * Until this is called, the apply button has no effect.
     */
    public void setCallback(UseThemeCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void initViews() {
        this.applyButton = this.findViewById(R.id.btn_apply);
        this.themeImageView = this.findViewById(R.id.theme_image);
        this.themeNameView = this.findViewById(R.id.theme_name);
        this.themeNameView.setText(this.theme.getThemeName());
        Picasso.get().load(this.theme.getImageUrl()).into(this.themeImageView);
        this.applyButton.setOnClickListener(new ThemeApplyClickListener(this));
    }
}
