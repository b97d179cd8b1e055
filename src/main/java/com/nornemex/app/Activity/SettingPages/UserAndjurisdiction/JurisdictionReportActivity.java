/*
 * Lets the user tick or untick report permissions and hands the list back to the caller. The rows
 * come from the intent's "array" extra, placed behind a header row. Saving strips that header and
 * returns the list with result code 100 in Add mode or 200 otherwise, which match the two branches
 * the caller reads for request code 100.
 */
package com.nornemex.app.Activity.SettingPages.UserAndjurisdiction;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.UserAndJurisdictionObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.JurisdictionReportAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

/**
 * 报表权限
 */
public class JurisdictionReportActivity extends MainBaseActivity {
    public ListView listView;
    public ImageView backImageView;
    public TextView saveTextView;
    public AddInspectionTemplateActivity.EditOrAdd type = AddInspectionTemplateActivity.EditOrAdd.Add;
    public ArrayList arrayList = new ArrayList();
    public JurisdictionReportAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this); // 淡入淡出
        setContentView(R.layout.activity_jurisdiction_report);
        // initData runs before getContent, so the header lands at index 0 with the intent's rows
        // after it; the save button relies on this when it removes index 0.
        initData();
        getContent();
        getView(); // 获取组件
        setListView(); // 加载列表
        setListener(); // 监听
    }

    //获取数组或其他
    private void getContent(){
        Intent intent = getIntent();
        arrayList.addAll((ArrayList)intent.getSerializableExtra("array"));
        // Any type other than "Add" is treated as Edit, which makes a single report opened for
        // change come back with code 200.
        if(intent.getStringExtra("type").equals("Add")){
            type = AddInspectionTemplateActivity.EditOrAdd.Add;
        }else{
            type = AddInspectionTemplateActivity.EditOrAdd.Edit;
        }
    }

    private void initData(){
        UserAndJurisdictionObj obj = new UserAndJurisdictionObj();
        obj.title = "报表";
        obj.type = "backTitle";
        arrayList.add(0,obj);
    }

    /** 获取组件 **/
    private void getView() {
        listView = (ListView) findViewById(R.id.listView);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        saveTextView = (TextView) findViewById(R.id.save);
    }

    /** 加载列表 **/
    private void setListView() {
        listView = (ListView) findViewById(R.id.listView);
        adapter = new JurisdictionReportAdapter(JurisdictionReportActivity.this,arrayList);
        listView.setAdapter(adapter);
    }

    /** 监听 **/
    private void setListener() {

        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Drops the header row so the caller receives only report rows; the screen
                // finishes straight after, so this runs once.
                arrayList.remove(0);
                Intent intent =new Intent();
                intent.putExtra("array",arrayList);
                if(type == AddInspectionTemplateActivity.EditOrAdd.Add){ // 添加权限code:100
                    setResult(100, intent);
                }else{ // 编辑权限   删除 code:200
                    setResult(200, intent);
                }
                JurisdictionReportActivity.this.finish();
                JumpAnimation.DynamicBack(JurisdictionReportActivity.this); // 淡入淡出
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED, so nothing changes
                // there.
                JurisdictionReportActivity.this.finish();
                JumpAnimation.DynamicBack(JurisdictionReportActivity.this); // 淡入淡出
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserAndJurisdictionObj obj = (UserAndJurisdictionObj) arrayList.get(position);
                // The toggle changes the object held in arrayList, and that list is what save
                // returns.
                if(!obj.type.equals("backTitle")){//如果是可以点的
                    obj.isSelect = !obj.isSelect;//取反 点一次是否，再点一次相反
                    // Updates the visible row's checkbox directly. getChildAt takes an index among
                    // the visible children, hence the offset by the first visible position, and it
                    // returns null for rows that are off screen.
                    View returnedView = listView.getChildAt(position - listView.getFirstVisiblePosition());
                    if (null != returnedView) {
                        ImageView imageView = (ImageView) returnedView.findViewById(R.id.imageView);
                        if(obj.isSelect){
                            imageView.setImageResource(R.drawable.check_box_normal_h);
                        }else{
                            imageView.setImageResource(R.drawable.check_box_normal_n);
                        }
                    }
                }
            }
        });

    }
}
