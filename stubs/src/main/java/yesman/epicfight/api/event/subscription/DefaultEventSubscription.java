// Stand-in for the Epic Fight mod's DefaultEventSubscription (another mod, not served here): only what futurebackport's bridge reaches.
package yesman.epicfight.api.event.subscription;

public interface DefaultEventSubscription<E> {
    void fire(E event);
}
