package app.tls;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.tls.TlsUtils;

/** TLS wire-format helpers (RFC 8446 section 3), done by Bouncy Castle's TlsUtils. */
public final class ArrayUtils {
	private ArrayUtils() {
	}

	public static boolean isNullOrEmpty(Object[] array) {
		return array == null || array.length < 1;
	}

	public static ASN1ObjectIdentifier getHashOid(short hashAlgorithm) {
		return TlsUtils.getOIDForHashAlgorithm(hashAlgorithm);
	}

	/** TLS 1.2 and later carry a SignatureAndHashAlgorithm in front of each signature. */
	public static boolean supportsSignatureAlgorithms(ProtocolVersion version) {
		return version != null && ProtocolVersion.TLSv12.isAtOrBefore(version);
	}

	/** SSL 3.0 sends the encrypted pre-master secret without a length. */
	public static boolean isLegacyVersion(Object context) {
		ProtocolVersion version = context instanceof TlsConnection ? ((TlsConnection) context).getSecurityParameters().negotiatedVersion : null;
		return version != null && version.isSSL();
	}

	public static short readUint8(InputStream input) throws IOException {
		return TlsUtils.readUint8(input);
	}

	public static int readUint16(InputStream input) throws IOException {
		return TlsUtils.readUint16(input);
	}

	public static int readLength(InputStream input) throws IOException {
		return TlsUtils.readUint16(input);
	}

	public static byte[] readFully(InputStream input, int length) throws IOException {
		return TlsUtils.readFully(length, input);
	}

	public static byte[] readBytes(InputStream input, int length) throws IOException {
		return TlsUtils.readFully(length, input);
	}

	public static byte[] readLengthPrefixed(InputStream input) throws IOException {
		return TlsUtils.readOpaque16(input);
	}

	public static void writeLength(OutputStream output, int length) throws IOException {
		TlsUtils.writeUint16(length, output);
	}

	public static void writeLengthPrefixed(byte[] data, OutputStream output) throws IOException {
		TlsUtils.writeOpaque16(data, output);
	}

	public static void checkLength(int length) throws IOException {
		TlsUtils.checkUint16(length);
	}

	/** Parses DER bytes that must hold exactly one object. */
	public static ASN1Primitive parseAsn(byte[] encoding) throws IOException {
		return TlsUtils.readASN1Object(encoding);
	}

	/** True when a[0..length) equals b[offset..offset+length), in time independent of the content. */
	public static boolean constantTimeEquals(int length, byte[] a, byte[] b, int offset) {
		return org.bouncycastle.util.Arrays.constantTimeAreEqual(length, a, 0, b, offset);
	}

	public static boolean contains(short[] array, short value) {
		if (array != null) {
			for (short item : array) {
				if (item == value)
					return true;
			}
		}
		return false;
	}

	public static byte[] clone(byte[] data) {
		return data == null ? null : data.clone();
	}
}
