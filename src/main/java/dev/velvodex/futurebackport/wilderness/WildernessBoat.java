/*
 * Boat and chest boat entities that keep the wood name given at construction. They choose their
 * dropped item by looking up that name plus a suffix in WildernessContent.BOAT_ITEMS.
 */
package dev.velvodex.futurebackport.wilderness;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class WildernessBoat extends Boat implements WildernessWoodVehicle {
    private final String wood;

    public WildernessBoat(EntityType<? extends Boat> type, Level level, String wood) {
        super(type, level);
        this.wood = wood;
    }

    @Override public String wood() { return wood; }

    /**
     * For wood "poplar" the key is "poplar_boat", so that key must exist in BOAT_ITEMS or the
     * lookup yields null.
     */
    @Override public Item getDropItem() { return WildernessContent.BOAT_ITEMS.get(wood + "_boat").get(); }

    public static final class Chest extends ChestBoat implements WildernessWoodVehicle {
        private final String wood;

        public Chest(EntityType<? extends Boat> type, Level level, String wood) {
            super(type, level);
            this.wood = wood;
        }

        @Override public String wood() { return wood; }

        /**
         * Uses the same lookup with the "_chest_boat" suffix, matching the keys that
         * WildernessContent writes.
         */
        @Override public Item getDropItem() { return WildernessContent.BOAT_ITEMS.get(wood + "_chest_boat").get(); }
    }
}
