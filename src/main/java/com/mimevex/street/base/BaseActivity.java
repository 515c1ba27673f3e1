/*
 * Base for screens that inflate a layout, bind views with ButterKnife and get a ViewModel whose
 * class is read from the subclass's generic argument. onCreate runs a fixed sequence: route
 * injection, content view, view binding, ViewModel creation, then the hooks initView,
 * initViewModel and initData in that order. Because of this order, every hook can use bound views
 * and viewModel. createViewModel is also used by BaseFragment.
 */
package com.mimevex.street.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.mimevex.street.App;
import com.mimevex.street.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseActivity<VM extends BaseViewModel> extends AppCompatActivity {

    protected VM viewModel;
    protected Activity activity;
    private Unbinder unbinder;

    protected abstract int layoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initViewModel();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        ARouter.getInstance().inject(this);
        setContentView(layoutId());
        unbinder = ButterKnife.bind(this);
        // Created before the hooks run, so initViewModel can observe its LiveData and initData can
        // start requests.
        viewModel = createViewModel(this, getClass());
        initView(savedInstanceState);
        initViewModel();
        initData();
    }

    //沉浸式标题栏
    protected void updateToolbarBackground() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 由类的泛型参数创建ViewModel
     */
    @SuppressWarnings("unchecked")
    static <VM extends BaseViewModel> VM createViewModel(ViewModelStoreOwner owner, Class<?> cls) {
        Type type = cls.getGenericSuperclass();
        // Walks up the hierarchy until a superclass is parameterized; e.g. for a subclass of
        // StartActivity the first generic superclass is the plain StartActivity class, so the loop
        // moves up once and finds BaseActivity<LoginViewModel>.
        while (!(type instanceof ParameterizedType)) {
            cls = cls.getSuperclass();
            type = cls.getGenericSuperclass();
        }
        // Takes the first type argument, so the ViewModel type must be the first parameter of the
        // nearest parameterized superclass.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) type).getActualTypeArguments()[0];
        // ViewModelProvider hands back the instance already stored for this owner when there is
        // one; the factory builds AndroidViewModel subclasses through their Application
        // constructor.
        return new ViewModelProvider(owner, ViewModelProvider.AndroidViewModelFactory
                .getInstance(App.getInstance())).get(vmClass);
    }
}
