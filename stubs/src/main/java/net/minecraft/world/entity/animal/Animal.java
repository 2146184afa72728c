// Stand-in for Minecraft's Animal (not the game): only what futurebackport calls.
package net.minecraft.world.entity.animal;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }

    public abstract boolean isFood(ItemStack stack);
    public static boolean checkAnimalSpawnRules(EntityType<? extends Animal> type, LevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return level.getBlockState(pos.below()).is(BlockTags.ANIMALS_SPAWNABLE_ON) && level.getRawBrightness(pos, 0) > 8;
    }
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!isFood(stack) || !isBaby() && (getAge() != 0 || !canFallInLove())) return super.mobInteract(player, hand);
        if (!level().isClientSide) {
            usePlayerItem(player, hand, stack);
            if (isBaby()) ageUp(getSpeedUpSecondsWhenFeeding(-getAge()), true); else setInLove(player);
        }
        return InteractionResult.sidedSuccess(level().isClientSide);
    }
    protected void usePlayerItem(Player player, InteractionHand hand, ItemStack stack) { stack.consume(1, player); }
    @Override public void aiStep() {
        super.aiStep();
        if (getAge() != 0 || inLove > 0) inLove = getAge() != 0 ? 0 : inLove - 1;
    }
    @Override public boolean hurt(DamageSource source, float amount) {
        if (!isInvulnerableTo(source)) inLove = 0;
        return super.hurt(source, amount);
    }
    public boolean canFallInLove() { return inLove <= 0; }
    /**
     * The player is ignored here; Minecraft's Animal also records that player as the cause of the
     * love and broadcasts the heart event.
     */
    public void setInLove(@Nullable Player player) { inLove = 600; }
    public boolean isInLove() { return inLove > 0; }
    public void resetLove() { inLove = 0; }
    public boolean canMate(Animal other) { return other != this && other.getClass() == getClass() && isInLove() && other.isInLove(); }
    /**
     * Breeding here only spawns the child; Minecraft's version also drops experience orbs and
     * credits the breeding player with the stat and advancement.
     */
    public void spawnChildFromBreeding(ServerLevel level, Animal partner) {
        BabyEntitySpawnEvent event = new BabyEntitySpawnEvent(this, partner, getBreedOffspring(level, partner), null);
        AgeableMob child = NeoForge.EVENT_BUS.post(event).isCanceled() ? null : event.getChild();
        if (child == null) return;
        child.setBaby(true);
        child.moveTo(getX(), getY(), getZ(), 0, 0);
        setAge(6000);
        partner.setAge(6000);
        resetLove();
        partner.resetLove();
        level.addFreshEntity(child);
    }
    @Override public void addAdditionalSaveData(CompoundTag tag) { super.addAdditionalSaveData(tag); tag.putInt("InLove", inLove); }
    @Override public void readAdditionalSaveData(CompoundTag tag) { super.readAdditionalSaveData(tag); inLove = tag.getInt("InLove"); }
}
