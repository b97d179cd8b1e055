/*
 * Lets the user tick inspection items grouped under headers and returns the ticked set. getContent
 * flattens the incoming groups into one list, with each group followed by its children, and takes
 * the starting selection map. A click on a child toggles its isSelect flag and its entry in that
 * map, then refreshes the list. Confirm hands the map back with result code 2000, while back
 * closes without setting a result.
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
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.InspectionLogbookItemAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.HashMap;

public class InspectionLogbookItemActivity extends MainBaseActivity
{
    /**
     * 控件
     */
    private ListView listView;
    private Button enterBtn;
    private ImageView backImageView;

    /**
     * 数据
     */
    private HashMap map = new HashMap();
    private ArrayList arrayList = new ArrayList();

    private InspectionLogbookItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        JumpAnimation.Dynamic(this);

        setContentView(R.layout.activity_inspection_logbook_item);

        getContent();
        getView();
        setView();
        setListener();
    }

    /**
     * 获取到传过来的 内容
     */
    private void getContent()
    {
        Intent intent = getIntent();

        ArrayList myArray = (ArrayList)intent.getSerializableExtra("array");

        map = (HashMap)intent.getSerializableExtra("dicArray");

        // Two groups with 2 and 3 children become 7 rows: header, 2 children, header, 3 children.
        // Both extras must be present, or the loop or the later map calls throw
        // NullPointerException.
        for (int i = 0; i < myArray.size(); i++)
        {
            InspectionItemObj obj = (InspectionItemObj)myArray.get(i);

            // Headers are tagged 'back', so onItemClickListener ignores taps on them.
            obj.type = "back";

            arrayList.add(obj);

            arrayList.addAll(obj.array);
        }
    }

    /**
     * 获取视图
     */
    private void getView()
    {
        listView = (ListView)findViewById(R.id.listView);
        enterBtn = (Button)findViewById(R.id.enterBtn);
        backImageView = (ImageView)findViewById(R.id.backImageView);
    }

    /**
     * 添加视图内容
     */
    private void setView()
    {
        setListView();
    }

    /**
     * 设置listView
     */
    private void setListView()
    {
        // The adapter is built once; later calls hand it the same list again and refresh it.
        if (adapter == null)
        {
            adapter = new InspectionLogbookItemAdapter(this, arrayList);

            listView.setAdapter(adapter);
        }
        else
        {
            adapter.setArray(arrayList);

            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 添加点击事件
     */
    private void setListener()
    {
        backImageView.setOnClickListener(back);
        enterBtn.setOnClickListener(enter);

        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * 取消
     */
    View.OnClickListener back = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            finish();

            JumpAnimation.DynamicBack(InspectionLogbookItemActivity.this);
        }
    };

    /**
     * 确定
     */
    View.OnClickListener enter = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            Intent intent = new Intent();
            intent.putExtra("map", map);
            // Only this path sets a result; the back button finishes with none.
            setResult(2000, intent);

            finish();

            JumpAnimation.DynamicBack(InspectionLogbookItemActivity.this);
        }
    };

    /**
     * listView 选中
     */
    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            InspectionItemObj obj = (InspectionItemObj)arrayList.get(position);

            // Tapping a child again removes it by id; children with the same id share one map
            // entry.
            if (!obj.type.equals("back"))
            {
                if (obj.isSelect)
                {
                    map.remove(obj.id);

                    obj.isSelect = false;
                }
                else
                {
                    obj.isSelect = true;

                    map.put(obj.id, obj);
                }

                setListView();
            }
        }
    };
}
