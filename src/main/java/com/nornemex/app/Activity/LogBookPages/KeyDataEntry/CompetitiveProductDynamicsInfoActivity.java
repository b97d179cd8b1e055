/*
 * Shows one competitor product record for editing and hands the edited copy back to the screen
 * that opened it. The record arrives as a Serializable intent extra, gets copied into the bound
 * views, and goes back under the same extra key with RESULT_OK when the confirm button passes its
 * checks. Start and end times come from time pickers that compare them against each other. Two
 * calculator dialogs fill the whole-number quantity and amount fields. Photos are edited in a
 * private list shown in a four-column grid, fed by camera, gallery and preview screens through
 * activity results.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CompetingDetailInfoObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class CompetitiveProductDynamicsInfoActivity extends MainBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.determine)
    Button determine;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.salesNumber)
    EditText salesNumber;
    @BindView(R.id.salesAmount)
    EditText salesAmount;
    @BindView(R.id.salesActivity)
    EditText salesActivity;
    @BindView(R.id.startDate)
    TextView startDate;
    @BindView(R.id.endDate)
    TextView endDate;
    @BindView(R.id.qCalculator)
    ImageView qCalculator;
    @BindView(R.id.aCalculator)
    ImageView aCalculator;
    @BindView(R.id.note)
    EditText note;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The record being edited, taken from the incoming intent or newly created; saveData writes
     * the fields back into it before returning it.
     */
    private CompetingDetailInfoObj infoObj;
    /**
     * Working copy of the photos that the grid adapter shows; infoObj's own list is replaced with
     * it only on save, so leaving without confirming discards photo changes.
     */
    private ArrayList<ImageItem> imgArray;
    private boolean isEdit = true;
    private ImagePickerAdapter adapter;

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Permissions checked before both the camera and the gallery path; all three are requested
     * together whichever path is chosen.
     */
    private String[] REQUEST_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request codes for the permission screen; onActivityResult uses them to resume the action the
     * user picked once permissions are granted.
     */
    private final int PHOTO_WITH_GALLERY_P = 5;//相册权限
    private final int PHOTO_WITH_CAMERA_P = 200;//拍照权限
    private Unbinder butterKnife;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitive_product_dynamics_info);
        //跳转动画
        JumpAnimation.Dynamic(this);
        // Binding must come before the calls below, which all read or set the bound views.
        butterKnife = ButterKnife.bind(this);
        // getData has to run before setInfoData, which reads infoObj without a null check.
        getData();
        setInfoData();
        setView();
        setListener();

        mPermissionsChecker = new PermissionsChecker(this);
    }

    private void setInfoData() {

        name.setText(infoObj.getValue1());
        salesNumber.setText(infoObj.getQuantity());
        salesAmount.setText(infoObj.getAmount());
        salesActivity.setText(infoObj.getPromotion());
        startDate.setText((infoObj.getPromo_start_date()));
        endDate.setText((infoObj.getPromo_end_date()));
        note.setText(ProjectUtil.Filter(infoObj.getComments()));

        InitGridView(infoObj.getPhotosArray());

    }

    private void setView() {
        // Four columns with 3dp spacing; the adapter is already set by InitGridView at this point.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));   //创建布局管理
        recyclerView.addItemDecoration(
                new GridSpacingItemDecoration(4, (int) Utils.dp2px(this, 3), false));

    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                saveData();
            }
        });
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭软键盘
                CloseUniversalKey.Close(CompetitiveProductDynamicsInfoActivity.this);
                TimePickerView pickerView = new TimePickerView(CompetitiveProductDynamicsInfoActivity.this, TimePickerView.Type.ALL, false, true);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {

                        // The picked time is formatted in the same pattern the end-time check
                        // parses, so the two strings compare directly.
                        String startTime = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd HH:mm");
                        String endTime = endDate.getText().toString();
                        // With no end time yet there is nothing to compare, so any start is
                        // accepted; otherwise a negative comparison keeps the old start text and
                        // shows a notice.
                        if (!startTime.equals("") && !endTime.equals("")) {
                            long compareDays = GetTimeUtil.getCompareDays("yyyy-MM-dd HH:mm", startTime, endTime);
                            if (compareDays < 0) {
                                //提醒
                                remindDialag("开始日期应早于结束日期");
                            } else {
                                startDate.setText(startTime);
                            }

                        } else {
                            startDate.setText(startTime);
                        }


                    }
                });
            }
        });

        endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭软键盘
                CloseUniversalKey.Close(CompetitiveProductDynamicsInfoActivity.this);

                // Captured when the picker opens, so the check below compares against the start
                // shown at that moment.
                final String planStartTimeStr = startDate.getText().toString(); // 开始日期

                // An end time can only be chosen after a start time exists.
                if (TextUtils.isEmpty(planStartTimeStr)) {
                    remindDialag("请选择开始日期");
                    return;
                }
                TimePickerView pickerView = new TimePickerView(CompetitiveProductDynamicsInfoActivity.this, TimePickerView.Type.ALL, false, true);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {

                        String endTimeStr = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd HH:mm"); // 结束日期

                        long compareDays = GetTimeUtil.getCompareDays("yyyy-MM-dd HH:mm", planStartTimeStr, endTimeStr);
                        if(compareDays < 0){
                            //提醒
                            remindDialag("结束日期应晚于开始日期");
                        }else{
                            endDate.setText(endTimeStr);
                        }
                    }
                });
            }
        });

        qCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current text is passed in as the calculator's starting value.
                String dealNumStr = salesNumber.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(CompetitiveProductDynamicsInfoActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String exitedText = dialag.getResult();
                        // An "error" result or a zero result both set the field to "0".
                        if (exitedText.equals("error") || Float.valueOf(exitedText) == 0.0f) {
                            salesNumber.setText("0");
                        } else {
                            // Rounds half up to a whole number, e.g. 12.5 gives "13" and 12.4
                            // gives "12"; more than 9 characters, such as "1234567890", is refused
                            // as too large, and a negative result is refused and leaves the old
                            // text.
                            String resultText = new BigDecimal(exitedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (resultText.length() > 9) {
                                remindDialag("数字过大");
                            } else if (Float.valueOf(resultText) < 0) {
                                remindDialag("不能为负数");
                            } else {
                                salesNumber.setText(resultText);
                            }
                        }
                    }
                });
            }
        });

        aCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow as the quantity calculator, applied to the amount field.
                String dealNumStr = salesAmount.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(CompetitiveProductDynamicsInfoActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String exitedText = dialag.getResult();
                        if (exitedText.equals("error") || Float.valueOf(exitedText) == 0.0f) {
                            salesAmount.setText("0");
                        } else {
                            String resultText = new BigDecimal(exitedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (resultText.length() > 9) {
                                remindDialag("数字过大");
                            } else if (Float.valueOf(resultText) < 0) {
                                remindDialag("不能为负数");
                            } else {
                                salesAmount.setText(resultText);
                            }
                        }
                    }
                });
            }
        });

    }
    /**
     * Checks the name, then writes each field back into infoObj and returns it as the result; the
     * screen closes only on success.
     */
    private void saveData(){
        CloseUniversalKey.Close(this);
        String nameStr = name.getText().toString().trim();
        // The name comes from the record itself and is never edited here, so an empty name blocks
        // saving.
        if(nameStr.isEmpty()){
            remindDialag("请填写竞品名称");
        }else {
            // Empty quantity or amount fields are stored as "0" rather than as empty strings.
            String salesNumberStr = salesNumber.getText().toString().trim(); // 平均月销量
            String salesAmountStr = salesAmount.getText().toString().trim(); // 平均月销售额
            String salesActivityStr = salesActivity.getText().toString().trim(); // 销售活动
            String startDateStr = startDate.getText().toString().trim();
            String endDateStr = endDate.getText().toString().trim();
            String noteStr = note.getText().toString().trim();


            try {
            if(!salesNumberStr.isEmpty()){
                // Integer.valueOf turns a value like "007" into "7". A decimal is rounded half up
                // first, as the calculators do; text that does not parse, or anything past the
                // int range, shows a notice and nothing is saved.
                infoObj.setQuantity(String.valueOf(Integer.valueOf(new BigDecimal(salesNumberStr).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString())));
            }else {
                infoObj.setQuantity("0");
            }
            if(!salesAmountStr.isEmpty()){
                // If this line fails, the quantity set just above has already been written to
                // infoObj, but the notice returns before the other fields and the result are set.
                infoObj.setAmount(String.valueOf(Integer.valueOf(new BigDecimal(salesAmountStr).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString())));
            }else {
                infoObj.setAmount("0");
            }
            } catch (NumberFormatException e) {
                remindDialag("数字过大");
                return;
            }
            infoObj.setPromotion(salesActivityStr);
            infoObj.setPromo_start_date(startDateStr);
            infoObj.setPromo_end_date(endDateStr);
            infoObj.setComments(noteStr);

            // 照片
            infoObj.getPhotosArray().clear();
            infoObj.getPhotosArray().addAll(imgArray);

            Intent intent = new Intent();
            // The result uses the same extra key as the incoming record.
            intent.putExtra("CompetingDetailInfoObj",infoObj);
            // The result is set before onBackPressed finishes the activity, so the caller receives
            // RESULT_OK with the record.
            setResult(Activity.RESULT_OK,intent);
            onBackPressed();
        }

    }

    private void getData() {
        // With no extra, a blank record is edited instead.
        Serializable serials = getIntent().getSerializableExtra("CompetingDetailInfoObj");
        if(serials == null){
            infoObj = new CompetingDetailInfoObj();
        }else {
            infoObj = (CompetingDetailInfoObj)serials;
        }

    }

    /**
     * Position -1 opens a dialog to choose camera or gallery; any other position is used as an
     * index into imgArray to open the preview screen.
     */
    @Override
    public void onItemClick(final View view, final int position) {
        //关闭软键盘
        CloseUniversalKey.Close(this);
        switch (position) {
            case -1:
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(CompetitiveProductDynamicsInfoActivity.this, true);
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                final Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //关闭框
                        uploadByPhoneDialog.colseDialog();
                        // When permissions are missing, the camera is opened later from
                        // onActivityResult after the permission screen returns with
                        // PHOTO_WITH_CAMERA_P.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS); //请求权限
                        } else {
                            takePhoto();
                        }
                    }
                });
                photo_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //关闭框
                        uploadByPhoneDialog.colseDialog();
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS); //请求权限
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });
                break;
            default:
                // The preview gets the whole list and the tapped index; isShowDel lets it delete
                // photos, and its result comes back under request 1003.
                Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", imgArray);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", isEdit);
                startActivityForResult(intentPreview, 1003);

                break;
        }
    }

    public void takePhoto() {
        // TAKE asks the picker to open the camera directly; the result comes back under request
        // 1001 like a gallery pick.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        startActivityForResult(intent, 1001);
    }

    private void  getPhotoByGallery(){
        //选择图片
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent = new Intent(CompetitiveProductDynamicsInfoActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 1001);
    }

    // 跳转到权限设置界面
    private void startPermissionsActivity(int requestCode,String type, String... permissions) {
        PermissionsActivity.startActivityForResult(this, requestCode, type, permissions);
    }

    /**
     * Copies the photos into imgArray rather than sharing the record's list, and keeps reusing the
     * same imgArray object so the adapter and later result handlers all work on one list.
     */
    private void InitGridView(ArrayList<ImageItem> picArray) {
        if (imgArray == null)
            imgArray = new ArrayList<ImageItem>();
        imgArray.clear();
        imgArray.addAll(picArray);
        if (adapter == null) {
            adapter = new ImagePickerAdapter(this, imgArray, isEdit, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setImages(imgArray);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results from request 1001 are appended to the current photos.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {

                    for (int i = 0; i < images.size(); i++) {
                        ImageItem imageItem = images.get(i);
                        imgArray.add(imageItem);
                        adapter.setImages(imgArray);
                    }
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }

        // 权限已授予
        if(resultCode == PermissionsActivity.PERMISSIONS_GRANTED){
            switch (requestCode){
                case PHOTO_WITH_GALLERY_P: // 手机相册
                    getPhotoByGallery();
                    break;
                case PHOTO_WITH_CAMERA_P: // 相机拍照
                    takePhoto();
                    break;
            }
        }
    }

    private void remindDialag(String messageResult) {
        // One-button notice dialog; its OK button only dismisses it.
        final RemindDialag dialag = new RemindDialag(CompetitiveProductDynamicsInfoActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {

        // Every close path, the back arrow and a successful save alike, ends here, finishes the
        // activity and plays the exit animation.
        super.onBackPressed();
        finish();
        //跳转动画
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        butterKnife.unbind();
    }
}
