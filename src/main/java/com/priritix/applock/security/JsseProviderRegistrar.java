package com.priritix.applock.security;

import java.security.PrivilegedAction;

/**
 * Registers the Harmony JSSE implementation classes on the provider: the TLS SSLContext and the X509 key and
 * trust manager factories.
 */
final class JsseProviderRegistrar implements PrivilegedAction<Void> {
    final HarmonyJsseProvider provider;

    JsseProviderRegistrar(HarmonyJsseProvider provider) {
        this.provider = provider;
    }

    @Override
    public Void run() {
        provider.put("SSLContext.TLS", "org.apache.harmony.xnet.provider.jsse.SSLContextImpl");
        provider.put("Alg.Alias.SSLContext.TLSv1", "TLS");
        provider.put("KeyManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.KeyManagerFactoryImpl");
        provider.put("TrustManagerFactory.X509", "org.apache.harmony.xnet.provider.jsse.TrustManagerFactoryImpl");
        return null;
    }
}
