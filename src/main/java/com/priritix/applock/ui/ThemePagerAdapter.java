package com.priritix.applock.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Tracks the fragment currently alive at each position so getFragment can return it.
 */
public class ThemePagerAdapter extends FragmentStatePagerAdapter {
    private SparseArray<Fragment> fragments = new SparseArray();

    public ThemePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    // page count
    @Override
    public int getCount() {
        return 0;
    }

    // item position: always reported as changed so pages are recreated
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    // instantiate a page and remember its fragment
    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, i);
        // Stored only after super has created or restored the fragment.
        this.fragments.put(i, fragment);
        return fragment;
    }

    // destroy a page and forget its fragment
    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        // Forgotten before super destroys it, so getFragment never returns a destroyed page.
        this.fragments.remove(i);
        super.destroyItem(viewGroup, i, obj);
    }

    @Override
    public Fragment getItem(int i) {
        return null;
    }

    public Fragment getFragment(int i) {
        // Null when no live page exists at that position.
        return this.fragments.get(i);
    }
}
