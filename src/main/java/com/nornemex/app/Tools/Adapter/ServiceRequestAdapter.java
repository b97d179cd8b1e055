/*
 * ListView adapter that shows each retail service provider's tenant name and address, with two
 * actions per row. Tapping "enter" hands the row's provider to the CallBackObject together with an
 * empty string. Tapping "info" starts ServiceProvidersInfoActivity with the provider attached as
 * an extra under the key "RetailServiceProviderObj". Rows use the ViewHolder pattern, with their
 * views cached in the tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages.ServiceProvidersInfoActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.RetailServiceProviderObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.List;

public class ServiceRequestAdapter extends BaseAdapter {

    private Context mContext;
    private List<RetailServiceProviderObj> data;
    private String serviceType;
    private CallBackObject callBackObject;

    public ServiceRequestAdapter(Context context, CallBackObject callBackObject, List<RetailServiceProviderObj> peopleArray,String type) {
        mContext = context;
        this.callBackObject = callBackObject;
        data = peopleArray;
        serviceType = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public RetailServiceProviderObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The item id is the row's position.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (view == null) {
            viewHolder = new ViewHolder();

            view = LayoutInflater.from(mContext).inflate(R.layout.item_service_request, null);
            viewHolder.logo = (ImageView) view.findViewById(R.id.logo);
            viewHolder.tenantName = (TextView) view.findViewById(R.id.tenantName);
            viewHolder.address = (TextView) view.findViewById(R.id.address);
            viewHolder.enter = (TextView) view.findViewById(R.id.enter);
            viewHolder.info = (TextView) view .findViewById(R.id.info);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        RetailServiceProviderObj obj = data.get(position);

        viewHolder.tenantName.setText(obj.getTenant_name());
        viewHolder.address.setText(obj.getTenant_address());

        // Listeners are recreated on each getView, so a recycled row always acts on its current
        // position.
        viewHolder.enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The provider is read at click time, so if the list changed after binding,
                // whatever now sits at that index is passed.
                callBackObject.callBackObjectAction(data.get(position),"");
            }
        });

        viewHolder.info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RetailServiceProviderObj provider = data.get(position);

                Intent intent=new Intent(mContext, ServiceProvidersInfoActivity.class);
                // This overload only compiles if RetailServiceProviderObj is Serializable or
                // Parcelable. The receiving activity must read the extra under this same key.
                intent.putExtra("RetailServiceProviderObj",provider);

                // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // so the adapter expects an Activity here.
                mContext.startActivity(intent);
            }
        });

        return view;
    }

    class ViewHolder {
        ImageView logo;
        TextView tenantName;
        TextView address;
        TextView enter;
        public TextView info;
    }
}
