/*
 * Dialog that offers two ways to get a connection, a Wi-Fi button and a mobile-data button.
 * initViews sets the animation drawable as the Wi-Fi image's background and keeps it. It then
 * attaches WifiEnableClickListener, which requests Wi-Fi and starts that animation, and
 * MobileDataSettingsClickListener, which opens the wireless settings. context is package-private
 * because both listeners use it.
 */
package com.priritix.applock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritix.applock.R;

public class NoInternetDialog extends BaseDialog {
    private PermissionDialog.PermissionDialogCallback callback;
    Context context;
    public LinearLayout mobileDataButton;
    public LinearLayout wifiButton;
    /**
     * Assigned in initViews and started by the Wi-Fi listener.
     */
    AnimationDrawable wifiAnimation;

    public interface NoInternetCallback {
        void onRetry();
    }

    public NoInternetDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_interner_not_available;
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
        this.mobileDataButton = this.findViewById(R.id.enable_mobile_data);
        this.wifiButton = this.findViewById(R.id.enable_wifi);
        ImageView wifiAnimationView = this.findViewById(R.id.wifi_image);
        wifiAnimationView.setBackgroundResource(R.drawable.animation);
        // The cast holds only if the background resource is an AnimationDrawable; any other
        // drawable type throws ClassCastException.
        this.wifiAnimation = (AnimationDrawable) wifiAnimationView.getBackground();
        this.wifiButton.setOnClickListener(new WifiEnableClickListener(this));
        this.mobileDataButton.setOnClickListener(new MobileDataSettingsClickListener(this));
    }
}
