// Stand-in for Minecraft's LightningBolt (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class LightningBolt extends Entity {
    public LightningBolt(EntityType<? extends LightningBolt> type, Level level) { super(type, level); }

    @Override public void tick() {
        super.tick();
        if (tickCount == 1 && level() instanceof ServerLevel) powerLightningRod();
        // Unlike the game's bolt, this sets no fire, has no visual-only mode and calls thunderHit
        // only on tick 1.
        if (tickCount == 1 && level() instanceof ServerLevel server) server.getEntities(this, getBoundingBox().inflate(3), Entity::isAlive).forEach(e -> e.thunderHit(server, this));
        if (tickCount > 2) discard();
    }

    private void powerLightningRod() {
        BlockPos strike = BlockPos.containing(position().subtract(0, 1.0E-6, 0));
        BlockState state = level().getBlockState(strike);
        if (state.is(Blocks.LIGHTNING_ROD)) ((LightningRodBlock) state.getBlock()).onLightningStrike(state, level(), strike);
    }
}
