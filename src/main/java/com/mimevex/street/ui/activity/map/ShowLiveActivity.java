/*
 * Plays a live stream in a VideoView: initData parses the url extra into a Uri and starts it, the
 * name extra becomes the title, and playback is stopped when the screen is destroyed.
 */
package com.mimevex.street.ui.activity.map;

import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.VideoView;

import com.mimevex.street.R;
import com.mimevex.street.base.BaseActivity;
import com.mimevex.street.ui.viewmodel.EmptyViewModel;

/**
 * 景区直播 extras url name
 */
public class ShowLiveActivity extends BaseActivity<EmptyViewModel> {

    private VideoView videoView;

    @Override
    protected int layoutId() {
        return R.layout.activity_show_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        videoView = findViewById(R.id.video_view);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    @Override
    protected void initViewModel() {
    }

    @Override
    protected void initData() {
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
        // start may be called before the stream is prepared; VideoView begins playing once it is
        // ready.
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        // stopPlayback releases the media player so the stream does not keep running after the
        // screen closes.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
