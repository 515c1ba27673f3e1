/*
 * Runs a home screen built on a Baidu MapView with a WebView beside it. The WebView shows a
 * panorama page for whatever point sits at the map centre. Once the map loads, onMapLoaded may ask
 * for location permission and then starts the location service. mListener takes one valid fix,
 * stores it in the shared latitude/longitude fields, recentres the map with a marker and stops the
 * service. The first fix also clears isFirstLocation, which until then blocks every recentre and
 * zoom, and asks the view model whether the city is free. The view-model observers and wifiCheck
 * write the is_city_free, isShowVerification and googleUrl preferences, which setSearchVisib and
 * buildGoogleUrl then read back.
 */
package com.mimevex.street.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.Poi;
import com.baidu.location.PoiRegion;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevex.street.APPConfig;
import com.mimevex.street.App;
import com.mimevex.street.MainActivity;
import com.mimevex.street.R;
import com.mimevex.street.base.BaseFragment;
import com.mimevex.street.bean.BaiduStreetSearchBean;
import com.mimevex.street.event.LoginEvent;
import com.mimevex.street.net.res.IsCityFreeRes;
import com.mimevex.street.service.LocationService;
import com.mimevex.street.ui.activity.login.StartActivity;
import com.mimevex.street.ui.activity.map.GoogleSreetActivity;
import com.mimevex.street.ui.activity.map.SearchActivity;
import com.mimevex.street.ui.activity.setting.PayActivity;
import com.mimevex.street.ui.activity.setting.WebActivity;
import com.mimevex.street.ui.adapter.SearchAddressAdapter;
import com.mimevex.street.ui.customerview.LollipopFixedWebView;
import com.mimevex.street.ui.viewmodel.BaiduStreetModel;
import com.mimevex.street.utils.AppInfoUtils;
import com.mimevex.street.utils.JumpUtils;
import com.mimevex.street.utils.LatngUtil;
import com.mimevex.street.utils.LogUtils;
import com.mimevex.street.utils.NetworkUtil;
import com.mimevex.street.utils.SPUtils;
import com.mimevex.street.utils.ToastUtils;
import com.kongzue.dialog.v2.CustomDialog;
import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static android.content.pm.PackageManager.PERMISSION_GRANTED;

/**
 * 地图管理
 */
public class HomeFragment extends BaseFragment<BaiduStreetModel> implements BaiduMap.OnMapLoadedCallback {

