/*
 * A template fragment: subclasses supply a layout id and two hooks. onCreateView inflates the
 * layout and runs initViews before returning the view, and initVariables runs later in
 * onViewCreated, once the view exists.
 */
package com.dornero.psitech.controller.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Inflates initLayout(), hands the root to initViews, then calls initVariables once the view is
 * created.
 */
public abstract class BaseFragment extends Fragment {
    private View rootView;

    protected abstract int initLayout();

    protected abstract void initViews(View view);

    protected abstract void initVariables();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        rootView = inflater.inflate(initLayout(), container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initVariables();
    }

    public View getRootView() {
        return rootView;
    }
}
