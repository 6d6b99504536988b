/*
 * Captures Map<String, Long> so Gson can deserialize a JSON object into it.
 */
package app.util2

import com.google.gson.reflect.TypeToken

class LongMapType : TypeToken<Map<String, Long>>()
