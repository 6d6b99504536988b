// Stand-in for the AppLog SDK's page event (not served): page name, duration, referrer page, back flag.
package event;

public class QrState extends EventBase {
    public String name;
    public long duration;
    public String lastPage;
    public int back;
}
