/*
 * Shows one company's name, member count, owner alias, description and logo, all taken from the
 * CompanyInfoObj intent extra. The join button is labelled for either invitation or tenant mode.
 * The "position" extra picks the mode: "invite" after trimming selects invite, and anything else,
 * including a missing extra, selects lessee. Leaving by the return row or the back key finishes
 * the screen with the back animation. The public handler, on message 5, updates the analytics
 * account on a background thread and opens MainActivity.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.CompanyInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;

public class InvitationMessageActivity extends MainBaseActivity {
    private String position;

    /**
     * The page mode is chosen in setView from the "position" extra; it sets the join button's
     * label and is switched on when the button is tapped.
     */
    public enum ViewType {
        invite, //邀请
        lessee  //租户
    }

    private ViewType viewType;

    private RelativeLayout rl_return;

    private CompanyInfoObj companyInfoObj;
    private ImageView iv_companyLogo;

    private RegisterDataObj registerDataObj;
    private Button join;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation_message);
        JumpAnimation.Dynamic(this);
        // getData must run first because setView and getPic read companyInfoObj, and getPic also
        // needs iv_companyLogo, which setView looks up.
        getData();
        setView();
        setListener();
        getPic();
    }

    private void getData() {
        // Both objects come from the launching intent; without a CompanyInfoObj extra, setView
        // fails on its first getter.
        companyInfoObj = (CompanyInfoObj) getIntent().getSerializableExtra("CompanyInfoObj");
        registerDataObj = (RegisterDataObj) getIntent().getSerializableExtra("RegisterDataObj");
    }

    private void getPic() {
        // The logo is requested only when the filtered photo id is non-blank; otherwise the image
        // view is left as inflated.
        if (!ProjectUtil.Filter(companyInfoObj.getPhoto_id()).equals("")) {
            ImageLoader imageLoader = new ImageLoader(this);
            imageLoader.DisplayImage(companyInfoObj.getPhoto_id(), this, iv_companyLogo, companyInfoObj.getTenant_id(),4);
        }
    }

    private void setView() {
        TextView companyName = (TextView) findViewById(R.id.tv_companyName);
        companyName.setText(companyInfoObj.getTenant_name());

        TextView membernum = (TextView) findViewById(R.id.tv_membernum);
        membernum.setText(companyInfoObj.getMembernum());

        TextView username = (TextView) findViewById(R.id.tv_username);
        username.setText(companyInfoObj.getOwner_alias());

        TextView tv_comments = (TextView) findViewById(R.id.tv_comments);
        // A blank description is replaced by placeholder text instead of being left empty.
        tv_comments.setText(ProjectUtil.Filter(companyInfoObj.getComments()).equals("") ? "暂无简介" : companyInfoObj.getComments());

        iv_companyLogo = (ImageView) findViewById(R.id.iv_companyLogo);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        join = (Button) findViewById(R.id.btn_join);
        position = getIntent().getStringExtra("position");
        // Trimming lets an "invite" value with surrounding spaces still match; a null extra falls
        // through to lessee.
        if (position != null && position.trim().equals("invite")) {
            viewType = ViewType.invite;
            join.setText("立即加入");
        } else {
            viewType = ViewType.lessee;
            join.setText("切换租户");
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (viewType) {
                    case invite:

                        break;
                    case lessee:
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is not passed to super; jump finishes the activity itself and plays the back
        // transition.
        jump(this, InvitationActivity.class);
    }

    private void jump(Context context, Class nextInterface) {
        finish();
        JumpAnimation.DynamicBack(context);
    }

    /**
     * Created as a field while the activity is constructed, so messages are handled on the thread
     * that created the activity.
     */
    public Handler handler = new Handler() {  //主UI线程
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    // If starting the thread or MainActivity throws, the error is only printed,
                    // the later steps are skipped and this screen stays open.
                    try {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MANService manService = MANServiceProvider.getService();
                                manService.getMANAnalytics().updateUserAccount("usernick", "userid");
                            }
                        }).start();
                        Intent intent = new Intent(InvitationMessageActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        JumpAnimation.Dynamic(InvitationMessageActivity.this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };


}
