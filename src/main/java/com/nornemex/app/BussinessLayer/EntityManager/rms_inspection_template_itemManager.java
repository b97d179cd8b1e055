/*
 * Stores rms_inspection_template_item records in one SQLite table keyed on key_id and reads them
 * back. Each public method opens its own database through DBHelper and closes it before returning.
 * Reads and writes fail, returning empty results or false, until initDataTable has created the
 * table. The three filtered methods build the same WHERE clause, ANDing an equality test for every
 * field that is neither null nor empty, with single quotes in values doubled.
 * getEntitysByParameter also adds an ORDER BY from caller-given pairs checked against
 * SORT_COLUMNS; errors are never thrown to the caller.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_template_item;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class rms_inspection_template_itemManager {
/**
 * Whitelist of columns allowed in ORDER BY. Only these exact names are ever placed into the sort
 * clause, so caller-supplied sort keys never reach the SQL text themselves.
 */
private static final String[] SORT_COLUMNS = {"tenant_id", "key_id", "category_id", "item_id", "template_id", "timestamp"};

/**
 * Matches a requested sort key case-insensitively and returns the whitelist's own spelling, e.g.
 * "Item_ID" gives "item_id". An unknown key gives null, which the caller skips.
 */
private static String findSortColumn(String name) {
    for (String column : SORT_COLUMNS) {
        if (column.equalsIgnoreCase(name)) {
            return column;
        }
    }
    return null;
}
/**
 * 在数据库中创建对象的table
 * @param context 当前上下文
 * */
public  Boolean initDataTable(Context context){
    DBHelper dbHelper=new DBHelper(context);
    SQLiteDatabase db= dbHelper.getReadableDatabase();
    // The table name comes from the entity class's simple name, which must equal the literal
    // rms_inspection_template_item used in every other statement here. IF NOT EXISTS makes
    // repeated calls harmless but never changes the columns of an existing table.
    String sqlString = "CREATE TABLE IF NOT EXISTS "+ rms_inspection_template_item.class.getSimpleName()+" (";
    sqlString+="tenant_id text NOT NULL,";
    sqlString+="key_id text NOT NULL,";
    sqlString+="category_id text NOT NULL,";
    sqlString+="item_id text NOT NULL,";
    sqlString+="template_id text NOT NULL,";
    // key_id is the sole primary key, which is what lets getSaveSql's INSERT OR REPLACE overwrite
    // a row with the same key_id.
    sqlString+="timestamp text NOT NULL, PRIMARY KEY( key_id ))";
    try{
        db.execSQL(sqlString);
        db.close();
    }
    catch(Exception e){
        db.close();
        return false;
    }
    return true;

}
/**
 * Reads every row into new entity objects; on a query error the returned list is empty.
 */
public ArrayList<rms_inspection_template_item> getEntitys(Context context) {
    ArrayList<rms_inspection_template_item> array=new ArrayList<rms_inspection_template_item>();
    DBHelper dbHelper=new DBHelper(context);
    SQLiteDatabase db= dbHelper.getReadableDatabase();
    // There is no ORDER BY, so rows come back in whatever order SQLite yields.
    String sqlString="SELECT tenant_id, key_id, category_id, item_id, template_id, timestamp  FROM rms_inspection_template_item";
    Cursor rawQuery=null;
    try {
        rawQuery=db.rawQuery(sqlString, null);
    } catch (Exception e) {
        if (rawQuery!=null) {
            rawQuery.close();
        }
        db.close();
        return array;
    }
    // moveToFirst is false on an empty table, so the loop is skipped and an empty list is
    // returned.
    if(rawQuery.moveToFirst()){
        do{
            //创建对应的entity实体对象的维护类
            rms_inspection_template_item listObj=new rms_inspection_template_item();
            // Columns are looked up by name, so these names must match the SELECT list above.
            listObj.tenant_id=rawQuery.getString(rawQuery.getColumnIndex("tenant_id"));
            listObj.key_id=rawQuery.getString(rawQuery.getColumnIndex("key_id"));
            listObj.category_id=rawQuery.getString(rawQuery.getColumnIndex("category_id"));
            listObj.item_id=rawQuery.getString(rawQuery.getColumnIndex("item_id"));
            listObj.template_id=rawQuery.getString(rawQuery.getColumnIndex("template_id"));
            listObj.timestamp=rawQuery.getString(rawQuery.getColumnIndex("timestamp"));

            array.add(listObj);
        }while(rawQuery.moveToNext());
    }
    rawQuery.close();
    db.close();
    return array;

}
/**
 * Fills the passed object in place from the matching row and returns that same object. If several
 * rows match, each overwrites the previous one, so the last row the cursor yields wins. When
 * nothing matches or the query fails, all six fields become "", so callers can test for an empty
 * key_id to detect a miss but cannot tell a miss from an error.
 */
