// Stand-in for Minecraft's ItemParticleOption (not the game): only what futurebackport calls.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack item;

    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack item) {
        this.type = type;
        // Accepts empty stacks, which Minecraft rejects with an exception.
        this.item = item.copy();
    }

    @Override public ParticleType<ItemParticleOption> getType() { return type; }
    public ItemStack getItem() { return item; }
}
