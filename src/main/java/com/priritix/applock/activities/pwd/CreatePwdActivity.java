/*
 * Screen for recording a new unlock pattern, which is drawn twice. Each drawing on LockPatternView
 * goes through PatternViewController and PatternCompleteListener to PatternPresenterImpl, together
 * with the first pattern held in pattern and the current stage. The presenter answers through the
 * LockPatternScreen callbacks here, which update the tip, the reset button and the view. Once the
 * second drawing is confirmed, the pattern is turned into a digit string and saved, PIN mode is
 * switched off, the lock service is started and MainActivity is opened with that string. Views are
 * bound in restoreState, so it has to run before initViews and initData, which use them.
 */
package com.priritix.applock.activities.pwd;

import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritix.applock.R;
import com.priritix.applock.activities.main.MainActivity;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.model.LockStage;
import com.priritix.applock.contract.LockPatternContract;
import com.priritix.applock.presenter.PatternPresenterImpl;
import com.priritix.applock.services.LockService;
import com.priritix.applock.services.ServiceLauncher;
import com.priritix.applock.utils.PatternStorage;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.widget.LockPatternView;
import com.priritix.applock.widget.PatternViewController;

import java.util.List;

public class CreatePwdActivity extends BaseActivity implements View.OnClickListener, LockPatternContract.LockPatternScreen {


    PatternPresenterImpl presenter;
    LockPatternView lockPatternView;
    /**
     * First drawn pattern, set by showPattern and passed back to the presenter with each later
     * drawing; null until then.
     */
    @Nullable
    List<LockPatternView.PatternCell> pattern = null;
    /**
     * Current stage as last reported through updateStage, also passed back to the presenter with
     * each drawing.
     */
    LockStage stage = LockStage.Introduction;
    @NonNull
    private final Runnable clearRunnable = new ResetPatternRunnable(this);
    private TextView resetButton;
    private PatternViewController patternListener;
    private PreferenceStore prefs;
    private TextView tipView;
    private RelativeLayout topLayout;
    private PatternStorage patternStorage;
    private StringBuilder patternText;
    private ImageView backgroundView;

    /**
     * Turns on app_lock_state, starts LockService and clears is_lock before leaving for
     * MainActivity. It reads patternText, so it is only valid after showConfirmed has built it.
     */
    private void openMainWithPattern() {

        PrefsManager.getInstance().setBoolean("app_lock_state", true);
        ServiceLauncher.getInstance().with(this).startService(LockService.class);
        PrefsManager.getInstance().setBoolean("is_lock", false);
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.putExtra("main_pattern", patternText.toString());
        startActivity(mainIntent);
        finish();
    }

    private void setupPatternView() {
        patternStorage = new PatternStorage(this);

        this.patternListener = new PatternViewController(this.lockPatternView);
        this.patternListener.setDetectedListener(new PatternCompleteListener(this));

        this.lockPatternView.setOnPatternListener(this.patternListener);

        this.lockPatternView.setTactileFeedbackEnabled(true);
    }

    private void resetToIntro() {
        presenter.setStage(LockStage.Introduction);
        tipView.setText(getString(R.string.lock_recording_intro_header));
    }

    @Override
    public int getLayoutResId() {
        // Besides naming the layout, this lets the window extend behind the status bar;
        // restoreState pads the top layout by the status bar height to make up for it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        return R.layout.activity_create_pwd;
    }

