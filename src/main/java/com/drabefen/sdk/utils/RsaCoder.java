package com.drabefen.sdk.utils;

import com.drabefen.fastmeetingcloud.KeyCodec;

import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

/**
 * RSA工具类。提供加解密，签名以及密钥管理方法。
 */
public class RsaCoder {

    /**
     * 加密算法RSA
     */
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * 公钥加密、私钥解密所用的填充方式；只写"RSA"时部分 Android 提供者不做填充
     */
    private static final String CIPHER_ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * 签名算法
     */
    public static final String SIGNATURE_ALGORRITHM = "SHA1withRSA";

    /**
     * 获取公钥的key
     */
    private static final String PUBLIC_KEY_NAME = "RSAPublicKey";

    /**
     * 获取私钥的key
     */
    private static final String PRIVATE_KEY_NAME = "RSAPrivateKey";

    /**
     * 默认密钥大小
     */
    private static final int KEY_SIZE = 2048;

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static String bytesToHexString(byte[] src) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");
        if (src != null && src.length > 0) {
            for (int n = 0; n < src.length; n++) {
                stmp = (Integer.toHexString(src[n] & 0xFF));
                sb.append((stmp.length() == 1) ? "0" + stmp : stmp);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * 解密<br>
     * 用私钥解密
     *
     * @param encryptedData 已加密数据
     * @param privateKey    私钥
     * @return 解密后的数据
     * @throws Exception 生成密钥，解密失败等过程中的异常
     */
    public static byte[] decryptByPrivateKey(byte[] encryptedData, byte[] privateKey) throws Exception {
        PKCS8EncodedKeySpec x509KeySpec = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey key = keyFactory.generatePrivate(x509KeySpec);

        // 解密数据
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(encryptedData);
    }

    /**
     * 解密<br>
     * 用公钥解密
     *
     * @param encryptedData 已加密数据
     * @param publicKey     公钥
     * @return 解密后的数据
     * @throws Exception 生成密钥，解密失败等过程中的异常
     */
    public static byte[] decryptByPublicKey(byte[] encryptedData, byte[] publicKey) throws Exception {
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey key = keyFactory.generatePublic(x509KeySpec);

        // 对数据解密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(encryptedData);
    }

    /**
     * 加密<br>
     * 用私钥加密
     *
     * @param data       源数据
     * @param privateKey 私钥
     * @return 加密后的数据
     * @throws Exception 加解密生成密钥等失败的异常
     */
    public static byte[] encryptByPrivateKey(byte[] data, byte[] privateKey) throws Exception {
        PKCS8EncodedKeySpec x509KeySpec = new PKCS8EncodedKeySpec(privateKey);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey key = keyFactory.generatePrivate(x509KeySpec);
        // 对数据加密
        Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * 加密<br>
     * 用公钥加密
     *
     * @param data      源数据
     * @param publicKey 公钥
     * @return 加密后的数据
     * @throws Exception 生成密钥，加密失败等过程中的异常
     */
    public static byte[] encryptByPublicKey(byte[] data, byte[] publicKey) throws Exception {
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKey);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey key = keyFactory.generatePublic(x509KeySpec);
        // 对数据加密
        Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }

    /**
     * 将密钥字符串解码为字节序列
     *
     * @param key 密钥字符串
     * @return 密钥字节序列
     * @throws Exception 解码失败异常
     */
    public static byte[] getKey(String key) throws Exception {
        return KeyCodec.decode(key.toCharArray());
    }

    /**
     * 取得私钥
     *
     * @param keyMap 密钥map
     * @return 私钥字节序列
     * @throws Exception 解密密钥取得失败异常
     */
    public static byte[] getPrivateKey(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(PRIVATE_KEY_NAME);
        return key.getEncoded();
    }

    /**
     * 获取私钥字符串
     */
    public static String getPrivateKeyString(Map<String, Object> keyMap) throws Exception {
        return new String(KeyCodec.encode(getPrivateKey(keyMap)));
    }

    /**
     * 取得公钥
     *
     * @param keyMap 密钥map
     * @return 公钥字节序列
     * @throws Exception 加密密钥取得失败异常
     */
    public static byte[] getPublicKey(Map<String, Object> keyMap) throws Exception {
        Key key = (Key) keyMap.get(PUBLIC_KEY_NAME);
        return key.getEncoded();
    }

    /**
     * 取得公钥字符串
     */
    public static String getPublicKeyString(Map<String, Object> keyMap) throws Exception {
        return new String(KeyCodec.encode(getPublicKey(keyMap)));
    }

    /**
     * Convert hex string to byte[]
     *
     * @param hexString the hex string
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }


    /**
     * 初始化密钥
     *
     * @return 密钥对
     * @throws Exception 初始化密钥失败异常
     */
    public static Map<String, Object> initKey() throws Exception {
        KeyPairGenerator keyPairGen = KeyPairGenerator.getInstance(KEY_ALGORITHM);
        keyPairGen.initialize(KEY_SIZE);

        KeyPair keyPair = keyPairGen.generateKeyPair();

        // 公钥
        RSAPublicKey publicKey = (RSAPublicKey) keyPair.getPublic();

        // 私钥
        RSAPrivateKey privateKey = (RSAPrivateKey) keyPair.getPrivate();

        Map<String, Object> keyMap = new HashMap<String, Object>(2);
        keyMap.put(PUBLIC_KEY_NAME, publicKey);
        keyMap.put(PRIVATE_KEY_NAME, privateKey);
        return keyMap;
    }

    /**
     * 用私钥对信息生成数字签名
     *
     * @param data    待签名数据
     * @param keyData 私钥
     */
    public static byte[] sign(byte[] data, byte[] keyData) throws Exception {
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyData);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PrivateKey k = keyFactory.generatePrivate(keySpec);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORRITHM);
        signature.initSign(k);
        signature.update(data);
        return signature.sign();
    }

