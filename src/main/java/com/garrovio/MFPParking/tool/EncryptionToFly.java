/*
 * Encrypts bytes with AES in CBC mode after zero-filling them to the block size, then
 * Base64-encodes the ciphertext. getKeyToEncryption chains the two public helpers with a fixed
 * password and returns the result as text.
 */
package com.garrovio.MFPParking.tool;

import com.ice.debug.ICELog;
import com.ice.util.ICESecret;

import java.io.UnsupportedEncodingException;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionToFly {

	/**
	 * 获取加密处理后的tanr需要授权密码
	 * @param item
	 * @return
	 */
	public static String getKeyToEncryption(String item) {

	    String result = null;
	    try {
	        // item.getBytes() uses the platform default charset. A null item throws, since only
	        // UnsupportedEncodingException is caught.
	        result = new String(Base64Encryptor(AesEncryptor(item.getBytes(), "YOUR_AES_PASSWORD")),
	                "UTF-8");
	    } catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	    }
	    return result;

	}

	private static final String TAG = "EncryptionToFly";

	/**
	 * 采取base64的方式编码
	 * 
	 * @param In
	 * @return
	 */
	public static byte[] Base64Encryptor(byte[] In) {
		// DEFAULT flags wrap long output and end it with a line break.
		return android.util.Base64.encode(In, android.util.Base64.DEFAULT);
	}

	/**
	 * AES/CBC 加密,密钥与向量均取自密码MD5的第8到24位,明文以0补足块长
	 * 
	 * @param In
	 * @param tPassword
	 * @return 加密失败时返回null
	 */
	public static byte[] AesEncryptor(byte[] In, String tPassword) {
		// Key and IV are the same 16 characters taken from the uppercased digest of tPassword, so
		// a different password changes both.
		IvParameterSpec iv = new IvParameterSpec(ICESecret
				.Md5By32(tPassword).toUpperCase(Locale.getDefault())
				.substring(8, 24).getBytes());
		SecretKeySpec keyspec = new SecretKeySpec(ICESecret
				.Md5By32(tPassword).toUpperCase(Locale.getDefault())
				.substring(8, 24).getBytes(), "AES");

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
			int blockSize = cipher.getBlockSize();

			byte[] dataBytes = In;
			int plaintextLength = dataBytes.length;

			// AES blocks are 16 bytes. A 20-byte input grows to 32 bytes with 12 trailing zero
			// bytes, a 32-byte input stays 32, and an empty input stays empty.
			if (plaintextLength % blockSize != 0) {
				plaintextLength = plaintextLength
						+ (blockSize - (plaintextLength % blockSize));
			}

			byte[] plaintext = new byte[plaintextLength];
			System.arraycopy(dataBytes, 0, plaintext, 0, dataBytes.length);

			cipher.init(Cipher.ENCRYPT_MODE, keyspec, iv);
			byte[] encrypted = cipher.doFinal(plaintext);
			return encrypted;
		} catch (Exception e) {
			ICELog.e(TAG, "Aes加密失败.原因为" + e.getMessage());
			e.printStackTrace();
		}
		return null;

	}
}
