/*
 * Shows a dialog with a fixed set of four sample street entries in a two-column grid, and routes
 * taps to viewer screens. Tapping the back image only dismisses it. Tapping the root layout opens
 * a live stream screen with a hard-coded address and title. Tapping an entry's child view opens
 * either the AR page or the street view page, depending on the entry's type. Every path that
 * starts an activity dismisses the dialog afterwards.
 */
package com.mimevex.street.ui.customerview;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mimevex.street.R;
import com.mimevex.street.net.res.StreetResponse;
import com.mimevex.street.ui.activity.map.GoogleSreetActivity;
import com.mimevex.street.ui.activity.map.ShowARActivity;
import com.mimevex.street.ui.activity.map.ShowLiveActivity;
import com.mimevex.street.ui.adapter.NewUserDialogAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewUserDialog extends Dialog {

    private RecyclerView mStreetRv;
    private NewUserDialogAdapter adapter;
    private ImageView backImg;
    private RelativeLayout mRootLayout;
    /**
     * Kept for inflating the layout and for starting the viewer activities from the click
     * handlers.
     */
    private Context mContext;
    public NewUserDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and then handed to setContentView, so the dialog window owns the
        // root view.
        View v = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_user, null);
        setContentView(v);
        // The window background is made transparent, so only the layout's own drawing is visible
        // around the content.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mStreetRv = v.findViewById(R.id.rv_new_user);
        backImg = v.findViewById(R.id.iv_back);
        mRootLayout = v.findViewById(R.id.rl_new_user);
        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Any tap on the root area that no child consumes opens the live stream and closes the
        // dialog.
        mRootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent live = new Intent(mContext, ShowLiveActivity.class);
                live.putExtra("url", "http://gcalic.v.myalicdn.com/gc/xjtcdhsz_1/index.m3u8?contentid=2820180516001");
                live.putExtra("name", "天山天池");
                mContext.startActivity(live);
                dismiss();
            }
        });

        // The click handler reads this same list, so its order must match the positions the
        // adapter reports.
        List<StreetResponse.PageInfoBean.StreetBean> data=new ArrayList<>();
        StreetResponse.PageInfoBean.StreetBean beans= new StreetResponse.PageInfoBean.StreetBean("北京故宫", "百度景区", "北京", "bejjing", "", "https://j.map.baidu.com/ab/-u",0,0);
        StreetResponse.PageInfoBean.StreetBean beans1= new StreetResponse.PageInfoBean.StreetBean("八达岭长城", "720AR", "北京", "bejjing", "", "http://data.taagoo.com/pano/20181204968557.html?startscene=scene_64048&",0,0);
        // Both google-typed entries pass coordinates in their last two constructor arguments. The
        // handler later reads these back through getLatitude and getLongitude. The first two
        // entries pass zeros there and use a URL instead.
        StreetResponse.PageInfoBean.StreetBean beans2= new StreetResponse.PageInfoBean.StreetBean("埃菲尔铁塔", "google", "", "", "", ",",2.29383099999995, 48.858692);
        StreetResponse.PageInfoBean.StreetBean beans3= new StreetResponse.PageInfoBean.StreetBean("自由女神像", "google", "", "", "", ",", -74.0440041445647, 40.68894781219792);
        data.add(beans);
        data.add(beans1);
        data.add(beans2);
        data.add(beans3);

        adapter=new NewUserDialogAdapter(data,mContext);
        // Fires only for child views that the adapter registers for clicks, and this handler acts
        // only on those whose id is rl_new_user.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id=view.getId();
                if(id==R.id.rl_new_user){
                    // The two AR-style types open ShowARActivity with the entry's broadcast URL.
                    // The google type opens GoogleSreetActivity with coordinates. Any other type
                    // does nothing and leaves the dialog open.
                    if(data.get(position).getStreetType().equals("百度景区")||data.get(position).getStreetType().equals("720AR")){
                        Intent ar= new Intent(mContext, ShowARActivity.class);
                        ar.putExtra("url",data.get(position).getBroadcastUrl());
                        ar.putExtra("name",data.get(position).getName());
                        mContext.startActivity(ar);
                        dismiss();
                    }else if(data.get(position).getStreetType().equals("google")){
                        Intent google = new Intent(mContext, GoogleSreetActivity.class);
                        google.putExtra("latitude",data.get(position).getLatitude());
                        google.putExtra("longitude",data.get(position).getLongitude());
                        google.putExtra("name",data.get(position).getName());
                        mContext.startActivity(google);
                        dismiss();
                    }

                }
            }
        });

        // Two columns over four entries lay out as two rows.
        mStreetRv.setLayoutManager(new GridLayoutManager(mContext,2));
        mStreetRv.setAdapter(adapter);

    }




}
