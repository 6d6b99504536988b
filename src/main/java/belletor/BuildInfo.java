/*
 * Holds fixed source-control metadata as string and boolean constants, which callers can read
 * without creating an instance.
 */
package belletor;

public final class BuildInfo {
    /**
     * The private constructor blocks instantiation, so the class serves only as a holder of
     * constants.
     */
    private BuildInfo() {
    }

    public static final String GIT_HASH = "ea5708b076e007f65548f22965fb58b218ee4601";

    public static final String GIT_SHORT_HASH = "ea5708b";

    public static final String GIT_BRANCH = "master";

    public static final boolean GIT_DIRTY = true;

    public static final String GIT_AUTHOR = "builduser";

    public static final String GIT_DATE = "26081114";

    public static final String GIT_SUBJECT = "\u6d7c\u6a3a\u5bf2OnPlaying\u9428\u52ee\u769f\u9422\u3129\ufffd\u660f\u7deb";

    public static final String GIT_BODY = "";
}
