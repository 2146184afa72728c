/*
 * Integration tests of the mod's core startup, run against the shared launcher from JobTest:
 * registry entries and configs, travel config defaults, and the built-in packs with their data.
 */
package dev.velvodex.futurebackport;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.client.keyboard.KeyboardConfig;
import dev.velvodex.futurebackport.gameplay.GoldenDandelionItem;
import dev.velvodex.futurebackport.travel.TravelConfig;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FireBlock;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.AddPackFindersEvent;
import org.junit.jupiter.api.Test;

/** The core jobs. */
class CoreTest extends JobTest {
    /** CORE1: the bootstraps' entries are registered, both configs too, and the setup work ran. */
    @Test
    void modEntryRegistersContentAndConfigs() {
        // The pattern match checks both the item's class and that it places the registered block
        // of the same name.
        assertTrue(BuiltInRegistries.ITEM.get(mc("golden_dandelion")) instanceof GoldenDandelionItem flower
                && flower.getBlock() == BuiltInRegistries.BLOCK.get(mc("golden_dandelion")));
        // assertSame checks identity, so the registered config must be the very SPEC instance,
        // server for travel and client for keyboard.
        assertSame(TravelConfig.SPEC, LAUNCHER.container.getConfigs().get(ModConfig.Type.SERVER));
        assertSame(KeyboardConfig.SPEC, LAUNCHER.container.getConfigs().get(ModConfig.Type.CLIENT));
        // The common setup work ran: BuildingContent.setup made the wool slabs flammable.
        assertTrue(((FireBlock) Blocks.FIRE).getBurnOdds(BuiltInRegistries.BLOCK.get(mc("white_wool_slab")).defaultBlockState()) > 0);
    }

    /** CORE2: the loaded travel config turns all three travel features on by default. */
    @Test
    void travelConfigDefaultsOn() {
        // Checked first, so the getters below read loaded values.
        assertTrue(TravelConfig.SPEC.isLoaded());
        assertTrue(TravelConfig.pearls() && TravelConfig.cooldowns() && TravelConfig.spectators());
    }

    /** CORE3: the area's always-on packs exist with their pack.mcmeta, and their data is read. */
    @Test
    void builtInPacksExistAndLoad() {
        for (String pack : List.of("datapacks/extras", "resourcepacks/extras", "datapacks/trial_updates", "datapacks/vanilla_recipes")) {
            // orElseThrow fails the test when no finder is registered at that location.
            AddPackFindersEvent.PackFinder finder = LAUNCHER.packs.stream()
                    .filter(p -> p.location().equals(ResourceLocation.fromNamespaceAndPath("futurebackport", pack))).findFirst().orElseThrow();
            assertTrue(finder.alwaysActive());
            // trial_updates sits at the bottom of the pack order and the other three at the top.
            assertEquals(pack.endsWith("trial_updates") ? Pack.Position.BOTTOM : Pack.Position.TOP, finder.position());
            // The pack.mcmeta must be on the classpath under the same path.
            assertNotNull(ClassLoader.getSystemResource(pack + "/pack.mcmeta"), pack);
        }
        // Pack data was read only if stone carries the bats_spawnable_on tag.
        assertTrue(Blocks.STONE.defaultBlockState().is(TagKey.create(Registries.BLOCK, mc("bats_spawnable_on"))));
    }
}
