/*
 * Full-screen pager that pages through the vault's video items, one VideoVaultFragment per page.
 * restoreState does all the setup. It reloads the shared LockApplication.vaultItems list from the
 * database's video items, reads the starting page from the "pageposition" intent extra, attaches a
 * VideoPagerAdapter and wires the close button. The adapter and its fragments read the static list
 * rather than a copy, so the list must be filled before the adapter is built. Each page built also
 * updates the static VideoVaultActivity.lastPagePosition.
 */
package com.priritix.applock.activities.vaultviewer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.activities.vaults.VideoVault.VideoVaultActivity;
import com.priritix.applock.db.AppDatabaseHelper;
import com.priritix.applock.ui.FragmentTrackingPagerAdapter;
import com.priritix.applock.base.BaseActivity;

public class PhotoMoveActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout bottomLayout;
    LinearLayout containerLayout;
    private ViewPager viewPager;
    private int lastPosition;

    boolean dataLoaded = false;
    int startPosition;
    private AppDatabaseHelper vaultStore;

    /**
     * Builds pages straight from the static LockApplication.vaultItems list, indexed by pager
     * position.
     */
    public static class VideoPagerAdapter extends FragmentTrackingPagerAdapter {
        /**
         * The size is captured at construction, so later changes to vaultItems do not change the
         * page count.
         */
        public int pageCount = LockApplication.vaultItems.size();

        public VideoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            // A fixed pageCount can exceed the list if it shrank after construction; such
            // positions yield null instead of an out-of-range get.
            if (position < LockApplication.vaultItems.size()) {
                // Stores the position minus one, so building page 3 records 2, and building page 0
                // records -1.
                VideoVaultActivity.lastPagePosition = position - 1;
                return VideoVaultFragment.newInstance(LockApplication.vaultItems.get(position), position);
            }
            return null;
        }
    }

    private void setupPager(ViewPager viewPager) {
        viewPager.setAdapter(new VideoPagerAdapter(getSupportFragmentManager()));
        // The adapter is set first, so the requested start page exists when it is selected.
        viewPager.setCurrentItem(startPosition);
    }
    ImageView closeButton;

    @Override
    public void onClick(View view) {
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_photo_move;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {

        closeButton = findViewById(R.id.close_btn);
        vaultStore = new AppDatabaseHelper(this.getApplicationContext());
        // The list is reloaded before the adapter is built, because VideoPagerAdapter reads its
        // size only once, when it is constructed.
        LockApplication.vaultItems = vaultStore.getVideoItems();
        // The position arrives as a string; a missing or non-numeric extra makes Integer.parseInt
        // throw NumberFormatException.
        startPosition = Integer.parseInt(getIntent().getStringExtra("pageposition"));
        viewPager = findViewById(R.id.imageview);
        setupPager(viewPager);
        // Tapping the close button finishes this activity through CloseButtonListener.
        closeButton.setOnClickListener(new CloseButtonListener(this));
    }
}
