// Stand-in for Minecraft's ExplorationMapFunction (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot.functions;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MapItem;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;

public class ExplorationMapFunction extends LootItemConditionalFunction {
    /**
     * Here destination is required, while the game's codec makes it optional with the treasure-map
     * structure tag as its default.
     */
    public static final MapCodec<ExplorationMapFunction> CODEC = RecordCodecBuilder.mapCodec(instance -> commonFields(instance).and(instance.group(
            TagKey.hashedCodec(Registries.STRUCTURE).fieldOf("destination").forGetter(function -> function.destination),
            MapDecorationType.CODEC.optionalFieldOf("decoration", MapDecorationTypes.WOODLAND_MANSION).forGetter(function -> function.mapDecoration),
            Codec.BYTE.optionalFieldOf("zoom", (byte) 2).forGetter(function -> function.zoom),
            Codec.INT.optionalFieldOf("search_radius", 50).forGetter(function -> function.searchRadius),
            Codec.BOOL.optionalFieldOf("skip_existing_chunks", true).forGetter(function -> function.skipKnownChunks)
    )).apply(instance, ExplorationMapFunction::new));
    public static final LootItemFunctionType<ExplorationMapFunction> TYPE = new LootItemFunctionType<>(CODEC);
    private final TagKey<Structure> destination;
    private final Holder<MapDecorationType> mapDecoration;
    private final byte zoom;
    private final int searchRadius;
    private final boolean skipKnownChunks;

    public ExplorationMapFunction(List<LootItemCondition> conditions, TagKey<Structure> destination, Holder<MapDecorationType> mapDecoration,
                                  byte zoom, int searchRadius, boolean skipKnownChunks) {
        super(conditions);
        this.destination = destination;
        this.mapDecoration = mapDecoration;
        this.zoom = zoom;
        this.searchRadius = searchRadius;
        this.skipKnownChunks = skipKnownChunks;
    }

    @Override
    public LootItemFunctionType<ExplorationMapFunction> getType() {
        return TYPE;
    }

    /**
     * This class does not override getReferencedContextParams, so it reports no parameters, while
     * the game's class reports ORIGIN.
     */
    @Override
    protected ItemStack run(ItemStack stack, LootContext context) {
        if (!stack.is(Items.MAP)) {
            return stack;
        }
        Vec3 origin = context.getParamOrNull(LootContextParams.ORIGIN);
        if (origin == null) {
            return stack;
        }
        ServerLevel level = context.getLevel();
        BlockPos found = level.findNearestMapStructure(destination, BlockPos.containing(origin), searchRadius, skipKnownChunks);
        if (found == null) {
            return stack;
        }
        ItemStack map = MapItem.create(level, found.getX(), found.getZ(), zoom, true, true);
        MapItem.renderBiomePreviewMap(level, map);
        MapItemSavedData.addTargetDecoration(map, found, "+", mapDecoration);
        return map;
    }
}
