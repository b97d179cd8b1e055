/*
 * Requests the permissions passed in the intent as soon as the screen is created, then turns the
 * system's answer into a result code for the caller. The static launcher packs the permission
 * array and an explanation into the intent. onCreate reads the permissions back and starts the
 * request, and onRequestPermissionsResult checks each grant. It then either finishes at once or
 * shows a dialog whose button finishes the screen. Callers must go through the static launcher,
 * because onCreate throws when the permissions extra is missing or empty.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * 权限获取页面: asks for the runtime permissions a screen lacks. Returns 1000 when all are
 * granted; otherwise it explains why they are needed and returns 1001.
 */
public class PermissionsActivity extends AppCompatActivity {
    public static final int PERMISSIONS_GRANTED = 1000; // 权限授权
    public static final int PERMISSIONS_DENIED = 1001; // 权限拒绝
    /**
     * The request code given to requestPermissions. onRequestPermissionsResult treats an answer as
     * a grant only when it carries this same value.
     */
    private static final int PERMISSION_REQUEST_CODE = 0; // 系统权限管理页面的参数
    /**
     * Intent keys written by the static launcher and read back by onCreate and
     * showMissingPermissionDialog, so both sides must use these constants.
     */
    private static final String EXTRA_PERMISSIONS = "com.nornemex.app.permission.extra_permission";
    private static final String EXTRA_EXPLANATION = "com.nornemex.app.permission.extra_explanation";

    // 启动当前权限页面的公开接口
    public static void startActivityForResult(Activity activity, int requestCode, String explanation, String[] permissions) {
        Intent intent = new Intent(activity, PermissionsActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_EXPLANATION, explanation);
        // The caller's own requestCode comes back to its onActivityResult together with 1000 or
        // 1001. The null options bundle means no custom transition.
        ActivityCompat.startActivityForResult(activity, intent, requestCode, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        if (permissions == null || permissions.length == 0) {
            // Fails fast when the screen was started without a permission list, for example
            // directly through an Intent instead of the static launcher.
            throw new RuntimeException("PermissionsActivity需要使用静态startActivityForResult方法启动!");
        }
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code or an empty grantResults array is handled like a denial, so
        // both paths lead to the explanation dialog.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && hasAllPermissionsGranted(grantResults)) {
            setResult(PERMISSIONS_GRANTED);
            finish();
        } else {
            showMissingPermissionDialog();
        }
    }

    /**
     * Returns false at the first PERMISSION_DENIED. An empty array returns true, which is why the
     * caller also checks the length first.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // 显示缺失权限提示
    private void showMissingPermissionDialog() {
        String explanation = getIntent().getStringExtra(EXTRA_EXPLANATION);
        // An empty or missing explanation falls back to a generic message. Because the dialog is
        // not cancelable, its button is the only way to dismiss it.
        new AlertDialog.Builder(this)
                .setMessage(explanation == null || explanation.length() == 0 ? "当前应用缺少必要权限。" : explanation)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                }).show();
    }
}
