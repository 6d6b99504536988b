/*
 * Resolves a fixed list of host names. prefetchAll wraps the lookups in a FutureTask that does
 * nothing until the caller runs it, for example on an executor. When run, it resolves each host in
 * turn through resolveHost, discards every result and swallows every failure.
 */
package cn.jiguang.verifysdk.dns;

import app.util2.Logger2;

import java.net.InetAddress;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 域名预解析器
 */
public class DnsPreFetcher {

    private static final String[] HOSTS = {
            "log1.cmpassport.com",
            "wap.cmpassport.com",
            "www.cmpassport.com",
            "config.cmpassport.com",
            "onekey1.cmpassport.com",
            "opencloud.wostore.cn",
            "open.e.189.cn",
            "id6.me"
    };

    /**
     * 预解析所有域名
     */
    public FutureTask<Void> prefetchAll() {
        // The task is returned unstarted: lookups happen only when the caller invokes run() or
        // submits it to an executor, and get() then yields null.
        return new FutureTask<>(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                String[] hosts = getHosts();
                for (String host : hosts) {
                    resolveHost(host);
                }

                return null;
            }
        });
    }

    /**
     * Synchronized on this fetcher, so two of its tasks running at once still resolve one host at
     * a time. Any Throwable, including UnknownHostException, is swallowed so that one bad host
     * does not stop the loop over the rest.
     */
    private synchronized void resolveHost(String host) {
        try {
            Logger2.info("DNSPreFetcher", "preFetchDns " + host);
            InetAddress.getAllByName(host);
        } catch (Throwable e) {
        }
    }

    /**
     * Returns the shared static array itself, so a caller that writes into it changes the list
     * that every later prefetch resolves.
     */
    public static String[] getHosts() {
        return HOSTS;
    }
}
