/*
 * Walks registration from the login screen through phone entry, the confirm dialog and the
 * SMS-code screen. The shared register helper returns the intent started after the code is
 * accepted. One test checks that this intent opens InvitationActivity with the phone in a
 * RegisterDataObj and isLogin false. The other follows it into company creation and checks the
 * stored user against the tenant record the backend created. Each test uses its own phone number.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import static com.nornemex.app.testing.Ui.await;
import static com.nornemex.app.testing.Ui.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.ConfirmNumberDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.testing.LoggedIn;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/** A new user registers with phone and SMS code and registers a company, landing on MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Test
    public void aNewUserRegistersWithPhoneAndCode() throws Exception {
        // A fresh phone number keeps this registration apart from the one in the other test.
        Intent choose = register("13700000001");
        assertEquals(InvitationActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals("13700000001", ((RegisterDataObj) choose.getSerializableExtra("RegisterDataObj")).getPhone());
        // The default of true makes the assertion fail when the extra is missing, so isLogin must
        // be present and false.
        assertTrue(!choose.getBooleanExtra("isLogin", true));
    }

    @Test
    public void theNewUserRegistersACompanyAndLandsOnMainActivity() throws Exception {
        // The invitation screen is built straight from the intent register returned.
        InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, register("13700000002")).setup().get();
        final ListView list = (ListView) ((PullToRefreshLayout) invitation.findViewById(R.id.refresh_view)).getPullableView();
        // The callable only waits until an adapter is set; which rows it holds is not checked
        // here.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null ? true : null;
            }
        });
        // The last row of the adapter is used for its rl_add view: with N rows the row at N-1 is
        // built and its add control clicked.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).findViewById(R.id.rl_add).performClick();
        Intent create = startedBy(invitation);
        assertEquals(CreateNewCompanyActivity.class.getName(), create.getComponent().getClassName());

        Activity company = Robolectric.buildActivity(CreateNewCompanyActivity.class, create).setup().get();
        ((EditText) company.findViewById(R.id.et_userName)).setText("chenli");
        ((EditText) company.findViewById(R.id.et_email)).setText("chen.li@example.com");
        ((EditText) company.findViewById(R.id.et_tenantName)).setText("Harbor North");
        ((EditText) company.findViewById(R.id.et_brandName)).setText("Harbor");
        company.findViewById(R.id.btn_submit).performClick();
        // Polls until the latest dialog's message contains the success text, then returns that
        // dialog so its OK button can be pressed.
        Dialog created = await(new Callable<Dialog>() {
            public Dialog call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                TextView text = shown == null ? null : (TextView) shown.findViewById(R.id.utils_dialog_message);
                return text != null && text.getText().toString().contains("新公司创建成功") ? shown : null;
            }
        });
        // MainActivity is expected only after the dialog's OK is clicked.
        created.findViewById(R.id.utils_dialog_ok).performClick();
        Intent main = startedBy(company);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        // The stored user must carry the registered phone as username and the typed name as alias.
        CurrentUser me = CodeManager.userOBJ(company);
        assertEquals("13700000002", me.username);
        assertEquals("chenli", me.alias);
        String ownCompany = null;
        // If several tenants share the name the last one wins; if none matches, ownCompany stays
        // null and the assertion then needs a null tenant_id.
        for (Map<String, Object> tenant : Backend.records("tenants")) {
            if ("Harbor North".equals(tenant.get("tenant_name"))) {
                ownCompany = String.valueOf(tenant.get("tenant_id"));
            }
        }
        assertEquals(ownCompany, me.tenant_id);
    }

    /** From the login screen: 注册, the phone confirmed, the SMS code entered; returns what it starts then. */
    private static Intent register(String phone) throws Exception {
        NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class, LoggedIn.toLoginScreen()).setup().get();
        // The register button must start EnterPhoneNumberActivity before the phone screen is built
        // from that intent.
        login.findViewById(R.id.btn_registered).performClick();
        Intent enter = startedBy(login);
        assertEquals(EnterPhoneNumberActivity.class.getName(), enter.getComponent().getClassName());

        Activity phoneScreen = Robolectric.buildActivity(EnterPhoneNumberActivity.class, enter).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText(phone);
        phoneScreen.findViewById(R.id.btn_getCode).performClick();
        // The confirm dialog's OK is pressed right after the code request; only then is
        // CheckCodeActivity expected.
        ConfirmNumberDialag.passOk().performClick();
        Intent check = startedBy(phoneScreen);
        assertEquals(CheckCodeActivity.class.getName(), check.getComponent().getClassName());

        Activity codeScreen = Robolectric.buildActivity(CheckCodeActivity.class, check).setup().get();
        ((EditText) codeScreen.findViewById(R.id.et_code)).setText(Backend.smsCode(phone));
        codeScreen.findViewById(R.id.btn_next).performClick();
        // Returns whatever the code screen started after next, unchecked, so each test asserts its
        // own target.
        return startedBy(codeScreen);
    }
}
