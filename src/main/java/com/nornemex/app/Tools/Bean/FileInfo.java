/*
 * Carries one file transfer's id, source url, name, type and progress. It is Serializable, so it
 * can be put into an Intent or Bundle as a serialized object.
 */
package com.nornemex.app.Tools.Bean;

import java.io.Serializable;

/**
 * A file being uploaded or downloaded, carried in the progress broadcasts ("fileinfo").
 * finish and length are byte counts; currentWindow names the screen that started it.
 */
public class FileInfo implements Serializable {
    private String id;
    private String url;
    private String fileName;
    /**
     * Both are long, so sizes beyond the int range are kept without overflow.
     */
    private long length;
    private long finish;
    private String fileType;
    private String kind;
    private boolean thu;
    private String currentWindow;
    /**
     * These three are public fields, set and read directly with no accessors, unlike the private
     * fields above.
     */
    public String type;
    public int count;
    public int index;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setFinish(long finish) {
        this.finish = finish;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public boolean isThu() {
        return thu;
    }

    public void setThu(boolean thu) {
        this.thu = thu;
    }

    public String getCurrentWindow() {
        return currentWindow;
    }

    public void setCurrentWindow(String currentWindow) {
        this.currentWindow = currentWindow;
    }
}
