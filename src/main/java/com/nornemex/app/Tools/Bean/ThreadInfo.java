package com.nornemex.app.Tools.Bean;

/**
 * The byte range one download thread fetches from url: start and end of the range and the
 * bytes already finished.
 */
public class ThreadInfo {
    /**
     * Set once in the constructor and never changed (there are no setters), so new progress needs
     * a new ThreadInfo.
     */
    private String id;
    private String url;
    private long start;
    private long end;
    private long finish;

    public ThreadInfo(String id, String url, long start, long end, long finish) {
        this.id = id;
        this.url = url;
        this.start = start;
        this.end = end;
        this.finish = finish;
    }

    public String getUrl() {
        return url;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public long getFinish() {
        return finish;
    }
}
