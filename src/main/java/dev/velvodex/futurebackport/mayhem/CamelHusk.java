/*
 * A camel variant that uses its own sound set, cannot breed and can serve as a mount for hostile
 * mobs. Players may still tame and ride it through the normal camel interaction, which also stops
 * it despawning. When another Mob rides it, player interaction and leashing are refused. If that
 * rider has a target, the husk skips the normal camel AI and walks straight at the target.
 */
package dev.velvodex.futurebackport.mayhem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class CamelHusk extends Camel {
    public CamelHusk(EntityType<? extends CamelHusk> type, Level level) { super(type, level); }
    @Override protected SoundEvent getAmbientSound() { return MayhemSounds.get("entity.camel_husk.ambient"); }
    @Override protected SoundEvent getDeathSound() { return MayhemSounds.get("entity.camel_husk.death"); }
    @Override protected SoundEvent getHurtSound(DamageSource source) { return MayhemSounds.get("entity.camel_husk.hurt"); }
    @Override protected SoundEvent getEatingSound() { return MayhemSounds.get("entity.camel_husk.eat"); }
    @Override public SoundEvent getSaddleSoundEvent() { return MayhemSounds.get("entity.camel_husk.saddle"); }
    @Override
    public void playSound(SoundEvent sound, float volume, float pitch) {
        String path = sound.getLocation().getPath();
        // Catches camel sounds played by inherited code that the getters above do not cover,
        // mapping each to the husk equivalent; for example entity.camel.step becomes
        // entity.camel_husk.step.
        if (path.startsWith("entity.camel.")) sound = MayhemSounds.get(path.replace("entity.camel.", "entity.camel_husk."));
        super.playSound(sound, volume, pitch);
    }
    @Override public boolean isFood(ItemStack stack) { return stack.is(MayhemContent.CAMEL_HUSK_FOOD); }
    @Override public boolean canFallInLove() { return false; }
    @Override public boolean canMate(Animal partner) { return false; }
    /**
     * Returning null offspring, along with canFallInLove and canMate both returning false, keeps
     * husks out of breeding.
     */
    @Override public Camel getBreedOffspring(ServerLevel level, AgeableMob partner) { return null; }
    /**
     * Husks may despawn at any distance until persistence is set, which happens on the first
     * server-side player interaction.
     */
    @Override public boolean removeWhenFarAway(double distance) { return !isPersistenceRequired(); }
    @Override public boolean canBeLeashed() { return !(getFirstPassenger() instanceof Mob); }
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) {
        // PASS lets the click fall through without mounting or feeding while a mob is riding.
        if (getFirstPassenger() instanceof Mob) return InteractionResult.PASS;
        if (!level().isClientSide) setPersistenceRequired();
        return super.mobInteract(player, hand);
    }
    @Override protected void customServerAiStep() {
        if (getFirstPassenger() instanceof Mob rider && rider.getTarget() != null) {
            // Stands the camel up at once so it can move right away rather than waiting through
            // the get-up animation.
            standUpInstantly();
            LivingEntity target = rider.getTarget();
            // 2.6 is a speed multiplier for the navigation; the look call turns the husk toward
            // the target as it closes in.
            this.getNavigation().moveTo(target, 2.6);
            this.getLookControl().setLookAt(target, 30.0F, 30.0F);
        } else {
            super.customServerAiStep();
        }
    }
}
