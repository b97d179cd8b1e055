package com.nornemex.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Looper;

import com.nornemex.app.Activity.LoginRegisterPages.NewUserLoginActivity;
import com.nornemex.app.Activity.LoginRegisterPages.SplashScreenActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.LoginRegisterBusiness;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/**
 * Testing helper: leaves the device signed in exactly as the app's own sign-in does. From a
 * Robolectric test, LoggedIn.start() starts the stand-in backend; runs the launcher
 * (SplashScreenActivity) on the empty database until it routes to the login screen (tables, device
 * id, init_step rows); then signs in through LoginRegisterBusiness with the calls the login screens
 * make: sendCaptcha, verifyCaptchar with the code the stand-in "sent", getAccessToken (access token
 * in CreatKeyStore "TimestampUrl"; init_step GetAccessToken ACTIVE, as NewUserLoginActivity sets
 * it), the user's companies (getTenantsByUsername), switchTenant to the chosen one (device lock,
 * getMeByXiaosk: the me row, GetMeData ACTIVE, saveSubscriber), getTenants. Returns the me row.
 * Tab activities then get MainActivity as getParent() when the test runs the framework's TabHost
 * (@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.NoSandbox.class})).
 * The seed's user 13800000000 works for company T100 (and T200).
 */
public final class LoggedIn {
    public static final String PHONE = "13800000000";
    public static final String COMPANY = "T100";

    private LoggedIn() {
    }

    /** Signs in the seed's user to company T100. */
    public static CurrentUser start() {
        return start(PHONE, COMPANY);
    }

    public static CurrentUser start(String phone, String tenantId) {
        // Runs first: it starts Backend and lets the launcher create the tables, the device id and
        // the init_step rows that the sign-in writes into.
        toLoginScreen();
        // Registered before any tab activity is created. Each call adds one more callback; they
        // all copy the same parent.
        tabsKnowTheirHost();

        // A bare Activity serves as both the context and the callback sink for every business call
        // below.
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();
        CountrieCodeObj mainland = new CountrieCodeObj();
        mainland.setName("+86 (中国)");
        mainland.setCode("+86");
        mainland.setSns_app_type("F");
        RegisterDataObj data = new RegisterDataObj();
        data.setCountrieCodeObj(mainland);
        data.setPhone(phone);
        // The same session id, "testing-13800000000" for the seed's user, goes to the captcha
        // check.
        data.setSession_id("testing-" + phone);

        new LoginRegisterBusiness(screen).GetSendCaptchaApi(data);
        screen.await("sendCaptcha");
        // Backend.smsCode has a code only after sendCaptcha has answered, so this order is fixed.
        new LoginRegisterBusiness(screen).GetVerifyCaptchaApi(Backend.smsCode(phone), phone, data.getSession_id(), mainland);
        // The verifyCaptchar answer carries the token as its object (index 2). The type string
        // must match exactly.
        String token = (String) screen.await("verifyCaptchar")[2];
        data.setToken(token);
        new LoginRegisterBusiness(screen).GetAccessTokenApi(token);
        screen.await("getAccessToken");
        SQLiteDatabase db = new DBHelper(screen).getWritableDatabase();
        // Marks the GetAccessToken step as NewUserLoginActivity does after this call.
        db.execSQL("UPDATE init_step SET step_status = 'ACTIVE' WHERE step_type = 'GetAccessToken'");
        db.close();

        new LoginRegisterBusiness(screen).getTenantsByUsername(data);
        screen.await("getTenantsByUsername");
        new LoginRegisterBusiness(screen).SwitchTenant(data, tenantId);
        // A tenant switch answers twice, SwitchTenant and SaveSubscriber. Either may come first,
        // because await scans every recorded answer.
        screen.await("SwitchTenant");
        screen.await("SaveSubscriber");
        new LoginRegisterBusiness(screen).getTenants();
        screen.await("getTenants");
        // The loading dialog is static, so it is closed here rather than left over the test's own
        // screens.
        RoundProcessDialog.dismissLoading();
        controller.pause().stop().destroy();
        // The me row written during the tenant switch.
        return CodeManager.userOBJ(RuntimeEnvironment.getApplication());
    }

    /**
     * Starts the stand-in backend and runs the launcher on the empty database until it starts the
     * login screen; returns that intent (start NewUserLoginActivity with it to sign in by hand).
     */
    public static Intent toLoginScreen() {
        Backend.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // setup() takes the launcher through create, start and resume.
        ActivityController<SplashScreenActivity> splash = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // 20 s of wall clock. Each round also moves the looper clock 250 ms, so the launcher's
        // delayed posts fire without real waiting.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(splash.get()).getNextStartedActivity();
            if (next != null) {
                // Any other first route means the database was not empty, so this fails at once.
                if (!NewUserLoginActivity.class.getName().equals(next.getComponent().getClassName())) {
                    throw new AssertionError("the launcher routed to " + next.getComponent() + " on an empty database");
                }
                splash.destroy();
                return next;
            }
            // The real 20 ms sleep gives the app's worker threads time to answer.
            pause();
        }
        throw new AssertionError("the launcher did not route to the login screen");
    }

    /**
     * A tab's activity started by the framework's TabHost (tests configured with RealTabHost) has
     * MainActivity as its parent; Robolectric's activity shadow answers getParent() from its own
     * field, so it is set here as each activity is created.
     */
    private static void tabsKnowTheirHost() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, Bundle state) {
                // Activity.attach sets mParent before this callback runs. onActivityPreCreated is
                // only called from API 29 on, so under an older SDK nothing is copied.
                Activity parent = ReflectionHelpers.getField(activity, "mParent");
                // An activity with no host keeps the parent its shadow already has.
                if (parent != null) {
                    shadowOf(activity).setParent(parent);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Stands in for the login screens: records the callbacks LoginRegisterBusiness makes. */
    public static class Screen extends Activity implements CallBackApiAnyObjDelegate {
        /**
         * Copy-on-write, so removing a call in await while iterating cannot throw, and callbacks
         * from other threads are safe to add.
         */
        private final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();

        @Override
        public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
            calls.add(new Object[]{result, messageResult, obj, type});
        }

        /** Runs the main looper until the callback of this type arrives; it must be a success. */
        Object[] await(String type) {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                // idle() runs only tasks already due; unlike idleFor it does not move the looper
                // clock.
                shadowOf(Looper.getMainLooper()).idle();
                for (Object[] call : calls) {
                    // Any failed answer ends the wait, even one of another type, so a failure is
                    // not hidden behind a later step's timeout.
                    if (!(Boolean) call[0]) {
                        throw new AssertionError("sign-in step " + call[3] + " failed: " + call[1]);
                    }
                    if (type.equals(call[3])) {
                        // Removed so that a second await of the same type waits for a new answer.
                        calls.remove(call);
                        return call;
                    }
                }
                pause();
            }
            throw new AssertionError("sign-in step " + type + " did not answer");
        }
    }
}
