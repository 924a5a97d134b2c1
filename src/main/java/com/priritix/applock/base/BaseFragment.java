/*
 * Base fragment whose onCreateView turns on the options menu when getMenuResId returns a resource
 * and runs beforeCreateView. It then inflates getLayoutId without attaching it to the container,
 * stores the root and hands it to bindViews.
 */
package com.priritix.applock.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    private View rootView;

    protected abstract int getLayoutId();

    /**
     * rootView is set only in onCreateView, so calling this earlier throws NullPointerException.
     */
    public View findView(final int id) {
        return rootView.findViewById(id);
    }

    protected void beforeCreateView(final LayoutInflater inflater,
                                    final ViewGroup container, final Bundle savedInstanceState) {
    }

    protected abstract void bindViews(final View view);

    /**
     * -1 means no menu, and both onCreateView and onCreateOptionsMenu test for it.
     */
    protected int getMenuResId() {
        return -1;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu,
                                    @NonNull final MenuInflater inflater) {
        if (getMenuResId() != -1) {
            inflater.inflate(getMenuResId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    @Nullable
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container, final Bundle savedInstanceState) {
        final int menuId = getMenuResId();
        if (menuId != -1) {
            setHasOptionsMenu(true);
        }
        beforeCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        bindViews(rootView);

        return rootView;
    }
}
