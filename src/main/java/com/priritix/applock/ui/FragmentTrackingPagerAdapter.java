/*
 * A state-saving pager adapter that keeps a position-to-fragment map of the pages currently
 * instantiated, so callers can reach a live page's fragment through getFragment.
 */
package com.priritix.applock.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public class FragmentTrackingPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Holds only pages between instantiateItem and destroyItem. A position with no live page has
     * no entry.
     */
    private SparseArray<Fragment> fragments = new SparseArray();

    public FragmentTrackingPagerAdapter(FragmentManager fragmentManager) {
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
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        // The map is filled from what super returns, so it holds the exact fragment instance the
        // pager uses.
        Fragment fragment = (Fragment) super.instantiateItem(viewGroup, position);
        this.fragments.put(position, fragment);
        return fragment;
    }

    // destroy a page and forget its fragment
    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object obj) {
        // The entry is dropped before the page is torn down, so getFragment stops returning it
        // from this point on.
        this.fragments.remove(position);
        super.destroyItem(viewGroup, position, obj);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    /**
     * Returns null for any position that is not currently instantiated, since SparseArray.get
     * gives null for an absent key.
     */
    public Fragment getFragment(int position) {
        return this.fragments.get(position);
    }
}
