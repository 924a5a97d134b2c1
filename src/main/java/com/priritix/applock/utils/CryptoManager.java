/*
 * Holds one process-wide AES key and gives static encrypt and decrypt helpers that take any key as
 * an argument. getInstance builds the singleton once from the application context. The constructor
 * either reuses the key that PreferenceStore returns or generates a 256-bit key and saves it.
 */
package com.priritix.applock.utils;

import android.content.Context;
import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * One AES key for the whole app, made on first use and kept Base64-encoded through
 * PreferenceStore's secret-key members. encrypt returns the 16-byte IV followed by the
 * AES/CBC/PKCS5 ciphertext, which is exactly what decrypt reads back.
 */
public class CryptoManager {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static CryptoManager instance;
    private final SecretKey secretKey;

    private CryptoManager(Context context) {
        PreferenceStore prefs = new PreferenceStore(context);
        String storedKey = prefs.getSecretKey();
        if (storedKey != null) {
            // A stored key is decoded and used as it is; the early return skips both generation
            // and the store write.
            secretKey = new SecretKeySpec(Base64.decode(storedKey, Base64.NO_WRAP), "AES");
            return;
        }
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            // A failure here is rethrown as IllegalStateException, so getInstance throws and
            // leaves instance null.
            generator.init(256);
            secretKey = generator.generateKey();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // Saved only after generation succeeds, so later runs decode the same key and can read
        // what earlier runs encrypted.
        prefs.setSecretKey(Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP));
    }

    /**
     * Synchronized because the vault services and fragments call it from background threads.
     */
    public static synchronized CryptoManager getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an activity.
            instance = new CryptoManager(context.getApplicationContext());
        }
        return instance;
    }

    public SecretKey getSecretKey() {
        return secretKey;
    }

    public static byte[] encrypt(SecretKey key, byte[] data) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        // A fresh random IV on each call, so equal inputs give different outputs.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(data);
        // The output length is 16 plus the padded body: 20 bytes of data pad to 32, which gives
        // 48.
        byte[] result = new byte[IV_LENGTH + body.length];
        System.arraycopy(iv, 0, result, 0, IV_LENGTH);
        System.arraycopy(body, 0, result, IV_LENGTH, body.length);
        return result;
    }

    public static byte[] decrypt(SecretKey key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is the first 16 bytes. Input shorter than 16 bytes makes IvParameterSpec throw,
        // and a wrong key or an altered body most likely fails in doFinal on the padding check.
        cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }
}
