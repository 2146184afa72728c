package dev.velvodex.futurebackport.copper.age;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentMap;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/** Block entity for copper golem statues; keeps an optional custom name and syncs it to clients. */
public final class GolemStatueEntity extends BlockEntity {
    public GolemStatueEntity(BlockPos pos, BlockState state) {
        super(CopperAgeContent.STATUE_ENTITY.get(), pos, state);
    }

    /** Stores the given custom name, if any, in this block entity's components. */
    public void preserveName(Component name) {
        // A null name leaves the components as they are, but the entity is still marked changed.
        if (name != null) {
            // Copies the existing components and then sets the name, so other components survive
            // and any earlier name is replaced.
            setComponents(DataComponentMap.builder().addAll(components())
                    .set(DataComponents.CUSTOM_NAME, name).build());
        }
        setChanged();
    }

    /** Returns the stored custom name, or null if there is none. */
    public Component storedName() {
        return components().get(DataComponents.CUSTOM_NAME);
    }

    /**
     * Update packets and tags carry the full saved data, so clients receive the stored name.
     */
    @Override public ClientboundBlockEntityDataPacket getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override public CompoundTag getUpdateTag(HolderLookup.Provider provider) {
        // The tag leaves out the id and position metadata that the client already knows.
        return saveWithoutMetadata(provider);
    }
}
