/*
 * Checks that the zombie and ghast loot tables gained disc drops and that those discs play in a
 * jukebox. Each round rolls a mob's entity loot table 400 times, counts the disc stacks it yields,
 * then places a jukebox, has a fresh player insert the disc, and compares the jukebox's current
 * song sound with the disc's registered sound event. The skeleton row serves as a control that
 * must yield no disc.
 */
package dev.velvodex.futurebackport.media;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.JukeboxSong;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The lava chicken and tears discs and the zombie and ghast bonus pools. */
class MediaTest {
    /**
     * A separate dedicated-server launcher is started for each test instance, and the level below
     * is its overworld.
     */
    private final Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER);
    private final ServerLevel level = launcher.overworld;

    /** MED1: the zombie table now and then gives the lava chicken disc, the ghast table tears, others none; each disc put in a jukebox plays its sound. */
    @Test
    void med1ZombieAndGhastTablesGainDiscPools() {
        // Each row pairs an entity loot table name with a disc name; the skeleton row uses tears
        // but expects a count of zero.
        String[][] mobs = {{"zombie", "lava_chicken"}, {"ghast", "tears"}, {"skeleton", "tears"}};
        for (int i = 0; i < mobs.length; i++) {
            String[] mob = mobs[i];
            Item disc = BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("music_disc_" + mob[1]));
            LootTable table = launcher.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace("entities/" + mob[0])));
            // Every roll uses a zombie as the looted entity and a fixed origin, whatever table is
            // being rolled.
            LootParams params = new LootParams.Builder(level).withParameter(LootContextParams.THIS_ENTITY, EntityType.ZOMBIE.create(level))
                    .withParameter(LootContextParams.ORIGIN, new Vec3(9990, 64, 0)).create(LootContextParamSets.ENTITY);
            int count = 0;
            // Counts matching stacks, not items, across 400 rolls.
            for (int j = 0; j < 400; j++) count += (int) table.getRandomItems(params).stream().filter(stack -> stack.is(disc)).count();
            // For zombie and ghast the disc must appear at least once but in fewer than 100 of 400
            // rolls, under a quarter; the message reports the count on failure.
            assertTrue(mob[0].equals("skeleton") ? count == 0 : count > 0 && count < 100, mob[0] + ": " + count);
            // Jukeboxes sit 2 blocks apart in x, one per row, so earlier rounds do not interfere.
            BlockPos jukebox = new BlockPos(9990 + 2 * i, 64, 4);
            level.setBlockAndUpdate(jukebox, Blocks.JUKEBOX.defaultBlockState());
            // The player stands 2.5 blocks south of the jukebox and clicks its south face to
            // insert the disc.
            ServerPlayer player = launcher.player(jukebox.getX() + 0.5, 64, 6.5);
            player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(disc));
            player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(jukebox.getCenter(), Direction.SOUTH, jukebox, false));
            // The player is removed once the disc is in; the check that follows reads only the
            // jukebox block entity.
            launcher.server.getPlayerList().remove(player);
            JukeboxSong song = ((JukeboxBlockEntity) level.getBlockEntity(jukebox)).getSongPlayer().getSong().value();
            // The expected sound is looked up as music_disc.<name>, with a dot where the item id
            // has an underscore.
            assertEquals(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.withDefaultNamespace("music_disc." + mob[1])), song.soundEvent().value());
        }
    }
}
