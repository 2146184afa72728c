// Stand-in for Minecraft's Villager (not the game): only what futurebackport calls.
package net.minecraft.world.entity.npc;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class Villager extends AbstractVillager {
    private VillagerData villagerData = new VillagerData(VillagerType.PLAINS, VillagerProfession.NONE, 1);

    public Villager(EntityType<? extends Villager> type, Level level) { super(type, level); }

    public VillagerData getVillagerData() { return villagerData; }
    public void setVillagerData(VillagerData data) { villagerData = data; }
    @Override protected void updateTrades() {
        VillagerTrades.ItemListing[] listings = VillagerTrades.TRADES.getOrDefault(villagerData.getProfession(), Map.of()).get(villagerData.getLevel());
        // Adds every listing of the level; the game adds two picked at random.
        if (listings != null) for (VillagerTrades.ItemListing listing : listings) {
            var offer = listing.getOffer(this, random);
            if (offer != null) offers.add(offer);
        }
    }
}
