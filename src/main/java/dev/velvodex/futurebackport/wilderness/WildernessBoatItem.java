/*
 * A boat item whose entity comes from the BOATS entry under its own id. The Boat.Type handed to
 * the superclass is fixed at OAK.
 */
package dev.velvodex.futurebackport.wilderness;

import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.BoatItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class WildernessBoatItem extends BoatItem {
    private final String id;

    public WildernessBoatItem(String id, boolean chest, Item.Properties properties) {
        super(chest, Boat.Type.OAK, properties);
        this.id = id;
    }

    /**
     * Returns whatever EntityType.create gives, which may be null. WoodBoatDispenseBehavior checks
     * for that before use.
     */
    public Boat create(Level level) {
        return WildernessContent.BOATS.get(id).get().create(level);
    }
}
