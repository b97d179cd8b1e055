/*
 * Keeps string values RSA-encrypted in a named SharedPreferences file. The constructor makes a
 * keystore directory beside the app's files directory and calls RSAEncrypt.genKeyPair on it.
 * setData encrypts the UTF-8 bytes with the public key read from that directory and stores them as
 * Base64. getData reverses this with the private key.
 */
package com.nornemex.app.Tools.FMDB;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

public class CreatKeyStore {

    private SharedPreferences mySharedPreferences;
    private String filepath;

    public CreatKeyStore(Context context, String SharedPreName) {
        mySharedPreferences = context.getSharedPreferences(SharedPreName, Context.MODE_PRIVATE);
        // The app's data directory (/data/data/<package> on a device) taken from the context.
        filepath = context.getFilesDir().getParent() + "/keystore";
        File path = new File(filepath);
        if (!path.exists()) {
            path.mkdir();
        }
        //生成密钥对
        RSAEncrypt.genKeyPair(filepath);
    }

    /**
     * 加密存储信息
     */
    public void setData(String mKey, String mValue) {
        try {
            // Any failure is printed and nothing is stored for the key.
            byte[] encodedData = RSAEncrypt.encrypt(RSAEncrypt.loadPublicKeyByStr(RSAEncrypt
                    .loadPublicKeyByFile(filepath)), mValue.getBytes("UTF8"));
            String cipher = BaSe64.encode(encodedData);
            SharedPreferences.Editor mEditor = mySharedPreferences.edit();
            mEditor.putString(mKey, cipher);
            mEditor.commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 取出加密存储的信息并解密
     */
    public String getData(String mKey) {
        // A missing key yields an empty string, and any failure leaves decrypt_data empty, so
        // getData returns "" instead of throwing.
        String vslue = mySharedPreferences.getString(mKey, "");
        byte[] decrypt_data = new byte[0];
        try {
            decrypt_data = RSAEncrypt.decrypt(RSAEncrypt.loadPrivateKeyByStr(RSAEncrypt.loadPrivateKeyByFile(filepath)), BaSe64.decode(vslue));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return new String(decrypt_data);
    }
}
