/*
 * Fragment counterpart of BaseActivity: onAttach keeps the host context and activity, and
 * onCreateView inflates layoutId, binds views, creates the ViewModel, then calls initView,
 * initViewModel and initData in that order before returning the view.
 */
package com.mimevex.street.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment<VM extends BaseViewModel> extends Fragment {

    protected VM viewModel;
    protected Activity activity;
    protected Context context;
    private Unbinder unbinder;

    protected abstract int layoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Passing this scopes the ViewModel to the fragment's own store rather than the
        // activity's, so each fragment instance gets its own ViewModel.
        viewModel = BaseActivity.createViewModel(this, getClass());
        initView(view, savedInstanceState);
        initViewModel();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here matches binding in onCreateView, since the view can be destroyed and
        // rebuilt while the fragment instance lives on.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
