/*
 * Turns a string into its MD5 digest as 32 lowercase hex characters, or null when hashing throws.
 */
package net.jalvovia;

import java.security.MessageDigest;

public class Md5Util {
	
	 public static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6',
         '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

	public static String md5(String text) {
	    try {
	      byte[] strTemp = text.getBytes();
	      MessageDigest mdTemp = MessageDigest.getInstance("MD5");
	      mdTemp.update(strTemp);
	      byte[] digest = mdTemp.digest();
	      char[] str = new char[digest.length * 2];
	      int k = 0;
	      for (int i = 0; i < digest.length; i++) {
	        byte byte0 = digest[i];
	        // Each byte yields two characters, high nibble first; masking with 0xf drops
	        // sign-extended bits, so byte -1 gives "ff".
	        str[k++] = HEX_DIGITS[byte0 >>> 4 & 0xf];
	        str[k++] = HEX_DIGITS[byte0 & 0xf];
	      }
	      return new String(str);// lowercase hex digest
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }
	    return null;
	}
	
}
