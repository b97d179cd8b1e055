/*
 * Stores and reads custom_inspection_items records in a local SQLite table reached through
 * DBHelper. initDataTable creates the table with a composite primary key of dictionary_id, key and
 * value1, and the other methods need that table to exist. Lookups and deletes build a WHERE clause
 * from whichever fields of a filter object are non-null and non-empty, joined with AND. Saving
 * goes through getSaveSql, which turns null fields into empty strings and writes with INSERT OR
 * REPLACE. Each method that touches the database opens its own DBHelper and handle and closes the
 * handle on its normal and caught-error paths, so no connection is shared between calls.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.custom_inspection_items;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields: all state lives in the SQLite table and in the objects callers pass in.
 */
public class custom_inspection_itemsManager
{
    
    /**
     * Creates the table when it is missing and returns true, or false when execSQL throws. Because
     * of IF NOT EXISTS a second call on an existing table is harmless and leaves its schema and
     * rows untouched, so editing the column list below does not change a table already created on
     * the device.
     */
    public Boolean initDataTable( Context application )
    {
        // A new helper is made for every call; the handle opened here is closed in both the
        // success and the catch path below.
        DBHelper dbHelper = new DBHelper( application );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        // Every column is text NOT NULL, which is why getSaveSql replaces null fields with empty
        // strings. The primary key is the triple dictionary_id, key, value1: two rows may share
        // dictionary_id and key as long as value1 differs, and saving an existing triple replaces
        // that row.
        String sqlString = "CREATE TABLE IF NOT EXISTS custom_inspection_items (dictionary_id text NOT NULL,key text NOT NULL,micsll text NOT NULL,tenant_id text NOT NULL,value1 text NOT NULL,value2 text NOT NULL,value3 text NOT NULL,value4 text NOT NULL,value5 text NOT NULL,value6 text NOT NULL,value7 text NOT NULL,value8 text NOT NULL,value9 text NOT NULL,type text NOT NULL, PRIMARY KEY( dictionary_id, key, value1 ))";
        
        Boolean b;
        try
        {
            db.execSQL( sqlString );
            db.close();
            
            b = true;
        } catch( Exception e )
        {
            db.close();
            
            b = false;
        }
        
        return b;
    }
    
    /**
     * Returns every row of the table as new objects, in whatever order SQLite yields them, since
     * the query has no ORDER BY. An empty table gives an empty list, and so does a query that
     * throws.
     */
    public ArrayList< custom_inspection_items > getEntitys( Context application )
    {
        ArrayList< custom_inspection_items > array = new ArrayList< custom_inspection_items >();
        
        DBHelper dbHelper = new DBHelper( application );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        // Columns are read back by name through getColumnIndex, so their order here does not
        // matter to the loop below, but every name read there must appear in this SELECT list.
        String sqlString = "SELECT dictionary_id, key, micsll, tenant_id, value1, value2, value3, value4, value5, value6, value7, value8, value9, type  FROM custom_inspection_items";
        
        Cursor cursor = null;
        boolean isResult = false;
        try
        {
            // No selection arguments are passed; this query has no WHERE clause at all.
            cursor = db.rawQuery( sqlString, null );
        } catch( Exception e )
        {
            if( isResult )
            {
                cursor.close();
            }
            db.close();
            
            return array;
        }
        
        isResult = false;
        // moveToFirst returns false when there are no rows, which skips the loop; the do-while
        // reads the current row before moving on, so the first row is not lost.
        if( cursor.moveToFirst() )
        {
            do
            {
                // A fresh object per row, so the list entries never share field values.
                custom_inspection_items listObj = new custom_inspection_items();
                listObj.dictionary_id = cursor.getString( cursor.getColumnIndex( "dictionary_id" ) );
                listObj.key = cursor.getString( cursor.getColumnIndex( "key" ) );
                listObj.micsll = cursor.getString( cursor.getColumnIndex( "micsll" ) );
                listObj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
                listObj.value1 = cursor.getString( cursor.getColumnIndex( "value1" ) );
                listObj.value2 = cursor.getString( cursor.getColumnIndex( "value2" ) );
                listObj.value3 = cursor.getString( cursor.getColumnIndex( "value3" ) );
                listObj.value4 = cursor.getString( cursor.getColumnIndex( "value4" ) );
                listObj.value5 = cursor.getString( cursor.getColumnIndex( "value5" ) );
                listObj.value6 = cursor.getString( cursor.getColumnIndex( "value6" ) );
                listObj.value7 = cursor.getString( cursor.getColumnIndex( "value7" ) );
                listObj.value8 = cursor.getString( cursor.getColumnIndex( "value8" ) );
                listObj.value9 = cursor.getString( cursor.getColumnIndex( "value9" ) );
                listObj.type = cursor.getString( cursor.getColumnIndex( "type" ) );
                
                array.add( listObj );
            } while( cursor.moveToNext() );
        }
        
        // The cursor is closed before the database handle it was read from.
        cursor.close();
        db.close();
        
        return array;
        
    }
    
