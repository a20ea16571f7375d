/*
 * Encrypts a string with DES under a key taken from today's date as yyyyMMdd and returns the
 * ciphertext as uppercase hex. decrypt is the reverse step on raw bytes, and hexToBytes turns the
 * hex text back into those bytes. main runs the round trip: encrypt, lowercase, hexToBytes, then
 * decrypt with today's date string as the key. Because the key comes from the date, decryption
 * only matches when both steps format the same day in the default time zone.
 */
package org.talvefen.bdcdj.util;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密类
 *
 */
public class EncryptUtil {

	/***
	 * byte数组转换为String
	 **/
	private static String bytesToHex(byte[] bytes) throws Exception {
		int i, j;
		int length = bytes.length;
		StringBuffer sb = new StringBuffer(length * 2);
		for (i = 0; i < length; i++) {
			j = bytes[i];
			// Maps a signed byte to 0..255, so -1 becomes 255 and prints as "ff".
			while (j < 0)
				j = j + 256;
			// Pads single hex digits, so 10 prints as "0a" and every byte takes two characters.
			if (j < 16)
				sb.append("0");
			sb.append(Integer.toString(j, 16));
		}
		return sb.toString();
	}

	/**
	 * 采用系统日期加密
	 **/
	private static String encryptWithDateKey(String plainText) {
		String str = "";
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

		// The key is eight ASCII digits, which exactly fills the eight bytes a DESKeySpec reads.
		String saltKey = dateFormat.format(new Date());
		String algorithm = "DES";
		SecureRandom sr = new SecureRandom();
		byte[] outPut = null;

		try {
			DESKeySpec desKey = new DESKeySpec(saltKey.getBytes("UTF-8"));
			SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm);
			SecretKey secretKey = factory.generateSecret(desKey);
			// Same "DES" transformation string as decrypt, so both sides use the provider's
			// default mode and padding.
			Cipher cipher = Cipher.getInstance(algorithm);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, sr);
			outPut = cipher.doFinal(plainText.getBytes("UTF-8"));
		} catch (Exception e) {
			// If encryption fails, outPut stays null, so bytesToHex throws below and the method
			// returns the empty string.
			e.printStackTrace();
		}
		try {
			str = EncryptUtil.bytesToHex(outPut).toUpperCase();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * 加密
	 *
	 * @param plainText
	 * @return
	 */
	public static String encrypt(String plainText) {
		return EncryptUtil.encryptWithDateKey(plainText);
	}

	/***
	 * 解密
	 * @param src
	 * @param password
	 * @return
	 * @throws Exception
	 */
	public static byte[] decrypt(byte[] src, String password) throws Exception {
		// password must give at least eight UTF-8 bytes or DESKeySpec throws; only the first eight
		// are used.
		SecureRandom random = new SecureRandom();
		// 创建一个DESKeySpec对象
		DESKeySpec desKey = new DESKeySpec(password.getBytes("UTF-8"));
		// 创建一个几密钥工厂
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
		// 将DESKeySpec对象转换成SecretKey对象
		SecretKey securekey = keyFactory.generateSecret(desKey);
		// Cipher对象实际完成解密操作
		Cipher cipher = Cipher.getInstance("DES");
		// 用密钥初始化Cipher对象
		cipher.init(Cipher.DECRYPT_MODE, securekey, random);
		// 真正开始解密操作
		return cipher.doFinal(src);
	}

	/***
	 * String转换为字节数组
	 **/
	public static byte[] hexToBytes(String str) {
		// An odd trailing character is ignored because the length is halved with integer division.
		int l = str.length() / 2;
		byte[] bytes = new byte[l];
		String hexPair;
		for (int i = 1; i <= l; i++) {
			hexPair = str.substring((i - 1) * 2, i * 2);
			Integer it = Integer.parseInt(hexPair, 16);
			// Parsing gives 0..255; subtracting 256 yields the signed value, so "ff" gives 255 and
			// then -1.
			if (it > 16)
				it = it - 256;
			bytes[i - 1] = it.byteValue();
		}
		return bytes;
	}

	/**
	 * 主程序入口
	 */
	public static void main(String[] args) {
		String id = "admin20170709";
		EncryptUtil encryptUtil = new EncryptUtil();
		String jmstr = encryptUtil.encrypt(id);
		System.out.println("加密字符=" + id);
		System.out.println("加密后字符=" + jmstr);
		String decstr = jmstr.toLowerCase();

		//解密
		try {
			byte[] jmb = hexToBytes(decstr);
			SimpleDateFormat ye = new SimpleDateFormat("yyyyMMdd");
			// The key must be the same date string encrypt used, or doFinal fails or returns other
			// bytes.
			String yue = ye.format(new Date());
			byte[] decrypted = EncryptUtil.decrypt(jmb, yue);
			System.out.println("解密后字符=" + new String(decrypted, "UTF-8"));
		} catch (Exception e3) {
			e3.printStackTrace();
		}
	}

}
