// Stand-in for Minecraft's BlockState (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
    public static final Codec<BlockState> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("Name").forGetter(state -> BuiltInRegistries.BLOCK.getKey(state.getBlock())),
            Codec.unboundedMap(Codec.STRING, Codec.STRING).optionalFieldOf("Properties", Map.of()).forGetter(BlockState::propertyNames)
    ).apply(instance, BlockState::fromNames));

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        super(owner, values);
    }

    @Override
    protected BlockState asState() {
        return this;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Map<String, String> propertyNames() {
        Map<String, String> names = new LinkedHashMap<>();
        getValues().forEach((property, value) -> names.put(property.getName(), ((Property) property).getName((Comparable) value)));
        return names;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static BlockState fromNames(ResourceLocation id, Map<String, String> names) {
        BlockState state = BuiltInRegistries.BLOCK.get(id).defaultBlockState();
        for (Map.Entry<String, String> entry : names.entrySet()) {
            Property property = state.getBlock().getStateDefinition().getProperty(entry.getKey());
            java.util.Optional value = property == null ? java.util.Optional.empty() : property.getValue(entry.getValue());
            if (value.isPresent()) state = state.setValue(property, (Comparable) value.get());
        }
        return state;
    }
}
