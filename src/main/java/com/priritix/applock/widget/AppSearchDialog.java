/*
 * Full-width dialog pinned to the top of the window that lists apps in a RecyclerView under a
 * search box. initViews creates the AppListPresenterImpl loader and an AppLockAdapter, then adds a
 * SearchTextWatcher to the search box and a back-button listener that dismisses the dialog.
 * adapter and loader are package-private so helpers in this package can reach them.
 * AppLockListForwarder, built on the watcher, writes loaded lists into adapter.
 */
package com.priritix.applock.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.priritix.applock.R;
import com.priritix.applock.adapter.AppLockAdapter;
import com.priritix.applock.model.CommLockInfo;
import com.priritix.applock.contract.AppListContract;
import com.priritix.applock.presenter.AppListPresenterImpl;

import java.util.List;

public class AppSearchDialog extends BaseDialog implements AppListContract.AppListScreen {
    /**
     * Package-private so AppLockListForwarder can replace its list.
     */
    AppLockAdapter adapter;
    private ImageView backButton;
    /**
     * Kept for the presenter, layout manager and adapter that initViews creates.
     */
    private Context context;
    AppListPresenterImpl loader;
    private RecyclerView recyclerView;
    private EditText searchEdit;

    public AppSearchDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_search;
    }

    @Override
    protected float getDialogScale() {
        // Scale 1.0, where the other dialogs in this package use 0.9.
        return 1.0f;
    }

    @Override
    @Nullable
    protected AnimatorSet createShowAnimator() {
        return null;
    }

    @Override
    @Nullable
    protected AnimatorSet createDismissAnimator() {
        return null;
    }

    @Override
    protected void initViews() {
        // The presenter receives this dialog as its AppListScreen.
        this.loader = new AppListPresenterImpl(this, this.context);
        this.recyclerView = this.findViewById(R.id.recycler_view);
        this.searchEdit = this.findViewById(R.id.edit_search);
        this.backButton = this.findViewById(R.id.btn_back);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new AppLockAdapter(this.context);
        this.recyclerView.setAdapter(this.adapter);
        this.searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        this.backButton.setOnClickListener(new BackButtonListener(this));
    }

    @Override
    public void showApps(List<CommLockInfo> apps) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate so that the window attributes exist.
        getWindow().getAttributes().gravity = Gravity.TOP;
    }
}