public rms_inspection_template_item getEntityByParameter(Context context,rms_inspection_template_item obj) {
    ArrayList<rms_inspection_template_item> array= new ArrayList<rms_inspection_template_item>();

    DBHelper dbHelper=new DBHelper(context);
    SQLiteDatabase db= dbHelper.getReadableDatabase();
    // The statement ends in WHERE and each filled field below appends one condition. With every
    // field null or empty nothing is appended, the bare WHERE is a syntax error, and the catch
    // branch blanks the object.
    String sqlString="SELECT tenant_id, key_id, category_id, item_id, template_id, timestamp  FROM rms_inspection_template_item WHERE";

    Boolean isFirst=true;

    Boolean isResult=false;

    //根据公司id判断
    if(obj.tenant_id!=null &&!obj.tenant_id.isEmpty() && isFirst)
    {
        // Quotes are doubled so a value such as O'K becomes 'O''K'. With tenant_id T1 and item_id
        // O'K set, the clause reads WHERE tenant_id = 'T1' AND item_id = 'O''K'.
        sqlString += " tenant_id = '"+obj.tenant_id.replace("'","''")+ "'";
        isFirst=false;
    }

    //根据主键id判断
    if(obj.key_id!=null &&!obj.key_id.isEmpty())
    {
        if(isFirst){
            sqlString += " key_id = '" + obj.key_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND key_id = '"+obj.key_id.replace("'","''")+ "'";
        }
    }

    //根据分类id判断
    if(obj.category_id!=null &&!obj.category_id.isEmpty())
    {
        if(isFirst){
            sqlString += " category_id = '" + obj.category_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND category_id = '"+obj.category_id.replace("'","''")+ "'";
        }
    }

    //根据项目id判断
    if(obj.item_id!=null &&!obj.item_id.isEmpty())
    {
        if(isFirst){
            sqlString += " item_id = '" + obj.item_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND item_id = '"+obj.item_id.replace("'","''")+ "'";
        }
    }

    //根据模板id判断
    if(obj.template_id!=null &&!obj.template_id.isEmpty())
    {
        if(isFirst){
            sqlString += " template_id = '" + obj.template_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND template_id = '"+obj.template_id.replace("'","''")+ "'";
        }
    }

    //根据创建时间戳判断
    if(obj.timestamp!=null &&!obj.timestamp.isEmpty())
    {
        if(isFirst){
            // isFirst is not updated here because no field follows timestamp.
            sqlString += " timestamp = '" + obj.timestamp.replace("'","''")+ "'";
        }
        else if(!isFirst)
        {
            sqlString += " AND timestamp = '"+obj.timestamp.replace("'","''")+ "'";
        }
    }
    Cursor rawQuery=null;
    try {
        rawQuery=db.rawQuery(sqlString, null);
    } catch (Exception e) {
        if (rawQuery!=null) {
            rawQuery.close();
        }
        db.close();
        // A failed query blanks the object the same way as a query with no match.
        obj.tenant_id="";
        obj.key_id="";
        obj.category_id="";
        obj.item_id="";
        obj.template_id="";
        obj.timestamp="";
        return obj;
    }
    if(rawQuery.moveToFirst()){
        do{

            isResult=true;
            obj.tenant_id=rawQuery.getString(rawQuery.getColumnIndex("tenant_id"));
            obj.key_id=rawQuery.getString(rawQuery.getColumnIndex("key_id"));
            obj.category_id=rawQuery.getString(rawQuery.getColumnIndex("category_id"));
            obj.item_id=rawQuery.getString(rawQuery.getColumnIndex("item_id"));
            obj.template_id=rawQuery.getString(rawQuery.getColumnIndex("template_id"));
            obj.timestamp=rawQuery.getString(rawQuery.getColumnIndex("timestamp"));
        }while(rawQuery.moveToNext());
    }
    rawQuery.close();
    db.close();
    // isResult stays false only when the cursor had no rows.
    if(!isResult){
        obj.tenant_id="";
        obj.key_id="";
        obj.category_id="";
        obj.item_id="";
        obj.template_id="";
        obj.timestamp="";
    }
    return obj;

}

