// Stand-in for Minecraft's WanderingTrader (not the game): only what futurebackport calls.
package net.minecraft.world.entity.npc;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class WanderingTrader extends AbstractVillager {
    public WanderingTrader(EntityType<? extends WanderingTrader> type, Level level) { super(type, level); }

    @Override protected void updateTrades() {
        addOffers(VillagerTrades.WANDERING_TRADER_TRADES.get(1), 5);
        addOffers(VillagerTrades.WANDERING_TRADER_TRADES.get(2), 1);
    }
    private void addOffers(VillagerTrades.ItemListing[] listings, int max) {
        List<VillagerTrades.ItemListing> pool = new ArrayList<>(List.of(listings));
        // Skips null offers and keeps drawing; the game drops them, leaving fewer than max.
        for (int added = 0; added < max && !pool.isEmpty(); ) {
            var offer = pool.remove(random.nextInt(pool.size())).getOffer(this, random);
            if (offer != null) { offers.add(offer); added++; }
        }
    }
}
