/*
 * Shows the web page at the URL of the menus object passed in the intent, with the user's name,
 * access token, client id and tenant id appended as query parameters, and lets that page drive
 * native screens by navigating to special URLs. The WebViewClient catches any URL containing
 * "/ios/buttomSetting", "/ios/openScan", "/ios/openLibraryFile" or "tel:" and turns it into native
 * work. "/ios/buttomSetting" sets the title bar's title, left and right buttons and debug flag.
 * The other three markers open the scanner, the file player or the dialer. Title-bar buttons can
 * run a JavaScript snippet in the page by loading a "javascript:" URL. onCreate must call setView
 * before initSettings, because initSettings reads the webView and me fields that setView fills.
 */
package com.nornemex.app.Activity.ApplicationPages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.IndividualPages.FilePlayerActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.ScanActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.menus;
import com.nornemex.app.R;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.HashMap;

public class ApplicationWebActivity extends MainBaseActivity{

    private WebView webView;
    private LinearLayout leftButton;
    private ImageView leftImage;
    private TextView leftText;
    private TextView rightButton;
    private TextView centerText;
    private menus menusObj;
    private WebSettings settings;

    private RelativeLayout rl_progress;
    private Button btn_progres;
    private TextView refresh_apply;
    private ImageView user;
    private CurrentUser me;
    private boolean debugStatus;
    /**
     * Request code passed to startActivityForResult in openScan and matched again in
     * onActivityResult.
     */
    private  final int SCAN_RESULT_OK = 10 ;
    private String leftEvent;
    private String rightEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_application_web);
        JumpAnimation.Dynamic(this);
        // setView must come first, because initSettings dereferences webView and me and
        // setListener uses leftButton.
        setView();
        initSettings();
        setListener();
    }
    private void setView(){
        webView = (WebView)findViewById(R.id.application_webview);
        leftButton = (LinearLayout) findViewById(R.id.leftButton);
        leftImage = (ImageView)findViewById(R.id.leftImage);
        leftText = (TextView)findViewById(R.id.leftText);
        centerText = (TextView)findViewById(R.id.title);
        // initSettings reads me.username and me.tenant_id, so MainActivity must already hold a
        // user at this point.
        me = MainActivity.getActivity().me;
        rightButton = (TextView) findViewById(R.id.rightButton);
        rl_progress = (RelativeLayout)findViewById(R.id.rl_progress);
        btn_progres = (Button)findViewById(R.id.btn_progres);



    }
    private void setListener(){

        // Default left-button behaviour until the page sends a leftEvent: call
        // CloseUniversalKey.Close, then go back because isCancel is true.
        setUpBackItem(null,true,"");

    }
    /**
     * Replaces whatever listener leftButton had; isCancel decides whether a tap also leaves the
     * screen after CloseUniversalKey.Close runs.
     */
    private  void  setUpBackItem(WebView webView, Boolean isCancel, final String event){
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CloseUniversalKey.Close(ApplicationWebActivity.this);
                if(isCancel){
                    onBackPressed();
                }
            }
        });

    }

    /**
     * Launches ScanActivity for a result under SCAN_RESULT_OK; the reply comes back through
     * onActivityResult.
     */
    private void openScan(HashMap<String,String> paramDictionary){

        String scanEvent = paramDictionary.get("scanEvent");

        Intent intent = new Intent(this,ScanActivity.class);

        startActivityForResult(intent,SCAN_RESULT_OK);

    }
    /**
     * Builds a FolderAndFileObj from the URL's query values and hands it to FilePlayerActivity as
     * the "FolderAndFileObj" extra. A missing or empty file_id drops the request. The other three
     * values are copied even when absent, so they may be null.
     */
    private void openLibraryFile(HashMap<String,String> paramDictionary){


        String file_id = paramDictionary.get("file_id");
        String file_name = paramDictionary.get("file_name");
        String file_size = paramDictionary.get("file_size");
        String extension = paramDictionary.get("extension");

        if(file_id == null || file_id.equals("")){
            return;
        }else {
            Intent intent = new Intent();
            FolderAndFileObj fileObj = new FolderAndFileObj();
            fileObj.file = new library_file();
            fileObj.file.file_id = file_id;
            fileObj.file.file_size = file_size;
            fileObj.file.extension = extension;
            fileObj.file.file_name = file_name;

            intent.setClass(this,FilePlayerActivity.class);
            intent.putExtra("FolderAndFileObj",fileObj);
            startActivity(intent);

        }
    }
    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; for example
     * "12345" becomes the URI "tel:12345". A null number does nothing.
     */
    private  void  openPhone(String phoneNumber){

        if (phoneNumber != null){
            //用intent启动拨打电话
            Intent intent = new Intent(Intent.ACTION_DIAL);

            Uri data = Uri.parse("tel:" + phoneNumber);

            intent.setData(data);

            startActivity(intent);

        }

    }
    /**
     * Applies the page's settings in a fixed order: debug flag, title, left button, right button.
     */
    private void bindView(String string,HashMap<String,String>dictionary){

        setDebug(string,dictionary);

        bindTitle(string,dictionary);

        bindLeft(string,dictionary);

        bindRight(string,dictionary);

    }
    /**
     * Only the exact string "true" turns debug on; any other value, or no value, resets it to
     * false on every buttomSetting call.
     */
    private void setDebug(String string,HashMap<String,String>dictionary){
        String debug = dictionary.get("debug");
        if(debug != null && debug.equals("true")){
            debugStatus = true;
        }else {
            debugStatus = false;

        }

    }
    /**
     * A missing or empty centerTitle keeps whatever title is already shown.
     */
    private void bindTitle(String string,HashMap<String,String>dictionary){

        String centerTitle = dictionary.get("centerTitle");
        if(centerTitle != null && centerTitle.equals("") == false){
            centerText.setText(centerTitle);
        }
    }
    private void bindLeft(String string,HashMap<String,String>dictionary){

        String leftImage = dictionary.get("leftImage");
        String leftTitle = dictionary.get("leftTitle");
        String leftEvent = dictionary.get("leftEvent");

        String leftHidden = dictionary.get("leftHidden");

        // With no leftHidden key the left button is left exactly as it was, including its
        // visibility and listener.
        if(leftHidden == null) return;

        // Only "false" shows the button; any other value hides it.
        if(leftHidden.equals("false")){
            leftButton.setVisibility(View.VISIBLE);

            // hasPic is always true here, so the back image is shown and any leftTitle is cleared
            // again inside initLeftItem.
            initLeftItem(true,leftTitle,leftEvent);

        }else {
            leftButton.setVisibility(View.GONE);
        }

    }
    /**
     * Unlike the left side, a missing rightHidden counts as hidden, so the right button shows only
     * when the page sends rightHidden=false.
     */
    private void bindRight(String string,HashMap<String,String>dictionary){

        String rightTitle = dictionary.get("rightTitle");
        String rightEvent = dictionary.get("rightEvent");
        String rightHidden = dictionary.get("rightHidden");

        boolean hiddenBool = true;
        if(rightHidden != null && rightHidden.equals("false")){
            hiddenBool = false;
        }

        if(hiddenBool == false ){

            rightButton.setVisibility(View.VISIBLE);

            initRightItem(rightTitle,rightEvent);

        }else {
            rightButton.setVisibility(View.GONE);

        }

    }
    /**
     * The title is set first and then blanked when hasPic is true, so text shows only when there
     * is no picture. A null event keeps the current listener.
     */
    private void initLeftItem(boolean hasPic,String title,String event){


        if(title != null){
            leftText.setText(title);
        }


        if(event != null){
            addLeftEvent(event);
        }

        if(hasPic){
            leftImage.setImageDrawable(getResources().getDrawable(R.drawable.return_img));
            leftText.setText("");
        }else {
            leftImage.setImageDrawable(null);
        }
    }
    /**
     * An empty event makes the button go back. Any other string runs as JavaScript in the current
     * page; for example "close()" loads "javascript:close()".
     */
    private void  addLeftEvent(String leftEvent){

        final String finalLeftEvent = leftEvent;
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(finalLeftEvent.equals("")){
                    onBackPressed();
                }else {
                    webView.loadUrl("javascript:"+finalLeftEvent);
                }
            }
        });
    }
    private void initRightItem(String title,String event){

        if(title != null){
            rightButton.setText(title);
        }

        if(event != null){
            addRightEvent(event);
        }
    }
    /**
     * An empty event closes the screen with finish and the back animation rather than
     * onBackPressed. Any other string runs as JavaScript in the page.
     */
    private void  addRightEvent(String rightEvent){

        final String finalRightEvent = rightEvent;
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(finalRightEvent.equals("")){
                    finish();
                    JumpAnimation.DynamicBack(ApplicationWebActivity.this);
                }else {
                    webView.loadUrl("javascript:"+finalRightEvent);
                }
            }
        });

    }

    private String getRelativePath(String url, String str){
        String string = "";
        String stringlist[] = url.split(str);
        if(stringlist.length > 1){
             String stringParam = stringlist[1].toString();
             string = str + stringParam;
        }

        return string;
    }
    public class  InJavaScriptLocalObj {

        @JavascriptInterface
        public  void SaveData(String data){

            if(data == null || data.equals("")){

            }
        }
    }
    private void initSettings(){
        settings = webView.getSettings();

        // A fully transparent background lets the layout behind show through until the page
        // paints.
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        settings.setJavaScriptEnabled(true);
        // GBK is used to decode pages that declare no charset of their own.
        settings.setDefaultTextEncodingName("GBK");
        settings.setAppCacheEnabled(true);
        webView.addJavascriptInterface(new InJavaScriptLocalObj(),"local_obj");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);

        // The extra "menusObj" is required, because its url is dereferenced below.
        menusObj = (menus)getIntent().getSerializableExtra("menusObj");
        // The access token comes from the "TimestampUrl" key store.
        CreatKeyStore creatKeyStore = new CreatKeyStore(this,"TimestampUrl");

        // The parameters start with "&", so they extend a query string that menusObj.url is
        // expected to already contain.
        String params = "&username="+me.username+"&access_token=" + creatKeyStore.getData("access_token") + "&client_id=" + UrlBusiness.getAppKey()+"&tenant_id="+me.tenant_id;

        String url = menusObj.url + params;
        webView.loadUrl(url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // Checks run in this order and the first matching marker wins. Handled URLs return
                // true so the WebView does not navigate to them; every other URL returns false and
                // loads normally.
                if (url.contains("/ios/buttomSetting")) {

                    String secretKey = "/ios/buttomSetting";
                    String relativePath = getRelativePath(url, secretKey);
                    HashMap<String, String> paramDictionary = new UrlBusiness().getParamDictionary(relativePath);
                    bindView(relativePath,paramDictionary);
                } else if (url.contains("/ios/openScan")) {

                    String secretKey= "/ios/openScan";
                    String relativePath = getRelativePath(url,secretKey);
                    HashMap<String,String> paramDictionary = new UrlBusiness().getParamDictionary(relativePath);

                    openScan(paramDictionary);

                }else if(url.contains("/ios/openLibraryFile")){

                    String secretKey = "/ios/openLibraryFile";

                    String relativePath = getRelativePath(url,secretKey);
                    HashMap<String, String> paramDictionary = new UrlBusiness().getParamDictionary(relativePath);
                    openLibraryFile(paramDictionary);

                }
                else if(url.contains("tel:")){

                   // For example "tel:12345" splits into "" and "12345", and the second piece is
                   // dialled. A URL with nothing after "tel:" is still consumed without dialling.
                   String[] phoneString =  url.split("tel:");

                    if(phoneString.length > 1){

                        openPhone(phoneString[1]);

                    }


                } else {
                    return false;
                }

                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress overlay shows for each page load and hides again in onPageFinished.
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
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("TAG", "result:" + requestCode + "  resultCode: " + resultCode);
        // 根据上面发送过去的请求吗来区别
        if (resultCode == RESULT_OK){
        switch (requestCode) {
            case SCAN_RESULT_OK:
                 String result = data.getStringExtra("result");
                 String type = data.getStringExtra("folder_id");

                break;
            default:
                break;
        }
        }

    }
    /**
     * Plays the DynamicBack exit transition after the activity is closed.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

}
