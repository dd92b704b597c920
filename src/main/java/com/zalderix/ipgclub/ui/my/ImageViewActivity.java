package com.zalderix.ipgclub.ui.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.my.adapter.ImageViewAdapter;
import com.zalderix.ipgclub.ui.my.model.Album;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen image viewer, one image a page: an album from its index (ModifyActivity), or the
 * single image of a chat message given by its "url". Only viewing: the album is edited on the profile.
 */
public class ImageViewActivity extends BaseActivity {
    private static final String EXTRA_ALBUM = "album";
    private static final String EXTRA_INDEX = "index";
    private static final String EXTRA_URL = "url";

    public static void show(Activity activity, List<Album> albums, int index, boolean isSelf) {
        Intent intent = new Intent(activity, ImageViewActivity.class);
        intent.putExtra(EXTRA_ALBUM, new Gson().toJson(albums));
        intent.putExtra(EXTRA_INDEX, index);
        activity.startActivity(intent);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        List<Album> albums;
        if (intent.hasExtra(EXTRA_ALBUM)) {
            albums = JsonUtils.fromJsonList(Album.class, intent.getStringExtra(EXTRA_ALBUM));
        } else {
            albums = new ArrayList<>();
            Album album = new Album();
            album.setImgurl(intent.getStringExtra(EXTRA_URL));
            albums.add(album);
        }
        // The album's add tile is no image.
        List<Album> images = new ArrayList<>();
        for (Album album : albums) {
            if (album != null && !album.isAdd()) {
                images.add(album);
            }
        }
        RecyclerView pages = findViewById(R.id.recycler_view);
        pages.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        new PagerSnapHelper().attachToRecyclerView(pages);
        pages.setAdapter(new ImageViewAdapter(images));
        pages.scrollToPosition(intent.getIntExtra(EXTRA_INDEX, 0));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_image_view;
    }
}
