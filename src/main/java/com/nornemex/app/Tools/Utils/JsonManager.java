/*
 * Turns a server JSON reply into SQLite "INSERT OR REPLACE" statements, one per row object,
 * without running them. getMeByDictionary and getSqlArrayByDictionary unwrap the reply and pass
 * each row of each table array to getSqlByObj. getSqlByObj matches the row's keys to the live
 * table columns it reads through JsonSqlThings, drops rows older than the stored timestamp on
 * non-full updates, and joins keys and values with getSpliceKey and getSpliceValue. The db handle
 * must be open, and every target table must already exist, or a RuntimeException is raised.
 */
package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.Activity.MainActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *   sql语句生成管理器
 */
public class JsonManager {

    /**
     * Set true by getSqlByObj when the JSON row has keys the table lacks; it gates the key removal
     * step there.
     */
    private Boolean isRemove = false;//判断表中的字段是否被取消了  false:没有被取消
    /**
     * Set true by getSqlByObj when the table has columns the JSON row lacks; it gates adding those
     * columns with empty values.
     */
    private Boolean isAdd = false;//判断表中的字段是否被添加了  false:没有被添加

    /**
     * Reads only the users array and maps its rows onto the me table, stopping after users. The
     * reply must have a success key, or getString throws JSONException. Any value other than the
     * string "true" returns an empty list.
     */
    public ArrayList<String> getMeByDictionary(String JsonData,Context context , Boolean isFull , SQLiteDatabase db) throws Exception {
        //传入JSONObject对象
        JSONObject jsonObject = new JSONObject(JsonData);
        //获取JSONObject对象中的“success”和“data”
        String getSuccess = jsonObject.getString("success");
        ArrayList<String> getAllSql = new ArrayList<>();
        //判断是否连接成功
        if(getSuccess.equals("true")) {
            //解析"data"下的JSONObject对象
            JSONTokener jsonTokener = new JSONTokener(jsonObject.getString("data"));
            // data is read as a string and parsed again, so it may arrive as a nested object or as
            // an encoded string, but it must parse to an object or the cast fails.
            JSONObject jsonData = (JSONObject) jsonTokener.nextValue();
            //得到data里面的JSONObEject对象
            Iterator<String> getKey = jsonData.keys();
            //遍历获取表
            while (getKey.hasNext()) {
                String tableName = getKey.next();
                // Every table value visited before users must be an array, or getJSONArray throws
                // and aborts the whole call.
                JSONArray jsonArray = jsonData.getJSONArray(tableName);
                if (tableName != null) {
                    //users表的数据存入me表,处理完即结束
                    if (tableName.equals("users")) {
                        tableName = "me";
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonTable = (JSONObject) jsonArray.get(i);
                            String sql = getSqlByObj(jsonTable, tableName , isFull , context ,  db);
                            if (!sql.equals("")) {
                                getAllSql.add(sql);
                            }
                        }
                        break;
                    }
                }
            }
        }
        return getAllSql;
    }


    /**
     * Converts every table array in the reply, keyed by table name. It returns null for null input
     * or a failed success check, and an empty list when nothing produced SQL, so callers can tell
     * a rejected reply from an empty one.
     */
    public ArrayList<String> getSqlArrayByDictionary(String JsonData,Context context, Boolean isFull , SQLiteDatabase db , Boolean isRun)throws Exception{

        JSONObject jsonObject;
        ArrayList<String> getAllSql = null;
        if(JsonData!=null) {
            jsonObject= new JSONObject(JsonData);
            getAllSql = new ArrayList<>();
            boolean isHaveSuccess = jsonObject.has("success");
            // isRun or a MainActivity context skips the success check by short-circuit, so a reply
            // without success is then accepted; otherwise a missing success key throws
            // JSONException.
            if (isRun || (context instanceof MainActivity) || jsonObject.getString("success").equals("true")) {
                if (jsonObject.has("data")) {
                    JSONTokener jsonTokener = new JSONTokener(jsonObject.getString("data"));
                    jsonObject = (JSONObject) jsonTokener.nextValue();
                }else{
                    // Without a data wrapper the tables sit beside success at the top level, so
                    // success is removed to keep it from being read as a table.
                    if(isHaveSuccess){
                        jsonObject.remove("success");
                    }
                }

                Iterator<String> getKey = jsonObject.keys();
                while (getKey.hasNext()) {
                    String tableName = getKey.next();
                    JSONArray jsonArray = null;
                    // Values that are not arrays are skipped instead of aborting the loop, and
                    // elements that are not objects are skipped the same way below.
                    try {
                        jsonArray = jsonObject.getJSONArray(tableName);
                    } catch (JSONException e) {

                    }
                    if (jsonArray != null && jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonTable = null;
                            try {
                                jsonTable = (JSONObject) jsonArray.get(i);
                            } catch (ClassCastException e) {

                            }
                            if (jsonTable != null) {
                                String sql = getSqlByObj(jsonTable, tableName, isFull, context, db);
                                if (!sql.equals("")) {
                                    getAllSql.add(sql);
                                }
                            }
                        }
                    }
                }
            } else {
                getAllSql = null;
            }
        }
        return getAllSql;
    }

    /**
     * Builds one statement for a row, or returns "" when the row or table name is null or the row
     * is stale. The row object is changed in place: keys the table lacks are removed and missing
     * columns are added as empty strings, so the statement names the table's columns.
     */
    public String getSqlByObj(JSONObject jsonTable, String tableName, boolean isFull, Context context,SQLiteDatabase db ) throws JSONException {
        if (jsonTable!=null&&tableName!=null) {
            boolean isRunning = false;
            JsonSqlThings jst = new JsonSqlThings(context);
            if (jst.isTableIsExist(tableName, db)) {
                //获得表中字段
                List<String> tempList = jst.getTableField(tableName, db);
                //获取网络字段中多余的字段
                List networkUnnecessaryList = getUnnecessaryList(tempList, jsonTable);
                if (networkUnnecessaryList.size() > 0) {
                    isRemove = true;
                }
                //获取表中多余的字段
                List tableList = getTableUnnecessaryList(new ArrayList<>(tempList), jsonTable);
                if (tableList.size() > 0) {
                    isAdd = true;
                }
                //删除网络下载的json里面多余的字段
                if (isRemove) {
                    if (networkUnnecessaryList != null) {
                        for (int i = 0; i < networkUnnecessaryList.size(); i++) {
                            jsonTable.remove((String) networkUnnecessaryList.get(i));
                        }
                    }
                }
                //为网络下载的json添加表中多余的字段
                if (isAdd) {
                    if (tableList != null) {
                        for (int i = 0; i < tableList.size(); i++) {
                            jsonTable.put((String) tableList.get(i), "");
                            // partial_record is filled only when the table has that column and the
                            // row did not supply it; a value sent by the server is kept.
                            if(tableList.get(i).equals("partial_record")){//判断是否添加partial_record字段,如果添加 需要在添加的时候
                                isRunning = true;
                            }
                        }
                    }
                }
                //判断partial_record字段是否存在,存在->执行partial_record赋值
                if (isRunning) {
                    jsonTable.remove("partial_record");
                    //赋值
                    if (isFull) {
                        //全量更新
                        jsonTable.put("partial_record", "F");
                    } else {
                        //非全量更新
                        jsonTable.put("partial_record", "T");
                    }
                }
                // primary maps the table name to its first primary key column and is filled only
                // if the table has a timestamp column; without one the freshness check is skipped
                // and the row is always written.
                HashMap<String, String> primary = new HashMap<>();
                //通过对字段进行遍历得到主键
                for (int i = 0; i < tempList.size(); i++) {
                    if (tempList.get(i).equals("timestamp")) {
                        primary = jst.getPrimaryKey(tableName, primary, db);
                    }
                }
                //通过主键查询执行sql获取到的时间戳
                for (String key : primary.keySet()) {
                    //查询数据表用户里面的时间戳
                    Cursor cursor = jst.getNewSql(key, primary, jsonTable, db);
                    // If no stored row has this key, or the stored timestamp is empty, the row is
                    // treated as new and written.
                    if (cursor.moveToNext()) {
                        String timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                        if (timestamp != null && !timestamp.equals("null") && !timestamp.equals("")) {
                            //获取网络下载的时间戳
                            String currentTime = jsonTable.getString("timestamp");
                            //时间格式转换
                            Date currentTimeDate = GetTimeUtil.transferUTC("", currentTime);
                            Date timestampDate = GetTimeUtil.transferUTC("", timestamp);

                            // A Date that transferUTC returned as null counts as 0 ms, so an
                            // unparsable server time sorts before any stored time.
                            long timestampMillisecond = 0;
                            long currentTimeMillisecond = 0;

                            //将时间转换成long类型方便进行比较判断
                            if (timestampDate != null) {
                                timestampMillisecond = timestampDate.getTime();
                            }
                            if (currentTimeDate != null) {
                                currentTimeMillisecond = currentTimeDate.getTime();
                            }
                            // Example: stored 1000 ms and server 900 ms give -100, so the row is
                            // written only on a full update; server 1000 ms gives 0 and is
                            // written.
                            long result = currentTimeMillisecond - timestampMillisecond;
                            //result不小于零代表网络时间戳不早于数据库时间戳,拼接sql语句更新数据库;小于零时根据isFull决定是否更新
                            if (result>=0){
                                //网络时间戳不早于数据库时间戳,拼接sql语句 更新

                            }else if (result<0&&isFull){//数据库时间戳中的时间晚 如果为全量刷新isFull 则刷新
                                //时间戳不一致,拼接sql语句 更新

                            }else{//数据库时间戳中的时间晚且为非全量刷新
                                //直接过滤
                                cursor.close();
                                return "";
                            }
                        }
                    }
                    cursor.close();
                }
                //得到表中所有字段和value
                Map<String, String> map = new HashMap<>();
                String keyStr = null;
                String valueStr = null;
                // Each pass reads the same keys into the same map and yields the same strings.
                // Keys and values line up because both helpers walk the same unchanged HashMap.
                for (int j = 0; j < jsonTable.length(); j++) {
                    Iterator<String> key = jsonTable.keys();
                    while (key.hasNext()) {
                        String Str = key.next();
                        map.put(Str, jsonTable.getString(Str));
                    }
                    keyStr = getSpliceKey(map, tableName);
                    valueStr = getSpliceValue(map, tableName);
                }
                //tableName表中包含的所有key 和 value
                StringBuilder sb = new StringBuilder();
                // INSERT OR REPLACE overwrites a row that clashes on a unique or primary key, so
                // one statement covers both insert and update.
                sb.append("INSERT OR REPLACE into ");
                sb.append(tableName);
                sb.append(" (");
                //表示key
                sb.append(keyStr);
                sb.append(") values ");
                sb.append("('");
                //表示key对应的value
                sb.append(valueStr);
                sb.append("')");
                return sb.toString();
            } else {
                throw new RuntimeException("\u8bf7\u5148\u521b\u5efa\u7f51\u7edc\u8bf7\u6c42\u524d\u5148\u884c\u521b\u5efa\u597d" + tableName + " \u8868 ");
            }
        }
        return "";
    }

    /**
     * Returns the row's keys as a new list that callers may change.
     */
    public List getCurrentiFeld(JSONObject jsonTable) {
        //获得网络请求的字段
        List networklist = new ArrayList();
        Iterator<String> key = jsonTable.keys();
        while (key.hasNext()) {
            String Str = key.next();
            networklist.add(Str);
        }
        return networklist;
    }

    //获取表中多余的字段
    public List getTableUnnecessaryList(List<String> tempList, JSONObject jsonTable) {
        //获得网络请求的字段
        List networklist = getCurrentiFeld(jsonTable);
        //获取表中字段与网络字段中相同的字段
        List tableList = new ArrayList();
        // Returns the table columns the row does not have by trimming tempList itself, so the
        // caller's list changes. Example: columns [id, name, timestamp] and keys [id, name, extra]
        // leave [timestamp].
        for (int i = 0; i < networklist.size(); i++) {
            for (int j = 0; j < tempList.size(); j++) {
                if (networklist.get(i).equals(tempList.get(j))) {
                    tableList.add(networklist.get(i));
                }
            }
        }
        //通过移除网络字段中相同的字段来得到表中多余的字段
        for (int j = 0; j < tableList.size(); j++) {
            tempList.remove(tableList.get(j));
        }
        return tempList;
    }

    //获取网络请求多余的字段
    public List getUnnecessaryList(List<String> tempList, JSONObject jsonTable) {
        //获得网络请求的字段
        List networklist =getCurrentiFeld(jsonTable);
        //获取表中字段与网络字段中相同的字段
        List networkList = new ArrayList();
        // The same matching with roles swapped keeps row keys that are not columns. Example:
        // columns [id, name] and keys [id, name, extra] leave [extra].
        for (int j = 0; j < tempList.size(); j++) {
            for (int f = 0; f < networklist.size(); f++) {
                if (tempList.get(j).equals(networklist.get(f))) {
                    networkList.add(tempList.get(j));
                }
            }
        }
        //通过移除表中相同的字段来得到网络请求多余的字段
        List networkUnnecessaryList = networklist;
        for (int i = 0; i < networkList.size(); i++) {
            networkUnnecessaryList.remove(networkList.get(i));
        }
        return networkUnnecessaryList;
    }

    /**
     * Joins the keys with commas and wraps order in brackets because it is an SQL keyword. mapKey
     * only ever holds one entry, so each key is appended once. The substring drops the trailing
     * comma, and an empty map makes it throw. Example: id and order give id,[order].
     */
    public String getSpliceKey(Map<String, String> map, String tableName) {
        Map<String, String> mapKey = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        //利用循环拼接key
        for (String key : map.keySet()) {
            mapKey.put(tableName, key);
            for (String k : mapKey.keySet()) {
                if (k.equals(tableName)) {
                    if (key.equals("order")) {
                        stringBuilder.append("[" + mapKey.get(k) + "]");
                    } else {
                        stringBuilder.append(mapKey.get(k));
                    }
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    /**
     * Writes each value as 'v', in getSpliceKey's key order, doubling single quotes and turning
     * "null" into empty. The substring drops the first quote and the final quote and comma.
     * Example: a and b'c give a','b''c, which the caller wraps as ('a','b''c').
     */
    public String getSpliceValue(Map<String, String> map, String tableName) {
        //利用循环拼接value
        Map<String, String> mapValues = new HashMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        String str = "";
        for (String key : map.keySet()) {
            mapValues.put(tableName, key);
            // This put overwrites the previous one, so the entry holds the value, not the key.
            mapValues.put(tableName, map.get(key));
            for (String k : mapValues.keySet()) {
                if (k.equals(tableName)) {
                    stringBuilder.append("'");
                    //解析内容中存在 '
                    stringBuilder.append(mapValues.get(k).equals("null") ? str : mapValues.get(k).replace("'", "''"));
                    stringBuilder.append("'");
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString().substring(1, stringBuilder.toString().length() - 2);
    }
}
