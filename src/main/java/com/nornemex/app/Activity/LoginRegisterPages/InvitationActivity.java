/*
 * Lists the companies a registering user can join in one pull-to-refresh list, with a footer row
 * that opens company creation. The list holds pending invitations and, when the screen is opened
 * after login, the tenants already linked to the username. A refresh sends the invitation request,
 * and each result comes back through CallBackApiAnyObj, keyed by a type string. That callback
 * either chains the tenant request or ends the refresh and rebuilds the list; it also handles the
 * subscriber-save and tenant results that end in MainActivity. The fetched lists, the merged list
 * and the adapter are fields shared by these callbacks, and RESULT_OK goes back to the caller
 * whenever this screen moves on to the main page or a new company is created.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.BussinessLayer.LoginRegisterBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.lesseeAdapter;
import com.nornemex.app.Tools.Bean.InvitationBean;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class InvitationActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh;
    private ListView listView;
    private RegisterDataObj registerDataObj;
    private List<InvitationBean> invitationArry;
    private List<InvitationBean> tenantsArry;

    /**
     * Invitations followed by tenants; this list is handed once to the adapter and afterwards
     * cleared and refilled in place by setAdapter.
     */
    private List<InvitationBean> allTenantsArry;

    private lesseeAdapter adapter;

    private RelativeLayout rl_add;

    /**
     * Read from the "isLogin" extra. When true, a successful invitation load is followed by the
     * tenant load before the list is built; when false, only invitations are shown.
     */
    private boolean isLogin = false;


    @BindView(R.id.rl_switch)
    RelativeLayout rl_switch;
    @BindView(R.id.tb_switch)
    ToggleButton tb_switch;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        JumpAnimation.Dynamic(this);
        // Order matters here. Views must be bound before setView uses refresh, and rl_add exists
        // only after setView inflates the footer, so setListener must follow it. getData comes
        // last so that registerDataObj is set and the pull listener installed before the refresh
        // starts.
        ButterKnife.bind(this);
        setView();
        setListener();
        getData();
    }

    private void getData() {
        registerDataObj = (RegisterDataObj) getIntent().getSerializableExtra("RegisterDataObj");
        isLogin = getIntent().getBooleanExtra("isLogin", isLogin);
        // Starting a refresh here loads the first data; the pull listener's onRefresh is what
        // sends the invitation request.
        refresh.autoRefresh();
    }

    private void setListener() {
        tb_switch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

            }
        });
        rl_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InvitationActivity.this, CreateNewCompanyActivity.class);
                intent.putExtra("RegisterDataObj", registerDataObj);
                // Request code 1 is matched in onActivityResult, where an OK result closes this
                // screen as well.
                startActivityForResult(intent, 1);
            }
        });
    }

    private void setView() {
        refresh.setOnPullListener(new MyPullListener());
        listView = (ListView) refresh.getPullableView();
        // The footer is inflated without a parent and added below the rows, so the add-company row
        // scrolls as the list's last item.
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_add_company, null);
        rl_add = (RelativeLayout) footerView.findViewById(R.id.rl_add);
        listView.addFooterView(footerView);
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (result) {
            switch (type) {
                case "getInvitations":
                    invitationArry = (List<InvitationBean>) obj;
                    // When isLogin is true the refresh stays running until the tenant response
                    // arrives, so the indicator covers both requests.
                    if (isLogin) {
                        getTenantsList();
                    } else {
                        refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                        setAdapter();
                    }
                    break;
                case "getTenantsByUsername":
                    refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    tenantsArry = (List<InvitationBean>) obj;
                    setAdapter();
                    break;
                case "SaveSubscriber":
                    // When the reported net type is the string "null", the loading dialog is
                    // closed and a toast is shown instead of requesting tenants.
                    if (!NetworkTypeUtils.getCurrentNetType(InvitationActivity.this).equals("null")) {
                        LoginRegisterBusiness registerBusiness = new LoginRegisterBusiness(InvitationActivity.this);
                        registerBusiness.getTenants();
                    } else {
                        RoundProcessDialog.dismissLoading();
                        Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "getTenants":
                    // The analytics account update runs on its own thread so the switch to
                    // MainActivity below does not wait for it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MANService manService = MANServiceProvider.getService();
                            manService.getMANAnalytics().updateUserAccount("usernick", "userid");
                        }
                    }).start();
                    RoundProcessDialog.dismissLoading();
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    // Reports success to whichever screen started this one for a result, before
                    // this screen closes.
                    setResult(Activity.RESULT_OK);
                    finish();

                    break;
            }
        } else {
            // Any failed request ends the refresh animation and shows the returned message in a
            // one-button dialog whose button only dismisses it.
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            processDialog(messageResult);
        }
    }

    /**
     * Rebuilds the rows from whichever invitation and tenant lists are currently held, and a null
     * list adds no rows. For example, two invitations and three tenants give five rows: positions
     * 0-1 typed "0" and 2-4 typed "1". The type is written onto the beans themselves.
     */
    private void setAdapter() {
        if (allTenantsArry == null) {
            allTenantsArry = new ArrayList<>();
        } else {
            allTenantsArry.clear();
        }
        if (invitationArry != null) {
            for (int i = 0; i < invitationArry.size(); i++) {
                InvitationBean obj = invitationArry.get(i);
                obj.setType("0");
                allTenantsArry.add(obj);
            }
        }

        if (tenantsArry != null) {
            for (int i = 0; i < tenantsArry.size(); i++) {
                InvitationBean obj = tenantsArry.get(i);
                obj.setType("1");
                allTenantsArry.add(obj);
            }
        }

        // The first call creates the adapter around allTenantsArry, and later calls only notify
        // it. This relies on that same list object having been refilled above.
        if (adapter == null) {
            adapter = new lesseeAdapter(InvitationActivity.this, allTenantsArry, registerDataObj);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    private void processDialog(String messageResult) {
        RoundProcessDialog.dismissLoading();
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    private void getInvitationList() {
        // The network is checked before each request; when offline, the refresh is ended so the
        // pull indicator does not keep spinning.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            LoginRegisterBusiness registerBusiness = new LoginRegisterBusiness(InvitationActivity.this);
            registerBusiness.GetInvitationsApi(registerDataObj);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    private void getTenantsList() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            LoginRegisterBusiness registerBusiness = new LoginRegisterBusiness(InvitationActivity.this);
            registerBusiness.getTenantsByUsername(registerDataObj);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * onRefresh restarts the whole chain from the invitation request.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getInvitationList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 1 (company creation) has an effect; any other result
        // leaves this screen open.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(Activity.RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back transition is played after the default back handling.
        JumpAnimation.DynamicBack(this);
        finish();
    }
}
