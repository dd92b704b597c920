/*
 * Codec whose transform maps one byte array to another.
 */
package com.zalrivio.codec;

public interface ByteCodec extends Codec {

	public abstract byte[] transform(byte[] data);

}
