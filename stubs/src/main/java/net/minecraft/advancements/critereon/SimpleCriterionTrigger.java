// Stand-in for Minecraft's SimpleCriterionTrigger (not the game): only what futurebackport calls.
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger {
    private final List<Triggered> calls = new ArrayList<>();

    /**
     * This only logs each call, where Minecraft's trigger tests the player's listening criteria
     * and awards those that match.
     */
    protected void record(ServerPlayer player, Object... arguments) { calls.add(new Triggered(player, List.of(arguments))); }

    public List<Triggered> calls() { return calls; }

    public record Triggered(ServerPlayer player, List<Object> arguments) {
    }
}
