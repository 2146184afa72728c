// Stand-in for Minecraft's TheEndGatewayBlockEntity (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class TheEndGatewayBlockEntity extends BlockEntity {
    private int teleportCooldown;
    private BlockPos exitPortal;

    public TheEndGatewayBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.END_GATEWAY, pos, state);
    }

    public boolean isCoolingDown() {
        return teleportCooldown > 0;
    }

    public static void triggerCooldown(Level level, BlockPos pos, BlockState state, TheEndGatewayBlockEntity gateway) {
        if (!level.isClientSide) {
            gateway.teleportCooldown = 40;
            level.blockEvent(pos, state.getBlock(), 1, 0);
            gateway.setChanged();
        }
    }

    /**
     * This only counts the cooldown down and marks the entity changed on each such tick, while the
     * game's gateway also ages every tick and starts a beam cooldown every 2400 ticks.
     */
    public static void portalTick(Level level, BlockPos pos, BlockState state, TheEndGatewayBlockEntity gateway) {
        if (gateway.teleportCooldown > 0) {
            gateway.teleportCooldown--;
            gateway.setChanged();
        }
    }

    public BlockPos getExitPosition() {
        return exitPortal;
    }

    @Override
    public boolean triggerEvent(int id, int type) {
        if (id == 1) {
            teleportCooldown = 40;
            return true;
        }
        return super.triggerEvent(id, type);
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        teleportCooldown = tag.getInt("Cooldown");
        exitPortal = tag.contains("exit_portal") ? BlockPos.of(tag.getLong("exit_portal")) : null;
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("Cooldown", teleportCooldown);
        if (exitPortal != null) tag.putLong("exit_portal", exitPortal.asLong());
    }
}
