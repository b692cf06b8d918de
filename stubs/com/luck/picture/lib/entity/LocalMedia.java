// Stand-in for PictureSelector 2.x (com.luck.picture.lib): only what the app calls.
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * A chosen image or video: {@code path} as chosen (a file path or content Uri), {@code realPath}
 * the file on this device holding it, {@code compressPath} the compressed copy if one was made.
 */
public class LocalMedia implements Serializable {

    private String path;
    private String realPath;
    /**
     * Nothing in this stub sets this, so it stays null; the library can fill it on Android 10.
     */
    private String androidQToPath;
    private String compressPath;
    private boolean compressed;
    private String mimeType;
    private String fileName;
    private long size;

    public LocalMedia(String path, String realPath, String mimeType, String fileName, long size) {
        this.path = path;
        this.realPath = realPath;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public String getAndroidQToPath() {
        return androidQToPath;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public String getMimeType() {
        return mimeType;
    }
}
