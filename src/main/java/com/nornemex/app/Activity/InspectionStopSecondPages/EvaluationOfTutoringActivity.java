/*
 * Shows one tutoring evaluation for a store clerk. The user can pick the clerk, edit the coaching
 * and follow-up text, pick options and attach photos for each assessment item, and the edited
 * ETObj then goes back to the caller with result code 100. onCreate reads the intent extras into
 * the shared fields type, obj and dataDic, binds the views, sizes and fills the item list, and
 * then wires the listeners. Clerk and option lookups go through InspectionSyncBusiness, whose
 * answers arrive in CallBackApiAnyObj and open picker screens. The picker results come back
 * through onActivityResult, as do photo picks started through the didBtnAction and
 * didBtnActionSecond callbacks.
 */
package com.nornemex.app.Activity.InspectionStopSecondPages;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegate;
import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegateSecond;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ETOInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ETObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.EOTInfoAdapter;
import com.nornemex.app.Tools.Adapter.InspectionItemsTopGridSecondViewAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements CallBackApiAnyObjDelegate to receive InspectionSyncBusiness results, and the two
 * button delegates for per-item image taps; type is "Add", "Edit" or "OnlyRead" and decides which
 * controls are editable or shown.
 */
public class EvaluationOfTutoringActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate,DidBtnDelegate,DidBtnDelegateSecond{

