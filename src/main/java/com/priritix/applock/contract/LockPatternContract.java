package com.priritix.applock.contract;

import com.priritix.applock.base.Bindable;
import com.priritix.applock.base.BasePresenter;
import com.priritix.applock.model.LockStage;
import com.priritix.applock.widget.LockPatternView;

import java.util.List;

/**
 * Lock pattern contract
 */
public interface LockPatternContract {

    /**
     * Screen driven by the pattern presenter; each show method corresponds to one LockStage.
     */
    interface LockPatternScreen extends Bindable<LockPatternPresenter> {

        void updateStage(LockStage stage);

        void showMessage(String message, boolean isError);

        void setPatternDisplay(boolean patternEnabled, LockPatternView.DisplayMode displayMode);

        void showPattern(List<LockPatternView.PatternCell> chosenPattern);

        void showContinue();

        void showHeader(int headerMessage);

        void showConfirmed();

        void showIntro();

        void showNeedToConfirm();

        void showTooShort();

        void showConfirmWrong();

        void showHelp();
    }

    /**
     * Presenter that moves through LockStage values as patterns are drawn. The current stage
     * decides which screen method is called.
     */
    interface LockPatternPresenter extends BasePresenter {

        /**
         * Set the stage of the view
         * @param stage current stage
         */
        void setStage(LockStage stage);

        /**
         * On pattern detected
         * @param pattern pattern detected
         * @param chosenPattern chosen pattern detected
         * @param stage the current stage
         */
        void onPatternDetected(List<LockPatternView.PatternCell> pattern, List<LockPatternView.PatternCell> chosenPattern, LockStage stage);

        /**
         * Called when the owning screen is destroyed.
         */
        void onDestroy();

    }
}
