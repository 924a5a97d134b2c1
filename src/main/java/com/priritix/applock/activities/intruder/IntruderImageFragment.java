/*
 * One page of the selfie pager: newInstance packs a selfie's path and its position into the
 * fragment arguments, onCreate reads them back, and onCreateView loads that file into the layout's
 * ImageView through BaseActivity.loadImageInto, passing the launcher icon as both drawable
 * arguments.
 */
package com.priritix.applock.activities.intruder;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.priritix.applock.R;
import com.priritix.applock.base.BaseActivity;
import com.priritix.applock.model.SelfieItem;

public class IntruderImageFragment extends Fragment {

    Activity activity;
    String imagePath;
    int position;

    /**
     * Values go through the arguments Bundle rather than fields so the fragment manager can
     * recreate the page with the same path and position.
     */
    public static IntruderImageFragment newInstance(SelfieItem selfie, int position)
    {

        IntruderImageFragment fragment = new IntruderImageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", selfie.getPath());
        bundle.putInt("position", position);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle)
    {
        super.onCreate(bundle);
        // Assumes creation through newInstance; otherwise getArguments returns null and this line
        // throws.
        this.imagePath = getArguments().getString("path");
        this.position = getArguments().getInt("position");
        this.activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        // attachToRoot is false because the pager adds the returned view itself.
        View view = layoutInflater.inflate(R.layout.fragment_intruder_view, viewGroup, false);
        ImageView imagePagerView = view.findViewById(R.id.image);
        BaseActivity.loadImageInto(this.activity, imagePagerView, this.imagePath, R.mipmap.ic_launcher, R.mipmap.ic_launcher);
        return view;
    }
}