    public ImageView img_delete;
    public Button enterBtn;
    public ImageView backImageView;
    public TextView cleckNameTextView;
    public EditText followUpEditText;
    public EditText contentEditText;
    public ListView listView;
    public LinearLayout listLinearLayout;
    /**
     * Mode from the intent; getContent overwrites it, so the "Add" default holds only until
     * onCreate runs.
     */
    public String type = "Add";
    /**
     * The evaluation on screen; its fields and dataArray items are changed in place, and the whole
     * object is sent back on confirm.
     */
    public ETObj obj = new ETObj();
    /**
     * Clerk id given by the caller; it decides whether the delete icon shows and is forwarded to
     * the clerk picker.
     */
    public String oldClerk_id = "";
    /**
     * Not read here except to forward it to SelectClerkActivity.
     */
    public Map<String,ETObj> dataDic = new HashMap<>();
    public String store_id = "";
    public EOTInfoAdapter eotInfoAdapter;
    public ImageView rightArrow;
    /**
     * Index into obj.dataArray of the item whose option is being picked; -1 means no option pick
     * is pending.
     */
    public int selectCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_evaluation_of_tutoring);

        // Created before any click listener can call lacksPermissions on it.
        mPermissionsChecker = new PermissionsChecker(this);


        // Order matters: getContent fills the type and obj that setView and setlistView read, and
        // getView must bind the widgets before setView and setListener touch them.
        getContent();
        getView();
        setView();
        setlistView();
        setListener();
        
    }

    /**
     * Requires the extras type, obj, dataDic, store_id and clerk_id. In Edit mode each item with
     * fewer than 9 photos gets a "btn" entry appended as an add tile, so 4 photos become 5
     * entries, while a full list of 9 gets none. The enter handler strips these markers before
     * returning obj.
     */
    public void getContent(){
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        obj = (ETObj)intent.getSerializableExtra("obj");
        dataDic = (Map<String,ETObj>)intent.getSerializableExtra("dataDic");
        store_id = intent.getStringExtra("store_id");
        oldClerk_id = intent.getStringExtra("clerk_id");
        if(type.equals("Edit")){
            for (int i=0;i<obj.dataArray.size();i++){
                ETOInfoObj otoInfoObj = (ETOInfoObj) obj.dataArray.get(i);
                if(otoInfoObj.photoArray.size()<9){
                    otoInfoObj.photoArray.add("btn");
                }
            }
        }
    }



    public void getView(){
        img_delete = (ImageView)findViewById(R.id.img_delete);
        enterBtn = (Button)findViewById(R.id.enterBtn);
        backImageView = (ImageView)findViewById(R.id.backImageView);
        cleckNameTextView = (TextView)findViewById(R.id.cleckNameTextView);
        followUpEditText = (EditText)findViewById(R.id.followUpEditText);
        contentEditText = (EditText)findViewById(R.id.contentEditText);
        listView = (ListView)findViewById(R.id.listView);
        listLinearLayout = (LinearLayout)findViewById(R.id.listLinearLayout);
        rightArrow = (ImageView)findViewById(R.id.rightArrow);
    }

    /**
     * The text fields stay editable only outside Add and OnlyRead; OnlyRead also hides the arrow
     * and the enter button.
     */
    public void setView(){
        cleckNameTextView.setText(obj.clerk_name);
        contentEditText.setText(obj.coaching);
        followUpEditText.setText(obj.followup);
        setEnterBtn();
        if(type.equals("Add")||type.equals("OnlyRead")){
            contentEditText.setEnabled(false);
            followUpEditText.setEnabled(false);
        }
        if(type.equals("OnlyRead")){
            rightArrow.setVisibility(View.GONE);
            enterBtn.setVisibility(View.GONE);
        }
        // Net effect: the delete icon shows only when oldClerk_id passes ViewBusiness.checkString
        // and the mode is Edit or Add; otherwise it is hidden.
        if((type.equals("Edit"))||
                (ViewBusiness.checkString(oldClerk_id,0)&&type.equals("Add"))){
            if(ViewBusiness.checkString(oldClerk_id,0)){
                img_delete.setVisibility(View.VISIBLE);
            }else{
                img_delete.setVisibility(View.GONE);
            }
        }else{
            img_delete.setVisibility(View.GONE);
        }

    }

    /**
     * Sizes the list to its full content height, then creates the adapter once or refreshes it
     * with the current dataArray; it is called again after option and photo changes.
     */
    public void setlistView(){

        int Height = 0;
        for (int i=0;i<obj.dataArray.size();i++){
            ETOInfoObj otoInfoObj = (ETOInfoObj) obj.dataArray.get(i);
            if(otoInfoObj.sampleArray.size()>0){
                // Tiles sit in rows of three and the row count rounds up, so 4 samples give 4/3 =
                // 1 plus 1 for the remainder, 2 rows. Each row is (screen width - 20)/3 high; a
                // width of 1080 gives 353 per row, 706 for these samples.
                int jyheight = otoInfoObj.sampleArray.size()%3;
                int jyy = otoInfoObj.sampleArray.size()/3;
                if(jyheight != 0){
                    jyy++;
                }
                Height += ((ViewBusiness.getWidth(this)-20)/3)*(jyy);
            }

            if(otoInfoObj.photoArray.size()>0){
                int jyheight = otoInfoObj.photoArray.size()%3;
                int jyy = otoInfoObj.photoArray.size()/3;
                if(jyheight != 0){
                    jyy++;
                }
                Height += ((ViewBusiness.getWidth(this)-20)/3)*(jyy);
            }

            // Each item adds a fixed extra of 100 in Edit mode and 130 in any other mode.
            if(type.equals("Edit")){
                Height = Height + 100;
            }else if(type.equals("Add")){
                Height = Height + 130;
            }else{
                Height = Height + 130;
            }
        }
        if(obj.dataArray.size()>0){
            ViewGroup.LayoutParams params = listLinearLayout.getLayoutParams();
            // The final height is 220 dip per item converted to pixels, plus the tile heights. One
            // params object is set on both the container and the list view. With an empty
            // dataArray the layout keeps its XML height.
            params.height = ViewBusiness.dip2px(this,obj.dataArray.size()*220) + Height;
            listLinearLayout.setLayoutParams(params);
            listView.setLayoutParams(params);
        }

        if(eotInfoAdapter==null){
            eotInfoAdapter = new EOTInfoAdapter(this,obj.dataArray,type);
            listView.setAdapter(eotInfoAdapter);
        }else{
            eotInfoAdapter.setArray(obj.dataArray);
            eotInfoAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(){
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                JumpAnimation.DynamicBack(EvaluationOfTutoringActivity.this);
            }
        });

        // Confirm acts only once a clerk is chosen (clerk_id passes checkString); otherwise the
        // tap does nothing, matching the gray text set by setEnterBtn.
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ViewBusiness.checkString(obj.clerk_id,0)){
                    obj.coaching = contentEditText.getText().toString();
                    obj.followup = followUpEditText.getText().toString();
                    // The total sums each item by its type: conformity for passed TRUE-FALSE
                    // items, score for SCORE, stars for STAR and the option score for OPTION. A
                    // passed item with conformity "5", a SCORE of 3 and 4 stars give 12. Other
                    // types add nothing.
                    double count = 0.0f;
                    for (int i=0;i<obj.dataArray.size();i++){
                        ETOInfoObj obj0 = (ETOInfoObj) obj.dataArray.get(i);
                        if(obj0.type.equals("TRUE-FALSE")){
                            if(obj0.passed.equals("PASSED")){
                                count += Double.valueOf(obj0.conformity);
                            }
                        }else if(obj0.type.equals("SCORE")){
                            count += obj0.score;
                        }else if(obj0.type.equals("STAR")) {
                            count += obj0.stars;
                        }else if(obj0.type.equals("OPTION")){
                            count += Double.valueOf(obj0.optionObj.score);
                        }
                    }
                    // A total that is not positive, or an empty list, stores 0.
                    if(count>0&&obj.dataArray.size()>0){
                        obj.score = count;
                    }else{
                        obj.score = 0;
                    }
                    // Removes the "btn" add-tile markers; j steps back after each removal so the
                    // element that slides into index j is still checked.
                    for (int i=0;i<obj.dataArray.size();i++){
                        ETOInfoObj obj0 = (ETOInfoObj) obj.dataArray.get(i);
                        for (int j=0;j<obj0.photoArray.size();j++){
                            String photo_id = (String) obj0.photoArray.get(j);
                            if(photo_id.equals("btn")){
                                obj0.photoArray.remove(j);
                                j--;
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("type","normal");
                    intent.putExtra("obj",obj);
                    // Result code 100 with type "normal" tells the caller to take the returned
                    // obj.
                    EvaluationOfTutoringActivity.this.setResult(100,intent);
                    finish();
                    JumpAnimation.DynamicBack(EvaluationOfTutoringActivity.this);
                }
            }
        });

        // Read-only mode blocks clerk changes. Otherwise this shows a loading dialog and requests
        // the clerk list; the answer arrives in CallBackApiAnyObj as "newGetClerkList".
        cleckNameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(type.equals("OnlyRead")){
                    return;
                }
                RoundProcessDialog.showLoading(EvaluationOfTutoringActivity.this);
                new InspectionSyncBusiness(EvaluationOfTutoringActivity.this).newGetClerkList(store_id,obj.clerk_id);
            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation; only the OK button returns result 100 with type "delete"
                // and no obj, which leaves the removal to the caller.
                final RemindDialag dialag = new RemindDialag(EvaluationOfTutoringActivity.this,R.style.loading_dialog,"提示","确认删除当前辅导评估？",true,true,"取消","确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialag.Dismiss();
                        Intent intent = new Intent();
                        intent.putExtra("type","delete");
                        EvaluationOfTutoringActivity.this.setResult(100,intent);
                        finish();
                        JumpAnimation.DynamicBack(EvaluationOfTutoringActivity.this);

                    }
                });
                dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialag.Dismiss();
                    }
                });

            }
        });

    }

    /**
     * Colors the confirm text to show whether the button will act; it runs again after a clerk is
     * picked.
     */
    public void setEnterBtn(){
        if(ViewBusiness.checkString(obj.clerk_id,0)){
            enterBtn.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
        }else{
            enterBtn.setTextColor(getResources().getColor(R.color.gray));
        }
    }
    /**
     * Shared callback for both lookups. It always dismisses the loading dialog, and on a failure
     * with a message it shows that message in an alert. On success, type selects which picker to
     * open.
     */
    public void CallBackApiAnyObj(boolean result,String messageResult,Object obj,String type){
        RoundProcessDialog.dismissLoading();
        if((!result)&&ViewBusiness.checkString(messageResult,0)){
            final RemindDialag dialag = new RemindDialag(EvaluationOfTutoringActivity.this,R.style.loading_dialog,"提示",
                    messageResult,false,true,null,"确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialag.Dismiss();
                }
            });
        }
        if(result){
            if(type.equals("newGetClerkList")){
                ArrayList<Object> arrayList = (ArrayList<Object>)obj;
                // This local selectCount is the picker's preselection from the response and
                // shadows the field; the field keeps the row set by getOptionList.
                int selectCount = (int)arrayList.get(0);
                // The response is a two-element list: the preselected index, then the list of
                // clerk rows.
                ArrayList<ArrayList<Object>> arrayList1 = (ArrayList<ArrayList<Object>>)arrayList.get(1);
                Intent intent = new Intent();
                intent.setClass(this,SelectClerkActivity.class);
                intent.putExtra("selectCount",selectCount);
                intent.putExtra("arrayList",arrayList1);
                intent.putExtra("clerk_id",oldClerk_id);
                intent.putExtra("dataDic",(Serializable) dataDic);
                // Request code 100; the picked clerk comes back in onActivityResult.
                startActivityForResult(intent,100);
            }else if(type.equals("getOptionList")){
                ArrayList<Object> arrayList = (ArrayList<Object>)obj;
                // The response has three elements: the option list, the preselected index, and a
                // maximum score passed to the picker as maxCount.
                ArrayList<Object> arrayF = (ArrayList<Object>)arrayList.get(0);
                int selectCount = (int)arrayList.get(1);
                double maxCount = (double)arrayList.get(2);
                Intent intent = new Intent();
                intent.setClass(EvaluationOfTutoringActivity.this,SelectOptionActivity.class);
                intent.putExtra("arrayList",arrayF);
                intent.putExtra("selectCount",selectCount);
                intent.putExtra("maxCount",maxCount);
                startActivityForResult(intent,200);
            }
        }
    }

    //OPTION
    public void getOptionList(int row){
        // Remembers which item the option is for, so onActivityResult can write the choice back;
        // row must be a valid index into obj.dataArray.
        selectCount = row;
        RoundProcessDialog.showLoading(this);
        ETOInfoObj obj0 = (ETOInfoObj)obj.dataArray.get(row);
        // Asks for the options of this item's assessment, passing the current option_id; the
        // result comes back as "getOptionList".
        new InspectionSyncBusiness(this).
                getOptionList(this,"ASSESSMENT",obj0.assessment_id,"","",obj0.option_id);

    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Matched on result code 100 alone; the extras must hold an rms_store_clerk under "obj",
        // whose name and id replace the current clerk.
        if((resultCode==100)&&(resultCode==100)){
            Bundle bundle = data.getExtras();
            rms_store_clerk clerk = (rms_store_clerk) bundle.getSerializable("obj");
            obj.clerk_name = clerk.clerk_name;
            obj.clerk_id = clerk.clerk_id;
            cleckNameTextView.setText(clerk.clerk_name);

            setEnterBtn();
        }else if((requestCode==200)&&(resultCode==200)){
            // Ignored unless getOptionList set a row. Copies the picked option's fields into the
            // item's existing optionObj and option_id, rebuilds the list, then clears the pending
            // row to -1.
            if(selectCount!=-1){
                Bundle bundle = data.getExtras();
                OptionObj optionObj = (OptionObj)bundle.getSerializable("obj");
                ETOInfoObj obj0 = (ETOInfoObj)obj.dataArray.get(selectCount);
                obj0.optionObj.title = optionObj.title;
                obj0.optionObj.score = optionObj.score;
                obj0.optionObj.assessment_id = optionObj.assessment_id;
                obj0.optionObj.category_id = optionObj.category_id;
                obj0.optionObj.item_id = optionObj.item_id;
                obj0.optionObj.option_id = optionObj.option_id;

                obj0.option_id = optionObj.option_id;
                obj0.optionObj.category_id = optionObj.category_id;
                obj0.optionObj.status = optionObj.status;
                setlistView();
                selectCount = -1;
            }
        }else if(resultCode==ImagePicker.RESULT_CODE_ITEMS){
            // Photo picker result from photo() or getPhotoByGallery(), which both use request
            // 1001.
            if(data!=null&&requestCode==1001){
                ArrayList<ImageItem> imagelist =  (ArrayList<ImageItem>)data.getSerializableExtra("extra_result_items");
                if(imagelist!=null&&imagelist.size()>0){
                    // section and row come from the last didBtnActionSecond call.
                    if(((section==-1)||(row==-1))){
                        return;
                    }
                    // Only the first picked image is used.
                    ImageItem item = imagelist.get(0);
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){//判断当前内存卡状态
                        ETOInfoObj otoInfoObj = (ETOInfoObj)obj.dataArray.get(section);
                        // The image is copied under a new uuid file id, and that id is inserted at
                        // the tapped row.
                        String file_id = UtilityClass.uuID();
                        LogBookController.getCopyPathWriteFile(this,file_id,item.getImagePath());
                        otoInfoObj.photoArray.add(row,file_id);
                        // Caps the list at 9 by dropping the entry at index 9. With 8 photos plus
                        // "btn" (9 entries), inserting at row 8 gives 10 entries and pushes "btn"
                        // to index 9, so the add tile goes and 9 photos remain.
                        if(otoInfoObj.photoArray.size()>9){
                            otoInfoObj.photoArray.remove(9);
                        }
                        //更新当前view
                        InspectionItemsTopGridSecondViewAdapter adapter0 = (InspectionItemsTopGridSecondViewAdapter)eotInfoAdapter.getDownAdpaterArray().get(section);
                        adapter0.notifyDataSetChanged();
                        eotInfoAdapter.notifyDataSetChanged();
                        setlistView();
                    }
                }
            }
        }else if(resultCode==PermissionsActivity.PERMISSIONS_GRANTED){
            // After PermissionsActivity grants access, this resumes the action the user chose,
            // keyed by the request code passed to startPermissionsActivity.
            switch (requestCode) {
                case PHOTO_WITH_CAMERA_P: {
                    photo();
                    break;
                }
                case PHOTO_WITH_GALLERY_P: {
                    getPhotoByGallery();
                    break;
                }
            }
        }
    }

    /**
     * The tag packs the item index, tile kind and row. For tag 2020003: section = 2020003/1000000
     * - 1 = 1, row = 2020003 % 10000 = 3, type0 = 2020003 - 2000000 = 20003. A type0 of 20000 or
     * more opens the item's photos; anything lower opens its sample images. Both previews hide
     * deletion.
     */
    @Override
    public void didBtnAction(int tag) {
        int section = (tag/1000000) - 1;
        int row = tag%10000;
        int type0 = tag - ((section+1)*1000000);
        ETOInfoObj otoInfoObj = (ETOInfoObj)obj.dataArray.get(section);
        if(type0>=20000){
            ArrayList<ImageItem> imageArry = new ArrayList<ImageItem>();
            for (int i=0;i<otoInfoObj.photoArray.size();i++){
                String file_id = (String) otoInfoObj.photoArray.get(i);
                // Skips the "btn" marker, but row is still passed unchanged as the start position.
                if(file_id.equals("btn")){
                    continue;
                }
                ImageItem item = new ImageItem();
                item.setImageId(file_id);
                // The first (photo count - saved count) entries are flagged uploaded and the rest
                // are not; 5 entries with 2 saved ids flag indices 0 to 2. The photo count
                // includes any "btn" marker.
                if((otoInfoObj.photoArray.size()-otoInfoObj.savePhotoIdArray.size())>i){
                    item.setUpload(true);
                }else{//未保存
                    item.setUpload(false);
                }
                item.setHD(true);
                // Photos read the same cache file for the thumbnail and the full image.
                String hdPath = this.getCacheDir().getAbsolutePath()+"/Library/"+item.getImageId()+"/"+item.getImageId()+".png";
                String noHdPath = this.getCacheDir().getAbsolutePath()+"/Library/"+item.getImageId()+"/"+item.getImageId()+".png";
                item.setThumbnailPath(noHdPath);
                item.setImagePath(hdPath);
                imageArry.add(item);
            }
            Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imageArry);
            intentPreview.putExtra("selected_image_position",row);
            intentPreview.putExtra("extra_from_items", true);
            intentPreview.putExtra("isShowDel",false);
            startActivity(intentPreview);
        }else{
            ArrayList<ImageItem> imageArry = new ArrayList<>();
            for (int i=0;i<otoInfoObj.sampleArray.size();i++){
                String photo_id = (String) otoInfoObj.sampleArray.get(i);
                ImageItem item = new ImageItem();
                item.setImageId(photo_id);
                item.setUpload(true);
                // Samples read an "hd_"-prefixed file for the full image and the plain file for
                // the thumbnail.
                String hdPath = this.getCacheDir().getAbsolutePath()+"/Library/"+item.getImageId()+"/hd_"+item.getImageId()+".png";
                String noHdPath = this.getCacheDir().getAbsolutePath()+"/Library/"+item.getImageId()+"/"+item.getImageId()+".png";
                item.setThumbnailPath(noHdPath);
                item.setImagePath(hdPath);
                imageArry.add(item);
            }
            Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imageArry);
            intentPreview.putExtra("selected_image_position",row);
            intentPreview.putExtra("extra_from_items", true);
            intentPreview.putExtra("isShowDel",false);
            startActivity(intentPreview);
        }
    }


    /**
     * Item and tile position for the next picked image; didBtnActionSecond sets them and
     * onActivityResult reads them when the picker returns.
     */
    private int section=0;
    private int row=0;
    @Override
    public void didBtnActionSecond(int tag,int section,int row) {
        // Stores the target before the dialog opens, since the picked image only arrives later in
        // onActivityResult.
        this.section=section;
        this.row=row;
        final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this,true);
        Button photo_gallery = uploadByPhoneDialog.PassByValue();
        Button photoByCamera = uploadByPhoneDialog.photoByCamera();
        photoByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadByPhoneDialog.colseDialog();
                // Without all of REQUEST_PERMISSIONS this routes through PermissionsActivity;
                // onActivityResult then calls photo() on grant.
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(PHOTO_WITH_CAMERA_P,getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                } else {
                    photo();
                }
            }
        });
        photo_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadByPhoneDialog.colseDialog();
                // The gallery path does the same and resumes through getPhotoByGallery() on grant.
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(PHOTO_WITH_GALLERY_P,getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                } else {
                    getPhotoByGallery();
                }
            }
        });

    }


    //选择拍照
    private PermissionsChecker mPermissionsChecker;
    /**
     * Camera and storage access, checked as one set before either image source opens.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request code handed to PermissionsActivity; onActivityResult switches on it once the result
     * is PERMISSIONS_GRANTED.
     */
    private final int PHOTO_WITH_CAMERA_P = 200;//照相
    /**
     * 请求获取权限
     *
     */
    private void startPermissionsActivity(int REQUST_CODE,String title,String... permissions) {
        // Forwards the request code so the grant result tells which action to resume.
        PermissionsActivity.startActivityForResult(this, REQUST_CODE,title,permissions);
    }
    private String uuId = "image";




    /**
     * 拍照获取图片
     */
    public void photo() {
        // Opens the picker grid with TAKE set; the shot comes back through request 1001.
        Intent intent = new Intent(EvaluationOfTutoringActivity.this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);

    }
    private final int PHOTO_WITH_GALLERY_P = 5;//选择相册中
    private	void getPhotoByGallery(){
        // Limits the shared ImagePicker instance to one image before opening the grid; the result
        // shares request 1001 with the camera path.
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(1);
        Intent intent = new Intent(EvaluationOfTutoringActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 1001);
    }


}
