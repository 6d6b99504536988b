/*
 * Defines string codes for network request failures and, through the singleton INSTANCE, getters
 * that load the matching message text from string resources. The code constants can be read
 * without the instance. The message getters are paired with the codes by name and load their text
 * through ResourceUtils.loadString on every call, since no message is stored in a field.
 */
package com.vellevik.lib_base.network;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

import com.vellevik.lib_base.R;

import app.util.ResourceUtils;

@StabilityInferred(parameters = 1)
public final class RequestResponseCode {
    public static final int $stable = 0;

    /**
     * The codes are strings, not ints, so comparisons must use equals rather than ==.
     */
    @NotNull
    public static final String ERROR_CONNECT = "1001";

    @NotNull
    public static final String ERROR_IO = "1003";

    @NotNull
    public static final String ERROR_PARSE = "1002";

    @NotNull
    public static final String ERROR_SOCKET = "1005";

    @NotNull
    public static final String ERROR_SOCKET_TIMEOUT = "1006";

    @NotNull
    public static final String ERROR_SSL = "1004";

    @NotNull
    public static final String ERROR_UNKNOWN = "1000";

    @NotNull
    public static final String ERROR_UNKNOWN_HOST = "1007";

    /**
     * The only instance; the private constructor below prevents any other from being created.
     */
    @NotNull
    public static final RequestResponseCode INSTANCE = new RequestResponseCode();

    private RequestResponseCode() {
    }

    @NotNull
    public final String getERROR_CONNECT_MSG() {
        // Nothing here caches the message, so each call repeats the resource lookup.
        return ResourceUtils.loadString(R.string.base_network_connection_error);
    }

    @NotNull
    public final String getERROR_IO_MSG() {
        return ResourceUtils.loadString(R.string.base_network_io_error);
    }

    @NotNull
    public final String getERROR_PARSE_MSG() {
        return ResourceUtils.loadString(R.string.base_data_parsing_failure);
    }

    @NotNull
    public final String getERROR_SOCKET_MSG() {
        return ResourceUtils.loadString(R.string.base_network_socket_error);
    }

    @NotNull
    public final String getERROR_SOCKET_TIMEOUT_MSG() {
        return ResourceUtils.loadString(R.string.base_network_connection_timeout);
    }

    @NotNull
    public final String getERROR_SSL_MSG() {
        return ResourceUtils.loadString(R.string.base_ssl_certificate_error);
    }

    @NotNull
    public final String getERROR_UNKNOWN_HOST_MSG() {
        // Like the other getters, it loads its text from a string resource on each call rather
        // than returning a constant.
        return ResourceUtils.loadString(R.string.base_network_unknown_host_error);
    }
}
