/*
 * Confirmation dialog for deleting a theme. It shows the theme's name and an image that Picasso
 * loads from the theme's URL. Its delete and cancel buttons each dismiss it and report through
 * DeleteThemeCallback. The theme and callback come from the constructor. callback is
 * package-private because the two listener classes read it at click time.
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

public class DeleteThemeDialog extends BaseDialog {
    DeleteThemeCallback callback;
    private TextView cancelButton;
    private TextView deleteButton;
    private ImageView themeImageView;
    private TextView themeNameView;
    /**
     * Read in initViews for the name and image URL, so it must be non-null by then.
     */
    ThemeModel theme;

    public interface DeleteThemeCallback {
        void onConfirm();

        void onCancel();
    }

    public DeleteThemeDialog(@NonNull Context context, ThemeModel theme, DeleteThemeCallback callback) {
        super(context);
        this.theme = theme;
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.delete_theme_dialog;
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
        this.deleteButton = this.findViewById(R.id.btn_delete);
        this.cancelButton = this.findViewById(R.id.btn_cancel);
        this.themeImageView = this.findViewById(R.id.theme_image);
        this.themeNameView = this.findViewById(R.id.theme_name);
        this.themeNameView.setText(this.theme.getThemeName());
        // Picasso fills the view when the image arrives; the dialog does not wait for the load.
        Picasso.get().load(this.theme.getImageUrl()).into(this.themeImageView);
        // Both listeners check callback for null before acting.
        this.deleteButton.setOnClickListener(new DeleteThemeConfirmListener(this));
        this.cancelButton.setOnClickListener(new DeleteThemeCancelListener(this));
    }
}
