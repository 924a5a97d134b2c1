/*
 * Lets the user draw and save a new unlock pattern, then turns the PIN lock off and closes with
 * RESULT_OK. restoreState binds the views and must run before initViews, which attaches click
 * listeners to them; initData then builds the presenter and the chain pattern view →
 * PatternViewController → GestureCreatePatternListener. The presenter drives the screen through
 * the LockPatternScreen callbacks: updateStage shows or hides the reset button, showPattern stores
 * the drawn cells, and showConfirmed saves those cells and finishes. A wrong or too-short pattern
 * shows the Wrong display mode and posts a delayed task to the pattern view.
 */
package com.priritix.applock.activities.lock;

import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.model.LockStage;
import com.priritix.applock.contract.LockPatternContract;
import com.priritix.applock.presenter.PatternPresenterImpl;
import com.priritix.applock.utils.DisplayUtils;
import com.priritix.applock.utils.PatternStorage;
import com.priritix.applock.utils.PrefsManager;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.widget.LockPatternView;
import com.priritix.applock.widget.PatternViewController;

import java.util.List;

public class GestureCreateActivity extends BaseActivity implements View.OnClickListener, LockPatternContract.LockPatternScreen {

    /**
     * Posted to patternView 500 ms after a wrong or too-short pattern; it holds a reference to
     * this activity.
     */
    @NonNull
    private final Runnable clearRunnable = new ClearPatternTask(this);
    private ImageView background;
    /**
     * Set only from the intent extra in restoreState; when true, disablePinAndFinish also clears
     * the app-wide appLockEnabled flag.
     */
    private boolean fromForgotPassword = false;
    LinearLayout backButton;
    @Nullable
    List<LockPatternView.PatternCell> selectedCells = null;
    private TextView resetButton;
    private TextView tipText;
    PatternPresenterImpl presenter;
    LockStage stage = LockStage.Introduction;
    // widget
    LockPatternView patternView;


    private PatternStorage storage;
    private PatternViewController patternListener;

    /**
     * Rebuilt from scratch on each showConfirmed call as a digit string with one key number per
     * cell.
     */
    private StringBuilder patternBuilder;

    private PreferenceStore prefs;

