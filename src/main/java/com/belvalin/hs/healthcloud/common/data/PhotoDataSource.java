/*
 * Queries the media store's external image table with one shared projection, selection and
 * newest-first order, through the private query helper that every public method uses. getAllPhotos
 * and getAlbumPhotos turn the path column of each row into a PhotoModel. getAlbums walks the same
 * rows once, counting photos per folder and in total. Each method closes its cursor after reading
 * and returns an empty list, not null, when the query yields no cursor.
 */
package com.belvalin.hs.healthcloud.common.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.belvalin.hs.healthcloud.common.entity.AlbumModel;
import com.belvalin.hs.healthcloud.common.entity.PhotoModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's JPEG and PNG images from the media store, newest first. Runs on the caller's
 * thread; PhotoLoader calls it from its worker threads.
 */
public class PhotoDataSource {

    /**
     * The album of all photos, listed before the folders.
     */
    public static final String ALL_PHOTOS_ALBUM = "所有照片";

    /**
     * Column 0 is the file path and column 1 the folder name; the methods read them by these
     * indexes, so this order must stay.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
    /**
     * Parenthesised so that getAlbumPhotos can append an "and" clause without it binding to only
     * one side of the "or"; the two ? take the JPEG and PNG MIME types.
     */
    private static final String IMAGE_SELECTION = "(" + MediaStore.Images.Media.MIME_TYPE + "=? or "
            + MediaStore.Images.Media.MIME_TYPE + "=?)";
    /**
     * Newest first, which getAlbums relies on to pick each album's cover from its first row.
     */
    private static final String ORDER = MediaStore.Images.Media.DATE_ADDED + " DESC";

    private ContentResolver resolver;

    public PhotoDataSource(Context context) {
        this.resolver = context.getContentResolver();
    }

    public List<PhotoModel> getAllPhotos() {
        List<PhotoModel> photos = new ArrayList<>();
        Cursor cursor = query(IMAGE_SELECTION, new String[]{"image/jpeg", "image/png"});
        // A null cursor leaves the list empty.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new PhotoModel(cursor.getString(0)));
            }
            cursor.close();
        }
        return photos;
    }

    /**
     * The photos of the folder named bucketName.
     */
    public List<PhotoModel> getAlbumPhotos(String bucketName) {
        List<PhotoModel> photos = new ArrayList<>();
        Cursor cursor = query(IMAGE_SELECTION + " and " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?",
                new String[]{"image/jpeg", "image/png", bucketName});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                photos.add(new PhotoModel(cursor.getString(0)));
            }
            cursor.close();
        }
        return photos;
    }

    /**
     * The album of all photos (checked), then one album per folder in the order of their newest
     * photos.
     */
    public List<AlbumModel> getAlbums() {
        List<AlbumModel> albums = new ArrayList<>();
        Map<String, AlbumModel> folders = new LinkedHashMap<>();
        AlbumModel all = null;
        Cursor cursor = query(IMAGE_SELECTION, new String[]{"image/jpeg", "image/png"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // A null folder name is still a valid LinkedHashMap key, so such photos group
                // under one null-named folder.
                String path = cursor.getString(0);
                String bucketName = cursor.getString(1);
                // Rows come newest first, so the first row's path becomes the cover of all photos.
                if (all == null) {
                    all = new AlbumModel(ALL_PHOTOS_ALBUM, 0, path);
                }
                // The count starts at 0 and is raised here for every row, including the first.
                all.setCount(all.getCount() + 1);
                AlbumModel folder = folders.get(bucketName);
                if (folder == null) {
                    // A folder's first row is its newest photo, so that path becomes its cover and
                    // its count starts at 1; LinkedHashMap keeps the folders in the order they
                    // were first seen.
                    folders.put(bucketName, new AlbumModel(bucketName, 1, path));
                } else {
                    folder.setCount(folder.getCount() + 1);
                }
            }
            cursor.close();
        }
        // With no cursor or no rows, the all-photos album still exists with count 0 and no cover,
        // so the returned list is never empty.
        if (all == null) {
            all = new AlbumModel(ALL_PHOTOS_ALBUM, 0, null);
        }
        // The picker opens on all photos.
        all.setCheck(true);
        albums.add(all);
        albums.addAll(folders.values());
        return albums;
    }

    private Cursor query(String selection, String[] selectionArgs) {
        return resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, selection,
                selectionArgs, ORDER);
    }
}
