// Stand-in for the Epic Fight mod's event hook (another mod, not served here): subscriptions by id, fired highest priority first.
package yesman.epicfight.api.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import yesman.epicfight.api.event.subscription.DefaultEventSubscription;

public class EventHook<E> {
    private record Entry<E>(DefaultEventSubscription<E> subscription, String id, int priority) { }
    private final List<Entry<E>> entries = new ArrayList<>();

    public void registerEvent(DefaultEventSubscription<E> subscription, String id, int priority) {
        entries.add(new Entry<>(subscription, id, priority));
        entries.sort(Comparator.comparingInt(entry -> -entry.priority()));
    }

    /** What Epic Fight does when the player acts: each subscription gets the event. */
    public E post(E event) {
        entries.forEach(entry -> entry.subscription().fire(event));
        return event;
    }
}
