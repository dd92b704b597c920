// Refuses by design: the product tables and version config (miriren/resouce/products.txt,
// ixlavikVersion_config.dat, the server's product table) are encrypted with a key that is not part
// of this build, and their decoder is not rebuilt. Not the real decoder.
package com.zalrivio.lib.utils;

/** Decoder of the encrypted product and version tables; not rebuilt, so every chunk is refused. */
public final class RsaUtils {

    private RsaUtils() {
    }

    public static byte[] decrypt(byte[] chunk, String publicKey) {
        throw new UnsupportedOperationException("the product tables' cipher is not part of this build");
    }
}
