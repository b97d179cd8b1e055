/*
 * Static helpers behind the chat screen. They record voice with MediaRecorder, called in the order
 * prepareVoice, startVoice, stopVoice, and load photo albums in the background, posting them to a
 * Handler. Picked or captured files are copied into per-id folders under the app cache, then
 * handed to MessageSyncBusiness for upload. Other helpers parse server JSON into
 * ChatIntercationItemEntity or lists of messages, split profile strings around '#', decode cached
 * images with power-of-two downsampling and format message times relative to now. The
 * cacheDir/Library/<id>/ folders written by copyFile and copyWriteFile are where getImageUrl later
 * looks for a message image.
 */
package com.nornemex.app.Activity.MessagesPages.MessageController;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatImageEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatIntercationItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.depositData;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.Tools.Adapter.PhotoViewPagerAdapter;
import com.nornemex.app.Tools.Bean.PhotoUpImageBucket;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.PhotoUpAlbumHelper;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Only getCameraPath and hasPermission are instance methods; neither reads any field, and the
 * class declares none.
 */
public class ChatInteractionController {

    /**
     * handle record voice step:create repository
     *
     * @param folder folder path
     */
    public static void CreatVoiceFolder(String folder) {
        // recorde file path
        File f = new File(folder);
        // The boolean result of mkdirs is not checked, so the caller gets no sign of whether the
        // folder now exists; mkdirs also creates any missing parent folders.
        if (!f.exists()) {
            f.mkdirs();
        }
    }

    /**
     * handle start record
     *
     * @param url     reording path
     * @param mrecord handle record voice class parameter
     * @return
     */
    public static boolean prepareVoice(String url, MediaRecorder mrecord) {
        // Returns true only when every setter and prepare() ran without throwing. A null recorder
        // or any exception leaves false, and the exception is dropped, so callers should go on to
        // startVoice only after a true result.
        boolean isSuccess = false;
        if (mrecord == null) {

        } else {
            // MediaRecorder requires this order: audio source first, then output format, then
            // encoder, channels and output file, and prepare() last; moving a setter before the
            // source or format makes it throw, which here just yields false.
            try {
                // set the source of audio
                mrecord.setAudioSource(MediaRecorder.AudioSource.MIC);
                // set the out put format of audio
                mrecord.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
                // set the encode of audio
                mrecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // set the channel of output
                mrecord.setAudioChannels(2);
                // set record path
                mrecord.setOutputFile(url);

                mrecord.prepare();
                isSuccess = true;
            } catch (Exception e) {
            }
        }
        return isSuccess;
    }

    /**
     * handle to  startRecord record
     *
     * @param mrecord handle record voice class parameter
     * @return
     */
    public static boolean startVoice(MediaRecorder mrecord) {
        // There is no null check or catch here, so a null recorder, or one that was never
        // prepared, throws to the caller; whenever the method returns, the result is true.
        mrecord.start();
        return true;
    }

    /**
     * handle to stop record
     *
     * @param mrecord handle record voice class parameter
     * @return
     */
    public static Boolean stopVoice(MediaRecorder mrecord) {
        // Boxed Boolean, but it is never null here: false for a null recorder or when any of the
        // three calls throws, true otherwise.
        Boolean isSuccess = false;
        if (mrecord == null) {

        } else {
            try {
                // stop ends the recording and finishes the output file, reset returns the recorder
                // to its idle state, and release frees it, so this object cannot be used again
                // afterwards. If stop() throws, reset and release are skipped.
                mrecord.stop();
                mrecord.reset();
                mrecord.release();
                isSuccess = true;
            } catch (Exception e) {
                isSuccess = false;
            }
        }
        return isSuccess;
    }


    /**
     * load the album list;
     * the result is sent to the handler with what = 2
     *
     * @param mContext context of the calling class
     */

