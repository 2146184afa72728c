// Stand-in for Minecraft's Axolotl (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal.axolotl;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Axolotl extends Animal {
    public Axolotl(EntityType<? extends Axolotl> type, Level level) { super(type, level); }
    /**
     * Always false here; Minecraft's axolotl is fed tropical fish buckets.
     */
    @Override public boolean isFood(net.minecraft.world.item.ItemStack stack) { return false; }
}
