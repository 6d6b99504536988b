/*
 * Parses a segment URL once, at construction, with a regex. On a match it keeps the id, start
 * time, duration and play duration. Otherwise matched() is false, segmentId() is null and the
 * numbers are 0. The d, mb, sb and ms fields must be present and c is optional, but none of these
 * are kept.
 */
package xyz.doikki.norvovia;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

// Parses a TS segment URL by extracting metadata from its filename.
// Expected format: .../{segmentId}-{startTimeMs}_{durationMs}_{playDurationMs}_d{n}_mb{n}_sb{n}_ms{n}[_c{n}].ts

public class TsSegmentInfo {
    private static final Pattern PATTERN = Pattern.compile(
            "/(\\d+-\\d+)-(\\d+)_(\\d+)_(\\d+)_d(\\d+)_mb(\\d+)_sb(\\d+)_ms(\\d+)(?:_c(\\d+))?\\.ts");

    private final String url_;
    private final boolean matched_;
    private final String segmentId_;
    private final long startTimeMs_;
    private final long durationMs_;
    private final long playDurationMs_;

    private TsSegmentInfo(String url) {
        url_ = url;
        Matcher m = PATTERN.matcher(url);
        // find() accepts the first match anywhere in the URL:
        // ".../12-34-1000_2000_1980_d1_mb2_sb3_ms4.ts" gives id "12-34", start 1000, duration 2000
        // and play 1980. A digit run too long for a long makes parseLong throw
        // NumberFormatException.
        if (m.find()) {
            matched_ = true;
            segmentId_ = m.group(1);
            startTimeMs_ = Long.parseLong(m.group(2));
            durationMs_ = Long.parseLong(m.group(3));
            playDurationMs_ = Long.parseLong(m.group(4));
        } else {
            matched_ = false;
            segmentId_ = null;
            startTimeMs_ = 0;
            durationMs_ = 0;
            playDurationMs_ = 0;
        }
    }

    public static TsSegmentInfo parse(String url) {
        return new TsSegmentInfo(url);
    }

    public boolean matched() { return matched_; }
    public String segmentId() { return segmentId_; }
    public long startTimeMs() { return startTimeMs_; }
    public long durationMs() { return durationMs_; }
    public long playDurationMs() { return playDurationMs_; }
    public String url() { return url_; }
}
