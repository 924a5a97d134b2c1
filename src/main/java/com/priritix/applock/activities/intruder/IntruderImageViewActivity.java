/*
 * Full-screen swipe viewer over a list of intruder selfies. restoreState does all setup, since
 * initViews and initData are left empty: it takes the list and start page from the intent, builds
 * the pager and loads ads with the same flag choice as the grid screen. While the activity is
 * started it is registered on the default EventBus; a ValueHolder event removes an entry, rebuilds
 * the pager and leaves the screen when the list runs empty.
 */
package com.priritix.applock.activities.intruder;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.priritix.applock.LockApplication;
import com.priritix.applock.R;
import com.priritix.applock.ads.AdMobHelper;
import com.priritix.applock.ads.FacebookAdHelper;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.model.SelfieItem;
import com.priritix.applock.ui.FragmentTrackingPagerAdapter;
import com.priritix.applock.utils.PreferenceStore;
import com.priritix.applock.utils.ValueHolder;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Full-screen pager over the selfie list passed in the intent. The list is stored in
 * LockApplication.selfies, and the pager reads it from there.
 */
public class IntruderImageViewActivity extends BaseActivity {


    private static final String permissionTag = "apppermission";

    public static class ImagePagerAdapter extends FragmentTrackingPagerAdapter {
        /**
         * Fixed at construction from the list size and never reread by getCount, so the adapter
         * has to be rebuilt when the list changes, as setupPager does.
         */
        public int pageCount = 0;

        public ImagePagerAdapter(FragmentManager fm) {
            super(fm);
            this.pageCount = LockApplication.selfies.size();
        }

        @Override
        public int getCount() {
            return this.pageCount;
        }

        @Override
        public Fragment getItem(int position) {
            if (position < LockApplication.selfies.size()) {
                IntruderActivity.currentPosition = position - 1;
                return IntruderImageFragment.newInstance(LockApplication.selfies.get(position), position);
            }
            // Reached only when position is past the end of the list, which happens when the list
            // shrinks after the adapter was built.
            return null;
        }
    }



        LinearLayout backButton;
        private RelativeLayout bannerAdLayout;
        private PreferenceStore appPrefs;
        LinearLayout deleteButton;
        InterstitialAd interstitialAd;

        boolean adShown = false;
        static ViewPager viewPager;
        int startPosition;
        int currentPage;



        private void loadBannerAd() {
            if (appPrefs.getBoolean("google_ads")) {
                AdMobHelper.loadBanner(getApplicationContext(), bannerAdLayout, 0, new ViewerBannerListener(this));
            } else if (appPrefs.getBoolean("facebook_ads")) {
                FacebookAdHelper.loadBanner(getApplicationContext(), bannerAdLayout, 0, new IntruderImageViewBannerAdErrorLogger(this));
            }
        }


        private void loadInterstitialAd() {
            if (appPrefs.getBoolean("google_ads")) {
                interstitialAd = AdMobHelper.loadInterstitial(getApplicationContext(), new IntruderImageViewInterstitialAdListener(this));
            } else if (appPrefs.getBoolean("facebook_ads")) {
                FacebookAdHelper.loadInterstitial(getApplicationContext(), new IntruderImageViewInterstitialAdErrorLogger(this));
            }
        }

        /**
         * A fresh adapter is set on each call so the page count is taken again from
         * LockApplication.selfies; the pager then goes back to startPosition, the page the viewer
         * opened on. For example, with 5 selfies opened at page 3, removing one gives a 4-page
         * adapter shown at page 3.
         */
        private void setupPager(ViewPager viewPager) {
            viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
            viewPager.setCurrentItem(startPosition);
        }


        @Override
        public int getLayoutResId() {
            return R.layout.activity_intruder_image_view;
        }

        @Override
        protected void initViews() {

        }

        @Override
        protected void initData() {

        }





        /**
         * Order matters: the static list must be set before setupPager, because the adapter
         * constructor reads its size.
         */
        @Override
        protected void restoreState(Bundle savedInstanceState) {
            bannerAdLayout = findViewById(R.id.banner_ad);
            deleteButton = findViewById(R.id.delete_image_btn);
            backButton = findViewById(R.id.back_btn);
            appPrefs = new PreferenceStore(getApplicationContext());
            // The intent must carry "selfie_list" as a serializable ArrayList of SelfieItem.
            LockApplication.selfies = (ArrayList<SelfieItem>) getIntent().getSerializableExtra("selfie_list");
            Log.e("selfie_list_count", String.valueOf(LockApplication.selfies.size()) );
            // "pageposition" must be a string extra holding an integer; Integer.parseInt throws on
            // null or non-numeric text.
            startPosition = Integer.parseInt(getIntent().getStringExtra("pageposition"));
            viewPager = findViewById(R.id.imageview);
            setupPager(viewPager);
            loadInterstitialAd();
            loadBannerAd();
            deleteButton.setOnClickListener(new IntruderDeleteClickListener(this));
            backButton.setOnClickListener(new IntruderImageViewCloseListener(this));
        }


        /**
         * Any ValueHolder posted to the default bus lands here on the main thread, whatever it
         * carries: the entry at index currentPage is removed from the shared list and the pager
         * rebuilt. When the last entry goes, onBackPressed closes the viewer.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void messageEventFromService(ValueHolder mValueHolder)
        {
            LockApplication.selfies.remove(currentPage);
            setupPager(viewPager);
            if (LockApplication.selfies.size() == 0)
            {
                onBackPressed();
            }

        }



        @Override
        protected void onDestroy() {
            if (interstitialAd != null)
                interstitialAd = null;
            super.onDestroy();
        }

        @Override
        protected void onResume() {
            super.onResume();

        }
        @Override
        protected void onStart() {
            super.onStart();
            // Paired with the unregister in onStop, so events posted while the viewer is hidden
            // are not delivered to it.
            EventBus.getDefault().register(this);
        }

        @Override
        protected void onStop() {
            super.onStop();
            EventBus.getDefault().unregister(this);
        }

}
