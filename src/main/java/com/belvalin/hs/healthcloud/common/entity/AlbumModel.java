package com.belvalin.hs.healthcloud.common.entity;

/**
 * One album of the photo picker: its name, how many photos it has, the path of its newest photo
 * (shown as its thumbnail), and whether it is the album being shown.
 */
public class AlbumModel {

    private String name;
    private int count;
    private String recent;
    private boolean check;

    public AlbumModel(String name, int count, String recent) {
        this.name = name;
        this.count = count;
        this.recent = recent;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRecent() {
        return recent;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
