package com.belvalin.hs.healthcloud.common.entity;

import java.io.Serializable;

/**
 * One cell of the photo picker: type 0 is the camera tile, type 1 a photo at originalPath. Two
 * photos are equal when their original paths are. Serializable, because picked photos travel back
 * in an intent extra.
 */
public class PhotoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type = 1;
    private String originalPath;
    private String thumbPath;
    private boolean checked;

    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoModel)) {
            return false;
        }
        PhotoModel other = (PhotoModel) o;
        return originalPath == null ? other.originalPath == null : originalPath.equals(other.originalPath);
    }

    @Override
    public int hashCode() {
        return originalPath == null ? 0 : originalPath.hashCode();
    }
}
