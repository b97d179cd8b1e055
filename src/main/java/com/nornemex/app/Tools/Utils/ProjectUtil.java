/*
 * Static and instance helpers for an Android app: hand-built JSON-style "key":value fragments,
 * file-extension icons, tablet and SIM checks, dp-to-pixel conversion, contact names and splitting
 * of international phone numbers. Each Splice method returns one member without surrounding
 * braces, except SpliceiBeaconArray, which wraps its array in an object and builds each element
 * through Splice. The three phone helpers share one layout: a leading "00", three code characters,
 * then the local number. The class has no fields, so its instance methods need a ProjectUtil
 * object only to be called.
 */
package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ibeacon;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class ProjectUtil {


    /**
     * 过滤字符串
     *
     * @param value
     */
    public static String Filter(String value) {
        // Null, the literal text "null" and the empty string all map to "", so callers need to
        // test only for empty; any other value is returned unchanged.
        if (value == null || value.equals("null") || value.equals(""))
            return "";
        else
            return value;
    }

    /**
     * Builds one quoted member, e.g. Splice("name", "a\"b") gives "name":"a\"b"; the key is
     * inserted as is, without escaping.
     */
    public static String Splice(String key, String value) {
        // Concatenating with "" turns a null into the text "null" instead of throwing. Backslashes
        // and quotes in values are escaped before they reach the output.
        key = "" + key;
        value = ("" + value).replace("\\", "\\\\").replace("\"", "\\\"");
        return "\"" + key + "\":\"" + value + "\"";
    }

    /**
     * Like Splice, but the value is placed raw after the colon for numbers, booleans or
     * already-built JSON: Splice2("count", "3") gives "count":3, and a null value yields
     * "count":null. Neither key nor value is escaped.
     */
    public static String Splice2(String key, String value) {
        key = "" + key;
        value = "\":" + value;
        return "\"" + key + value;
    }

    /**
     * Turns every element into text with its toString and wraps it in quotes without escaping: key
     * ids with elements 1 and 2 gives "ids":["1","2"], and an empty list gives "ids":[]. A null
     * element appears as "null" in quotes.
     */
    public static String SpliceArray(String key, ArrayList arrayList) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"" + key + "\":");
        sb.append("[");
        for (int i = 0; i < arrayList.size(); i++) {
            Object str = arrayList.get(i);
            sb.append("\"");
            sb.append(str);
            sb.append("\"");
            // The comma goes after every element but the last, so no trailing comma is emitted.
            if (i != (arrayList.size() - 1)) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }


    /**
     * Same output as SpliceArray but for a String array; a null array throws NullPointerException
     * when its length is read.
     */
    public static String SpliceList(String key, String[] arrayList) {
        StringBuilder sb = new StringBuilder();
        sb.append("\"" + key + "\":");
        sb.append("[");
        for (int i = 0; i < arrayList.length; i++) {
            String str = arrayList[i];
            sb.append("\"");
            sb.append(str);
            sb.append("\"");
            if (i != (arrayList.length - 1)) {
                sb.append(",");
            }
        }
        sb.append("]");
        return sb.toString();
    }

    /**
     * Unlike the other Splice helpers this returns a complete object, e.g.
     * {"beacons":[{"group_id":"1","major":"2","minor":"3"}]}. Each field goes through Splice, so
     * field values are escaped while the outer key is not.
     */
    public static String SpliceiBeaconArray(String key, ArrayList<etms_ibeacon> arrayList) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("\"" + key + "\":");
        sb.append("[");
        for (int i = 0; i < arrayList.size(); i++) {
            etms_ibeacon ibeacon = arrayList.get(i);
            sb.append("{");
            sb.append(Splice("group_id", ibeacon.group_id));
            sb.append(",");
            sb.append(Splice("major", ibeacon.major));
            sb.append(",");
            sb.append(Splice("minor", ibeacon.minor));
            sb.append("}");
            if (i != (arrayList.size() - 1)) {
                sb.append(",");
            }
        }
        sb.append("]");
        sb.append("}");
        return sb.toString();
    }

    /**
     * 根据文件后缀设置图标
     *
     * @param type
     * @param imageView
     */
    public void dataBaseIcon(String type, ImageView imageView) {
        switch (type) {
            case ".pdf":
                imageView.setImageResource(R.drawable.pdf);
                break;
            case ".png":
                imageView.setImageResource(R.drawable.png);
                break;
            case ".jpg":
                imageView.setImageResource(R.drawable.jpg_file);
                break;
            case ".jpeg":
                imageView.setImageResource(R.drawable.jpg_file);
                break;
            case ".doc":
            case ".docx":
                imageView.setImageResource(R.drawable.doc);
                break;
            case ".mp3":
                imageView.setImageResource(R.drawable.mp3);
                break;
            case ".mp4":
                imageView.setImageResource(R.drawable.mp4);
                break;
            case ".mov":
                imageView.setImageResource(R.drawable.mov);
                break;
            case ".mkv":
            case ".flv":
            case ".ts":
            case ".rmvb":
            case ".3gp":
                imageView.setImageResource(R.drawable.video);
                break;
            case ".rtf":
                imageView.setImageResource(R.drawable.rtf);
                break;
            case ".txt":
                imageView.setImageResource(R.drawable.txt_file);
                break;
            case ".zip":
                imageView.setImageResource(R.drawable.zip_file);
                break;
            case ".xls":
                imageView.setImageResource(R.drawable.xls);
                break;
            default:
                imageView.setImageResource(R.drawable.unknow_file);
                break;
        }
    }

    /**
     * 知否是平板设备
     *
     * @param context
     * @return
     */
    public static boolean isTablet(Context context) {
        // Masks out the size bits of screenLayout; the size constants rise from small to xlarge,
        // so both large and xlarge screens count as tablets.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }



    /**
     * 获得用户姓名
     *
     * @param user
     * @return
     */
    public String getName(Context context, users user) {
        String name = "";
        if (user == null || user.key_id == null || user.key_id.equals("")) {
            return name;
        } else {
            people people = new ChatMainController().getPeopleEntityById(context, user.user_id);
            if (people == null || people.people_id == null || people.people_id.trim().equals(""))
                return name;
            name = people.first_name + people.last_name;
            return name;
        }
    }

    /**
     * 获取国际号码
     */

    public static String getPhoneNum(String phoneStr) {
        // Expects "00" plus three code characters: "00123456789" returns "456789", and a string
        // without the prefix comes back unchanged. Input shorter than two characters throws
        // StringIndexOutOfBoundsException, and so does a "00" string shorter than five.
        if (phoneStr.substring(0, 2).equals("00"))
            return phoneStr.substring(5);
        else
            return phoneStr;
    }

    /**
     * 获取国际号码
     */

    public static String getCodeNum(String phoneStr) {
        // Returns the three characters after "00", so "00123456789" gives "123"; without the
        // prefix the result is "". The same length limits as getPhoneNum apply.
        if (phoneStr.substring(0, 2).equals("00"))
            return phoneStr.substring(2, 5);
        else
            return "";
    }

    public static String getPhone(String phoneStr) {
        // Formats the number for display: "00123456789" becomes "+123 456789"; other input is
        // returned as is.
        if (phoneStr.substring(0, 2).equals("00"))
            return "+" + phoneStr.substring(2, 5) + " " + phoneStr.substring(5);
        else
            return phoneStr;
    }


    public int dp2px(int dp, Context context) {
        // applyDimension multiplies by the screen density and the cast truncates: 3 dp at density
        // 1.5 is 4.5, returned as 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * utf-8 转码
     *
     * @param str
     * @return
     */
    public static String toUtf8(String str) {
        String result = null;
        if (str != null) {
            try {
                // Encoding to UTF-8 bytes and decoding them again gives an equal string for
                // well-formed text. Every Java platform must support UTF-8, so result stays null
                // only when str is null.
                result = new String(str.getBytes("UTF-8"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 返回屏幕高度像素
     */
    public int getScreenWidth(Context c) {
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public boolean isCanUseSim(Context context) {
        try {
            TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts as usable. Absent, locked or unknown states give false,
            // as does any exception, such as a null manager.
            return TelephonyManager.SIM_STATE_READY == mgr.getSimState();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

}
