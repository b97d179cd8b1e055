package com.nornemex.app.Tools.Utils;

/**
 * How long a fetched list stays fresh before the screens fetch it again. Each API belongs to a
 * level, saved with its sync-log row; the level gives the interval.
 */
public class GetTimingParameter {

    private static final long MINUTE = 60 * 1000L;

    /**
     * Level of an API: folder contents and logbook data change often (LV2), library, course, share
     * and project lists less (LV3), the organisation rarely (LV4), the logbook categories hardly
     * (LV5); any other API is LV1.
     */
    public static String getTimeLevel(String apiName) {
        if (apiName == null) {
            return "LV1";
        }
        // A switch on a String throws on null, hence the check above.
        switch (apiName) {
            case "getFolderContent":
            case "getCatalogList":
            case "getLogBookList":
            case "getLogBookInfo":
            case "getMyNetwork":
                return "LV2";
            case "getLibraryList":
            case "getLibraryCourseList":
            case "getLibraryCourseFileList":
            case "getLibraryProjectList":
            case "getLibraryShareList":
                return "LV3";
            case "getOuInfo":
                return "LV4";
            case "getCategoryList":
            case "getMinorSortList":
                return "LV5";
            // Names are matched exactly, case included.
            default:
                return "LV1";
        }
    }

    /** Milliseconds a level stays fresh: 1 min, 5 min, 30 min, 2 h, 1 day; 0 (always fetch) otherwise. */
    public static long getTiming(String timeLevel) {
        if (timeLevel == null) {
            return 0;
        }
        switch (timeLevel) {
            case "LV1":
                return MINUTE;
            case "LV2":
                return 5 * MINUTE;
            case "LV3":
                return 30 * MINUTE;
            case "LV4":
                return 120 * MINUTE;
            case "LV5":
                // 24 * 60 minutes = 86 400 000 ms, one day.
                return 24 * 60 * MINUTE;
            default:
                // 0 means the list is always stale, so an unknown level is fetched every time.
                return 0;
        }
    }
}
