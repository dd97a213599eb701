/*
 * Checks that Cryptography's Encrypting and Decrypting undo each other under one key, that
 * decrypting with another key throws, and that getMessageDigest returns one fixed Base64 value.
 */
package com.valroza.basecomponent.utility.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class CryptographyTest {

    @Test
    void encryptsAndDecryptsWithTheSameKey() throws Exception {
        Cryptography c = new Cryptography();
        String secret = "jdbc:mariadb://127.0.0.1:3306/dbo?user=test&password=x";
        String encrypted = c.Encrypting(secret, "key12345");
        assertNotEquals(secret, encrypted);
        assertEquals(secret, c.Decrypting(encrypted, "key12345"));
        // The test requires a wrong key of the same length to raise an exception, not to return
        // altered text.
        assertThrows(Exception.class, () -> c.Decrypting(encrypted, "other123"));
    }

    @Test
    void digestIsBase64OfMd5() throws Exception {
        assertEquals("XUFAKrxLKna5cZ2REBfFkg==", new Cryptography().getMessageDigest("hello"));
    }
}
