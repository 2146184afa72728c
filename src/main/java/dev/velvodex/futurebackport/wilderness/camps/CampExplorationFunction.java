/*
 * Turns the item it is applied to into a map that points at the nearest structure in a structure
 * tag, searching from the loot origin. The codec reads the destination tag and the optional
 * decoration, zoom, radius and skip settings, then passes them to the constructor. run searches
 * from the origin and builds vanilla map data centred on the structure it finds. It moves that
 * map's id onto a single copy of the input stack, fills the biome preview and adds a target
 * marker. With no origin, or no structure found, the item is replaced by an empty stack.
 */
package dev.velvodex.futurebackport.wilderness.camps;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.functions.LootItemConditionalFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;

public final class CampExplorationFunction extends LootItemConditionalFunction {
    /**
     * commonFields supplies the loot condition list, which matches the constructor's first
     * parameter. Fields left out of the data fall back to the woodland mansion marker, zoom 2,
     * radius 50 and a skip flag of true.
     */
    public static final MapCodec<CampExplorationFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).and(instance.group(
            TagKey.hashedCodec(Registries.STRUCTURE).fieldOf("destination").forGetter(function -> function.destination),
            MapDecorationType.CODEC.optionalFieldOf("decoration", MapDecorationTypes.WOODLAND_MANSION).forGetter(function -> function.decoration),
            Codec.BYTE.optionalFieldOf("zoom", (byte)2).forGetter(function -> function.zoom),
            Codec.INT.optionalFieldOf("search_radius", 50).forGetter(function -> function.radius),
            Codec.BOOL.optionalFieldOf("skip_existing_chunks", true).forGetter(function -> function.skipKnown)
    )).apply(instance, CampExplorationFunction::new));

    private final TagKey<Structure> destination;
    private final Holder<MapDecorationType> decoration;
    private final byte zoom;
    private final int radius;
    /**
     * Passed unchanged as the last argument of findNearestMapStructure.
     */
    private final boolean skipKnown;

    public CampExplorationFunction(List<LootItemCondition> conditions, TagKey<Structure> destination, Holder<MapDecorationType> decoration,
                                    byte zoom, int radius, boolean skipKnown) {
        super(conditions);
        this.destination = destination;
        this.decoration = decoration;
        this.zoom = zoom;
        this.radius = radius;
        this.skipKnown = skipKnown;
    }

    @Override
    public LootItemFunctionType<CampExplorationFunction> getType() {
        // The holder resolves only after CampsContent.register has attached FUNCTIONS to the mod
        // bus and the loot function registry has been filled.
        return CampsContent.EXPLORATION_FUNCTION.get();
    }

    @Override
    public Set<LootContextParam<?>> getReferencedContextParams() {
        // Declaring ORIGIN tells loot table validation that this function needs a position; run
        // still checks for its absence.
        return Set.of(LootContextParams.ORIGIN);
    }

    @Override
    public ItemStack run(ItemStack stack, LootContext ctx) {
        Vec3 source = ctx.getParamOrNull(LootContextParams.ORIGIN);
        if (source == null) {
            // The item is dropped entirely rather than left as the unchanged input stack.
            return ItemStack.EMPTY;
        }

        ServerLevel level = ctx.getLevel();
        // The search starts at the block containing the origin vector and yields null when nothing
        // is found within the radius.
        BlockPos destination = level.findNearestMapStructure(this.destination, BlockPos.containing(source), this.radius, this.skipKnown);
        if (destination == null) {
            return ItemStack.EMPTY;
        }

        // Build the map data on a vanilla map, then move its id onto the input item
        ItemStack map = MapItem.create(level, destination.getX(), destination.getZ(), this.zoom, true, true);
        // The result is always a single item of the input's own type, whatever the input count,
        // and the input stack itself is not modified.
        ItemStack result = stack.copyWithCount(1);
        // The result now shares map data with the temporary vanilla map, which is then discarded;
        // this must happen before the preview step, which works through the result's map id.
        result.set(DataComponents.MAP_ID, map.get(DataComponents.MAP_ID));
        MapItem.renderBiomePreviewMap(level, result);
        // Places the configured decoration type at the structure position under the key "+".
        MapItemSavedData.addTargetDecoration(result, destination, "+", this.decoration);
        return result;
    }
}
