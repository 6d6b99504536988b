// Stand-in for the CMCC SDK's failure.
package com.cmic.gen.sdk;

public class Failure {
    public final int code;

    private Failure(int code) {
        this.code = code;
    }

    public static Failure fromCode(int code) {
        return new Failure(code);
    }
}
