/*
 * Declares the happy ghast content and wires up its registration. It creates an entity type under
 * the minecraft namespace and passes the dried ghast block, one harness item per dye colour and a
 * spawn egg to ContentRegistry. register attaches the entity registry, the sounds and the locator
 * system to the mod bus. It also supplies the ghast's default attributes and registers both
 * network payloads under protocol version "1".
 */
package dev.velvodex.futurebackport.skies;

import dev.velvodex.futurebackport.ContentRegistry;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class SkiesContent {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "minecraft");
    /**
     * Gives the ghast a 4 by 4 block hitbox with eyes at height 2.6; clients within 12 chunks
     * track it, and it gets position updates every tick.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<HappyGhast>> HAPPY_GHAST = ENTITIES.register("happy_ghast", () -> EntityType.Builder.of(HappyGhast::new, MobCategory.CREATURE).sized(4.0F, 4.0F).eyeHeight(2.6F).clientTrackingRange(12).updateInterval(1).build("minecraft:happy_ghast"));
    public static final DeferredBlock<DriedGhastBlock> DRIED_GHAST = ContentRegistry.block("dried_ghast", () -> new DriedGhastBlock(BlockBehaviour.Properties.of().mapColor(MapColor.COLOR_LIGHT_GRAY).strength(0.5F).sound(SkiesSounds.DRIED).randomTicks().noOcclusion()));
    public static final Map<DyeColor, DeferredItem<HarnessItem>> HARNESSES = new EnumMap<DyeColor, DeferredItem<HarnessItem>>(DyeColor.class);
    public static final DeferredItem<SpawnEggItem> EGG = ContentRegistry.item("happy_ghast_spawn_egg", () -> new SpawnEggItem(HAPPY_GHAST.get(), 0xEEEEEC, 0x777775, new Item.Properties()));

    static {
        // Runs once when the class initializes and adds one harness per DyeColor, each stacking to
        // 1.
        for (DyeColor color : DyeColor.values()) {
            HARNESSES.put(color, ContentRegistry.item(color.getName() + "_harness", () -> new HarnessItem(color, new Item.Properties().stacksTo(1))));
        }
    }

    private SkiesContent() {
    }

    /**
     * Early bootstrap of the registries.
     */
    @SuppressWarnings("EmptyMethod")
    public static void bootstrap() {
    }

    public static void register(IEventBus bus) {
        ENTITIES.register(bus);
        SkiesSounds.register(bus);
        LocatorSystem.register(bus);
        // Supplies the happy ghast type with the default attribute values built by
        // HappyGhast.attributes().
        bus.addListener((EntityAttributeCreationEvent event) -> event.put(HAPPY_GHAST.get(), HappyGhast.attributes().build()));
        // Flight input payloads go from client to server, while the next listener registers
        // locator markers going from server to client.
        bus.addListener((RegisterPayloadHandlersEvent event) -> event.registrar("1").playToServer(GhastFlightPayload.TYPE, GhastFlightPayload.CODEC, GhastFlightPayload::handle));
        bus.addListener((RegisterPayloadHandlersEvent event) -> event.registrar("1").playToClient(LocatorPayload.TYPE, LocatorPayload.CODEC, LocatorPayload::handle));
    }
}
