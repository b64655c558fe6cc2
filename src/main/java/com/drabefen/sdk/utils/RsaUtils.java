/*
 * Decrypts hex-encoded ciphertext with an embedded RSA public key and returns the result as a
 * string in the platform default charset.
 */
package com.drabefen.sdk.utils;

public class RsaUtils {

    private static final String publicKeyHex = "305c300d06092a864886f70d0101010500034b003048024100e499c8b980e0cd702ec748af18d0b65ee85c421a925c00f3b33600eb3ba1050bb1ad309eab6b183ee5bbbf6eb2b3fad108aac8078ceb75f7d3788082685773730203010001";
    private static final String privateKeyHex = "YOUR_PRIVATE_KEY_HEX";

    public static String decode(String encodeString) throws Exception {
        byte[] publicKey = RsaCoder.hexStringToBytes(publicKeyHex);
        byte[] privateKey = RsaCoder.hexStringToBytes(privateKeyHex);
        // 私钥加密，公钥解密
        byte[] decodedData = RsaCoder.decryptByPublicKey(RsaCoder.hexStringToBytes(encodeString.trim()), publicKey);
        return new String(decodedData);
    }
}
