// Stand-in for Minecraft's PickedUpItemTrigger (not the game): only what futurebackport calls.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

public class PickedUpItemTrigger extends SimpleCriterionTrigger {
    public void trigger(ServerPlayer player, ItemStack stack, Entity entity) { record(player, stack.copy(), entity); }
}
