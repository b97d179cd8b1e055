/*
 * Returns a SQLite database from a fixed relative path, first copying the bundled asset crm.db
 * there when the file is missing. After the copy, openDatabase calls itself, now taking the branch
 * that opens the existing file. An IOException is printed and null is returned.
 */
package com.nornemex.app.Tools.FMDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {  

    String pathStr="data/data/com.bizatmobile.kiwi.repatmobile/databases"; // 路径  
    String filePath = "data/data/com.bizatmobile.kiwi.repatmobile/databases/repatmobile.db"; // 保存路径  
 /*
 *   * 打开应用数据目录中的数据库文件，不存在时从assets复制  */   
    public SQLiteDatabase openDatabase(Context context) {  
        SQLiteDatabase database=null;
        File jhPath = new File(filePath);  
 // 查看数据库文件是否存在   
 if (jhPath.exists()) {  
 // 存在则直接返回打开的数据库   
     database = SQLiteDatabase.openOrCreateDatabase(jhPath, null);  
            } else {   // 不存在先创建文件夹  
                File path = new File(pathStr);  
                Log.i("repatmobile", "pathStr=" + path);  
                // mkdir creates only the last path element and returns false when it already
                // exists. The result is only logged, and the copy is tried anyway.
                if (path.mkdir()) {  
                    Log.i("repatmobile", "创建成功");  
                } else {  
                    Log.i("repatmobile", "创建失败");  
                }  
                try {  
                    InputStream is = context.getAssets().open("crm.db");  
                    Log.i("v", "" + is);  
                    FileOutputStream fos = new FileOutputStream(jhPath);  
                    byte[] buffer = new byte[1024];  
                    int count = 0;  
                    // read returns -1 at end of stream, so the loop copies 1024-byte chunks until
                    // then.
                    while ((count = is.read(buffer)) > 0) {  
                        fos.write(buffer, 0, count);  
                    }  
                    fos.flush();  
                    fos.close();  
                    is.close();  
                    database = openDatabase(context);  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }   
}  
        return database;  
    }  
}
