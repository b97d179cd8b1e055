/*
 * Stores a long token through one CreatKeyStore and reads it back through a second instance over
 * the same preferences file. It also checks that the raw preference value does not contain the
 * token text, and that a key never stored reads as an empty string.
 */
package com.nornemex.app.Tools.FMDB;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class CreatKeyStoreTest {

    @Test
    public void aLaterKeyStoreGivesBackTheStoredValueAndKeepsItEncrypted() {
        Context context = RuntimeEnvironment.getApplication();
        StringBuilder token = new StringBuilder();
        // The 21-character piece repeats until the token reaches 600 characters, which takes 29
        // pieces, 609 characters.
        while (token.length() < 600) {
            token.append("eyQaoUjfSbNXDvK3KjS7.");
        }
        new CreatKeyStore(context, "TimestampUrl").setData("access_token", token.toString());

        CreatKeyStore later = new CreatKeyStore(context, "TimestampUrl");
        assertEquals(token.toString(), later.getData("access_token"));
        assertFalse(context.getSharedPreferences("TimestampUrl", Context.MODE_PRIVATE)
                .getString("access_token", "").contains("eyQaoUjfSbNXDvK3KjS7"));
        assertEquals("", later.getData("refresh_token"));
    }
}
