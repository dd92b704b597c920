/*
 * Certificate checker that forwards client and server chain checks and the issuer list to the
 * platform's default X509 trust manager, which it looks up once at construction. If no such
 * manager is found, both check methods throw CertificateException and getAcceptedIssuers returns
 * an empty array, so chains are rejected rather than accepted.
 */
package com.zalrivio.lib.utils;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 证书校验，委托给系统默认的信任管理器
 */
final class TrustAllCertsManager implements X509TrustManager
{

    /** 父Manager */
    final Md5Utils.SslConfig config;

    /** 系统默认的信任管理器 */
    private final X509TrustManager systemTrustManager;

    /**
     * <默认构造器> 初始化实例，保留父实例的引用
     */
    TrustAllCertsManager(Md5Utils.SslConfig config)
    {
        // config is stored as given; the methods below read only systemTrustManager.
        this.config = config;
        this.systemTrustManager = findSystemTrustManager();
    }

    private static X509TrustManager findSystemTrustManager()
    {
        try
        {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trust store.
            factory.init((KeyStore)null);
            // Returns the first X509TrustManager the factory offers; if none exists, or an
            // exception is thrown, the result is null.
            for (TrustManager manager : factory.getTrustManagers())
            {
                if (manager instanceof X509TrustManager)
                {
                    return (X509TrustManager)manager;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType)
            throws CertificateException
    {
        if (systemTrustManager == null)
        {
            throw new CertificateException("no system trust manager");
        }
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType)
            throws CertificateException
    {
        if (systemTrustManager == null)
        {
            throw new CertificateException("no system trust manager");
        }
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers()
    {
        if (systemTrustManager == null)
        {
            // Returns an empty array rather than null when no delegate was found.
            return new X509Certificate[0];
        }
        return systemTrustManager.getAcceptedIssuers();
    }
}
