// Stand-in for Minecraft's ChestBlockEntity (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;

/**
 * Unlike the game's container, the display name is always the default one here, even when a custom
 * name has been set.
 */
public class ChestBlockEntity extends BaseContainerBlockEntity implements MenuProvider {
    private final ContainerOpenersCounter openersCounter = new ContainerOpenersCounter() {
        @Override
        protected void onOpen(Level level, BlockPos pos, BlockState state) {
            playSound(level, pos, state, SoundEvents.CHEST_OPEN);
        }

        @Override
        protected void onClose(Level level, BlockPos pos, BlockState state) {
            playSound(level, pos, state, SoundEvents.CHEST_CLOSE);
        }

        @Override
        protected void openerCountChanged(Level level, BlockPos pos, BlockState state, int previous, int count) {
            level.blockEvent(pos, state.getBlock(), 1, count);
        }

        @Override
        protected boolean isOwnContainer(Player player) {
            AbstractContainerMenu menu = player.containerMenu;
            if (menu == null) return false;
            for (Slot slot : menu.slots) {
                if (slot.container == ChestBlockEntity.this) return true;
                if (slot.container instanceof CompoundContainer compound && compound.contains(ChestBlockEntity.this)) return true;
            }
            return false;
        }
    };

    protected ChestBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state, 27);
    }

    public ChestBlockEntity(BlockPos pos, BlockState state) {
        this(BlockEntityType.CHEST, pos, state);
    }

    private static void playSound(Level level, BlockPos pos, BlockState state, SoundEvent sound) {
        // The right half of a double chest plays at its own centre here, while the game moves that
        // half's sound half a block toward its partner.
        if (state.hasProperty(ChestBlock.TYPE) && state.getValue(ChestBlock.TYPE) == ChestType.LEFT) return;
        level.playSound(null, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, SoundSource.BLOCKS, 0.5F,
                level.random.nextFloat() * 0.1F + 0.9F);
    }

    protected Component getDefaultName() {
        return Component.translatable("container.chest");
    }

    @Override
    public Component getDisplayName() {
        return getDefaultName();
    }

    /** The chest's own menu: three rows over its 27 slots. */
    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        return ChestMenu.threeRows(containerId, inventory, this);
    }

    public static int getOpenCount(BlockGetter level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof ChestBlockEntity chest ? chest.openersCounter.getOpenerCount() : 0;
    }

    public void recheckOpen() {
        if (!remove && level != null) openersCounter.recheckOpeners(level, getBlockPos(), getBlockState());
    }

    /**
     * The opener count in type is ignored here, while the game's chest uses it to open or close
     * its lid.
     */
    @Override
    public boolean triggerEvent(int id, int type) {
        return id == 1;
    }
}
