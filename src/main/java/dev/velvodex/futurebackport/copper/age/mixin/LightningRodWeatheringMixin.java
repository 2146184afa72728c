/*
 * Makes the vanilla lightning rod take part in copper weathering by implementing the weathering
 * interface and random-ticking it toward the next oxidation stage. When lightning strikes an
 * unwaxed aging rod, the block is first swapped for a vanilla rod with the same properties, and
 * the vanilla strike handling then runs on that replacement.
 */
package dev.velvodex.futurebackport.copper.age.mixin;

import dev.velvodex.futurebackport.copper.age.AgingLightningRod;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.RodBlock;
import net.minecraft.world.level.block.WeatheringCopper;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Vanilla rods weather like copper, and struck unwaxed aging rods revert to the vanilla rod. */
@Mixin(LightningRodBlock.class)
public abstract class LightningRodWeatheringMixin extends RodBlock implements WeatheringCopper {
    /**
     * Present only to satisfy the superclass constructor.
     */
    protected LightningRodWeatheringMixin(BlockBehaviour.Properties properties) {
        super(properties);
    }

    /**
     * Reports the unaffected stage, so changeOverTime looks up the stage that follows unaffected
     * copper.
     */
    @Override
    public WeatheringCopper.WeatherState getAge() {
        return WeatheringCopper.WeatherState.UNAFFECTED;
    }

    @Override
    protected boolean isRandomlyTicking(BlockState state) {
        // Only the exact vanilla rod block ticks through this override; other blocks sharing this
        // class do not.
        return state.is(Blocks.LIGHTNING_ROD);
    }

    @Override
    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        // Powered rods do not age.
        if (state.is(Blocks.LIGHTNING_ROD) && !state.getValue(LightningRodBlock.POWERED)) {
            changeOverTime(state, level, pos, random);
        }
    }

    @Inject(method = "onLightningStrike", at = @At("HEAD"), cancellable = true)
    private void futurebackport$cleanStruckRod(BlockState state, Level level, BlockPos pos, CallbackInfo ci) {
        // Waxed aging rods keep their state and fall through to the normal strike handling.
        if (state.getBlock() instanceof AgingLightningRod rod && !rod.waxed()) {
            BlockState cleaned = Blocks.LIGHTNING_ROD.withPropertiesOf(state);
            // The two flags together update clients and neighbors. If the replacement fails, the
            // original handler runs unchanged. If it succeeds, the vanilla rod strike logic runs
            // on the new state and the original handler is cancelled.
            if (level.setBlock(pos, cleaned, Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS)) {
                ((LightningRodBlock) Blocks.LIGHTNING_ROD).onLightningStrike(cleaned, level, pos);
                ci.cancel();
            }
        }
    }
}
