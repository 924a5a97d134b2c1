package com.priritix.applock.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** The vault's one key and its sealed format, on which hiding, viewing, unhiding and re-adopting rest. */
@RunWith(RobolectricTestRunner.class)
public class CryptoManagerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final byte[] plain = "a photo the user hides".getBytes();

    @After
    public void tearDown() throws Exception {
        forgetInstance();
    }

    @Test
    public void roundTripWithAFreshIvEachCall() throws Exception {
        SecretKey key = CryptoManager.getInstance(app).getSecretKey();
        byte[] first = CryptoManager.encrypt(key, plain);
        byte[] second = CryptoManager.encrypt(key, plain);
        assertFalse(Arrays.equals(Arrays.copyOf(first, 16), Arrays.copyOf(second, 16)));
        assertEquals(16 + 32, first.length);
        assertArrayEquals(plain, CryptoManager.decrypt(key, first));
        assertArrayEquals(plain, CryptoManager.decrypt(key, second));
    }

    /** Files sealed before a restart open after it: the key comes back from the preferences. */
    @Test
    public void keyOutlivesTheProcess() throws Exception {
        forgetInstance();
        byte[] sealed = CryptoManager.encrypt(CryptoManager.getInstance(app).getSecretKey(), plain);
        forgetInstance();
        assertArrayEquals(plain, CryptoManager.decrypt(CryptoManager.getInstance(app).getSecretKey(), sealed));
    }

    @Test
    public void wrongKeyOrGarbledDataDoesNotOpen() throws Exception {
        SecretKey key = CryptoManager.getInstance(app).getSecretKey();
        byte[] sealed = CryptoManager.encrypt(key, plain);
        try {
            assertFalse(Arrays.equals(plain, CryptoManager.decrypt(new SecretKeySpec(new byte[32], "AES"), sealed)));
        } catch (GeneralSecurityException expected) {
            // a bad padding is the usual outcome
        }
        assertThrows(GeneralSecurityException.class,
                () -> CryptoManager.decrypt(key, Arrays.copyOf(sealed, sealed.length - 1)));
        assertThrows(IllegalArgumentException.class, () -> CryptoManager.decrypt(key, new byte[8]));
    }

    /** A new process starts without the singleton. */
    private static void forgetInstance() throws Exception {
        Field instance = CryptoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
