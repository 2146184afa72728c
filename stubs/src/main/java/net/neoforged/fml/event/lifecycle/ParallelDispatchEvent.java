// Stand-in for FML's ParallelDispatchEvent (not the real one): only what futurebackport calls.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class ParallelDispatchEvent extends Event implements IModBusEvent {
    private final List<Runnable> work = new ArrayList<>();
    private final CompletableFuture<Void> done = new CompletableFuture<>();

    /**
     * One shared future serves every task here, while FML returns one per task.
     */
    public CompletableFuture<Void> enqueueWork(Runnable runnable) {
        work.add(runnable);
        return done;
    }

    public void runEnqueuedWork() {
        for (Runnable runnable : List.copyOf(work)) { runnable.run(); }
        work.clear();
        done.complete(null);
    }
}
