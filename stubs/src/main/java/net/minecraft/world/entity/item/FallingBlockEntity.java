// Stand-in for Minecraft's FallingBlockEntity (not the game): only what futurebackport calls.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Fallable;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class FallingBlockEntity extends Entity {
    private BlockState blockState = Blocks.SAND.defaultBlockState();
    public int time;
    public boolean dropItem = true;
    private boolean hurtEntities;
    private float fallDamagePerDistance;
    private int fallDamageMax = 40;

    public FallingBlockEntity(EntityType<? extends FallingBlockEntity> type, Level level) { super(type, level); }

    public static FallingBlockEntity fall(Level level, BlockPos pos, BlockState state) {
        FallingBlockEntity entity = new FallingBlockEntity(EntityType.FALLING_BLOCK, level);
        entity.blockState = state.hasProperty(BlockStateProperties.WATERLOGGED) ? state.setValue(BlockStateProperties.WATERLOGGED, false) : state;
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        // The fluid left behind replaces the block before the entity exists, so a waterlogged
        // block leaves its water and falls dry.
        level.setBlock(pos, state.getFluidState().createLegacyBlock(), 3);
        level.addFreshEntity(entity);
        return entity;
    }
    public BlockState getBlockState() { return blockState; }
    public void setHurtsEntities(float damagePerDistance, int max) { hurtEntities = true; fallDamagePerDistance = damagePerDistance; fallDamageMax = max; }
    public void disableDrop() { dropItem = false; }
    @Override protected double getDefaultGravity() { return 0.04; }
    @Override public void tick() {
        time++;
        setDeltaMovement(getDeltaMovement().add(0, -getGravity(), 0));
        move(MoverType.SELF, getDeltaMovement());
        BlockPos pos = blockPosition();
        // A block that never lands stays until it reaches the bottom of the world, whereas the
        // game's class also removes one still falling after 600 ticks.
        if (level().isClientSide || !onGround() && pos.getY() > level().getMinBuildHeight()) return;
        discard();
        BlockState there = level().getBlockState(pos);
        if (there.canBeReplaced() && blockState.canSurvive(level(), pos)) {
            level().setBlock(pos, blockState, 3);
            if (blockState.getBlock() instanceof Fallable fallable) fallable.onLand(level(), pos, blockState, there, this);
        } else {
            if (dropItem) spawnAtLocation(new ItemStack(blockState.getBlock()));
            if (blockState.getBlock() instanceof Fallable fallable) fallable.onBrokenAfterFall(level(), pos, this);
        }
    }
    /** A block set to hurt entities hurts those it lands among, by the blocks it fell, up to its maximum. */
    @Override public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        int fallen = Mth.ceil(distance - 1.0F);
        if (!hurtEntities || fallen <= 0) return false;
        DamageSource damage = blockState.getBlock() instanceof Fallable fallable ? fallable.getFallDamageSource(this) : damageSources().fallingBlock(this);
        // No anvil wear is rolled here, whereas the game's class can chip or destroy a falling
        // anvil, with a chance that grows with the fall.
        float amount = Math.min(Mth.floor(fallen * fallDamagePerDistance), fallDamageMax);
        level().getEntities(this, getBoundingBox(), entity -> entity instanceof LivingEntity).forEach(entity -> entity.hurt(damage, amount));
        return false;
    }

    @Override protected void addAdditionalSaveData(CompoundTag tag) {
        // Saves only the block id, and loading takes that block's default state, so properties
        // such as facing are lost, whereas the game's class saves the full state under BlockState.
        tag.putString("Block", BuiltInRegistries.BLOCK.getKey(blockState.getBlock()).toString());
        tag.putInt("Time", time);
        tag.putBoolean("DropItem", dropItem);
        tag.putBoolean("HurtEntities", hurtEntities);
        tag.putFloat("FallHurtAmount", fallDamagePerDistance);
        tag.putInt("FallHurtMax", fallDamageMax);
    }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        blockState = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(tag.getString("Block"))).defaultBlockState();
        time = tag.getInt("Time");
        dropItem = tag.getBoolean("DropItem");
        hurtEntities = tag.getBoolean("HurtEntities");
        fallDamagePerDistance = tag.getFloat("FallHurtAmount");
        fallDamageMax = tag.getInt("FallHurtMax");
    }
}
