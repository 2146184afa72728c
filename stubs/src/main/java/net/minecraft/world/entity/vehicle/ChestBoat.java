// Stand-in for Minecraft's ChestBoat (not the game): only what futurebackport calls.
package net.minecraft.world.entity.vehicle;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/**
 * Has no chest storage, unlike the game's chest boat.
 */
public class ChestBoat extends Boat {
    public ChestBoat(EntityType<? extends Boat> type, Level level) { super(type, level); }
    public ChestBoat(Level level, double x, double y, double z) { this(EntityType.CHEST_BOAT, level); setPos(x, y, z); }

    @Override public Item getDropItem() {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(getVariant().getName() + (getVariant() == Type.BAMBOO ? "_chest_raft" : "_chest_boat")));
    }
}
