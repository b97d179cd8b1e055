/*
 * Shows a management web page in a WebView and turns specially formed navigation URLs from that
 * page into native actions. onCreate binds the views first. initSettings then loads the start URL,
 * which it builds from the signed-in user's name, a stored access token, the app key and the
 * tenant id. It also installs a WebViewClient that dispatches "/ios/buttomSetting",
 * "/ios/openScan", "/ios/openLibraryFile" and "tel:" URLs. The buttomSetting path reconfigures the
 * native title bar, whose left and right buttons can then run JavaScript back in the page. QR
 * scans, started either from the page or from the PC-upload dialog, return through
 * onActivityResult, which passes the scanned token pair to a sync call.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.DatabasePages.IndividualPages.FilePlayerActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.ScanActivity;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.UploadByPCDialog;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.SoftKeyBoardListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/*
** 管理端页面
 */

public class ManagerWebActivity extends MainBaseActivity {
    private WebView webView;
    private WebSettings settings;
    /**
     * Set by setDebug from the "debug" parameter of each title-bar URL; this class writes it but
     * never reads it.
     */
    private boolean debugStatus;
    private FrameLayout fl_view;

    private LinearLayout leftButton;
    private ImageView leftImage;
    private TextView leftText;
    private int y;

    private TextView centerText;

