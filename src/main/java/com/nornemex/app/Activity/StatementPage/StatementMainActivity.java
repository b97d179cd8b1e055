/*
 * Filters the report list passed in the intent down to entries of type "title" and shows their
 * names in a plain list. A tap derives three numbers from today's date and asks ReportSyncBusiness
 * for sales by region. The reply arrives in CallBackApiAnyObj; a non-empty result opens
 * StatementListActivity with the rows and the tapped report's name. titleStr holds that name
 * between the tap and the reply.
 */
package com.nornemex.app.Activity.StatementPage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.StatementObj;
import com.nornemex.app.BussinessLayer.CalendarBusiness;
import com.nornemex.app.BussinessLayer.ReportSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.Date;

/**
 * Reports home: the report menu the management tab loaded ("dataArray", StatementObj entries).
 * A report opens on this month's sales by country and region (getSalesRegionByCountry), paged in
 * StatementListActivity under the report's name.
 */
public class StatementMainActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    private ImageView backImageView;
    private ListView listView;
    /**
     * Filled in step with the names list, so a list position indexes the matching report here.
     */
    private ArrayList<StatementObj> dataArray = new ArrayList<>();
    /**
     * Set on tap and read in the callback, so it always names the report tapped last.
     */
    private String titleStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.stores_activity_statement_main);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        listView = (ListView) findViewById(R.id.listView);
        // The empty view shows when no title entries were passed.
        listView.setEmptyView(findViewById(R.id.emptyView));

        ArrayList array = (ArrayList) getIntent().getSerializableExtra("dataArray");
        ArrayList<String> names = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                StatementObj obj = (StatementObj) o;
                // Only title entries are kept. Entries of any other type are skipped and never
                // appear in the list.
                if (obj.type.equals("title")) {
                    dataArray.add(obj);
                    names.add(obj.report_name);
                }
            }
        }
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        setListener();
    }

    private void setListener() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(StatementMainActivity.this);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offline taps do nothing and show no message.
                if (NetWork.isNetworkAvailable(StatementMainActivity.this)) {
                    titleStr = dataArray.get(position).report_name;
                    RoundProcessDialog.showLoading(StatementMainActivity.this);
                    // Today's date is formatted as yyyy-MM-dd and split by CalendarBusiness into
                    // the three numbers the report call takes.
                    ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd"));
                    new ReportSyncBusiness().getSalesRegionByCountry(StatementMainActivity.this, dateInfo.get(0), dateInfo.get(1), dateInfo.get(2));
                }
            }
        });
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Skips the dialog and navigation when the reply arrives after the screen was closed.
        if (isDestroyed()) {
            return;
        }
        RoundProcessDialog.dismissLoading();
        if (result) {
            // Any other type or an empty result only closes the loading dialog, and no list opens.
            if (type.equals("getSalesRegionByCountry") && ((ArrayList) obj).size() > 0) {
                Intent intent = new Intent(this, StatementListActivity.class);
                intent.putExtra("arrayList", (ArrayList) obj);
                intent.putExtra("titleName", titleStr);
                startActivity(intent);
            }
        } else if (ViewBusiness.checkString(messageResult, 0)) {
            final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }
}