/**
 * Returns a new list of matching rows. Unlike getEntityByParameter it leaves obj unchanged, and
 * with no filled field it returns every row.
 */
public ArrayList<rms_inspection_template_item> getEntitysByParameter(Context context,rms_inspection_template_item obj,ArrayList<HashMap> sortArray) {
    ArrayList<rms_inspection_template_item> array= new ArrayList<rms_inspection_template_item>();

    DBHelper dbHelper=new DBHelper(context);
    SQLiteDatabase db= dbHelper.getReadableDatabase();
    String sqlString="SELECT tenant_id, key_id, category_id, item_id, template_id, timestamp  FROM rms_inspection_template_item WHERE";

    Boolean isFirst=true;

    //根据公司id判断
    if(obj.tenant_id!=null &&!obj.tenant_id.isEmpty() && isFirst)
    {
        sqlString += " tenant_id = '"+obj.tenant_id.replace("'","''")+ "'";
        isFirst=false;
    }

    //根据主键id判断
    if(obj.key_id!=null &&!obj.key_id.isEmpty())
    {
        if(isFirst){
            sqlString += " key_id = '" + obj.key_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND key_id = '"+obj.key_id.replace("'","''")+ "'";
        }
    }

    //根据分类id判断
    if(obj.category_id!=null &&!obj.category_id.isEmpty())
    {
        if(isFirst){
            sqlString += " category_id = '" + obj.category_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND category_id = '"+obj.category_id.replace("'","''")+ "'";
        }
    }

    //根据项目id判断
    if(obj.item_id!=null &&!obj.item_id.isEmpty())
    {
        if(isFirst){
            sqlString += " item_id = '" + obj.item_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND item_id = '"+obj.item_id.replace("'","''")+ "'";
        }
    }

    //根据模板id判断
    if(obj.template_id!=null &&!obj.template_id.isEmpty())
    {
        if(isFirst){
            sqlString += " template_id = '" + obj.template_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND template_id = '"+obj.template_id.replace("'","''")+ "'";
        }
    }

    //根据创建时间戳判断
    if(obj.timestamp!=null &&!obj.timestamp.isEmpty())
    {
        if(isFirst){
            sqlString += " timestamp = '" + obj.timestamp.replace("'","''")+ "'";
        }
        else if(!isFirst)
        {
            sqlString += " AND timestamp = '"+obj.timestamp.replace("'","''")+ "'";
        }
    }
    // With no condition added, 1=1 completes the WHERE so the query returns all rows instead of
    // failing.
    if(sqlString.endsWith(" WHERE")) sqlString += " 1=1";
    //字段依次排序
    if(sortArray!=null&&sortArray.size()>0)
    {

        // Each HashMap in sortArray holds column-to-direction pairs. Maps are applied in list
        // order, but entries within one map follow its iteration order, which is unspecified, so
        // use one pair per map when order matters. Example: [{Timestamp=asc}, {item_id=null}]
        // gives ORDER BY timestamp ASC, item_id DESC.
        String orderString="";
        isFirst=true;
        for(int i=0;i<sortArray.size();i++)
        {

            //遍历每个排序的字段
            HashMap<String,String> dictionary=sortArray.get(i);
            Iterator iter =dictionary.entrySet().iterator();
            while (iter.hasNext()){
                Map.Entry entry=(Map.Entry)iter.next();
                String nsKey=findSortColumn(String.valueOf(entry.getKey()).trim());
                Object rawValue=entry.getValue();
                String nsValue=rawValue==null?null:rawValue.toString();
                //默认为DESC排序
                if(nsValue==null||nsValue.isEmpty()){
                    nsValue="DESC";
                }
                // A value of only spaces is not empty before trimming, so it becomes "" here and
                // passes the check below. The column is then added with no direction, which SQLite
                // sorts ascending.
                nsValue=nsValue.trim().toUpperCase();
                // Pairs with an unknown column, or with a direction other than ASC or DESC, are
                // dropped silently rather than failing the query.
                if(nsKey==null||!(nsValue.isEmpty()||nsValue.equals("ASC")||nsValue.equals("DESC"))){
                    continue;
                }
                if(isFirst) {
                    orderString+=" "+nsKey+ " "+nsValue;
                    isFirst=false;
                }
                else
                {
                    orderString += ", "+nsKey+" "+nsValue;
                }

            }
        }
        // If every pair was dropped, no ORDER BY is added.
        if(!orderString.isEmpty()){
            sqlString+=" "+"ORDER BY"+orderString;
        }
    }
    Cursor rawQuery=null;
    try {
        rawQuery=db.rawQuery(sqlString, null);
    } catch (Exception e) {
        if (rawQuery!=null) {
            rawQuery.close();
        }
        db.close();
        return array;
    }
    if(rawQuery.moveToFirst()){
        do{
            //创建对应的entity实体对象的维护类
            rms_inspection_template_item listObj=new rms_inspection_template_item();

            listObj.tenant_id=rawQuery.getString(rawQuery.getColumnIndex("tenant_id"));
            listObj.key_id=rawQuery.getString(rawQuery.getColumnIndex("key_id"));
            listObj.category_id=rawQuery.getString(rawQuery.getColumnIndex("category_id"));
            listObj.item_id=rawQuery.getString(rawQuery.getColumnIndex("item_id"));
            listObj.template_id=rawQuery.getString(rawQuery.getColumnIndex("template_id"));
            listObj.timestamp=rawQuery.getString(rawQuery.getColumnIndex("timestamp"));

            array.add(listObj);
        }while(rawQuery.moveToNext());
    }
    rawQuery.close();
    db.close();
    return array;

}

