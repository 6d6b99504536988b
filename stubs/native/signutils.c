/* Stand-in for the product's native request signer behind com.vellevik.live.publisher.SignUtils (its own
 * library cannot be had). Signature: MD5 hex of "k1=v1&k2=v2&...&key=<key>" over the parameters sorted by name. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct { char *key; } signer;

static void md5(const unsigned char *msg, size_t len, unsigned char out[16]) {
    static const uint32_t K[64] = {
        0xd76aa478, 0xe8c7b756, 0x242070db, 0xc1bdceee, 0xf57c0faf, 0x4787c62a, 0xa8304613, 0xfd469501,
        0x698098d8, 0x8b44f7af, 0xffff5bb1, 0x895cd7be, 0x6b901122, 0xfd987193, 0xa679438e, 0x49b40821,
        0xf61e2562, 0xc040b340, 0x265e5a51, 0xe9b6c7aa, 0xd62f105d, 0x02441453, 0xd8a1e681, 0xe7d3fbc8,
        0x21e1cde6, 0xc33707d6, 0xf4d50d87, 0x455a14ed, 0xa9e3e905, 0xfcefa3f8, 0x676f02d9, 0x8d2a4c8a,
        0xfffa3942, 0x8771f681, 0x6d9d6122, 0xfde5380c, 0xa4beea44, 0x4bdecfa9, 0xf6bb4b60, 0xbebfbc70,
        0x289b7ec6, 0xeaa127fa, 0xd4ef3085, 0x04881d05, 0xd9d4d039, 0xe6db99e5, 0x1fa27cf8, 0xc4ac5665,
        0xf4292244, 0x432aff97, 0xab9423a7, 0xfc93a039, 0x655b59c3, 0x8f0ccc92, 0xffeff47d, 0x85845dd1,
        0x6fa87e4f, 0xfe2ce6e0, 0xa3014314, 0x4e0811a1, 0xf7537e82, 0xbd3af235, 0x2ad7d2bb, 0xeb86d391};
    static const int R[64] = {7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22, 7, 12, 17, 22,
                              5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20, 5, 9, 14, 20,
                              4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23, 4, 11, 16, 23,
                              6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21, 6, 10, 15, 21};
    uint32_t h[4] = {0x67452301, 0xefcdab89, 0x98badcfe, 0x10325476};
    size_t total = ((len + 8) / 64 + 1) * 64;
    unsigned char *buf = calloc(total, 1);
    memcpy(buf, msg, len);
    buf[len] = 0x80;
    uint64_t bits = (uint64_t) len * 8;
    for (int i = 0; i < 8; i++) buf[total - 8 + i] = (unsigned char) (bits >> (8 * i));
    for (size_t off = 0; off < total; off += 64) {
        uint32_t w[16], a = h[0], b = h[1], c = h[2], d = h[3];
        for (int i = 0; i < 16; i++)
            w[i] = buf[off + 4 * i] | buf[off + 4 * i + 1] << 8 | buf[off + 4 * i + 2] << 16 | (uint32_t) buf[off + 4 * i + 3] << 24;
        for (int i = 0; i < 64; i++) {
            uint32_t f; int g;
            if (i < 16) { f = (b & c) | (~b & d); g = i; }
            else if (i < 32) { f = (d & b) | (~d & c); g = (5 * i + 1) % 16; }
            else if (i < 48) { f = b ^ c ^ d; g = (3 * i + 5) % 16; }
            else { f = c ^ (b | ~d); g = (7 * i) % 16; }
            uint32_t t = d; d = c; c = b;
            uint32_t x = a + f + K[i] + w[g];
            b = b + (x << R[i] | x >> (32 - R[i]));
            a = t;
        }
        h[0] += a; h[1] += b; h[2] += c; h[3] += d;
    }
    free(buf);
    for (int i = 0; i < 16; i++) out[i] = (unsigned char) (h[i / 4] >> (8 * (i % 4)));
}

static int by_name(const void *x, const void *y) { return strcmp(*(char *const *) x, *(char *const *) y); }

static char *utf(JNIEnv *env, jobject s) {
    if (s == NULL) return strdup("");
    const char *c = (*env)->GetStringUTFChars(env, (jstring) s, NULL);
    char *r = strdup(c);
    (*env)->ReleaseStringUTFChars(env, (jstring) s, c);
    return r;
}

JNIEXPORT jlong JNICALL Java_com_vellevik_live_publisher_SignUtils__1create_1parameters_1util(JNIEnv *env, jobject self) {
    return (jlong) (intptr_t) calloc(1, sizeof(signer));
}

JNIEXPORT void JNICALL Java_com_vellevik_live_publisher_SignUtils__1set_1parameters_1key(JNIEnv *env, jobject self, jlong handle, jstring key) {
    signer *s = (signer *) (intptr_t) handle;
    free(s->key);
    s->key = utf(env, key);
}

JNIEXPORT jstring JNICALL Java_com_vellevik_live_publisher_SignUtils__1get_1parameters_1sign(JNIEnv *env, jobject self, jlong handle, jobject params) {
    signer *s = (signer *) (intptr_t) handle;
    jclass map = (*env)->GetObjectClass(env, params);
    jobject keys = (*env)->CallObjectMethod(env, params, (*env)->GetMethodID(env, map, "keySet", "()Ljava/util/Set;"));
    jobjectArray arr = (*env)->CallObjectMethod(env, keys, (*env)->GetMethodID(env, (*env)->GetObjectClass(env, keys), "toArray", "()[Ljava/lang/Object;"));
    jmethodID get = (*env)->GetMethodID(env, map, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    jsize n = (*env)->GetArrayLength(env, arr);
    char **pairs = calloc(n + 1, sizeof(char *));
    size_t len = 1;
    for (jsize i = 0; i < n; i++) {
        jobject k = (*env)->GetObjectArrayElement(env, arr, i);
        char *ks = utf(env, k), *vs = utf(env, (*env)->CallObjectMethod(env, params, get, k));
        pairs[i] = malloc(strlen(ks) + strlen(vs) + 2);
        strcpy(pairs[i], ks); strcat(pairs[i], "="); strcat(pairs[i], vs);
        len += strlen(pairs[i]) + 1;
        free(ks); free(vs);
    }
    qsort(pairs, n, sizeof(char *), by_name);
    const char *key = s->key ? s->key : "";
    char *text = malloc(len + strlen(key) + 5);
    text[0] = 0;
    for (jsize i = 0; i < n; i++) { strcat(text, pairs[i]); strcat(text, "&"); free(pairs[i]); }
    strcat(text, "key="); strcat(text, key);
    free(pairs);
    unsigned char digest[16];
    char hex[33];
    md5((unsigned char *) text, strlen(text), digest);
    for (int i = 0; i < 16; i++) { hex[2 * i] = "0123456789abcdef"[digest[i] >> 4]; hex[2 * i + 1] = "0123456789abcdef"[digest[i] & 15]; }
    hex[32] = 0;
    free(text);
    return (*env)->NewStringUTF(env, hex);
}
