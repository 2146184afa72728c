/*
 * Registers spring content with the mod event bus. This covers the farm-variant and wolf-voice
 * attachments, the coloured egg items, the sound, particle and worldgen registers, an extra camel
 * spawn rule, and a built-in data pack. bootstrap and register are separate entry points, and
 * register must receive the mod bus so the deferred registers run during registry events. Work
 * that needs registered objects, such as dispenser behaviour for the eggs, is queued in common
 * setup.
 */
package dev.velvodex.futurebackport.spring;

import com.mojang.serialization.Codec;

import dev.velvodex.futurebackport.ContentRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacementTypes;
import net.minecraft.world.item.EggItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.levelgen.Heightmap;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import net.neoforged.neoforge.event.entity.RegisterSpawnPlacementsEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class SpringContent {
    private static final DeferredRegister<AttachmentType<?>> ATTACHMENTS =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, "futurebackport");
    /**
     * Defaults to "temperate". The string is saved with the entity and synced to clients so both
     * sides can read the variant.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<String>> FARM_VARIANT =
            ATTACHMENTS.register("farm_variant", () -> AttachmentType.builder(() -> "temperate")
                    .serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).build());
    /**
     * Defaults to "classic", which is the first entry of the wolf voice list, and is saved and
     * synced the same way.
     */
    public static final DeferredHolder<AttachmentType<?>, AttachmentType<String>> WOLF_VOICE =
            ATTACHMENTS.register("wolf_voice", () -> AttachmentType.builder(() -> "classic")
                    .serialize(Codec.STRING).sync(ByteBufCodecs.STRING_UTF8).build());
    /**
     * The two egg items differ only in their registry name and stack to 16.
     */
    public static final DeferredItem<EggItem> BLUE_EGG =
            ContentRegistry.item("blue_egg", () -> new EggItem(new Item.Properties().stacksTo(16)));
    public static final DeferredItem<EggItem> BROWN_EGG =
            ContentRegistry.item("brown_egg", () -> new EggItem(new Item.Properties().stacksTo(16)));

    private SpringContent() {
    }

    public static void bootstrap() {
        SpringPlants.bootstrap();
    }

    public static void register(IEventBus modBus) {
        ATTACHMENTS.register(modBus);
        SpringSounds.register(modBus);
        SpringParticles.register(modBus);
        SpringWorldgen.register(modBus);
        // Camels additionally need sand below and enough light to spawn.
        modBus.addListener((final RegisterSpawnPlacementsEvent event) -> event.register(EntityType.CAMEL,
                SpawnPlacementTypes.ON_GROUND, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                (type, level, reason, pos, random) -> level.getBlockState(pos.below()).is(BlockTags.SAND)
                        && level.getRawBrightness(pos, 0) > 8, RegisterSpawnPlacementsEvent.Operation.AND));
        // Adds the bundled data pack as always active and places it at the top, so its data takes
        // priority over packs below it.
        modBus.addListener((final AddPackFindersEvent event) -> event.addPackFinders(
                ResourceLocation.fromNamespaceAndPath("futurebackport", "datapacks/spring"),
                PackType.SERVER_DATA,
                Component.literal("Future Backport Spring integration"), PackSource.BUILT_IN, true,
                Pack.Position.TOP));
        // enqueueWork runs these calls on the main thread after registration, when BLUE_EGG.get()
        // and BROWN_EGG.get() can resolve. Registering them lets dispensers shoot the eggs as
        // projectiles.
        modBus.addListener((final FMLCommonSetupEvent event) -> event.enqueueWork(() -> {
            SpringPlants.setup();
            DispenserBlock.registerProjectileBehavior(BLUE_EGG.get());
            DispenserBlock.registerProjectileBehavior(BROWN_EGG.get());
        }));
    }
}
