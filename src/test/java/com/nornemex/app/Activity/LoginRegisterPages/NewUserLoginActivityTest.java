package com.nornemex.app.Activity.LoginRegisterPages;

import static com.nornemex.app.testing.Ui.await;
import static com.nornemex.app.testing.Ui.startedBy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.EntityManager.meManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.InvitationBean;
import com.nornemex.app.testing.LoggedIn;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Backend;

/** Sign in on the login screen with phone and SMS code, accept a company's invitation, land on MainActivity as its member. */
@RunWith(RobolectricTestRunner.class)
public class NewUserLoginActivityTest {

    @Test
    public void phoneAndCodeSignInLandsOnMainActivityWithTheUserSaved() throws Exception {
        // The code must already be requested here, because the backend's smsCode for the phone is
        // read only after requestCode has seen the sent-code toast.
        final NewUserLoginActivity login = requestCode();
        ((EditText) login.findViewById(R.id.et_code)).setText(Backend.smsCode(LoggedIn.PHONE));
        login.findViewById(R.id.btn_Login).performClick();
        // startedBy reads the intent the login screen started, and the next lines check that it
        // targets InvitationActivity before building that screen from it.
        Intent choose = startedBy(login);
        assertEquals(InvitationActivity.class.getName(), choose.getComponent().getClassName());

        final InvitationActivity invitation = Robolectric.buildActivity(InvitationActivity.class, choose).setup().get();
        final ListView list = (ListView) ((com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout)
                invitation.findViewById(R.id.refresh_view)).getPullableView();
        // The invitation list fills in later, so this callable is polled; its Integer is unboxed
        // into row, so it must end as a found index.
        int row = await(new Callable<Integer>() {
            public Integer call() {
                ListAdapter rows = list.getAdapter();
                for (int i = 0; rows != null && i < rows.getCount(); i++) {
                    Object item = rows.getItem(i);
                    // A row counts only if it is an InvitationBean for tenant T300 with type "0";
                    // other rows, such as non-bean entries, are skipped.
                    if (item instanceof InvitationBean && "T300".equals(((InvitationBean) item).getTenant_id())
                            && "0".equals(((InvitationBean) item).getType())) {
                        return i;
                    }
                }
                // Null stands for no matching row yet, including while the adapter is still null.
                return null;
            }
        });
        // getView with a null convertView builds a fresh row view for that position, so its enter
        // button can be clicked without the list being laid out.
        list.getAdapter().getView(row, null, list).findViewById(R.id.enter).performClick();
        Intent main = startedBy(invitation);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The invitation screen must also set RESULT_OK, on top of starting MainActivity.
        assertEquals(Activity.RESULT_OK, shadowOf(invitation).getResultCode());

        // Reading through the login activity's context gives the same local store, which must hold
        // exactly one user: U1 in tenant T300.
        ArrayList<CurrentUser> me = new meManager().getEntitys(login);
        assertEquals(1, me.size());
        assertEquals("U1", me.get(0).user_id);
        assertEquals("T300", me.get(0).tenant_id);
        for (Map<String, Object> sent : Backend.records("invitations")) {
            // This is an implication: rows of other tenants pass, and every T300 invitation record
            // must be ACCEPTED.
            assertTrue(!"T300".equals(sent.get("tenant_id")) || "ACCEPTED".equals(sent.get("status")));
        }
        MainActivity shell = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // MainActivity built from the started intent must load the same saved user into its me
        // field.
        assertEquals("U1", shell.me.user_id);
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        NewUserLoginActivity login = requestCode();
        String sent = Backend.smsCode(LoggedIn.PHONE);
        ((EditText) login.findViewById(R.id.et_code)).setText(sent.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_Login).performClick();
        // Polls the latest dialog until its message view has text; null covers both no dialog and
        // a dialog without that view.
        String message = await(new Callable<String>() {
            public String call() {
                Dialog shown = ShadowDialog.getLatestDialog();
                TextView text = shown == null ? null : (TextView) shown.findViewById(R.id.utils_dialog_message);
                return text == null ? null : text.getText().toString();
            }
        });
        assertEquals("验证码错误", message);
        // A refused code must start no activity and save no user.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(new meManager().getEntitys(login).isEmpty());
    }

    /** The login screen as the launcher opens it, with the phone typed and the SMS code requested. */
    private static NewUserLoginActivity requestCode() throws Exception {
        // Built from LoggedIn.toLoginScreen(), the intent the launcher would route to.
        NewUserLoginActivity login = Robolectric.buildActivity(NewUserLoginActivity.class, LoggedIn.toLoginScreen()).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText(LoggedIn.PHONE);
        login.findViewById(R.id.btn_getCode).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Waits for the exact toast text; any other toast keeps the callable returning
                // null.
                return "短信验证码已发".equals(ShadowToast.getTextOfLatestToast()) ? true : null;
            }
        });
        return login;
    }
}
