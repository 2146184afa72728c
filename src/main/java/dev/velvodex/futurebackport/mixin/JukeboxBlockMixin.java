/*
 * On the server, when vanilla getTicker gives no ticker for the jukebox block entity type,
 * supplies one that runs JukeboxBlockEntity.tick, so the jukebox entity keeps ticking in states
 * where vanilla leaves it idle. The tick injection in JukeboxPlaylistMixin relies on that tick
 * running.
 */
package dev.velvodex.futurebackport.mixin;

import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.JukeboxBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(JukeboxBlock.class)
public abstract class JukeboxBlockMixin {
    @Inject(method = "getTicker", at = @At("RETURN"), cancellable = true)
    private <T extends BlockEntity> void futurebackport$emptyPlaylistTicker(Level level, BlockState state,
            BlockEntityType<T> type, CallbackInfoReturnable<BlockEntityTicker<T>> cir) {
        if (!level.isClientSide && type == BlockEntityType.JUKEBOX && cir.getReturnValue() == null) {
            // The cast relies on the type check above, which limits this ticker to jukebox
            // entities.
            cir.setReturnValue((world, pos, current, entity) -> JukeboxBlockEntity.tick(
                    world, pos, current, (JukeboxBlockEntity) entity));
        }
    }
}