    @Override
    protected void initViews() {
        resetButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        prefs = new PreferenceStore(getApplicationContext());

        presenter = new PatternPresenterImpl(this, this);

        setupPatternView();
        ContextWrapper cw = new ContextWrapper(getApplicationContext());

        loadBackground(getApplicationContext(), cw, prefs, backgroundView);
        tipView.setTextColor(Color.parseColor(prefs.getStringOrEmpty("text_color")));
        resetButton.setTextColor(Color.parseColor(prefs.getStringOrEmpty("text_color")));
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        lockPatternView = findViewById(R.id.lock_pattern_view);
        tipView = findViewById(R.id.lock_tip);
        backgroundView = findViewById(R.id.background);
        resetButton = findViewById(R.id.btn_reset);
        topLayout = findViewById(R.id.top_layout);
        // The reset button starts hidden; updateStage shows it only while a confirmation is
        // expected or has failed.
        resetButton.setVisibility(View.GONE);

        topLayout.setPadding(0, com.priritix.applock.utils.DisplayUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    public void updateStage(LockStage stage) {
        Log.e("1111111111111", stage.name());
        if (stage.name().equals("NeedToConfirm") || stage.name().equals("ConfirmWrong")) {
            resetButton.setVisibility(View.VISIBLE);
        } else {
            resetButton.setVisibility(View.GONE);
        }
        this.stage = stage;
    }

    @Override
    public void showMessage(String message, boolean isError) {
        tipView.setText(message);
    }

    @Override
    public void setPatternDisplay(boolean enabled, final LockPatternView.DisplayMode mode) {
        if (enabled) {
            this.lockPatternView.enableInput();
        } else {
            this.lockPatternView.disableInput();
        }
        lockPatternView.setDisplayMode(mode);
    }

    @Override
    public void showPattern(List<LockPatternView.PatternCell> pattern) {
        // Holds the first drawing for comparison; the view itself is not redrawn here.
        this.pattern = pattern;
    }

    @Override
    public void showContinue() {

    }

    @Override
    public void showHeader(int resId) {
        this.tipView.setText(resId);
    }

    /**
     * Each cell becomes digit row + 3 × column + 1, numbering the 3×3 grid down each column. For
     * example, cells (0,0), (1,1) and (2,2) give 159, and (0,1) gives 4. A cell outside rows and
     * columns 0 to 2 adds no digit. The pattern field must already be set by showPattern.
     */
    @Override
    public void showConfirmed() {

        patternText = new StringBuilder();
        for (int i = 0; i < pattern.size(); i++) {

            LockPatternView.PatternCell cell = pattern.get(i);
            switch (String.valueOf(cell.getRow()) + String.valueOf(cell.getColumn())) {
                case "00":
                    patternText.append("1");
                    break;
                case "10":
                    patternText.append("2");
                    break;
                case "20":
                    patternText.append("3");
                    break;
                case "01":
                    patternText.append("4");
                    break;
                case "11":
                    patternText.append("5");
                    break;
                case "21":
                    patternText.append("6");
                    break;
                case "02":
                    patternText.append("7");
                    break;
                case "12":
                    patternText.append("8");
                    break;
                case "22":
                    patternText.append("9");
                    break;
            }
        }
        // Pattern mode replaces PIN mode: pin_enable is cleared before the pattern is saved.
        PrefsManager.getInstance().setBoolean("pin_enable", false);
        patternStorage.savePattern(pattern);

        // Clears the drawn pattern before leaving the screen.
        showNeedToConfirm();
        openMainWithPattern();
    }

    @Override
    public void showIntro() {
        showNeedToConfirm();
    }

    @Override
    public void showNeedToConfirm() {
        lockPatternView.clearPattern();
    }

    @Override
    public void showTooShort() {
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        // Dropping any pending clear first means repeated errors leave only one clear, 500 ms
        // after the latest error.
        lockPatternView.removeCallbacks(this.clearRunnable);
        lockPatternView.postDelayed(this.clearRunnable, 500l);
    }

    @Override
    public void showConfirmWrong() {
        // Uses the same error display and delayed clear as showTooShort.
        lockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        lockPatternView.removeCallbacks(this.clearRunnable);
        lockPatternView.postDelayed(this.clearRunnable, 500l);
    }

    @Override
    public void showHelp() {

    }

    @Override
    public void onClick(@NonNull View view) {
        // Puts the presenter back at Introduction and restores the intro tip so the first pattern
        // can be drawn again.
        if (view.getId() == R.id.btn_reset) {
            resetToIntro();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is told only after the activity's own teardown has run.
        presenter.onDestroy();
    }

}