    public static void loadData(Context mContext, final Handler mhandler) {
        // The helper comes from the shared getHelper instance; it gets the context through init,
        // then the listener, and only then execute.
        PhotoUpAlbumHelper helper = PhotoUpAlbumHelper.getHelper();
// initialization context
        helper.init(mContext);
        // The callback wraps the album list in a depositData object so it can travel in the Bundle
        // as a Serializable. The receiving Handler has to read the key "PhotoList" and check for
        // what == 2; sendMessage delivers it on that Handler's own thread, whatever thread runs
        // the callback.
        PhotoUpAlbumHelper.GetAlbumList threadPool = new PhotoUpAlbumHelper.GetAlbumList() {
            /**
             * after loading data
             * @param dataList data list
             */
            public void getAlbumList(List<PhotoUpImageBucket> dataList) {

                Bundle bundle = new Bundle();
                // deposit data object
                depositData mData = new depositData();
                mData.setObj(dataList);
                bundle.putSerializable("PhotoList", mData);
                Message msg = new Message();
                // The receiver tells this message apart by what == 2, so changing the number means
                // changing the matching handler case too.
                msg.what = 2;
                msg.setData(bundle);
                mhandler.sendMessage(msg);


            }
        };
        helper.setGetAlbumList(threadPool);
        // start to load data
        helper.execute(false);
    }

    /**
     * handle to set view pager data
     *
     * @param mContext       Context on the caller’s life
     * @param mViewPager     widget
     * @param setdata        data of show view pager
     * @param ONCLickHandler reload data handle
     */


    public static void setViewPagerAdapter(Context mContext, GridView mViewPager, List<ChatImageEntity> setdata, Handler ONCLickHandler) {
        // The Handler is passed straight to PhotoViewPagerAdapter, which decides what it sends
        // through it; the widget receiving the adapter is a GridView.
        PhotoViewPagerAdapter madapter = new PhotoViewPagerAdapter(mContext, setdata, ONCLickHandler);

        mViewPager.setAdapter(madapter);

    }

    /**
     * set camera picture to file
     *
     * @param mbitmap  camera bitmap
     * @return picture path
     */

