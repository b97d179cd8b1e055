/*
 * Creates an RSA key pair once per directory, storing each key as Base64 text in its own file, and
 * loads keys back from those files or from such text. Encryption and decryption pass the data
 * through the cipher in chunks sized from the key's modulus, so input longer than one RSA block is
 * split and the output blocks are joined. A typical path: genKeyPair, loadPublicKeyByFile, then
 * loadPublicKeyByStr, then encrypt; decrypt takes the matching private key and the joined
 * ciphertext.
 */
package com.nornemex.app.Tools.FMDB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA key pair kept as Base64 text in two files of a directory, and RSA encryption with it
 * (PKCS#1 padding, in blocks so values longer than one block fit).
 */
public class RSAEncrypt {

    /**
     * Both names start with a slash and are appended to the caller's directory path as it stands.
     */
    private static final String PUBLIC_KEY_FILE = "/publicKey.keystore";
    private static final String PRIVATE_KEY_FILE = "/privateKey.keystore";
    /**
     * PKCS#1 v1.5 padding takes 11 bytes of each block, which is why encrypt uses the modulus
     * length minus 11.
     */
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 生成密钥对 once: a pair already stored in filePath is kept, so values encrypted earlier stay
     * readable.
     */
    public static synchronized void genKeyPair(String filePath) {
        // Both files must exist to skip; if only one does, a fresh pair overwrites both.
        if (new File(filePath + PUBLIC_KEY_FILE).exists() && new File(filePath + PRIVATE_KEY_FILE).exists()) {
            return;
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            // A 2048-bit modulus gives 256-byte cipher blocks and at most 245 plain bytes per
            // block.
            generator.initialize(2048);
            KeyPair keyPair = generator.generateKeyPair();
            // Private key in PKCS#8 and public key in X.509 encoding, which the loaders below
            // decode with the matching specs.
            writeFile(filePath + PRIVATE_KEY_FILE, BaSe64.encode(keyPair.getPrivate().getEncoded()));
            writeFile(filePath + PUBLIC_KEY_FILE, BaSe64.encode(keyPair.getPublic().getEncoded()));
        } catch (Exception e) {
            // Failures are only printed; the caller gets no signal, and a later read of a missing
            // file throws.
            e.printStackTrace();
        }
    }

    public static String loadPublicKeyByFile(String path) throws Exception {
        return readFile(path + PUBLIC_KEY_FILE);
    }

    public static String loadPrivateKeyByFile(String path) throws Exception {
        return readFile(path + PRIVATE_KEY_FILE);
    }

    public static RSAPublicKey loadPublicKeyByStr(String publicKeyStr) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(BaSe64.decode(publicKeyStr));
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(keySpec);
    }

    public static RSAPrivateKey loadPrivateKeyByStr(String privateKeyStr) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(BaSe64.decode(privateKeyStr));
        return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(keySpec);
    }

    public static byte[] encrypt(RSAPublicKey publicKey, byte[] plainTextData) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With 2048 bits the block is 256 - 11 = 245, so 500 bytes become chunks of 245, 245 and
        // 10, each encrypting to 256 bytes, 768 in all.
        return doBlocks(cipher, plainTextData, publicKey.getModulus().bitLength() / 8 - 11);
    }

    public static byte[] decrypt(RSAPrivateKey privateKey, byte[] cipherData) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        // Each ciphertext block is a full modulus length, so those 768 bytes split back into three
        // 256-byte blocks; the input must be ciphertext from encrypt with the matching public key.
        return doBlocks(cipher, cipherData, privateKey.getModulus().bitLength() / 8);
    }

    private static byte[] doBlocks(Cipher cipher, byte[] data, int blockSize) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Empty input skips the loop and yields an empty array; doFinal resets the cipher, so one
        // instance serves every block.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }

    private static void writeFile(String path, String text) throws Exception {
        FileOutputStream out = new FileOutputStream(path);
        try {
            out.write(text.getBytes("UTF-8"));
        } finally {
            // Closed even when the write throws.
            out.close();
        }
    }

    private static String readFile(String path) throws Exception {
        FileInputStream in = new FileInputStream(path);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoded as UTF-8, the same charset writeFile used.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
