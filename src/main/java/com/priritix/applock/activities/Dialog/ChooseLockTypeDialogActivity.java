/*
 * Lets the user choose a pattern or a PIN lock and hands the choice to AppWiseLockCreateActivity.
 * Pattern is selected on open. Tapping either icon swaps the selected and unselected images and
 * updates lockType. The okay button forwards lockType together with the package name and
 * forgot-password flag taken from the launching intent.
 */
package com.priritix.applock.activities.Dialog;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.priritix.applock.R;
import com.priritix.applock.activities.AppWiseLockCreateActivity;

public class ChooseLockTypeDialogActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * lockType holds either "pattern" or "pin" and is sent as the lock_type extra.
     */
    String lockType, packageName;
    boolean fromForgetPassword = false;
    ImageView patternButton, pinButton;
    LinearLayout cancelButton, okayButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Status bar colouring needs API 21 and the system-bar background flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.statusbar_color_main_layout));
        }
        setContentView(R.layout.activity_choose_lock_type_dialog);
        if (getIntent().getBooleanExtra("fromforgetpassword", false)) {
            fromForgetPassword = true;
        }
        // Null when the launching intent has no package extra; it is passed on unchanged.
        packageName = getIntent().getStringExtra("package");
        patternButton = findViewById(R.id.pattern_btn);
        pinButton = findViewById(R.id.pin_btn);
        cancelButton = findViewById(R.id.cancel_btn);
        okayButton = findViewById(R.id.okay_btn);
        patternButton.setOnClickListener(this);
        pinButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        okayButton.setOnClickListener(this);
        // Default selection; both images are set to match so the UI and lockType agree from the
        // start.
        lockType = "pattern";
        pinButton.setImageResource(R.drawable.pin_unselected);
        patternButton.setImageResource(R.drawable.pattern_selected);
    }

    private void launchLockCreation() {
        Intent intent = new Intent(this, AppWiseLockCreateActivity.class);
        intent.putExtra("lock_type", lockType);
        intent.putExtra("package", packageName);
        intent.putExtra("fromforgetpassword", fromForgetPassword);
        startActivity(intent);
        // Finishing here means pressing back from the creation screen skips this dialog; the fade
        // transition is applied right after.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                finish();
                break;
            case R.id.okay_btn:
                launchLockCreation();
                break;
            case R.id.pattern_btn:
                lockType = "pattern";
                pinButton.setImageResource(R.drawable.pin_unselected);
                patternButton.setImageResource(R.drawable.pattern_selected);
                break;
            case R.id.pin_btn:
                lockType = "pin";
                pinButton.setImageResource(R.drawable.pin_selected);
                patternButton.setImageResource(R.drawable.pattern_unselected);
                break;
        }
    }
}
