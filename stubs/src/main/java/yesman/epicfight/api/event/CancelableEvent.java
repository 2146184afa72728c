// Stand-in for the Epic Fight mod's CancelableEvent (another mod, not served here): only what futurebackport's bridge reaches.
package yesman.epicfight.api.event;

public class CancelableEvent {
    private boolean canceled;

    public void cancel() { canceled = true; }
    public boolean isCanceled() { return canceled; }
}
