/*
 * Plain holder of a load's start, end and elapsed milliseconds.
 */
package belletor;

public class VPlayerLoadStats {
    public String end;
    public String start;
    public long elapsedMs;
}
