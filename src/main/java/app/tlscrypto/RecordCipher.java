package app.tlscrypto;

import java.io.IOException;

import app.tls.ProtocolVersion;

/** Protects TLS records: encodes outgoing plaintext and decodes incoming ciphertext. */
public interface RecordCipher {
	int decodeLimit(int plaintextLimit);

	int encodeLimit(int plaintextLength, int plaintextLimit);

	int plaintextLimit(int ciphertextLimit);

	EncodedRecord encodePlaintext(long sequence, short contentType, ProtocolVersion version, byte[] buf, int offset, int length) throws IOException;

	DecodedRecord decodeCiphertext(long sequence, short contentType, ProtocolVersion version, byte[] buf, int offset, int length) throws IOException;

	void rekeyReader() throws IOException;

	void rekeyWriter() throws IOException;

	boolean usesOpaqueRecords();
}
