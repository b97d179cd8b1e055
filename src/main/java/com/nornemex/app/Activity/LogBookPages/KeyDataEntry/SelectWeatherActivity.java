/*
 * Shows a fixed list of five weather choices in a single-column list, marks the one the caller
 * passed in, and hands the chosen entry back as the "WeatherObj" result extra. onCreate builds the
 * list, attaches the adapter, sets the layout and then wires the listeners. The adapter is given
 * the same list objects, so a tap only changes their select flags and asks the adapter to redraw.
 * Only the confirm button sets RESULT_OK; back and the return control just close the screen.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.WeatherObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SelectWeatherAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

public class SelectWeatherActivity extends MainBaseActivity {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_category)
    TextView tv_title;
    @BindView(R.id.btn_determine)
    Button btn_determine;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private Unbinder butterKnife;
    private ArrayList<WeatherObj> typeArray;
    private SelectWeatherAdapter adapter;
    private String type = "";
    /**
     * Starts as an empty object and is replaced by the pre-selected entry, if any, so confirming
     * before any tap returns the row shown as selected.
     */
    private WeatherObj obj = new WeatherObj();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_weather);
        JumpAnimation.Dynamic(this);
        // Binding must come before any step that touches recyclerView or the buttons, since those
        // fields are null until then.
        butterKnife = ButterKnife.bind(this);
        // getData must run before setAdapter, because the adapter is built on typeArray.
        getData();
        setAdapter();
        setView();
        setListener();
    }

    private void getData() {
        WeatherObj weatherObj = (WeatherObj) getIntent().getSerializableExtra("WeatherObj");

        typeArray = new ArrayList<>();
        // This local shadows the field; the pre-select loop and a list tap set the returned field.
        WeatherObj obj = new WeatherObj();
        obj.setName("晴");
        obj.setType("SUNNY");
        typeArray.add(obj);

        obj = new WeatherObj();
        obj.setName("多云");
        obj.setType("PARTLY_CLOUDY");
        typeArray.add(obj);

        obj = new WeatherObj();
        obj.setName("阴");
        obj.setType("CLOUDY");
        typeArray.add(obj);

        obj = new WeatherObj();
        obj.setName("雨");
        obj.setType("RAIN");
        typeArray.add(obj);


        obj = new WeatherObj();
        obj.setName("雪");
        obj.setType("SNOW");
        typeArray.add(obj);


        // The caller must pass the "WeatherObj" extra with a type set. The first entry whose type
        // code equals it is marked and becomes the returned choice. If none match, no row is
        // marked and obj stays the empty object.
        for (WeatherObj weather : typeArray) {
            if (weatherObj.getType().equals(weather.getType())) {
                weather.setSelect(true);
                this.obj = weather;
                break;
            }
        }
    }

    private void setAdapter() {
        adapter = new SelectWeatherAdapter(this, typeArray);
        recyclerView.setAdapter(adapter);
    }

    private void setView() {
        // A span count of 1 gives a single column, and the decoration below adds 0 dp between rows
        // with no outer edge spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) Utils.dp2px(this, 0), false));
    }

    private void setListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                for (WeatherObj obj : typeArray) {
                    obj.setSelect(false);
                }
                // The loop variable is out of scope here, so obj is the activity field again, and
                // the tapped entry becomes what confirming returns.
                obj = typeArray.get(position);
                obj.setSelect(true);
                // The whole list is redrawn because two rows change on each tap: the one cleared
                // and the one marked.
                adapter.notifyDataSetChanged();
            }
        }));
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent();
                intent.putExtra("WeatherObj",obj);
                // The result is set before finishing so the caller receives it. Leaving by any
                // other path sets no result, so Android reports RESULT_CANCELED.
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        // The exit animation is requested right after finish so it replaces the default
        // transition.
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the bound view fields and throws if called a second time, so it is called
        // once here.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}
