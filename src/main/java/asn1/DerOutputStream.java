package asn1;

import java.io.OutputStream;

import app.reader.FacebookCallback;

/**
 * ASN.1 output stream in DER (mode 0) or DL (mode 1) form (R8-renamed copy of Bouncy Castle's DEROutputStream /
 * DLOutputStream); the writing itself is FacebookCallback's.
 */
public class DerOutputStream extends FacebookCallback {
	public DerOutputStream(OutputStream out, int mode) {
		super(out, mode);
	}
}
