package com.priritix.applock.utils;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Files sealed before a restart open after it: the vault's one key comes back from the preferences. */
@RunWith(RobolectricTestRunner.class)
public class CryptoManagerTest {

    @After
    public void tearDown() throws Exception {
        forgetInstance();
    }

    @Test
    public void keyOutlivesTheProcess() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        byte[] plain = "a photo the user hides".getBytes();
        forgetInstance();
        byte[] sealed = CryptoManager.encrypt(CryptoManager.getInstance(app).getSecretKey(), plain);
        forgetInstance();
        assertArrayEquals(plain, CryptoManager.decrypt(CryptoManager.getInstance(app).getSecretKey(), sealed));
    }

    /** A new process starts without the singleton. */
    private static void forgetInstance() throws Exception {
        Field instance = CryptoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }
}
