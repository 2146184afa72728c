package dev.velvodex.futurebackport.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The lava chicken and tears discs, their songs and the bonus pools of the zombie and ghast tables. */
class MediaTest {
    private final ServerLevel level = Launcher.start(Dist.DEDICATED_SERVER).overworld;

    /** The vanilla table under the id as the game loads it (empty here), after LootTableLoadEvent. */
    private static LootTable load(String id) {
        LootTable table = new LootTable(List.of());
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(RegistryAccess.GLOBAL, ResourceLocation.withDefaultNamespace(id), table));
        return table;
    }

    private LootParams params() {
        return new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, EntityType.ZOMBIE.create(level))
                .withParameter(LootContextParams.ORIGIN, new Vec3(9990, 64, 0)).create(LootContextParamSets.ENTITY);
    }

    /** How many of 400 rolls of the table give the disc. */
    private int discs(LootTable table, String disc) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(disc));
        int count = 0;
        for (int i = 0; i < 400; i++) count += (int) table.getRandomItems(params()).stream().filter(stack -> stack.is(item)).count();
        return count;
    }

    /** MED1: the zombie table gets the lava chicken bonus pool, which now and then gives the disc, and the ghast table the tears one; both songs play their discs' sounds. */
    @Test
    void med1ZombieAndGhastTablesGainDiscPools() {
        int lavaChicken = discs(load("entities/zombie"), "music_disc_lava_chicken");
        assertTrue(lavaChicken > 0 && lavaChicken < 100, "lava chicken discs: " + lavaChicken);
        assertTrue(discs(load("entities/ghast"), "music_disc_tears") > 0);
        for (String track : new String[] {"lava_chicken", "tears"}) {
            ItemStack disc = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("music_disc_" + track)));
            JukeboxSong song = JukeboxSong.fromStack(level.registryAccess(), disc).orElseThrow().value();
            assertEquals(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.withDefaultNamespace("music_disc." + track)), song.soundEvent().value());
        }
    }

    /** Other tables are left alone. */
    @Test
    void otherTablesGetNoPool() {
        LootTable skeleton = load("entities/skeleton");
        for (int i = 0; i < 100; i++) assertTrue(skeleton.getRandomItems(params()).isEmpty());
    }
}
