/*
 * Registers two synced, saved entity attachments: a boolean AQUATIC_BABY and a string SALMON_SIZE
 * defaulting to "medium". On FinalizeSpawnEvent, dolphins and squids after the first in a spawn
 * group may get an aquatic age of -24000. Salmon that have no size yet get a random size. register
 * must be called with the mod event bus so the deferred attachment types exist before getData or
 * setData is used.
 */
package dev.velvodex.futurebackport.tiny;

import com.mojang.serialization.Codec;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnGroupData;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

@EventBusSubscriber(modid = "futurebackport")
public final class TinyContent {
    /**
     * These holders resolve only after register has attached this deferred register to the mod
     * event bus.
     */
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "futurebackport");

    /**
     * Defaults to false. Codec.BOOL saves it with the entity and ByteBufCodecs.BOOL syncs it to
     * clients.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<Boolean>> AQUATIC_BABY =
            ATTACHMENTS.register("aquatic_baby", () -> AttachmentType.builder(() -> false)
                    .serialize(Codec.BOOL).sync(ByteBufCodecs.BOOL).build());
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<String>> SALMON_SIZE =
            ATTACHMENTS.register("salmon_size", () -> AttachmentType.builder(() -> "medium")
                    .serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).build());

    private TinyContent() {}

    public static void register(final IEventBus modEventBus) {
        ATTACHMENTS.register(modEventBus);
    }

    /**
     * Only dolphins, squids and glow squids count as aquatic here.
     */
    public static boolean aquatic(final Entity entity) {
        return entity.getType() == EntityType.DOLPHIN
                || entity.getType() == EntityType.SQUID
                || entity.getType() == EntityType.GLOW_SQUID;
    }

    public static String salmonSize(final Entity entity) {
        return entity.getData(SALMON_SIZE);
    }

    public static float salmonScale(final Entity entity) {
        // "small" gives 0.5 and "large" gives 1.5; "medium" and any other stored value give 1.0.
        return switch (salmonSize(entity)) {
            case "small" -> 0.5F;
            case "large" -> 1.5F;
            default -> 1.0F;
        };
    }

    public static void salmonSize(final Entity entity, final String size) {
        // Any size other than "small" or "large" is stored as "medium"; size must not be null.
        // refreshDimensions recomputes the bounding box right away with the new scale.
        entity.setData(SALMON_SIZE,
                size.equals("small") || size.equals("large") ? size : "medium");
        entity.refreshDimensions();
    }

    // Counts aquatic mobs spawned in the same group; the first one is never a baby.
    private static final class WaterGroup implements SpawnGroupData {
        int members;
    }

    @SubscribeEvent
    public static void spawn(final FinalizeSpawnEvent event) {
        // Cancelled spawns are left alone, so no group counting or size roll happens for a mob
        // that will not appear.
        if (event.isCanceled() || event.isSpawnCancelled()) {
            return;
        }
        final var entity = event.getEntity();
        if (aquatic(entity)) {
            // The first aquatic mob of a spawn group creates a WaterGroup. Setting it as spawn
            // data below hands the same counter to later mobs in that group.
            final var group = event.getSpawnData() instanceof final WaterGroup known ? known : new WaterGroup();
            // The post-increment means the first member sees 0 and is never made young. Later
            // members roll 10% for dolphins and 5% for squids. Short-circuiting skips the random
            // roll for the first member.
            if (group.members++ > 0
                    && entity.getRandom().nextFloat() < (entity.getType() == EntityType.DOLPHIN ? 0.10F : 0.05F)) {
                ((AquaticAge) entity).futurebackport$setAquaticAge(-24000);
            }
            event.setSpawnData(group);
        }
        // The hasData check keeps a size that is already set.
        if (entity.getType() == EntityType.SALMON && !entity.hasData(SALMON_SIZE)) {
            // nextInt(95) yields 0 to 94. Rolls 0 to 29 give small (30 of 95, about 32%), 30 to 79
            // give medium (50 of 95, about 53%), and 80 to 94 give large (15 of 95, about 16%).
            final var roll = entity.getRandom().nextInt(95);
            salmonSize(entity, roll < 30 ? "small" : roll < 80 ? "medium" : "large");
        }
    }
}
