// Stand-in for Minecraft's VillagerTrades (not the game): only what futurebackport calls.
package net.minecraft.world.entity.npc;

import java.util.HashMap;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;

public class VillagerTrades {
    /**
     * Empty here; the game fills it with each profession's trades by level.
     */
    public static final Map<VillagerProfession, Map<Integer, ItemListing[]>> TRADES = new HashMap<>();
    /**
     * Only a few listings here; the game's tiers list many more.
     */
    public static final Map<Integer, ItemListing[]> WANDERING_TRADER_TRADES = new HashMap<>(Map.of(
            1, new ItemListing[] {new ItemsForEmeralds(Items.FERN, 1, 1), new ItemsForEmeralds(Items.CHERRY_SAPLING, 5, 1), new ItemsForEmeralds(Items.WHITE_DYE, 1, 3)},
            2, new ItemListing[] {new ItemsForEmeralds(Items.PUFFERFISH_BUCKET, 5, 1)}));

    @FunctionalInterface
    public interface ItemListing {
        @Nullable MerchantOffer getOffer(Entity trader, RandomSource random);
    }

    record ItemsForEmeralds(Item item, int emeraldCost, int count) implements ItemListing {
        @Override public MerchantOffer getOffer(Entity trader, RandomSource random) {
            return new MerchantOffer(new ItemCost(Items.EMERALD, emeraldCost), new ItemStack(item, count), 12, 1, 0.05F);
        }
    }
}
