/*
 * Provides the ordinary chest block entity for every copper chest stage, bound to the shared CHEST
 * type, with a copper-specific translatable default name.
 */
package dev.velvodex.futurebackport.copper;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public final class CopperChestEntity extends ChestBlockEntity {
    public CopperChestEntity(BlockPos position, BlockState state) {
        super(CopperContent.CHEST.get(), position, state);
    }

    @Override
    protected Component getDefaultName() {
        return Component.translatable("container.futurebackport.copper_chest");
    }
}
