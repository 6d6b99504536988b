/*
 * Resolves a host name to its list of IP address strings, either on the IO dispatcher from a
 * coroutine or directly on the calling thread. Both return a Result that holds only
 * UnknownHostException as a failure.
 */
package com.norvovia.utils

import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * DNS解析工具类
 */
object DnsChecker {

    /**
     * 快速DNS解析
     */
    suspend fun resolveDomain(domain: String): Result<List<String>> {
        // The blocking lookup is moved off the caller's dispatcher; exceptions other than
        // UnknownHostException escape the try and are thrown.
        return withContext(Dispatchers.IO) {
            try {
                val addresses = InetAddress.getAllByName(domain)
                Result.success(addresses.map { it.hostAddress })
            } catch (e: UnknownHostException) {
                Result.failure(e)
            }
        }
    }

    /**
     * 快速检测（同步）
     */
    fun resolveDomainSync(domain: String): Result<List<String>> {
        // Blocks the calling thread, so it should not be called on the main thread.
        return try {
            val addresses = InetAddress.getAllByName(domain)
            Result.success(addresses.map { it.hostAddress })
        } catch (e: UnknownHostException) {
            Result.failure(e)
        }
    }
}
