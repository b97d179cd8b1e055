package com.nornemex.app.Activity.MessagesPages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.init_stepManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.BussinessLayer.LoginRegisterBusiness;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.FMDB.InitSqlLite;
import com.nornemex.app.Tools.Service.SocketIOClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import standin.backend.Backend;

/**
 * A signed-in session for the tests of the messages, chat, address-book and organisation screens:
 * the stand-in backend, the device's tables, a sign-in by phone and SMS code through
 * LoginRegisterBusiness (as the login screens do it), then MainActivity. To be replaced by the
 * shared session helper of the login part when it lands.
 */
public class ChatTestSession {
    /** Stands in for the sign-in screens: records the callbacks LoginRegisterBusiness makes. */
    public static class Screen extends Activity implements CallBackApiAnyObjDelegate {
        final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();
        @Override
        public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
            calls.add(new Object[]{result, messageResult, obj, type});
        }
    }

    /** Signs the user of this phone in to this company and starts the main screen. */
    public static MainActivity signIn(String phone, String tenant) {
        Backend.start();
        // A new start of the app: the chat socket kept for the process by an earlier test (bound to
        // that test's application) is dropped.
        io.socket.client.Socket earlier = ReflectionHelpers.getStaticField(SocketIOClient.class, "chatSocket");
        if (earlier != null) {
            earlier.close();
            ReflectionHelpers.setStaticField(SocketIOClient.class, "chatSocket", null);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        InitSqlLite.InitSqlLite(screen);
        new init_stepManager().initDataTable(screen);
        SQLiteDatabase db = new DBHelper(screen).getWritableDatabase();
        db.execSQL("INSERT INTO init_step ( step_type,step_status) VALUES ('GetAccessToken','INACTIVE')");
        db.execSQL("INSERT INTO init_step ( step_type,step_status) VALUES ('GetMeData','INACTIVE')");
        db.close();
        CountrieCodeObj mainland = new CountrieCodeObj();
        mainland.setName("中国");
        mainland.setCode("+86");
        mainland.setSns_app_type("F");
        LoginRegisterBusiness business = new LoginRegisterBusiness(screen);
        RegisterDataObj data = new RegisterDataObj();
        data.setCountrieCodeObj(mainland);
        data.setPhone(phone);
        data.setSession_id("s-" + phone);
        business.GetSendCaptchaApi(data);
        await(screen, "sendCaptcha");
        business.GetVerifyCaptchaApi(Backend.smsCode(phone), phone, "s-" + phone, mainland);
        Object[] verified = await(screen, "verifyCaptchar");
        business.GetAccessTokenApi((String) verified[2]);
        Object[] token = await(screen, "getAccessToken");
        business.GetMeByXiaosk((String) token[2], tenant);
        await(screen, "SaveSubscriber");
        db = new DBHelper(screen).getWritableDatabase();
        db.execSQL("UPDATE init_step SET step_status = 'ACTIVE' WHERE step_type = 'GetAccessToken'");
        db.close();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Runs the main looper until the condition holds (the app's workers post from threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Object[] await(Screen screen, String type) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object[] call : screen.calls) {
                if (type.equals(call[3])) {
                    screen.calls.remove(call);
                    return call;
                }
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no " + type + " callback");
    }
}
