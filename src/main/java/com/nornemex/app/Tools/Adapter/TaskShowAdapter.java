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

import com.nornemex.app.BussinessLayer.BusinessManager.TaskManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CurrentWeekItemEntity;
import com.nornemex.app.BussinessLayer.EntityObject.etms_project;
import com.nornemex.app.BussinessLayer.EntityObject.todo;
import com.nornemex.app.R;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.View.views.RefreshListView;

import java.util.ArrayList;

public class TaskShowAdapter extends BaseAdapter {

    private ArrayList<todo> todos;
    private Context context;
    /**
     * Every SYSTEM row that getView binds overwrites this, so it holds the project of the most
     * recently drawn SYSTEM row, not a fixed item.
     */
    public etms_project etms_project;
    private LayoutInflater layoutInflater;
    private RefreshListView listView;

    public TaskShowAdapter(ArrayList<todo> todos, Context context, RefreshListView listView) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        this.todos = todos;
        this.listView = listView;
    }
    /**
     * Only swaps the list reference and does not notify the view; callers must follow with
     * notifyDataSetChanged before getCount and getView reflect the new rows.
     */
    public void PassList(ArrayList<todo> todos){
        this.todos=todos;
    }
    @Override
    public int getCount() {
        return todos.size();
    }

    @Override
    public Object getItem(int i) {
        return todos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are plain positions, so an item's id shifts when rows are inserted or removed
        // before it.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CurrentWeekItemEntity entity;
        // The holder is built once per inflated view and stored as its tag, so recycled views skip
        // the findViewById lookups.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.task_item, null);
            entity = new CurrentWeekItemEntity();
            entity.setObject_icon((ImageView) view.findViewById(R.id.object_icon));
            entity.setName((TextView) view.findViewById(R.id.name));
            entity.setType((TextView) view.findViewById(R.id.type));
            entity.setType_content((TextView) view.findViewById(R.id.type_content));
            entity.setDate((TextView) view.findViewById(R.id.date));
            entity.setCategory((LinearLayout) view.findViewById(R.id.category));
            entity.setRed_round_icon((ImageView) view.findViewById(R.id.red_round_icon));
            entity.setLine1(view.findViewById(R.id.line1));

            view.setTag(entity);
        } else {
            entity = (CurrentWeekItemEntity) view.getTag();
        }
        // Only the last row shows line1; the GONE branch is needed because a recycled view may
        // come from a row that was last, e.g. with 5 rows position 4 shows it and positions 0 to 3
        // hide it.
        if (i == getCount()-1){
            entity.getLine1().setVisibility(View.VISIBLE);
        }else {
            entity.getLine1().setVisibility(View.GONE);
        }
        todo todo = todos.get(i);
        // Any value other than exactly "F" counts as unread, so "T" and an empty string both show
        // the red dot.
        if (!todo.unread.equals("F")) {
            entity.getRed_round_icon().setVisibility(View.VISIBLE);
        } else {
            entity.getRed_round_icon().setVisibility(View.GONE);
        }
        // The connection has to stay open through the whole switch because the SYSTEM and APPOINT
        // branches both query it.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        entity.getName().setText(todo.title);
        entity.getDate().setText(todo.duedate);
        switch (todo.category) {
            case "SYSTEM":
                entity.getCategory().setVisibility(View.VISIBLE);
                entity.getObject_icon().setImageResource(R.drawable.project_collaboration);
                entity.getType().setText("项目");
                //查询项目名称
                etms_project = TaskManager.getProjectName(db, todo);
                entity.getType_content().setText(etms_project.project_name);
                break;
            case "APPOINT":
                String last_name = "";
                String first_name = "";
                if (todo.parent_todo.equals("")) {
                    //此任务为父任务
                    String sqlname = "SELECT last_name, first_name FROM people WHERE reference_id = ?";
                    Cursor cursor = db.rawQuery(sqlname, new String[]{String.valueOf(todo.user_id)});
                    // If several people rows share the reference id, the loop keeps the last one;
                    // if none match, both names stay empty and the label is blank.
                    while (cursor.moveToNext()) {
                        last_name = cursor.getString(cursor.getColumnIndex("last_name"));
                        first_name = cursor.getString(cursor.getColumnIndex("first_name"));
                    }
                    cursor.close();
                } else {
                    //此任务为子任务
                    String sql = "SELECT user_id FROM todo WHERE todo_id = ?";
                    Cursor c = db.rawQuery(sql, new String[]{String.valueOf(todo.parent_todo)});
                    // Only the first parent row and its first matching person are read; a missing
                    // parent leaves both names empty.
                    if (c.moveToNext()) {
                        String user_id = c.getString(c.getColumnIndex("user_id"));
                        String Namesql = "SELECT last_name, first_name FROM people WHERE reference_id = ?";
                        Cursor cursor = db.rawQuery(Namesql, new String[]{String.valueOf(user_id)});
                        if (cursor.moveToNext()) {
                            last_name = cursor.getString(cursor.getColumnIndex("last_name"));
                            first_name = cursor.getString(cursor.getColumnIndex("first_name"));
                        }
                        cursor.close();
                    }
                    c.close();
                }
                entity.getCategory().setVisibility(View.VISIBLE);
                entity.getType().setText("指派人");
                // The first name comes before the last name, with no separator.
                entity.getType_content().setText(first_name+last_name);
                entity.getObject_icon().setImageResource(R.drawable.assigned_task);
                break;
            case "PRIVATE":
                entity.getCategory().setVisibility(View.GONE);
                entity.getObject_icon().setImageResource(R.drawable.todo);
                break;
            case "ACTIVITY":
                entity.getObject_icon().setImageResource(R.drawable.activity_task);
                entity.getCategory().setVisibility(View.GONE);
                break;
            // Only the icon is set here; the category block keeps whatever visibility and text the
            // view last had.
            default:
                entity.getObject_icon().setImageResource(R.drawable.unnamed_task);
                break;
        }
        // Closing after the switch releases this row's connection once all lookups are done; an
        // early return above this line would leave it open.
        db.close();
        return view;
    }
}
