package com.belvalin.hs.healthcloud.common.view.photopick;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.util.ImageLoader;
import com.belvalin.hs.healthcloud.common.view.photopick.adapter.PhotoPagerAdapter;

import java.util.List;

/**
 * Full-screen viewer of the images in the extra "paths" (files or urls), opened at "position". It
 * shows "n/total"; a tap on a photo closes it, 保存 saves the shown image.
 */
public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {

    List<String> paths;
    TextView indexText;
    private ViewPager pager;

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_photo_view);
        pager = (ViewPager) findViewById(R.id.vp_photos);
        indexText = (TextView) findViewById(R.id.tv_photo_index);
        findViewById(R.id.tv_photo_save).setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        paths = getIntent().getStringArrayListExtra("paths");
        int position = getIntent().getIntExtra("position", 0);
        pager.setAdapter(new PhotoPagerAdapter(this, paths));
        pager.addOnPageChangeListener(new PageCounterListener(this));
        pager.setCurrentItem(position);
        // The listener only hears of later page changes.
        indexText.setText(String.format("%d/%d", position + 1, paths.size()));
    }

    /**
     * 保存: loads the shown image again and writes it to the image directory.
     */
    @Override
    public void onClick(View v) {
        new ImageLoader(this).displayWithCallback(v, paths.get(pager.getCurrentItem()), new SaveImageCallback(this));
    }
}
