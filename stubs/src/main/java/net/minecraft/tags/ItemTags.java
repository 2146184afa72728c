// Stand-in for Minecraft's ItemTags (not the game): only what futurebackport calls.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public final class ItemTags {
    public static final TagKey<Item> AXES = create("axes");
    public static final TagKey<Item> BEE_FOOD = create("bee_food");
    public static final TagKey<Item> DYEABLE = create("dyeable");
    public static final TagKey<Item> FISHES = create("fishes");
    public static final TagKey<Item> FREEZE_IMMUNE_WEARABLES = create("freeze_immune_wearables");
    public static final TagKey<Item> PIG_FOOD = create("pig_food");
    public static final TagKey<Item> SNIFFER_FOOD = create("sniffer_food");
    public static final TagKey<Item> WOLF_FOOD = create("wolf_food");

    private ItemTags() {
    }

    private static TagKey<Item> create(String name) {
        return TagKey.create(Registries.ITEM, ResourceLocation.withDefaultNamespace(name));
    }
}