    /**
     * Clears the pin_enable preference, reports RESULT_OK to the caller and closes the screen.
     */
    private void disablePinAndFinish() {
        PrefsManager.getInstance().putBoolean("pin_enable", false);
        if (fromForgotPassword)
            LockApplication.appLockEnabled = false;
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Needs patternView to be assigned already, so it must run after restoreState.
     */
    private void setupPatternView() {
        storage = new PatternStorage(this);
        patternListener = new PatternViewController(patternView);
        patternListener.setDetectedListener(new GestureCreatePatternListener(this));
        patternView.setOnPatternListener(patternListener);
        patternView.setTactileFeedbackEnabled(true);
    }

    private RelativeLayout topLayout;

    @Override
    public int getLayoutResId() {
        // Let the window extend outside the screen bounds
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        return R.layout.activity_gesture_lock;
    }

    @Override
    protected void initViews() {
        resetButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // prefs must exist before the text colors are read below.
        prefs = new PreferenceStore(getApplicationContext());
        presenter = new PatternPresenterImpl(this, this);


        setupPatternView();

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        loadBackground(getApplicationContext(), cw, prefs, background);
        // Color.parseColor throws IllegalArgumentException on an empty or malformed string, so
        // text_color must hold a valid color such as "#FFFFFF".
        resetButton.setTextColor(Color.parseColor(prefs.getStringOrEmpty("text_color")));
        tipText.setTextColor(Color.parseColor(prefs.getStringOrEmpty("text_color")));
    }


    @Override
    protected void restoreState(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // A missing extra defaults to false, and the field is only ever switched on here, never
        // back off.
        boolean fromForgotPassword = intent.getBooleanExtra("fromforgetpassword", false);
        if (fromForgotPassword)
            this.fromForgotPassword = true;
        patternView = findViewById(R.id.lock_pattern_view);
        tipText = findViewById(R.id.lock_tip);
        backButton = findViewById(R.id.back_btn);
        background = findViewById(R.id.background);
        resetButton = findViewById(R.id.btn_reset);
        topLayout = findViewById(R.id.top_layout);
        // Stays hidden until updateStage reports a stage that offers a reset.
        resetButton.setVisibility(View.GONE);
        // The window is laid out with FLAG_LAYOUT_NO_LIMITS and can draw under the status bar, so
        // the top layout is pushed down by the status bar height.
        topLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
    }


    /**
     * The reset button calls this to return the presenter to the Introduction stage and restore
     * the intro prompt.
     */
    private void showIntroHeader() {
        presenter.setStage(LockStage.Introduction);
        tipText.setText(getString(R.string.lock_recording_intro_header));
    }


    @Override
    public void updateStage(LockStage stage) {
        // Compares enum names as strings, so the button is visible only in the NeedToConfirm and
        // ConfirmWrong stages.
        resetButton.setVisibility(stage.name().equals("NeedToConfirm") || stage.name().equals("ConfirmWrong")
                ? View.VISIBLE : View.GONE);
        this.stage = stage;
    }

    @Override
    public void showMessage(String message, boolean isError) {
        tipText.setText(message);
    }

    @Override
    public void setPatternDisplay(boolean patternEnabled, LockPatternView.DisplayMode displayMode) {
        if (patternEnabled) {
            patternView.enableInput();
        } else {
            patternView.disableInput();
        }
        patternView.setDisplayMode(displayMode);
    }

    @Override
    public void showPattern(List<LockPatternView.PatternCell> pattern) {
        this.selectedCells = pattern;
    }

    @Override
    public void showHelp() {

    }

    @Override
    public void showContinue() {

    }

    @Override
    public void showHeader(int headerId) {
        tipText.setText(headerId);
    }

    /**
     * Called once the pattern is confirmed: it builds the digit string, saves the cells, clears
     * the view and closes the screen.
     */
    @Override
    public void showConfirmed() {

        // Map each cell of the 3x3 grid to its key number 1-9
        patternBuilder = new StringBuilder();
        for (int i = 0; i < selectedCells.size(); i++) {
            // The key is column then row, giving digit row*3 + column + 1; for example, column 1
            // and row 2 give "12", which maps to 8, and a key outside the 3x3 grid appends
            // nothing.
            String patternString = String.valueOf(selectedCells.get(i).getColumn()) + String.valueOf(selectedCells.get(i).getRow());
            switch (patternString) {
                case "00":
                    patternBuilder.append("1");
                    break;
                case "01":
                    patternBuilder.append("4");
                    break;
                case "02":
                    patternBuilder.append("7");
                    break;
                case "10":
                    patternBuilder.append("2");
                    break;
                case "11":
                    patternBuilder.append("5");
                    break;
                case "12":
                    patternBuilder.append("8");
                    break;
                case "20":
                    patternBuilder.append("3");
                    break;
                case "21":
                    patternBuilder.append("6");
                    break;
                case "22":
                    patternBuilder.append("9");
                    break;
            }
        }
        // Stores the raw cell list through PatternStorage, not the digit string.
        storage.savePattern(selectedCells);

        showNeedToConfirm();
        disablePinAndFinish();

    }

    @Override
    public void showIntro() {

        showNeedToConfirm();
    }

    @Override
    public void showNeedToConfirm() {

        patternView.clearPattern();

    }

    @Override
    public void showTooShort() {
        // Removing the pending task before posting it again leaves only one delayed task, so
        // repeated errors restart the 500 ms wait.
        patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        patternView.removeCallbacks(clearRunnable);
        patternView.postDelayed(clearRunnable, 500);
    }

    @Override
    public void showConfirmWrong() {
        patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        patternView.removeCallbacks(clearRunnable);
        patternView.postDelayed(clearRunnable, 500);
    }


    @Override
    public void onClick(@NonNull View v) {
        // Only the reset and back buttons are handled; clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.btn_reset:

                showIntroHeader();
                break;

            case R.id.back_btn:
                finish();
                break;

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its resources along with the activity.
        presenter.onDestroy();
    }

}
