package com.valroza.basecomponent.utility.security;

import java.security.MessageDigest;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import java.util.Base64;

/**
 * Hashing/Encrypting/Decrypting utility<p>
 */
public class Cryptography {
	/**
	 * Encrypting the source string with the password, using DES encryption method, and return the result in base64 format<p>
	 * @param Source Source String to be encrypted
	 * @param key Password used to encrypt the source
	 * @return The encrypting result in base64 format
	 * @exception Exception Throws if any exception raised
	 */
	public String Encrypting(String Source, String key) throws Exception {
		String encryptConnStr = null;
		
		byte[] keyByte = key.getBytes("UTF8");
		byte[] connStrByte = Source.getBytes("UTF8");
		
		SecretKeyFactory skf;
		skf = SecretKeyFactory.getInstance("DES");
		KeySpec spec = new DESKeySpec(keyByte);
		SecretKey skey = skf.generateSecret(spec);
		
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		
		IvParameterSpec ivSpec = new IvParameterSpec(keyByte, 0, 8);
		cipher.init(Cipher.ENCRYPT_MODE, skey, ivSpec);

		byte[] encryptConnStrByte = cipher.doFinal(connStrByte);
		Base64.Encoder encoder = Base64.getMimeEncoder();
		encryptConnStr = encoder.encodeToString(encryptConnStrByte);
		return encryptConnStr;
	}

	/**
	 * Decrypting the source string with the password using DES method<p>
	 * @param Source Source String to be decrypted
	 * @param key Password used to decrypt the source
	 * @return The decrypted source string
	 * @exception Exception Throws if any exception raised
	 */
	public String Decrypting(String Source, String key) throws Exception {
		String decryptConnStr = null;
	
		byte[] keyByte = key.getBytes("UTF8");
		Base64.Decoder decoder = Base64.getMimeDecoder();
		byte[] encryptConnStrByte = decoder.decode(Source);
		SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
		KeySpec spec = new DESKeySpec(keyByte);
		SecretKey skey = skf.generateSecret(spec);
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

		IvParameterSpec ivSpec = new IvParameterSpec(keyByte, 0, 8);
		cipher.init(Cipher.DECRYPT_MODE, skey, ivSpec);
		
		byte[] decryptConnStrByte = cipher.doFinal(encryptConnStrByte);
		decryptConnStr = new String(decryptConnStrByte, "UTF8");
		
		return decryptConnStr;
	}
	
	/**
	 * Get the message digest of the source string in base64 format<p>
	 * @param str Source string to have message digest computed
	 * @return The message digest of the source string in base64 format
	 * @exception Exception Throws if any exception raised
	 */
	public String getMessageDigest(String str) throws Exception {
		MessageDigest md = MessageDigest.getInstance("MD5");
		

		byte[] strByte = str.getBytes();
		md.update(strByte);
		byte[] MDByte = md.digest();
		Base64.Encoder encoder = Base64.getMimeEncoder();

		String MDString = encoder.encodeToString(MDByte);
		return MDString;
	}
	
	
}
