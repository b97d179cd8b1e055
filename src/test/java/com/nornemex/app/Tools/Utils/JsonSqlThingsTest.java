package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityManager.groupsManager;
import com.nornemex.app.Tools.FMDB.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** A partial sync result keeps, row by row, whichever of the local and the sent rows is newer. */
@RunWith(RobolectricTestRunner.class)
public class JsonSqlThingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPartialSyncKeepsTheNewerRowByTimestamp() throws Exception {
        // The groups table must exist before a sync writes rows into it.
        new groupsManager().initDataTable(context);
        // This first sync stores the row as "local" with the middle timestamp. The next two syncs
        // are compared against it.
        sync("g1", "local", "2024-05-02T10:00:00.000Z");

        // This row is older than the stored one, so the stored name must stay.
        sync("g1", "older", "2024-05-01T10:00:00.000Z");
        assertEquals("local", groupName("g1"));

        // This row is newer, so it replaces the stored name.
        sync("g1", "newer", "2024-05-03T10:00:00.000Z");
        assertEquals("newer", groupName("g1"));
    }

    @Test
    public void aSyncedTextKeepsTheLettersNull() throws Exception {
        new groupsManager().initDataTable(context);
        sync("g2", "Annulled orders", "2024-05-02T10:00:00.000Z");
        assertEquals("Annulled orders", groupName("g2"));
    }

    private void sync(String id, String name, String timestamp) throws Exception {
        // id and name are pasted into the JSON unescaped, so they must not contain a quote or a
        // backslash.
        String json = "{\"success\":\"true\",\"data\":{\"groups\":[{\"group_id\":\"" + id + "\",\"group_name\":\"" + name
                + "\",\"conversation_id\":\"c1\",\"category\":\"\",\"avatar\":\"\",\"owner\":\"t1#u1\",\"status\":\"ACTIVE\",\"timestamp\":\"" + timestamp + "\"}]}}";
        new JsonSqlThings(true).JsonAnalysis(json, false, context);
    }

    private String groupName(String id) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT group_name FROM groups WHERE group_id = ?", new String[]{id});
        // If no row has this id, getString fails and the test fails with it.
        cursor.moveToFirst();
        String name = cursor.getString(0);
        cursor.close();
        db.close();
        return name;
    }
}
