/*
 * Mod entry point whose constructor, run when the mod loads, wires every feature into the mod
 * event bus. Bootstrap calls first queue blocks and items through ContentRegistry.
 * ContentRegistry.register then hands the shared deferred registers to the bus, and each feature
 * attaches its own registers and listeners after that. Server and client configs are registered
 * with the container. Three bus listeners handle common setup, creative tab contents and an added
 * recipe pack.
 */
package dev.velvodex.futurebackport;

import dev.velvodex.futurebackport.building.BuildingContent;
import dev.velvodex.futurebackport.bundle.BundleContent;
import dev.velvodex.futurebackport.chaos.ChaosContent;
import dev.velvodex.futurebackport.client.keyboard.KeyboardConfig;
import dev.velvodex.futurebackport.copper.CopperContent;
import dev.velvodex.futurebackport.copper.age.CopperAgeContent;
import dev.velvodex.futurebackport.equipment.CopperEquipmentContent;
import dev.velvodex.futurebackport.extras.ExtrasContent;
import dev.velvodex.futurebackport.extras.TrialUpdates;
import dev.velvodex.futurebackport.gameplay.Bounciness;
import dev.velvodex.futurebackport.gameplay.CreativeInventory;
import dev.velvodex.futurebackport.gameplay.GameplayContent;
import dev.velvodex.futurebackport.gameplay.VanillaRecipeUpdates;
import dev.velvodex.futurebackport.garden.GardenContent;
import dev.velvodex.futurebackport.mayhem.MayhemContent;
import dev.velvodex.futurebackport.media.MediaContent;
import dev.velvodex.futurebackport.skies.SkiesContent;
import dev.velvodex.futurebackport.spring.SpringContent;
import dev.velvodex.futurebackport.tiny.TinyContent;
import dev.velvodex.futurebackport.tiny.audio.TinyAudio;
import dev.velvodex.futurebackport.trading.TradingContent;
import dev.velvodex.futurebackport.travel.TravelConfig;
import dev.velvodex.futurebackport.travel.TravelContent;
import dev.velvodex.futurebackport.wilderness.WildernessContent;
import dev.velvodex.futurebackport.wilderness.camps.CampsContent;
import dev.velvodex.futurebackport.winter.WinterContent;
import dev.velvodex.futurebackport.worldgen.WorldgenContent;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;

@Mod(FutureBackport.ID)
public final class FutureBackport {
    public static final String ID = "futurebackport";

    public FutureBackport(IEventBus modBus, ModContainer container) {
        // Each bootstrap adds its content through ContentRegistry; BuildingContent ignores repeat
        // calls through its own flag.
        GameplayContent.bootstrap();
        BuildingContent.bootstrap();
        WinterContent.bootstrap();
        CopperEquipmentContent.bootstrap();
        BundleContent.bootstrap();
        CopperContent.bootstrap();
        GardenContent.bootstrap();
        SpringContent.bootstrap();
        CopperAgeContent.bootstrap();
        SkiesContent.bootstrap();
        MayhemContent.bootstrap();
        ChaosContent.bootstrap();
        WildernessContent.bootstrap();
        CampsContent.bootstrap();
        MediaContent.bootstrap();
        ExtrasContent.bootstrap();
        // Comes after every bootstrap, so all queued blocks and items are already on the shared
        // registers when they are attached to the bus.
        ContentRegistry.register(modBus);
        Bounciness.register(modBus);
        WinterContent.register(modBus);
        CopperEquipmentContent.register(modBus);
        BundleContent.register(modBus);
        CopperContent.register(modBus);
        GardenContent.register(modBus);
        SpringContent.register(modBus);
        CopperAgeContent.register(modBus);
        SkiesContent.register(modBus);
        MayhemContent.register(modBus);
        ChaosContent.register(modBus);
        WildernessContent.register(modBus);
        CampsContent.register(modBus);
        MediaContent.register(modBus);
        ExtrasContent.register(modBus);
        TrialUpdates.register(modBus);
        // Unlike its neighbours, this call takes no bus argument.
        TradingContent.register();
        TravelContent.register(modBus);
        container.registerConfig(ModConfig.Type.SERVER, TravelConfig.SPEC);
        container.registerConfig(ModConfig.Type.CLIENT, KeyboardConfig.SPEC);
        TinyAudio.register(modBus);
        TinyContent.register(modBus);
        WorldgenContent.register(modBus);
        // enqueueWork runs BuildingContent.setup on the main thread after the parallel
        // common-setup dispatch. By then all blocks are registered, so its fire-odds suppliers
        // resolve.
        modBus.addListener((FMLCommonSetupEvent event) -> event.enqueueWork(BuildingContent::setup));
        // With method-reference listeners, the bus takes each event type from the referenced
        // method's parameter.
        modBus.addListener(CreativeInventory::populate);
        modBus.addListener(VanillaRecipeUpdates::addPack);
    }
}
