/*
 * Lists company members with an optional letter header, a name, an avatar and an org-unit name.
 * When the member's local people record has a last name, the name and avatar are filled at once
 * from it and from HeadIconManager. Otherwise the lookup goes to GetUserInfoManager with the row
 * position, the name view and the handler passed to the constructor. A header appears on the first
 * row of each letter group, found by scanning the list from the start.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.GetUserInfoManager;
import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CompanyMemberObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreClerkObj;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.View.RoundImageView;

import java.util.ArrayList;

public class TeamMembersListAdapter extends BaseAdapter{

    private ArrayList<CompanyMemberObj> data;
    private Context mContext;
    private StoreClerkObj itemObj;
    private boolean isClick;
    private GetUserInfoManager userInfo;
    private Handler handler;

    public TeamMembersListAdapter(Context context, ArrayList<CompanyMemberObj> peopleArray, Handler handler) {
        this.mContext = context;
        this.data = peopleArray;
        this.handler=handler;
        userInfo=new GetUserInfoManager();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_team_menber, null);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.title);
            holder.image_view=(RoundImageView) convertView.findViewById(R.id.image_view);
            holder.tvName = (TextView)convertView.findViewById(R.id.tv_clerkName);
            holder.tv_clerkType=(TextView)convertView.findViewById(R.id.tv_clerkType);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setTag(position);

            CompanyMemberObj item = data.get(position);
        people item_people = item.peopleObj;
        // The local path needs a people object with a non-empty last name; any other case falls
        // through to the GetUserInfoManager lookup below.
        if (item_people!=null&&item_people.last_name!=null && !item_people.last_name.equals("")&& holder.tvName.getTag().equals(position)){
                    holder.tvName.setText(item_people.last_name+item_people.first_name);
                    HeadIconManager iconManager = new HeadIconManager();
                    // A null bitmap gets the default header image, so a recycled view does not
                    // keep the previous member's avatar.
                    Bitmap bitmap=iconManager.getHeadIcon(mContext,"ClerkAddressBookActivity",item_people.reference_id,position);
                    if (bitmap != null)
                        holder.image_view.setImageBitmap(bitmap);
                    else {
                        holder.image_view.setImageResource(R.drawable.chat_header_image);
                    }
        }else if (holder.tvName.getTag().equals(position)){
            try {
                // Exceptions from the lookup are only printed, and the row still gets its org-unit
                // name and header.
                userInfo.getUserInfo(mContext,"ClerkAddressBookActivity",item.userObj.user_id,position,holder.tvName,handler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reads ouObj.ou_name directly, so each item needs a non-null ouObj.
        holder.tv_clerkType.setText(item.ouObj.ou_name);
        // A header is shown only on the first row of its letter group, and never for the letter
        // "@".
        if (position == getFirstLetterPosition(position) && !data.get(position).getLetter().equals("@")) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            holder.tvTitle.setText(data.get(position).getLetter().toUpperCase());
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * gethz得到第一次出现当前首字母的position
     */
    private int getFirstLetterPosition(int position) {
        // The uppercased first character goes through ChineseToEnglish.getCnAscii, and the result
        // is compared with the first character of each item's letter; the first equal index wins,
        // and -1, meaning no header, is returned when none matches.
        String name = data.get(position).getLetter();
        int gethz = ChineseToEnglish.getCnAscii(name.toUpperCase()
                .charAt(0));
        int size = data.size();

        for (int j = 0; j < size; j++) {
            if (gethz == data.get(j).getLetter().charAt(0)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * Caches the row's views as the convertView tag.
     */
    class ViewHolder {
        TextView tvTitle;
        TextView tvName;
        public RoundImageView image_view;
        public TextView tv_clerkType;
    }

    /**
     * Returns the first index whose letter starts with the same character as str, compared
     * case-sensitively, or -1 if none does; e.g. letters a, a, b with "b" give 2. str must not be
     * empty.
     */
    public int getFirstLetterPosition(String str){
        int size=data.size();
        for (int i=0;i<size;i++){
            if (str.charAt(0)==data.get(i).getLetter().charAt(0)){
                return i;
            }
        }
        return -1;
    }
}