    /**
     * Fills the passed-in obj with a matching row and returns that same object rather than a new
     * one. Non-empty fields of obj act as equality filters and empty or null ones are ignored.
     * When no row matches, or the query throws, every field of obj is set to an empty string
     * before it is returned.
     */
    public custom_inspection_items getEntityByParameter( Context application,
            custom_inspection_items obj )
    {
        ArrayList< custom_inspection_items > array = new ArrayList< custom_inspection_items >();
        
        DBHelper dbHelper = new DBHelper( application );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        // The statement ends in WHERE and is completed by the filters appended below; each
        // appended piece starts with a space so the words stay apart. Example: dictionary_id D1
        // and type T give "... WHERE dictionary_id = 'D1' AND type = 'T'".
        String sqlString = "SELECT dictionary_id, key, micsll, tenant_id, value1, value2, value3, value4, value5, value6, value7, value8, value9, type  FROM custom_inspection_items WHERE";
        
        boolean isFirst = true;
        boolean isResult = false;
        
        // A field becomes a filter only when it is non-null and non-empty. Each value has its single
        // quotes doubled so it stays inside its SQL string
        // literal, e.g. O'Brien becomes 'O''Brien'. isFirst is always true at this point, so its
        // check here has no effect.
        if( obj.dictionary_id != null && !obj.dictionary_id.isEmpty()
                && isFirst )
        {
            sqlString = sqlString + " dictionary_id = " + "'" + obj.dictionary_id.replace( "'", "''" ) + "'";
            isFirst = false;
        }
        
        // From here on each field follows one pattern: the first set field is appended bare and
        // every later one is prefixed with AND, with isFirst recording whether any filter has been
        // written yet. Matching uses SQLite's = with the default BINARY collation, so abc does not
        // match a stored ABC.
        if( obj.key != null && !obj.key.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " key = " + "'" + obj.key.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND key = " + "'" + obj.key.replace( "'", "''" ) + "'";
            }
            
        }
        
