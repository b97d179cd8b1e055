package com.nornemex.app.Activity.TaskPages.TaskVersion2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.todo_assignment;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.HelpfulHintsBoxDialog;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;

public class AddProjectWebViewActivity extends MainBaseActivity {
    private WebView webView;
    private RelativeLayout rl_return;
    private TextView tv_save, title;
    private dictionary kind;
    private todo_assignment assignment;
    private WebSettings settings;
    /**
     * These are script snippets that the page supplies through bindLeftAndRight. A null or empty
     * leftEvent makes the back button close the activity natively instead of running script.
     */
    private String leftEvent, rightEvent;
    /**
     * Set only when saveOtcAffair succeeds. The back button then returns result code 3 with the
     * dictionary extra instead of closing without a result.
     */
    private boolean isRunning = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_webview);
        // The order matters: createUrl reads kind and assignment, so the extras must be read
        // before initWebView, and the views must be found before the listeners attach to them.
        getParameter();
        setView();
        setListener();
        initWebView();
    }

    private void getParameter() {
        // Either extra may be absent and stay null; initWebView then loads no page.
        kind = (dictionary) getIntent().getSerializableExtra("dictionary");
        assignment = (todo_assignment) getIntent().getSerializableExtra("todo");
    }

    /**
     * 设置左上角返回按钮监听事件
     */
    private void setListener() {
        //点击左上角的返回，回到上一个活动
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty leftEvent means the page has not taken over the back action, so
                // the activity closes itself; otherwise the page's own script decides.
                if (leftEvent==null || leftEvent.equals("")){
                    //如果保存了数据提示返回刷新数据
                    if (isRunning) {
                        Intent intent = new Intent();
                        intent.putExtra("dictionary", kind);
                        setResult(3, intent);
                    }
                    finish();
                    JumpAnimation.DynamicBack(AddProjectWebViewActivity.this);
                }else {
                    webView.loadUrl("javascript:" + leftEvent);
                }
            }
        });


    }

    /**
     * Runs whatever rightEvent holds when the button is tapped. bindLeftAndRight installs this
     * listener only when the page supplies a rightTitle.
     */
    private void setRightTitleListener() {
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:" + rightEvent);
            }
        });
    }

    //设置控件
    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        title = (TextView) findViewById(R.id.title);
        tv_save = (TextView) findViewById(R.id.tv_save);
        webView = (WebView) findViewById(R.id.web_view);
    }


    /**
     * 初始化WebView
     */
    private void initWebView() {
        settings = webView.getSettings();
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        // Text is decoded as GBK only for pages that declare no charset of their own.
        settings.setDefaultTextEncodingName("GBK");
        //开启应用程序缓存
        settings.setAppCacheEnabled(true);
        // 设置在页面中嵌入 JS 接口
        webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        //使用默认缓存模式
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启Dom储存
        settings.setDomStorageEnabled(true);
        String path = "";
        // If either extra is missing, no URL is loaded and no WebViewClient is set, so the page
        // stays blank.
        if (kind == null || assignment == null) {

        } else {
            path = createUrl();
            // createUrl returns an empty string when encoding fails, and that also skips loading.
            if (!path.equals("")) {
                // 加载需要显示的网页
                    webView.loadUrl(path);
                    // 设置Web视图
                    webView.setWebViewClient(new WebViewClient() {
                        @Override
                        public boolean shouldOverrideUrlLoading(WebView view, String url) {
                            //根据页面参数设置顶部按钮
                            if (url.contains("/ios/buttomSetting")) {
                                String secretKey = "/ios/buttomSetting";
                                String realUrl = getRelativePath(url, secretKey);
                                UrlBusiness urlBusiness = new UrlBusiness();
                                HashMap<String, String> map = urlBusiness
                                        .getParamDictionary(realUrl);
                                bindLeftAndRight(map);
                                Log.v("测试", "1");
                            } else if (url.contains("/click/saveAffair")) {
                                // Asks the page to hand the inner HTML of its sendValue element to
                                // saveAffair, which brings the form JSON across the bridge.
                                String url1 = "window.local_obj.saveAffair(document.getElementById('sendValue').innerHTML);";
                                view.loadUrl("javascript:" + url1);
                                Log.v("测试", "2");
                            } else if (url.contains("/click/backActivityAffair")) {
                                // Clearing leftEvent makes the next back tap close the activity
                                // natively.
                                leftEvent="";
                                Log.v("测试", "3");
                            } else if (url.contains("/click/saveOtcAffair")) {
                                String url1 = "window.local_obj.saveOtcAffair(document.getElementById('sendValue').innerHTML);";
                                view.loadUrl("javascript:" + url1);
                                Log.v("测试", "4");
                            } else if (url.contains("/click/backActivityFromInsertCall")) {
                                Log.v("测试", "5");
                            } else if (url.contains("/click/backIOSMain")) {
                                Log.v("测试", "6");
                            } else if (url.contains("/click/backInstitutionList")) {
                                Log.v("测试", "7");
                            } else if (url.contains("/click/backActivityList")) {
                                Log.v("测试", "8");
                            } else if (url.contains("/click/smartSelect")) {
                                Log.v("测试", "9");
                            }
                            // Returning true for every URL stops the WebView from navigating on
                            // its own after the first load, so only the marker branches above have
                            // any effect.
                            return true;
                        }

                        @Override
                        public void onPageStarted(WebView view, String url, Bitmap favicon) {
                            super.onPageStarted(view, url, favicon);

                            // A loading dialog covers each page load and is dismissed in
                            // onPageFinished.
                            RoundProcessDialog.showLoading(AddProjectWebViewActivity.this);
                        }

                        @Override
                        public void onPageFinished(WebView view, String url) {
                            super.onPageFinished(view, url);
                            RoundProcessDialog.dismissLoading();
                        }
                    });
            }
        }
    }



    /**
     * 绑定左上角和右上角标题
     */
    private void bindLeftAndRight(HashMap<String, String> map) {
        // A key the page did not send comes back as null.
        String centerTitle = map.get("centerTitle");
        String leftHidden = map.get("leftHidden");
        String leftEvent = map.get("leftEvent");
        String rightHidden = map.get("rightHidden");
        String rightEvent = map.get("rightEvent");
        String rightTitle = map.get("rightTitle");

        if (centerTitle != null && !centerTitle.equals("")) {
            title.setText(centerTitle);
        }
        // Boolean.parseBoolean is true only for "true", ignoring case. A null or any other value
        // leaves the back button visible, and the same rule governs rightHidden below.
        if (Boolean.parseBoolean(leftHidden)) {
            rl_return.setVisibility(View.GONE);
        } else {
            rl_return.setVisibility(View.VISIBLE);
        }
        if (!Boolean.parseBoolean(rightHidden)) {
            tv_save.setVisibility(View.VISIBLE);
        } else {
            tv_save.setVisibility(View.GONE);
        }
        // Without a rightTitle, the button keeps its previous text and listener.
        if (rightTitle != null) {
            tv_save.setText(rightTitle);
            setRightTitleListener();
        }
        // The local variables shadow the fields, so "this." is needed here. Both fields are
        // overwritten even with null, which clears any earlier events.
        this.leftEvent = leftEvent;
        this.rightEvent = rightEvent;
    }


    /**
     * 获取截取后的相关的路径
     *
     * @param initialPath
     * @param beginPath
     * @return
     */
    private String getRelativePath(String initialPath, String beginPath) {
        String realPath = "";
        // split treats beginPath as a regex, and the marker holds no regex metacharacters.
        // Example: "x/ios/buttomSetting?a=1" splits to ["x", "?a=1"], giving
        // "/ios/buttomSetting?a=1". If the marker ends the URL, the trailing empty part is
        // dropped, the length is 1, and the result is "".
        String[] stringlist = initialPath.split(beginPath);
        if (stringlist.length > 1) {
            String stringParam = stringlist[1].toString();
            realPath = beginPath + stringParam;
        }
        return realPath;
    }

    private String createUrl() {
        String url = "";
        String access_token;
        try {
            CreatKeyStore createKeyStore = new CreatKeyStore(this,
                    "TimestampUrl");
            access_token = createKeyStore.getData("access_token");
            // value1 is percent-encoded as UTF-8 so it can sit in the query string; for example, a
            // space becomes "+".
            String title = URLEncoder.encode(
                    new String(kind.value1.getBytes("UTF-8")), "UTF-8");
            // A null reference_id or reference_obj is sent as an empty parameter rather than the
            // text "null".
            String reference_id = assignment.reference_id == null ? ""
                    : assignment.reference_id;
            String reference_obj = assignment.reference_obj == null ? ""
                    : assignment.reference_obj;
            String sel_type = "";
            url = getUrl()
                    + "/activityAffairs?"
                    + "type=TODO_ACTIVITY"
                    + "&access_token="
                    + access_token
                    + "&client_id="
                    + UrlBusiness.getAppKey()
                    + "&affairtype="
                    + kind.key
                    + "&institution_type="
                    + kind.value3
                    + "&todo_title="
                    + title
                    + "&activity_id="
                    + reference_id
                    + "&activity_type="
                    + reference_obj
                    + "&todo_id="
                    + assignment.todo_id
                    + "&sel_type="
                    + sel_type;
        } catch (UnsupportedEncodingException e) {
        }
        // This stays "" when UnsupportedEncodingException is thrown, and initWebView then skips
        // loading.
        return url;
    }

    private String getUrl() {
        return "https://mobile.example:17015";
    }


    public class InJavaScriptLocalObj {
        @JavascriptInterface
        public void saveAffair(String json) {
            final HelpfulHintsBoxDialog hhbd = new HelpfulHintsBoxDialog();
            try {
                JsonSqlThings jst = new JsonSqlThings(true);
                // JsonAnalysis reports whether the JSON from the page was processed successfully.
                Boolean success = jst.JsonAnalysis(json, true, AddProjectWebViewActivity.this);
                // On success, the confirm button of the hint box returns result code 3 with the
                // dictionary extra and closes the activity.
                if (success) {
                    hhbd.ShowBox(AddProjectWebViewActivity.this, "提示", "保存成功");
                    hhbd.PassDetermine().setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hhbd.PassAlertDialog().dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("dictionary", kind);
                                    setResult(3, intent);
                                    finish();
                                    JumpAnimation.DynamicBack(AddProjectWebViewActivity.this);
                                }
                            });
                    // This return skips the failure box below.
                    return;
                }
            } catch (JSONException e) {
            }
            // Reached when JsonAnalysis returns false or throws JSONException. This box only
            // dismisses itself and leaves the page open.
            hhbd.ShowBox(AddProjectWebViewActivity.this, "提示", "保存失败");
            hhbd.PassDetermine().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hhbd.PassAlertDialog().dismiss();

                        }
                    });
        }


        @JavascriptInterface
        public void saveOtcAffair(String json) {
            try {
                JsonSqlThings jst = new JsonSqlThings(true);
                boolean success = jst
                        .JsonAnalysis(json, true, AddProjectWebViewActivity.this);
                if (success) {
                    isRunning = true;
                }


            } catch (JSONException e) {
            }
        }
    }


}
