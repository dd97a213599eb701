package com.valroza.bizmodule.ep.engine;

/**
 * <p>The base Cryptography Class
 * <p>Encrypt the plaintext using self-defined key.
 */
public class Cryptography extends com.valroza.basecomponent.utility.security.Cryptography
{
	//
	// Encryption Key
	//	
	private String key = "ENCRYPTION_KEY_PLACEHOLDER";

	/**
	 * Encrypt the plainText
	 * @param Source The plain text
	 * @return The cipher text
	 */
	public String Encrypting(String Source) throws Exception
	{
		// Both methods use the same fixed key field, so Decrypting on any instance reverses
		// Encrypting.
		return super.Encrypting(Source,key);
	}

	/**
	 * Decrypt the cipher text
	 * @param Source The cipher text
	 * @return The plain text
	 */
	public String Decrypting(String Source) throws Exception
	{
		return super.Decrypting(Source,key);
	}
}
