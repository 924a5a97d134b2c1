/*
 * Declares a security provider named HarmonyJSSE at version 1.0. Its constructor runs a
 * JsseProviderRegistrar, given the new provider, inside AccessController.doPrivileged.
 */
package com.priritix.applock.security;

import java.security.AccessController;
import java.security.Provider;

public final class HarmonyJsseProvider extends Provider {
    public HarmonyJsseProvider() {
        super("HarmonyJSSE", 1.0, "Harmony JSSE Provider");
        AccessController.doPrivileged(
                new JsseProviderRegistrar(this));
    }

}
