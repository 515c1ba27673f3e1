/*
 * A view model with no state and no requests, only the Application constructor.
 */
package com.mimevex.street.ui.viewmodel;

import android.app.Application;

import com.mimevex.street.base.BaseViewModel;

public class EmptyViewModel extends BaseViewModel {

    public EmptyViewModel(Application application) {
        super(application);
    }

}
