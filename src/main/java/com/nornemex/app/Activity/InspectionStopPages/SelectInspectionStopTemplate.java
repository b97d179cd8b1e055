/*
 * Lets the user pick one inspection template from the current tenant's templates and returns its
 * id to the caller. onCreate runs in a fixed order: the user is loaded for its tenant id, the
 * incoming template_id is read, initData queries templates in ascending timestamp order, then the
 * views are built and listeners attached. Selection is held in three places that the row click
 * handler keeps in step: template_id, selectCount (an index into dataArray, -1 for none) and each
 * template's selectBool flag. Save returns template_id with result code 500; back finishes without
 * setting a result.
 */
package com.nornemex.app.Activity.InspectionStopPages;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.InspectionTemplateManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ReturnManagerObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionTemplate;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_template;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.InspectionTemplateAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectInspectionStopTemplate extends MainBaseActivity{

    private ImageView backImageView;

    private InspectionTemplateAdapter inspectionTemplateAdapter;

    private Button rightBtn;

    private ListView listView;

    private CurrentUser meObj;

    /**
     * Template rows from the manager; list positions are one higher than these indexes because of
     * the header row.
     */
    private     ArrayList dataArray         =   new ArrayList();

    /**
     * Stays empty until a non-blank id arrives in the intent or a row is tapped; an empty id keeps
     * save disabled at startup.
     */
    private String  template_id             =   "";
    /**
     * Index in dataArray of the highlighted template, or -1 when none is highlighted.
     */
    private int selectCount                 =   -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_inspection_stop_template);
        // Loaded first because initData needs its tenant_id.
        meObj   =   CodeManager.userOBJ(this);
        // Must precede initData and setView, which both read template_id.
        getContent();
        initData();
        setView();
        setListener();
    }

    private void initData(){

        // Filters by tenant, passes the current template_id and requests ascending timestamp order
        // through a one-entry list of field-to-direction maps.
        rms_inspection_template templateObj         =   new rms_inspection_template();
        templateObj.tenant_id                       =   meObj.tenant_id;
        HashMap  hash                               =   new HashMap();
        hash.put("timestamp","ASC");
        ArrayList   array                           =   new ArrayList();
        array.add(hash);
        ReturnManagerObj  obj                       =   new InspectionTemplateManager().getEntitysByParameter(this,templateObj,template_id,array);
        // Taken as the starting selection index; the click handler treats -1 as nothing selected.
        selectCount                                 =   obj.getSelectCount();
        dataArray                                   =   obj.getArrayList();
    }

    private void setView() {

        setListView();
        backImageView   =   (ImageView) findViewById(R.id.backImageView);
        rightBtn        =   (Button) findViewById(R.id.saveBtn);

        // Save starts enabled only when an id was passed in; otherwise it stays grey until a row
        // is tapped.
        if (template_id != null&&template_id.trim().length() > 0) {
            rightBtn.setEnabled(true);
            rightBtn.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
        } else {
            rightBtn.setEnabled(false);
            rightBtn.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    private void setListView() {

        listView = (ListView) findViewById(R.id.listView);
        inspectionTemplateAdapter =new InspectionTemplateAdapter(this, template_id, dataArray);
        listView.setAdapter(inspectionTemplateAdapter);
        View convertView = LayoutInflater.from(this).inflate(R.layout.list_view_back_layout, null);
        //修改分割线
        View view = convertView.findViewById(R.id.view);
        android.view.ViewGroup.LayoutParams lp =  view.getLayoutParams();
        // Divider height is set directly in pixels (40), not density-scaled units.
        lp.height = 40;
        view.setLayoutParams(lp);
        TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
        titleTextView.setPadding(60, 0, 0, 25);
        titleTextView.setVisibility(View.VISIBLE);
        // The header occupies list position 0, which is why the click handler uses position-1 to
        // index dataArray.
        listView.addHeaderView(convertView);
    }

    private void setListener() {
        // Finishing without setResult leaves the caller with the default canceled result.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectInspectionStopTemplate.this.finish();
                JumpAnimation.DynamicBack(SelectInspectionStopTemplate.this);
            }
        });

        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("template_id", template_id);
                // The caller must match result code 500 to read the template_id extra.
                setResult(500, intent);
                SelectInspectionStopTemplate.this.finish();
                JumpAnimation.DynamicBack(SelectInspectionStopTemplate.this);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.v("下标为－>", String.valueOf(position));

                // position 0 is the header view
                if(position!=0){
                    // Tapping any data row enables save, since a template is now chosen.
                    if(rightBtn!=null){
                        rightBtn.setEnabled(true);
                        rightBtn.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));

                    }
                    // First selection: flag the template, record its index and id, and recolor the
                    // tapped row directly. The adapter rebinds only when no row view is given.
                    if(selectCount==-1){
                        RmsInspectionTemplate obj  =   (RmsInspectionTemplate) dataArray.get(position-1);
                        selectCount                 =   position-1;
                        obj.selectBool              =   true;
                        template_id                 =   obj.template_id;
                        if (view != null) {
                            ImageView checkImageView= (ImageView) view.findViewById(R.id.checkMark);
                            checkImageView.setVisibility(View.VISIBLE);
                            TextView  textView      = (TextView) view.findViewById(R.id.textView);
                            textView.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                        } else {
                            inspectionTemplateAdapter.notifyDataSetChanged();
                        }
                    }else if(selectCount!=position-1){

                        // Switching selection highlights the new row, then clears the old one's
                        // flag and visuals. Tapping the row that is already selected matches
                        // neither branch and changes nothing.
                        RmsInspectionTemplate obj  =   (RmsInspectionTemplate) dataArray.get(position-1);
                        obj.selectBool              =   true;
                        template_id                 =   obj.template_id;
                        if (view != null) {
                            ImageView checkImageView= (ImageView) view.findViewById(R.id.checkMark);
                            checkImageView.setVisibility(View.VISIBLE);
                            TextView  textView      = (TextView) view.findViewById(R.id.textView);
                            textView.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
                        } else {
                            inspectionTemplateAdapter.notifyDataSetChanged();
                        }

                        RmsInspectionTemplate cardObj  =   (RmsInspectionTemplate) dataArray.get(selectCount);
                        cardObj.selectBool             =   false;

                        // Converts the old data index to a child index: +1 for the header, minus
                        // the first visible position. For example, selectCount 4 with first
                        // visible 3 gives child 2. An off-screen row yields null and is redrawn
                        // through notifyDataSetChanged from its cleared flag.
                        View selectView=listView.getChildAt(selectCount+1 - listView.getFirstVisiblePosition());

                        if (selectView != null) {
                            ImageView noCheckImageView= (ImageView) selectView.findViewById(R.id.checkMark);
                            noCheckImageView.setVisibility(View.INVISIBLE);
                            TextView textView        = (TextView) selectView.findViewById(R.id.textView);
                            textView.setTextColor(getResources().getColor(R.color.gray));
                        } else {
                            inspectionTemplateAdapter.notifyDataSetChanged();
                        }
                        // Updated last so the old index is still available for clearing the
                        // previous row above.
                        selectCount  = position-1;
                    }
                }

            }
        });
    }

    /**
     * Only a non-blank extra replaces the empty default, so a whitespace-only id is ignored.
     */
    private void  getContent(){
        String typeStr=getIntent().getStringExtra("template_id");
        if(typeStr!=null&&typeStr.trim().length()>0)
        { template_id=typeStr; }
    }
}