    /**
     * 校验数字签名
     *
     * @param data    已签名数据
     * @param keyData 公钥
     * @param sign    数字签名
     */
    public static boolean verify(byte[] data, byte[] keyData, byte[] sign) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyData);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        PublicKey k = keyFactory.generatePublic(keySpec);
        Signature signature = Signature.getInstance(SIGNATURE_ALGORRITHM);
        signature.initVerify(k);
        signature.update(data);
        return signature.verify(sign);
    }

    /**
     * 解密<br>
     * 用私钥解密
     *
     * @param encryptedData 已加密数据
     * @param privateKey    私钥
     * @return 解密后的数据
     * @throws Exception 生成密钥，解密失败等过程中的异常
     */
    public static byte[] decryptByPrivateKey(byte[] encryptedData, String privateKey) throws Exception {
        return decryptByPrivateKey(encryptedData, getKey(privateKey));
    }

    /**
     * 解密<br>
     * 用公钥解密
     *
     * @param encryptedData 已加密数据
     * @param publicKey     公钥
     * @return 解密后的数据
     * @throws Exception 生成密钥，解密失败等过程中的异常
     */
    public static byte[] decryptByPublicKey(byte[] encryptedData, String publicKey) throws Exception {
        return decryptByPublicKey(encryptedData, getKey(publicKey));
    }

    /**
     * 加密<br>
     * 用私钥加密
     *
     * @param data       源数据
     * @param privateKey 私钥
     * @return 加密后的数据
     * @throws Exception 加解密生成密钥等失败的异常
     */
    public static byte[] encryptByPrivateKey(byte[] data, String privateKey) throws Exception {
        return encryptByPrivateKey(data, getKey(privateKey));
    }

    /**
     * 加密<br>
     * 用公钥加密
     *
     * @param data      源数据
     * @param publicKey 公钥
     * @return 加密后的数据
     * @throws Exception 生成密钥，加密失败等过程中的异常
     */
    public static byte[] encryptByPublicKey(byte[] data, String publicKey) throws Exception {
        return encryptByPublicKey(data, getKey(publicKey));
    }

    /**
     * 用私钥对信息生成数字签名
     *
     * @param data    待签名数据
     * @param keyData 私钥
     */
    public static String sign(byte[] data, String keyData) throws Exception {
        return new String(KeyCodec.encode(sign(data, getKey(keyData))));
    }

    /**
     * 校验数字签名
     *
     * @param data    已签名数据
     * @param keyData 公钥
     * @param sign    数字签名
     */
    public static boolean verify(byte[] data, String keyData, String sign) throws Exception {
        return verify(data, getKey(keyData), KeyCodec.decode(sign.toCharArray()));
    }
}
