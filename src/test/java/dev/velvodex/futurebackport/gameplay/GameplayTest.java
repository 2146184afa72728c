/*
 * Checks the gameplay features on the live level from JobTest. Each method spawns mobs, blocks or
 * players at its own coordinates and drives them through ordinary game calls: interactOn,
 * useItemOn, a posted mod-bus event or a spawn predicate. It advances time with tick and asserts
 * on entity state, saved NBT or returned item lists. The age lock is read and set by casting mobs
 * to AgeLockAccess. Entities are handed to leave or discarded when each method ends.
 */
package dev.velvodex.futurebackport.gameplay;

import static net.minecraft.world.InteractionHand.MAIN_HAND;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.JobTest;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import org.junit.jupiter.api.Test;

/** The gameplay jobs, in x 8000..8099, z 8000 of the overworld. */
class GameplayTest extends JobTest {
    /**
     * Spawns a cow at y 64, z 8000 and gives it age -24000, the baby age the other checks also
     * use.
     */
    private static Cow babyCow(double x) {
        Cow cow = add(EntityType.COW, x, 64, 8000);
        cow.setAge(-24000);
        return cow;
    }

    /**
     * Casts the mob to AgeLockAccess, so a mob without that interface throws ClassCastException.
     */
    private static boolean locked(Mob mob) {
        return ((AgeLockAccess) mob).futurebackport$isAgeLocked();
    }

    /** GAM1: the golden dandelion locks a baby's age, passes within 40 ticks, then unlocks; adults and undead babies pass. */
    @Test
    void goldenDandelionTogglesAgeLock() {
        ServerPlayer player = LAUNCHER.player(8000, 64, 8000);
        Cow cow = babyCow(8001), adult = add(EntityType.COW, 8002, 64, 8000);
        player.setItemInHand(MAIN_HAND, new ItemStack(GameplayContent.GOLDEN_DANDELION.get(), 3));
        // A successful use must both lock the age and make the cow persistent.
        assertTrue(player.interactOn(cow, MAIN_HAND).consumesAction() && locked(cow) && cow.isPersistenceRequired());
        // Three dandelions start in hand, and the lock uses up one.
        assertEquals(2, player.getMainHandItem().getCount());
        // A second use right after locking passes, because the toggle is held back for a while.
        assertEquals(InteractionResult.PASS, player.interactOn(cow, MAIN_HAND));
        tick(40);
        // After 40 ticks the same use goes through and unlocks the cow.
        assertTrue(player.interactOn(cow, MAIN_HAND).consumesAction() && !locked(cow));
        // Adults are refused.
        assertEquals(InteractionResult.PASS, player.interactOn(adult, MAIN_HAND));
        ZombieHorse undead = add(EntityType.ZOMBIE_HORSE, 8003, 64, 8000);
        undead.setAge(-24000);
        // Undead babies are refused even with a baby age, and stay unlocked.
        assertTrue(player.interactOn(undead, MAIN_HAND) == InteractionResult.PASS && !locked(undead));
        leave(player, cow, adult, undead);
    }

    /** GAM2: a locked baby does not grow but can get younger; the lock is read back only onto a baby. */
    @Test
    void lockedBabyStaysBaby() {
        Cow cow = babyCow(8004);
        ((AgeLockAccess) cow).futurebackport$setAgeLocked(true);
        // Five ticks would age an unlocked baby from -24000 to -23995; the lock keeps it at
        // -24000, and lowering by 5 still applies, giving -24005.
        tick(5);
        cow.setAge(cow.getAge() - 5);
        assertEquals(-24005, cow.getAge());
        // A save and load round trip on a baby keeps the lock.
        CompoundTag saved = cow.saveWithoutId(new CompoundTag());
        cow.load(saved);
        assertTrue(locked(cow));
        // With the saved Age rewritten to 0, the loaded cow is an adult and the lock is not
        // restored.
        saved.putInt("Age", 0);
        cow.load(saved);
        assertFalse(locked(cow));
        cow.discard();
    }

    /** GAM3: an idle jukebox takes the next disc of the playlist chest above and saves its cursor. */
    @Test
    void jukeboxPlaysNextDiscFromChestAbove() {
        BlockPos pos = new BlockPos(8010, 64, 8000);
        LEVEL.setBlockAndUpdate(pos, Blocks.JUKEBOX.defaultBlockState());
        LEVEL.setBlockAndUpdate(pos.above(), Blocks.CHEST.defaultBlockState());
        JukeboxBlockEntity jukebox = (JukeboxBlockEntity) LEVEL.getBlockEntity(pos);
        ItemStack next = new ItemStack(Items.MUSIC_DISC_PRECIPICE);
        // The disc in slot 3 carries a name so it can be told apart from the unnamed disc the
        // player inserts.
        next.set(DataComponents.CUSTOM_NAME, Component.literal("next"));
        ((ChestBlockEntity) LEVEL.getBlockEntity(pos.above())).setItem(3, next);
        // The player stands south of the jukebox, matching the SOUTH face of the hit below.
        ServerPlayer player = LAUNCHER.player(8010.5, 64, 8002.5);
        player.setItemInHand(MAIN_HAND, new ItemStack(Items.MUSIC_DISC_PRECIPICE));
        player.gameMode.useItemOn(player, LEVEL, player.getMainHandItem(), MAIN_HAND, new BlockHitResult(pos.getCenter(), Direction.SOUTH, pos, false));
        // Inserting the disc empties the hand and starts it playing.
        assertTrue(player.getMainHandItem().isEmpty() && jukebox.getTheItem().is(Items.MUSIC_DISC_PRECIPICE) && jukebox.getSongPlayer().isPlaying());
        leave(player);
        // Stopping the song leaves the jukebox idle, the state in which it takes a disc from the
        // chest above.
        jukebox.getSongPlayer().stop(LEVEL, LEVEL.getBlockState(pos));
        tick(10);
        // The named disc in the jukebox shows it came from the chest, and it is already playing
        // after 10 ticks.
        assertTrue(jukebox.getTheItem().has(DataComponents.CUSTOM_NAME) && jukebox.getSongPlayer().isPlaying());
        // The saved cursor is 4, one past slot 3 just taken.
        assertEquals(4, jukebox.saveWithoutMetadata(LEVEL.registryAccess()).getInt("FutureBackportPlaylistCursor"));
        LEVEL.removeBlock(pos.above(), false);
        LEVEL.removeBlock(pos, false);
    }

