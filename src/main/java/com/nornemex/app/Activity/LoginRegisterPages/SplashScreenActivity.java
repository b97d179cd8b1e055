/*
 * Startup screen that decides where the app goes first. Unless it was only brought to the front,
 * it shows the version label and checks the two storage permissions on API 23 and later. It then
 * either sends the user to PermissionsActivity or runs ChangeTableManager.AddTableChange on a
 * worker thread with this activity's handler. When the handler receives what 1, it waits two
 * seconds on the main thread, saves the device id and calls isLogn. isLogn reads the init_step
 * table to open NewUserLoginActivity or MainActivity, first creating and seeding that table when
 * it is absent.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.init_stepManager;
import com.nornemex.app.R;
import com.nornemex.app.Tools.FMDB.ChangeTableManager;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.GetDeviceId;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.util.ArrayList;
import java.util.List;

public class SplashScreenActivity extends AppCompatActivity {
    /**
     * Passed to PermissionsActivity; onActivityResult ignores the request code and decides only on
     * the result code.
     */
    private static final int REQUEST_CODE = 0; // 请求码
    /**
     * Checked only on API 23 and later; older versions skip straight to the table work.
     */
    static final String[] PERMISSIONS = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            // Activity was brought to front and not created,
            // Thus finishing this will get us to the last viewed activity
            finish();
        }else {
            setContentView(R.layout.activity_splash_screen);
            setView();
            JumpAnimation.FadeTo(this);

            //检查相应版本权限
            checkPermissions();
        }
    }
    /**
     * 检查权限
     */
    public void checkPermissions() {
        //权限版本22以上，执行判断权限
        if (Build.VERSION.SDK_INT >= 23) {
            mPermissionsChecker = new PermissionsChecker(this);
            //查看哪些权限还未授权
            if (mPermissionsChecker.lacksPermissions(PERMISSIONS))
                startPermissionsActivity(REQUEST_CODE, PERMISSIONS);
            else
                //直接执行相应操作
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        new ChangeTableManager().AddTableChange(SplashScreenActivity.this,handler);
                    }
                }).start();
        }else
        {
            //直接执行相应操作
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new ChangeTableManager().AddTableChange(SplashScreenActivity.this, handler);
                }
            }).start();
        }
    }
    /**
     * The parameter shadows the static PERMISSIONS field; callers pass the field itself, together
     * with the jurisdiction string resource.
     */
    private void startPermissionsActivity(int requestCode, String[] PERMISSIONS) {
        PermissionsActivity.startActivityForResult(this, requestCode, getResources().getString(R.string.jurisdiction), PERMISSIONS);
    }
    private void setView(){
        // The label reads "v", the version code, two spaces and app_code in parentheses, e.g.
        // version 12 and app_code "A" give "v12  (A)". Any exception is swallowed, so the splash
        // continues with the label unset.
        try{
            TextView VersionCode=(TextView)findViewById(R.id.tv_VersionCode);
            VersionCode.setText("v"+ UtilityClass.getVersionCode(this)+"  ("+getResources().getString(R.string.app_code)+")");
        }catch (Exception e){
        }
    }
    /**
     * Runs on the main thread from the delayed handler runnable and finishes this activity on
     * every path. With the table present, an empty result or any INACTIVE step_status goes to
     * NewUserLoginActivity; otherwise it goes to MainActivity. For example, rows INACTIVE, ACTIVE,
     * T lead to login, while ACTIVE, ACTIVE, T lead to MainActivity, since the seeded T value does
     * not count as INACTIVE.
     */
    private void isLogn(){
        //跳转界面
        DBHelper dbHelper = new DBHelper(this);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //判断表是否存在，不存在创建
        if(isTableIsExist(db,"init_step")) {
            String step_statusStr = "select step_status from init_step";
            Cursor c = db.rawQuery(step_statusStr, null);
            List<String> step_statusList = new ArrayList<>();
            while (c.moveToNext()) {
                String isStep_status = c.getString(c.getColumnIndex("step_status"));
                step_statusList.add(isStep_status);
            }
            if (step_statusList.size()==0||step_statusList.contains("INACTIVE"))
            {
                Intent intent = new Intent(SplashScreenActivity.this, NewUserLoginActivity.class);
                startActivity(intent);
                finish();
                db.close();
                c.close();
            } else {
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                c.close();
                db.close();
            }
        }else{
            // The three inserts below target init_step, so initDataTable must leave that table in
            // place first. The seeded INACTIVE rows keep sending later launches to login until
            // they change.
            init_stepManager lsm=new init_stepManager();
            lsm.initDataTable(this);
            // 初始化表中的数据
            db.execSQL("INSERT INTO init_step ( step_type,step_status) VALUES ('GetAccessToken','INACTIVE')");
            // 初始化表中的数据
            db.execSQL("INSERT INTO init_step ( step_type,step_status) VALUES ('GetMeData','INACTIVE')");
            // 初始化表中的数据
            db.execSQL("INSERT INTO init_step ( step_type,step_status) VALUES ('StartStatus','T')");
            db.close();
            Intent intent = new Intent(SplashScreenActivity.this, NewUserLoginActivity.class);
            startActivity(intent);
            finish();
            //加载跳转动画
            JumpAnimation.Dynamic(this);
        }
    }
    /**
     * 判断表是否存在
     *
     * @param db
     *            SQLiteDatabase对象
     * @param
     * tableName
     *            表名
     * @return 表存在:true, 表不存在:false
     */
    private boolean isTableIsExist(SQLiteDatabase db, String tableName) {

        boolean isTableExist = false;
        // sqlite_master has one row per schema object, so count(*) is 0 or 1 for a table name; an
        // empty cursor also yields false.
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + tableName.trim() + "'", null);

        if (c.moveToNext()) {

            if (c.getInt(0) > 0) {
                isTableExist = true;
            }
        }

        c.close();

        return isTableExist;
    }
    /**
     * Created on the main thread with the no-argument constructor, so it is bound to the main
     * looper and can be handed to the worker thread. Only what 1 is acted on; other codes are
     * ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //设置时间到2秒后进入跳转界面
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //保存deviceid
                            GetDeviceId.saveDeviceid(SplashScreenActivity.this);
                            isLogn();
                        }
                    }, 2000);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result calls checkPermissions again, which reopens PermissionsActivity while a
        // permission is still lacking, so the splash only proceeds once both are granted.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new ChangeTableManager().AddTableChange(SplashScreenActivity.this, handler);
                }
            }).start();
        } else {
            checkPermissions();
        }
    }
}
