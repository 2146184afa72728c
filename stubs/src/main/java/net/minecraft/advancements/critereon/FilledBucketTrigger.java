// Stand-in for Minecraft's FilledBucketTrigger (not the game): only what futurebackport calls.
package net.minecraft.advancements.critereon;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

public class FilledBucketTrigger extends SimpleCriterionTrigger {
    public void trigger(ServerPlayer player, ItemStack stack) { record(player, stack.copy()); }
}
