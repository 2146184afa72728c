/*
 * Lets a golden dandelion used on a baby mob toggle an age lock on it. On the server,
 * interactLivingEntity flips the flag exposed through AgeLockAccess and resets the baby's age to
 * -24000 through AgeableMob or AquaticAge. It then uses up one item outside creative and records a
 * 40-tick cooldown in the mob's persistent data, and the particles and chime pitch show which way
 * the lock went.
 */
package dev.velvodex.futurebackport.gameplay;

import dev.velvodex.futurebackport.tiny.AquaticAge;
import dev.velvodex.futurebackport.tiny.TinyContent;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public final class GoldenDandelionItem extends BlockItem {
    /**
     * Persistent-data key holding the game time until which the mob ignores further dandelion
     * uses.
     */
    private static final String COOLDOWN = "futurebackport:golden_dandelion_cooldown_until";

    public GoldenDandelionItem(Block flower, Item.Properties properties) {
        super(flower, properties);
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Only baby mobs that are ageable or aquatic, not villagers or undead, and that implement
        // AgeLockAccess are handled; anything else passes so other interactions can run.
        if (!(target instanceof Mob baby)
                || !(baby instanceof AgeableMob || TinyContent.aquatic(baby))
                || !baby.isBaby()
                || baby instanceof AbstractVillager
                || baby.getType().is(EntityTypeTags.UNDEAD)
                || !(baby instanceof AgeLockAccess lock)) {
            return InteractionResult.PASS;
        }

        if (target.level() instanceof ServerLevel server) {
            // Example: used at game time 1000, the key stores 1040, so uses at times 1000 through
            // 1039 pass.
            if (baby.getPersistentData().getLong(COOLDOWN) > server.getGameTime()) return InteractionResult.PASS;

            // Holds the new lock state, the inverse of the current one: true means the mob is
            // being locked.
            boolean locked = !lock.futurebackport$isAgeLocked();

            // The lock is cleared around the age write and only then set to its new state, so both
            // directions reset the baby to -24000 before the result is stored.
            lock.futurebackport$setAgeLocked(false);
            if (baby instanceof AgeableMob ageable) {
                ageable.setAge(-24000);
            } else {
                ((AquaticAge) baby).futurebackport$setAquaticAge(-24000);
            }
            lock.futurebackport$setAgeLocked(locked);
            // A baby that has just been locked is also kept from despawning.
            if (locked) baby.setPersistenceRequired();

            if (!player.getAbilities().instabuild) {
                stack.shrink(1);
            }

            baby.getPersistentData().putLong(COOLDOWN, server.getGameTime() + 40L);
            server.sendParticles(
                    locked ? ParticleTypes.HAPPY_VILLAGER : ParticleTypes.END_ROD,
                    baby.getX(),
                    baby.getY() + baby.getBbHeight() * 0.7,
                    baby.getZ(),
                    8,
                    0.2,
                    0.2,
                    0.2,
                    0.01
            );
            server.playSound(
                    null,
                    baby.blockPosition(),
                    SoundEvents.AMETHYST_BLOCK_CHIME,
                    SoundSource.PLAYERS,
                    0.6f,
                    locked ? 1.2f : 0.8f
            );
        }

        return InteractionResult.sidedSuccess(target.level().isClientSide);
    }
}
