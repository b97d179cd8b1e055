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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.todo_assignment;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.AlertHelperDialag;
import com.nornemex.app.Tools.DiaLog.HelpfulHintsBoxDialog;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.HashMap;

import org.json.JSONException;

public class NewAddProjectWebViewActivity extends MainBaseActivity{
    private WebView webView;
    private RelativeLayout rl_return;
    private TextView tv_save, title;
    private dictionary kind;
    private todo_assignment assignment;
    private WebSettings settings;
    private String leftEvent, rightEvent;
    /**
     * function_bar holds the three action buttons. A button looks enabled with image alpha 255 and
     * dimmed with alpha 70.
     */
    private LinearLayout function_bar,ll_cancel_task,ll_task_delay,ll_finish_task;
    private ImageView iv_cancel_task,iv_task_delay,iv_finish_task;
    private TextView tv_cancel_task,tv_task_delay,tv_finish_task;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_project_webview);
        getParameter();
        setView();
        setBackListener();
        initWebView();
    }

    private void getParameter() {
        kind = (dictionary) getIntent().getSerializableExtra("dictionary");
        assignment = (todo_assignment) getIntent().getSerializableExtra("todo");
        if (assignment==null){
            assignment=new todo_assignment();
        }
    }

    /**
     * 设置返回键监听事件
     */
    private void setBackListener() {
        //点击左上角的返回，回到上一个活动
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call runs before either branch, so it happens whether the page or the
                // native side handles the back action.
                CloseUniversalKey.Close(NewAddProjectWebViewActivity.this);
                // With no page back event, a confirmation dialog appears. Only its OK button
                // finishes the activity; the cancel choice is left to AlertHelperDialag.
                if (leftEvent==null || leftEvent.equals("")){
                    // 弹出提示框
                    AlertHelperDialag.showTips(NewAddProjectWebViewActivity.this,"提示",
                            "当前页面尚未保存\n确定退出？","确定","取消");
                    AlertHelperDialag.passOk().setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                    JumpAnimation.DynamicBack(NewAddProjectWebViewActivity.this);

                                }
                            });
                }else {
                    webView.loadUrl("javascript:" + leftEvent);
                }
            }
        });


    }

    /**
     * Installed only when the page sends a rightTitle, and it runs the rightEvent snippet current
     * at tap time.
     */
    private void setRightTitleListener() {
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.loadUrl("javascript:" + rightEvent);
            }
        });
    }

    /**
     * 取消项目任务监听器
     */
    private void setCancleListener() {
        ll_cancel_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the button first stops repeated taps from calling clickCancel again.
                // Nothing here enables it again; only a later showBtCancel marker does.
                ll_cancel_task.setEnabled(false);
                webView.loadUrl("javascript:clickCancel()");
            }
        });
    }

    /**
     * 完结任务按钮监听事件
     */
    private void setFinishListener() {
        ll_finish_task.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled for the same reason as the cancel button, and only a later showBtFinish
                // marker enables it again.
                ll_finish_task.setEnabled(false);
                webView.loadUrl("javascript:clickfinish()");
            }
        });
    }

    //设置控件
    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        title = (TextView) findViewById(R.id.title);
        tv_save = (TextView) findViewById(R.id.tv_save);
        webView = (WebView) findViewById(R.id.web_view);
        //初始化底部按钮，默认不可用
        function_bar=(LinearLayout)findViewById(R.id.function_bar);
        ll_cancel_task=(LinearLayout)findViewById(R.id.ll_cancel_task);
        iv_cancel_task=(ImageView)findViewById(R.id.iv_cancel_task);
        tv_cancel_task=(TextView)findViewById(R.id.tv_cancel_task);
        // setAlpha takes 0 to 255, so 70 draws the icon at about 27% opacity. The text uses the
        // same RGB with alpha 70 and is restored to 255 once enabled.
        iv_cancel_task.setAlpha(70);
        tv_cancel_task.setTextColor(Color.argb(70,244,129,143));
        ll_cancel_task.setEnabled(false);
        ll_task_delay=(LinearLayout)findViewById(R.id.ll_task_delay);
        iv_task_delay=(ImageView)findViewById(R.id.iv_task_delay);
        tv_task_delay=(TextView)findViewById(R.id.tv_task_delay);
        iv_task_delay.setAlpha(70);
        tv_task_delay.setTextColor(Color.argb(70,255,153,1));
        ll_task_delay.setEnabled(false);
        ll_finish_task=(LinearLayout)findViewById(R.id.ll_finish_task);
        iv_finish_task=(ImageView)findViewById(R.id.iv_finish_task);
        tv_finish_task=(TextView)findViewById(R.id.tv_finish_task);
        iv_finish_task.setAlpha(70);
        tv_finish_task.setTextColor(Color.argb(70,28,192,159));
        ll_finish_task.setEnabled(false);
    }

    /**
     * 初始化WebView
     */
    public void initWebView() {
        settings = webView.getSettings();
        webView.setBackgroundColor(Color.argb(0, 0, 0, 0));
        // 设置WebView属性，能够执行Javascript脚本
        settings.setJavaScriptEnabled(true);
        // GBK is used only for pages that declare no charset.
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
        // After getParameter, assignment is not null, so only a missing kind skips loading here.
        if (kind == null || assignment == null) {

        } else {
            path = createUrl();
            // This createUrl has no failure path that returns "", so the page loads whenever kind
            // is present.
            if (!path.equals("")) {
                // 加载需要显示的网页
                webView.loadUrl(path);
                //设置Web视图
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
                        } else if (url.contains("/click/saveTaskInfo")) {//保存数据接口
                            // Makes the page pass its sendValue inner HTML to the saveData bridge
                            // method.
                            String url1 = "window.local_obj.saveData(document.getElementById('sendValue').innerHTML);";
                            view.loadUrl("javascript:" + url1);
                            Log.v("测试", "2");
                        } else if (url.contains("/click/showBtCancel")) { //取消项目任务
                            //显示底部按钮栏
                            if(function_bar.getVisibility()==View.GONE)
                                function_bar.setVisibility(View.VISIBLE);
                            // Re-enables the button at full opacity and attaches a new listener,
                            // replacing any earlier one, so a repeated marker undoes the disable
                            // done on tap.
                            ll_cancel_task.setEnabled(true);
                            iv_cancel_task.setAlpha(255);
                            tv_cancel_task.setTextColor(Color.argb(255,244,129,143));
                            setCancleListener();
                            Log.v("测试", "3");
                        } else if (url.contains("/click/showBtFinish")) {//完结项目任务
                            //显示底部按钮栏
                            if(function_bar.getVisibility()==View.GONE)
                                function_bar.setVisibility(View.VISIBLE);
                            // Re-enables the finish button and reattaches its listener, the same
                            // as the cancel branch.
                            ll_finish_task.setEnabled(true);
                            iv_finish_task.setAlpha(255);
                            tv_finish_task.setTextColor(Color.argb(255,28,192,159));
                            setFinishListener();
                            Log.v("测试", "4");
                        }
                        // Every URL is consumed here, so no page navigation happens after the
                        // first load.
                        return true;
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        super.onPageStarted(view, url, favicon);

                        // A loading dialog covers each page load and is dismissed in
                        // onPageFinished.
                        RoundProcessDialog.showLoading(NewAddProjectWebViewActivity.this);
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
        String centerTitle = map.get("centerTitle");
        String leftHidden = map.get("leftHidden");
        String leftEvent = map.get("leftEvent");
        String rightHidden = map.get("rightHidden");
        String rightEvent = map.get("rightEvent");
        String rightTitle = map.get("rightTitle");

        if (centerTitle != null && !centerTitle.equals("")) {
            title.setText(centerTitle);
        }

        // parseBoolean is true only for "true", ignoring case, so a missing leftHidden leaves the
        // back button visible.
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

        if (rightTitle != null) {
            tv_save.setText(rightTitle);
            setRightTitleListener();
        }
        // The locals shadow the fields. Both fields are overwritten on every settings marker, even
        // with null.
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
        // The split is regex-based; for "x/ios/buttomSetting?a=1" the result is
        // "/ios/buttomSetting?a=1", and it is "" when nothing follows the marker.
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
        CreatKeyStore createKeyStore = new CreatKeyStore(this,
                "TimestampUrl");
        access_token = createKeyStore.getData("access_token");
        String reference_id = assignment.reference_id == null ? ""
                : assignment.reference_id;
        String reference_obj = assignment.reference_obj == null ? ""
                : assignment.reference_obj;
        String sel_type = "";
        String username="";
        // A non-empty reference_id shows the bottom bar before the page loads. This touches a
        // view, so setView must already have run.
        if (!reference_id.equals("")){//显示底部按钮
            function_bar.setVisibility(View.VISIBLE);
        }
        // getUrl ends in "/", so the path is appended directly, giving
        // ".../projectTaskInfo?access_token=...". The project_id, task_id, role and username
        // parameters are always sent empty.
        url = getUrl() +
                "projectTaskInfo?"
                + "access_token="
                + access_token
                + "&client_id="
                + UrlBusiness.getAppKey()
                + "&project_id=&task_id=&role="
                + "&type=TODO_ACTIVITY"
                + "&affairtype=PROJECT_TASK"
                + "&activity_id="
                + reference_id
                + "&activity_type="
                + reference_obj
                + "&todo_id="
                + assignment.todo_id
                + "&sel_type="
                + sel_type
                + "&username="
                + username;
        return url;
    }

    private String getUrl() {
        return "https://mobile.example:17015/";
    }


    //JS接口
    public class InJavaScriptLocalObj {
        /**
         * 保存数据
         * @param json
         */
        @JavascriptInterface
        public void saveData(String json) {
            // The flow matches saveAffair in AddProjectWebViewActivity: success shows a box whose
            // confirm returns result code 3 and closes the activity, while a false result or
            // JSONException shows a failure box that only dismisses.
            final HelpfulHintsBoxDialog hhbd = new HelpfulHintsBoxDialog();
            try {
                JsonSqlThings jst = new JsonSqlThings(true);
                Boolean success = jst.JsonAnalysis(json, true, NewAddProjectWebViewActivity.this);
                if (success) {
                    hhbd.ShowBox(NewAddProjectWebViewActivity.this, "提示", "保存成功");
                    hhbd.PassDetermine().setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hhbd.PassAlertDialog().dismiss();
                                    Intent intent = new Intent();
                                    intent.putExtra("dictionary", kind);
                                    setResult(3, intent);
                                    finish();
                                    JumpAnimation.DynamicBack(NewAddProjectWebViewActivity.this);
                                }
                            });
                    // This return skips the failure box.
                    return;
                }
            } catch (JSONException e) {
            }
            hhbd.ShowBox(NewAddProjectWebViewActivity.this, "提示", "保存失败");
            hhbd.PassDetermine().setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hhbd.PassAlertDialog().dismiss();

                        }
                    });
        }
    }


}
