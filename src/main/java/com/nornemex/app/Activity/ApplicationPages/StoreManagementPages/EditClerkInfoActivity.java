/*
 * Edits an existing store clerk or adds a new one, depending on whether the launching Intent
 * carries a ManageStoreClerkObj. The form fills from that object in setData, every toggle and
 * picker writes back into it, and the save button sends it to the server through
 * ManageStoreBusiness. Each ManageStoreBusiness request reports back through
 * CallBackApiMessageAction, which either chains a second request or broadcasts a refresh and
 * closes the page. A new head photo follows a separate path: camera or gallery, then upload, then
 * an "UP_GROUP_HEAD" broadcast handled by Receiver. Receiver renames the cached file and updates
 * the user photo, and the Handler reloads the image when that finishes.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravetia.photoeditors.util.ProviderUtil;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GenderObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.LoginSyncBusiness;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.DiaLog.ChooseGetPhotoWayDialog;
import com.nornemex.app.Tools.DiaLog.MyHeadUpDialog;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.FileUtils;
import com.nornemex.app.Tools.Utils.ImgLoader;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.RoundImageView;
import com.nornemex.app.Tools.View.SpinerPopWindow;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 员工资料编辑页
 */
public class EditClerkInfoActivity extends MainBaseActivity implements CallBackApiMessageDelegate {
    private RelativeLayout rl_return, rl_gender, rl_job, rl_outStore;
    private TextView tv_title, tv_storeName, tv_gender, tv_code;
    private EditText et_clerkName, et_mobile, et_email;
    private Button btn_save, btn_show, btn_outStore;
    private ToggleButton tb_switch, tbJob, tbLock;
    /**
     * The store the clerk belongs to, read from the Intent extra "storeObj"; setData reads its
     * name in both branches, so this extra has to be present.
     */
    private ManageStoreObj storeObj;
    /**
     * The clerk being edited; setData creates an empty one when the Intent has none, so after
     * onCreate every listener can write into it without a null check.
     */
    private ManageStoreClerkObj obj;
    private GenderObj genderObj = new GenderObj();
    private ImageView tv_iconDown;
    /**
     * Stays null until a code is picked from the spinner; the save handler then falls back to a
     * +86 object built on the spot.
     */
    private CountrieCodeObj countrieCodeObj;//社交国码
    private ArrayList<CountrieCodeObj> codeList;
    private SpinerPopWindow mSpinerPopWindow;
    private RoundImageView iv_myHead;
    /**
     * Camera and gallery request codes for PermissionsActivity; they are told apart from 1, 2 and
     * 3 because onActivityResult checks them only under the PERMISSIONS_GRANTED result code.
     */
    private final int PHOTO_WITH_CAMERA_P = 200;// 拍照
    private final int PHOTO_WITH_GALLERY_P = 5;// 从图库中选择图片
    private View v_job;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private String[] REQUEST_PERMISSIONS = {  // 需要请求的权限
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * False means add mode (mobile is validated and addStoreClerk is called); true means edit mode
     * (the status and modify calls). It is set only from the Intent extra "isEdit".
     */
    private boolean isEdit = false;
    /**
     * The employment state chosen on tbJob, either "ACTIVE" or "INACTIVE"; it stays null when the
     * clerk's users_status is neither, and null sends save straight to modifyStoreClerk.
     */
    private String statuStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_clerk_info);
        JumpAnimation.Dynamic(this);
        // The order matters: views must be found before listeners are attached, and getData must
        // fill obj and storeObj before setData reads them.
        setView();
        setListener();
        getData();
        setData();
        mPermissionsChecker = new PermissionsChecker(this);
        setReceiver();
        initCodeData();
    }

    /**
     * Listens only for "UP_GROUP_HEAD", the upload-finished broadcast for head photos; onDestroy
     * unregisters it.
     */
    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UP_GROUP_HEAD");
        this.registerReceiver(Receiver, intentFilter);
    }

    /**
     * In edit mode it copies the clerk into the form and sets the toggles; in add mode it builds a
     * blank clerk with defaults and hides the employment row.
     */
    private void setData() {
        if (obj != null) {
            tv_title.setText(obj.getLast_name());
            tv_storeName.setText(storeObj.getStore_name());
            et_clerkName.setText(obj.getLast_name());
            // The transfer row is shown only for a clerk whose users_status is ACTIVE, so an
            // inactive account cannot be moved between stores from here.
            if (ProjectUtil.Filter(obj.getUsers_status()).equals("ACTIVE")) {
                rl_outStore.setVisibility(View.VISIBLE);
            } else {
                rl_outStore.setVisibility(View.GONE);
            }
            // Picks the label from the code ProjectUtil.getCodeNum returns for the stored mobile:
            // "852" or "853" get their own label, and anything else shows +86.
            switch (ProjectUtil.getCodeNum(obj.getMobile())) {
                case "852":
                    tv_code.setText("+852 (香港)");
                    break;
                case "853":
                    tv_code.setText("+853 (澳门)");
                    break;
                default:
                    tv_code.setText("+86 (中国)");
                    break;
            }
            et_mobile.setText(ProjectUtil.getPhoneNum(obj.getMobile()));
            btn_show.setVisibility(View.VISIBLE);
            et_email.setText(obj.getEmail());
            if ("M".equals(obj.getGender())) {
                tv_gender.setText("男");
            } else if ("F".equals(obj.getGender())) {
                tv_gender.setText("女");
            }
            // Manager and device lock are normalised to exactly "T" or "F" so the later save sends
            // only those two values, even when the server sent null.
            if (obj.getManager() != null && obj.getManager().equals("T")) {
                tb_switch.setToggleOn();
                obj.setManager("T");
            } else {
                tb_switch.setToggleOff();
                obj.setManager("F");
            }
            // Seeds statuStr with the original status, so saving without touching tbJob makes
            // statuStr equal users_status and takes the plain modify path.
            if (obj.getUsers_status() != null && obj.getUsers_status().equals("ACTIVE")) {
                tbJob.setToggleOn();
                statuStr = "ACTIVE";
            } else if (obj.getUsers_status() != null && obj.getUsers_status().equals("INACTIVE")) {
                tbJob.setToggleOff();
                statuStr = "INACTIVE";
            }
            if (ProjectUtil.Filter(obj.getDevice_Lock()).equals("T")) {
                tbLock.setToggleOn();
                obj.setDevice_Lock("T");
            } else {
                tbLock.setToggleOff();
                obj.setDevice_Lock("F");
            }
            showHeadImg();
            genderObj.setClerk_name(obj.getLast_name());
            genderObj.setGender(obj.getGender());
            // The button text depends on clerk_status (membership in this store), not on
            // users_status; transferClerk flips that same field.
            if (ProjectUtil.Filter(obj.getClerk_status()).equals("ACTIVE")) {
                btn_outStore.setText("调离该店");
                btn_outStore.setBackgroundResource(R.drawable.btn_delete_bg);
            } else {
                btn_outStore.setText("调回该店");
                btn_outStore.setBackgroundResource(R.drawable.bg_green_auto);
            }
        } else {
            // Add mode: an empty photo id and manager "F" give the new clerk defined values even
            // if the user never touches the photo or the switch.
            obj = new ManageStoreClerkObj();
            tv_title.setText("新增店员");
            tv_storeName.setText(storeObj.getStore_name());
            genderObj.setClerk_name("选择性别");
            obj.setPhoto_id("");
            obj.setManager("F");
            rl_job.setVisibility(View.GONE);
            v_job.setVisibility(View.GONE);
        }
    }

    /**
     * The dial codes are kept in two forms: China as "+86", which the save handler validates, and
     * the other two as "00852" and "00853", which it prepends to the number as typed.
     */
    private void initCodeData() {
        codeList = new ArrayList<>();
        CountrieCodeObj cnCodeObj = new CountrieCodeObj();
        cnCodeObj.setName("+86 (中国)");
        cnCodeObj.setCode("+86");
        cnCodeObj.setSns_app_type("F");
        codeList.add(cnCodeObj);
        CountrieCodeObj hkCodeObj = new CountrieCodeObj();
        hkCodeObj.setName("+852 (香港)");
        hkCodeObj.setCode("00852");
        hkCodeObj.setSns_app_type("T");
        codeList.add(hkCodeObj);
        CountrieCodeObj macauCodeObj = new CountrieCodeObj();
        macauCodeObj.setName("+853 (澳门)");
        macauCodeObj.setCode("00853");
        macauCodeObj.setSns_app_type("T");
        codeList.add(macauCodeObj);
        //区号选择框
        mSpinerPopWindow = new SpinerPopWindow(this, codeList, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);
    }

    /**
     * Shows the clerk's head icon from HeadIconManager, keyed by user id, or the default chat head
     * image when none is returned; any error is only printed.
     */
    private void showHeadImg() {
        try {
            ImgLoader imgLoader = new ImgLoader();
            imgLoader.memoryCache.clear();
            Bitmap bitmap1 = new HeadIconManager(). getHeadIcon(this, "EditClerkInfoActivity", obj.getUser_id(), 0);
            if (bitmap1 != null) {
                iv_myHead.setImageBitmap(bitmap1);
            } else {
                iv_myHead.setImageResource(R.drawable.chat_header_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the clerk, the store and the edit flag passed in by the caller.
     */
    private void getData() {
        Intent intent = getIntent();
        obj = (ManageStoreClerkObj) intent.getSerializableExtra("ManageStoreClerkObj");
        storeObj = (ManageStoreObj) intent.getSerializableExtra("storeObj");
        // When the extra is absent, the current value false is used as the default, so the page
        // opens in add mode.
        isEdit = intent.getBooleanExtra("isEdit", isEdit);
    }

    private void setView() {
        rl_return = findViewById(R.id.rl_return);
        tv_title = findViewById(R.id.tv_title);
        btn_save = findViewById(R.id.btn_save);
        iv_myHead = findViewById(R.id.iv_myHead);
        tv_storeName = findViewById(R.id.tv_storeName);
        et_clerkName = findViewById(R.id.et_clerkName);
        rl_gender = findViewById(R.id.rl_gender);
        tv_gender = findViewById(R.id.tv_gender);
        btn_show = findViewById(R.id.btn_show);
        et_mobile = findViewById(R.id.et_mobile);
        tv_code = findViewById(R.id.tv_code);
        tv_iconDown = findViewById(R.id.tv_iconDown);
        et_email = findViewById(R.id.et_email);
        rl_job = findViewById(R.id.rl_job);
        tb_switch = findViewById(R.id.tb_switch);
        tbJob = findViewById(R.id.tb_job);
        tbLock = findViewById(R.id.tb_lock);
        v_job = findViewById(R.id.v_job);
        rl_outStore = findViewById(R.id.rl_outStore);
        btn_outStore = findViewById(R.id.btn_outStore);
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rl_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current genderObj so the picker can show it; the result comes back
                // under request code 1.
                Intent intent = new Intent(EditClerkInfoActivity.this, SelectGenderActivity.class);
                intent.putExtra("GenderObj", genderObj);
                startActivityForResult(intent, 1);
            }
        });
        // The name is required and the email is optional but must be valid if given; the mobile is
        // checked only when adding, since in edit mode the field is not read back.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String clerkNameStr = et_clerkName.getText().toString().trim();
                if (!clerkNameStr.equals("")) {
                    obj.setLast_name(clerkNameStr);
                    String emailStr = et_email.getText().toString().trim();
                    // An empty email fails isEmail and, being empty, is stored as "" rather than
                    // rejected; a non-empty invalid one stops the save with a toast.
                    if (UtilityClass.isEmail(emailStr)) {
                        obj.setEmail(emailStr);
                    } else {
                        if (!emailStr.equals("")) {
                            Toast.makeText(EditClerkInfoActivity.this, "邮箱格式错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        obj.setEmail("");
                    }
                    if (!isEdit) {
                        String mobileStr = et_mobile.getText().toString().trim();
                        if (countrieCodeObj == null) {
                            countrieCodeObj = new CountrieCodeObj();
                            countrieCodeObj.setCode("+86");
                            countrieCodeObj.setName("+86 (中国)");
                            countrieCodeObj.setSns_app_type("F");
                        }
                        // Only +86 numbers are checked by UtilityClass.isphoneNum. For other codes
                        // the code is joined to the input, e.g. "00852" with "91234567" gives
                        // "0085291234567", with no format check.
                        if (countrieCodeObj.getCode().equals("+86")) {
                            if (!UtilityClass.isphoneNum(mobileStr)) {
                                setDialog("请输入正确的手机号");
                                return;
                            }
                        } else {
                            mobileStr = countrieCodeObj.getCode() + mobileStr;
                        }
                        obj.setMobile(mobileStr);
                        addStoreClerk();
                    } else {
                        // If the status is unchanged or unknown, only the clerk fields are saved.
                        // Otherwise the leave or enable request goes first, and its callback then
                        // calls modifyStoreClerk.
                        if (statuStr == null || statuStr.equals(obj.getUsers_status())) {
                            modifyStoreClerk();
                        } else {
                            setClerkStatus();
                        }
                    }
                } else {
                    Toast.makeText(EditClerkInfoActivity.this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        tb_switch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    obj.setManager("T");
                } else {
                    obj.setManager("F");
                }
            }
        });
        // Unlike the other two toggles, this one writes only statuStr and leaves obj's
        // users_status as it is; save compares the two to decide whether a status request is
        // needed.
        tbJob.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    statuStr = "ACTIVE";
                } else {
                    statuStr = "INACTIVE";
                }
            }
        });
        tbLock.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    obj.setDevice_Lock("T");
                } else {
                    obj.setDevice_Lock("F");
                }
            }
        });
        //头像点击事件
        iv_myHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both choices close the dialog first, then either request the camera and storage
                // permissions through PermissionsActivity or go straight to the camera or gallery.
                final ChooseGetPhotoWayDialog dialog = new ChooseGetPhotoWayDialog(EditClerkInfoActivity.this);
                dialog.photoByCamera().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.colseDialog();
                        // 缺少权限时, 进入权限配置页面
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            photo();
                        }
                    }
                });
                dialog.PassByValue().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.colseDialog();
                        // 缺少权限时, 进入权限配置页面
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });

            }
        });
        //选择国码事件
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(EditClerkInfoActivity.this);
                // Waits 100 ms after asking for the keyboard to close before measuring tv_code's
                // width and anchoring the popup under it; the arrow icon flips to up until the
                // dismissListener resets it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //显示区号选择框
                        mSpinerPopWindow.setWidth(tv_code.getWidth());
                        mSpinerPopWindow.showAsDropDown(tv_code);
                        setTextImage(R.drawable.icon_up);
                    }
                }, 100);
            }
        });
        //调出门店事件
        btn_outStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String remindStr;
                if (ProjectUtil.Filter(obj.getClerk_status()).equals("ACTIVE")) {
                    remindStr = "是否调离该员工";
                } else {
                    remindStr = "是否调回该员工";
                }
                // Runs transferClerk only after the user confirms in the dialog.
                final RemindDialag dialag = new RemindDialag(EditClerkInfoActivity.this, R.style.loading_dialog, "提示", remindStr, true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        transferClerk();
                    }
                });
            }
        });

    }

    // 设置下拉图标
    private void setTextImage(int drawableId) {
        tv_iconDown.setBackgroundResource(drawableId);
    }

    /**
     * Runs only when statuStr differs from the original users_status, so "ACTIVE" means re-enable
     * and anything else means leave.
     */
    private void setClerkStatus() {
        if (statuStr.equals("ACTIVE")) {
            getEnabledClerk();
        } else {
            getLeaveClerk();
        }
    }

    /**
     * Starts the leave request with the loading dialog showing; the result comes back through
     * CallBackApiMessageAction. When offline it toasts and dismisses any loading dialog that is
     * open.
     */
    private void getLeaveClerk() {
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
            new ManageStoreBusiness(this).getLeaveClerk(storeObj, obj);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    private void getEnabledClerk() {
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
            new ManageStoreBusiness(this).getEnabledClerk(storeObj, obj);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    private void getPhotoByGallery() {
        // Any image type may be picked; the result comes back under request code 2 with the
        // content Uri in data.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    private void photo() {
        //调用照相机
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // From Android 7 a file URI may not leave the app, so the camera is given the file through
        // the app's FileProvider there.
        File imageFile = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), imageFile) : Uri.fromFile(imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定图片输出地址
        // The camera writes to image.jpg in external storage; case 3 of onActivityResult reads
        // that same fixed path, so the two must stay in sync.
        startActivityForResult(intent, 3);
    }

    /**
     * The chosen request code comes back in onActivityResult, paired with PERMISSIONS_GRANTED when
     * the user grants access.
     */
    private void startPermissionsActivity(int REQUEST_CODE, String string, String[] REQUEST_PERMISSIONS) {
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, string, REQUEST_PERMISSIONS);
    }

    /**
     * Flips the store membership: ACTIVE becomes INACTIVE, and any other value of clerk_status
     * becomes ACTIVE. A successful result arrives as "transferClerk" and refreshes the list.
     */
    private void transferClerk() {
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
            String status;
            if (ProjectUtil.Filter(obj.getClerk_status()).equals("ACTIVE")) {
                status = "INACTIVE";
            } else {
                status = "ACTIVE";
            }
            new ManageStoreBusiness(this).transferClerk(obj.getClerk_id(), status);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    /**
     * Creates the clerk under storeObj; on success the callback falls through to refresh.
     */
    private void addStoreClerk() {
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
            new ManageStoreBusiness(this).addStoreClerk(obj, storeObj);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    /**
     * Also the second step after a leave or enable request. Its success lands in the default
     * branch of the callback, which refreshes the list and closes the page.
     */
    private void modifyStoreClerk() {
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
            new ManageStoreBusiness(this).modifyStoreClerk(obj);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK covers the gender picker (1), the gallery (2) and the camera (3).
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // The picker returns a list; only its first entry is used, and an empty list
                    // leaves the gender as it was.
                    ArrayList<GenderObj> typeArry = (ArrayList<GenderObj>) data.getSerializableExtra("isSelected");
                    if (typeArry.size() != 0) {
                        genderObj = typeArry.get(0);
                        obj.setGender(genderObj.getGender());
                        tv_gender.setText(genderObj.getGender_name());
                    }
                    break;
                case 2: // 从相册中选取
                    if (data != null) {
                        final Uri uri = data.getData();
                        if (uri != null) {
                            final MyHeadUpDialog myHead = new MyHeadUpDialog(this);
                            myHead.determine().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RoundProcessDialog.showLoading(EditClerkInfoActivity.this); //Uri转path
                                    // The chosen Uri is turned into a file path, shown as a
                                    // compressed preview, and uploaded. The upload result comes
                                    // back later as the "UP_GROUP_HEAD" broadcast.
                                    String path = FileUtils.getPath(EditClerkInfoActivity.this, uri);
                                    int scale = new ImgLoaderManager().setImageCompression(path, 100);
                                    Bitmap bitmap = new ImgLoaderManager().getImageByUrl(scale, path, false);
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        iv_myHead.setImageBitmap(bitmap);
                                    }
                                    // The "EditClerkInfoActivity" tag travels with the upload and
                                    // comes back as mFileInfo's current window, which is how
                                    // Receiver recognises its own uploads.
                                    ChatInteractionController.UpFile(EditClerkInfoActivity.this, new File(path), 0, "group", "EditClerkInfoActivity");
                                    myHead.colseDialog();
                                }
                            });
                        }
                    }
                    break;
                // 调用相机拍照
                case 3:
                    // The upload starts only after the user confirms in MyHeadUpDialog; without
                    // mounted external storage the loading dialog stays up and only a toast
                    // appears.
                    final MyHeadUpDialog myHead = new MyHeadUpDialog(this);
                    myHead.determine().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RoundProcessDialog.showLoading(EditClerkInfoActivity.this);
                            String state = Environment.getExternalStorageState();
                            if (state.equals(Environment.MEDIA_MOUNTED)) {
                                String imgPath = Environment.getExternalStorageDirectory() + "/" + "image.jpg";
                                int scale = new ImgLoaderManager().setImageCompression(imgPath, 100);
                                Bitmap bitmap = new ImgLoaderManager().getImageByUrl(scale, imgPath, false);
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    iv_myHead.setImageBitmap(bitmap);
                                }
                                ChatInteractionController.UpFile(EditClerkInfoActivity.this, new File(imgPath), 0, "group", "EditClerkInfoActivity");
                                myHead.colseDialog();
                            } else {
                                Toast.makeText(EditClerkInfoActivity.this, "没有SD卡", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    break;
            }
        }
        // Resumes the camera or gallery action the user first chose, once PermissionsActivity
        // reports the permissions granted.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case PHOTO_WITH_CAMERA_P:
                    photo();
                    break;
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling, followed by the page's exit animation;
        // refresh also leaves the page through here.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    //输入信息错误提示
    private void setDialog(String remindStr) {
        // Shows a one-button prompt for invalid input; the save is aborted before this is shown.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", remindStr, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }


    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {
        // The loading dialog is dismissed before any branching, so each chained request shows its
        // own loading dialog again.
        RoundProcessDialog.dismissLoading();
        if (result) {
            switch (type) {
                // After a successful status change, the clerk's other fields are saved, so a
                // status edit is always followed by a modify.
                case "leave_Clerk":
                    modifyStoreClerk();
                    break;
                case "enabled_Clerk":
                    modifyStoreClerk();
                    break;
                case "transferClerk":
                    refresh();
                    break;
                default:
                    refresh();
                    break;
            }
        } else {
            remindMessage(messageResult);
        }
    }

    /**
     * Broadcasts "ACTION.REFRESH_CLERKINFO" so listening pages can reload, returns RESULT_OK to
     * the caller, and closes this page.
     */
    private void refresh() {
        Intent intent = new Intent("ACTION.REFRESH_CLERKINFO");
        sendBroadcast(intent);
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {

    }


    /**
     * Shows the server's failure message in a one-button dialog after making sure the loading
     * dialog is gone.
     */
    private void remindMessage(String messageResult) {
        RoundProcessDialog.dismissLoading();
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * 国码选择框关闭事件
     */
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Resets the arrow to down whenever the code popup closes, whether by a pick or by
            // touching outside.
            setTextImage(R.drawable.icon_down);
        }
    };

    //区号选择点击事件
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Shows the chosen name in tv_code and keeps the object, whose code form decides the
            // validation at save.
            mSpinerPopWindow.dismiss();
            tv_code.setText(codeList.get(position).getName());
            countrieCodeObj = codeList.get(position);
        }
    };
    /**
     * Created on the main thread with the activity, so it runs there.
     * LoginSyncBusiness.UpdateUserPhoto is given this handler, and message 1 reloads the head
     * image and ends the loading dialog.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    try {
                        //修改后加载图片
                        showHeadImg();
                        RoundProcessDialog.dismissLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    //接收广播
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //从intent中获取到存放的数据
            if (intent.getAction().equals("UP_GROUP_HEAD")) {
                String result = intent.getStringExtra("result");
                FileInfo mFileInfo = (FileInfo) intent.getSerializableExtra("mFileInfo");
                if (result != null && mFileInfo != null) {
                    // Other pages share the same broadcast, so results tagged with a different
                    // window are ignored.
                    if (mFileInfo.getCurrentWindow().equals("EditClerkInfoActivity")) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            boolean state = Boolean.parseBoolean(jsonObject.getString("success"));
                            if (state) {
                                jsonObject = jsonObject.getJSONObject("data");
                                library_file fileObj = (library_file) intent.getSerializableExtra("fileObj");
                                //把文件名称改成用户头像
                                String path = getCacheDir().getAbsolutePath() + "/PHOTO/" + fileObj.file_id + fileObj.extension;
                                File file = new File(path);
                                File photoDir = new File(getCacheDir(), "PHOTO");
                                // The rename proceeds only when the cached file exists and both
                                // the old and new paths resolve inside the PHOTO folder.
                                if (file.exists() && isInsideDir(photoDir, file)) {
                                    //上传成功,把更改的文件名称
                                    path = getCacheDir().getAbsolutePath() + "/PHOTO/" + jsonObject.getString("s3filename") + ".png";
                                    File file1 = new File(path);
                                    // The new name is the server's s3filename with ".png"; the
                                    // rename is attempted only when that path also stays inside
                                    // the PHOTO folder.
                                    boolean isRename = isInsideDir(photoDir, file1) && LibraryController.renameFileOrFolder(file, file1);
                                    if (isRename) {
                                        //删除旧记录，检验新文件是否存在，存在则更新用户头像
                                        boolean isDelete = MessageManager.deleteMsg(EditClerkInfoActivity.this, fileObj.file_id);
                                        if (isDelete && file1.exists()) {
                                            File file11 = new File(path);
                                            if (file11.exists()) {
                                                // A new clerk has no user id yet, so only photo_id
                                                // is set here and is sent with addStoreClerk; the
                                                // loading dialog is closed directly.
                                                if (obj.getUser_id() != null) {
                                                    //把文件名称上传保存
                                                    new LoginSyncBusiness(EditClerkInfoActivity.this, handler).
                                                            UpdateUserPhoto(obj.getUser_id(), jsonObject.getString("s3filename"));
                                                } else {
                                                    //未更新用户头像，结束加载框
                                                    RoundProcessDialog.dismissLoading();
                                                }
                                                // Stored whether or not the user photo was updated
                                                // on the server, so a later save sends the new id.
                                                obj.setPhoto_id(jsonObject.getString("s3filename"));
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    /**
     * Compares canonical paths with a trailing separator, so "/cache/PHOTO/a.png" is inside
     * "/cache/PHOTO" but "/cache/PHOTOX/a.png" and the folder itself are not. Any IOException
     * counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receiver is registered in onCreate and is never set to null, so it is unregistered on
        // every destroy.
        if (Receiver != null) {
            unregisterReceiver(Receiver);
        }
    }
}
