/*
 * Stages of an NTLM handshake, from uninitiated through message three to failure.
 */
package com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.impl.auth;

public enum j_2 {
    UNINITIATED,
    CHALLENGE_RECEIVED,
    MSG_TYPE1_GENERATED,
    MSG_TYPE2_RECEVIED,
    MSG_TYPE3_GENERATED,
    FAILED;
}
