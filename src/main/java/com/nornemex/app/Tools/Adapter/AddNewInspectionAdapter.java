/*
 * Shows the rows of one store's inspection screen, where each InspectionShopAdapter row's type
 * string picks its layout and content. Button rows (check-in, delete, more, finish) do not act on
 * their own: they pass their position to the context, which must implement DidBtnDelegate, so the
 * host decides what happens by position. The storeObj field supplies the store's details and
 * current inspection, while some rows read the storeObj on their own row. Several rows query the
 * database inside getView, for template titles and for category status counts. Comment rows show
 * the author, a formatted time and a photo grid, and tapping a photo opens a full preview.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.DicManager;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionShopAdapter;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsStore;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_templateManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_template;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.Utils.Bimp;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;
import com.nornemex.app.Tools.View.views.MyTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AddNewInspectionAdapter extends BaseAdapter {

    private Context context;
    LayoutInflater layoutInflater;
    private ArrayList array;
    /**
     * Store whose name, address, phone, stars and current inspection fill the store and status
     * rows; setStoreObj replaces it.
     */
    private RmsStore storeObj;
    /**
     * Read once when the adapter is built, so MainActivity's instance and its user must already
     * exist; its tenant_id scopes the status count queries.
     */
    public CurrentUser m = MainActivity.getActivity().me;
    /**
     * The photo grid adapter made most recently by InitGridView; with several comment rows, each
     * new grid overwrites it.
     */
    public GridPhotosAdapter imageAdapter;

    public void setArray(ArrayList array) {
        this.array = array;
    }

    public AddNewInspectionAdapter(Context context, ArrayList array, String template_id, RmsStore storeObj) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.array = array;
        this.storeObj = storeObj;
    }

    public void setStoreObj(RmsStore storeObj) {
        this.storeObj = storeObj;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the row object, so callers that
        // need the row must read it from the array.
        Log.v("getItem", String.valueOf(position));
        return position;
    }

    @Override
    public long getItemId(int position) {
        Log.v("getItemId", String.valueOf(position));
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        InspectionShopAdapter bigObj = (InspectionShopAdapter) array.get(position);

        if (bigObj.type.equals("back")) {
            convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
            View view = convertView.findViewById(R.id.view);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = bigObj.height;
            view.setLayoutParams(lp);
        } else if (bigObj.type.equals("checkIn")) {
            convertView = layoutInflater.inflate(R.layout.inspection_items_more_btn_adapter, null);
            Button btn = (Button) convertView.findViewById(R.id.btn);
            View lineView = convertView.findViewById(R.id.lineView);
            lineView.setVisibility(View.VISIBLE);
            btn.setText("立即签到");
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The delegate receives only the row position, so the host must map that
                    // position back to an action using the same array.
                    if (context != null) {
                        ((DidBtnDelegate) context).didBtnAction(position);
                    }
                }
            });
        } else if (bigObj.type.equals("titleBack")) {
            convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
            View view = convertView.findViewById(R.id.view);
            TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            titleTextView.setVisibility(TextView.VISIBLE);
            titleTextView.setText(bigObj.titleStr);
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = bigObj.height;
            view.setLayoutParams(lp);
        } else if (bigObj.type.equals("storeInfo")) {
            Component component = new Component();
            convertView = layoutInflater.inflate(R.layout.store_list_item, null);
            component.storeName = (TextView) convertView.findViewById(R.id.tv_store_name);
            component.storeAdress = (TextView) convertView.findViewById(R.id.tv_store_adress);
            component.storePhone = (TextView) convertView.findViewById(R.id.tv_store_phone);
            component.starsCount = (RatingBar) convertView.findViewById(R.id.ratingbar);
            component.storeAmount = (TextView) convertView.findViewById(R.id.tv_store_amount);
            component.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            component.rightArrow = (ImageView) convertView.findViewById(R.id.iv_go_to_icon);
            component.unread = (TextView) convertView.findViewById(R.id.unread);
            component.storeAmount.setVisibility(View.INVISIBLE);
            convertView.setTag(component);
            // 店级别
            if (ViewBusiness.checkString(bigObj.storeObj.segment_code, 0)) {
                if (bigObj.storeObj.segment_code.length() >= 2) {
                    component.tv_level.setTextSize(10);
                } else {
                    component.tv_level.setTextSize(14);
                }
                component.tv_level.setText(bigObj.storeObj.segment_code);
                component.tv_level.setVisibility(TextView.VISIBLE);
            } else {
                component.tv_level.setVisibility(TextView.GONE);
            }
            // 未读嘚  数量
            if ((int) bigObj.storeObj.completed == 0) {
                component.unread.setVisibility(TextView.INVISIBLE);
            } else {
                component.unread.setVisibility(TextView.VISIBLE);
                if ((int) bigObj.storeObj.completed > 99) {
                    component.unread.setText("99+");
                } else {
                    component.unread.setText(String.valueOf((int) bigObj.storeObj.completed));
                }
            }
            // Name, address, phone and stars come from the adapter's storeObj, while the level and
            // count above come from the row's own storeObj.
            component.storeName.setText(storeObj.store_name);
            component.storeAdress.setText(storeObj.address);
            component.storePhone.setText(storeObj.telephone);
            component.starsCount.setStar(storeObj.stars);
        } else if (bigObj.type.equals("time")) {
            convertView = layoutInflater.inflate(R.layout.inspection_standard_layout, null);
            TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            TextView contentTextView = (TextView) convertView.findViewById(R.id.contentTextView);
            titleTextView.setText(bigObj.titleStr);
            contentTextView.setText(bigObj.contentStr + " " + ViewBusiness.changeStrByAMPM(bigObj.subContentStr));
            // The arrow is hidden when the current inspection is marked "T" or does not belong to
            // this user, which signals that the time cannot be changed.
            if (storeObj.inspection.completed.equals("T") || storeObj.isSelf == false) {
                ImageView imageView = (ImageView) convertView.findViewById(R.id.rightArrow);
                imageView.setVisibility(ImageView.INVISIBLE);
            }

        } else if (bigObj.type.equals("model")) {
            convertView = layoutInflater.inflate(R.layout.inspection_standard_layout, null);
            TextView titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            TextView contentTextView = (TextView) convertView.findViewById(R.id.contentTextView);
            titleTextView.setText(bigObj.titleStr);
            // A null or whitespace-only template_id shows the placeholder prompt and keeps the
            // arrow; the editBool check below applies only once a template is set.
            if (bigObj.template_id == null || bigObj.template_id.trim().length() <= 0) {
                contentTextView.setText("请选择模版");
            } else {
                // Looks up the template title by tenant and template id, and reads .title straight
                // from the lookup result.
                rms_inspection_template obj = new rms_inspection_template();
                obj.tenant_id = MainActivity.getActivity().me.tenant_id;
                obj.template_id = bigObj.template_id;
                contentTextView.setText(new rms_inspection_templateManager().getEntityByParameter(context, obj).title);
                if (bigObj.editBool == false) {
                    ImageView imageView = (ImageView) convertView.findViewById(R.id.rightArrow);
                    imageView.setVisibility(ImageView.INVISIBLE);
                }
            }
        } else if (bigObj.type.equals("onlyTitle")) {
            convertView = layoutInflater.inflate(R.layout.inspection_items_adapter, null);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            TextView wipTextView = (TextView) convertView.findViewById(R.id.wipTextView);
            TextView passedTextView = (TextView) convertView.findViewById(R.id.passedTextView);
            TextView deniedTextView = (TextView) convertView.findViewById(R.id.deniedTextView);
            wipTextView.setVisibility(TextView.VISIBLE);
            passedTextView.setVisibility(TextView.VISIBLE);
            deniedTextView.setVisibility(TextView.VISIBLE);
            // A category with items shows its count in full-width brackets (for example count 3 →
            // value1 + "（3个项目）"); an empty category shows only its name and hides the arrow.
            if (bigObj.count > 0) {
                textView.setText(bigObj.dicObj.value1 + "（" + String.valueOf(bigObj.count) + "个项目）");
            } else {
                textView.setText(bigObj.dicObj.value1);
                ImageView imageView = (ImageView) convertView.findViewById(R.id.rightArrow);
                imageView.setVisibility(ImageView.INVISIBLE);
            }
            //处理status StatusWIP、StatusDen、StatusPass
            wipTextView.setText(String.valueOf(new DicManager().getItemWipCountByCategoryId(context, bigObj.dicObj.key, storeObj.inspection.inspection_id, m.tenant_id)));
            passedTextView.setText(String.valueOf(new DicManager().getItemPassCountByCategoryId(context, bigObj.dicObj.key, storeObj.inspection.inspection_id, m.tenant_id)));
            deniedTextView.setText(String.valueOf(new DicManager().getItemDenCountByCategoryId(context, bigObj.dicObj.key, storeObj.inspection.inspection_id, m.tenant_id)));
        } else if (bigObj.type.equals("deleteBtn")) {
            convertView = layoutInflater.inflate(R.layout.delete_btn_layout, null);
            Button button = (Button) convertView.findViewById(R.id.deleteBtn);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context != null) {
                        ((DidBtnDelegate) context).didBtnAction(position);
                    }
                }
            });
        } else if (bigObj.type.equals("InspectionTitle")) {
            convertView = layoutInflater.inflate(R.layout.inspection_items_adapter, null);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            // A fixed section header: colored text with no arrow and no click handling.
            textView.setTextColor(context.getResources().getColor(R.color.btn_true_bgcolor));
            textView.setText("过往的巡店记录");
            ImageView imageView = (ImageView) convertView.findViewById(R.id.rightArrow);
            imageView.setVisibility(ImageView.INVISIBLE);
        } else if (bigObj.type.equals("InspectionObj")) {
            convertView = layoutInflater.inflate(R.layout.inspection_items_adapter, null);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            // Each past inspection row shows only the end_date of its own storeObj's inspection.
            textView.setText(bigObj.storeObj.inspection.end_date);
        } else if (bigObj.type.equals("more")) {
            convertView = layoutInflater.inflate(R.layout.inspection_items_more_btn_adapter, null);
            Button btn = (Button) convertView.findViewById(R.id.btn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context != null) {
                        ((DidBtnDelegate) context).didBtnAction(position);
                    }
                }
            });
        } else if (bigObj.type.equals("finishInspection")) {
            convertView = layoutInflater.inflate(R.layout.inspection_item_finish_inspection, null);
            TextView textView = (TextView) convertView.findViewById(R.id.textView);
            textView.setText(bigObj.titleStr);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (context != null) {
                        ((DidBtnDelegate) context).didBtnAction(position);
                    }
                }
            });
        } else if (bigObj.type.equals("writeOnePen")) {

            Component2 component2 = new Component2();
            // A comment row showing the author's name and avatar, the time, the text and any
            // attached photos.
            convertView = LayoutInflater.from(context).inflate(R.layout.inspection_ps_item, null);
            component2.image_view = (ImageView) convertView.findViewById(R.id.image_view);
            component2.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            component2.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            component2.tv_counts = (MyTextView) convertView.findViewById(R.id.tv_counts);
            component2.gv_photos = (GridView) convertView.findViewById(R.id.gv_photos);
            component2.tv_name.setText(bigObj.myPeople.last_name);
            // The timestamp is first converted by transferUTC and then formatted with the device's
            // default time zone and locale.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = sdf.format(GetTimeUtil.transferUTC(null, bigObj.inspectionPs.timestamp));
            component2.tv_time.setText(time);
            // With no usable photo_id the default avatar is shown; otherwise the loader gets the
            // same drawable to use as its placeholder.
            if (ViewBusiness.checkString(bigObj.myPeople.photo_id, 0) == false) {
                component2.image_view.setImageResource(R.drawable.chat_header_image);
            } else {
                ImgPickerLoaderManager loadManager = new ImgPickerLoaderManager(context,true, R.drawable.chat_header_image);
                loadManager.showImages(component2.image_view, bigObj.myPeople.photo_id, CodeManager.userOBJ(context).tenant_id);
            }
            component2.tv_counts.setText(bigObj.contentStr);
            // The grid is shown only when there is at least one photo id and the first id passes
            // checkString; later ids are not checked here.
            if (bigObj.photoIdArray.length > 0) {
                if (ViewBusiness.checkString(bigObj.photoIdArray[0], 0)) {
                    InitGridView(component2.gv_photos, bigObj.photoIdArray);
                } else {
                    component2.gv_photos.setVisibility(View.GONE);
                }
            } else {
                component2.gv_photos.setVisibility(View.GONE);
            }
        }
        return convertView;
    }


    /**
     * Binds a photo grid to a new GridPhotosAdapter, and on a tap opens a preview of that grid's
     * photos starting at the tapped one.
     */
    private void InitGridView(GridView gv_photos, String[] photoArray) {

        // A transparent selector stops the grid from drawing a highlight on the tapped cell.
        gv_photos.setSelector(new ColorDrawable(Color.TRANSPARENT));
        final GridPhotosAdapter adapter = new GridPhotosAdapter(context, photoArray);
        imageAdapter = adapter;
        gv_photos.setAdapter(adapter);
        gv_photos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Clears the shared Bimp.showPicArray before opening the preview.
                Bimp.showPicArray.clear();

                // Reads the ids from the adapter this grid was built with (held as final), so the
                // preview always matches the grid that was tapped, even if imageAdapter has been
                // replaced since.
                String[] imageArray = adapter.data;
                ArrayList<ImageItem> itemArray= new ArrayList<ImageItem>();
                for (int i = 0; i < imageArray.length; i++) {
                    ImageItem item = new ImageItem();
                    item.setImageId(imageArray[i]);
                    // Every item is marked as already uploaded, because these ids refer to stored
                    // photos rather than local files.
                    item.setUpload(true);
                    itemArray.add(item);
                }

                Intent intentPreview = new Intent(context, IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", itemArray);
                intentPreview.putExtra("selected_image_position",position);
                intentPreview.putExtra("extra_from_items", true);
                // Opens the preview in view-only mode with deletion hidden, starting at the tapped
                // photo.
                intentPreview.putExtra("isShowDel", false);
                context.startActivity(intentPreview);
            }
        });


    }

    /**
     * Holds the views of a store row; it is set as the view's tag but is not read back in this
     * adapter.
     */
    public class Component {
        public TextView storeName;
        public TextView storeAdress;
        public TextView storePhone;
        public RatingBar starsCount;
        public TextView storeAmount;
        public TextView tv_level;
        public TextView unread;
        public ImageView rightArrow;
    }

    /**
     * Holds the views of a comment row while getView fills them.
     */
    public class Component2 {
        public ImageView image_view;
        public TextView tv_name;
        public TextView tv_time;
        public MyTextView tv_counts;
        public GridView gv_photos;
    }


}