    /** GAM4: bounciness throws an entity back off the floor that stopped it, unless in suppresses_bounce. */
    @Test
    void bouncinessBouncesOffWhatBlockedIt() {
        List<Cow> cows = new ArrayList<>();
        for (int x : new int[] {8020, 8022}) {
            // Stone at x 8020 lets the bounce apply; hay at 8022 is the block expected in
            // suppresses_bounce.
            LEVEL.setBlockAndUpdate(new BlockPos(x, 64, 8000), (x == 8020 ? Blocks.STONE : Blocks.HAY_BLOCK).defaultBlockState());
            // The cows start 0.2 above the block tops at 65 and move down at 0.5, so a single tick
            // brings them onto the floor.
            Cow cow = add(EntityType.COW, x + 0.5, 65.2, 8000.5);
            cow.getAttribute(Bounciness.ATTRIBUTE).setBaseValue(0.8);
            cow.setDeltaMovement(0, -0.5, 0);
            cows.add(cow);
        }
        // For the stone cow the formula below works out to about +0.3354, an upward bounce from
        // the -0.5 it fell at.
        tick(1);
        // (0.4 of the fall * gravity 0.08 + 0.5) * air retention 0.992 * 0.8, then the travel's gravity 0.08 and drag 0.98.
        assertEquals((0.532 * 0.992 * 0.8 - 0.08) * 0.98, cows.get(0).getDeltaMovement().y, 1.0E-6);
        // On hay there is no bounce: one tick of gravity 0.08 with drag 0.98 from rest gives
        // -0.0784.
        assertEquals(-0.08 * 0.98, cows.get(1).getDeltaMovement().y, 1.0E-9);
        cows.forEach(Mob::discard);
    }

    /** GAM5: a tab being built gets the mod's items after their anchors, copper equipment too. */
    @Test
    void creativeTabsPlaceItemsAfterAnchors() {
        // The expected lists require exactly one mod item directly after each first anchor, ahead
        // of the second anchor.
        assertEquals(List.of(Items.DANDELION, GameplayContent.GOLDEN_DANDELION.get().asItem(), Items.POPPY),
                tab(CreativeModeTabs.NATURAL_BLOCKS, Items.DANDELION, Items.POPPY));
        assertEquals(List.of(Items.STONE_SWORD, BuiltInRegistries.ITEM.get(mc("copper_sword")), Items.IRON_SWORD),
                tab(CreativeModeTabs.COMBAT, Items.STONE_SWORD, Items.IRON_SWORD));
    }

    /**
     * Builds a tab from just the given vanilla stacks and posts the build event on the mod bus so
     * listeners insert into it. It returns the items of the first three parent entries; fewer than
     * three entries make subList throw.
     */
    private static List<Item> tab(ResourceKey<CreativeModeTab> tab, Item... vanilla) {
        List<ItemStack> stacks = new ArrayList<>();
        for (Item item : vanilla) {
            stacks.add(new ItemStack(item));
        }
        return LAUNCHER.modBus.post(new BuildCreativeModeTabContentsEvent(tab, stacks, stacks)).getParentEntries().stream()
                .map(ItemStack::getItem).toList().subList(0, 3);
    }

    /** GAM6: bats spawn above sea level, only on bats_spawnable_on; a breeze shoots a target 2 blocks away. */
    @Test
    void batsNeedTaggedGroundAndBreezesShootClose() {
        // The spawn placement predicate registered for bats, tested directly rather than through
        // an actual spawn.
        var bats = SpawnPlacements.getPredicate(EntityType.BAT);
        for (int x : new int[] {8030, 8032}) {
            // Each column has a floor at y 100, a stone ceiling at 103 and the spawn spot at 101
            // between them.
            LEVEL.setBlockAndUpdate(new BlockPos(x, 100, 8000), (x == 8030 ? Blocks.STONE : Blocks.DIRT).defaultBlockState());
            LEVEL.setBlockAndUpdate(new BlockPos(x, 103, 8000), Blocks.STONE.defaultBlockState());
            // Only the stone floor at x 8030 passes; the dirt floor at 8032 fails.
            assertEquals(x == 8030, bats.test(EntityType.BAT, LEVEL, MobSpawnType.NATURAL, new BlockPos(x, 101, 8000), LEVEL.getRandom()));
        }
        // The breeze and its target stand 2 blocks apart on x.
        Mob breeze = add(EntityType.BREEZE, 8040, 64, 8000), target = add(EntityType.COW, 8042, 64, 8000);
        breeze.setTarget(target);
        // A single tick is enough for the breeze to take the shooting pose against so close a
        // target.
        tick(1);
        assertEquals(Pose.SHOOTING, breeze.getPose());
        List.of(breeze, target).forEach(Mob::discard);
    }
}
