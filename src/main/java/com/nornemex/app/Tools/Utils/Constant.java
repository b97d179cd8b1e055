/*
 * Holds app-wide screen dimensions and the label and Activity tables for two tab bars.
 */
package com.nornemex.app.Tools.Utils;

import com.nornemex.app.Activity.ApplicationPages.ApplicationActivity;
import com.nornemex.app.Activity.DatabasePages.DABriefcasePages.DABirefcaseActivity;
import com.nornemex.app.Activity.DatabasePages.DatabaseViewController;
import com.nornemex.app.Activity.DatabasePages.ELearningPages.ELearningViewControllersActivity;
import com.nornemex.app.Activity.LogBookPages.StoreListActivity;
import com.nornemex.app.Activity.MessagesSecondPages.MessagesMainActivity;
import com.nornemex.app.Activity.MyPages.MyActivity;

public class Constant {
    /**
     * Both stay 0 until some caller assigns them.
     */
    public static int WIDTH = 0;
    public static int HEIGHT = 0;

    /**
     * Each label array pairs by index with its class array, so "交接本" at index 0 opens
     * StoreListActivity. Adding a tab means adding to both arrays at the same index.
     */
    public static final class ConValue {
        public static String[] DatabaseTextViewArray = {"DA公文包", "eLearning"};
        public static String[] MianTextviewArray = {"交接本", "消息", "管理", "我的", "资料库"};
        public static Class[] DatabaseClassArray = {DABirefcaseActivity.class, ELearningViewControllersActivity.class};
        public static Class[] MianClassArray = {StoreListActivity.class, MessagesMainActivity.class, ApplicationActivity.class, MyActivity.class, DatabaseViewController.class};
    }
}
