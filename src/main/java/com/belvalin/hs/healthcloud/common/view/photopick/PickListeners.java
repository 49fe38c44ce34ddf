package com.belvalin.hs.healthcloud.common.view.photopick;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.belvalin.hs.healthcloud.common.BaseActivity;
import com.belvalin.hs.healthcloud.common.R;
import com.belvalin.hs.healthcloud.common.entity.AlbumModel;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;
import com.belvalin.hs.healthcloud.common.photo.PhotoLoader;
import com.belvalin.hs.healthcloud.common.util.CacheDirs;
import com.belvalin.hs.healthcloud.common.util.DialogUtils;
import com.belvalin.hs.healthcloud.common.util.FileUtils;
import com.belvalin.hs.healthcloud.common.util.PermissionType;
import com.belvalin.hs.healthcloud.common.view.BaseRecyclerView;
import com.belvalin.hs.healthcloud.common.view.photopick.adapter.AlbumAdapter;
import com.belvalin.hs.healthcloud.common.view.photopick.adapter.PhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The photo-pick screen PhotoPicker starts (its PickConfig comes as the extra "param"). It shows
 * all photos with a camera tile first, or one album chosen from the list behind the bottom bar.
 * Checking a photo selects it, up to maxCount; with singleChoice the first check ends the pick.
 * Tapping a photo previews it; the camera tile takes a new photo, which is picked at once. 完成 or
 * the end of a pick hands the selected photos back as the List "imgUrlList".
 */
public class PickListeners extends BaseActivity implements PhotoAdapter.OnPhotoCheckListener,
        PhotoAdapter.CameraClickListener, BaseRecyclerView.RecyclerItemClickListener, View.OnClickListener {

    private static final int REQUEST_CAMERA = 3002;

    PhotoAdapter photoAdapter;
    AlbumAdapter albumAdapter;
    List<PhotoModel> selectedPhotos = new ArrayList<>();

    private PhotoPicker.PickConfig config;
    private PhotoLoader photoLoader;
    private RecyclerView photoView;
    private BaseRecyclerView albumView;
    private TextView albumNameView;
    private View doneView;

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        setupTitleBar();
    }

    /**
     * The title and the 完成 word, which shows how many photos are checked.
     */
    protected void setupTitleBar() {
        titleBar.setTitle("选择图片");
        doneView = titleBar.addAction(new PickDoneAction(this));
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_photo_pick);
        photoView = (RecyclerView) findViewById(R.id.rv_photos);
        photoView.setLayoutManager(new GridLayoutManager(this, 3));
        albumView = (BaseRecyclerView) findViewById(R.id.rv_albums);
        albumView.setOnItemClickListener(this);
        albumNameView = (TextView) findViewById(R.id.tv_album_name);
        albumNameView.setOnClickListener(this);
    }

    /**
     * The photos are on external storage.
     */
    @Override
    protected PermissionType[] getPermissions() {
        return new PermissionType[]{PermissionType.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        config = (PhotoPicker.PickConfig) getIntent().getSerializableExtra("param");
        if (config == null) {
            config = new PhotoPicker.PickConfig();
        }
        updateDoneText();
        photoAdapter = new PhotoAdapter(this, new ArrayList<PhotoModel>(), this, this);
        photoView.setAdapter(photoAdapter);
        albumAdapter = new AlbumAdapter(this, new ArrayList<AlbumModel>());
        albumView.setAdapter(albumAdapter);

        photoLoader = new PhotoLoader(this);
        photoLoader.loadPhotos(new CheckedPhotoCallback(this));
        photoLoader.loadAlbums(new AlbumListForwarder(this));
    }

    private void updateDoneText() {
        if (doneView instanceof TextView) {
            ((TextView) doneView).setText("完成(" + selectedPhotos.size() + "/" + config.maxCount + ")");
        }
    }

    @Override
    public void onPhotoChecked(PhotoModel photo, CompoundButton checkBox, boolean isChecked) {
        if (!isChecked) {
            selectedPhotos.remove(photo);
        } else if (config.singleChoice) {
            selectedPhotos.clear();
            selectedPhotos.add(photo);
            finishWithResult();
            return;
        } else if (selectedPhotos.size() >= config.maxCount) {
            photo.setChecked(false);
            // Rebinding also takes the cover off the refused photo.
            photoAdapter.notifyDataSetChanged();
            DialogUtils.showToast(this, "最多只能选择" + config.maxCount + "张图片");
        } else if (!selectedPhotos.contains(photo)) {
            selectedPhotos.add(photo);
        }
        updateDoneText();
    }

    /**
     * Both the camera tile and the photo cells report here: the camera tile (type 0) takes a photo,
     * a photo cell opens the viewer on the shown photos at that photo.
     */
    @Override
    public void onCameraClick(int position) {
        if (photoAdapter.getItem(position).getType() == 0) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
            return;
        }
        ArrayList<String> paths = new ArrayList<>();
        int index = 0;
        for (int i = 0; i < photoAdapter.getItemCount(); i++) {
            PhotoModel photo = photoAdapter.getItem(i);
            if (photo.getType() != 0) {
                if (i == position) {
                    index = paths.size();
                }
                paths.add(photo.getOriginalPath());
            }
        }
        startActivity(new Intent(this, PhotoViewActivity.class).putStringArrayListExtra("paths", paths)
                .putExtra("position", index));
    }

    /**
     * The photo taken comes back as the result's bitmap; it is saved and picked along with the
     * checked ones, if there is room.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
            File dir = new File(CacheDirs.IMAGE_CACHE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String path = CacheDirs.IMAGE_CACHE_DIR + "/camera_" + System.currentTimeMillis() + ".jpg";
            if (bitmap != null && FileUtils.saveBitmap(bitmap, path)) {
                if (config.singleChoice) {
                    selectedPhotos.clear();
                }
                if (selectedPhotos.size() < config.maxCount) {
                    selectedPhotos.add(new PhotoModel(path));
                }
                finishWithResult();
            }
        }
    }

    /**
     * An album from the list: it is marked, named in the bottom bar, and its photos are shown. The
     * first album is all photos, shown with the camera tile.
     */
    @Override
    public void onItemClick(RecyclerView parent, View view, int position, long id) {
        for (int i = 0; i < albumAdapter.getItemCount(); i++) {
            albumAdapter.getItem(i).setCheck(i == position);
        }
        albumAdapter.notifyDataSetChanged();
        AlbumModel album = albumAdapter.getItem(position);
        albumNameView.setText(album.getName());
        albumView.setVisibility(View.GONE);
        if (position == 0) {
            photoLoader.loadPhotos(new CheckedPhotoCallback(this));
        } else {
            photoLoader.loadAlbumPhotos(album.getName(), new CheckedPhotoCallback(this));
        }
    }

    /**
     * The album name in the bottom bar opens and closes the album list.
     */
    @Override
    public void onClick(View v) {
        albumView.setVisibility(albumView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    void finishWithResult() {
        // PhotoPicker hands a single choice back as it is, without making thumbnails: the photo is its own.
        for (PhotoModel photo : selectedPhotos) {
            if (config.singleChoice && photo.getThumbPath() == null) {
                photo.setThumbPath(photo.getOriginalPath());
            }
        }
        Intent data = new Intent();
        data.putExtra("imgUrlList", new ArrayList<>(selectedPhotos));
        setResult(RESULT_OK, data);
        finish();
    }
}