    public static String setCameraResult(Bitmap mbitmap) {
        // Returns the full JPEG path on success, and the empty string for a null bitmap or for any
        // exception while writing. Callers should test for empty, not null.
        FileOutputStream fOut = null;
        String name = "";
        if (mbitmap == null) {
            name = "";
        } else {

            try {
                String path = Environment.getExternalStorageDirectory() + "/meitian_photos";
                File dirs = new File(path);
                if (!dirs.exists())
                    dirs.mkdirs();
                // The file name is "MT", then the formatted current time, then ".jpg", inside a
                // photo folder at the root of external storage.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddssSSS");
                String fromcame = "/MT" + sdf.format(new Date());
                name = path + fromcame + ".jpg";
                File file = new File(name);

                // A failed createNewFile is ignored here. The FileOutputStream below then either
                // creates the file itself or throws, and the outer catch resets the name to empty.
                try {
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                } catch (IOException e) {
                }


                fOut = new FileOutputStream(file);

                // Quality 100 is the highest JPEG setting. compress writes straight into fOut,
                // which the finally block closes on every path that opened it.
                mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            } catch (Exception e) {
                e.printStackTrace();
                name = "";
            } finally {
                try {
                    if (fOut != null)
                        fOut.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return name;
    }

    /**
     * Builds the same kind of timestamped path as setCameraResult, but ending in .png, and writes
     * no image. It only creates an empty file there, and returns the path even if that creation
     * failed.
     */
    public String getCameraPath() {
        String path = Environment.getExternalStorageDirectory() + "/meitian_photos";
        File dirs = new File(path);
        if (!dirs.exists())
            dirs.mkdirs();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddssSSS");
        String fromcame = "/MT" + sdf.format(new Date());
        String name = path + fromcame + ".png";
        File file = new File(name);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
        } catch (IOException e) {
        }
        return name;
    }


    /**
     * Get the image by image id from the cache directory, scaled down to about the given pixel size
     */
    public synchronized static Bitmap getBitmap(String path, String Id, Context mContext, int Pixel) {

        // A null id becomes empty so the path can still be built. The .png file is tried first and
        // .jpg second. The method returns null when neither file exists, the file can't be opened,
        // or decoding runs out of memory. path goes right after the cache dir, so it needs its own
        // leading separator, e.g. "/PHOTO/".
        if (Id == null)
            Id = "";
        String url = mContext.getApplicationContext().getCacheDir().getAbsolutePath() + path + Id + ".png";
        File imgFile = new File(url);
        if (!imgFile.exists()) {
            url = mContext.getApplicationContext().getCacheDir().getAbsolutePath() + path + Id + ".jpg";
            imgFile = new File(url);
        }
        Bitmap mydrawable = null;
        if (imgFile.exists()) {
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // First pass: with inJustDecodeBounds set, decodeStream only fills outWidth and
                // outHeight and allocates no pixels.
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new FileInputStream(imgFile), null, o);

                //define image show factory
                int REQUIRED_SIZE = Pixel;
                //Find the correct scale value. It should be the power of 2.
                int width_tmp = o.outWidth, height_tmp = o.outHeight;
                int scale = 1;
                // Halve while both halves stay at least Pixel. For 1600x1200 with Pixel 300:
                // 800x600 passes, 400x300 passes, then 200 < 300 stops, giving scale 4. The image
                // is never reduced below Pixel on either side; an image already under 2*Pixel
                // keeps scale 1.
                while (true) {
                    if (width_tmp / 2 < REQUIRED_SIZE || height_tmp / 2 < REQUIRED_SIZE) {
                        break;
                    }
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                }

                //Decode with inSampleSize
                BitmapFactory.Options BFoptions = new BitmapFactory.Options();
                // inSampleSize takes the power of two found above. RGB_565 uses two bytes per
                // pixel instead of four, halving memory at the cost of alpha.
                BFoptions.inSampleSize = scale;
                BFoptions.inPreferredConfig = Bitmap.Config.RGB_565;
                // OutOfMemoryError is an Error, not an Exception, so it needs its own catch; on it
                // the method returns null.
                try {
                    mydrawable = BitmapFactory.decodeFile(url, BFoptions);
                } catch (OutOfMemoryError ex) {
                    ex.printStackTrace();
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
        return mydrawable;

    }

    public synchronized static String getUser_id(String profile_seq) {
        // Returns the trimmed text after the first '#', e.g. "t1#u9" gives "u9". With no '#',
        // indexOf gives -1 and substring(0) returns the whole trimmed input. Null or empty input
        // gives "".
        String user_id = "";
        if (profile_seq == null || profile_seq.equals("")) {


        } else {
            int index = profile_seq.indexOf("#");
            user_id = profile_seq.substring(index + 1).trim();

        }
        return user_id;
    }

    public static String getTenant_id(String profile_seq) {
        // Returns the trimmed text before the first '#', e.g. "t1#u9" gives "t1". Any non-empty
        // input is expected to hold a '#', because substring(0, -1) throws.
        String tenant_id = "";
        if (profile_seq == null || profile_seq.equals("")) {

        } else {
            int index = profile_seq.indexOf("#");
            tenant_id = profile_seq.substring(0, index).trim();
        }
        return tenant_id;
    }


    /**
     * get data from server parse json data
     *
     * @param result strings
     * @return
     */

    public static ChatIntercationItemEntity jsonParse(String result) {
        try {
            // Each field starts as "0" and is replaced only when getString succeeds for its key,
            // so a missing key never aborts the parse. The method returns null for null or empty
            // input, or when the text as a whole is not a JSON object.
            if (result != null && !result.equals("")) {
                JSONObject jsonObject = new JSONObject(result);
                String type = "0", message = "0", showTime = "0", timelength = "0", imageWidth = "0",
                        imageHeight = "0", file_size = "0", suffix = "0", fileName = "0", zip_id = "0";
                try {
                    type = jsonObject.getString("type");
                } catch (JSONException je) {

                }
                try {
                    message = jsonObject.getString("message");
                } catch (JSONException je) {

                }
                try {
                    showTime = jsonObject.getString("showTime");
                } catch (JSONException je) {

                }
                try {
                    timelength = jsonObject.getString("timelength");
                } catch (JSONException je) {

                }
                try {
                    imageWidth = jsonObject.getString("imageWidth");
                } catch (JSONException je) {

                }
                try {
                    imageHeight = jsonObject.getString("imageHeight");
                } catch (JSONException je) {

                }
                try {
                    file_size = jsonObject.getString("file_size");
                } catch (JSONException je) {

                }
                try {
                    suffix = jsonObject.getString("suffix");
                } catch (JSONException je) {

                }
                try {
                    fileName = jsonObject.getString("fileName");
                } catch (JSONException je) {

                }
                try {
                    zip_id = jsonObject.getString("zip_id");
                } catch (JSONException je) {

                }
                // The trailing null leaves the last constructor argument unset; getMessageImage
                // can later attach a bitmap through setSoftReference.
                return new ChatIntercationItemEntity(type, message, showTime, timelength, imageWidth, imageHeight, file_size, suffix, fileName, zip_id, null);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static Date getMsgTime(String time) {
        Date mdate = null;
        // Null or empty input gives null. Otherwise the text goes to GetTimeUtil.transferUTC with
        // the yyyy-MM-dd HH:mm:ss pattern, and its result is returned unchanged.
        if (time != null && !time.equals("")) {
            mdate = GetTimeUtil.transferUTC("yyyy-MM-dd HH:mm:ss", time);
        }
        return mdate;
    }

    /**
     * @param result strings
     * @return
     */
    public static ArrayList<messages> parseSeverData(String result) {
        // Handles two response shapes. With a "data" key, its value is an object mapping each key
        // to an array of message objects, all flattened into one list in the order keys() returns
        // them. Without it, the top-level object is one message. Any JSONException, including one
        // missing field in any message, makes the whole call return null.
        if (result != null && !result.equals("")) {
            ArrayList<messages> dataList = new ArrayList<messages>();
            messages mData = new messages();
            try {
                JSONObject jsonObject = new JSONObject(result);
                boolean flag = jsonObject.has("data");
                if (flag) {
                    // "data" is read as a string and parsed again, so it works whether the server
                    // sends an inline object or JSON text inside a string.
                    JSONTokener jsonTokener = new JSONTokener(jsonObject.getString("data"));
                    JSONObject jsonObjects = (JSONObject) jsonTokener.nextValue();
                    Iterator<String> iterator = jsonObjects.keys();
                    while (iterator.hasNext()) {
                        String appName = iterator.next();
                        JSONArray userArray = jsonObjects.getJSONArray(appName);
                        // item starts as the outer object and is only reassigned when the cast
                        // succeeds. A non-object array entry therefore reuses the previous
                        // element, or, for the first entry, the outer object's fields.
                        JSONObject item = jsonObjects;
                        for (int i = 0; i < userArray.length(); i++) {
                            try {
                                item = (JSONObject) userArray.get(i);
                            } catch (ClassCastException mee) {

                            }
                            messages mItem = new messages();
                            mItem.conversation_id = item.getString("conversation_id");
                            mItem.timestamp = item.getString("timestamp");
                            mItem.message_id = item.getString("message_id");
                            mItem.sender = item.getString("sender");
                            mItem.contents = item.getString("contents");
                            dataList.add(mItem);
                        }
                    }

                } else {
                    mData.conversation_id = jsonObject.getString("conversation_id");
                    mData.timestamp = jsonObject.getString("timestamp");
                    mData.message_id = jsonObject.getString("message_id");
                    mData.sender = jsonObject.getString("sender");
                    mData.contents = jsonObject.getString("contents");
                    dataList.add(mData);
                }

                return dataList;

            } catch (JSONException e) {
            }

        }
        return null;
    }

    /**
     * format a message time relative to the current date
     *
     * @param unduledata time as yyyy-MM-dd HH:mm
     * @return display text, empty if it can not be parsed
     */
    public static String getDateFormat(String unduledata) {
        // Output depends on how the message time relates to now. Same day: AM/PM marker plus
        // HH:mm. One day earlier: the yesterday word first. Same week of the same month: a weekday
        // name from ChatMainController.getDay. Same month but an earlier week: empty. Other months
        // this year: MM-dd, marker, time. Other years: the input unchanged. Text that won't parse:
        // empty.
        SimpleDateFormat formatsl = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar mIndex = Calendar.getInstance();
        String dateformat = "";
        try {
            mIndex.setTime(formatsl.parse(unduledata));

            String period = "";
            // period is the morning or afternoon word chosen from the message time's AM_PM field
            // and placed directly before the 24-hour HH:mm text.
            if (mIndex.get(Calendar.AM_PM) == Calendar.AM) {
                period = "上午";
            } else {
                period = "下午";
            }
            int year = mIndex.get(Calendar.YEAR);
            int month = mIndex.get(Calendar.MONTH);
            int weeks = mIndex.get(Calendar.WEEK_OF_MONTH);
            int day = mIndex.get(Calendar.DAY_OF_WEEK);
            int date = mIndex.get(Calendar.DAY_OF_MONTH);

            // DAY_OF_WEEK 1 is Sunday. Where weeks start on Sunday, subtracting one moves Sunday
            // into the previous week, so the week comparison below treats weeks as Monday to
            // Sunday; the same adjustment is applied to today.
            if (day == 1) {
                weeks -= 1;
            }
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(new Date());
            int cyear = mCalendar.get(Calendar.YEAR);
            int cmonth = mCalendar.get(Calendar.MONTH);
            int cweeks = mCalendar.get(Calendar.WEEK_OF_MONTH);
            int cday = mCalendar.get(Calendar.DAY_OF_WEEK);
            int cdate = mCalendar.get(Calendar.DAY_OF_MONTH);
            if (cday == 1) {
                cweeks -= 1;
            }
            if (cyear == year) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                if (cmonth == month) {
                    // Only the day-of-month difference is used. A message on the 3rd seen on the
                    // 4th gives 1, so "yesterday". A message on the 1st seen on the 4th gives 3,
                    // which shows a weekday only when both days fall in the same adjusted week;
                    // otherwise the result stays empty.
                    switch (cdate - date) {
                        case 0:
                            dateformat = period + simpleDateFormat.format(formatsl.parse(unduledata));
                            break;
                        case 1://Yesterday
                            dateformat = "昨天" + " " + period + simpleDateFormat.format(formatsl.parse(unduledata));
                            break;
                        default:
                            if (cweeks == weeks) {
                                // day is the message's own DAY_OF_WEEK, so the weekday shown is
                                // the day it was sent.
                                dateformat = ChatMainController.getDay(day) + " " + period + simpleDateFormat.format(formatsl.parse(unduledata));
                            }
                            break;
                    }
                } else {
                    // Other months of the same year show MM-dd, then the marker, then HH:mm, each
                    // separated by a space, while the same-month cases put the marker right
                    // against the time.
                    String Thour = simpleDateFormat.format(formatsl.parse(unduledata));
                    SimpleDateFormat TmonthSimpleDateFormat = new SimpleDateFormat("MM-dd");
                    String Month = TmonthSimpleDateFormat.format(formatsl.parse(unduledata));
                    dateformat = Month + " " + period + " " + Thour;
                }
            } else {
                // Other years get the raw input string back, still in yyyy-MM-dd HH:mm form.
                dateformat = unduledata;
            }

        } catch (ParseException mParse) {
            mParse.printStackTrace();
            dateformat = "";
        }
        return dateformat;

    }

    /**
     * download a chat image file
     */
    public static synchronized void downImage(Context mContext, ChatIntercationItemEntity data, String mChatId) {

        library_file mLibrary_file = new library_file();
        // For picture items the message field carries the file id, so it is copied into file_id
        // before the static download call.
        mLibrary_file.file_id = data.getMessage();
        MessageSyncBusiness.DownloadfilesApi(mContext, mLibrary_file, data.getExtension(), mChatId, false, "chat", -1);

    }

    /**
     * download a voice file
     */
    public static void downVoice(Context mContext, String fileId, String mChatId) {

        // Only the id is set on the library_file. This path downloads through a
        // DatabaseSyncBusiness instance instead of the static MessageSyncBusiness call that
        // downImage uses.
        library_file mLibrary_file = new library_file();
        mLibrary_file.file_id = fileId;
        DatabaseSyncBusiness homeSyncBusiness = new DatabaseSyncBusiness(mContext);
        homeSyncBusiness.DownloadfilesApi(mLibrary_file, "START", mChatId);

    }


    /**
     * handle to convert bitmap to file
     *
     * @param bm Bitmap add to file
     * @return
     */
    public static File bitmapToFile(Bitmap bm) {
        // Every call writes to the same bitmap.png at the root of external storage, so each call
        // replaces the previous content. The File is returned even if writing failed; a null
        // bitmap throws inside the try and is only logged.
        File myCaptureFile = new File(Environment.getExternalStorageDirectory(), "bitmap.png");
        try {
            if (!myCaptureFile.exists()) {
                myCaptureFile.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (Exception mEx) {
            mEx.printStackTrace();
        }
        return myCaptureFile;
    }


    public static String UpFile(Context mContext, File data, long audioLength, String mChatId, String className) {
        // Returns the new id used as the file id, or "" when the file doesn't exist. If the name
        // has no dot, the id is still returned but nothing is copied or uploaded.
        String uuod = "";
        if (data.exists()) {
            long length = data.length();

            uuod = UtilityClass.uuID();
            String name = data.getName();
            // The extension comes from the last "."; it is empty when the name has no dot, so such
            // files are skipped.
            String type = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : "";
            if (!type.equals("")) {
                library_file mLibrary_file = new library_file();
                mLibrary_file.file_id = uuod;
                mLibrary_file.file_name = name;
                mLibrary_file.extension = type;
                mLibrary_file.file_type = ChatInteractionController.getType(type);
                mLibrary_file.file_size = String.valueOf(length);
                // The recording length goes into finish_date only for voice uploads of .aac files
                // with a positive length.
                if (mChatId.equals("voice") && type.equals(".aac") && audioLength > 0) {
                    mLibrary_file.finish_date = String.valueOf(audioLength);
                }
                boolean issuccee = false;
                // mChatId selects the copy. "video" and "voice" keep their extension via copyFile,
                // "group" goes to the PHOTO folder via copyImage, and anything else goes through
                // copyWriteFile, which also records progress. The upload starts only when the copy
                // reports success.
                if ((mChatId.equals("video"))) {
                    issuccee = copyFile(mContext, uuod, data);
                } else if ((mChatId.equals("voice"))) {
                    issuccee = copyFile(mContext, uuod, data);
                } else if (!mChatId.equals("group")) {
                    issuccee = copyWriteFile(mContext, uuod, data);
                } else {
                    issuccee = copyImage(mContext, uuod, data);
                }

                if (issuccee) {
                    MessageSyncBusiness.UpLoadfilesApi(mContext, mLibrary_file, "START", mChatId, className);
                }
            }
        }
        return uuod;
    }

    /**
     * copy an image into the cache PHOTO folder
     */
    public static boolean copyImage(Context mContext, String library_id, File result) {
        boolean issuccee = false;
        // getCacheDir already exists, so mkdir for the single PHOTO level is enough.
        String creatpah = mContext.getCacheDir().getAbsolutePath() + "/PHOTO/";
        File mcreat = new File(creatpah);
        if (!mcreat.exists())
            mcreat.mkdir();
        String path = mContext.getCacheDir().getAbsolutePath() + "/PHOTO/" + library_id;
        if (result.exists()) {
            String enstion = result.getName().substring(result.getName().lastIndexOf("."));
            // The copy is always saved as <id>.png, whatever format the source has.
            File mSaveFile = new File(path + ".png");
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                fis = new FileInputStream(result);
                // The second argument opens the file in append mode, so bytes are added after any
                // existing content under this id.
                fos = new FileOutputStream(mSaveFile, true);
                // The buffer is 1024*10240 bytes, 10 MiB, allocated on each call. read returns -1
                // at end of stream, which the > 0 test stops on.
                byte[] buf = new byte[1024 * 10240];
                int len = 0;
                while ((len = fis.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                // Set only after the whole stream was copied. Any exception is logged and leaves
                // false. Each stream is closed in its own try, so a failing close can't skip the
                // other.
                issuccee = true;
            } catch (Exception mExp) {
                mExp.printStackTrace();
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fis != null)
                        fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return issuccee;
    }

    /**
     * copy a file into the cache Library folder as .png and mark its progress as complete
     */
    public static boolean copyWriteFile(Context mContext, String library_id, File result) {
        boolean issuccee = false;
        String Media_File = mContext.getCacheDir().getAbsolutePath() + "/Library/";

        String path = Media_File + library_id + "/";
        File mSaveDir = new File(path);
        if (!mSaveDir.exists()) {

            mSaveDir.mkdirs();
        }

        // These preference writes record progress "100" with the file length as both sizes, and
        // upload progress "0"/"0". They come before the existence check, so they happen whether or
        // not the copy below succeeds.
        SharedPreferences sharedPreferences = LibraryController.getSharedPreferences(mContext, library_id, library_id);
        LibraryController.saveProgress(sharedPreferences, "100", library_id, String.valueOf(result.length()), String.valueOf(result.length()));
        LibraryController.saveUploadProgress(sharedPreferences, library_id, "0", "0");

        if (result.exists()) {
            // The name must contain a dot for this substring; UpFile only calls here when it does.
            String file_type = result.getName().substring(result.getName().indexOf("."));
            String local_file = mSaveDir.getAbsolutePath() + "/" + library_id;
            // Saved as cacheDir/Library/<id>/<id>.png regardless of the source extension, using a
            // 1 MiB buffer and append mode.
            File mSaveFile = new File(local_file + ".png");
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                fis = new FileInputStream(result);
                fos = new FileOutputStream(mSaveFile, true);
                byte[] buf = new byte[1024 * 1024];
                int len = 0;
                while ((len = fis.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                issuccee = true;
            } catch (Exception mExp) {
                mExp.printStackTrace();
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fis != null)
                        fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return issuccee;
    }

    /**
     * copy a file into the cache Library folder keeping its extension
     */
    public static boolean copyFile(Context mContext, String library_id, File result) {
        boolean issuccee = false;
        String Media_File = mContext.getCacheDir().getAbsolutePath() + "/Library/";

        String path = Media_File + library_id + "/";
        File mSaveDir = new File(path);
        if (!mSaveDir.exists()) {

            mSaveDir.mkdirs();
        }

        if (result.exists()) {
            // The suffix starts at the first dot, so "a.b.mp4" keeps ".b.mp4" and is saved as
            // <id>.b.mp4 under cacheDir/Library/<id>/.
            String file_type = result.getName().substring(result.getName().indexOf("."));
            String local_file = mSaveDir.getAbsolutePath() + "/" + library_id;
            File mSaveFile = new File(local_file + file_type);
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                fis = new FileInputStream(result);
                fos = new FileOutputStream(mSaveFile, true);
                // Same 10 MiB per-call buffer and append mode as copyImage; success means the
                // whole stream was copied.
                byte[] buf = new byte[1024 * 10240];
                int len = 0;
                while ((len = fis.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                issuccee = true;
            } catch (Exception mExp) {
                mExp.printStackTrace();
            } finally {
                try {
                    if (fos != null)
                        fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (fis != null)
                        fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return issuccee;
    }

    /**
     * get the file type for an extension such as .txt .doc .png .jpg
     *
     * @param enstion file name extension
     * @return file type
     */
    public static String getType(String enstion) {
        // Unknown extensions fall back to text/plain. The match is case-sensitive, so ".JPG" is
        // not ".jpg". ".wav", ".mp3" and ".amr" all map to audio/mp3, and the extension must
        // include its leading dot.
        String type = "text/plain";
        switch (enstion) {
            case ".doc":// word doc
            {
                type = "application/msword";
            }
            break;
            case ".jpg": {
                type = "image/jpg";
            }//jpg
            break;
            case ".java": {
                type = "java/*";
            }//java
            break;
            case ".txt": {
                type = "text/plain";
            }//txt
            break;
            case ".mp4": {
                type = "video/mp4";
            }//mp4
            break;
            case ".mov": {
                type = "video/quicktime";
            }//mov
            break;
            case ".aac": {
                type = "audio/aac";
            }
            break;
            case ".wav":
            case ".mp3":
            case ".amr": {
                type = "audio/mp3";
            }
            break;
            case ".rtf": {
                type = "text/rtf";
            }
            break;
            case ".png": {
                type = "image/png";
            }
            break;
            case ".zip": {
                type = "application/zip";
            }
            break;
            case ".docx": {
                type = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            }//docx
            break;
            case ".xlsx": {
                type = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            }//xlsx
            break;
            case ".html": {
                type = "text/html";
            }
            break;
            default:
                break;


        }

        return type;
    }

    //to check if user requested special permission in manifest
    public boolean hasPermission(String requestPermission, Context mContext) {
        // Looks only at the permissions the app declares in its manifest through
        // requestedPermissions, not at whether the user granted them at runtime. Returns false
        // when none are declared or the package lookup throws.
        boolean hasPermission = false;
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), PackageManager.GET_PERMISSIONS);

            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (p.equals(requestPermission)) {
                        hasPermission = true;
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return hasPermission;
    }

    public static String getImageUrl(Context mContext, String id, String enstion) {
        // Prefers cacheDir/Library/<id>/hd_<id><ext>, e.g. id "ab" with ".jpg" gives
        // .../Library/ab/hd_ab.jpg. It falls back to the plain <id><ext> name without checking
        // that it exists, so the returned path may not exist. enstion must include its dot.
        String url = mContext.getCacheDir().getAbsolutePath() + "/Library/" + id + "/hd_" + id + enstion;
        File imgFile = new File(url);
        if (!imgFile.exists()) {
            url = mContext.getCacheDir().getAbsolutePath() + "/Library/" + id + "/" + id + enstion;
        }
        return url;
    }

    public static ChatIntercationItemEntity getMessageImage(Context mContext, ChatIntercationItemEntity mData) {
        // Only items whose type is "picture" get a bitmap. The item is changed in place and
        // returned, so the result is the same object the caller passed. The SoftReference lets the
        // bitmap be reclaimed under memory pressure.
        if (mData.getType() != null && mData.getType().equals("picture")) {
            ImgLoaderManager loaderManager = new ImgLoaderManager();
            String url = ChatInteractionController.getImageUrl(mContext, mData.getMessage(), mData.getExtension());
            SoftReference<Bitmap> distlistBitmap = loaderManager.getLocationImage(url, "message");
            mData.setSoftReference(distlistBitmap);
        }
        return mData;

    }

}
