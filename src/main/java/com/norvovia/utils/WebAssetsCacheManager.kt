/*
 * Serves web URLs from bundled app assets. The single instance reads its rules from the
 * web_cache_config.json asset when it is created; each rule maps a URL pattern to an asset path, a
 * MIME type and an encoding. getCachedResource and hasCache use the same three lookups in order:
 * the exact URL, the URL without its query string, then the first rule whose pattern is a prefix
 * of the URL. If the config cannot be read, there are no rules and every lookup misses.
 */
package com.norvovia.utils

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.util2.Logger2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.text.Charsets

class WebAssetsCacheManager private constructor(context: Context) {
    private val rules: List<CacheRule>
    private val urlToRule: Map<String, CacheRule>

    init {
        rules = loadConfig(context)
        // With duplicate patterns, the map keeps the last rule, while the prefix search below
        // finds the first.
        urlToRule = rules.associateBy { it.urlPattern }
        Logger2.f("WebAssetsCache", "Loaded ${rules.size} cache rules")
    }

    private fun loadConfig(context: Context): List<CacheRule> {
        return try {
            context.assets.open("web_cache_config.json").use { input ->
                val json = BufferedReader(InputStreamReader(input, Charsets.UTF_8), 8192).readText()
                val type = object : TypeToken<Map<String, Any>>() {}.type
                val data: Map<String, Any?> = Gson().fromJson(json, type)
                // The rules value is turned back into JSON and parsed again so that Gson can type
                // its entries as CacheRule.
                val rulesJson = Gson().toJson(data["rules"])
                val rulesType = object : TypeToken<List<CacheRule>>() {}.type
                Gson().fromJson(rulesJson, rulesType) as List<CacheRule>
            }
        } catch (e: IOException) {
            Logger2.i("WebAssetsCache", "Failed to load cache config: ${e.message}")
            emptyList()
        }
    }

    fun getCachedResource(context: Context, url: String): CacheResult? {
        // 精确匹配
        urlToRule[url]?.let { return loadAsset(context, it) }

        // 去除查询参数匹配
        val baseUrl = url.substringBefore("?")
        if (baseUrl != url) {
            urlToRule[baseUrl]?.let { return loadAsset(context, it) }
        }

        // 前缀匹配
        rules.find { url.startsWith(it.urlPattern) }?.let { return loadAsset(context, it) }

        return null
    }

    private fun loadAsset(context: Context, rule: CacheRule): CacheResult? {
        return try {
            val inputStream = context.assets.open(rule.localPath)
            Logger2.f("WebAssetsCache", "Cache hit: ${rule.urlPattern} -> ${rule.localPath}")
            // The caller gets an open stream and is responsible for closing it.
            CacheResult(inputStream, rule.mimeType, rule.encoding)
        } catch (e: IOException) {
            Logger2.w("WebAssetsCache", "Cache file not found: ${rule.localPath}")
            null
        }
    }

    fun hasCache(url: String): Boolean {
        if (urlToRule.containsKey(url)) return true
        val baseUrl = url.substringBefore("?")
        if (baseUrl != url && urlToRule.containsKey(baseUrl)) return true
        return rules.any { url.startsWith(it.urlPattern) }
    }

    companion object {
        private const val CONFIG_FILE = "web_cache_config.json"
        private const val TAG = "WebAssetsCache"

        @Volatile
        private var instance: WebAssetsCacheManager? = null

        /**
         * Only the application context is kept, so an Activity passed here is not held by the
         * singleton.
         */
        fun getInstance(context: Context): WebAssetsCacheManager {
            return instance ?: synchronized(this) {
                instance ?: WebAssetsCacheManager(context.applicationContext).also { instance = it }
            }
        }
    }
}
