package com.galdador.logger.Utils;

import android.annotation.SuppressLint;

import java.lang.reflect.Method;
import java.security.Key;

import javax.crypto.Cipher;

@SuppressLint("NewApi")
public class Aes {
    private static String aesEncryptionAlgorithm = "QUVT";
    private static String cipherTransformation = "QUVTL0VDQi9QS0NTNVBhZGRpbmc=";
    private static String characterEncoding = "VVRGLTg=";

    public static String decrypt(final String input, final String password) {

        String base64Rever = Utils.revealString("YW5kcm9pZC51dGlsLkJhc2U2NA");
        String decodeMethodString = Utils.revealString("ZGVjb2Rl");
        try {
            Class<?> base64Object = Class.forName(base64Rever);
            Method decode = Utils.findMethod(base64Object, decodeMethodString, String.class, int.class);
            byte[] encryptedInput = (byte[]) decode.invoke(null, input, 0);
            byte[] raw = MD5.getHash(password);
            byte[] parsedData0 = (byte[]) decode.invoke(null, characterEncoding, 0);
            String characterEncoding0 = new String(parsedData0);
            byte[] dec = decrypt(encryptedInput, raw, raw);
            return new String(dec, characterEncoding0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String encrypt(final String aInput, final String password) {

        String base64Rever = Utils.revealString("YW5kcm9pZC51dGlsLkJhc2U2NA");
        String decodeMethodString = Utils.revealString("ZGVjb2Rl");
        String encodeMethodString = Utils.revealString("ZW5jb2Rl");

        try {
            Class<?> base64Object = Class.forName(base64Rever);
            Method decode = Utils.findMethod(base64Object, decodeMethodString, String.class, int.class);
            byte[] parsedData0 = (byte[]) decode.invoke(null, characterEncoding, 0);
            String characterEncoding0 = new String(parsedData0);
            byte[] inputEncoded = aInput.getBytes(characterEncoding0);
            byte[] raw = MD5.getHash(password);
            byte[] encrypted = encrypt(inputEncoded, raw, raw);
            Method encode = Utils.findMethod(base64Object, encodeMethodString, byte[].class, int.class);
            byte[] enc = (byte[]) encode.invoke(null, encrypted, 0);
            return new String(enc);
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decrypt(final byte[] encrypted, final byte[] rawAES, final byte[] rawHMAC) {

        String cipherName0 = Utils.revealString("amF2YXguY3J5cHRvLkNpcGhlcg");
        String getInstanceString = Utils.revealString("Z2V0SW5zdGFuY2U");
        String secrectKeyName = Utils.revealString("amF2YXguY3J5cHRvLnNwZWMuU2VjcmV0S2V5U3BlYw");
        String initString = Utils.revealString("aW5pdA");
        String doFinalString = Utils.revealString("ZG9GaW5hbA");

        try {
            Class<?> cipherObject = Class.forName(cipherName0);
            byte[] paddedCipherTransformtion = android.util.Base64.decode(cipherTransformation, 0);
            String cipherTransformtionCorrect = new String(paddedCipherTransformtion);
            Method getInstance = Utils.findMethod(cipherObject, getInstanceString, String.class);
            Object ciber = getInstance.invoke(null, cipherTransformtionCorrect);

            Class<?> secretKeySpecObject = Class.forName(secrectKeyName);
            byte[] paddedAesEncryptionAlgorithm = android.util.Base64.decode(aesEncryptionAlgorithm, 0);
            String aesEncryptionAlgorithm0 = new String(paddedAesEncryptionAlgorithm);
            Object skc = secretKeySpecObject.getConstructor(byte[].class, String.class).newInstance(rawAES, aesEncryptionAlgorithm0);

            Method initCipher = Utils.findMethod(cipherObject, initString, int.class, Key.class);
            initCipher.invoke(ciber, Cipher.DECRYPT_MODE, skc);
            Method doFinal = Utils.findMethod(cipherObject, doFinalString, byte[].class);
            byte[] decrypted = (byte[]) doFinal.invoke(ciber, encrypted);
            byte[] clear = decrypted;
            return clear;
        } catch (Exception e) {
            return encrypted;
        }

    }

    public static byte[] encrypt(final byte[] clear, final byte[] rawAES, final byte[] rawHMAC) {
        String cipherName0 = Utils.revealString("amF2YXguY3J5cHRvLkNpcGhlcg");
        String getInstanceString = Utils.revealString("Z2V0SW5zdGFuY2U");
        String secrectKeyName = Utils.revealString("amF2YXguY3J5cHRvLnNwZWMuU2VjcmV0S2V5U3BlYw");
        String initString = Utils.revealString("aW5pdA");
        String doFinalString = Utils.revealString("ZG9GaW5hbA");
        byte[] encrypted = clear;
        try {

            Class<?> cipherObject = Class.forName(cipherName0);
            byte[] paddedCipherTransformtion = android.util.Base64.decode(cipherTransformation, 0);
            String cipherTransformtionCorrect = new String(paddedCipherTransformtion);
            Method getInstance = Utils.findMethod(cipherObject, getInstanceString, String.class);
            Object ciber = getInstance.invoke(null, cipherTransformtionCorrect);

            Class<?> secretKeySpecObject = Class.forName(secrectKeyName);
            byte[] paddedAesEncryptionAlgorithm = android.util.Base64.decode(aesEncryptionAlgorithm, 0);
            String aesEncryptionAlgorithm0 = new String(paddedAesEncryptionAlgorithm);
            Object skc = secretKeySpecObject.getConstructor(byte[].class, String.class).newInstance(rawAES, aesEncryptionAlgorithm0);
            Method initCipher = Utils.findMethod(cipherObject, initString, int.class, Key.class);
            initCipher.invoke(ciber, Cipher.ENCRYPT_MODE, skc);
            Method doFinal = Utils.findMethod(cipherObject, doFinalString, byte[].class);

            encrypted = (byte[]) doFinal.invoke(ciber, clear);
        } catch (Exception e) {
        }
        return encrypted;
    }

    public static String getAesEncryptionAlgorithm() {
        return aesEncryptionAlgorithm;
    }

    public static String getCharacterEncoding() {
        return characterEncoding;
    }

    public static String getCipherTransformation() {
        return cipherTransformation;
    }

    public static String getCiphertransformation() {
        return cipherTransformation;
    }

    public static void setAesEncryptionAlgorithm(final String vAesEncryptionAlgorithm) {
        aesEncryptionAlgorithm = vAesEncryptionAlgorithm;
    }

    public static void setCharacterEncoding(final String vCharacterEncoding) {
        characterEncoding = vCharacterEncoding;
    }

    public static void setCipherTransformation(final String vCipherTransformation) {
        cipherTransformation = vCipherTransformation;
    }
}
