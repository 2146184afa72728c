/*
 * Assigns entity data on the game event bus. When a mob's spawn is finalized, supported farm
 * animals get the climate of their biome and wolves get a random voice, but only if the mob has no
 * value yet. When a baby is born it copies the variant of one parent, picked at random, and a wolf
 * puppy always gets a fresh random voice.
 */
package dev.velvodex.futurebackport.spring;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.BabyEntitySpawnEvent;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;

@EventBusSubscriber(modid = "futurebackport")
public final class SpringEvents {
    private SpringEvents() {
    }

    @SubscribeEvent
    public static void spawn(FinalizeSpawnEvent event) {
        // Cancelled spawns are skipped so that no data is attached to mobs that will not enter the
        // world.
        if (event.isCanceled() || event.isSpawnCancelled()) {
            return;
        }
        Mob mob = event.getEntity();
        // The hasData check keeps a variant that is already attached, so it is not recomputed from
        // the current biome.
        if (FarmVariants.supports(mob) && !mob.hasData(SpringContent.FARM_VARIANT)) {
            FarmVariants.set(mob, FarmVariants.climate(mob));
        }
        if (mob.getType() == EntityType.WOLF && !mob.hasData(SpringContent.WOLF_VOICE)) {
            mob.setData(SpringContent.WOLF_VOICE,
                    FarmVariants.VOICES[mob.getRandom().nextInt(FarmVariants.VOICES.length)]);
        }
    }

    @SubscribeEvent
    public static void breed(BabyEntitySpawnEvent event) {
        AgeableMob child = event.getChild();
        // Returns on the client side, because the attachment is synced from the server.
        if (event.isCanceled() || child == null || child.level().isClientSide) {
            return;
        }
        // The child inherits the variant of a randomly chosen parent when both parents share its type.
        if (FarmVariants.supports(child) && child.getType() == event.getParentA().getType()
                && child.getType() == event.getParentB().getType()) {
            FarmVariants.set(child, FarmVariants.get(child.getRandom().nextBoolean()
                    ? event.getParentA() : event.getParentB()));
        }
        // Unlike farm animals, a puppy's voice ignores both parents and replaces any existing
        // value.
        if (child.getType() == EntityType.WOLF) {
            child.setData(SpringContent.WOLF_VOICE,
                    FarmVariants.VOICES[child.getRandom().nextInt(FarmVariants.VOICES.length)]);
        }
    }
}
