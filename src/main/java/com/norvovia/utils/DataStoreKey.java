/*
 * Gathers the string keys under which values are stored and read back, so that writers and readers
 * use identical names.
 */
package com.norvovia.utils;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class DataStoreKey {
    @NonNull
    public static final DataStoreKey INSTANCE = new DataStoreKey();

    public static final int $stable = 0;

    /**
     * Changing a value here means data saved under the old string is no longer found; five keys
     * carry the home_ prefix and the last two do not.
     */
    @NonNull
    public static final String KEY_VERSION_NAME = "home_version_name";

    @NonNull
    public static final String KEY_NATIVE_USER_INFO = "home_native_user_info";

    @NonNull
    public static final String KEY_FOLLOW_INFO = "home_follow_info";

    @NonNull
    public static final String KEY_STORE_IS_PROTECTED = "home_store_is_protected";

    @NonNull
    public static final String KEY_HOME_TEMP_JSON_LIST = "home_temp_json_list";

    @NonNull
    public static final String KEY_INDEX_TEMPLATE_DATA = "index_template_data";

    @NonNull
    public static final String KEY_INUSE_TEMPLATE = "inuse_template_bean";

    private DataStoreKey() {}
}
