/*
 * Encrypts strings with DES in CBC mode with PKCS5 padding into Base64 text, and decrypts them
 * back. Keys and IVs come from the class constants or from callers, and getDesKey and getDesIv
 * force them to exactly eight characters before use. The salted paths prefix the plain text with
 * the server time, formatted by GloableParams.dateTimeMSFormat, and an underscore, so repeated
 * calls with the same input give different output. encrypt is the shared core for every encrypting
 * path, while the two decrypt methods build their own ciphers.
 */
package com.taldano.happypool.utils;

import android.util.Base64;

import com.taldano.happypool.app.GloableParams;

import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * des算法类
 *
 *
 */
public class DES {
    /**
     * des密钥key
     */
    private final static String DES_KEY = "DES_KEY_PLACEHOLDER";
    /**
     * des密钥iv串
     */
    private final static String DES_IV = "DES_IV_PLACEHOLDER";
    //设置密钥参数
    private static byte[] DEFAULT_IV = { 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * 将base 64 code DES解密
     *
     * @param decryptString
     * @return
     */
    public static String decrypt(String decryptString, String decryptKey)
            throws Exception {
        // The IV is DEFAULT_IV rather than DES_IV, so this only reverses ciphertext made with that
        // same IV and the given key.
        IvParameterSpec iv = new IvParameterSpec(DEFAULT_IV);
        // The key bytes are taken raw, not cut or padded by getDesKey, so the caller must supply
        // the exact key bytes.
        SecretKeySpec key = new SecretKeySpec(decryptKey.getBytes(), "DES");
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, key, iv);
        // Decoding with Base64.DEFAULT skips the line breaks that encrypt inserts with the same
        // flag.
        byte[] bs = Base64.decode(decryptString, Base64.DEFAULT);
        byte[] decryptedData =cipher.doFinal(bs);
        // The bytes are read in the platform default charset, matching the plain getBytes() used
        // by most encrypting paths.
        return new String(decryptedData);
    }
    /**
     * des 加密
     *
     * @param data
     * @param key
     *            8字节的长度
     * @return 加密之后的数据
     * @throws Exception
     */
    public static String encrypt(byte[] data, byte[] key, byte[] iv)
            throws Exception {
        IvParameterSpec ivps = new IvParameterSpec(iv);

        // DESKeySpec uses the first eight bytes of key and throws if fewer are given, which is why
        // callers pass the output of getDesKey.
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey secretKey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivps);
        // With Base64.DEFAULT the result is wrapped with newline characters, including one at the
        // end.
        String mi = new String(Base64.encode(cipher.doFinal(data),
                Base64.DEFAULT));
        return mi;
    }

    /**
     * des 会话加密 加密 时间为必须加密
     *
     * @return 加密之后的数据
     * @throws Exception
     */
    public static String encryptWithSalt(String str) throws Exception {
        // The prefix uses server time, not device time, so the text encrypted is "<formatted
        // time>_<str>".
        Date serverDate = AppUtils.getServerTime();
        String sessionId = GloableParams.dateTimeMSFormat.format(serverDate);

        String desValue = sessionId + "_" + str;
        byte[] key = getDesKey(DES_KEY);
        byte[] iv = getDesIv(DES_IV);
        String data = encrypt(desValue.getBytes(), key, iv);
        return data;
    }

    /**
     * des 会话加密 加密 不加服务器端时间
     *
     * @return 加密之后的数据
     * @throws Exception
     */
    public static String encryptNotSalt(String str) throws Exception {

        // Same key and IV as the salted path but without the time prefix, so equal input always
        // gives equal output.
        byte[] key = getDesKey(DES_KEY);
        byte[] iv = getDesIv(DES_IV);
        String data = encrypt(str.getBytes(), key, iv);
        return data;
    }

    /**
     * des 会话加密 加密 不加服务器端时间，key同时作为iv
     *
     * @return 加密之后的数据
     * @throws Exception
     */
    public static String encryptNotSalt(String str, String DES_KEY) throws Exception {
        // The parameter hides the constant of the same name, so the caller's key is used; after it
        // is cut or padded to eight bytes, the same array also serves as the IV.
        byte[] key = getDesKey(DES_KEY);
        byte[] iv = key;
        String data = encrypt(str.getBytes(), key, iv);
        return data;
    }

    /**
     * 获取des keu
     *
     * @param encryptKey
     * @return
     */
    public static byte[] getDesKey(String encryptKey) {
        // 长度必须是8
        int KeyLen = 8;
        // Example: "abc" becomes "abc" plus five spaces, and "abcdefghij" becomes "abcdefgh".
        // Length is counted in chars before getBytes(), so the result is eight bytes only when
        // each char encodes to one byte.
        if (encryptKey.length() > KeyLen) {
            encryptKey = encryptKey.substring(0, KeyLen);
        } else if (encryptKey.length() < KeyLen) {
            int delval = KeyLen - encryptKey.length();
            for (int i = 0; i < delval; i++) {
                encryptKey += " ";
            }
        }
        return encryptKey.getBytes();
    }

    /**
     * 获取des iv
     *
     * @param iv
     * @return
     */
    public static byte[] getDesIv(String iv) {
        // 长度必须是8

        int IvLen = 8;
        // Same rule as getDesKey: cut to eight chars, or pad on the right with spaces.
        if (iv.length() > IvLen) {
            iv = iv.substring(0, IvLen);
        } else if (iv.length() < IvLen) {
            int delval = IvLen - iv.length();
            for (int i = 0; i < delval; i++) {
                iv += " ";
            }
        }
        return iv.getBytes();
    }

    /**
     * 获取des字段
     *
     * @param str
     * @return
     */
    public static String getDes(String str) {
        // Does the same work as encryptWithSalt, but returns null instead of throwing when any
        // step fails, including the server time lookup.
        String output = null;
        try {
            Date serverDate = AppUtils.getServerTime();
            String sessionId = GloableParams.dateTimeMSFormat.format(serverDate);
            String desValue = sessionId + "_" + str;
            byte[] input = desValue.getBytes();
            byte[] key = getDesKey(DES_KEY);
            byte[] iv = getDesIv(DES_IV);
            output = DES.encrypt(input, key, iv);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * 注册时使用的加密 对象
     *
     * @param str
     * @return
     */
    public static String getRegister_Des(String str) {
        String output = null;
        byte[] input;
        try {
            // Unlike encryptNotSalt, the input is encoded as UTF-8 explicitly, and on failure null
            // is returned after the stack trace is printed.
            input = str.getBytes("utf-8");
            output = encrypt(input, getDesKey(DES_KEY), getDesIv(DES_IV));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * des 解密
     *
     * @param input
     * @return
     */

    public static String decrypDesWithSalt(String input) throws Exception {
        try {
            byte[] data = Base64.decode(input, Base64.DEFAULT);
            byte[] key = getDesKey(DES_KEY);
            byte[] iv = getDesIv(DES_IV);

            // Uses the same key, IV and transformation as encrypt, so it reverses the output of
            // encryptWithSalt, getDes, getRegister_Des and the one-argument encryptNotSalt; any
            // time prefix stays in the returned string.
            DESKeySpec deskey = new DESKeySpec(key);
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey desKey = keyFactory.generateSecret(deskey);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec param = new IvParameterSpec(iv);
            IvParameterSpec ivSpec = null;
            ivSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, desKey, ivSpec);
            byte[] result = cipher.doFinal(data);
            return new String(result);
        } catch (Exception e) {
            // Every failure is rethrown as a plain Exception, with the original as its cause.
            throw new Exception(e);
        }
    }
}
