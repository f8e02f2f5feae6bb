package app.tlscrypto;

/** An outgoing record: buf[0..length), the first 5 bytes left free for the record header. */
public final class EncodedRecord {
	public final byte[] buf;
	public final int length;
	public final short contentType;

	public EncodedRecord(byte[] buf, int length, short contentType) {
		this.buf = buf;
		this.length = length;
		this.contentType = contentType;
	}
}
