/*
 * Reads and writes a certificate list plus an optional CA certificate as two length-prefixed
 * blocks. parse reads the first block as a run of length-prefixed ASN.1 values and turns each one
 * into a CertificateEntry according to its ASN.1 type. It then reads the second block as the CA
 * certificate. encode writes the same layout back, DER-encoding each entry, so parse can read what
 * encode writes.
 */
package app.tls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import asn1.Asn1Value;
import asn1.BitString;
import asn1.OctetValue;
import asn1.SequenceValue;
import asn1.TaggedValue;
import authority.CaCertificate;
import cert.CertificateEntry;
import x500.DirectoryName;

public final class CertificateChain {
    /**
     * Holds CertificateEntry elements in wire order. It may be null or empty, and encode writes
     * both cases as a zero-length block.
     */
    public final Vector certificates;

    public final CaCertificate caCertificate;

    public CertificateChain(final Vector a, final CaCertificate ca) {
        this.certificates = a;
        this.caCertificate = ca;
    }

    /**
     * An empty first block gives an empty vector, not null. An empty second block gives a null
     * caCertificate.
     */
    public static CertificateChain parse(final ByteArrayInputStream byteArrayInputStream)
            throws IOException {
        final Vector vector = new Vector();
        byte[] bytes = ArrayUtils.readBytes(byteArrayInputStream, ArrayUtils.readLength(byteArrayInputStream));
        if (bytes.length > 0) {
            ByteArrayInputStream byteArrayInputStream2 = new ByteArrayInputStream(bytes);
            // The do-while means a non-empty block must hold at least one value. Reading continues
            // until the block's bytes are used up.
            do {
                Asn1Value j = ArrayUtils.parseAsn1(ArrayUtils.readLengthPrefixed(byteArrayInputStream2));
                CertificateEntry e;
                if ((Object) j instanceof CertificateEntry) {
                    e = (CertificateEntry) (Object) j;
                } else if (j instanceof BitString) {
                    e = new CertificateEntry((BitString) j);
                } else if (j instanceof TaggedValue) {
                    // Tag number 1 is read as a directory name wrapped in a sequence. Any other
                    // tag number is kept as an octet value.
                    final TaggedValue tagged = (TaggedValue) j;
                    if (tagged.tagNo == 1) {
                        e = new CertificateEntry(DirectoryName.fromObject(SequenceValue.fromTagged(tagged)));
                    } else {
                        e = new CertificateEntry(OctetValue.fromTagged(tagged));
                    }
                } else {
                    // Any other ASN.1 type is read as a directory name.
                    e = new CertificateEntry(DirectoryName.fromObject(j));
                }
                vector.addElement(e);
            } while (byteArrayInputStream2.available() > 0);
        }
        bytes = ArrayUtils.readBytes(byteArrayInputStream, ArrayUtils.readLength(byteArrayInputStream));
        final CaCertificate keyID = bytes.length > 0 ? CaCertificate.fromObject(ArrayUtils.parseAsn1(bytes)) : null;
        return new CertificateChain(vector, keyID);
    }

    public final void encode(final ByteArrayOutputStream byteArrayOutputStream)
            throws IOException {
        final Vector certificates = this.certificates;
        if (certificates == null || certificates.isEmpty()) {
            ArrayUtils.writeLength(byteArrayOutputStream, 0);
        } else {
            final ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
            for (int i = 0; i < certificates.size(); ++i) {
                ArrayUtils.writeLengthPrefixed(((CertificateEntry) certificates
                        .elementAt(i)).getEncoded("DER"), byteArrayOutputStream2);
            }
            // The total length is checked before its prefix is written, so nothing from the buffer
            // reaches the output first.
            ArrayUtils.checkLength(byteArrayOutputStream2.size());
            ArrayUtils.writeLength(byteArrayOutputStream, byteArrayOutputStream2.size());
            byteArrayOutputStream2.writeTo(byteArrayOutputStream);
        }
        final CaCertificate caCertificate = this.caCertificate;
        if (caCertificate == null) {
            ArrayUtils.writeLength(byteArrayOutputStream, 0);
            return;
        }
        final byte[] encoded = caCertificate.getEncoded("DER");
        ArrayUtils.checkLength(encoded.length);
        ArrayUtils.writeLength(byteArrayOutputStream, encoded.length);
        byteArrayOutputStream.write(encoded);
    }
}
