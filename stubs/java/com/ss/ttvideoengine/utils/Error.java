// Stand-in for TTVideoEngine's error.
package com.ss.ttvideoengine.utils;

public class Error {
    public final int code;
    public final String description;

    public Error(String domain, int code, String description) {
        this(domain, code, code, description);
    }

    public Error(String domain, int code, int internalCode, String description) {
        this.code = code;
        this.description = description;
    }

    @Override
    public String toString() {
        return "Error{code=" + code + ", description=" + description + "}";
    }
}
