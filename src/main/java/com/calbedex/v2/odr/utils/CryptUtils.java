package com.calbedex.v2.odr.utils;

import com.calbedex.utils.DesCipher;

/**
 * Encrypts the report queue's columns: DES under the given key text, as hex; null stays null.
 */
public class CryptUtils extends DesCipher {

	public CryptUtils(String keyText) {
		super(keyText);
	}
}