/**
 * 生成对应的Insert语句
 * @param obj 类型为rms_inspection_template_item的实例
 * @return 返回對應的InsertSql語句
 * */
public String getSaveSql(rms_inspection_template_item obj) {

    // Null fields are replaced on the caller's object itself, so after this call obj holds ""
    // wherever it held null.
    if(obj.tenant_id==null){
        obj.tenant_id="";
    }
    if(obj.key_id==null){
        obj.key_id="";
    }
    if(obj.category_id==null){
        obj.category_id="";
    }
    if(obj.item_id==null){
        obj.item_id="";
    }
    if(obj.template_id==null){
        obj.template_id="";
    }
    if(obj.timestamp==null){
        obj.timestamp="";
    }
    // INSERT OR REPLACE removes any row with the same key_id before inserting, so saving acts as
    // an upsert. Every saved object whose key_id was null or empty shares the key ''. Quotes are
    // doubled as in the queries.
    return "INSERT OR REPLACE INTO rms_inspection_template_item( [tenant_id], [key_id], [category_id], [item_id], [template_id], [timestamp] ) VALUES ('"+obj.tenant_id.replace("'","''")+"','"+obj.key_id.replace("'","''")+"','"+obj.category_id.replace("'","''")+"','"+obj.item_id.replace("'","''")+"','"+obj.template_id.replace("'","''")+"','"+obj.timestamp.replace("'","''")+"')";

}