    /**
     * Views bound from fragment_home by ButterKnife; initView fetches the R.id.bmapView view again
     * into mMapView, and the rest of the code uses that copy.
     */
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.ll_map_no)
    LinearLayout llMapNo;
    @BindView(R.id.iv_show_new_user_dialog)
    ImageView mShowNewUserDialogIv;
    @BindView(R.id.ed_find)
    EditText mFindEd;
    @BindView(R.id.rv_search)
    RecyclerView mSearchRV;

    @BindView(R.id.ll_home_search)
    LinearLayout mSearchLayout;
    @BindView(R.id.cv_home_google)
    RelativeLayout mHomeGoogle;
    @BindView(R.id.iv_search_nodata)
    ImageView mSearchNodata;
    @BindView(R.id.search_card)
    CardView mSearchCardView;
    @BindView(R.id.iv_google_mode)
    ImageView mGoogleModeIv;
    @BindView(R.id.webview)
    LollipopFixedWebView webview;
    @BindView(R.id.ll_gaode_prompt)
    LinearLayout llGaodePrompt;


    /**
     * Bundle keys shared by newInstance and onCreate, so the values written in one are read back
     * in the other.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String GOOGLE_URL_PREFIX = "file:///android_asset/";
    /**
     * Template for the panorama page, with two %f placeholders in the order longitude, then
     * latitude; buildGoogleUrl falls back to it when no usable template is stored.
     */
    private static final String DEFAULT_GOOGLE_URL = "file:///android_asset/web/panorama/google.html?longitude=%f&latitude=%f&server=cdn.zarchiver.cn";


    private String mParam1;
    private String mParam2;

    /**
     * Set only from a valid fix; currentHomeLocation tests this pair, while the map-moving methods
     * test latitude/longitude.
     */
    private double locationLongitude;
    private double locationLatitude;
    /**
     * Shared by checkLogin and showApplyForPermissions; the dismiss buttons act on whichever
     * dialog this field holds when they are tapped.
     */
    private CustomDialog customDialog;
    /**
     * Inflated once; its text and go-street visibility are changed in place and then rendered
     * again into bitmapDescriptor before each marker is added.
     */
    private View markerView;
    private BitmapDescriptor bitmapDescriptor;
    private SuggestionSearch mSuggestionSearch;
    private SearchAddressAdapter searchAddressAdapter;
    private String city;

    /**
     * True from initView until the first valid fix; while true, the recentre and zoom methods only
     * toast locationPrompt and do not move the map.
     */
    private boolean isFirstLocation;
    private BaiduMap mBaiduMap;
    private LocationService locationService;
    private double longitude;
    private double latitude;
    /**
     * zoom is the fixed level for recentring (17); changeZoom is what the +/- buttons step, and it
     * is kept within 5..20.
     */
    private float zoom = 17f;
    private float changeZoom = 17f;
    private String address;
    private MapView mMapView = null;
    private String addressID = "";
    /**
     * Filled by onLocDiagnosticMessage and shown as a toast while isFirstLocation is still true;
     * it stays null until a diagnostic arrives.
     */
    private String locationPrompt;
    private String[] permissions;

    private GeoCoder mCoder;
    private boolean isGoogleType = false;
    /**
     * Panorama position: set to a fixed point when the mode is turned on, and updated to the map
     * centre each time a map move finishes; iv_into_google passes it on.
     */
    private LatLng googleLatlng;
    private MainActivity mainActivity;
    /**
     * Point of the last recorded upload; both start at 0, so the first distance check in
     * uploadLocation measures from (0, 0).
     */
    private double lastUploadLongitude;
    private double lastUploadLatitude;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments Bundle, so they survive re-creation and are read back
     * in onCreate.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Creates mCoder here, and mSuggestionSearch below; onDestroy destroys both, so this
        // pairing must be kept.
        initGeoCoder();
        // Default search city until the first fix replaces it with location.getCity(); tv_find and
        // the text-change search both send it.
        city = "北京市";
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                LogUtils.d(suggestionResult.toString());

                // Suggestion results are only logged; the list is hidden whether or not
                // suggestions came back, and the visible list is driven by searchAddressLiveData.
                if (suggestionResult.getAllSuggestions() != null && suggestionResult.getAllSuggestions().size() > 0) {
                    mSearchRV.setVisibility(View.GONE);
                } else {
                    mSearchRV.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Resets both prompts to GONE and then shows at most one, chosen by whether the UMENG_CHANNEL
     * metadata contains one of the two tested markers; it runs again from onPause and from
     * setSearchVisib.
     */
    private void checkMapNo() {
        String metaValue = AppInfoUtils.metadata("UMENG_CHANNEL");
        llMapNo.setVisibility(View.GONE);
        llGaodePrompt.setVisibility(View.GONE);

        if (metaValue.contains("huawei")) { //华为应用市场单独处理
            llMapNo.setVisibility(View.VISIBLE);
        } else if (metaValue.contains("oppo")) {
            llGaodePrompt.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy, so onLoginEvent receives events only while the
        // fragment is alive.
        EventBus.getDefault().register(this);
        locationService = App.getInstance().locationService;
        markerView = LayoutInflater.from(getContext()).inflate(R.layout.map_market, null);
        // fromView renders markerView into a bitmap at this moment; later changes to the view show
        // up only after it is rendered again, as the currentLocation methods do.
        bitmapDescriptor = BitmapDescriptorFactory
                .fromView(markerView);

        mMapView = view.findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        // Map setup comes before mMapView.onCreate further down; setOnMapLoadedCallback(this) is
        // what later triggers onMapLoaded and, through it, the location start.
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setIndoorEnable(false);
        mBaiduMap.setOnMapLoadedCallback(this);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        searchAddressAdapter = new SearchAddressAdapter(new ArrayList<>(), getActivity());
        searchAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every item tap needs coarse location permission; without it the permission
                // dialog appears and the tap is dropped.
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }

                try {
                    mSearchRV.setVisibility(View.GONE);
                    // The tapped position indexes the adapter's current data; a lookup or jump
                    // failure is only printed, so the tap is lost and the list stays hidden.
                    BaiduStreetSearchBean.ResultDTO resultDTO = searchAddressAdapter.getData().get(position);
                    JumpUtils.goSearchAddress(resultDTO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mSearchRV.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSearchRV.setAdapter(searchAddressAdapter);
        // 地图点击事件处理
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                //不做任何处理
            }

            @Override
            public void onMapPoiClick(MapPoi mapPoi) {
            }
        });
        mapConfig();
        // Set before any fix can arrive, so the first callback in mListener runs the first-fix
        // branch exactly once.
        isFirstLocation = true;
        mMapView.onCreate(getActivity(), savedInstanceState);
        // The permission that showApplyForPermissions later requests through
        // getLocationPermissions.
        permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        initWebview();

        mFindEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each non-empty edit sends a suggestion request for the current city; clearing
                // the field sends nothing.
                if (!TextUtils.isEmpty(s)) {
                    searchAddress(city, String.valueOf(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mFindEd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides both the result list and the no-data image; gaining focus
                // while logged out shows the login dialog and drops focus again.
                if (!hasFocus) {
                    mSearchRV.setVisibility(View.GONE);
                    mSearchNodata.setVisibility(View.GONE);
                } else {
                    if (checkLogin()) {
                        mFindEd.clearFocus();
                        return;
                    }
                }
            }
        });
        mFindEd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field re-runs the search for its existing text, so results come back
                // without typing anything new.
                if (!TextUtils.isEmpty(mFindEd.getText())) {
                    searchAddress(city, String.valueOf(mFindEd.getText()));
                }
            }
        });

        //地图放置事件监听
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus status, int reason) {

            }

            @Override
            public void onMapStatusChange(MapStatus status) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus status) {
                //移动完成后获取地图的经纬度，重新赋值
                googleLatlng = mBaiduMap.getMapStatus().target;
                // Each finished map move reloads the panorama page at the new centre and stores
                // that centre in googleLatlng for iv_into_google.
                String googleUrl = buildGoogleUrl(googleLatlng.longitude, googleLatlng.latitude);
                webview.loadUrl(googleUrl);

            }
        });
        // Runs the channel and paid checks once the views exist, then wifiCheck may mark the
        // current network as free.
        setSearchVisib();
        wifiCheck();
    }


    /**
     * Refreshes the channel prompts, then shows the search card and mode toggle only when
     * APPConfig.isToll() is true; the observers call it again after they rewrite the preferences.
     */
    private void setSearchVisib() {
        checkMapNo();
        if (APPConfig.isToll()) {
            mSearchCardView.setVisibility(View.VISIBLE);
            mGoogleModeIv.setVisibility(View.VISIBLE);
        } else {
            mSearchCardView.setVisibility(View.GONE);
            mGoogleModeIv.setVisibility(View.GONE);
        }
    }

    /**
     * One handler for all buttons; every branch except iv_show_new_user_dialog first requires
     * coarse location permission and returns after showing the permission dialog when it is
     * missing.
     */
    @OnClick({R.id.iv_google_mode, R.id.iv_map_type, R.id.iv_location, R.id.iv_into_google, R.id.iv_add, R.id.iv_sub, R.id.tv_find, R.id.iv_show_new_user_dialog})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add: //放大
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                // Steps up one level and caps at 20; for example, 20 + 1 = 21 is clamped back to
                // 20, so the map animates to the same level.
                changeZoom = changeZoom + 1.0f;
                LogUtils.d("zoom=" + changeZoom);
                if (changeZoom > 20) {
                    changeZoom = 20;
                }
                goNewZoom();

                break;
            case R.id.iv_sub://缩小
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                LogUtils.d("zoom=" + changeZoom);
                // Steps down one level with a floor of 5; from 5, the value 4 is clamped back to
                // 5.
                changeZoom = changeZoom - 1.0f;
                if (changeZoom < 5) {
                    changeZoom = 5;
                }
                goNewZoom();
                break;
            case R.id.iv_location://通过名称寻找定位
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                // Recentres on the stored device position and labels the marker with the last
                // address from the location callback.
                currentHomeLocation(address);
                break;
            case R.id.iv_map_type:
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                // Toggles only between satellite and normal; any type other than satellite
                // switches to satellite.
                if (mBaiduMap.getMapType() == BaiduMap.MAP_TYPE_SATELLITE) {
                    //普通地图
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
                } else {
                    //卫星地图
                    mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
                }
                break;
            case R.id.iv_google_mode: //切换模式
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                if (checkLogin()) return;
                // Flips the mode only after the permission and login checks pass, so a failed
                // check leaves the mode as it was.
                isGoogleType = !isGoogleType;
                changeGoogleMode(isGoogleType);
                break;
            case R.id.iv_into_google: //进入
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                if (checkLogin()) return;
                // Opens the panorama screen at googleLatlng when the app is not in paid mode or
                // the user is a VIP; otherwise it opens the payment screen.
                if (!APPConfig.isToll() || APPConfig.isVip()) {
                    Intent intent = new Intent(getActivity(), GoogleSreetActivity.class);
                    intent.putExtra("latitude", googleLatlng.latitude);
                    intent.putExtra("longitude", googleLatlng.longitude);
                    intent.putExtra("name", "全球街景");
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getActivity(), PayActivity.class));
                }
                break;
            case R.id.tv_find: //查找
                if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                    showApplyForPermissions();
                    return;
                }
                if (checkLogin()) return;
                Intent intent = new Intent(getActivity(), SearchActivity.class);
                // Passes the current city, which is the default until a fix sets
                // location.getCity().
                intent.putExtra("city", city);
                startActivity(intent);
                break;
            case R.id.iv_show_new_user_dialog:
                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).showNewUserDialog();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Returns true, after showing the login dialog, when no user name is stored; callers stop on
     * true. Any earlier dialog is dismissed first, so only one stays open.
     */
    private boolean checkLogin() {
        if (TextUtils.isEmpty(APPConfig.getUserName())) {//未登陆

            if (customDialog != null) {
                customDialog.doDismiss();
            }

            customDialog = CustomDialog.show(getActivity(), R.layout.dialog_gologin, (dialog, v) -> {
                v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        customDialog.doDismiss();
                    }
                });
                v.findViewById(R.id.tv_comfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View button) {
                        // Starts the login jump and then dismisses, so the dialog closes after the
                        // jump has begun.
                        JumpUtils.goLogin();
                        customDialog.doDismiss();
                    }
                });

            });
            return true;
        }
        return false;
    }

    /*
     * 更新最新缩放比例
     * */
    public void goNewZoom() {
        // Treats 0 or Double.MIN_VALUE in either coordinate as having no position, and only toasts
        // in that case.
        if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            ToastUtils.showToast("请先定位");
            return;
        }
        if (isFirstLocation) {
            ToastUtils.showToast(locationPrompt);
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        // Moves to the stored device position at the stepped changeZoom level, not at the fixed
        // zoom.
        builder.target(new LatLng(latitude, longitude)).zoom(changeZoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        MarkerOptions overlayOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(bitmapDescriptor);
        // Clears all overlays before adding the marker, so exactly one marker is left on the map.
        mBaiduMap.clear();
        mBaiduMap.addOverlay(overlayOptions);
    }

    /**
     * A stored googleUrl is used only if it is non-null, starts with the asset prefix and has no
     * "..". Anything else falls back to the default. Formatting with Locale.US keeps the dot as
     * the decimal separator. For example, longitude -73.9843976218942 and latitude 40.761271356643
     * become -73.984398 and 40.761271 in the default template.
     */
    public static String buildGoogleUrl(double lng, double lat) {
        String template = (String) SPUtils.getParam("googleUrl", DEFAULT_GOOGLE_URL);
        if (template == null || !template.startsWith(GOOGLE_URL_PREFIX) || template.contains("..")) {
            template = DEFAULT_GOOGLE_URL;
        }
        return String.format(Locale.US, template, lng, lat);
    }

    //切换模式  true 是谷歌街景采集 false 是百度街景采集
    private void changeGoogleMode(boolean mode) {
        // True turns on the panorama panel at a fixed point; false hides it and recentres on the
        // device position.
        if (mode) {
            //谷歌
            mBaiduMap.clear();
            mHomeGoogle.setVisibility(View.VISIBLE);
            googleLatlng = new LatLng(40.761271356643, -73.9843976218942);
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(googleLatlng).zoom(zoom).build());
            // setMapStatus jumps without animation, so the map and the page built next refer to
            // the same fixed point.
            mBaiduMap.setMapStatus(mapStatusUpdate);
            String googleUrl = buildGoogleUrl(googleLatlng.longitude, googleLatlng.latitude);
            webview.loadUrl(googleUrl);
            mSearchCardView.setVisibility(View.VISIBLE);
        } else {
            //百度
            mGoogleModeIv.setBackgroundResource(R.mipmap.icon_google_type_close);
            mHomeGoogle.setVisibility(View.GONE);
            currentLocation();
            // In paid mode the search card stays visible; otherwise it is hidden again when
            // leaving panorama mode.
            if (!APPConfig.isToll()) {
                mSearchCardView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onMapLoaded() {
        // Applied again here as well as in initView, once the map has finished loading its own
        // controls.
        mapConfig();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getActivity().checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
                // Without permission, the dialog appears only on the first open, except when
                // isHuawei and isShowVerification are both true. Tracing it: first open and not
                // isHuawei shows the dialog; first open, isHuawei and verification off shows it
                // through the else branch; any later open shows nothing. The flag is then written
                // false.
                boolean isFirstOpen = (Boolean) SPUtils.getParam("first_apply_permissions", true);
                boolean isHuawei = AppInfoUtils.metadata("UMENG_CHANNEL").contains("huawei");
                if ((!isHuawei || !isFirstOpen || APPConfig.isShowVerification())) {
                    if (!isHuawei && isFirstOpen) {
                        showApplyForPermissions();
                    }
                } else {
                    showApplyForPermissions();
                }
                SPUtils.setParam("first_apply_permissions", false);
            } else {
                // With permission already granted, or below API 23 where no runtime check runs,
                // the location service starts at once.
                startService();
            }
        } else {
            startService();
        }
    }

    private void startService() {
        // Uses the App-wide service taken in initView and builds a new one only if that was null.
        if (locationService == null) {
            locationService = new LocationService(getActivity());
        }
        locationService.setLocationOption(locationService.getDefaultLocationClientOption());
        // Registers mListener on each start; stopService unregisters it, and mListener calls
        // stopService after every valid fix, so each start yields one fix.
        locationService.registerListener(mListener);
        locationService.start();
    }


    private void stopService() {
        // Does nothing unless the service exists and is running, so repeated calls, for example
        // from onDestroy after a fix, are harmless.
        if (locationService != null && locationService.isStart()) {
            locationService.unregisterListener(mListener);
            locationService.stop();
        }
    }

    private void showApplyForPermissions() {
        customDialog = CustomDialog.show(getActivity(), R.layout.dialog_defult_sing_config, (dialog, v) -> {
            TextView confirm = v.findViewById(R.id.tv_ok);
            TextView prompt = v.findViewById(R.id.dialog_prompt);
            confirm.setText("申请权限");
            prompt.setText("使用软件定位功能需要开启定位权限，否则该功能无法使用");
            v.findViewById(R.id.iv_close).setOnClickListener(v1 -> customDialog.doDismiss());
            // Starts the system request before dismissing the dialog; the result is handled in
            // getLocationPermissions.
            confirm.setOnClickListener(v1 -> {
                getLocationPermissions(permissions);
                customDialog.doDismiss();
            });
        });
    }

    /**
     * 获取定位权限
     *
     * @param permissions 需要申请的权限
     */

    private void getLocationPermissions(String... permissions) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // On grant the location service starts; on denial the dialog pointing to app settings
        // appears.
        rxPermissions.request(permissions).subscribe(granted -> {
            if (granted) {
                startService();
            } else {
                showGoSettingDialog();
            }
        });
    }

    /**
     * 显示跳转设置dialog
     */
    private void showGoSettingDialog() {
        // Sets a static library style, so it also applies to dialogs shown after this one.
        DialogSettings.style = 0;
        SelectDialog dialog = SelectDialog.show(getActivity(), "权限申请", "使用本软件前需要开启定位权限，请去设置界面开启",
                "去开启",
                (settingDialog, which) -> {
                    //跳转到app的系统设置界面
                    startActivity(StartActivity.getAppDetailSettingIntent(getActivity()));
                }, "取消",
                (cancelDialog, which) -> {
                });
        dialog.setCanCancel(true);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViewModel() {
        // Free when the response succeeds and its configAddress reports isCharge "0". A failed
        // response, or a missing configAddress, gives false unless the current network name is on
        // the fixed list below.
        viewModel.cityFreeLiveData.observe(this, objectResponse -> {
            Boolean isCityFree = false;
            if (objectResponse.isSuccess()) {
                IsCityFreeRes isCityFreeRes = objectResponse.getData();
                IsCityFreeRes.ConfigAddressBean configAddress = isCityFreeRes.getConfigAddress();
                if (configAddress != null) {
                    isCityFree = "0".equals(configAddress.getIsCharge());
                }
            }
            //如果连接的是特殊的免流量网络，那么设置所有都是免流量
            String netName = NetworkUtil.getNetName(getActivity()).replaceAll("\"", "");
            if ("Huawei-Internet".equals(netName) || "Huawei-Internet-CCS".equals(netName)) {
                isCityFree = true;
            }
            if ("vivo-QC".equals(netName) || "vivo-free".equals(netName)) {
                isCityFree = true;
            }

            if ("OPPO".equals(netName) || "OPPO-TEST".equals(netName)) {
                isCityFree = true;
            }
            if ("MIOffice-5G".equals(netName)) {
                isCityFree = true;
            }
            // The result is written to preferences and the search UI is refreshed from it.
            SPUtils.setParam("is_city_free", isCityFree);
            setSearchVisib();
        });

        //搜索列表返回
        viewModel.searchAddressLiveData.observe(this, new Observer<BaiduStreetSearchBean>() {
            @Override
            public void onChanged(BaiduStreetSearchBean baiduStreetSearchBean) {
                // A non-null bean with results replaces the adapter data and shows the list; an
                // empty or null bean shows the no-data image instead.
                if (baiduStreetSearchBean != null && baiduStreetSearchBean.getResult().size() > 0) {
                    searchAddressAdapter.setNewData(baiduStreetSearchBean.getResult());
                    mSearchRV.setVisibility(View.VISIBLE);
                    mSearchNodata.setVisibility(View.GONE);
                } else {
                    mSearchRV.setVisibility(View.GONE);
                    mSearchNodata.setVisibility(View.VISIBLE);
                }
            }
        });

        viewModel.configLiveData.observe(this, objectResponse -> {
            if (objectResponse.isSuccess()) {
                Map<String, String> resultMap = objectResponse.getData().getResultMap();
                // Reset to false on every successful response, then set true only when
                // isVerification is exactly "1".
                SPUtils.setParam("isShowVerification", false);
                if (resultMap.containsKey("isVerification")) {
                    String value = resultMap.get("isVerification");
                    if (!TextUtils.isEmpty(value) && "1".equals(value)) {
                        SPUtils.setParam("isShowVerification", true);
                    }
                }

                if (resultMap.containsKey("isCharge")) {
                    String value = resultMap.get("isCharge");
                    if (!TextUtils.isEmpty(value)) {
                        // A non-empty isCharge decides is_city_free: "0" stores true and any other
                        // value stores false, replacing what cityFreeLiveData or wifiCheck wrote.
                        SPUtils.setParam("is_city_free", "0".equals(value));
                    }
                }

                if (resultMap.containsKey("googleUrl")) {
                    String value = resultMap.get("googleUrl");
                    if (!TextUtils.isEmpty(value) && value != null) {
                        // The stored template is checked again by buildGoogleUrl before use, so a
                        // value rejected there leaves the default in effect.
                        SPUtils.setParam("googleUrl", value);
                    }
                }
                setSearchVisib();

            }

        });

    }

    /**
     * 实现实位回调监听
     */
    private BDAbstractLocationListener mListener = new BDAbstractLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result or a server-error type is ignored, so the service keeps running until
            // a usable callback arrives.
            if (location == null || location.getLocType() == BDLocation.TypeServerError) {
                return;
            }
            // A fix counts as valid only when neither coordinate equals Double.MIN_VALUE; it then
            // updates both coordinate pairs, the address and the city.
            if (location.getLatitude() != Double.MIN_VALUE && location.getLongitude() != Double.MIN_VALUE) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                locationLatitude = location.getLatitude();
                locationLongitude = location.getLongitude();

                address = location.getAddrStr();
                city = location.getCity();
                if (isFirstLocation) {
                    // The flag is cleared before currentLocation, otherwise that method would stop
                    // at its isFirstLocation check and toast instead of recentring.
                    isFirstLocation = false;
                    currentLocation();
                    // The province and city are joined with no separator to form the key sent to
                    // the city-free check, and that happens on the first fix only.
                    String cityName = location.getProvince() + location.getCity();
                    viewModel.isCityFree(cityName);
                }

                uploadLocation();
                // Stops after one valid fix; a later recentre with no stored position calls
                // startService again.
                stopService();
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                /**
                 * 时间也可以使用systemClock.elapsedRealtime()方法 获取的是自从开机以来，每次回调的时间；
                 * location.getTime() 是指服务端出本次结果的时间，如果位置不发生变化，则时间不变
                 */
                sb.append(location.getTime());
                sb.append("\nlocType : ");// 定位类型
                sb.append(location.getLocType());
                sb.append("\nlocType description : ");// *****对应的定位类型说明*****
                sb.append(location.getLocTypeDescription());
                sb.append("\nlatitude : ");// 纬度
                sb.append(location.getLatitude());
                sb.append("\nlongtitude : ");// 经度
                sb.append(location.getLongitude());
                sb.append("\nradius : ");// 半径
                sb.append(location.getRadius());
                sb.append("\nCountryCode : ");// 国家码
                sb.append(location.getCountryCode());
                sb.append("\nProvince : ");// 获取省份
                sb.append(location.getProvince());
                sb.append("\nCountry : ");// 国家名称
                sb.append(location.getCountry());
                sb.append("\ncitycode : ");// 城市编码
                sb.append(location.getCityCode());
                sb.append("\ncity : ");// 城市
                sb.append(location.getCity());
                sb.append("\nDistrict : ");// 区
                sb.append(location.getDistrict());
                sb.append("\nTown : ");// 获取乡镇信息
                sb.append(location.getTown());
                sb.append("\nStreet : ");// 街道
                sb.append(location.getStreet());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\nStreetNumber : ");// 获取街道号码
                sb.append(location.getStreetNumber());
                sb.append("\nUserIndoorState: ");// *****返回用户室内外判断结果*****
                sb.append(location.getUserIndoorState());
                sb.append("\nDirection(not all devices have value): ");
                sb.append(location.getDirection());// 方向
                sb.append("\nlocationdescribe: ");
                sb.append(location.getLocationDescribe());
                sb.append("\nPoi: ");// POI信息
                // Appends one name/tag pair for each POI; nothing is added when the list is null
                // or empty.
                if (location.getPoiList() != null && !location.getPoiList().isEmpty()) {
                    for (int i = 0; i < location.getPoiList().size(); i++) {
                        Poi poi = location.getPoiList().get(i);
                        sb.append("poiName:");
                        sb.append(poi.getName() + ", ");
                        sb.append("poiTag:");
                        sb.append(poi.getTags() + "\n");
                    }
                }
                // The region fields are appended only when a PoiRegion is present; the SDK version
                // is appended either way.
                if (location.getPoiRegion() != null) {
                    sb.append("PoiRegion: ");// 返回定位位置相对poi的位置关系，仅在开发者设置需要POI信息时才会返回，在网络不通或无法获取时有可能返回null
                    PoiRegion poiRegion = location.getPoiRegion();
                    sb.append("DerectionDesc:");// 获取POIREGION的位置关系，ex:"内"
                    sb.append(poiRegion.getDerectionDesc() + "; ");
                    sb.append("Name:");// 获取POIREGION的名字字符串
                    sb.append(poiRegion.getName() + "; ");
                    sb.append("Tags:");// 获取POIREGION的类型
                    sb.append(poiRegion.getTags() + "; ");
                    sb.append("\nSDK版本: ");
                }
                sb.append(locationService.getSDKVersion());
                // The describe text is chosen by locType; GPS fixes add speed, satellites,
                // altitude and accuracy, and network fixes add altitude only when present.
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());// 速度 单位：km/h
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());// 卫星数目
                    sb.append("\nheight : ");
                    sb.append(location.getAltitude());// 海拔高度 单位：米
                    sb.append("\ngps status : ");
                    sb.append(location.getGpsAccuracyStatus());// *****gps质量判断*****
                    sb.append("\ndescribe : ");
                    sb.append("gps定位成功");
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    if (location.hasAltitude()) {// *****如果有海拔高度*****
                        sb.append("\nheight : ");
                        sb.append(location.getAltitude());// 单位：米
                    }
                    sb.append("\noperationers : ");// 运营商信息
                    sb.append(location.getOperators());
                    sb.append("\ndescribe : ");
                    sb.append("网络定位成功");
                } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {// 离线定位结果
                    sb.append("\ndescribe : ");
                    sb.append("离线定位成功，离线定位结果也是有效的");
                } else if (location.getLocType() == BDLocation.TypeServerError) {
                    sb.append("\ndescribe : ");
                    sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
                } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    sb.append("\ndescribe : ");
                    sb.append("网络不同导致定位失败，请检查网络是否通畅");
                } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    sb.append("\ndescribe : ");
                    sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
                }
            } else {
                // An invalid fix before the first valid one re-runs the free-network and
                // visibility checks; the service keeps running.
                if (isFirstLocation) {
                    wifiCheck();
                    setSearchVisib();
                }
            }
        }

        public void onConnectHotSpotMessage(String s, int i) {
            super.onConnectHotSpotMessage(s, i);
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
            // Builds a message from the pair (locType, diagnosticType); pairs not listed leave it
            // empty, and the empty text is still stored and shown as a toast.
            StringBuffer sb = new StringBuffer(256);
            if (locType == BDLocation.TypeNetWorkLocation) {
                if (diagnosticType == 1) {
                    sb.append("网络定位成功，没有开启GPS，建议打开GPS会更好");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 2) {
                    sb.append("网络定位成功，没有开启Wi-Fi，建议打开Wi-Fi会更好");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == 67) {
                if (diagnosticType == 3) {
                    sb.append("定位失败，请您检查您的网络状态");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeCriteriaException) {
                if (diagnosticType == 4) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 5) {
                    sb.append("定位失败，无法获取有效定位依据，请检查运营商网络或者Wi-Fi网络是否正常开启，尝试重新请求定位");
                    // Only this case appends the diagnostic text without a line break before it.
                    sb.append(diagnosticMessage);
                } else if (diagnosticType == 6) {
                    sb.append("定位失败，无法获取有效定位依据，请尝试插入一张sim卡或打开Wi-Fi重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 7) {
                    sb.append("定位失败，飞行模式下无法获取有效定位依据，请关闭飞行模式重试");
                    sb.append("\n" + diagnosticMessage);
                } else if (diagnosticType == 9) {
                    sb.append("定位失败，无法获取任何有效定位依据");
                    sb.append("\n" + diagnosticMessage);
                }
            } else if (locType == BDLocation.TypeServerError && diagnosticType == 8) {
                sb.append("定位失败，请确认您定位的开关打开状态，是否赋予APP定位权限");
                sb.append("\n" + diagnosticMessage);
            }
            // Stored so the recentre and zoom methods can show the same message while the first
            // fix is still missing.
            locationPrompt = sb.toString();
            ToastUtils.showToast(locationPrompt);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host is a MainActivity; any other host makes this cast throw
        // ClassCastException.
        mainActivity = (MainActivity) getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the register in initView and the listener registration in startService, then
        // releases the search objects made in onCreate and the map view.
        EventBus.getDefault().unregister(this);
        stopService();
        mSuggestionSearch.destroy();
        mCoder.destroy();
        // 退出时销毁地图控件
        mMapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 恢复时同时恢复地图控件
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停时同时暂停地图控件
        mMapView.onPause();
        // Channel prompts are checked again each time the fragment pauses.
        checkMapNo();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the map view state into the same Bundle before the superclass writes its own.
        mMapView.onSaveInstanceState(outState);

        super.onSaveInstanceState(outState);
    }

    /**
     * 跳转到具体位置
     */
    public void goToLocation() {
        // Same position checks as goNewZoom, but it recentres at the fixed zoom and reuses the
        // current bitmapDescriptor without changing markerView.
        if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            ToastUtils.showToast("请先定位...");
            return;
        }
        if (isFirstLocation) {
            ToastUtils.showToast(locationPrompt);
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude, longitude)).zoom(zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        MarkerOptions overlayOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(bitmapDescriptor);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(overlayOptions);
    }

    /**
     * 当前定位
     */
    public void currentHomeLocation(String format) {
        // When permission is missing, the dialog is shown and the method goes on with the checks
        // below.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PERMISSION_GRANTED) {
            showApplyForPermissions();
        }

        // Checks the locationLatitude/locationLongitude pair; with no position it restarts the
        // service and toasts instead of moving the map.
        if (locationLatitude == 0 || locationLongitude == 0 || locationLatitude == Double.MIN_VALUE || locationLongitude == Double.MIN_VALUE) {
            ToastUtils.showToast("正在定位...");
            startService();
            return;
        }
        if (isFirstLocation) {
            ToastUtils.showToast(locationPrompt);
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        // Moves to the latitude/longitude pair, which the location callback sets to the same
        // values as the pair checked above.
        builder.target(new LatLng(latitude, longitude)).zoom(zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        TextView address = markerView.findViewById(R.id.tv_marker_address);
        // Concatenating with "" turns a null argument into the text "null" rather than throwing.
        address.setText("" + format);
        View goStreet = markerView.findViewById(R.id.rl_go_street);
        // The home variant hides the go-street area on the marker; currentLocation(String) shows
        // it.
        goStreet.setVisibility(View.GONE);
        bitmapDescriptor = BitmapDescriptorFactory
                .fromView(markerView);

        MarkerOptions overlayOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(bitmapDescriptor);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(overlayOptions);
        // Clears addressID; only this method writes to it after initialisation.
        addressID = "";
    }

    /**
     * 当前定位
     */
    public void currentLocation(String format) {
        // Reached from the reverse-geocode callback with its address; the marker shows that text
        // with the go-street area visible.
        if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            ToastUtils.showToast("正在定位...");
            startService();
            return;
        }
        if (isFirstLocation) {
            ToastUtils.showToast(locationPrompt);
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude, longitude)).zoom(zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        TextView address = markerView.findViewById(R.id.tv_marker_address);
        address.setText("" + format);
        View goStreet = markerView.findViewById(R.id.rl_go_street);
        goStreet.setVisibility(View.VISIBLE);
        bitmapDescriptor = BitmapDescriptorFactory
                .fromView(markerView);

        MarkerOptions overlayOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(bitmapDescriptor);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(overlayOptions);
    }

    /**
     * 当前定位
     */
    public void currentLocation() {
        // Used after the first fix and when leaving panorama mode; it keeps the existing marker
        // text and hides the go-street area.
        if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            ToastUtils.showToast("正在定位...");
            startService();
            return;
        }
        if (isFirstLocation) {
            ToastUtils.showToast(locationPrompt);
            return;
        }
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(new LatLng(latitude, longitude)).zoom(zoom);
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        View goStreet = markerView.findViewById(R.id.rl_go_street);
        goStreet.setVisibility(View.GONE);
        // Rendered again after the visibility change so the marker bitmap matches markerView.
        bitmapDescriptor = BitmapDescriptorFactory
                .fromView(markerView);

        MarkerOptions overlayOptions = new MarkerOptions().position(new LatLng(latitude, longitude))
                .icon(bitmapDescriptor);
        mBaiduMap.clear();
        mBaiduMap.addOverlay(overlayOptions);
    }


    /**
     * 连接WiFi
     */
    private void wifiCheck() {
        //如果连接的是特殊的免流量网络，那么设置所有都是免流量
        String netName = NetworkUtil.getNetName(getActivity()).replaceAll("\"", "");
        if ("Huawei-Internet".equals(netName) || "Huawei-Internet-CCS".equals(netName)) {
            SPUtils.setParam("is_city_free", true);
        }
        if ("vivo-QC".equals(netName) || "vivo-free".equals(netName)) {
            SPUtils.setParam("is_city_free", true);
        }
        if ("OPPO".equals(netName) || "OPPO-TEST".equals(netName)) {
            SPUtils.setParam("is_city_free", true);
        }
        // Unlike the exact matches above, this one accepts any name that contains "2I05".
        if (netName != null && netName.contains("2I05")) {
            SPUtils.setParam("is_city_free", true);
        }
    }

    /*
     * 记录上次上报的时间和位置
     * */
    private void uploadLocation() {
        // savetime defaults to 0, so the time condition passes on the first run.
        long savetime = (long) SPUtils.getParam("savetime", 0L);
        long newSavetime = System.currentTimeMillis();
        // Distance is measured from the last recorded point to the current fix, with arguments in
        // the order longitude, then latitude.
        double distance = LatngUtil.getDistance(lastUploadLongitude, lastUploadLatitude, longitude, latitude);
        //距上次超过10分钟且移动距离超过30米
        if ((newSavetime - savetime) > 10 * 60 * 1000 && distance > 30) {
            SPUtils.setParam("savetime", newSavetime);
            lastUploadLatitude = latitude;
            lastUploadLongitude = longitude;
        }
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftKeyboard(Context context, View view) {
        // A null view returns before the service lookup, because there is no window token to hide
        // from.
        if (view == null) {
            return;
        }
        //调用系统输入法
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //隐藏输入法
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void mapConfig() {
        // Hides the map's child at index 1 only if it is an ImageView or ZoomControls, then
        // switches the built-in zoom controls off; the app's own +/- buttons replace them.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        //隐藏缩放控件
        mMapView.showZoomControls(false);
    }

    /**
     * Scales by screen density and rounds; for example, 16 dp at density 2.75 gives 44 px, and 10
     * dp at density 1.5 gives 15 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return Math.round(dp * displayMetrics.density);
    }

    private void initGeoCoder() {
        // 初始化逆地理编码模块
        mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }


            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // A null result or any error code is ignored; a successful reverse geocode
                // recentres with the address shown on the marker.
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                currentLocation(result.getAddress());
            }
        });
    }

    /**
     * 逆地理编码搜索
     *
     * @param latLng 经纬度
     */
    private void search(LatLng latLng) {
        // Requests the first page, with up to 100 entries, for the given point; the answer arrives
        // in the listener set up in initGeoCoder.
        mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).pageNum(0).pageSize(100));
    }

    /**
     * 模糊搜索
     *
     * @param city
     */
    private void searchAddress(String city, String format) {
        // Results arrive asynchronously in the suggestion listener registered in onCreate.
        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().city(city).keyword(format));
    }

    void initWebview() {
        webview.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        webview.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        // Exposes WebActivity.JsInterface to page scripts under the name LocationObject;
        // setJavaScriptEnabled above is needed for pages to call it.
        webview.addJavascriptInterface(new WebActivity.JsInterface(getActivity(), AppInfoUtils.getAppName(), "company"), "LocationObject");
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);         //设置是否支持变焦
        settings.setDisplayZoomControls(false);
        // Uses cached resources when present, even expired ones, and the network only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);

                if ("http".equals(uri.getScheme()) && "https".equals(uri.getScheme())) {
                    view.loadUrl(url);
                }
                // Returning false lets the WebView load every navigated URL itself.
                return false;
            }

        });
    }

    /**
     * 登录返回页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent loginEvent) {
        // After login, the config is fetched again, and configLiveData then rewrites the
        // preferences and refreshes the search UI.
        viewModel.findConfig();
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_home;
    }
}
