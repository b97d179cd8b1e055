/*
 * Lets a user record one store's traffic statistics for a chosen date and time: entering and
 * passing counts, a derived conversion rate, weather, a note and up to 16 photos. On start it
 * reads the store from the launching intent, stamps the current time and asks
 * KeyDataEntrySyncBusiness for an existing record, whose reply arrives through CallBackApiAnyObj
 * and fills the form. Photos are picked through ImageGridActivity, previewed or removed through
 * IMGPreviewDelActivity, and uploaded one by one through the bound UploadFileService, whose
 * replies reach the delegate set in onServiceConnected. Saving posts the record at once, or, while
 * photos are still unuploaded, only after the last upload reply arrives.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TrafficStatisticsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.WeatherObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class TrafficStatisticsMainActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, ImagePickerAdapter.OnRecyclerViewItemClickListener, ServiceConnection {
    /**
     * Binding handle from ButterKnife, released in onDestroy so the bound views are not held after
     * the activity is gone.
     */
    private Unbinder butterKnife;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.statisticalDate)
    TextView statisticalDate;
    @BindView(R.id.weather)
    TextView weather;
    @BindView(R.id.intoStore)
    EditText intoStore;
    @BindView(R.id.outStore)
    EditText outStore;
    @BindView(R.id.conversionRate)
    TextView conversionRate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Hint image shown while the photo grid is empty; it is hidden as soon as the grid is tapped
     * or filled.
     */
    @BindView(R.id.annotation)
    ImageView annotationImg;//图片提示标注
    @BindView(R.id.note)
    EditText note;
    @BindView(R.id.determine)
    Button determine;
    @BindView(R.id.intoStoreCal)
    ImageView intoStoreCal;
    @BindView(R.id.outStoreCal)
    ImageView outStoreCal;

    /**
     * Store id taken from the launching intent; it is copied back into statisticsObj after every
     * server load, because the loaded object replaces the local one.
     */
    private String storeId;
    private ImagePickerAdapter adapter;
    /**
     * Backing list shared with ImagePickerAdapter and passed to the preview screen; items with an
     * empty image id are local files that still need uploading.
     */
    private ArrayList<ImageItem> imgArray;//图片的数据list
    /**
     * Server ids of the photos that are uploaded, rebuilt from imgArray by getImgUpList before
     * each save and then grown by the upload callback until it matches imgArray in size.
     */
    private ArrayList<String> imageUpList = new ArrayList<>();//已上传图片id的集合

    /**
     * Never reassigned in this class, so the adapter and the preview screen are always opened in
     * editable, deletable mode.
     */
    private boolean isEdit = true;

    /**
     * The record being edited and finally posted; CallBackApiAnyObj replaces it wholesale when a
     * record for the chosen date is loaded, so field setters must run on the current instance.
     */
    private TrafficStatisticsObj statisticsObj = new TrafficStatisticsObj();
    /**
     * Number of photos that were already uploaded when save was pressed; the callback subtracts it
     * from imageUpList's size to get the count for this run.
     */
    private int uploadedPic;
    /**
     * Number of photos this save run must upload, used as the denominator of the progress text.
     */
    private int picAll;

    private Intent serviceIntent;
    /**
     * Null until onServiceConnected runs; savaData hands it to UploadPictureController for every
     * pending photo.
     */
    private UploadFileService.MsgBinder myBinder;
    private String[] REQUEST_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request codes for the permission screen; they differ from 1, 1001 and 1003 because every
     * result is routed by request code in onActivityResult.
     */
    private final int PHOTO_WITH_GALLERY_P = 5;
    private final int PHOTO_WITH_CAMERA_P = 200;
    private PermissionsChecker mPermissionsChecker;

    /**
     * Order matters here: getData fills the date and starts the first load, InitGridView creates
     * imgArray and the adapter that later loads and picks reuse, and the upload service is bound
     * last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_statistics_main);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);

        getData();
        InitGridView(new ArrayList<ImageItem>());
        setView();
        setListener();
        mPermissionsChecker = new PermissionsChecker(this);
        bindingService();//绑定上传图片服务
    }

    //绑定服务
    private void bindingService() {
        serviceIntent = new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Sets up a four-column photo grid with 3dp spacing and shifts the hint image right by (screen
     * width + 36) / 4 pixels, roughly one column; on a 1080-pixel screen that is 279 pixels.
     */
    private void setView() {
        //图片文件的展示
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));//GridView的效果
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, (int) Utils.dp2px(this, 3), false));
        //设置图片提示标注的位置
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) annotationImg.getLayoutParams();
        int width = (ViewBusiness.getWidth(this) + 36) / 4;
        layoutParams.setMargins(width, 0, 0, 0);
        annotationImg.setLayoutParams(layoutParams);
        annotationImg.setVisibility(View.VISIBLE);
    }

    /**
     * Wires every control; the two count fields each get a calculator button and a text watcher
     * that keeps the conversion rate current.
     */
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //返回
                onBackPressed();
            }
        });

        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                savaData();
            }
        });

        // Picking a new date and time reloads the record for that moment, so any unsaved edits on
        // the form are replaced by the server's values when the reply arrives.
        statisticalDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //统计日期
                CloseUniversalKey.Close(TrafficStatisticsMainActivity.this);//软键盘关闭
                TimePickerView pickerView = new TimePickerView(TrafficStatisticsMainActivity.this, TimePickerView.Type.ALL, true);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd HH:mm");
                        statisticalDate.setText(time);
                        getStoreVisitInfo(time);//根据统计日期请求流量、流出量等统计信息
                    }
                });
            }
        });

        weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //天气选择
                CloseUniversalKey.Close(TrafficStatisticsMainActivity.this);//软键盘关闭
                Intent intent = new Intent(TrafficStatisticsMainActivity.this, SelectWeatherActivity.class);
                // Passes the current weather so the selection screen can show it; the chosen
                // weather returns in onActivityResult under request code 1.
                intent.putExtra("WeatherObj", weatherObj);
                startActivityForResult(intent, 1);
            }
        });

        // Opens a calculator seeded with the current entering count and writes back its result
        // only after validation.
        intoStoreCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //进店人数计算器
                String intoStoreStr = intoStore.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(TrafficStatisticsMainActivity.this, R.style.loading_dialog, intoStoreStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        // An "error" result or a zero value writes "0"; otherwise the value is
                        // rounded half up to a whole number, so 12.5 becomes "13" and 12.4 becomes
                        // "12".
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0) {
                            intoStore.setText("0");
                        } else {
                            String dealNumStr = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            // More than nine characters is rejected before the sign check, so
                            // "-1234567890" gets the too-large message rather than the negative
                            // one.
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                            } else {
                                intoStore.setText(dealNumStr);
                            }
                        }
                    }
                });
            }
        });

        // Recomputes the conversion rate as entering count divided by passing count whenever the
        // entering field changes, and clears it whenever either field is empty or zero.
        intoStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (String.valueOf(charSequence) != null && !String.valueOf(charSequence).equals("")) {
                    String intoStoreStr = intoStore.getText().toString().trim();
                    String outStoreStr = outStore.getText().toString().trim();
                    if (!intoStoreStr.equals("") && Float.valueOf(intoStoreStr) != 0 &&
                            !outStoreStr.equals("") && Float.valueOf(outStoreStr) != 0) {
                        DecimalFormat df = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
                        // The quotient is first rounded to four decimals and then to two; for 30
                        // entering and 120 passing, 0.25 becomes "0.2500", then "0.25", shown as
                        // 25% and stored as "0.25".
                        float percent = Float.valueOf(df.format(Float.valueOf(intoStoreStr) / Float.valueOf(outStoreStr)));//保留四位小数
                        DecimalFormat df2 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        Integer result = (int) (Float.valueOf(df2.format(percent)) * 100);
                        conversionRate.setText(result + "%");//流量转化率
                        // Stores the two-decimal fraction, not the percentage, which is the form
                        // setStatisticsObjInfo later multiplies by 100 for display.
                        statisticsObj.setConversion_rate(df2.format(percent));
                    } else {
                        conversionRate.setText("");
                        statisticsObj.setConversion_rate("");
                    }
                } else {
                    conversionRate.setText("");
                    statisticsObj.setConversion_rate("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Same calculation as the entering-field watcher, except that this branch also treats a
        // zero passing count as clearing the rate right away.
        outStore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (String.valueOf(charSequence) != null && !String.valueOf(charSequence).equals("") && Float.valueOf(String.valueOf(charSequence)) != 0) {
                    String intoStoreStr = intoStore.getText().toString().trim();
                    String outStoreStr = outStore.getText().toString().trim();
                    if (!intoStoreStr.equals("") && Float.valueOf(intoStoreStr) != 0 &&
                            !outStoreStr.equals("") && Float.valueOf(outStoreStr) != 0) {
                        DecimalFormat df = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));
                        float percent = Float.valueOf(df.format(Float.valueOf(intoStoreStr) / Float.valueOf(outStoreStr)));//保留四位小数
                        DecimalFormat df2 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        Integer result = (int) (Float.valueOf(df2.format(percent)) * 100);
                        conversionRate.setText(result + "%");
                        statisticsObj.setConversion_rate(df2.format(percent));
                    } else {
                        conversionRate.setText("");
                        statisticsObj.setConversion_rate("");
                    }
                } else {
                    conversionRate.setText("");
                    statisticsObj.setConversion_rate("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Mirror of the entering-count calculator for the passing field, with the same rounding,
        // nine-character limit and negative check.
        outStoreCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //出店人数计算器
                String outStoreStr = outStore.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(TrafficStatisticsMainActivity.this, R.style.loading_dialog, outStoreStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0) {
                            outStore.setText("0");
                        } else {
                            String dealNumStr = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                            } else {
                                outStore.setText(dealNumStr);
                            }
                        }
                    }
                });
            }
        });
    }

    //保存流量统计
    private void savaData() {
        CloseUniversalKey.Close(TrafficStatisticsMainActivity.this);//软键盘关闭
        String statisticalDateStr = statisticalDate.getText().toString().trim();
        String intoStoreStr = intoStore.getText().toString().trim();
        String outStoreStr = outStore.getText().toString().trim();
        String noteStr = note.getText().toString().trim();
        if (TextUtils.isEmpty(statisticalDateStr)) {
            remindDialag("请选择统计日期");
        } else if (TextUtils.isEmpty(intoStoreStr)) {
            remindDialag("请填写进店人数");
        } else {
            // The loading dialog opened here is closed by CallBackApiAnyObj, by the upload failure
            // paths, or by saveStoreVisit when offline.
            RoundProcessDialog.showLoading(this);
            statisticsObj.setVisit_date(statisticalDateStr);
            statisticsObj.setVisits(intoStoreStr);
            statisticsObj.setPassengers(outStoreStr);
            statisticsObj.setComments(noteStr);

            int counts = imgArray.size();
            // Recomputes which photos already carry a server id, so a retry after a partial
            // failure only uploads the ones still missing.
            imageUpList = getImgUpList();
            uploadedPic = imageUpList.size();//已上传几张图片
            // With five photos of which two are uploaded, picAll is 3 and the progress starts at
            // "第0/3张".
            if (counts != imageUpList.size()) {
                //加载状态
                picAll = counts - uploadedPic;
                RoundProcessDialog.showll_progress(picAll);
                RoundProcessDialog.setTv_progress(0, "第" + "0" + "/" + String.valueOf(picAll) + "张");
            }
            // Each pending photo is handed to the upload service with its position; the record is
            // posted later from the upload callback once imageUpList has as many ids as imgArray
            // has items.
            if (counts > 0 && imageUpList.size() != imgArray.size()) {
                //进行图片上传
                for (int i = 0; i < counts; i++) {
                    ImageItem imgObj = imgArray.get(i);
                    // An empty image id marks a local photo that has not reached the server yet.
                    if (ProjectUtil.Filter(imgObj.getImageId()).equals("")) {//图片未上传
                        try {
                            new UploadPictureController(this).UpFile(myBinder, imgObj.getImagePath(), 0L, "image", "addImg", i);
                        } catch (Exception e) {
                            e.printStackTrace();
                            RoundProcessDialog.dismissLoading();
                            remindDialag("图片上传失败，请重试");
                            // Stops the loop on the first photo that cannot be queued; photos
                            // queued before it may still report back through the upload callback.
                            return;
                        }
                    }
                }
            } else {
                //无图片上传或者图片已上传(编辑数据的时)
                String photoStr = "[";
                for (int i = 0; i < imageUpList.size(); i++) {
                    if (i == imageUpList.size() - 1) {
                        photoStr = photoStr + "\"" + imageUpList.get(i) + "\"";
                    }else {
                        photoStr = photoStr + "\"" + imageUpList.get(i) + "\",";
                    }
                }
                photoStr = photoStr + "]";
                statisticsObj.setPhotos(photoStr);
                saveStoreVisit();
            }
        }
    }

    /**
     * Clears and refills the shared imageUpList in place with the ids of uploaded photos, in grid
     * order, and returns that same list.
     */
    private ArrayList<String> getImgUpList() {
        imageUpList.clear();
        for (ImageItem item : imgArray) {
            if (!ProjectUtil.Filter(item.getImageId()).equals("")) {
                imageUpList.add(item.getImageId());
            }
        }
        return imageUpList;
    }

    /**
     * Reads the store id and name passed by the caller, defaults the statistics time to now in
     * "yyyy-MM-dd HH:mm" form and requests any record already stored for that time.
     */
    private void getData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        String storeNameStr = intent.getStringExtra("store_name");
        storeName.setText(storeNameStr);
        statisticsObj.setStore_id(storeId);
        String time = GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd HH:mm");
        statisticalDate.setText(time);
        getStoreVisitInfo(time);//根据统计日期请求流量、流出量等统计信息
    }

    /**
     * Posts statisticsObj through KeyDataEntrySyncBusiness; the outcome returns as the
     * "saveStoreVisit" type in CallBackApiAnyObj.
     */
    private void saveStoreVisit() {
        String curNetType = NetworkTypeUtils.getCurrentNetType(this);
        // A returned "null" string is treated as no connection; the open loading dialog is then
        // closed so the user can retry.
        if (!curNetType.equals("null")) {
            new KeyDataEntrySyncBusiness(this).saveStoreVisit(statisticsObj);
        } else {
            RoundProcessDialog.dismissLoading();
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the stored statistics for this store at the given time; the reply arrives as the
     * "getStoreVisitInfo" type in CallBackApiAnyObj, which also closes the loading dialog opened
     * here.
     */
    private void getStoreVisitInfo(String time) {
        String curNetType = NetworkTypeUtils.getCurrentNetType(this);
        // When offline, only a toast is shown and the form keeps its current values.
        if (!curNetType.equals("null")) {
            RoundProcessDialog.showLoading(this);
            new KeyDataEntrySyncBusiness(this).getStoreVisitInfo(time,storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Grid tap handler: position -1 opens the camera-or-gallery choice, any other position opens
     * the preview screen at that photo with deletion allowed.
     */
    @Override
    public void onItemClick(View view, int position) {
        CloseUniversalKey.Close(TrafficStatisticsMainActivity.this);//软键盘关闭
        annotationImg.setVisibility(View.GONE);
        switch (position) {
            case -1://选择照片
                //图片选择对话框
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();

                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        //拍照选择
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            takePhoto();
                        }
                    }
                });
                photo_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        //打开相册选择图片
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });
                break;
            default:
                //列表点击预览
                Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", imgArray);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", isEdit);
                // The preview screen returns the possibly shortened list under request code 1003,
                // which replaces imgArray.
                startActivityForResult(intentPreview, 1003);
                break;
        }
    }

    //调用相机
    public void takePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);
    }

    //打开相册
    private void getPhotoByGallery() {
        // Caps the selection so the grid never exceeds 16 photos, e.g. with 10 photos present at
        // most 6 more can be chosen.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());//允许选择的最大张数
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 1001);
    }

    //获取相关权限
    private void startPermissionsActivity(int code, String type, String... permissions) {
        PermissionsActivity.startActivityForResult(this, code, type, permissions);
    }

    /**
     * Replaces the grid contents with picArray; imgArray is cleared and refilled rather than
     * reassigned, because the adapter holds this same list.
     */
    private void InitGridView(ArrayList<ImageItem> picArray) {
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        }
        imgArray.clear();
        imgArray.addAll(picArray);//初始化数据
        if (imgArray.size() > 0) {
            annotationImg.setVisibility(View.GONE);
        } else {
            annotationImg.setVisibility(View.VISIBLE);
        }
        // The adapter is created once with a limit of 16; later calls only hand it the refreshed
        // list.
        if (adapter == null) {
            adapter = new ImagePickerAdapter(this, imgArray, isEdit, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setImages(imgArray);
        }
    }

    /**
     * Installs the upload reply handler on the service; each successful "addImg" reply renames the
     * cached file to its server name, records the id and, after the last photo of the run, posts
     * the record.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        myBinder = (UploadFileService.MsgBinder) service;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, final String messageResult, Object beforeObj, Object afterObj, final String type, int index) {
                if (result) {
                    library_file fileObj = (library_file) beforeObj;
                    ImageDataObj dataObj = (ImageDataObj) afterObj;
                    // The upload keeps a cached copy under the cache's Library folder named by the
                    // local file id; renaming it to the server file name is the step that counts a
                    // photo as uploaded.
                    String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);
                    switch (type) {
                        case "addImg":
                            boolean counted = false;
                            try {
                                if (file.exists()) {
                                    String renamedPath = getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                    File renamedFile = new File(renamedPath);
                                    boolean isRename = LibraryController.renameFileName(TrafficStatisticsMainActivity.this, file, renamedFile, dataObj.getS3filename());
                                    if (isRename && renamedFile.exists()) {//上传成功后重命名
                                        String file_id = dataObj.getS3filename();
                                        // Progress is derived from the list size; with two photos
                                        // uploaded earlier and three pending, the third reply in
                                        // this run makes the size 5, the text "第3/3张" and triggers
                                        // the save.
                                        imageUpList.add(file_id);
                                        counted = true;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                RoundProcessDialog.setTv_progress(imageUpList.size() - uploadedPic, "第" + String.valueOf(imageUpList.size() - uploadedPic) + "/" + String.valueOf(picAll) + "张");
                                            }
                                        });
                                        // Equality with imgArray's size means every photo now has
                                        // a server id, so the photo array can be written into
                                        // statisticsObj and the record posted.
                                        if (imageUpList.size() == imgArray.size()) {//本次所有的图片全部上传完毕
                                            int counts = imageUpList.size();
                                            String photoStr = "";
                                            for (int i = 0; i < imageUpList.size(); i++) {
                                                if (i == counts - 1) {
                                                    photoStr = photoStr + "\"" + imageUpList.get(i) + "\"";
                                                }else {
                                                    photoStr = photoStr + "\"" + imageUpList.get(i) + "\",";
                                                }
                                            }
                                            statisticsObj.setPhotos("[" + photoStr + "]");
                                            saveStoreVisit();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                counted = false;
                            }
                            // A missing cached file, a failed rename or an exception all end here,
                            // closing the loading dialog and asking the user to retry.
                            if (!counted) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RoundProcessDialog.dismissLoading();
                                        remindDialag("图片上传失败，请重试");
                                    }
                                });
                            }
                            break;
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoundProcessDialog.dismissLoading();
                            remindDialag(messageResult);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    /**
     * Reply handler for both server requests; replies that arrive after the activity is destroyed
     * are ignored so no dialog is shown on a dead window.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, final String type) {
        if (!TrafficStatisticsMainActivity.this.isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "saveStoreVisit":
                        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", "保存成功", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                                // RESULT_OK tells the calling screen that a record was saved
                                // before this screen closes.
                                setResult(RESULT_OK);
                                TrafficStatisticsMainActivity.this.onBackPressed();
                            }
                        });
                        break;
                    case "getStoreVisitInfo":
                        // The loaded record replaces statisticsObj, but the store id and the time
                        // shown on screen are written back over it so a later save targets the
                        // same store and time.
                        TrafficStatisticsObj trafficStatisticsObj = (TrafficStatisticsObj) obj;
                        statisticsObj = trafficStatisticsObj;
                        statisticsObj.setStore_id(storeId);
                        statisticsObj.setVisit_date(statisticalDate.getText().toString().trim());
                        setStatisticsObjInfo();//为视图设置内容
                        break;
                }
            } else {
                remindDialag(messageResult);
            }
        }
    }

    /**
     * Fills every view from statisticsObj, mapping the weather code to its Chinese label; an
     * unknown code shows an empty label.
     */
    @SuppressLint("SetTextI18n")
    private void setStatisticsObjInfo() {//为视图设置内容
        if (statisticsObj != null) {
            statisticalDate.setText(statisticsObj.getVisit_date());
            String weatherStr = "";
            switch (statisticsObj.getWeather()) {
                case "SUNNY":
                    weatherStr = "晴";
                    break;
                case "PARTLY_CLOUDY":
                    weatherStr = "多云";
                    break;
                case "CLOUDY":
                    weatherStr = "阴";
                    break;
                case "RAIN":
                    weatherStr = "雨";
                    break;
                case "SNOW":
                    weatherStr = "雪";
                    break;
            }
            weather.setText(weatherStr);
            // Keeps weatherObj in step with the loaded weather so the selection screen opens with
            // it preselected.
            weatherObj.setType(statisticsObj.getWeather());
            // Setting both counts fires the text watchers, which recompute statisticsObj's
            // conversion rate from the fields; the display below is then derived from that
            // recomputed value.
            intoStore.setText(statisticsObj.getVisits());
            outStore.setText(statisticsObj.getPassengers());
            if (statisticsObj.getConversion_rate().equals("")) {
                conversionRate.setText("");
            } else {
                // The stored rate is a fraction, so "0.25" is shown as 25%.
                conversionRate.setText(String.valueOf((int) (Float.valueOf(statisticsObj.getConversion_rate()) * 100)) + "%");
            }
            note.setText(statisticsObj.getComments());
            // Loaded photos replace the grid; they carry server ids, so a save without new photos
            // skips the upload step.
            InitGridView(statisticsObj.getPhotoArray());
        }
    }

    /**
     * Current weather selection, passed to and returned from SelectWeatherActivity; its type is
     * the code stored in statisticsObj and its name is the label shown.
     */
    private WeatherObj weatherObj = new WeatherObj();
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Routes results by result code first and request code second; several blocks can be
        // checked for one result, but each applies only to its own request code.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    // New picks are appended after the photos already present, so existing server
                    // ids are kept.
                    for (int i = 0; i < images.size(); i++) {
                        ImageItem imageItem = images.get(i);
                        imgArray.add(imageItem);
                        adapter.setImages(imgArray);
                    }
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview screen returns the full remaining list, so it replaces imgArray
                    // instead of being merged.
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://天气
                    weatherObj = (WeatherObj) data.getSerializableExtra("WeatherObj");
                    // An empty type means the weather was cleared, which empties both the label
                    // and the stored code.
                    if (weatherObj.getType().equals("")) {
                        weather.setText("");
                        statisticsObj.setWeather("");
                    } else {
                        weather.setText(weatherObj.getName());
                        statisticsObj.setWeather(weatherObj.getType());
                    }
                    break;
            }
        }
        //询问授权回调
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
                case PHOTO_WITH_CAMERA_P:
                    takePhoto();
                    break;
            }
        }
    }

    /**
     * Shows a one-button notice with the given message; the button only closes it.
     */
    private void remindDialag(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        butterKnife.unbind();
        if (serviceIntent != null) {
            stopService(serviceIntent);
            unbindService(this);//解绑服务
            myBinder.getService().onDestroy();
        }
    }
}