/**
 * 存储对象数据到数据库中
 * @param obj 类型为rms_inspection_template_item的实例
 * @param context 当前上下文对象
 * @return 是否执行成功
 * */
public Boolean saveEntity(Context context,rms_inspection_template_item obj) {
    DBHelper dbHelper=new DBHelper(context);
    SQLiteDatabase db= dbHelper.getReadableDatabase();
    // getSaveSql also writes "" into obj's null fields.
    String sqlString = getSaveSql(obj);
    try{
        db.execSQL(sqlString);
        db.close();
    }
    catch(Exception e){
        db.close();
        return false;
    }
    return true;

}

/**
 * 删除对象类对应的table下的所有数据
 * @param context 当前上下文对象
 * @return 是否执行成功
 * */
public Boolean deleteAllEntitys(Context context) {
    DBHelper dbHelper=new DBHelper(context);
    SQLiteDatabase db= dbHelper.getReadableDatabase();
    // With no WHERE every row is removed, while the table itself remains.
    String sqlString = "DELETE FROM rms_inspection_template_item";
    try{
        db.execSQL(sqlString);
        db.close();
    }
    catch(Exception e){
        db.close();
        return false;
    }
    return true;

}

/**
 * 删除对象类对应的table下的满条件的数据
 * @param context 当前上下文对象
 * @param obj 类型为rms_inspection_template_item的实例
 * @return 是否执行成功
 * */
public Boolean deleteEntitys(Context context,rms_inspection_template_item obj) {
    // Conditions are built exactly as in the queries. If every field is null or "",
    // the statement ends in WHERE, execSQL throws, and false is returned, so this cannot delete
    // every row; deleteAllEntitys does that.
    DBHelper dbHelper=new DBHelper(context);
    SQLiteDatabase db= dbHelper.getReadableDatabase();
    String sqlString = "DELETE FROM rms_inspection_template_item WHERE";

    Boolean isFirst=true;
    //根据公司id判断
    if(obj.tenant_id!=null &&!obj.tenant_id.isEmpty() && isFirst)
    {
        sqlString += " tenant_id = '"+obj.tenant_id.replace("'","''")+ "'";
        isFirst=false;
    }

    //根据主键id判断
    if(obj.key_id!=null &&!obj.key_id.isEmpty())
    {
        if(isFirst){
            sqlString += " key_id = '" + obj.key_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND key_id = '"+obj.key_id.replace("'","''")+ "'";
        }
    }

    //根据分类id判断
    if(obj.category_id!=null &&!obj.category_id.isEmpty())
    {
        if(isFirst){
            sqlString += " category_id = '" + obj.category_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND category_id = '"+obj.category_id.replace("'","''")+ "'";
        }
    }

    //根据项目id判断
    if(obj.item_id!=null &&!obj.item_id.isEmpty())
    {
        if(isFirst){
            sqlString += " item_id = '" + obj.item_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND item_id = '"+obj.item_id.replace("'","''")+ "'";
        }
    }

    //根据模板id判断
    if(obj.template_id!=null &&!obj.template_id.isEmpty())
    {
        if(isFirst){
            sqlString += " template_id = '" + obj.template_id.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND template_id = '"+obj.template_id.replace("'","''")+ "'";
        }
    }

    //根据创建时间戳判断
    if(obj.timestamp!=null &&!obj.timestamp.isEmpty())
    {
        if(isFirst){
            sqlString += " timestamp = '" + obj.timestamp.replace("'","''")+ "'";
            isFirst=false;
        }
        else if(!isFirst)
        {
            sqlString += " AND timestamp = '"+obj.timestamp.replace("'","''")+ "'";
        }
    }

    // true means the statement ran, not that any row matched; a delete that removes zero rows
    // still returns true.
    try{
        db.execSQL(sqlString);
        db.close();
    }
    catch(Exception e){
        db.close();
        return false;
    }

    return true;

}

}
