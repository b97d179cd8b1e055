package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_camera_cruise;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_camera_preset;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CruisereAdapter;
import com.nornemex.app.Tools.Adapter.PresetLoactionAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.util.ArrayList;

/**
 * A camera management class. The page shows the camera information on the top,
 * the preset location and cruise lists in the middle, and the delete button in the bottom
 */
public class SetCameraInfoActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    //The current object of camera information interaction
    private CameraObj obj = new CameraObj();
    //Two types of buttons : Normal,Edit
    private  String btnType = "Normal";
    /*
     Types of the page:
     Add:Add a new camera or edit it
     OnlyRead:Read-only state
     */
    private String type = "Add";
    //In the preset list,which object should the page return to operate.
    private int selectCount = -1;

    //The preset location list in the middle.
    private PresetLoactionAdapter adapter;

   //The cruise list in the middle.
    private CruisereAdapter cruiseAdapter;
    //Return the button.
    private ImageView backImageView;
    //The confirmation button at the top right corner.
    private Button enterBtn;

    /*The input input box for store name,camera name,location,model,ip address,account  username,
    password and port number
    */
    private EditText storeEditText,nameEditText,locationEditText,VersionEditText,
            IPEditText,userNameEditText,passWordEditText,portEditText;
    //the selection box of brand and protocol,and input box of channel
    private TextView brandEditText,protocolEditText,passageEditText;

    //right arrow icon of brand  and protocol,and channel
    private ImageView brandRightArrow,protocolRightArrow,passageRightArrow;
    //the background of delete button, and the add buttons of preset and cruise
    private RelativeLayout deleteRelative,relativeLayout,cruiseRelativeLayout;
    //the button of delete
    private TextView deleteBtn;
    //the display title of preset and cruise
    private TextView presetTitleTextView,cruiseTitleTextView;

    private LinearLayout linearLayout;
    private ListView listView;
    private LinearLayout cruiseLinearLayout;
    private ListView cruiselistView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //jump to the animation
        JumpAnimation.Dynamic(SetCameraInfoActivity.this);
        // The layout must be set before getView, because every findViewById call there depends on
        // it.
        setContentView(R.layout.activity_set_camera_info);
        //obtain the parameters from previous activity
        getContent();
        //initialize the controllers
        getView();
        //set the view of page
        setView();
        //set the list of preset and cruise
        setListView();
        //set the click event
        setListener();
    }

    /**
     * Read the page type and the camera object passed in by the caller
     */
    private void getContent(){
        // Callers must pass both a "type" extra ("Add" or "OnlyRead") and a CameraObj under "obj";
        // without either, the calls below fail on null.
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        obj = (CameraObj)intent.getSerializableExtra("obj");
        // The unchanged state is kept so the back button can undo any edits made on this page
        // through backSelf.
        obj.copySelf();
    }

    /**
     * The controller that initialize the page
     */
    private void getView(){
        //return the button at the top left corner
        backImageView = (ImageView)findViewById(R.id.backImageView);
        //the confirmation button at the top right corner
        enterBtn = (Button)findViewById(R.id.enterBtn);
        //the input box of store name
        storeEditText = (EditText)findViewById(R.id.storeEditText);
        //the name input box of camera
        nameEditText = (EditText)findViewById(R.id.nameEditText);
        //the input box of location
        locationEditText = (EditText)findViewById(R.id.locationEditText);
       // brand selection box
        brandEditText = (TextView)findViewById(R.id.brandEditText);
        //the input box of model
        VersionEditText = (EditText)findViewById(R.id.VersionEditText);
        //the protocol selection box
        protocolEditText = (TextView)findViewById(R.id.protocolEditText);
        //the input of ip address
        IPEditText = (EditText)findViewById(R.id.IPEditText);
        //the input box of channel
        passageEditText = (TextView)findViewById(R.id.passageEditText);
        //the input of username
        userNameEditText = (EditText)findViewById(R.id.userNameEditText);
        //the input of password
        passWordEditText = (EditText)findViewById(R.id.passWordEditText);
        //the input box of port number
        portEditText = (EditText)findViewById(R.id.portEditText);
        //the background of delete button
        deleteRelative = (RelativeLayout) findViewById(R.id.deleteRelative);
        //the button of delete
        deleteBtn = (TextView) findViewById(R.id.deleteBtn);
        //the background of list
        linearLayout = (LinearLayout) findViewById(R.id.LinearLayout);
        //the list of preset
        listView = (ListView)findViewById(R.id.listView);
        //the background of list and adding button
        relativeLayout = (RelativeLayout) findViewById(R.id.relativeLayout);
        //three arrow icon
        brandRightArrow = (ImageView) findViewById(R.id.brandRightArrow);
        protocolRightArrow = (ImageView) findViewById(R.id.protocolRightArrow);
        passageRightArrow = (ImageView) findViewById(R.id.passageRightArrow);

        cruiseLinearLayout = (LinearLayout)findViewById(R.id.cruiseLinearLayout);
        cruiselistView = (ListView)findViewById(R.id.cruiselistView);
        cruiseRelativeLayout = (RelativeLayout) findViewById(R.id.cruisereRelativeLayout);

        cruiseTitleTextView = (TextView)findViewById(R.id.cruiseTitleTextView);
        presetTitleTextView = (TextView)findViewById(R.id.presetTitleTextView);

    }

    /**
     * Set the view display of page
     */
    private void setView(){
        //if it is add type, the page enters edit mode and the delete button is hidden.
        if(type.equals("Add")){
            // "Add" opens straight into edit mode. btnType must be set before setEditTexts and
            // setListView, which both read it.
            btnType = "Edit";
            enterBtn.setText("保存");
            deleteRelative.setVisibility(View.GONE);
        }else if(type.equals("OnlyRead")){
            btnType = "Normal";
            enterBtn.setText("编辑");
        }
        //the delete button is displayed when the camera id has values
        if(ViewBusiness.checkString(obj.camera_id,0)){
            // An inactive camera reuses the delete button as a restore button with a different
            // background. Its click handler flips the status either way.
            if(obj.status.equals("INACTIVE")){
                deleteBtn.setBackgroundResource(R.drawable.btn_true_code_bg);
                deleteBtn.setText("恢复当前摄像机");
            }
            deleteRelative.setVisibility(View.VISIBLE);
        }
        // This runs after the camera_id check, so read-only pages hide the delete area even for
        // saved cameras.
        if(type.equals("OnlyRead")){
            deleteRelative.setVisibility(View.GONE);
        }

        setEditTexts();
    }

    /**
     * Set the view of preset and cruise list
     */
    private void setListView(){
       /*
        preset list
       */
        if(adapter == null){
            //add adapters for preset list
            adapter = new PresetLoactionAdapter(SetCameraInfoActivity.this,obj.presetArray,btnType);
            // The adapter is created once. Later calls only swap the array and refresh, which
            // keeps the ListView bound to the same adapter.
            listView.setAdapter(adapter);
        }else{
            //refresh the data information of preset list
            adapter.setArray(obj.presetArray);
            adapter.notifyDataSetChanged();
        }
        //set the height of preset list
        ViewGroup.LayoutParams p = linearLayout.getLayoutParams();
        // Each row is counted as 45 dp, so 4 presets give a 180 dp container converted to pixels.
        // The list is sized to show every row without scrolling inside the page. An empty list
        // gets height 0.
        p.height = ViewBusiness.dip2px(SetCameraInfoActivity.this,obj.presetArray.size()*45);
        linearLayout.setLayoutParams(p);

        /*
        cruise list
         */
        if(cruiseAdapter == null){
            // add adapter for cruise list
            cruiseAdapter = new CruisereAdapter(SetCameraInfoActivity.this,obj.cruiseArray,btnType);
            cruiselistView.setAdapter(cruiseAdapter);
        }else{
            //refresh the data information of cruise list
            cruiseAdapter.setArray(obj.cruiseArray);
            cruiseAdapter.notifyDataSetChanged();
        }
        //set the height of cruise list
        ViewGroup.LayoutParams pp = cruiseLinearLayout.getLayoutParams();
        // Same sizing as the preset list: rows times 45 dp, for example 2 cruises give 90 dp.
        pp.height = ViewBusiness.dip2px(SetCameraInfoActivity.this,obj.cruiseArray.size()*45);
        cruiseLinearLayout.setLayoutParams(pp);
    }

    /**
     * Display the value of all input boxes in the top region of page, as well as the state of edit
     */
    private void setEditTexts(){
         //store name input box
        storeEditText.setText(obj.store_name);
         //name input box of camera
        nameEditText.setText(obj.camera_name);
       //location  input box
        locationEditText.setText(obj.location);
       // brand selection box
        brandEditText.setText(obj.brand_name);
       // model input box
        VersionEditText.setText(obj.model);
       // protocol selection box
        protocolEditText.setText(obj.protocol_name);
        //ip address input box
        IPEditText.setText(obj.ip_address);
        // channel input box
        passageEditText.setText(obj.passage);
       //username input box
        userNameEditText.setText(obj.userName);
       // password input box
        passWordEditText.setText(obj.passWord);
      //port number input box
        portEditText.setText(obj.port);

        //if it is browsing state,add preset and cruise related buttons should be hidden, and list clicking is not allowed.
        if(btnType.equals("Normal")){
            // In browse mode the arrows are hidden and the text inputs are disabled. The click
            // handlers also check btnType, so the selection boxes do nothing.
            brandRightArrow.setVisibility(View.INVISIBLE);
            protocolRightArrow.setVisibility(View.INVISIBLE);
            passageRightArrow.setVisibility(View.INVISIBLE);
            nameEditText.setEnabled(false);
            locationEditText.setEnabled(false);
            VersionEditText.setEnabled(false);
            IPEditText.setEnabled(false);
            userNameEditText.setEnabled(false);
            passWordEditText.setEnabled(false);
            portEditText.setEnabled(false);
            relativeLayout.setVisibility(View.GONE);
            cruiseRelativeLayout.setVisibility(View.GONE);
            // In browse mode a section title is shown only when that list has items. In edit mode
            // both titles are always shown, together with the add buttons.
            if(obj.presetArray.size() > 0){
                presetTitleTextView.setVisibility(View.VISIBLE);
            }else{
                presetTitleTextView.setVisibility(View.GONE);
            }
            if(obj.cruiseArray.size() > 0){
                cruiseTitleTextView.setVisibility(View.VISIBLE);
            }else{
                cruiseTitleTextView.setVisibility(View.GONE);
            }

        }else{
            brandRightArrow.setVisibility(View.VISIBLE);
            protocolRightArrow.setVisibility(View.VISIBLE);
            passageRightArrow.setVisibility(View.VISIBLE);
            nameEditText.setEnabled(true);
            locationEditText.setEnabled(true);
            VersionEditText.setEnabled(true);
            IPEditText.setEnabled(true);
            userNameEditText.setEnabled(true);
            passWordEditText.setEnabled(true);
            portEditText.setEnabled(true);
            relativeLayout.setVisibility(View.VISIBLE);
            cruiseRelativeLayout.setVisibility(View.VISIBLE);
            presetTitleTextView.setVisibility(View.VISIBLE);
            cruiseTitleTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Set the click event of controllers
     */
    private void setListener(){
        //return button events
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edits made on this page are rolled back to the state taken in getContent, and
                // that restored object is still handed back with result code 100.
                obj.backSelf();
                Intent intent = new Intent();
                intent.putExtra("obj",obj);
                setResult(100,intent);
                finish();
                JumpAnimation.DynamicBack(SetCameraInfoActivity.this);
            }
        });
        //the event of the edit or save button
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(btnType.equals("Normal")){
                    // Editing a read-only camera opens a second instance of this page in "Add"
                    // mode and waits on request code 500 for the edited object.
                    Intent intent = new Intent(SetCameraInfoActivity.this,SetCameraInfoActivity.class);
                    intent.putExtra("type","Add");
                    intent.putExtra("obj",obj);
                    startActivityForResult(intent,500);
                }else{
                    // Field text is copied into obj first, so the checks below test what the user
                    // typed and not the values the page opened with.
                    setObjInfo();
                    // Only the first empty required field is reported. The order is name, brand,
                    // protocol, IP address, then port, and each check stops the save by returning.
                    if(obj.camera_name.trim().length() == 0){
                        final RemindDialag dialag = new RemindDialag(SetCameraInfoActivity.this, R.style.loading_dialog,
                                "提示", "请填写摄像机名称", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                        return;
                    }
                    if(obj.brand.trim().length() == 0){
                        final RemindDialag dialag = new RemindDialag(SetCameraInfoActivity.this, R.style.loading_dialog,
                                "提示", "请选择摄像机的品牌", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                        return;
                    }
                    if(obj.protocol.trim().length() == 0){
                        final RemindDialag dialag = new RemindDialag(SetCameraInfoActivity.this, R.style.loading_dialog,
                                "提示", "请选择摄像机的协议", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                        return;
                    }
                    if(obj.ip_address.trim().length() == 0){
                        final RemindDialag dialag = new RemindDialag(SetCameraInfoActivity.this, R.style.loading_dialog,
                                "提示", "请填写摄像机的IP地址", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                        return;
                    }

                    if(obj.port.trim().length() == 0){
                        final RemindDialag dialag = new RemindDialag(SetCameraInfoActivity.this, R.style.loading_dialog,
                                "提示", "请填写摄像机的端口", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                        return;
                    }
                    // The loading dialog stays up until CallBackApiAnyObj dismisses it with the
                    // "saveCamera" result.
                    RoundProcessDialog.showLoading(SetCameraInfoActivity.this);
                    ManageStoreBusiness business = new ManageStoreBusiness(SetCameraInfoActivity.this);
                    business.saveCamera(obj);
                }
                // This runs after both branches. From the read-only branch btnType has not
                // changed, so the lists and fields are redrawn in the same mode. From the save
                // branch it only takes effect while the save request is pending.
                adapter.setType(btnType);
                adapter.notifyDataSetChanged();
                cruiseAdapter.setType(btnType);
                cruiseAdapter.notifyDataSetChanged();
                setEditTexts();
            }
        });
        //the event of delete button
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than "ACTIVE", including "INACTIVE", is switched to "ACTIVE".
                // The same button therefore both deactivates and restores the camera.
                String status;
                if(obj.status.equals("ACTIVE")){
                    status = "INACTIVE";
                }else{
                    status = "ACTIVE";
                }
                RoundProcessDialog.showLoading(SetCameraInfoActivity.this);
                ManageStoreBusiness business = new ManageStoreBusiness(SetCameraInfoActivity.this);
                business.setCameraStatus(obj.store_id,obj.camera_id,status);
            }
        });
        /*
        preset list events
         */
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!btnType.equals("Normal")){
                    // Typed field values are saved into obj before leaving the page. When control
                    // returns, setEditTexts or setListView may redraw the fields from obj.
                    setObjInfo();
                    // The tapped position is remembered so onActivityResult can replace the item
                    // at the same index when the editor returns.
                    selectCount = position;
                    rms_store_camera_preset o = (rms_store_camera_preset) obj.presetArray.get(position);
                    o.copySelf();
                    Intent intent = new Intent(SetCameraInfoActivity.this,SetCameraPresetActivity.class);
                    intent.putExtra("type","Edit");
                    intent.putExtra("obj",o);
                    startActivityForResult(intent,100);
                }
            }
        });
        //the event of add button
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!btnType.equals("Normal")){
                    setObjInfo();
                    // -1 marks an add. onActivityResult uses the returned "type" extra, not this
                    // value, to decide whether to append.
                    selectCount = -1;
                    rms_store_camera_preset o = new rms_store_camera_preset();
                    // New presets are numbered one past the current count, so with 3 presets the
                    // new one gets "4". The preset id is a fresh UUID.
                    o.number = String.valueOf(obj.presetArray.size() + 1);
                    o.preset_id = UtilityClass.uuID();
                    o.copySelf();
                    Intent intent = new Intent(SetCameraInfoActivity.this,SetCameraPresetActivity.class);
                    intent.putExtra("type","Add");
                    intent.putExtra("obj",o);
                    startActivityForResult(intent,100);
                }
            }
        });

        /*
        cruise list events
         */
        cruiselistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!btnType.equals("Normal")){
                    setObjInfo();
                    selectCount = position;
                    rms_store_camera_cruise o = (rms_store_camera_cruise) obj.cruiseArray.get(position);
                    o.copySelf();
                    Intent intent = new Intent(SetCameraInfoActivity.this,SetCameraCruiseActivity.class);
                    intent.putExtra("type","Edit");
                    intent.putExtra("obj",o);
                    startActivityForResult(intent,200);
                }
            }
        });
        //the event of add button of cruise list
        cruiseRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!btnType.equals("Normal")){
                    setObjInfo();
                    selectCount = -1;
                    rms_store_camera_cruise o = new rms_store_camera_cruise();
                    // Same numbering as presets: with 2 cruises the new one gets "3", and the
                    // cruise id is a fresh UUID.
                    o.number = String.valueOf(obj.cruiseArray.size() + 1);
                    o.cruise_id = UtilityClass.uuID();
                    o.copySelf();
                    Intent intent = new Intent(SetCameraInfoActivity.this,SetCameraCruiseActivity.class);
                    intent.putExtra("type","Add");
                    intent.putExtra("obj",o);
                    startActivityForResult(intent,200);
                }
            }
        });
        //the click event of brand selection box
        brandEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!btnType.equals("Normal")){
                    RoundProcessDialog.showLoading(SetCameraInfoActivity.this);
                    ManageStoreBusiness manageStoreBusiness = new ManageStoreBusiness(SetCameraInfoActivity.this);
                    manageStoreBusiness.getCameraBrandList();
                }
            }
        });
        //the click event of protocol selection box
        protocolEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!btnType.equals("Normal")){
                    RoundProcessDialog.showLoading(SetCameraInfoActivity.this);
                    ManageStoreBusiness manageStoreBusiness = new ManageStoreBusiness(SetCameraInfoActivity.this);
                    manageStoreBusiness.getCameraProtocolList();
                }
            }
        });
        //the click event of channel
        passageEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!btnType.equals("Normal")){
                    setObjInfo();
                    Intent intent = new Intent(SetCameraInfoActivity.this, SetCameraPassageActivity.class);
                    intent.putExtra("passage",obj.passage);
                    startActivityForResult(intent,600);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*
        callback events of activity return of preset location
         */
        if(requestCode == 100 && resultCode == 100){
            // Any returned type other than "Add" is treated as an edit of the item at selectCount.
            String type = data.getStringExtra("type");
            rms_store_camera_preset o = (rms_store_camera_preset)data.getSerializableExtra("obj");
            if(type.equals("Add")){
                obj.presetArray.add(o);
            }else{
                // The old entry is removed and the returned one is inserted at the same index, so
                // the list order is kept.
                obj.presetArray.remove(selectCount);
                obj.presetArray.add(selectCount,o);
            }
            selectCount = -1;
            setListView();
        }

        /*
        cruise callback events of activity return
         */
        else if(requestCode == 200 && resultCode == 100){
            String type = data.getStringExtra("type");
            rms_store_camera_cruise o = (rms_store_camera_cruise)data.getSerializableExtra("obj");
            if(type.equals("Add")){
                obj.cruiseArray.add(o);
            }else{
                obj.cruiseArray.remove(selectCount);
                obj.cruiseArray.add(selectCount,o);
            }
            selectCount = -1;
            setListView();
        }

        /*
        the callback events of activity return of camera brand selection
         */
        else if(requestCode == 300 && resultCode == 100){
            // The brand id is stored separately from its display name. Only the id is checked on
            // save.
            obj.brand = data.getStringExtra("id");
            obj.brand_name = data.getStringExtra("name");
            setEditTexts();
        }
        // the callback events of activity return of selection of protocol
        else if(requestCode == 400 && resultCode == 100){
            obj.protocol = data.getStringExtra("id");
            obj.protocol_name = data.getStringExtra("name");
            setEditTexts();
        }

        //the callback events of activity return of camera editing
        else if(requestCode == 500 && resultCode == 100){
            // The copy edited by the second page replaces this page's object. copySelf then takes
            // a new baseline, so a later back press keeps these changes.
            obj = (CameraObj)data.getSerializableExtra("obj");
            obj.copySelf();
            setEditTexts();
            setListView();
            // The edited result is passed on to this page's caller with the same result code.
            setResult(100,data);
        }

        //the callback events of activity return of channel selection
        else if(requestCode == 600 && resultCode == 100){
            // The passage value comes only from the selection page. setEditTexts then shows it in
            // the non-typeable passage field.
            obj.passage = data.getStringExtra("passage");
            setEditTexts();
            setResult(100,data);
        }
    }

    /**
     * Interface callback of transaction
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Every API callback ends the loading state first, whether it succeeds or fails.
        RoundProcessDialog.dismissLoading();
        // A failure with an empty message shows no dialog and leaves the page as it is.
        if(!result && ViewBusiness.checkString(messageResult,0)){
            final RemindDialag dialag = new RemindDialag(SetCameraInfoActivity.this, R.style.loading_dialog,
                    "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
        if(result){
            // A status change has no object to return. The caller only gets result code 100 and
            // must reload.
            if(type.equals("setCameraStatus")){
                Intent intent = new Intent();
                setResult(100,intent);
                finish();
                JumpAnimation.DynamicBack(SetCameraInfoActivity.this);
            }else if(type.equals("saveCamera")){
                // The saved object becomes the new baseline before it is returned to the caller.
                this.obj.copySelf();
                Intent intent = new Intent();
                intent.putExtra("obj",this.obj);
                setResult(100,intent);
                finish();
                JumpAnimation.DynamicBack(SetCameraInfoActivity.this);
            }
            //return event of camera brand selection activity
            else if(type.equals("getCameraBrandList")){
                // this.obj is used because the parameter named obj shadows the field here. That
                // parameter holds the list returned by the request.
                setObjInfo();
                // The option list from the request is passed to the selection page together with
                // the current id and name, so the current choice can be shown.
                ArrayList transferArray = (ArrayList)obj;
                Intent intent = new Intent(SetCameraInfoActivity.this,GetCameraBrandActivity.class);
                intent.putExtra("id",this.obj.brand);
                intent.putExtra("name",this.obj.brand_name);
                intent.putExtra("array",transferArray);
                startActivityForResult(intent,300);
                //return event of camera protocol selection activity
            }else if(type.equals("getCameraProtocolList")){
                // Typed fields are saved before launching, for the same reason as for the brand
                // list.
                setObjInfo();
                ArrayList transferArray = (ArrayList)obj;
                Intent intent = new Intent(SetCameraInfoActivity.this,GetCameraProtocolActivity.class);
                intent.putExtra("id",this.obj.protocol);
                intent.putExtra("name",this.obj.protocol_name);
                intent.putExtra("array",transferArray);
                startActivityForResult(intent,400);
            }
        }
    }

    /**
     * transfer param of display to the object
     */
    private void setObjInfo(){
        // Brand and protocol are not read back here, because they are set only from the selection
        // results. The passage is read from its display TextView.
        obj.store_name = storeEditText.getText().toString();
        obj.camera_name = nameEditText.getText().toString();
        obj.location = locationEditText.getText().toString();
        obj.model = VersionEditText.getText().toString();
        obj.ip_address = IPEditText.getText().toString();
        obj.passage = passageEditText.getText().toString();
        obj.userName = userNameEditText.getText().toString();
        obj.passWord = passWordEditText.getText().toString();
        obj.port = portEditText.getText().toString();
    }
}
