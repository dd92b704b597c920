// Stand-in for Boxing (com.bilibili.boxing), which no registry serves: own code written from the
// app's calls, not the real library.
package com.bilibili.boxing_impl.ui;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bilibili.boxing.Boxing;
import com.bilibili.boxing.c;
import com.bilibili.boxing.d;
import com.bilibili.boxing.loader.IBoxingCrop;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.zalderix.ipgclub.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The image picker: a grid of the device's images (MediaStore, newest first), with a camera tile
 * when the config asks for one. One image is picked with a tap (then cropped when the config has a
 * crop option), several with taps and the OK button; the result carries them as Boxing's
 * BaseMedia list (Boxing.getResult).
 */
public class BoxingActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.boxing_stub_title);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new PickerFragment())
                    .commit();
        }
    }

    /** The grid; a Fragment so that the crop handler can answer it through onActivityResult. */
    public static class PickerFragment extends Fragment {

        private static final int REQUEST_STORAGE = 1;
        private static final int REQUEST_CAMERA_PERMISSION = 2;
        private static final int REQUEST_CAMERA = 3;
        private static final int REQUEST_CROP = 4;

        private BoxingConfig config;
        private final List<String> paths = new ArrayList<>();
        private final ArrayList<String> selected = new ArrayList<>();
        private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
        private Button okButton;
        private int cellSize;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            config = (BoxingConfig) getActivity().getIntent().getSerializableExtra(Boxing.EXTRA_CONFIG);
            if (config == null) {
                config = new BoxingConfig(BoxingConfig.Mode.SINGLE_IMG);
            }
            cellSize = getResources().getDisplayMetrics().widthPixels / 3;
            LinearLayout root = new LinearLayout(getContext());
            root.setOrientation(LinearLayout.VERTICAL);
            RecyclerView grid = new RecyclerView(getContext());
            grid.setLayoutManager(new GridLayoutManager(getContext(), 3));
            adapter = new GridAdapter();
            grid.setAdapter(adapter);
            root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            if (config.getMode() == BoxingConfig.Mode.MULTI_IMG) {
                okButton = new Button(getContext());
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!selected.isEmpty()) {
                            finishWith(selected);
                        }
                    }
                });
                root.addView(okButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                updateOkButton();
            }
            return root;
        }

        @Override
        public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            String permission = Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                    : Manifest.permission.READ_EXTERNAL_STORAGE;
            if (granted(permission)) {
                loadImages();
            } else {
                requestPermissions(new String[]{permission}, REQUEST_STORAGE);
            }
        }

        private boolean granted(String permission) {
            return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            boolean ok = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            if (requestCode == REQUEST_STORAGE) {
                if (ok) {
                    loadImages();
                } else {
                    Toast.makeText(getContext(), R.string.boxing_stub_storage_deny, Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                }
            } else if (requestCode == REQUEST_CAMERA_PERMISSION && ok) {
                openCamera();
            }
        }

        private void loadImages() {
            paths.clear();
            Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                try {
                    while (cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path != null && new File(path).isFile()) {
                            paths.add(path);
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
            adapter.notifyDataSetChanged();
        }

        private boolean hasCamera() {
            return config.getCameraRes() != 0;
        }

        private void onTap(String path) {
            if (config.getMode() == BoxingConfig.Mode.SINGLE_IMG) {
                onPicked(path);
                return;
            }
            if (selected.remove(path)) {
                adapter.notifyDataSetChanged();
            } else if (selected.size() < config.getMaxCount()) {
                selected.add(path);
                adapter.notifyDataSetChanged();
            } else {
                Toast.makeText(getContext(), getString(R.string.boxing_stub_max, config.getMaxCount()), Toast.LENGTH_SHORT).show();
            }
            updateOkButton();
        }

        private void updateOkButton() {
            okButton.setText(getString(R.string.boxing_stub_ok, selected.size(), config.getMaxCount()));
            okButton.setEnabled(!selected.isEmpty());
        }

        /** A single pick: cropped first when the config has a crop option and a crop handler is set. */
        private void onPicked(String path) {
            IBoxingCrop crop = c.a().getCrop();
            if (config.getCropOption() != null && crop != null) {
                crop.onStartCrop(getContext(), this, config.getCropOption(), path, REQUEST_CROP);
            } else {
                finishWith(Collections.singletonList(path));
            }
        }

        private void onCameraTile() {
            if (granted(Manifest.permission.CAMERA)) {
                openCamera();
            } else {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            }
        }

        private void openCamera() {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getContext(), R.string.boxing_stub_no_camera, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_CROP) {
                Uri cropped = c.a().getCrop().onCropFinish(resultCode, data);
                if (cropped != null) {
                    finishWith(Collections.singletonList(cropped.getPath()));
                }
            } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK && data != null
                    && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                String photo = savePhoto((Bitmap) data.getExtras().get("data"));
                if (photo != null) {
                    paths.add(0, photo);
                    adapter.notifyDataSetChanged();
                    onTap(photo);
                }
            }
        }

        /** The camera's photo as a JPEG in the picker's cache directory, or null. */
        private String savePhoto(Bitmap bitmap) {
            String dir = com.bilibili.boxing.utils.c.a(getContext());
            if (dir == null) {
                return null;
            }
            File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
                } finally {
                    out.close();
                }
                return file.getPath();
            } catch (IOException e) {
                return null;
            }
        }

        private void finishWith(List<String> picked) {
            ArrayList<BaseMedia> medias = new ArrayList<>();
            for (String path : picked) {
                medias.add(new BaseMedia(path));
            }
            getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra(Boxing.EXTRA_SELECTED_MEDIA, medias));
            getActivity().finish();
        }

        private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

            @Override
            public int getItemCount() {
                return paths.size() + (hasCamera() ? 1 : 0);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                FrameLayout cell = new FrameLayout(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(cellSize, cellSize));
                cell.setPadding(2, 2, 2, 2);
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView badge = new TextView(parent.getContext());
                badge.setTextColor(Color.WHITE);
                badge.setBackgroundColor(0xFF2196F3);
                badge.setPadding(12, 4, 12, 4);
                cell.addView(badge, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ViewGroup cell = (ViewGroup) holder.itemView;
                ImageView image = (ImageView) cell.getChildAt(0);
                TextView badge = (TextView) cell.getChildAt(1);
                if (hasCamera() && position == 0) {
                    image.setScaleType(ImageView.ScaleType.CENTER);
                    image.setBackgroundColor(Color.DKGRAY);
                    image.setImageResource(config.getCameraRes());
                    image.clearColorFilter();
                    badge.setVisibility(View.GONE);
                    cell.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onCameraTile();
                        }
                    });
                    return;
                }
                final String path = paths.get(position - (hasCamera() ? 1 : 0));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setBackgroundColor(Color.LTGRAY);
                d.a().displayThumbnail(image, path, cellSize, cellSize);
                int index = selected.indexOf(path);
                if (index >= 0) {
                    image.setColorFilter(0x66000000);
                    badge.setText(String.valueOf(index + 1));
                    badge.setVisibility(View.VISIBLE);
                } else {
                    image.clearColorFilter();
                    badge.setVisibility(View.GONE);
                }
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTap(path);
                    }
                });
            }
        }
    }
}
