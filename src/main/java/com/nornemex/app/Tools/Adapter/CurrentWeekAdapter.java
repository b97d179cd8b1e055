package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CurrentWeekItemEntity;
import com.nornemex.app.BussinessLayer.EntityObject.todo;
import com.nornemex.app.R;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

/**
 * 本周完成度适配器
 */
public class CurrentWeekAdapter extends BaseAdapter {

    private Context context;
    private ArrayList todos;
    private LayoutInflater layoutInflater;


    public CurrentWeekAdapter(Context context, ArrayList todos) {
        this.context = context;
        this.todos = todos;
        layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * 返回item的总数
     */
    @Override
    public int getCount() {
        return todos.size();
    }

    /**
     * 返回指定position的item
     */
    @Override
    public Object getItem(int position) {
        return todos.get(position);
    }

    /**
     * 返回自增的id
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回item的view，每创建itemview前需要判断itemview是否为空
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CurrentWeekItemEntity currentWeekItemEntity;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.percentage_complete_item, null);
            currentWeekItemEntity = new CurrentWeekItemEntity();
            currentWeekItemEntity.setItem((LinearLayout) convertView.findViewById(R.id.item));
            currentWeekItemEntity.setStatus((TextView) convertView.findViewById(R.id.status));
            currentWeekItemEntity.setObject_icon((ImageView) convertView.findViewById(R.id.object_icon));
            currentWeekItemEntity.setCategory((LinearLayout) convertView.findViewById(R.id.category));
            currentWeekItemEntity.setName((TextView) convertView.findViewById(R.id.name));
            currentWeekItemEntity.setType((TextView) convertView.findViewById(R.id.type));
            currentWeekItemEntity.setType_content((TextView) convertView.findViewById(R.id.type_content));
            currentWeekItemEntity.setDate((TextView) convertView.findViewById(R.id.date));

            // 给convertview设置tag
            convertView.setTag(currentWeekItemEntity);

        } else {
            currentWeekItemEntity = (CurrentWeekItemEntity) convertView.getTag();

        }

        try {
            // A recycled row may have been a heading, so the item part is shown again here and the
            // status text is hidden before the row is filled.
            currentWeekItemEntity.getItem().setVisibility(View.VISIBLE);

            todo todoItem = (todo) todos.get(position);

            currentWeekItemEntity.getName().setText(todoItem.title);
            currentWeekItemEntity.getDate().setText(todoItem.duedate);

            currentWeekItemEntity.getStatus().setVisibility(View.GONE);
            // A null category makes the string switch throw a NullPointerException, which the
            // catch block does not handle.
            switch (todoItem.category) {
                case "SYSTEM":
                    currentWeekItemEntity.getCategory().setVisibility(View.GONE);
                    currentWeekItemEntity.getObject_icon().setImageResource(R.drawable.project_collaboration);
                    break;
                case "APPOINT": {

                    // Each bind of an APPOINT row creates a DBHelper and queries the database, so
                    // these rows cost more to draw than the others.
                    DBHelper dbHelper = new DBHelper(context);
                    SQLiteDatabase db = dbHelper.getWritableDatabase();
                    String last_name = "";
                    String first_name = "";
                    if (todoItem.parent_todo.equals("")) {

                        String sqlname = "SELECT last_name, first_name FROM people WHERE reference_id = ?";
                        Cursor cursor = db.rawQuery(sqlname, new String[]{String.valueOf(todoItem.user_id)});
                        // If several people rows match, the loop keeps the names from the last
                        // one. If none match, both names stay empty.
                        while (cursor.moveToNext()) {
                            last_name = cursor.getString(cursor.getColumnIndex("last_name"));
                            first_name = cursor.getString(cursor.getColumnIndex("first_name"));
                        }
                        cursor.close();
                    } else {

                        String sql = "SELECT user_id FROM todo WHERE todo_id = ?";
                        Cursor c = db.rawQuery(sql, new String[]{todoItem.parent_todo});
                        if (c.moveToNext()) {
                            String user_id = c.getString(c.getColumnIndex("user_id"));

                            String Namesql = "SELECT last_name, first_name FROM people WHERE reference_id = ?";
                            Cursor cursor = db.rawQuery(Namesql, new String[]{String.valueOf(user_id)});

                            if (cursor.moveToNext()) {
                                last_name = cursor.getString((cursor.getColumnIndex("last_name")));
                                first_name = cursor.getString((cursor.getColumnIndex("first_name")));
                            }
                            cursor.close();

                        }
                        c.close();
                    }
                    currentWeekItemEntity.getCategory().setVisibility(View.VISIBLE);
                    currentWeekItemEntity.getType().setText("指派人");
                    // The names are joined first name then last name with no space, e.g. a first
                    // name "A" and a last name "B" give "AB".
                    currentWeekItemEntity.getType_content().setText(first_name + last_name);
                    currentWeekItemEntity.getObject_icon().setImageResource(R.drawable.assigned_task);
                }
                break;
                default:
                    currentWeekItemEntity.getCategory().setVisibility(View.GONE);
                    currentWeekItemEntity.getObject_icon().setImageResource(R.drawable.todo);
                    break;
            }

        } catch (ClassCastException e) {
            currentWeekItemEntity.getItem().setVisibility(View.GONE);

            String title = (String) todos.get(position);

            currentWeekItemEntity.getStatus().setVisibility(View.VISIBLE);
            currentWeekItemEntity.getStatus().setText(title);
        }


        /**
         * 返回当前视图
         */
        return convertView;

    }


}
