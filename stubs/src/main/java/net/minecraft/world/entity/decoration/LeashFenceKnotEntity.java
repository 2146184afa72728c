// Stand-in for Minecraft's LeashFenceKnotEntity (not the game): only what futurebackport calls.
package net.minecraft.world.entity.decoration;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Leashable;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Extends Entity directly, whereas the game's knot derives from a block-attached hanging entity
 * class, so none of that base class's placement and attachment handling applies here.
 */
public class LeashFenceKnotEntity extends Entity {
    protected BlockPos pos = BlockPos.ZERO;

    public LeashFenceKnotEntity(EntityType<? extends LeashFenceKnotEntity> type, Level level) { super(type, level); }
    public LeashFenceKnotEntity(Level level, BlockPos pos) {
        this(EntityType.LEASH_KNOT, level);
        this.pos = pos;
        setPos(pos.getX() + 0.5, pos.getY() + 0.375, pos.getZ() + 0.5);
    }

    public static LeashFenceKnotEntity getOrCreateKnot(Level level, BlockPos pos) {
        return level.getEntitiesOfClass(LeashFenceKnotEntity.class, new AABB(pos).inflate(1), k -> k.pos.equals(pos)).stream().findFirst().orElseGet(() -> {
            LeashFenceKnotEntity knot = new LeashFenceKnotEntity(level, pos);
            level.addFreshEntity(knot);
            return knot;
        });
    }
    public BlockPos getPos() { return pos; }
    @Override public InteractionResult interact(Player player, InteractionHand hand) {
        if (level().isClientSide) return InteractionResult.SUCCESS;
        var held = level().getEntities(this, new AABB(pos).inflate(7), e -> e instanceof Leashable l && l.getLeashHolder() == player);
        held.forEach(e -> ((Leashable) e).setLeashedTo(this, true));
        if (held.isEmpty()) discard();
        return InteractionResult.CONSUME;
    }
    public void dropItem(@Nullable Entity brokenBy) { playSound(SoundEvents.LEASH_KNOT_BREAK); }
    public boolean survives() { return level().getBlockState(pos).is(BlockTags.FENCES); }
    public void playPlacementSound() { playSound(SoundEvents.LEASH_KNOT_PLACE); }
    @Override public void tick() {
        super.tick();
        if (!level().isClientSide && tickCount % 100 == 0 && !isRemoved() && !survives()) { discard(); dropItem(null); }
    }
    @Override public boolean hurt(DamageSource source, float amount) {
        if (isInvulnerableTo(source)) return false;
        if (!isRemoved() && !level().isClientSide) { kill(); dropItem(source.getEntity()); }
        return true;
    }
    @Override public boolean isPickable() { return true; }
    @Override protected void addAdditionalSaveData(CompoundTag tag) { tag.putIntArray("block_pos", new int[] {pos.getX(), pos.getY(), pos.getZ()}); }
    @Override protected void readAdditionalSaveData(CompoundTag tag) {
        int[] p = tag.getIntArray("block_pos");
        if (p.length == 3) pos = new BlockPos(p[0], p[1], p[2]);
    }
}
