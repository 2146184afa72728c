// Stand-in for Minecraft's BlockEntityType (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.entity;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import com.mojang.datafixers.types.Type;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    public static final BlockEntityType<ChestBlockEntity> CHEST = register("chest", Builder.of(ChestBlockEntity::new, Blocks.CHEST));
    public static final BlockEntityType<ChestBlockEntity> TRAPPED_CHEST = register("trapped_chest", Builder.of(ChestBlockEntity::new, Blocks.TRAPPED_CHEST));
    public static final BlockEntityType<DispenserBlockEntity> DISPENSER = register("dispenser", Builder.of(DispenserBlockEntity::new, Blocks.DISPENSER));
    public static final BlockEntityType<JukeboxBlockEntity> JUKEBOX = register("jukebox", Builder.of(JukeboxBlockEntity::new, Blocks.JUKEBOX));
    public static final BlockEntityType<TheEndGatewayBlockEntity> END_GATEWAY = register("end_gateway", Builder.of(TheEndGatewayBlockEntity::new, Blocks.END_GATEWAY));
    /**
     * Only oak signs are valid in this stub, whereas Minecraft's sign type accepts the standing
     * and wall signs of every wood.
     */
    public static final BlockEntityType<SignBlockEntity> SIGN = register("sign", Builder.of(SignBlockEntity::new, Blocks.OAK_SIGN, Blocks.OAK_WALL_SIGN));
    /**
     * Minecraft's factory builds a HangingSignBlockEntity and lists the hanging signs of every
     * wood, while this stub makes a SignBlockEntity for oak only.
     */
    public static final BlockEntityType<SignBlockEntity> HANGING_SIGN = register("hanging_sign", Builder.of((pos, state) -> new SignBlockEntity(BlockEntityType.HANGING_SIGN, pos, state), Blocks.OAK_HANGING_SIGN, Blocks.OAK_WALL_HANGING_SIGN));

    private final BlockEntitySupplier<? extends T> factory;
    private final Set<Block> validBlocks;

    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks, Type<?> dataType) {
        this.factory = factory;
        this.validBlocks = new LinkedHashSet<>(validBlocks);
    }

    private static <T extends BlockEntity> BlockEntityType<T> register(String name, Builder<T> builder) {
        // Passes null for the datafixer type, where Minecraft looks up the choice type registered
        // under the name.
        return Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, ResourceLocation.withDefaultNamespace(name), builder.build(null));
    }

    public static ResourceLocation getKey(BlockEntityType<?> type) {
        return BuiltInRegistries.BLOCK_ENTITY_TYPE.getKey(type);
    }

    public T create(BlockPos pos, BlockState state) {
        return factory.create(pos, state);
    }

    public boolean isValid(BlockState state) {
        return validBlocks.contains(state.getBlock());
    }

    public void addValidBlock(Block block) {
        validBlocks.add(block);
    }

    public T getBlockEntity(net.minecraft.world.level.BlockGetter level, BlockPos pos) {
        BlockEntity entity = level.getBlockEntity(pos);
        return entity != null && entity.getType() == this ? cast(entity) : null;
    }

    @SuppressWarnings("unchecked")
    private T cast(BlockEntity entity) {
        return (T) entity;
    }

    @Override
    public String toString() {
        ResourceLocation id = getKey(this);
        return "BlockEntityType{" + id + "}";
    }

    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }

    public static final class Builder<T extends BlockEntity> {
        private final BlockEntitySupplier<? extends T> factory;
        private final Set<Block> validBlocks;

        private Builder(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {
            this.factory = factory;
            this.validBlocks = validBlocks;
        }

        public static <T extends BlockEntity> Builder<T> of(BlockEntitySupplier<? extends T> factory, Block... blocks) {
            return new Builder<>(factory, new LinkedHashSet<>(Arrays.asList(blocks)));
        }

        public BlockEntityType<T> build(Type<?> dataType) {
            return new BlockEntityType<>(factory, validBlocks, dataType);
        }
    }
}
