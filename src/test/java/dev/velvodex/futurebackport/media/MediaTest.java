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

/** The lava chicken and tears discs and the zombie and ghast bonus pools. */
class MediaTest {
    private final ServerLevel level = Launcher.start(Dist.DEDICATED_SERVER).overworld;

    /** The vanilla table under the id as the game loads it (empty here), after LootTableLoadEvent. */
    private static LootTable load(String id) {
        LootTable table = new LootTable(List.of());
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(RegistryAccess.GLOBAL, ResourceLocation.withDefaultNamespace(id), table));
        return table;
    }

    /** MED1: the zombie table now and then gives the lava chicken disc, the ghast table tears, others none; each song plays its sound. */
    @Test
    void med1ZombieAndGhastTablesGainDiscPools() {
        for (String[] mob : new String[][] {{"zombie", "lava_chicken"}, {"ghast", "tears"}, {"skeleton", "tears"}}) {
            Item disc = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("music_disc_" + mob[1]));
            LootTable table = load("entities/" + mob[0]);
            LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, EntityType.ZOMBIE.create(level))
                    .withParameter(LootContextParams.ORIGIN, new Vec3(9990, 64, 0)).create(LootContextParamSets.ENTITY);
            int count = 0;
            for (int i = 0; i < 400; i++) count += (int) table.getRandomItems(params).stream().filter(stack -> stack.is(disc)).count();
            assertTrue(mob[0].equals("skeleton") ? count == 0 : count > 0 && count < 100, mob[0] + ": " + count);
            JukeboxSong song = JukeboxSong.fromStack(level.registryAccess(), new ItemStack(disc)).orElseThrow().value();
            assertEquals(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.withDefaultNamespace("music_disc." + mob[1])), song.soundEvent().value());
        }
    }
}
