package app.tlsmac;

import app.cryptoparams.CryptoParameters;
import app.tlscrypto.Hmac;

/** The record MAC of TLS 1.0-1.2 (RFC 5246 section 6.2.3.1): HMAC over seq, type, version, length, data. */
public final class MacCalculator {
	public final CryptoParameters parameters;
	public final Hmac mac;
	public final int size;

	public MacCalculator(CryptoParameters parameters, Hmac mac) {
		this.parameters = parameters;
		this.mac = mac;
		this.size = mac.getMacLength();
	}

	public byte[] calculateMac(long sequence, short contentType, byte[] data, int offset, int length) {
		app.tls.ProtocolVersion version = parameters.getVersion();
		byte[] header = new byte[13];
		for (int i = 0; i < 8; i++) {
			header[i] = (byte) (sequence >>> (56 - 8 * i));
		}
		header[8] = (byte) contentType;
		header[9] = (byte) version.major;
		header[10] = (byte) version.minor;
		header[11] = (byte) (length >>> 8);
		header[12] = (byte) length;
		mac.update(header, 0, header.length);
		mac.update(data, offset, length);
		return mac.calculateMac();
	}
}
