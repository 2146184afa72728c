package dev.velvodex.futurebackport.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The gameplay jobs, run in x 8000..8099 of the overworld. */
class GameplayTest {
    private static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    private static final ServerLevel LEVEL = LAUNCHER.overworld;

    private static <T extends Mob> T add(EntityType<T> type, double x, double y, double z) {
        T mob = type.create(LEVEL);
        mob.moveTo(x, y, z);
        LEVEL.addFreshEntity(mob);
        return mob;
    }

    private static Cow babyCow(double x) {
        Cow cow = add(EntityType.COW, x, 64, 8000);
        cow.setAge(-24000);
        return cow;
    }

    private static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            LAUNCHER.server.tickServer();
        }
    }

    private static boolean locked(Mob mob) {
        return ((AgeLockAccess) mob).futurebackport$isAgeLocked();
    }

    /** GAM1: the golden dandelion locks a baby cow's age, refuses a second use within 40 ticks, then unlocks it. */
    @Test
    void goldenDandelionTogglesAgeLock() {
        ServerPlayer player = LAUNCHER.player(8000, 64, 8000);
        Cow cow = babyCow(8001);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(GameplayContent.GOLDEN_DANDELION.get(), 3));
        assertTrue(player.interactOn(cow, InteractionHand.MAIN_HAND).consumesAction());
        assertTrue(locked(cow) && cow.isPersistenceRequired());
        assertEquals(2, player.getMainHandItem().getCount());
        assertEquals(InteractionResult.PASS, player.interactOn(cow, InteractionHand.MAIN_HAND));
        tick(40);
        assertTrue(player.interactOn(cow, InteractionHand.MAIN_HAND).consumesAction());
        assertFalse(locked(cow));
        assertEquals(-24000, cow.getAge());
        // An adult is no target at all.
        Cow adult = add(EntityType.COW, 8002, 64, 8000);
        assertEquals(InteractionResult.PASS, player.interactOn(adult, InteractionHand.MAIN_HAND));
        List.of(cow, adult).forEach(Mob::discard);
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** GAM2: a locked baby does not grow while it ticks; the lock is saved and read back only while the mob is a baby. */
    @Test
    void lockedBabyStaysBaby() {
        Cow cow = babyCow(8004);
        ((AgeLockAccess) cow).futurebackport$setAgeLocked(true);
        tick(5);
        assertEquals(-24000, cow.getAge());
        // Only growing is held back: a younger age is still set.
        cow.setAge(-24005);
        assertEquals(-24005, cow.getAge());
        CompoundTag saved = cow.saveWithoutId(new CompoundTag());
        assertTrue(saved.getBoolean("AgeLocked"));
        Cow loaded = EntityType.COW.create(LEVEL);
        loaded.load(saved);
        assertTrue(locked(loaded));
        saved.putInt("Age", 0);
        loaded.load(saved);
        assertFalse(locked(loaded));
        cow.discard();
    }

    /** GAM3: an idle jukebox under a single playlist chest swaps its disc for the chest's next one and keeps the cursor. */
    @Test
    void jukeboxPlaysNextDiscFromChestAbove() {
        BlockPos pos = new BlockPos(8010, 64, 8000);
        LEVEL.setBlockAndUpdate(pos, Blocks.JUKEBOX.defaultBlockState());
        LEVEL.setBlockAndUpdate(pos.above(), Blocks.CHEST.defaultBlockState());
        ChestBlockEntity chest = (ChestBlockEntity) LEVEL.getBlockEntity(pos.above());
        JukeboxBlockEntity jukebox = (JukeboxBlockEntity) LEVEL.getBlockEntity(pos);
        ItemStack next = new ItemStack(Items.MUSIC_DISC_PRECIPICE);
        next.set(DataComponents.CUSTOM_NAME, Component.literal("next"));
        chest.setItem(3, next);
        jukebox.setTheItem(new ItemStack(Items.MUSIC_DISC_PRECIPICE));
        jukebox.getSongPlayer().stop(LEVEL, LEVEL.getBlockState(pos));
        tick(10);
        assertTrue(jukebox.getTheItem().has(DataComponents.CUSTOM_NAME));
        assertFalse(chest.getItem(3).has(DataComponents.CUSTOM_NAME));
        assertTrue(jukebox.getSongPlayer().isPlaying());
        assertEquals(4, jukebox.saveWithoutMetadata(LEVEL.registryAccess()).getInt("FutureBackportPlaylistCursor"));
        LEVEL.removeBlock(pos.above(), false);
        LEVEL.removeBlock(pos, false);
    }

    private static Cow bouncer(double x, double bounciness) {
        Cow cow = add(EntityType.COW, x + 0.5, 65.2, 8000.5);
        cow.getAttribute(Bounciness.ATTRIBUTE).setBaseValue(bounciness);
        cow.setDeltaMovement(0, -0.5, 0);
        return cow;
    }

    /** GAM4: an entity with bounciness bounces off the floor that stopped it; a floor in suppresses_bounce does not throw it back. */
    @Test
    void bouncinessBouncesOffWhatBlockedIt() {
        LEVEL.setBlockAndUpdate(new BlockPos(8020, 64, 8000), Blocks.STONE.defaultBlockState());
        LEVEL.setBlockAndUpdate(new BlockPos(8022, 64, 8000), Blocks.HAY_BLOCK.defaultBlockState());
        Cow bouncing = bouncer(8020, 0.8), suppressed = bouncer(8022, 0.8);
        tick(1);
        // (0.4 of the tick's fall * gravity + 0.5) * 0.992 air retention * 0.8, then the travel's 0.98 drag.
        assertEquals(0.532 * 0.992 * 0.8 * 0.98, bouncing.getDeltaMovement().y, 1.0E-6);
        assertEquals(65.0, bouncing.getY(), 1.0E-6);
        assertEquals(0.0, suppressed.getDeltaMovement().y, 1.0E-9);
        List.of(bouncing, suppressed).forEach(Mob::discard);
        LEVEL.removeBlock(new BlockPos(8020, 64, 8000), false);
        LEVEL.removeBlock(new BlockPos(8022, 64, 8000), false);
    }

    /** GAM5: building a tab places the mod's items after their vanilla anchors, the copper equipment among them. */
    @Test
    void creativeTabsPlaceItemsAfterAnchors() {
        assertEquals(List.of(Items.DANDELION, GameplayContent.GOLDEN_DANDELION.get().asItem(), Items.POPPY),
                tab(CreativeModeTabs.NATURAL_BLOCKS, Items.DANDELION, Items.POPPY).subList(0, 3));
        assertEquals(List.of(Items.STONE_SWORD, item("copper_sword"), Items.IRON_SWORD),
                tab(CreativeModeTabs.COMBAT, Items.STONE_SWORD, Items.IRON_SWORD).subList(0, 3));
    }

    private static Item item(String name) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(name));
    }

    private static List<Item> tab(net.minecraft.resources.ResourceKey<net.minecraft.world.item.CreativeModeTab> tab, Item... vanilla) {
        List<ItemStack> stacks = new ArrayList<>();
        for (Item item : vanilla) {
            stacks.add(new ItemStack(item));
        }
        BuildCreativeModeTabContentsEvent event = LAUNCHER.modBus.post(new BuildCreativeModeTabContentsEvent(tab, stacks, stacks));
        return event.getParentEntries().stream().map(ItemStack::getItem).toList();
    }

    /** GAM6: bats spawn naturally above sea level but only on bats_spawnable_on; a breeze shoots a target two blocks away. */
    @Test
    void batsNeedTaggedGroundAndBreezesShootClose() {
        BlockPos stone = new BlockPos(8030, 100, 8000), dirt = new BlockPos(8032, 100, 8000);
        LEVEL.setBlockAndUpdate(stone, Blocks.STONE.defaultBlockState());
        LEVEL.setBlockAndUpdate(dirt, Blocks.DIRT.defaultBlockState());
        for (BlockPos ground : List.of(stone, dirt)) {
            LEVEL.setBlockAndUpdate(ground.above(3), Blocks.STONE.defaultBlockState());
        }
        var bats = SpawnPlacements.getPredicate(EntityType.BAT);
        assertTrue(bats.test(EntityType.BAT, LEVEL, MobSpawnType.NATURAL, stone.above(), LEVEL.getRandom()));
        assertFalse(bats.test(EntityType.BAT, LEVEL, MobSpawnType.NATURAL, dirt.above(), LEVEL.getRandom()));
        assertTrue(bats.test(EntityType.BAT, LEVEL, MobSpawnType.SPAWN_EGG, dirt.above(), LEVEL.getRandom()));
        var breeze = add(EntityType.BREEZE, 8040, 64, 8000);
        LivingEntity target = add(EntityType.COW, 8042, 64, 8000);
        breeze.setTarget(target);
        tick(1);
        assertEquals(Pose.SHOOTING, breeze.getPose());
        List.of(breeze, (Mob) target).forEach(Mob::discard);
    }
}
