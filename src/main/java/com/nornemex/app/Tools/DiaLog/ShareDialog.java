/*
 * Offers a bottom dialog for sharing the given files at one of two scopes. Each share button
 * checks connectivity, dismisses the dialog and starts a thread running its own Looper to show the
 * shared RoundProcessDialog. It then passes the file ids, a scope string, that thread and the
 * caller's Handler to DatabaseSyncBusiness.shareFileApi. Without a network, only a short toast
 * appears and the dialog stays open. The two share handlers differ only in the scope value sent.
 */
package com.nornemex.app.Tools.DiaLog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.NetWork;

import java.util.ArrayList;

public class ShareDialog {

    private Button cancel, shared_company,share_department;
    private AlertDialog alertDialog;
    private Context context;
    private ArrayList<FolderAndFileObj> resultObj;
    /**
     * Handed to shareFileApi unchanged; this class never posts to it itself.
     */
    private Handler handler;

    public ShareDialog(Context context,ArrayList<FolderAndFileObj> resultObj,Handler handler){
        this.handler = handler;
        this.context = context;
        this.resultObj = resultObj;
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window =alertDialog.getWindow();
        window.setContentView(R.layout.share_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.myStyle);

        shared_company = (Button)window.findViewById(R.id.shared_company);
        share_department = (Button)window.findViewById(R.id.share_department);
        cancel = (Button)window.findViewById(R.id.cancel);
        setListener();

    }

    private void setListener() {

        shared_company.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed only when the network is available, so after the toast
                // the user can retry from the same dialog.
                if(NetWork.isNetworkAvailable(context)) {
                    alertDialog.dismiss();
                    Thread roundProcessThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Looper.prepare must come before the dialog is created on this
                            // thread, and Looper.loop keeps the thread processing the dialog's
                            // messages until quit, so the thread object is passed on to
                            // shareFileApi.
                            Looper.prepare();
                            RoundProcessDialog.showLoading(context);
                            Looper.loop();
                        }
                    });
                    roundProcessThread.start();
                    // The thread is started before the ids are collected and the request is made,
                    // so the loading dialog can appear while shareFileApi runs.
                    ArrayList<String> fileIdArray = LibraryController.getFile_IdArray(resultObj);
                    DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(context);
                    // The company button sends the scope string PUBLIC; the department button
                    // sends PROTECT with otherwise identical arguments.
                    dsb.shareFileApi(fileIdArray, "PUBLIC", roundProcessThread, true, handler);
                }else{
                    Toast.makeText(context, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        share_department.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetWork.isNetworkAvailable(context)) {
                    alertDialog.dismiss();
                    Thread roundProcessThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Looper.prepare();
                            RoundProcessDialog.showLoading(context);
                            Looper.loop();
                        }
                    });
                    roundProcessThread.start();
                    ArrayList<String> fileIdArray = LibraryController.getFile_IdArray(resultObj);
                    DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(context);
                    dsb.shareFileApi(fileIdArray, "PROTECT", roundProcessThread, true, handler);
                }else{
                    Toast.makeText(context, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

    }


}
