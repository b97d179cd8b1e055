/*
 * Stores tenant records in a local SQLite table and reads them back, with each row keyed on the
 * pair of tenant_id and product_id. initDataTable creates the table if it is absent, saveEntity
 * writes rows through the statement built by getSaveSql, and the other methods read or delete rows
 * in that same table. The lookup and delete methods turn each non-null, non-empty string field of
 * a tenants object into an equality test, joined with AND. getEntitysByParameter can also add an
 * ORDER BY that only accepts known column names. Each method opens its own database through
 * DBHelper and closes it before returning, so calls share no connection or cursor, and SQL
 * failures come back as false, an empty list or a blanked object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.tenants;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields, so an instance carries no state and each call is independent of earlier ones.
 */
public class tenantsManager {

    /**
     * Because the statement uses IF NOT EXISTS, calling it again on an existing table changes
     * nothing and still returns true. It returns false only when execSQL throws.
     */
    public Boolean initDataTable( Context context )
    {
        boolean success = true;
        DBHelper dbhepler = new DBHelper(context);
        SQLiteDatabase db = dbhepler.getReadableDatabase();
        String sqlstring = "";
        // All ten columns are NOT NULL text, and the primary key is the pair (tenant_id,
        // product_id), so one tenant id can appear once for each product id.
        sqlstring = 
 "CREATE TABLE IF NOT EXISTS tenants (tenant_id text NOT NULL,tenant_name text NOT NULL,product_id text NOT NULL,owner text NOT NULL,status text NOT NULL,photo_id text NOT NULL,comments text NOT NULL,logo_url text NOT NULL,brand text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( tenant_id, product_id ))";
        try {
            db.execSQL(sqlstring);
            db.close();
            
        } catch (Exception ex) {
            // The database is closed on the failure path as well as on success, so the call leaves
            // no open handle either way.
            db.close();
            success = false;
        }
        return success;
    }
    
    
    /**
     * Returns every row as a new tenants object, in whatever order SQLite yields them, since the
     * query has no ORDER BY. An empty table gives an empty list.
     */
    public ArrayList<tenants> getEntitys( Context context )
    {
        tenants listObj = null;
        ArrayList<tenants> listarray = new ArrayList<tenants>();
        DBHelper dbhepler = new DBHelper(context);
        SQLiteDatabase db = dbhepler.getReadableDatabase();
        Cursor cursor = null;
        String sqlstring = "";
		sqlstring = 
"SELECT tenant_id, tenant_name, product_id, owner, status, photo_id, comments, logo_url, brand, partial_record  FROM tenants";
        try {
            cursor = db.rawQuery(sqlstring, null);
        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return listarray;
        }
        // moveToFirst is false when there are no rows, which skips the do-while loop entirely.
        // Without this check, the first getString would read before the first row.
        if (cursor.moveToFirst()) {
            do {
            	listObj = new tenants();
                // Columns are looked up by name, so changing the order of the SELECT list would
                // not change what lands in each field.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.tenant_name = cursor.getString(cursor.getColumnIndex("tenant_name"));
				listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
				listObj.owner = cursor.getString(cursor.getColumnIndex("owner"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				listObj.logo_url = cursor.getString(cursor.getColumnIndex("logo_url"));
				listObj.brand = cursor.getString(cursor.getColumnIndex("brand"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                listarray.add( listObj );
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return listarray;
    }
    
    
    /**
     * Fills the passed object in place from a matching row and returns that same instance. Only
     * fields that are non-null and non-empty act as filters, so an empty string can never be
     * searched for.
     */
    public tenants getEntityByParameter( Context context, tenants obj )
    {
        ArrayList<tenants> listarray = new ArrayList<tenants>();
        DBHelper dbhepler = new DBHelper(context);
        SQLiteDatabase db = dbhepler.getReadableDatabase();
        Cursor cursor = null;
        String sqlstring = "";
        sqlstring = 
"SELECT tenant_id, tenant_name, product_id, owner, status, photo_id, comments, logo_url, brand, partial_record  FROM tenants WHERE";
        // isFirst decides whether a clause is written straight after WHERE or with an AND in
        // front. isResult records whether any row was read.
        Boolean isFirst = true;
        Boolean isResult = false;
        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	// Single quotes are doubled, which is how SQL writes a quote inside a literal, so
            	// a value like it's becomes 'it''s'. For example, with tenant_id t1 and product_id
            	// p2 set, the text ends WHERE tenant_id = 't1' AND product_id = 'p2'.
            	sqlstring = sqlstring + " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
        		isFirst = false;
            }
    	}
		if( obj.tenant_name != null && !obj.tenant_name.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " tenant_name = '" + obj.tenant_name.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND tenant_name = '" + obj.tenant_name.replace("'","''") + "'";
            }
    	}
		if( obj.product_id != null && !obj.product_id.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " product_id = '" + obj.product_id.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND product_id = '" + obj.product_id.replace("'","''") + "'";
            }
    	}
		if( obj.owner != null && !obj.owner.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " owner = '" + obj.owner.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND owner = '" + obj.owner.replace("'","''") + "'";
            }
    	}
		if( obj.status != null && !obj.status.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " status = '" + obj.status.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND status = '" + obj.status.replace("'","''") + "'";
            }
    	}
		if( obj.photo_id != null && !obj.photo_id.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " photo_id = '" + obj.photo_id.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND photo_id = '" + obj.photo_id.replace("'","''") + "'";
            }
    	}
		if( obj.comments != null && !obj.comments.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " comments = '" + obj.comments.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND comments = '" + obj.comments.replace("'","''") + "'";
            }
    	}
		if( obj.logo_url != null && !obj.logo_url.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " logo_url = '" + obj.logo_url.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND logo_url = '" + obj.logo_url.replace("'","''") + "'";
            }
    	}
		if( obj.brand != null && !obj.brand.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " brand = '" + obj.brand.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND brand = '" + obj.brand.replace("'","''") + "'";
            }
    	}
		if( obj.partial_record != null && !obj.partial_record.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " partial_record = '" + obj.partial_record.replace("'","''") + "'";
        		
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND partial_record = '" + obj.partial_record.replace("'","''") + "'";
            }
    	}
      
        try {
            cursor = db.rawQuery(sqlstring, null);
        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            // On a query failure every field is set to an empty string, the same shape the method
            // returns when nothing matches.
            obj.tenant_id = "";
			obj.tenant_name = "";
			obj.product_id = "";
			obj.owner = "";
			obj.status = "";
			obj.photo_id = "";
			obj.comments = "";
			obj.logo_url = "";
			obj.brand = "";
			obj.partial_record = "";
			return obj;
        }
        // Each row overwrites all ten fields of obj, so when several rows match, the object ends
        // up holding the last row the cursor returned.
        if (cursor.moveToFirst()) {
            do {
            	isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.tenant_name = cursor.getString(cursor.getColumnIndex("tenant_name"));
				obj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
				obj.owner = cursor.getString(cursor.getColumnIndex("owner"));
				obj.status = cursor.getString(cursor.getColumnIndex("status"));
				obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				obj.logo_url = cursor.getString(cursor.getColumnIndex("logo_url"));
				obj.brand = cursor.getString(cursor.getColumnIndex("brand"));
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // When nothing matched, every field is left as an empty string. Callers can detect this
        // case, for example by testing tenant_id with isEmpty.
        if( !isResult ) 
        {
        	obj.tenant_id = "";
			obj.tenant_name = "";
			obj.product_id = "";
			obj.owner = "";
			obj.status = "";
			obj.photo_id = "";
			obj.comments = "";
			obj.logo_url = "";
			obj.brand = "";
			obj.partial_record = "";
        }
        return obj;
    }
    
    
    /**
     * Returns new objects for all rows that match the non-empty fields of obj, with obj itself
     * left unchanged. Each HashMap in sortArray maps column names to ASC or DESC, and a null or
     * empty sortArray means no ordering.
     */
    public ArrayList<tenants> getEntitysByParameter( Context context, tenants obj, ArrayList<HashMap> sortArray )
    {
        tenants listObj = null;
        ArrayList<tenants> listarray = new ArrayList<tenants>();
        DBHelper dbhepler = new DBHelper(context);
        SQLiteDatabase db = dbhepler.getReadableDatabase();
        Cursor cursor = null;
        String sqlstring = "";
        sqlstring = 
"SELECT tenant_id, tenant_name, product_id, owner, status, photo_id, comments, logo_url, brand, partial_record  FROM tenants WHERE";
        Boolean isFirst = true;
        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
        		isFirst = false;
            }
    	}
		if( obj.tenant_name != null && !obj.tenant_name.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " tenant_name = '" + obj.tenant_name.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND tenant_name = '" + obj.tenant_name.replace("'","''") + "'";
            }
    	}
		if( obj.product_id != null && !obj.product_id.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " product_id = '" + obj.product_id.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND product_id = '" + obj.product_id.replace("'","''") + "'";
            }
    	}
		if( obj.owner != null && !obj.owner.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " owner = '" + obj.owner.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND owner = '" + obj.owner.replace("'","''") + "'";
            }
    	}
		if( obj.status != null && !obj.status.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " status = '" + obj.status.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND status = '" + obj.status.replace("'","''") + "'";
            }
    	}
		if( obj.photo_id != null && !obj.photo_id.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " photo_id = '" + obj.photo_id.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND photo_id = '" + obj.photo_id.replace("'","''") + "'";
            }
    	}
		if( obj.comments != null && !obj.comments.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " comments = '" + obj.comments.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND comments = '" + obj.comments.replace("'","''") + "'";
            }
    	}
		if( obj.logo_url != null && !obj.logo_url.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " logo_url = '" + obj.logo_url.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND logo_url = '" + obj.logo_url.replace("'","''") + "'";
            }
    	}
		if( obj.brand != null && !obj.brand.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " brand = '" + obj.brand.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND brand = '" + obj.brand.replace("'","''") + "'";
            }
    	}
		if( obj.partial_record != null && !obj.partial_record.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " partial_record = '" + obj.partial_record.replace("'","''") + "'";
        		
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND partial_record = '" + obj.partial_record.replace("'","''") + "'";
            }
    	}
        // When no field was set, the statement still ends in WHERE. Appending 1=1 makes it a valid
        // query that returns every row.
        if( sqlstring.endsWith(" WHERE") ) sqlstring = sqlstring + " 1=1";
      
        if( sortArray != null && sortArray.size() > 0 )
        {
        	String orderClause = "";
        	// isFirst is reused here to choose between a leading space and a comma as the
        	// separator in the ORDER BY list.
        	isFirst = true;
        	for( int i = 0; i < sortArray.size(); i++ )
        	{
        		HashMap dictionary = sortArray.get(i);
                // Entries within one HashMap come out in HashMap iteration order, which is not
                // defined. Use one key per map when the order of the sort keys matters.
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // sortColumn maps the key to the exact column name, ignoring case, or to null
                    // for any other text. This means only the ten known column names can reach the
                    // SQL text.
                    String nsKey = sortColumn( entry.getKey().toString().trim() );
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString().trim();
                    // A missing or blank direction means DESC. ASC or DESC in any letter case is
                    // turned into upper case, and any other value makes nsValue null so the entry
                    // is dropped.
                    if( nsValue == null || nsValue.isEmpty() ) nsValue = "DESC";
                    if( nsValue.equalsIgnoreCase("ASC") ) nsValue = "ASC";
                    else if( nsValue.equalsIgnoreCase("DESC") ) nsValue = "DESC";
                    else nsValue = null;
                    // For example, [{Tenant_Name: asc}, {status: ""}, {bogus: ASC}] gives ORDER BY
                    // tenant_name ASC, status DESC; the third entry is skipped because its column
                    // is unknown.
                    if( nsKey == null || nsValue == null ) continue;
                    if( isFirst )
                    {
                        isFirst = false;
                        orderClause = orderClause + " " + nsKey + " " + nsValue;
                    }
                    else
                    {
                        orderClause = orderClause + ", " + nsKey + " " + nsValue;
                    }
                }
        	}
        	// If every entry was skipped, no ORDER BY is added, which avoids writing an empty
        	// clause.
        	if( !orderClause.isEmpty() )
        	{
        		sqlstring = sqlstring + " ORDER BY" + orderClause;
        	}
        }
        
        try {
            cursor = db.rawQuery(sqlstring, null);
        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return listarray;
        }
        if (cursor.moveToFirst()) {
            do {
            	listObj = new tenants();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				listObj.tenant_name = cursor.getString(cursor.getColumnIndex("tenant_name"));
				listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
				listObj.owner = cursor.getString(cursor.getColumnIndex("owner"));
				listObj.status = cursor.getString(cursor.getColumnIndex("status"));
				listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
				listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
				listObj.logo_url = cursor.getString(cursor.getColumnIndex("logo_url"));
				listObj.brand = cursor.getString(cursor.getColumnIndex("brand"));
				listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                listarray.add( listObj );
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return listarray;
    }
    
    
    /**
     * Compares name to the fixed column list, ignoring case, and returns the list's own lower-case
     * spelling so the SQL always uses the exact column name. A null or unknown name returns null,
     * because equalsIgnoreCase is false for both.
     */
    private static String sortColumn( String name )
    {
        String[] columns = { "tenant_id", "tenant_name", "product_id", "owner", "status", "photo_id", "comments", "logo_url", "brand", "partial_record" };
        for( String column : columns ) {
            if( column.equalsIgnoreCase(name) ) return column;
        }
        return null;
    }
    
    
 	/**
 	 * Builds an INSERT OR REPLACE for all ten columns but does not run it. As a side effect it
 	 * mutates obj, replacing each null field with an empty string, since every column is declared
 	 * NOT NULL.
 	 */
 	public String getSaveSql( tenants obj )
    {
        String sqlstring = "";
		if( obj.tenant_id == null ) obj.tenant_id = "";
		if( obj.tenant_name == null ) obj.tenant_name = "";
		if( obj.product_id == null ) obj.product_id = "";
		if( obj.owner == null ) obj.owner = "";
		if( obj.status == null ) obj.status = "";
		if( obj.photo_id == null ) obj.photo_id = "";
		if( obj.comments == null ) obj.comments = "";
		if( obj.logo_url == null ) obj.logo_url = "";
		if( obj.brand == null ) obj.brand = "";
		if( obj.partial_record == null ) obj.partial_record = "";
		// INSERT OR REPLACE removes any row with the same (tenant_id, product_id) pair before
		// writing this one, so saving an existing pair updates it. For example, saving t1/p1 twice
		// with different status values leaves one row with the later status. Bracketed names are
		// SQLite's way of quoting identifiers.
		sqlstring = "INSERT OR REPLACE INTO tenants( [tenant_id], [tenant_name], [product_id], [owner], [status], [photo_id], [comments], [logo_url], [brand], [partial_record] ) VALUES ('" 
		+ obj.tenant_id.replace("'","''") + "','" + obj.tenant_name.replace("'","''") + "','" + obj.product_id.replace("'","''") 
		+ "','" + obj.owner.replace("'","''") + "','" + obj.status.replace("'","''") + "','" + obj.photo_id.replace("'","''") 
		+ "','" + obj.comments.replace("'","''") + "','" + obj.logo_url.replace("'","''") + "','" + obj.brand.replace("'","''") 
		+ "','" + obj.partial_record.replace("'","''") + "')";
     return sqlstring;
    }
    
    
    /**
     * Runs the statement from getSaveSql, so it has the same side effect of turning null fields of
     * obj into empty strings. Returns false when execSQL throws.
     */
    public Boolean saveEntity( Context context, tenants obj )
    {
        Boolean insertResult = true;
        DBHelper dbhepler = new DBHelper(context);
        SQLiteDatabase db = dbhepler.getReadableDatabase();
        String sqlstring = getSaveSql(obj);
        try {
            db.execSQL(sqlstring);
            db.close();
        } catch (Exception ex) {
            db.close();
            insertResult = false;
        }
        return insertResult;
    }
	
	/**
	 * Removes every row but keeps the table, so the table is still there for later saves without
	 * running initDataTable again.
	 */
	public Boolean deleteAllEntitys( Context context )
    {
        Boolean deleteResult = true;
        DBHelper dbhepler = new DBHelper(context);
        SQLiteDatabase db = dbhepler.getReadableDatabase();
        String sqlstring = "";
		sqlstring = "DELETE FROM tenants";
        try {
            db.execSQL(sqlstring);
            db.close();
        } catch (Exception ex) {
            db.close();
            deleteResult = false;
        }
        return deleteResult;
    }
    
    
    /**
     * Deletes rows that match every non-null, non-empty field of obj, combined with AND. Setting
     * only tenant_id deletes that tenant for all product ids, while setting both key fields
     * deletes at most one row.
     */
    public Boolean deleteEntitys( Context context, tenants obj )
    {
        Boolean deleteResult = true;
        DBHelper dbhepler = new DBHelper(context);
        SQLiteDatabase db = dbhepler.getReadableDatabase();
        String sqlstring = "";
        sqlstring = "DELETE FROM tenants WHERE";
        Boolean isFirst = true;
        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
        		isFirst = false;
            }
    	}
		if( obj.tenant_name != null && !obj.tenant_name.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " tenant_name = '" + obj.tenant_name.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND tenant_name = '" + obj.tenant_name.replace("'","''") + "'";
            }
    	}
		if( obj.product_id != null && !obj.product_id.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " product_id = '" + obj.product_id.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND product_id = '" + obj.product_id.replace("'","''") + "'";
            }
    	}
		if( obj.owner != null && !obj.owner.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " owner = '" + obj.owner.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND owner = '" + obj.owner.replace("'","''") + "'";
            }
    	}
		if( obj.status != null && !obj.status.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " status = '" + obj.status.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND status = '" + obj.status.replace("'","''") + "'";
            }
    	}
		if( obj.photo_id != null && !obj.photo_id.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " photo_id = '" + obj.photo_id.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND photo_id = '" + obj.photo_id.replace("'","''") + "'";
            }
    	}
		if( obj.comments != null && !obj.comments.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " comments = '" + obj.comments.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND comments = '" + obj.comments.replace("'","''") + "'";
            }
    	}
		if( obj.logo_url != null && !obj.logo_url.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " logo_url = '" + obj.logo_url.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND logo_url = '" + obj.logo_url.replace("'","''") + "'";
            }
    	}
		if( obj.brand != null && !obj.brand.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " brand = '" + obj.brand.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND brand = '" + obj.brand.replace("'","''") + "'";
            }
    	}
		if( obj.partial_record != null && !obj.partial_record.isEmpty() ) 
        {
        	if( isFirst ) 
            {
            	sqlstring = sqlstring + " partial_record = '" + obj.partial_record.replace("'","''") + "'";
        		isFirst = false;
            }
        	else if( !isFirst ) 
            {
            	sqlstring = sqlstring + " AND partial_record = '" + obj.partial_record.replace("'","''") + "'";
            }
    	}
      
        // Returns true whenever execSQL does not throw, including when no row matched the filter.
        try {
            db.execSQL(sqlstring);
            db.close();
        } catch (Exception ex) {
            db.close();
            deleteResult = false;
        }
        return deleteResult;
    }
    
	

}
