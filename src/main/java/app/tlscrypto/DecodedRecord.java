package app.tlscrypto;

/** An incoming record's plaintext: buf[offset..offset+length). */
public final class DecodedRecord {
	public final int offset;
	public final int length;
	public final short contentType;
	public final byte[] buf;

	public DecodedRecord(int offset, int length, short contentType, byte[] buf) {
		this.offset = offset;
		this.length = length;
		this.contentType = contentType;
		this.buf = buf;
	}
}
