/*
 * Feeds hand-built sync replies for the groups table through JsonSqlThings and reads the stored
 * row back with plain SQL. The first two tests build the table and then call sync repeatedly; the
 * order matters, since each result is judged against the row the previous call left. The third
 * test saves one default-built entity into each of four entity tables and lists it back with a
 * sort whose direction is null.
 */
package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityManager.etms_institutionManager;
import com.nornemex.app.BussinessLayer.EntityManager.groupsManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_logbookManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_networkManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_institution;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook;
import com.nornemex.app.BussinessLayer.EntityObject.rms_network;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.Tools.FMDB.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;

/** A partial sync result keeps, row by row, whichever of the local and the sent rows is newer. */
@RunWith(RobolectricTestRunner.class)
public class JsonSqlThingsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aPartialSyncKeepsTheNewerRowByTimestamp() throws Exception {
        new groupsManager().initDataTable(context);
        // The first sync stores g1 with the name local; the two after it are compared against this
        // timestamp.
        sync("g1", "local", "2024-05-02T10:00:00.000Z");

        // A day older than the stored row, so the name stays local.
        sync("g1", "older", "2024-05-01T10:00:00.000Z");
        assertEquals("local", groupName("g1"));

        // A day newer than the stored row, so the name is replaced.
        sync("g1", "newer", "2024-05-03T10:00:00.000Z");
        assertEquals("newer", groupName("g1"));
    }

    @Test
    public void aSyncedTextKeepsTheLettersNull() throws Exception {
        new groupsManager().initDataTable(context);
        // The name holds the letters null inside Annulled, and the stored text must come back
        // unchanged.
        sync("g2", "Annulled orders", "2024-05-02T10:00:00.000Z");
        assertEquals("Annulled orders", groupName("g2"));
    }

    /** A stored row is listed when the sort asked for names its column with no direction (null). */
    @Test
    public void aSortWithoutADirectionStillListsTheRows() {
        HashMap<String, String> byTimestamp = new HashMap<String, String>();
        // A null value under the timestamp key is the sort with no direction.
        byTimestamp.put("timestamp", null);
        ArrayList<HashMap> sort = new ArrayList<HashMap>();
        sort.add(byTimestamp);
        new etms_institutionManager().initDataTable(context);
        // Both the saved entity and the query parameter are default-built, so one row should
        // match.
        new etms_institutionManager().saveEntity(context, new etms_institution());
        assertEquals(1, new etms_institutionManager().getEntitysByParameter(context, new etms_institution(), sort).size());
        new rms_logbookManager().initDataTable(context);
        new rms_logbookManager().saveEntity(context, new rms_logbook());
        assertEquals(1, new rms_logbookManager().getEntitysByParameter(context, new rms_logbook(), sort).size());
        new rms_networkManager().initDataTable(context);
        new rms_networkManager().saveEntity(context, new rms_network());
        assertEquals(1, new rms_networkManager().getEntitysByParameter(context, new rms_network(), sort).size());
        new rms_storeManager().initDataTable(context);
        new rms_storeManager().saveEntity(context, new rms_store());
        assertEquals(1, new rms_storeManager().getEntitysByParameter(context, new rms_store(), sort).size());
    }

    private void sync(String id, String name, String timestamp) throws Exception {
        // One sync reply: a success flag and a data object whose groups array holds a single row
        // with the given id, name and timestamp.
        String json = "{\"success\":\"true\",\"data\":{\"groups\":[{\"group_id\":\"" + id + "\",\"group_name\":\"" + name
                + "\",\"conversation_id\":\"c1\",\"category\":\"\",\"avatar\":\"\",\"owner\":\"t1#u1\",\"status\":\"ACTIVE\",\"timestamp\":\"" + timestamp + "\"}]}}";
        // Parses the reply and writes its groups row into the local database reached through
        // context.
        new JsonSqlThings(true).JsonAnalysis(json, false, context);
    }

    private String groupName(String id) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT group_name FROM groups WHERE group_id = ?", new String[]{id});
        // The group is expected to exist; group_name is read from the first row.
        cursor.moveToFirst();
        String name = cursor.getString(0);
        cursor.close();
        db.close();
        return name;
    }
}
