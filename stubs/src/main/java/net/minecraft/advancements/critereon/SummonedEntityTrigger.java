// Stand-in for Minecraft's SummonedEntityTrigger (not the game): only what futurebackport calls.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class SummonedEntityTrigger extends SimpleCriterionTrigger {
    public void trigger(ServerPlayer player, Entity entity) { record(player, entity); }
}