        if( obj.micsll != null && !obj.micsll.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " micsll = " + "'" + obj.micsll.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND micsll = " + "'" + obj.micsll.replace( "'", "''" ) + "'";
            }
            
        }
        
        // When tenant_id is left empty no tenant_id condition is added, so rows with any tenant_id
        // value can match.
        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " tenant_id = " + "'" + obj.tenant_id.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND tenant_id = " + "'" + obj.tenant_id.replace( "'", "''" ) + "'";
            }
            
        }
        
        // value1 completes the primary key, so with dictionary_id, key and value1 all set at most
        // one row can match.
        if( obj.value1 != null && !obj.value1.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value1 = " + "'" + obj.value1.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value1 = " + "'" + obj.value1.replace( "'", "''" ) + "'";
            }
            
        }
        
        // Only null and the empty string are skipped: a field holding just a space is not empty
        // and still becomes a filter, matching only a stored single space.
        if( obj.value2 != null && !obj.value2.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value2 = " + "'" + obj.value2.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value2 = " + "'" + obj.value2.replace( "'", "''" ) + "'";
            }
            
        }
        
        if( obj.value3 != null && !obj.value3.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value3 = " + "'" + obj.value3.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value3 = " + "'" + obj.value3.replace( "'", "''" ) + "'";
            }
            
        }
        
        if( obj.value4 != null && !obj.value4.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value4 = " + "'" + obj.value4.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value4 = " + "'" + obj.value4.replace( "'", "''" ) + "'";
            }
            
        }
        
        if( obj.value5 != null && !obj.value5.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value5 = " + "'" + obj.value5.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value5 = " + "'" + obj.value5.replace( "'", "''" ) + "'";
            }
            
        }
        
        if( obj.value6 != null && !obj.value6.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value6 = " + "'" + obj.value6.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value6 = " + "'" + obj.value6.replace( "'", "''" ) + "'";
            }
            
        }
        
        if( obj.value7 != null && !obj.value7.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value7 = " + "'" + obj.value7.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value7 = " + "'" + obj.value7.replace( "'", "''" ) + "'";
            }
            
        }
        
        if( obj.value8 != null && !obj.value8.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value8 = " + "'" + obj.value8.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value8 = " + "'" + obj.value8.replace( "'", "''" ) + "'";
            }
            
        }
        
        if( obj.value9 != null && !obj.value9.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value9 = " + "'" + obj.value9.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value9 = " + "'" + obj.value9.replace( "'", "''" ) + "'";
            }
            
        }
        
        // type is the last filter, so isFirst is not cleared after it.
        if( obj.type != null && !obj.type.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " type = " + "'" + obj.type.replace( "'", "''" ) + "'";
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND type = " + "'" + obj.type.replace( "'", "''" ) + "'";
            }
            
        }
        
        Cursor cursor = null;
        isResult = false;
        try
        {
            cursor = db.rawQuery( sqlString, null );
        } catch( Exception e )
        {
            if( isResult )
            {
                cursor.close();
            }
            db.close();
            
            // A query that throws hands obj back with every field blank, the same shape as a
            // lookup that matched nothing.
            obj.dictionary_id = "";
            obj.key = "";
            obj.micsll = "";
            obj.tenant_id = "";
            obj.value1 = "";
            obj.value2 = "";
            obj.value3 = "";
            obj.value4 = "";
            obj.value5 = "";
            obj.value6 = "";
            obj.value7 = "";
            obj.value8 = "";
            obj.value9 = "";
            obj.type = "";
            
            return obj;
        }
        
        isResult = false;
        // The loop visits every matching row and overwrites obj each time, so with several matches
        // the fields hold the last row the cursor returned, and with no ORDER BY that is whichever
        // row SQLite yields last. Example: filtering only by dictionary_id when that dictionary
        // has three keys leaves obj holding one of those three rows.
        if( cursor.moveToFirst() )
        {
            do
            {
                // Set once any row has been copied, so the check after the loop can tell a match
                // from no match.
                isResult = true;
                obj.dictionary_id = cursor.getString( cursor.getColumnIndex( "dictionary_id" ) );
                obj.key = cursor.getString( cursor.getColumnIndex( "key" ) );
                obj.micsll = cursor.getString( cursor.getColumnIndex( "micsll" ) );
                obj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
                obj.value1 = cursor.getString( cursor.getColumnIndex( "value1" ) );
                obj.value2 = cursor.getString( cursor.getColumnIndex( "value2" ) );
                obj.value3 = cursor.getString( cursor.getColumnIndex( "value3" ) );
                obj.value4 = cursor.getString( cursor.getColumnIndex( "value4" ) );
                obj.value5 = cursor.getString( cursor.getColumnIndex( "value5" ) );
                obj.value6 = cursor.getString( cursor.getColumnIndex( "value6" ) );
                obj.value7 = cursor.getString( cursor.getColumnIndex( "value7" ) );
                obj.value8 = cursor.getString( cursor.getColumnIndex( "value8" ) );
                obj.value9 = cursor.getString( cursor.getColumnIndex( "value9" ) );
                obj.type = cursor.getString( cursor.getColumnIndex( "type" ) );
                
            } while( cursor.moveToNext() );
        }
        
        cursor.close();
        db.close();
        
        // With no row found obj would still carry the caller's filter values; blanking them keeps
        // those filter values from being returned as if they were a stored record.
        if( !isResult )
        {
            obj.dictionary_id = "";
            obj.key = "";
            obj.micsll = "";
            obj.tenant_id = "";
            obj.value1 = "";
            obj.value2 = "";
            obj.value3 = "";
            obj.value4 = "";
            obj.value5 = "";
            obj.value6 = "";
            obj.value7 = "";
            obj.value8 = "";
            obj.value9 = "";
            obj.type = "";
        }
        
        return obj;
    }
    
    /**
     * Returns every row matching the set fields of obj, sorted by sortArray when it is given. A
     * query that fails to run yields an empty list instead of an exception.
     */
    public ArrayList< custom_inspection_items > getEntitysByParameter( Context application,
            custom_inspection_items obj, ArrayList< HashMap > sortArray )
    {
        ArrayList< custom_inspection_items > array = new ArrayList< custom_inspection_items >();
        
        DBHelper dbHelper = new DBHelper( application );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        // The WHERE clause is built exactly as in getEntityByParameter, except that an empty
        // filter set is handled after the last field.
        String sqlString = "SELECT dictionary_id, key, micsll, tenant_id, value1, value2, value3, value4, value5, value6, value7, value8, value9, type  FROM custom_inspection_items WHERE";
        
        boolean isFirst = true;
        if( obj.dictionary_id != null && !obj.dictionary_id.isEmpty()
                && isFirst )
        {
            sqlString = sqlString + " dictionary_id = " + "'" + obj.dictionary_id.replace( "'", "''" ) + "'";
            isFirst = false;
        }
        if( obj.key != null && !obj.key.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " key = " + "'" + obj.key.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND key = " + "'" + obj.key.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.micsll != null && !obj.micsll.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " micsll = " + "'" + obj.micsll.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND micsll = " + "'" + obj.micsll.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " tenant_id = " + "'" + obj.tenant_id.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND tenant_id = " + "'" + obj.tenant_id.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value1 != null && !obj.value1.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value1 = " + "'" + obj.value1.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value1 = " + "'" + obj.value1.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value2 != null && !obj.value2.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value2 = " + "'" + obj.value2.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value2 = " + "'" + obj.value2.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value3 != null && !obj.value3.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value3 = " + "'" + obj.value3.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value3 = " + "'" + obj.value3.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value4 != null && !obj.value4.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value4 = " + "'" + obj.value4.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value4 = " + "'" + obj.value4.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value5 != null && !obj.value5.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value5 = " + "'" + obj.value5.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value5 = " + "'" + obj.value5.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value6 != null && !obj.value6.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value6 = " + "'" + obj.value6.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value6 = " + "'" + obj.value6.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value7 != null && !obj.value7.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value7 = " + "'" + obj.value7.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value7 = " + "'" + obj.value7.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value8 != null && !obj.value8.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value8 = " + "'" + obj.value8.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value8 = " + "'" + obj.value8.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value9 != null && !obj.value9.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value9 = " + "'" + obj.value9.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value9 = " + "'" + obj.value9.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.type != null && !obj.type.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " type = " + "'" + obj.type.replace( "'", "''" ) + "'";
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND type = " + "'" + obj.type.replace( "'", "''" ) + "'";
            }
            
        }
        // With no filter set the string still ends in " WHERE"; appending " 1=1" makes a condition
        // that is always true, so the call returns every row, sorted if asked.
        if( sqlString.endsWith(" WHERE") ) sqlString = sqlString + " 1=1";
        
        // sortArray holds maps from column name to direction. Lists are applied in order, but
        // within one map the order comes from HashMap iteration, which is not defined, so a map
        // with several keys gives no fixed order between those columns.
        if( sortArray != null && sortArray.size() > 0 )
        {
            isFirst = true;
            
            for( int i = 0; i < sortArray.size(); i++ )
            {
                HashMap< String, String > dictionary = ( HashMap< String, String > ) sortArray.get( i );
                for( Iterator< Map.Entry< String, String > > iter = dictionary.entrySet().iterator(); iter
                        .hasNext(); )
                {
                    Map.Entry entry = iter.next();
                    // columnName returns the table's own spelling of a column, matched
                    // case-insensitively after trimming, or null for any other name; null names
                    // are skipped, so only the fourteen known column names ever reach the ORDER BY
                    // text.
                    String nsKey = columnName( entry.getKey().toString() );
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    
                    if( nsKey == null )
                    {
                        continue;
                    }
                    
                    // A missing or empty direction counts as DESC.
                    if( nsValue == null || nsValue.isEmpty() )
                    {
                        nsValue = "DESC";
                    }
                    // The direction is reduced to exactly ASC or DESC: " asc " becomes ASC, while
                    // any other word becomes DESC. Example: the list [{"VALUE1":" asc"},
                    // {"type":""}] appends " ORDER BY value1 ASC, type DESC".
                    nsValue = "ASC".equalsIgnoreCase( nsValue.trim() ) ? "ASC" : "DESC";
                    
                    // In either branch the first accepted column opens the ORDER BY and each later
                    // one is appended after a comma; isFirst was reset before the loop so the
                    // WHERE filters do not affect this.
                    if( i == sortArray.size() - 1 )
                    {
                        if( isFirst )
                        {
                            sqlString = sqlString + " ORDER BY " + nsKey + " " + nsValue;
                            isFirst = false;
                            
                        } else if( !isFirst )
                        {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                        
                    } else
                    {
                        if( isFirst )
                        {
                            sqlString = sqlString + " ORDER BY " + nsKey + " " + nsValue;
                            isFirst = false;
                            
                        } else if( !isFirst )
                        {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                    
                }
            }
            
        }
        
        // A query that throws gives an empty list, the same result as no matching rows.
        Cursor cursor = null;
        boolean isResult = false;
        try
        {
            cursor = db.rawQuery( sqlString, null );
        } catch( Exception e )
        {
            if( isResult )
            {
                cursor.close();
            }
            db.close();
            
            return array;
        }
        
        isResult = false;
        if( cursor.moveToFirst() )
        {
            do
            {
                // A fresh object per row, as in getEntitys, so sorting order is kept in the list
                // order.
                custom_inspection_items listObj = new custom_inspection_items();
                listObj.dictionary_id = cursor.getString( cursor.getColumnIndex( "dictionary_id" ) );
                listObj.key = cursor.getString( cursor.getColumnIndex( "key" ) );
                listObj.micsll = cursor.getString( cursor.getColumnIndex( "micsll" ) );
                listObj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
                listObj.value1 = cursor.getString( cursor.getColumnIndex( "value1" ) );
                listObj.value2 = cursor.getString( cursor.getColumnIndex( "value2" ) );
                listObj.value3 = cursor.getString( cursor.getColumnIndex( "value3" ) );
                listObj.value4 = cursor.getString( cursor.getColumnIndex( "value4" ) );
                listObj.value5 = cursor.getString( cursor.getColumnIndex( "value5" ) );
                listObj.value6 = cursor.getString( cursor.getColumnIndex( "value6" ) );
                listObj.value7 = cursor.getString( cursor.getColumnIndex( "value7" ) );
                listObj.value8 = cursor.getString( cursor.getColumnIndex( "value8" ) );
                listObj.value9 = cursor.getString( cursor.getColumnIndex( "value9" ) );
                listObj.type = cursor.getString( cursor.getColumnIndex( "type" ) );
                array.add( listObj );
                
            } while( cursor.moveToNext() );
        }
        
        cursor.close();
        db.close();
        
        return array;
    }
    
    /**
     * Maps a name to its column spelling, e.g. " Tenant_ID " gives "tenant_id", and returns null
     * for anything that is not one of these columns. name must not be null, since trim is called
     * on it.
     */
    private static String columnName( String name )
    {
        String[] columns = { "dictionary_id", "key", "micsll", "tenant_id", "value1", "value2", "value3", "value4",
                "value5", "value6", "value7", "value8", "value9", "type" };
        for( String column : columns )
        {
            if( column.equalsIgnoreCase( name.trim() ) )
            {
                return column;
            }
        }
        return null;
    }
    
    /**
     * Builds, but does not run, an INSERT OR REPLACE statement for obj. It changes obj as it goes:
     * each null field becomes an empty string, and that value stays on the object after the call.
     */
    public String getSaveSql( custom_inspection_items obj )
    {
        // These null checks must come first, because replace is called on every field below and
        // would throw NullPointerException on a null one; the empty strings also satisfy the
        // table's NOT NULL columns.
        if( obj.dictionary_id == null )
        {
            obj.dictionary_id = "";
        }
        if( obj.key == null )
        {
            obj.key = "";
        }
        if( obj.micsll == null )
        {
            obj.micsll = "";
        }
        if( obj.tenant_id == null )
        {
            obj.tenant_id = "";
        }
        if( obj.value1 == null )
        {
            obj.value1 = "";
        }
        if( obj.value2 == null )
        {
            obj.value2 = "";
        }
        if( obj.value3 == null )
        {
            obj.value3 = "";
        }
        if( obj.value4 == null )
        {
            obj.value4 = "";
        }
        if( obj.value5 == null )
        {
            obj.value5 = "";
        }
        if( obj.value6 == null )
        {
            obj.value6 = "";
        }
        if( obj.value7 == null )
        {
            obj.value7 = "";
        }
        if( obj.value8 == null )
        {
            obj.value8 = "";
        }
        if( obj.value9 == null )
        {
            obj.value9 = "";
        }
        if( obj.type == null )
        {
            obj.type = "";
        }
        
        // Column names are bracket-quoted, a form SQLite accepts for identifiers, so key and type
        // are read as column names. Each value is a quoted literal with its single quotes doubled:
        // a value1 of 2'x is written as '2''x'. When a row with the same dictionary_id, key and
        // value1 exists, SQLite removes it and inserts this one, so all of its other columns take
        // the new values.
        String sqlString = "INSERT OR REPLACE INTO custom_inspection_items( [dictionary_id], [key], [micsll], [tenant_id], [value1], [value2], [value3], [value4], [value5], [value6], [value7], [value8], [value9], [type] ) VALUES ("
                + "'" + obj.dictionary_id.replace( "'", "''" )
                + "','"
                + obj.key.replace( "'", "''" )
                + "','"
                + obj.micsll.replace( "'", "''" )
                + "','"
                + obj.tenant_id.replace( "'", "''" )
                + "','"
                + obj.value1.replace( "'", "''" )
                + "','"
                + obj.value2.replace( "'", "''" )
                + "','"
                + obj.value3.replace( "'", "''" )
                + "','"
                + obj.value4.replace( "'", "''" )
                + "','"
                + obj.value5.replace( "'", "''" )
                + "','"
                + obj.value6.replace( "'", "''" )
                + "','"
                + obj.value7.replace( "'", "''" )
                + "','"
                + obj.value8.replace( "'", "''" )
                + "','"
                + obj.value9.replace( "'", "''" )
                + "','"
                + obj.type.replace( "'", "''" ) + "')";
        
        return sqlString;
    }
    
    /**
     * Runs the statement from getSaveSql; true when execSQL succeeds, false when it throws. Either
     * way obj keeps the empty strings getSaveSql put in place of its null fields.
     */
    public Boolean saveEntity( Context application, custom_inspection_items obj )
    {
        DBHelper dbHelper = new DBHelper( application );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = getSaveSql( obj );
        
        Boolean b;
        try
        {
            // The same handle is closed whether the write succeeds or throws, before b is
            // returned.
            db.execSQL( sqlString );
            db.close();
            
            b = true;
        } catch( Exception e )
        {
            db.close();
            
            b = false;
        }
        
        return b;
    }
    
    /**
     * Removes every row but keeps the table and its schema; true unless execSQL throws.
     */
    public Boolean deleteAllEntitys( Context application )
    {
        DBHelper dbHelper = new DBHelper( application );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "DELETE FROM custom_inspection_items";
        
        Boolean b;
        try
        {
            db.execSQL( sqlString );
            db.close();
            
            b = true;
        } catch( Exception e )
        {
            db.close();
            
            b = false;
        }
        
        return b;
    }
    
    /**
     * Deletes every row whose columns equal all the set fields of obj and returns true whenever
     * the statement runs without throwing, including when it removes no rows. Setting only
     * dictionary_id removes every row with that dictionary_id, whatever its key.
     */
    public Boolean deleteEntitys( Context application, custom_inspection_items obj )
    {
        DBHelper dbHelper = new DBHelper( application );
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        // Filters follow the same rule as the lookups: only fields that are non-null and
        // non-empty are used, with their quotes doubled.
        String sqlString = "DELETE FROM custom_inspection_items WHERE";
        
        // Works as in the lookups, boxed here as Boolean; it starts true so the first set field is
        // written without AND.
        Boolean isFirst = true;
        
        if( obj.dictionary_id != null && !obj.dictionary_id.isEmpty()
                && isFirst )
        {
            sqlString = sqlString + " dictionary_id = " + "'" + obj.dictionary_id.replace( "'", "''" ) + "'";
            isFirst = false;
        }
        if( obj.key != null && !obj.key.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " key = " + "'" + obj.key.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND key = " + "'" + obj.key.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.micsll != null && !obj.micsll.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " micsll = " + "'" + obj.micsll.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND micsll = " + "'" + obj.micsll.replace( "'", "''" ) + "'";
            }
            
        }
        // An empty tenant_id adds no tenant_id condition, so matching rows are deleted whatever
        // their tenant_id.
        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " tenant_id = " + "'" + obj.tenant_id.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND tenant_id = " + "'" + obj.tenant_id.replace( "'", "''" ) + "'";
            }
            
        }
        // With dictionary_id, key and value1 all set, the primary key limits the delete to at most
        // one row.
        if( obj.value1 != null && !obj.value1.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value1 = " + "'" + obj.value1.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value1 = " + "'" + obj.value1.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value2 != null && !obj.value2.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value2 = " + "'" + obj.value2.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value2 = " + "'" + obj.value2.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value3 != null && !obj.value3.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value3 = " + "'" + obj.value3.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value3 = " + "'" + obj.value3.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value4 != null && !obj.value4.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value4 = " + "'" + obj.value4.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value4 = " + "'" + obj.value4.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value5 != null && !obj.value5.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value5 = " + "'" + obj.value5.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value5 = " + "'" + obj.value5.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value6 != null && !obj.value6.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value6 = " + "'" + obj.value6.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value6 = " + "'" + obj.value6.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value7 != null && !obj.value7.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value7 = " + "'" + obj.value7.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value7 = " + "'" + obj.value7.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value8 != null && !obj.value8.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value8 = " + "'" + obj.value8.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value8 = " + "'" + obj.value8.replace( "'", "''" ) + "'";
            }
            
        }
        if( obj.value9 != null && !obj.value9.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " value9 = " + "'" + obj.value9.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND value9 = " + "'" + obj.value9.replace( "'", "''" ) + "'";
            }
            
        }
        // type is the last filter; clearing isFirst after it has no later effect.
        if( obj.type != null && !obj.type.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " type = " + "'" + obj.type.replace( "'", "''" ) + "'";
                isFirst = false;
                
            } else if( !isFirst )
            {
                sqlString = sqlString + " AND type = " + "'" + obj.type.replace( "'", "''" ) + "'";
            }
            
        }
        
        Boolean b;
        try
        {
            // A failing statement is caught and reported as false after the handle is closed; no
            // row count is returned on success.
            db.execSQL( sqlString );
            db.close();
            
            b = true;
        } catch( Exception e )
        {
            db.close();
            
            b = false;
        }
        
        return b;
    }
    
}
