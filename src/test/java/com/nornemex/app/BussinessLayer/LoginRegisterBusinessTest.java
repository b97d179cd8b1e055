/*
 * Runs LoginRegisterBusiness and LoginSyncBusiness under Robolectric on a freshly initialised
 * local database. Each business call answers asynchronously through CallBackApiAnyObj, which the
 * Screen activity records. await spins the main looper until a callback of the named type arrives
 * and removes it, so each step waits on the one before. The sign-in steps must run in order, each
 * fed by the third field of the previous callback: verifyCaptchar yields the token, getAccessToken
 * the access token. Before every test the tables and two INACTIVE init_step rows are rebuilt.
 */
package com.nornemex.app.BussinessLayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.nornemex.app.BussinessLayer.BusinessManager.init_stepManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.BussinessLayer.EntityManager.meManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.Bean.InvitationBean;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.FMDB.InitSqlLite;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.Backend;

/**
 * Sign-in through LoginRegisterBusiness against the stand-in backend: phone -> SMS code -> token ->
 * access token -> getMeByXiaosk -> the user saved as the local "me" row; a wrong SMS code is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginRegisterBusinessTest {

    /**
     * The one phone number used for the SMS code, the invitations and the company lookup alike.
     */
    private static final String PHONE = "13800000000";

    /** Stands in for the sign-in screens: records the callbacks LoginRegisterBusiness makes. */
    public static class Screen extends Activity implements CallBackApiAnyObjDelegate {
        /**
         * A copy-on-write list iterates over a snapshot, so await can remove a call while looping
         * over the list without a ConcurrentModificationException.
         */
        final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();

        @Override
        public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
            // Stored as result, message, object, type; await matches on index 3 and the tests read
            // indexes 0 to 2.
            calls.add(new Object[]{result, messageResult, obj, type});
        }
    }

    private Screen screen;
    private CountrieCodeObj mainland;

    @BeforeClass
    public static void backend() {
        // Started once for the class, before any test sends a request.
        Backend.start();
    }

    @Before
    public void signedOutDevice() {
        // A fresh Screen for each test, so callbacks left by an earlier test are never seen.
        screen = Robolectric.buildActivity(Screen.class).setup().get();
        // What the splash screen does on a first start: the tables, then the two INACTIVE steps.
        InitSqlLite.InitSqlLite(screen);
        new init_stepManager().initDataTable(screen);
        SQLiteDatabase db = new DBHelper(screen).getWritableDatabase();
        // Both steps start INACTIVE; the sign-in test checks that GetMeData turns ACTIVE once the
        // me row is saved.
        db.execSQL("INSERT INTO init_step ( step_type,step_status) VALUES ('GetAccessToken','INACTIVE')");
        db.execSQL("INSERT INTO init_step ( step_type,step_status) VALUES ('GetMeData','INACTIVE')");
        db.close();
        mainland = new CountrieCodeObj();
        mainland.setName("中国");
        mainland.setCode("+86");
        // The country object with code +86 passed to sending and verifying the code.
        mainland.setSns_app_type("F");
    }

    @Test
    public void phoneAndSmsCodeSignInSavesTheMeRow() {
        LoginRegisterBusiness business = new LoginRegisterBusiness(screen);
        RegisterDataObj data = new RegisterDataObj();
        data.setCountrieCodeObj(mainland);
        data.setPhone(PHONE);
        // The same session id is passed again with the verification below.
        data.setSession_id("session-1");

        business.GetSendCaptchaApi(data);
        // Index 0 of the recorded call is the success flag.
        assertEquals(true, await("sendCaptcha")[0]);

        // Backend.smsCode reads back the code sent to PHONE, so the correct code is entered
        // without a real SMS.
        business.GetVerifyCaptchaApi(Backend.smsCode(PHONE), PHONE, "session-1", mainland);
        Object[] verified = await("verifyCaptchar");
        assertEquals(true, verified[0]);

        // The verification callback's object, index 2, is the token that the next step needs.
        business.GetAccessTokenApi((String) verified[2]);
        Object[] token = await("getAccessToken");
        assertEquals(true, token[0]);

        // T100 names the company whose user data is fetched and saved.
        business.GetMeByXiaosk((String) token[2], "T100");
        assertEquals(true, await("SaveSubscriber")[0]);

        // Exactly one me row is expected: user U1 of T100, with the phone as username.
        ArrayList<CurrentUser> me = new meManager().getEntitys(screen);
        assertEquals(1, me.size());
        assertEquals("U1", me.get(0).user_id);
        assertEquals("T100", me.get(0).tenant_id);
        assertEquals(PHONE, me.get(0).username);
        assertEquals("ACTIVE", stepStatus("GetMeData"));
    }

    @Test
    public void wrongSmsCodeIsRefused() {
        LoginRegisterBusiness business = new LoginRegisterBusiness(screen);
        RegisterDataObj data = new RegisterDataObj();
        data.setCountrieCodeObj(mainland);
        data.setPhone(PHONE);
        data.setSession_id("session-2");
        business.GetSendCaptchaApi(data);
        await("sendCaptcha");
        String sent = Backend.smsCode(PHONE);
        // Picks a six-digit code certain to differ from the sent one: 000000, or 111111 when
        // 000000 was sent.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        assertNotEquals(sent, wrong);

        business.GetVerifyCaptchaApi(wrong, PHONE, "session-2", mainland);
        Object[] refused = await("verifyCaptchar");
        assertFalse((Boolean) refused[0]);
        assertEquals("验证码错误", refused[1]);
        // A refused code carries an empty string as its object, and no me row is written.
        assertEquals("", refused[2]);
        assertTrue(new meManager().getEntitys(screen).isEmpty());
    }

    @Test
    public void anInvitationAcceptedTwiceIsRefusedTheSecondTime() {
        LoginRegisterBusiness business = new LoginRegisterBusiness(screen);
        // The first acceptance of T200's invitation returns true; the same acceptance again
        // returns false.
        assertTrue(business.GetPostInvitationByXiaoskApi(screen, "T200", PHONE, mainland));
        assertFalse(business.GetPostInvitationByXiaoskApi(screen, "T200", PHONE, mainland));
    }

    @Test
    public void theSyncBusinessListsTheUsersCompanies() {
        // getTenantsByUsername returns its list directly instead of through the callback, so no
        // await is needed.
        List<InvitationBean> companies = new LoginSyncBusiness(screen, new Handler(Looper.getMainLooper())).getTenantsByUsername(PHONE);
        assertEquals(2, companies.size());
        assertEquals("T100", companies.get(0).getTenant_id());
        assertEquals("Northwind Retail", companies.get(0).getTenant_name());
        assertEquals("T200", companies.get(1).getTenant_id());
    }

    /** Runs the main looper until the callback of this type arrives (10 s at most). */
    private Object[] await(String type) {
        // A 10 000 ms deadline; each pass idles the main looper so posted callbacks run, then
        // scans the recorded calls.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] call : screen.calls) {
                if (type.equals(call[3])) {
                    // Removed so that a later await for the same type waits for a new callback.
                    screen.calls.remove(call);
                    return call;
                }
            }
            try {
                // A 20 ms pause between scans gives work on other threads time to post its
                // callback.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // The count of unmatched calls helps tell a wrong callback type from no callback at all.
        throw new AssertionError("no " + type + " callback; got " + screen.calls.size() + " others");
    }

    private String stepStatus(String step) {
        // Returns null when no init_step row has that type; the cursor and database are closed
        // even if reading throws.
        SQLiteDatabase db = new DBHelper(screen).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT step_status FROM init_step WHERE step_type = ?", new String[]{step});
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            db.close();
        }
    }
}
