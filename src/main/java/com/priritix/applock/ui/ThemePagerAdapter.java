package com.priritix.applock.ui;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.G;
import androidx.fragment.app.p;

/**
 * Tracks the fragment currently alive at each position so getFragment can return it.
 */
public class ThemePagerAdapter extends G {
    private SparseArray<Fragment> fragments = new SparseArray();

    public ThemePagerAdapter(p fragmentManager) {
        super(fragmentManager);
    }

    // page count
    @Override
    public int a() {
        return 0;
    }

    // item position: always reported as changed so pages are recreated
    @Override
    public int a(Object object) {
        return -2;
    }

    // instantiate a page and remember its fragment
    @Override
    public Object a(ViewGroup viewGroup, int i) {
        Fragment fragment = (Fragment) super.a(viewGroup, i);
        // Stored only after super has created or restored the fragment.
        this.fragments.put(i, fragment);
        return fragment;
    }

    // destroy a page and forget its fragment
    @Override
    public void a(ViewGroup viewGroup, int i, Object obj) {
        // Forgotten before super destroys it, so getFragment never returns a destroyed page.
        this.fragments.remove(i);
        super.a(viewGroup, i, obj);
    }

    @Override
    public Fragment c(int i) {
        return null;
    }

    public Fragment getFragment(int i) {
        // Null when no live page exists at that position.
        return this.fragments.get(i);
    }
}
