/*
 * Holds the bundle registrations: an integer component for the selected bundle entry, the
 * serializer for the dye recipe, one dyed bundle item per DyeColor and two banner pattern items.
 * Items go through ContentRegistry.item when the static fields and static block run, while the
 * component and recipe use this class's own deferred registers. register(bus) attaches those
 * registers to the bus and registers the server handler for the selection packet. bootstrap has no
 * body; calling it forces class initialization so the item registrations happen.
 */
package dev.velvodex.futurebackport.bundle;

import com.mojang.serialization.Codec;

import dev.velvodex.futurebackport.ContentRegistry;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.BannerPatternItem;
import net.minecraft.world.item.BundleItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.component.BundleContents;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleCraftingRecipeSerializer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Registers dyed bundles, banner pattern items, the bundle selection component, and the dye recipe. */
public final class BundleContent {
    private static final DeferredRegister<DataComponentType<?>> COMPONENTS =
            DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "futurebackport");
    private static final DeferredRegister<RecipeSerializer<?>> RECIPES =
            DeferredRegister.create(Registries.RECIPE_SERIALIZER, "futurebackport");
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<Integer>> SELECTED =
            COMPONENTS.register("bundle_selected", () -> DataComponentType.<Integer>builder()
                    .persistent(Codec.intRange(0, 11))
                    .networkSynchronized(ByteBufCodecs.VAR_INT)
                    .build());
    public static final DeferredHolder<RecipeSerializer<?>, SimpleCraftingRecipeSerializer<BundleDyeRecipe>> DYE_RECIPE =
            RECIPES.register("bundle_dye", () -> new SimpleCraftingRecipeSerializer<>(BundleDyeRecipe::new));

    /**
     * EnumMap keyed by DyeColor, filled by the static block below; BundleActions.isBundle scans
     * its values.
     */
    public static final Map<DyeColor, DeferredItem<BundleItem>> COLORS = new EnumMap<>(DyeColor.class);
    public static final DeferredItem<BannerPatternItem> FIELD_MASONED = pattern("field_masoned");
    public static final DeferredItem<BannerPatternItem> BORDURE_INDENTED = pattern("bordure_indented");

    static {
        for (DyeColor color : DyeColor.values()) {
            String name = color.getName() + "_bundle";
            // The id is the colour name plus _bundle, so RED gives red_bundle; each stacks to one
            // and starts with empty contents.
            COLORS.put(color, ContentRegistry.item(name, () -> new BundleItem(new Item.Properties()
                    .stacksTo(1).component(DataComponents.BUNDLE_CONTENTS, BundleContents.EMPTY))));
        }
    }

    private BundleContent() {
    }

    private static DeferredItem<BannerPatternItem> pattern(String name) {
        // A name such as field_masoned yields the item field_masoned_banner_pattern tied to the
        // tag minecraft:pattern_item/field_masoned.
        return ContentRegistry.item(name + "_banner_pattern", () -> new BannerPatternItem(
                TagKey.create(Registries.BANNER_PATTERN,
                        ResourceLocation.withDefaultNamespace("pattern_item/" + name)),
                new Item.Properties()));
    }

    public static void bootstrap() {
    }

    public static void register(IEventBus bus) {
        COMPONENTS.register(bus);
        RECIPES.register(bus);
        // Under registrar version "1", the selection packet is accepted only from client to server
        // and is dispatched to BundleSelectionPayload.handle.
        bus.addListener((RegisterPayloadHandlersEvent event) -> event.registrar("1").playToServer(BundleSelectionPayload.TYPE,
                BundleSelectionPayload.CODEC, BundleSelectionPayload::handle));
    }
}
