/*
 * Builds the NTLM authenticate message that answers a server challenge. The constructor computes
 * every response and key up front, and e() later lays them out as bytes. The constructor cuts host
 * and domain at their first dot and asks NTLMEngineImpl.CipherGen for the LM and NT responses and
 * a base session key, each chosen by the challenge flags. It may then wrap a secondary key with
 * RC4, and it encodes domain, host and user in a charset picked by flag bit 1. e() only reads the
 * final fields.
 */
package com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.auth;

import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class h_2 extends e_2 {
    /**
     * Domain cut at its first dot and uppercased with Locale.ROOT, in the message charset; null
     * when no domain was given.
     */
    public final byte[] d;
    /**
     * Challenge flags as received; they select the responses and key here, and e() copies them
     * into the message header.
     */
    public final int c;
    /**
     * Host name up to its first dot in the message charset, or null.
     */
    public final byte[] e;
    public final byte[] g;
    public final byte[] h;
    public final byte[] i;
    public final byte[] f;

    public h_2(String domain, String host, String user, String password, byte[] nonce, int type2Flags, String target, byte[] targetInformation) throws NTLMEngineException {
        byte[] ntlmv2NTRESP;
        byte[] lmv2Response;
        byte[] v2SessionBaseKey;
        SecureRandom random = i_2.c;
        long now = System.currentTimeMillis();
        // Construction fails at once if i_2.c is null, before any flag is read.
        if (random == null) {
            throw new NTLMEngineException("Random generator not available");
        }
        this.c = type2Flags;
        String unqualifiedHost = null;
        if (host != null) {
            // 46 is '.', so "host1.lan" becomes "host1"; a name without a dot is kept whole.
            int hostIndex = host.indexOf(46);
            if (hostIndex != -1) {
                unqualifiedHost = host.substring(0, hostIndex);
            } else {
                unqualifiedHost = host;
            }
        }
        String unqualifiedDomain = null;
        if (domain != null) {
            int domainIndex = domain.indexOf(46);
            if (domainIndex != -1) {
                unqualifiedDomain = domain.substring(0, domainIndex);
            } else {
                unqualifiedDomain = domain;
            }
        }
        NTLMEngineImpl.CipherGen gen = new NTLMEngineImpl.CipherGen(random, now, unqualifiedDomain, user, password, nonce, target, targetInformation);
        try {
            // Bit 0x800000, together with non-null target and target information, selects the v2
            // responses. Otherwise bit 0x80000 picks the session-response pair, and without it the
            // plain NTLM and LM responses are used. In every branch bit 0x80 swaps the base key
            // for the LAN Manager session key.
            if ((8388608 & type2Flags) == 0 || targetInformation == null || target == null) {
                if ((type2Flags & 524288) != 0) {
                    ntlmv2NTRESP = gen.getNTLM2SessionResponse();
                    lmv2Response = gen.getLM2SessionResponse();
                    if ((type2Flags & 128) == 0) {
                        v2SessionBaseKey = gen.getNTLM2SessionResponseUserSessionKey();
                    } else {
                        v2SessionBaseKey = gen.getLanManagerSessionKey();
                    }
                } else {
                    ntlmv2NTRESP = gen.getNTLMResponse();
                    lmv2Response = gen.getLMResponse();
                    if ((type2Flags & 128) == 0) {
                        v2SessionBaseKey = gen.getNTLMUserSessionKey();
                    } else {
                        v2SessionBaseKey = gen.getLanManagerSessionKey();
                    }
                }
            } else {
                ntlmv2NTRESP = gen.getNTLMv2Response();
                lmv2Response = gen.getLMv2Response();
                if ((type2Flags & 128) == 0) {
                    v2SessionBaseKey = gen.getNTLMv2UserSessionKey();
                } else {
                    v2SessionBaseKey = gen.getLanManagerSessionKey();
                }
            }
        } catch (NTLMEngineException e) {
            // Fall back to an empty NTLM response and the LM response
            ntlmv2NTRESP = new byte[0];
            lmv2Response = gen.getLMResponse();
            if ((type2Flags & 128) == 0) {
                v2SessionBaseKey = gen.getLMUserSessionKey();
            } else {
                v2SessionBaseKey = gen.getLanManagerSessionKey();
            }
        }
        this.h = ntlmv2NTRESP;
        this.g = lmv2Response;
        // Bit 0x10 decides whether a session key is sent at all. With bit 0x40000000 also set,
        // CipherGen's secondary key is RC4-encrypted (mode 1 is encrypt) under the base key;
        // otherwise the base key is sent as is. A null key becomes a zero-length field in e().
        if ((type2Flags & 16) != 0) {
            if ((1073741824 & type2Flags) != 0) {
                byte[] key1 = gen.getSecondaryKey();
                try {
                    Cipher rc4 = Cipher.getInstance("RC4");
                    rc4.init(1, new SecretKeySpec(v2SessionBaseKey, "RC4"));
                    this.i = rc4.doFinal(key1);
                } catch (Exception e2) {
                    throw new NTLMEngineException(e2.getMessage(), e2);
                }
            } else {
                this.i = v2SessionBaseKey;
            }
        } else {
            this.i = null;
        }
        // Bit 1 picks i_2.a, otherwise i_2.b; a null charset is rejected only when i_2.a was
        // picked.
        Charset charset = (type2Flags & 1) == 0 ? i_2.b : i_2.a;
        if ((type2Flags & 1) != 0 && charset == null) {
            throw new NTLMEngineException("Unicode not supported");
        }
        this.e = unqualifiedHost != null ? unqualifiedHost.getBytes(charset) : null;
        this.d = unqualifiedDomain != null ? unqualifiedDomain.toUpperCase(Locale.ROOT).getBytes(charset) : null;
        // user must be non-null, since it is encoded here without a check.
        this.f = user.getBytes(charset);
    }

    @Override
    public final void e() {
        int lmRespLen = this.g.length;
        int ntRespLen = this.h.length;
        int domainLen = this.d != null ? this.d.length : 0;
        int hostLen = this.e != null ? this.e.length : 0;
        int userLen = this.f.length;
        int keyLen = this.i != null ? this.i.length : 0;
        // The payload starts at the fixed offset 72, and each field's offset is the previous
        // offset plus that field's length. With 24-byte LM and NT responses and a 6-byte domain,
        // LM sits at 72, NT at 96, the domain at 120 and the user at 126.
        int currentOffset = 72;
        int lmRespOffset = 72;
        int currentOffset2 = currentOffset + lmRespLen;
        int ntRespOffset = currentOffset2;
        int currentOffset3 = currentOffset2 + ntRespLen;
        int domainOffset = currentOffset3;
        int currentOffset4 = currentOffset3 + domainLen;
        int userOffset = currentOffset4;
        int currentOffset5 = currentOffset4 + userLen;
        int hostOffset = currentOffset5;
        int currentOffset6 = currentOffset5 + hostLen;
        int sessionKeyOffset = currentOffset6;
        // The output array is sized to the header plus every payload byte, and a is reset to 0
        // before writing starts.
        this.b = new byte[(currentOffset6 + keyLen)];
        this.a = 0;
        b(i_2.d);
        c(3);
        // Each field is described by its length written twice and then its offset, in the same
        // order as the payload writes below.
        d(lmRespLen);
        d(lmRespLen);
        c(lmRespOffset);
        d(ntRespLen);
        d(ntRespLen);
        c(ntRespOffset);
        d(domainLen);
        d(domainLen);
        c(domainOffset);
        d(userLen);
        d(userLen);
        c(userOffset);
        d(hostLen);
        d(hostLen);
        c(hostOffset);
        d(keyLen);
        d(keyLen);
        c(sessionKeyOffset);
        c(this.c);
        d(261);
        c(2600);
        d(3840);
        // Payload order must match the offsets computed above; swapping any two writes would leave
        // the header pointing at the wrong bytes.
        b(this.g);
        b(this.h);
        b(this.d);
        b(this.f);
        b(this.e);
        if (this.i != null) {
            b(this.i);
        }
    }
}
