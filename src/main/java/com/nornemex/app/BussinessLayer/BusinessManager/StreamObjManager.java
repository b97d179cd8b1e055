/*
 * Reads locally stored clickstream and library-file data from SQLite and returns it as lists of
 * StreamObj. getFolder joins clickstreams to library_file and library_file_course, collapses each
 * file's clickstream rows into one row with their durations summed, and orders by the course sort
 * key. getFile returns only library_file rows whose id appears in library_file_clickStream,
 * ordered by file name. Each call opens its own database through DBHelper and puts the current
 * tenant id from CodeManager into the SQL text. It binds optional filters as ? parameters, copies
 * every cursor row into a new StreamObj, then closes the cursor and the database before returning.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.StreamObj;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

public class StreamObjManager {
	/**
	 * The only state shared by both query methods; it is used to open DBHelper and to look up the
	 * tenant id through CodeManager on every call.
	 */
	private Context context;
	
	public StreamObjManager( Context context ) {
		this.context = context;
	}
	
	/**
	 * Each null argument drops its filter, so getFolder(null, null, null) returns every file of
	 * the tenant that has clickstream rows. Any non-null argument adds one AND clause and one
	 * bound value.
	 */
	public ArrayList<StreamObj> getFolder( String file_id, String course_id, String searchText ) {
		ArrayList<StreamObj> array = new ArrayList<StreamObj>();
        
        // Initial database and prepare reading and writing permission (进行尽少的读取、写入磁盘的均权限) 
        DBHelper dbHelper = new DBHelper( context );
        // A new database handle is opened per call and closed before returning, so no connection
        // outlives the method.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
         
        // Set sql query and get data
        String sqlString = "SELECT DISTINCT " +
				        		"a.tenant_id, " +
		        				"a.clickstream_id, " +
		        				"a.reference_obj, " +
		        				"a.reference_id, " +
				    			"a.enter_time, " +
		        		   		"a.leave_time, " +
		        		   		"a.duration, " +
		        		   		"SUM(a.duration) AS sum_duration, " +
		        		   		"a.created_date, " +
	    			    		"a.created_by, " +
	    			    		"a.modified_date, " +
	    			    		"a.modified_by, " +
	    			    		"a.timestamp, " +
	    			    		"a.partial_record, " +
	    			    		"c.tenant_id AS file_tenant_id," +
	    			    		"c.library_id, " +
	    			    		"c.folder_id, " +
	    			    		"c.file_id, " +
	    			    		"c.file_name, " +
	    			    		"c.file_type, " +
	    			    		"c.file_size, " +
	    			    		"c.category, " +
	    			    		"c.icon, " +
	    			    		"c.builtin, " +
	    			    		"c.status, " +
	    			    		"c.created_date AS file_created_date, " +
	    			    		"c.created_by AS file_created_by, " +
	    			    		"c.modified_date AS file_modified_date, " +
	    			    		"c.modified_by AS file_modified_by, " +
	    			    		"c.timestamp AS file_timestamp, " +
	    			    		"c.photo_id, " +
	    			    		"c.ou_id, " +
	    			    		"c.user_id, " +
	    			    		"c.reference_obj AS file_reference_obj, " +
	    			    		"c.reference_id AS file_reference_id, " +
	    			    		"c.token, " +
	    			    		"c.partial_record AS file_partial_record, " +
	    			    		"c.extension, " +
	    			    		"c.original_file_id, " +
	    			    		"c.unread, " +
	    			    		"c.finish_date, " +
	    			    		"c.offline, " +
	    			    		"d.sort " +
	    			    	"FROM " +
		        		   		"clickstreams a, " +
		        		   		"library_file c  INNER JOIN " +
		        		   		"library_file_course d ON " +
		        		   			"c.file_id = d.file_id " +
		        		   "WHERE " +
		        		   		"a.reference_id = c.file_id " +
		        		   	"AND " +
        					   		"a.tenant_id = '" + CodeManager.userOBJ( context ).tenant_id  + "' ";
        // bound values for the optional filters
        ArrayList<String> args = new ArrayList<String>();
        // add where statement if file id exist (如果存在file id)
        if( file_id != null ) {
        	// The trailing space matters because each fragment is appended directly to the
        	// previous one. The value is added to args in the same order as its placeholder, which
        	// keeps the positional binding aligned.
        	sqlString += "AND c.file_id = ? ";
        	args.add( file_id );
        }
        // add where statement if course id exist (如果存在course id)
        if( course_id != null ) {
        	// course_id is unqualified, so SQLite resolves it to whichever joined table has that
        	// column; the bound value is the second ? only when file_id was also given.
        	sqlString += "AND course_id = ? ";
        	args.add( course_id );
        }
        // add where statement if search string exist (如果存在搜索字串)
        if( searchText != null ) {
        	sqlString += "AND title LIKE ? ";
        	// Wrapping in percent signs makes this a substring match, for example "math" becomes
        	// "%math%" and matches any title containing math.
        	args.add( "%" + searchText + "%" );
        }
        // GROUP BY c.file_id merges every clickstream row of a file into one result row, which is
        // what makes SUM(a.duration) a per-file total. For example, three rows of 10, 20 and 30
        // give one row with sum_duration 60. The other a columns in that row come from one row of
        // the group, chosen by SQLite.
        sqlString +=	   "GROUP BY c.file_id ORDER BY d.sort ASC";
        
        // Buffer reading of data
        Cursor cursor = db.rawQuery( sqlString, args.toArray( new String[0] ) );

		// Loop inquiry result: until all of the data is read out
        if( cursor.moveToFirst() ) {
            // Columns such as tenant_id, created_date and reference_obj exist in both a and c. The
            // c columns are selected under a file_ alias, so stream and file each receive their
            // own table's value.
            do {
            	// Read a data packet data value
	            StreamObj resultObj = new StreamObj();
	            resultObj.stream.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
	            resultObj.stream.clickstream_id = cursor.getString( cursor.getColumnIndex( "clickstream_id" ) );
	            resultObj.stream.reference_obj = cursor.getString( cursor.getColumnIndex( "reference_obj" ) );
	            resultObj.stream.reference_id = cursor.getString( cursor.getColumnIndex( "reference_id" ) );
	            // enter_time and leave_time are taken from a single clickstream row of the group,
	            // not from the earliest or latest visit.
	            resultObj.stream.enter_time = cursor.getString( cursor.getColumnIndex( "enter_time" ) );
	            resultObj.stream.leave_time = cursor.getString( cursor.getColumnIndex( "leave_time" ) );
	            // This reads sum_duration, the total over all clickstream rows of the file.
	            resultObj.stream.duration = cursor.getFloat( cursor.getColumnIndex( "sum_duration" ) );
	            resultObj.stream.created_date = cursor.getString( cursor.getColumnIndex( "created_date" ) );
	            resultObj.stream.created_by = cursor.getString( cursor.getColumnIndex( "created_by" ) );
	            resultObj.stream.modified_date = cursor.getString( cursor.getColumnIndex( "modified_date" ) );
	            resultObj.stream.modified_by = cursor.getString( cursor.getColumnIndex( "modified_by" ) );
	            resultObj.stream.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
	            resultObj.stream.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );
	            resultObj.file.tenant_id = cursor.getString( cursor.getColumnIndex( "file_tenant_id" ) );
	            resultObj.file.library_id = cursor.getString( cursor.getColumnIndex( "library_id" ) );
	            resultObj.file.folder_id = cursor.getString( cursor.getColumnIndex( "folder_id" ) );
	            // Only c.file_id is selected, not d.file_id, so this name is not ambiguous in the
	            // result set.
	            resultObj.file.file_id = cursor.getString( cursor.getColumnIndex( "file_id" ) );
	            resultObj.file.file_name = cursor.getString( cursor.getColumnIndex( "file_name" ) );
	            resultObj.file.category = cursor.getString( cursor.getColumnIndex( "category" ) );
	            resultObj.file.file_type = cursor.getString( cursor.getColumnIndex( "file_type" ) );
	            resultObj.file.file_size = cursor.getString( cursor.getColumnIndex( "file_size" ) );
	            resultObj.file.extension = cursor.getString( cursor.getColumnIndex( "extension" ) );
	            resultObj.file.icon = cursor.getString( cursor.getColumnIndex( "icon" ) );
	            resultObj.file.builtin = cursor.getString( cursor.getColumnIndex( "builtin" ) );
	            resultObj.file.status = cursor.getString( cursor.getColumnIndex( "status" ) );
	            resultObj.file.created_date = cursor.getString( cursor.getColumnIndex( "file_created_date" ) );
	            resultObj.file.created_by = cursor.getString( cursor.getColumnIndex( "file_created_by" ) );
	            resultObj.file.modified_date = cursor.getString( cursor.getColumnIndex( "file_modified_date" ) );
	            resultObj.file.modified_by = cursor.getString( cursor.getColumnIndex( "file_modified_by" ) );
	            resultObj.file.timestamp = cursor.getString( cursor.getColumnIndex( "file_timestamp" ) );
	            resultObj.file.photo_id = cursor.getString( cursor.getColumnIndex( "photo_id" ) );
	            resultObj.file.ou_id = cursor.getString( cursor.getColumnIndex( "ou_id" ) );
	            resultObj.file.user_id = cursor.getString( cursor.getColumnIndex( "user_id" ) );
	            resultObj.file.reference_obj = cursor.getString( cursor.getColumnIndex( "file_reference_obj" ) );
	            resultObj.file.reference_id = cursor.getString( cursor.getColumnIndex( "file_reference_id" ) );
	            resultObj.file.token = cursor.getString( cursor.getColumnIndex( "token" ) );
	            resultObj.file.original_file_id = cursor.getString( cursor.getColumnIndex( "original_file_id" ) );
	            resultObj.file.unread = cursor.getString( cursor.getColumnIndex( "unread" ) );
	            resultObj.file.finish_date = cursor.getString( cursor.getColumnIndex( "finish_date" ) );
	            resultObj.file.offline = cursor.getString( cursor.getColumnIndex( "offline" ) );
	            resultObj.file.partial_record = cursor.getString( cursor.getColumnIndex( "file_partial_record" ) );
	            // The course sort key is read as text; only getFolder assigns it.
	            resultObj.sort  = cursor.getString( cursor.getColumnIndex( "sort" ) );
	            // add Object to the Array
	            array.add( resultObj );
            } while( cursor.moveToNext() ); // read to the end of one row, then off the loop
        } // end if
         
        // Closing the cursor invalidates it, which is why every value was copied into StreamObj
        // instances before this point.
        cursor.close();// close the Cursor
        db.close(); //close the database connection
        
        // An empty list is returned when no row matches, because moveToFirst then returns false
        // and the loop is skipped.
        return array;
	} // end getFolder method
	
	/**
	 * Fills only the file part of each StreamObj and leaves the stream part unassigned. The tenant
	 * comes from CodeManager.userStaffOBJ, while getFolder uses userOBJ.
	 */
	public ArrayList<StreamObj> getFile( String searchText ) {
		ArrayList<StreamObj> array = new ArrayList<StreamObj>();
        
        // Initial database and prepare reading and writing permission (进行尽少的读取、写入磁盘的均权限) 
        DBHelper dbHelper = new DBHelper( context );
        // As in getFolder, this handle is private to the call and closed before returning.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
         
        // Set sql query and get data
        String sqlString = "SELECT [tenant_id], [library_id], [folder_id], [file_id], [file_name], [file_type], [file_size], [extension], [category], [icon], [builtin], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [photo_id], [ou_id], [user_id], [reference_obj], [reference_id], [token], [original_file_id], [unread], [finish_date], [offline], [partial_record] " +
        		   "FROM library_file " +
        		   "WHERE file_id IN (SELECT file_id FROM library_file_clickStream) " +
        		   "AND tenant_id = '" + CodeManager.userStaffOBJ(context).tenant_id + "'";
        // bound value for the optional search filter
        ArrayList<String> args = new ArrayList<String>();
        // add where statement if search string exist (如果存在搜索字串)
        if( searchText != null ) {
        	// Substring match on file_name, bound as the only parameter; with a null searchText
        	// the args array stays empty.
        	sqlString += "AND file_name LIKE ? ";
        	args.add( "%" + searchText + "%" );
        }
        // No GROUP BY is needed because the IN subquery matches each library_file row at most
        // once. A file with five clickstream rows still appears once.
        sqlString +=	   "ORDER BY file_name";
        
        // Buffer reading of data
        Cursor cursor = db.rawQuery(sqlString, args.toArray( new String[0] ));

		// Loop inquiry result: until all of the data is read out
        if (cursor != null){
            // Judge whether the cursor to the top row (判断游标是否指向第一行)
            if (cursor.moveToFirst()) {
                // Columns come from a single table, so the plain names are read without the file_
                // aliases that getFolder needs.
                do {
	            	// Read a data packet data value
		            StreamObj resultObj = new StreamObj();
		            resultObj.file.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
		            resultObj.file.library_id = cursor.getString( cursor.getColumnIndex( "library_id" ) );
		            resultObj.file.folder_id = cursor.getString( cursor.getColumnIndex( "folder_id" ) );
		            resultObj.file.file_id = cursor.getString( cursor.getColumnIndex( "file_id" ) );
		            resultObj.file.file_name = cursor.getString( cursor.getColumnIndex( "file_name" ) );
		            resultObj.file.category = cursor.getString( cursor.getColumnIndex( "category" ) );
		            resultObj.file.file_type = cursor.getString( cursor.getColumnIndex( "file_type" ) );
		            resultObj.file.file_size = cursor.getString( cursor.getColumnIndex( "file_size" ) );
		            resultObj.file.extension = cursor.getString( cursor.getColumnIndex( "extension" ) );
		            resultObj.file.icon = cursor.getString( cursor.getColumnIndex( "icon" ) );
		            resultObj.file.builtin = cursor.getString( cursor.getColumnIndex( "builtin" ) );
		            resultObj.file.status = cursor.getString( cursor.getColumnIndex( "status" ) );
		            resultObj.file.created_date = cursor.getString( cursor.getColumnIndex( "created_date" ) );
		            resultObj.file.created_by = cursor.getString( cursor.getColumnIndex( "created_by" ) );
		            resultObj.file.modified_date = cursor.getString( cursor.getColumnIndex( "modified_date" ) );
		            resultObj.file.modified_by = cursor.getString( cursor.getColumnIndex( "modified_by" ) );
		            resultObj.file.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
		            resultObj.file.photo_id = cursor.getString( cursor.getColumnIndex( "photo_id" ) );
		            resultObj.file.ou_id = cursor.getString( cursor.getColumnIndex( "ou_id" ) );
		            resultObj.file.user_id = cursor.getString( cursor.getColumnIndex( "user_id" ) );
		            resultObj.file.reference_obj = cursor.getString( cursor.getColumnIndex( "reference_obj" ) );
		            resultObj.file.reference_id = cursor.getString( cursor.getColumnIndex( "reference_id" ) );
		            resultObj.file.token = cursor.getString( cursor.getColumnIndex( "token" ) );
		            resultObj.file.original_file_id = cursor.getString( cursor.getColumnIndex( "original_file_id" ) );
		            resultObj.file.unread = cursor.getString( cursor.getColumnIndex( "unread" ) );
		            resultObj.file.finish_date = cursor.getString( cursor.getColumnIndex( "finish_date" ) );
		            resultObj.file.offline = cursor.getString( cursor.getColumnIndex( "offline" ) );
		            resultObj.file.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );
		            // add Object to the Array
		            array.add( resultObj );
                } while( cursor.moveToNext() ); // read to the end of one row, then off the loop
            }
        } // end if
         
        // The cursor is closed after all rows have been copied, then the database is closed,
        // mirroring getFolder.
        cursor.close();// close the Cursor
        db.close(); //close the database connection
        
        // The list is empty when no file matches the tenant and search filter.
        return array;
	} // end getFile method
	
} // end StreamObjManager