    private TextView rightButton;
    /**
     * Request code for ScanActivity, used by both the dialog's scan button and the page's
     * openScan, so both results take the same branch in onActivityResult.
     */
    private final int  SCAN_RESULT_OK = 10 ;
    private ImageView iv_qr_code;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Request code given to PermissionsActivity when the camera permission is missing;
     * onActivityResult has no branch for it, so a permission result starts no scan by itself.
     */
    private static final int SCAN_RESULT_OK_P = 100;
    private RelativeLayout rl_progress;
    private Button btn_progres;
    /**
     * Checked before scanning from the dialog and handed to PermissionsActivity as the list to
     * request.
     */
    private String[] REQUEST_PERMISSIONS = {Manifest.permission.CAMERA};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_web);
        JumpAnimation.Dynamic(this);
        // setView must fill the view fields before initSettings and setListener use webView, the
        // buttons and the progress overlay.
        setView();
        initSettings();
        setListener();
        mPermissionsChecker = new PermissionsChecker(this);
        // Registers the keyboard listener on fl_view; its static isClose and Y fields are also
        // used by the WebView touch listener in setListener.
        SoftKeyBoardListener.listenerKey(this,fl_view);
    }

    private void setListener() {
        // Default back behaviour; addLeftEvent replaces this listener when the page sends a
        // leftEvent.
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(ManagerWebActivity.this);
                onBackPressed();
            }
        });
        iv_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UploadByPCDialog ploadByPCDialog = new UploadByPCDialog(ManagerWebActivity.this);
                Button scan = ploadByPCDialog.scan();
                scan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With the camera permission missing, PermissionsActivity starts and the
                        // dialog stays open; otherwise the dialog closes before ScanActivity
                        // opens.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(SCAN_RESULT_OK_P);
                        } else {
                            ploadByPCDialog.colseDialog();
                            dispatchTakeComputerIntent();
                        }
                    }

                });

            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                        // Both DOWN and UP update the shared Y, but only while isClose is true, so
                        // touches made while it is false leave the previous Y in place.
                        if(SoftKeyBoardListener.isClose){
                            SoftKeyBoardListener.Y= (int) event.getY();
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the WebView still scrolls,
                // follows clicks and focuses fields as usual.
                return false;
            }
        });
    }

    // 请求相机权限
    private void startPermissionsActivity(int code) {
        PermissionsActivity.startActivityForResult(this, code, getResources().getString(R.string.cmr_jurisdiction), REQUEST_PERMISSIONS);
    }

    private void dispatchTakeComputerIntent() {
        Intent it = new Intent(this, ScanActivity.class);
        startActivityForResult(it, SCAN_RESULT_OK);
    }

    private void setView() {
        webView= (WebView) findViewById(R.id.web_manager);
        fl_view= (FrameLayout) findViewById(R.id.fl_view);

        leftButton = (LinearLayout) findViewById(R.id.leftButton);
        leftImage = (ImageView) findViewById(R.id.leftImage);
        leftText = (TextView) findViewById(R.id.leftText);

        centerText= (TextView) findViewById(R.id.title);
        rightButton= (TextView) findViewById(R.id.rightButton);
        iv_qr_code= (ImageView) findViewById(R.id.iv_qr_code);

        rl_progress= (RelativeLayout) findViewById(R.id.rl_progress);
        btn_progres= (Button) findViewById(R.id.btn_progres);


        
    }
    /*
    ** 初始化 WebView 设置
     */
    private void initSettings(){
        settings = webView.getSettings();
        // A fully transparent background lets the layout behind the WebView show through before
        // the page paints.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        settings.setJavaScriptEnabled(true);
        // The default encoding only applies to pages that declare no charset of their own.
        settings.setDefaultTextEncodingName("GBK");//设置字符集
        // 保存H5的本地缓存
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        // Token store opened under the name "TimestampUrl"; its "access_token" entry becomes part
        // of the query string.
        CreatKeyStore keyStore = new CreatKeyStore(this, "TimestampUrl");

        String url0="https://webapp.appservice-cn.example:17015/mb_setting?type=ORGANIZATIONAL";
        String url;
        // The values are concatenated without URL encoding, so each must already be safe to use in
        // a query string.
        url = url0 +"&username=" + UrlBusiness.getMe(this).username + "&access_token="+keyStore.getData("access_token")+"&client_id="+UrlBusiness.getAppKey()+"&tenant_id="+UrlBusiness.getMe(this).tenant_id;
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String relativePath;
                // Each branch cuts the URL at its marker with getRelativePath and parses the rest
                // into a parameter map; handled URLs return true, so the WebView does not navigate
                // to them.
                if(url.contains("/ios/buttomSetting")){
                    String secretKey = "/ios/buttomSetting";
                    relativePath = getRelativePath(url, secretKey);
                    HashMap<String, String> paramDictionary = new UrlBusiness().getParamDictionary(relativePath);
                    bindView(relativePath, paramDictionary);
                }
                else if(url.contains("/ios/openScan")){
                    String secretKey = "/ios/openScan";
                    relativePath = getRelativePath(url, secretKey);
                    HashMap<String, String> paramDictionary = new UrlBusiness().getParamDictionary(relativePath);
                    openScan(paramDictionary);
                }
                else if(url.contains("/ios/openLibraryFile")){
                    String secretKey = "/ios/openLibraryFile";
                    relativePath = getRelativePath(url, secretKey);
                    HashMap<String, String> paramDictionary = new UrlBusiness().getParamDictionary(relativePath);
                    openLibraryFile(paramDictionary);
                }
                else if(url.contains("tel:")){
                    // "tel:0123" splits into "" and "0123", so index 1 is the number; a URL that
                    // ends in "tel:" splits to a single element and nothing is dialed.
                    String[] phoneString = url.split("tel:");
                    if(phoneString.length>1){
                        openPhone(phoneString[1]);
                    }
                }
                else {
                    // Any other URL returns false and loads normally in this WebView.
                    return false;
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress overlay is shown at the start of each page load and hidden again in
                // onPageFinished.
                rl_progress.setVisibility(View.VISIBLE);
                btn_progres.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                rl_progress.setVisibility(View.GONE);
                btn_progres.setVisibility(View.GONE);
            }
        });
    }
    /*
    ** 扫描页面
     */
    private void openScan(HashMap<String, String> paramDictionary) {
        String scanEvent = paramDictionary.get("scanEvent");
        // Uses the same SCAN_RESULT_OK code as the dialog, but this path does not check the camera
        // permission first.
        Intent it= new Intent(this,ScanActivity.class);
        startActivityForResult(it, SCAN_RESULT_OK);
    }
    /***
     **  打开电话
     **
     */
    private void openPhone(String phoneNumber) {
        // A null number does nothing; ACTION_DIAL only fills in the dialer so the user places the
        // call, which needs no call permission.
        if (phoneNumber != null) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * @param paramDictionary
     * 打开文件
     */
    private void openLibraryFile(HashMap<String, String> paramDictionary) {
        String file_id = paramDictionary.get("file_id");
        String file_name = paramDictionary.get("file_name");
        String file_size = paramDictionary.get("file_size");
        String extension = paramDictionary.get("extension");
        // Only a non-empty file_id opens the player; name, size and extension can be null and are
        // passed on unchanged.
        if (file_id != null && !file_id.equals("")) {
            Intent intent = new Intent();
            FolderAndFileObj fileObj = new FolderAndFileObj();
            fileObj.file = new library_file();
            fileObj.file.file_id = file_id;
            fileObj.file.file_size = file_size;
            fileObj.file.extension = extension;
            fileObj.file.file_name = file_name;
            intent.setClass(this, FilePlayerActivity.class);
            intent.putExtra("FolderAndFileObj", fileObj);
            startActivity(intent);
        }
    }

    @NonNull
    private String getRelativePath(String url, String secretKey) {
        String stringParam;
        String relativePath ="";
        String[] stringlist = url.split(secretKey);
        if(stringlist.length>1) {
            // If the marker appears twice, only the text between the first and second occurrence
            // is kept.
            stringParam = stringlist[1].toString();
            relativePath = secretKey + stringParam;
        }
        return relativePath;
    }

    /**
     * Applies one title-bar configuration from a single parameter map, handling the debug flag,
     * title, left button and right button in that order.
     */
    private void bindView(String relativePath, HashMap<String, String> paramDictionary) {
        setDebug(relativePath,paramDictionary);
        bindTitle(relativePath,paramDictionary);
        bindLeft(relativePath,paramDictionary);
        bindRight(relativePath,paramDictionary);
    }



    private void setDebug(String relativePath, HashMap<String, String> paramDictionary) {
            String  debug = paramDictionary.get("debug");
            // Any value other than exactly "true", including a missing key, clears the flag.
            if(debug!=null&&debug.equals("true")){
                debugStatus = true;
            }else {
                debugStatus = false;
            }
    }

    /*
    **  标题
     */
    private void bindTitle(String relativePath, HashMap<String, String> paramDictionary) {
        String centerTitle=paramDictionary.get("centerTitle");
        // A missing or empty centerTitle keeps the current title, and the QR check below then uses
        // whatever title is already shown.
        if(centerTitle!=null&&!centerTitle.equals("")){
            centerText.setText(centerTitle);
        }
        String titleStr = centerText.getText().toString().trim();
        if (titleStr != null && !titleStr.equals("")){
            // The QR icon appears only when the trimmed title equals this fixed string and
            // GlobalObj.isowner is true; any other title hides it.
            if(titleStr.equals("系统管理")&&GlobalObj.isowner){
                iv_qr_code.setVisibility(View.VISIBLE);
            }else{
                iv_qr_code.setVisibility(View.GONE);
            }

        }else{
            iv_qr_code.setVisibility(View.GONE);
        }
    }

    /*
   ** 左边按钮
    */
    private void bindLeft(String relativePath, HashMap<String, String> paramDictionary) {
        String leftImage=paramDictionary.get("leftImage");
        String leftTitle=paramDictionary.get("leftTitle");
        String leftEvent=paramDictionary.get("leftEvent");
        String leftHidden=paramDictionary.get("leftHidden");
        // A missing leftHidden leaves the button's visibility and listener unchanged; "false"
        // shows it, and any other value hides it.
        if(leftHidden!=null){
            if(leftHidden.equals("false")){
                leftButton.setVisibility(View.VISIBLE);
                // isImage is always true here, so initLeftItem sets the return arrow and then
                // blanks any leftTitle it has just written.
                initLeftItem(true,leftTitle,leftEvent);
            }else{
                leftButton.setVisibility(View.GONE);
            }
        }

    }
    private void initLeftItem(boolean isImage, String leftTitle, String leftEvent){
        //标题赋值
        if(leftTitle!=null){
            leftText.setText(leftTitle);
        }
        //事件
        if(leftEvent!=null){
            addLeftEvent(leftEvent);
        }
        if(isImage){
            leftImage.setImageDrawable(getResources().getDrawable(R.drawable.return_img));
            leftText.setText("");
        }else{
            leftImage.setImageDrawable(null);
        }
    }

    private void addLeftEvent(String leftEvent) {
        // Each call replaces the previous click listener, so the most recent leftEvent takes
        // effect.
        final String finalLeftEvent = leftEvent;
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty event goes back like the default listener; otherwise the string runs as
                // JavaScript in the current page, so "goBack()" becomes
                // loadUrl("javascript:goBack()").
                if (finalLeftEvent.equals("")){
                    onBackPressed();
                }else{
                    webView.loadUrl("javascript:" + finalLeftEvent);
                }
            }
        });
    }
    /*
    ** 右边按钮
     */
    private void bindRight(String relativePath, HashMap<String, String> paramDictionary) {
        String rightTitle=paramDictionary.get("rightTitle");
        String rightEvent=paramDictionary.get("rightEvent");
        String rightHidden = paramDictionary.get("rightHidden");
                // Unlike the left button, the right button stays hidden unless rightHidden is
                // exactly "false", so a missing key hides it.
                boolean rightHiddenBool = true;
                if (rightHidden != null && rightHidden.equals("false")) {
                    rightHiddenBool = false;
                }
                if (!rightHiddenBool) {
                    rightButton.setVisibility(View.VISIBLE);
                    initRightItem(rightTitle, rightEvent);
                } else {
                    rightButton.setVisibility(View.GONE);
                }
            }
    private void initRightItem(String rightTitle, String rightEvent) {
        if (rightTitle != null) {
            rightButton.setText(rightTitle);
        }
        if (rightEvent != null) {
            addRightEvent(rightEvent);
        }
    }
    private void addRightEvent(String rightEvent) {
        final String finalRightEvent=rightEvent;
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty rightEvent closes the activity directly with the back animation,
                // without going through onBackPressed.
                if(finalRightEvent.equals("")){
                    finish();
                    JumpAnimation.DynamicBack(ManagerWebActivity.this);
                }else{
                    webView.loadUrl("javascript:"+finalRightEvent);
                }

            }
        });
    }
    /*
    ** 扫码返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so cancelled scans are ignored. The scanned text is expected
        // to be JSON with code_token and session_id; non-JSON text or a missing key throws
        // JSONException, which is printed and otherwise ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCAN_RESULT_OK:
                    String result=data.getStringExtra("result");
                    try {
                        JSONObject obj=new JSONObject(result);
                        String code_token=obj.getString("code_token");
                        String session_id=obj.getString("session_id");
                        // The token check runs only with a network connection, and null is passed
                        // as its third argument; without a network, only a short toast is shown.
                        if (NetWork.isNetworkAvailable(ManagerWebActivity.this)) {
                            new DatabaseSyncBusiness(ManagerWebActivity.this).GetVerifyQRCodeTokenApi(code_token, session_id, null);
                        } else {
                            Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // The left button's default listener, the right button's empty event and the system back
        // key all end in a finish followed by JumpAnimation.DynamicBack, which mirrors the Dynamic
        // call in onCreate.
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }
}
