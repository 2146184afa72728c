package dev.velvodex.futurebackport.chaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.level.block.entity.JukeboxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DripstoneThickness;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** Potent sulfur, sulfur spikes, the dispenser actions on cubes and the bounce disc. Each test works at its own x from 9000 on. */
class ChaosBlocksTest {
    private final Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER);
    private final ServerLevel level = launcher.overworld;
    private final List<Entity> spawned = new ArrayList<>();

    @AfterEach
    void discard() {
        spawned.forEach(Entity::discard);
        level.getEntities((Entity) null, new AABB(9000, -100, -20, 9199, 200, 20), entity -> !(entity instanceof ServerPlayer)).forEach(Entity::discard);
    }

    private static Item item(String name) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(name));
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) launcher.server.tickServer();
    }

    private ServerPlayer player(double x, double y, ItemStack held) {
        ServerPlayer player = launcher.player(x, y, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        spawned.add(player);
        return player;
    }

    /** The player places the block against the given face of the block at against. */
    private void place(ServerPlayer player, BlockPos against, Direction face) {
        player.gameMode.useItemOn(player, level, player.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(against), face, against, false));
    }

    /** Potent sulfur at x, 64 with two water sources above it and the given block below, placed by a player against a stone to the east. */
    private BlockPos geyser(int x, BlockState below) {
        BlockPos pos = new BlockPos(x, 64, 0);
        level.setBlock(pos.below(), below, 3);
        level.setBlock(pos.above(), Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(pos.above(2), Blocks.WATER.defaultBlockState(), 3);
        level.setBlock(pos.east(), Blocks.STONE.defaultBlockState(), 3);
        place(player(x + 3.5, 64, new ItemStack(item("potent_sulfur"))), pos.east(), Direction.WEST);
        return pos;
    }

    private PotentSulfurBlock.State state(BlockPos pos) {
        return level.getBlockState(pos).getValue(PotentSulfurBlock.STATE);
    }

    /** CHA1: potent sulfur under two water sources with lava below erupts continuously and pushes an item in the water column up; without water it is dry. */
    @Test
    void cha1ContinuousGeyserLiftsItemsInWater() {
        BlockPos pos = geyser(9000, Blocks.LAVA.defaultBlockState());
        assertEquals(PotentSulfurBlock.State.CONTINUOUS, state(pos));
        ItemEntity item = new ItemEntity(level, 9000.5, 65.2, 0.5, new ItemStack(Items.ICE));
        item.setDeltaMovement(Vec3.ZERO);
        level.addFreshEntity(item);
        tick(1);
        assertEquals(0.2D, item.getDeltaMovement().y, 1E-6);
        level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 3);
        assertEquals(PotentSulfurBlock.State.DRY, state(pos));
    }

    /** Over magma the geyser lies dormant, then erupts for a few seconds and falls dormant again. */
    @Test
    void periodicGeyserCyclesDormantAndErupting() {
        BlockPos pos = geyser(9030, Blocks.MAGMA_BLOCK.defaultBlockState());
        assertEquals(PotentSulfurBlock.State.DORMANT, state(pos));
        int ticks = 0;
        while (state(pos) == PotentSulfurBlock.State.DORMANT && ticks++ < 900) tick(1);
        assertTrue(ticks >= 20 * 24 && ticks <= 20 * 41, "dormant for " + ticks);
        assertEquals(PotentSulfurBlock.State.ERUPTING, state(pos));
        tick(20 * 4);
        assertEquals(PotentSulfurBlock.State.DORMANT, state(pos));
    }

    /** A wet pool without heat does not erupt, but its gas gives nausea to a mob just above the water. */
    @Test
    void wetPoolGasGivesNausea() {
        BlockPos pos = geyser(9060, Blocks.STONE.defaultBlockState());
        assertEquals(PotentSulfurBlock.State.WET, state(pos));
        SulfurCube cube = ChaosContent.CUBE.get().spawn(level, pos.above(3), MobSpawnType.SPAWN_EGG);
        cube.setNoAi(true);
        tick(10);
        assertTrue(cube.hasEffect(MobEffects.CONFUSION));
        assertEquals(67D, cube.getY(), 0.01D);
    }

    /** CHA2: spikes placed under a ceiling hang down as frustum and tip; breaking the ceiling drops the column, which hurts a player below and shatters. */
    @Test
    void cha2HangingSpikesFallAndHurt() {
        BlockPos ceiling = new BlockPos(9100, 70, 0);
        level.setBlock(ceiling, Blocks.STONE.defaultBlockState(), 3);
        level.setBlock(new BlockPos(9100, 63, 0), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer builder = player(9102.5, 68, new ItemStack(item("sulfur_spike"), 2));
        place(builder, ceiling, Direction.DOWN);
        place(builder, ceiling.below(), Direction.DOWN);
        assertEquals(Direction.DOWN, level.getBlockState(ceiling.below()).getValue(SulfurSpikeBlock.DIRECTION));
        assertEquals(DripstoneThickness.FRUSTUM, level.getBlockState(ceiling.below()).getValue(SulfurSpikeBlock.THICKNESS));
        assertEquals(DripstoneThickness.TIP, level.getBlockState(ceiling.below(2)).getValue(SulfurSpikeBlock.THICKNESS));
        ServerPlayer below = player(9100.5, 64, ItemStack.EMPTY);
        builder.gameMode.destroyBlock(ceiling);
        tick(40);
        assertTrue(below.getHealth() < 20F);
        assertTrue(level.getBlockState(ceiling.below()).isAir() && level.getBlockState(new BlockPos(9100, 64, 0)).isAir());
        assertTrue(level.playedSounds.stream().anyMatch(sound -> sound.sound().value() == ChaosSounds.get("block.sulfur_spike.land")));
    }

    /** A spike hanging under sulfur grows down on random ticks; a spike placed on the floor points up. */
    @Test
    void spikeGrowsUnderSulfurAndStandsOnFloor() {
        BlockPos top = new BlockPos(9130, 70, 0);
        level.setBlock(top, BuiltInRegistries.BLOCK.get(ResourceLocation.withDefaultNamespace("sulfur")).defaultBlockState(), 3);
        level.setBlock(new BlockPos(9130, 60, 0), Blocks.STONE.defaultBlockState(), 3);
        ServerPlayer builder = player(9132.5, 66, new ItemStack(item("sulfur_spike"), 2));
        place(builder, top, Direction.DOWN);
        place(builder, new BlockPos(9130, 60, 0), Direction.UP);
        assertEquals(Direction.UP, level.getBlockState(new BlockPos(9130, 61, 0)).getValue(SulfurSpikeBlock.DIRECTION));
        for (int i = 0; i < 3000 && level.getBlockState(top.below(2)).isAir() && level.getBlockState(new BlockPos(9130, 62, 0)).isAir(); i++) {
            level.getBlockState(top.below()).randomTick(level, top.below(), level.random);
        }
        assertTrue(level.getBlockState(top.below(2)).is(ChaosContent.SULFUR_SPIKE.get()) || level.getBlockState(new BlockPos(9130, 62, 0)).is(ChaosContent.SULFUR_SPIKE.get()));
    }

    /** A dispenser at x, 64 facing south at the block where the cube stands, holding the stack; a redstone block beside it fires it. */
    private DispenserBlockEntity fire(int x, SulfurCube cube, ItemStack stack) {
        BlockPos pos = new BlockPos(x, 64, -1);
        level.setBlock(pos, Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.SOUTH), 3);
        DispenserBlockEntity dispenser = (DispenserBlockEntity) level.getBlockEntity(pos);
        dispenser.setItem(0, stack);
        if (cube != null) {
            cube.setNoAi(true);
            cube.moveTo(x + 0.5, 64, 0.5);
        }
        level.setBlock(pos.west(), Blocks.REDSTONE_BLOCK.defaultBlockState(), 3);
        tick(4);
        return dispenser;
    }

    /** CHA8: a dispenser firing a swallowable block at an empty adult cube fills the cube and spends one block. */
    @Test
    void cha8DispensedBlockFillsCube() {
        SulfurCube cube = ChaosContent.CUBE.get().spawn(level, new BlockPos(9150, 64, 0), MobSpawnType.SPAWN_EGG);
        DispenserBlockEntity dispenser = fire(9150, cube, new ItemStack(item("cinnabar"), 2));
        assertTrue(cube.content().is(item("cinnabar")));
        assertEquals(1, dispenser.getItem(0).getCount());
    }

    /** With no cube in front the block dispenses as before; a dispensed bucket captures a cube into the dispenser. */
    @Test
    void dispenserWithoutCubeAndWithBucket() {
        DispenserBlockEntity plain = fire(9170, null, new ItemStack(item("cinnabar"), 2));
        assertEquals(1, plain.getItem(0).getCount());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, new AABB(9169, 60, -2, 9172, 68, 3), entity -> entity.getItem().is(item("cinnabar"))).size() == 1);
        SulfurCube cube = ChaosContent.CUBE.get().spawn(level, new BlockPos(9190, 64, 0), MobSpawnType.SPAWN_EGG);
        DispenserBlockEntity buckets = fire(9190, cube, new ItemStack(Items.BUCKET));
        assertTrue(cube.isRemoved());
        assertTrue(buckets.getItem(0).is(ChaosContent.CUBE_BUCKET.get()));
    }

    /** CHA9: the bounce disc plays the bounce song in a jukebox, and the mineshaft chest's third pool gets the disc, which rolls only in the sulfur caves. */
    @Test
    void cha9BounceDiscSongAndMineshaftLoot() {
        BlockPos jukebox = new BlockPos(9195, 64, 5);
        level.setBlock(jukebox, Blocks.JUKEBOX.defaultBlockState(), 3);
        ((JukeboxBlockEntity) level.getBlockEntity(jukebox)).setTheItem(new ItemStack(item("music_disc_bounce")));
        var song = ((JukeboxBlockEntity) level.getBlockEntity(jukebox)).getSongPlayer().getSong();
        assertTrue(song.is(ResourceLocation.withDefaultNamespace("bounce")));
        assertEquals(BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.withDefaultNamespace("music_disc.bounce")), song.value().soundEvent().value());

        LootTable mineshaft = new LootTable(List.of(LootPool.lootPool().build(), LootPool.lootPool().build(), LootPool.lootPool().build()));
        NeoForge.EVENT_BUS.post(new LootTableLoadEvent(RegistryAccess.GLOBAL, ResourceLocation.withDefaultNamespace("chests/abandoned_mineshaft"), mineshaft));
        BlockPos chest = new BlockPos(9195, 20, 8);
        level.setBiome(chest, level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(ChaosContent.SULFUR_CAVES));
        assertTrue(roll(mineshaft, chest).stream().anyMatch(stack -> stack.is(item("music_disc_bounce"))));
        assertTrue(roll(mineshaft, chest.above(40)).isEmpty());
    }

    private List<ItemStack> roll(LootTable table, BlockPos at) {
        return table.getRandomItems(new LootParams.Builder(level).withParameter(LootContextParams.ORIGIN, Vec3.atCenterOf(at)).create(LootContextParamSets.CHEST));
    }
}
