/*
 * Shows a list of image URLs as a horizontal, one-page-at-a-time gallery with a "current/total"
 * counter. The two static show methods pass the list to the activity as a JSON string and pass a
 * zero-based start index. handleChildLogic parses the list back and sets the counter. It then
 * configures the RecyclerView with a horizontal LinearLayoutManager and a PagerSnapHelper, and
 * keeps the counter in step with scrolling. updatePos writes the shared mPosition and reads
 * mImageList, so the list must be parsed before its first call.
 */
package com.zalderix.ipgclub.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zalderix.ipgclub.R;
import com.zalderix.ipgclub.ui.home.adapter.ImageListAdapter;
import com.google.gson.Gson;
import com.norbenor.talvetro.weplay.base.BaseActivity;
import com.norbenor.talvetro.weplay.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageListActivity extends BaseActivity {
    /**
     * Extra keys pairing show with handleChildLogic; both sides must use the same strings.
     */
    private static final String EXTRA_LIST = "extra_list";
    private static final String EXTRA_POS = "extra_pos";

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_pos)
    TextView mPosTV;

    private List<String> mImageList;
    private int mPosition;
    private LinearLayoutManager mLayoutManager;
    private ImageListAdapter mAdapter;

    /**
     * The list travels as a Gson JSON string and is parsed back with JsonUtils.fromJsonList; pos
     * is zero-based.
     */
    public static void show(Context context, List<String> imageList, int pos) {
        Intent intent = new Intent(context, ImageListActivity.class);
        intent.putExtra(EXTRA_LIST, new Gson().toJson(imageList));
        intent.putExtra(EXTRA_POS, pos);
        context.startActivity(intent);
    }

    /**
     * Wraps a single URL in a one-element list at index 0, which also makes handleChildLogic hide
     * the counter.
     */
    public static void show(Context context, String imageUrl) {
        List<String> list = new ArrayList<>();
        list.add(imageUrl);
        show(context, list, 0);
    }

    @Override
    protected void handleChildLogic(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent nothing is parsed or configured, and the recycler view stays empty.
        if (intent == null) return;

        // Must come before updatePos, which reads mImageList.size() for the total.
        mImageList = JsonUtils.fromJsonList(String.class, intent.getStringExtra(EXTRA_LIST));
        int pos = intent.getIntExtra(EXTRA_POS, 0);
        updatePos(pos);
        // With exactly one image the counter is hidden.
        if (mImageList.size() == 1) {
            mPosTV.setVisibility(View.GONE);
        }

        mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // Called before the adapter is set; LinearLayoutManager keeps the pending position and
        // applies it at first layout, so the gallery opens on the requested image.
        mLayoutManager.scrollToPosition(mPosition);

        // PagerSnapHelper makes each fling or drag settle on exactly one full-width item.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(mRecyclerView);

        mAdapter = new ImageListAdapter(mImageList);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE: once snapping ends, the first visible item
                // is the page on screen.
                if (newState == 0) {
                    int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                    updatePos(firstVisibleItemPosition);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While dragging, the counter follows the leftmost visible item, so it can show
                // the previous page until more than half has moved. When nothing is visible this
                // returns NO_POSITION (-1), shown as 0.
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                updatePos(firstVisibleItemPosition);
            }
        });
    }

    /**
     * Shows a one-based index over the list size. For example, position 2 of a five-image list
     * displays "3/5".
     */
    private void updatePos(int position) {
        mPosition = position;
        mPosTV.setText(String.format("%d/%d", mPosition + 1, mImageList.size()));
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_image_list;
    }
}
