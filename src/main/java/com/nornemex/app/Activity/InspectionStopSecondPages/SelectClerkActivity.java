/*
 * Lets the user pick one clerk from a list and returns that clerk to the caller. The caller
 * supplies the clerk list, a map of clerks already in use keyed by clerk id, the currently
 * selected index and its current clerk id. A tap selects a row unless that clerk is already in use
 * and is not the caller's current clerk. Confirm returns the selected clerk with result code 100,
 * or just closes when nothing is selected.
 */
package com.nornemex.app.Activity.InspectionStopSecondPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ETObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SelectClerkAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectClerkActivity extends MainBaseActivity
{
    /**
     * 控件
     */
    public ListView listView;
    public ImageView backImageView;
    public Button enterBtn;

    public ArrayList arrayList;

    /**
     * 附值
     */
    public String oldClerk_id = "";

    /**
     * 参数
     */
    public SelectClerkAdapter adapter;
    public String type = "Add";
    public Map<String, ETObj> dataDic = new HashMap<String, ETObj>();
    /**
     * Index into arrayList of the chosen row, where -1 means no row is chosen; it starts from the
     * caller's 'selectCount' extra.
     */
    public int selectCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        JumpAnimation.Dynamic(this);

        setContentView(R.layout.activity_select_clerk);

        getContent();
        getView();
        setView();
        setListener();
    }

    /**
     * 获取值
     */
    public void getContent()
    {
        Intent intent = getIntent();

        // The extra is unboxed to int, so it must be a present Integer, or a NullPointerException
        // is thrown.
        selectCount = (int)intent.getSerializableExtra("selectCount");
        dataDic = (Map<String, ETObj>)intent.getSerializableExtra("dataDic");
        arrayList = (ArrayList)intent.getSerializableExtra("arrayList");
        oldClerk_id = intent.getStringExtra("clerk_id");
    }

    /**
     * 获取视图
     */
    public void getView()
    {
        backImageView = (ImageView)findViewById(R.id.backImageView);
        enterBtn = (Button)findViewById(R.id.enterBtn);
        listView = (ListView)findViewById(R.id.listView);
    }

    /**
     * 添加信息
     */
    public void setView()
    {
        // The adapter gets the in-use map, the selection index and the current clerk id along with
        // the list.
        adapter = new SelectClerkAdapter(this, arrayList, dataDic, selectCount, oldClerk_id);

        listView.setAdapter(adapter);
    }

    /**
     * 添加点击事件
     */
    public void setListener()
    {
        backImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();

                JumpAnimation.DynamicBack(SelectClerkActivity.this);
            }
        });

        enterBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // With no selection the screen closes without setting a result.
                if (selectCount != -1)
                {
                    rms_store_clerk obj = (rms_store_clerk)arrayList.get(selectCount);

                    Intent intent = new Intent();
                    intent.putExtra("obj", obj);
                    setResult(100, intent);
                }

                finish();

                JumpAnimation.DynamicBack(SelectClerkActivity.this);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                rms_store_clerk obj = (rms_store_clerk)arrayList.get(position);

                // For example, with a current clerk 'A' and dataDic keys 'A' and 'B', tapping A or
                // C selects that row, while tapping B does nothing.
                if (!oldClerk_id.equals(obj.clerk_id))
                {
                    // 已被选用的店员不能再选
                    boolean isCan = false;

                    try
                    {
                        // isCan becomes true when the clerk is already a key in dataDic, which
                        // blocks the tap; if the lookup throws, the exception is printed and the
                        // clerk stays selectable.
                        if (dataDic.get(obj.clerk_id) != null)
                        {
                            isCan = true;
                        }
                    }
                    catch (Exception e)
                    {
                        System.out.println(e);
                    }

                    if (isCan)
                    {
                        return;
                    }
                }

                // The new index is stored here for confirm, then passed to the adapter, and the
                // list is refreshed.
                selectCount = position;

                adapter.setSelectCount(selectCount);
                adapter.notifyDataSetChanged();
            }
        });
    }
}
