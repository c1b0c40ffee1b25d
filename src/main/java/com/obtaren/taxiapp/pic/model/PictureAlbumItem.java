/*
 * Holds one image folder: its path, how many images it contains, and the path of its first image.
 * The values are set once in the constructor, are only read through getters, and there are no
 * setters.
 */
package com.obtaren.taxiapp.pic.model;

/**
 * 相册文件夹（路径、图片数、第一张图片路径）
 */
public class PictureAlbumItem {

    //文件夹路径
    private String pathName;
    //图片数
    private int fileCount;
    //第一张图片路径，用作封面
    private String firstImagePath;

    /**
     * No checks are made. Null paths and any count, including zero or a negative number, are
     * stored as given.
     */
    public PictureAlbumItem(String pathName, int fileCount, String firstImagePath) {
        this.pathName = pathName;
        this.fileCount = fileCount;
        this.firstImagePath = firstImagePath;
    }

    public String getPathName() {
        return pathName;
    }

    public int getFileCount() {
        return fileCount;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }
}
