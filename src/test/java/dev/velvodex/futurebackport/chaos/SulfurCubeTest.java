package dev.velvodex.futurebackport.chaos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.gameplay.Bounciness;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The sulfur cube mob, acted on by a player and by ticks as the game does. Each test works at its own x from 9200 on. */
class SulfurCubeTest {
    private final Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER);
    private final ServerLevel level = launcher.overworld;
    private final List<Entity> spawned = new ArrayList<>();

    @AfterEach
    void discard() {
        spawned.forEach(entity -> entity.discard());
        level.getEntities((Entity) null, new AABB(9200, -100, -20, 9999, 200, 20), entity -> entity instanceof SulfurCube || entity instanceof ItemEntity)
                .forEach(Entity::discard);
    }

    private static Item item(String name) {
        return BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace(name));
    }

    private SulfurCube cube(int x) {
        SulfurCube cube = ChaosContent.CUBE.get().spawn(level, new BlockPos(x, 64, 0), MobSpawnType.SPAWN_EGG);
        spawned.add(cube);
        return cube;
    }

    /** A survival player two blocks south of the cube at x, holding the stack. */
    private ServerPlayer player(int x, ItemStack held) {
        ServerPlayer player = launcher.player(x + 0.5, 64, 2.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        spawned.add(player);
        return player;
    }

    private SulfurCube filled(int x, Item block) {
        SulfurCube cube = cube(x);
        player(x, new ItemStack(block)).interactOn(cube, InteractionHand.MAIN_HAND);
        return cube;
    }

    private void tick(int times) {
        for (int i = 0; i < times; i++) launcher.server.tickServer();
    }

    /** The live cubes within two blocks of where the entity is now. */
    private List<SulfurCube> cubesNear(Entity entity) {
        return level.getEntitiesOfClass(SulfurCube.class, entity.getBoundingBox().inflate(2), Entity::isAlive);
    }

    /** CHA3: a killed adult cube splits into two baby cubes of size 1 with 4 health. */
    @Test
    void cha3KilledAdultSplitsIntoTwoSmallCubes() {
        SulfurCube cube = cube(9200);
        assertEquals(8F, cube.getMaxHealth());
        cube.hurt(level.damageSources().genericKill(), 100F);
        tick(20);
        List<SulfurCube> halves = cubesNear(cube);
        assertEquals(2, halves.size());
        for (SulfurCube half : halves) {
            assertEquals(1, half.size());
            assertTrue(half.isBaby());
            assertEquals(4F, half.getMaxHealth());
        }
    }

    /** A small cube dies without splitting; feeding a baby sulfur brings it a tenth closer to growing up. */
    @Test
    void smallCubeDoesNotSplitAndFedBabyGrows() {
        SulfurCube small = cube(9230);
        small.setAge(-24000);
        small.setSize(1, true);
        player(9230, new ItemStack(item("sulfur"), 2)).interactOn(small, InteractionHand.MAIN_HAND);
        assertEquals(-21600, small.getAge());
        assertEquals(1, ((ServerPlayer) spawned.get(spawned.size() - 1)).getMainHandItem().getCount());
        SulfurCube baby = cube(9260);
        baby.setAge(-24000);
        baby.setSize(1, true);
        baby.hurt(level.damageSources().genericKill(), 100F);
        tick(20);
        assertTrue(cubesNear(baby).isEmpty());
    }

    /** CHA4: an adult cube takes one swallowable block from the player's hand into its body; shears eject it again. */
    @Test
    void cha4SwallowsBlockAndShearsEjectIt() {
        SulfurCube cube = cube(9300);
        ServerPlayer player = player(9300, new ItemStack(item("cinnabar"), 3));
        player.interactOn(cube, InteractionHand.MAIN_HAND);
        assertTrue(cube.content().is(item("cinnabar")));
        assertEquals(1, cube.content().getCount());
        assertEquals(2, player.getMainHandItem().getCount());
        assertTrue(cube.isNoAi());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        player.interactOn(cube, InteractionHand.MAIN_HAND);
        assertFalse(cube.hasBodyItem());
        assertEquals(1, player.getMainHandItem().getDamageValue());
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, cube.getBoundingBox().inflate(1), item -> item.getItem().is(item("cinnabar"))).size() == 1);
    }

    /** A cube refuses the same block again, and a baby refuses any; a dropped block is swallowed, but not within 100 ticks of shearing. */
    @Test
    void swallowingRules() {
        SulfurCube cube = filled(9330, item("cinnabar"));
        ServerPlayer player = player(9330, new ItemStack(item("cinnabar"), 2));
        player.interactOn(cube, InteractionHand.MAIN_HAND);
        assertEquals(2, player.getMainHandItem().getCount());
        SulfurCube baby = cube(9360);
        baby.setAge(-24000);
        baby.setSize(1, true);
        player.interactOn(baby, InteractionHand.MAIN_HAND);
        assertFalse(baby.hasBodyItem());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        player.interactOn(cube, InteractionHand.MAIN_HAND);
        level.addFreshEntity(new ItemEntity(level, cube.getX(), cube.getY(), cube.getZ(), new ItemStack(Items.ICE)));
        tick(5);
        assertFalse(cube.hasBodyItem());
        SulfurCube fresh = cube(9390);
        level.addFreshEntity(new ItemEntity(level, fresh.getX(), fresh.getY(), fresh.getZ(), new ItemStack(Items.ICE)));
        tick(1);
        assertTrue(fresh.content().is(Items.ICE));
    }

    /** CHA5: a filled cube punched by a player flies off by its archetype's knockback and loses no health. */
    @Test
    void cha5PunchedFilledCubeFliesWithoutDamage() {
        SulfurCube cube = filled(9400, item("cinnabar"));
        ServerPlayer player = player(9400, ItemStack.EMPTY);
        player.attack(cube);
        assertEquals(8F, cube.getHealth());
        assertEquals(0.3D, cube.getDeltaMovement().y, 1E-6);
        assertEquals(-0.6D, cube.getDeltaMovement().z, 1E-6);
        assertTrue(level.playedSounds.stream().anyMatch(sound -> sound.sound().value() == ChaosSounds.get("entity.sulfur_cube.regular.hit")));
    }

    /** The archetype's modifiers apply while the cube holds its block; a hot cube burns what touches it. */
    @Test
    void archetypeModifiersAndContactDamage() {
        SulfurCube bouncy = filled(9430, Items.SLIME_BLOCK);
        assertEquals(0.8D, bouncy.getAttributeValue(Bounciness.ATTRIBUTE), 1E-6);
        ServerPlayer shears = player(9430, new ItemStack(Items.SHEARS));
        shears.interactOn(bouncy, InteractionHand.MAIN_HAND);
        assertEquals(0D, bouncy.getAttributeValue(Bounciness.ATTRIBUTE), 1E-6);
        SulfurCube hot = filled(9460, Items.MAGMA_BLOCK);
        SulfurCube touching = cube(9460);
        tick(1);
        assertTrue(touching.getHealth() < 8F);
        assertEquals(8F, hot.getHealth());
    }

    /** CHA6: flint and steel lights a cube holding TNT; when the archetype's 80-tick fuse ends it explodes with power 3 and leaves no halves. */
    @Test
    void cha6LitExplosiveCubeExplodesAfterFuse() {
        SulfurCube cube = filled(9500, Items.TNT);
        ServerPlayer player = player(9500, new ItemStack(Items.FLINT_AND_STEEL));
        player.interactOn(cube, InteractionHand.MAIN_HAND);
        assertEquals(80, cube.fuse());
        assertEquals(1, player.getMainHandItem().getDamageValue());
        tick(79);
        assertTrue(cube.isAlive());
        tick(1);
        assertTrue(cube.isRemoved());
        assertTrue(level.explosions.stream().anyMatch(explosion -> explosion.source() == cube && explosion.radius() == 3F));
        assertTrue(cubesNear(cube).isEmpty());
    }

    /** Only an explosive archetype lights: flint on a regular cube costs nothing; a fire charge lights an explosive one and is used up; fire lights one too. */
    @Test
    void ignitionRules() {
        SulfurCube regular = filled(9530, item("cinnabar"));
        ServerPlayer player = player(9530, new ItemStack(Items.FLINT_AND_STEEL));
        player.interactOn(regular, InteractionHand.MAIN_HAND);
        assertFalse(regular.primed());
        assertEquals(0, player.getMainHandItem().getDamageValue());
        SulfurCube burning = filled(9560, Items.TNT);
        burning.igniteForSeconds(1);
        tick(1);
        assertTrue(burning.fuse() > 70);
        SulfurCube charged = filled(9590, Items.TNT);
        player(9590, new ItemStack(Items.FIRE_CHARGE, 2)).interactOn(charged, InteractionHand.MAIN_HAND);
        assertEquals(80, charged.fuse());
        assertEquals(1, ((ServerPlayer) spawned.get(spawned.size() - 1)).getMainHandItem().getCount());
    }

    /** CHA6: a cube holding ice, landed on a stone amid water, freezes the water sources in a radius-3 disc into frosted ice. */
    @Test
    void cha6ColdCubeFreezesWaterBelow() {
        for (BlockPos pos : BlockPos.betweenClosed(9596, 63, -4, 9604, 63, 4)) level.setBlock(pos, Blocks.WATER.defaultBlockState(), 2);
        level.setBlock(new BlockPos(9600, 63, 0), Blocks.STONE.defaultBlockState(), 2);
        filled(9600, Items.ICE);
        tick(2);
        int frozen = 0;
        for (BlockPos pos : BlockPos.betweenClosed(9596, 63, -4, 9604, 63, 4)) frozen += level.getBlockState(pos).is(Blocks.FROSTED_ICE) ? 1 : 0;
        assertEquals(28, frozen);
        assertTrue(level.getBlockState(new BlockPos(9604, 63, 0)).is(Blocks.WATER));
    }

    /** CHA7: a bucket captures an adult cube with its block; the filled bucket used on the ground releases it there and leaves a bucket. */
    @Test
    void cha7BucketCapturesAndReleasesCube() {
        SulfurCube cube = filled(9700, item("cinnabar"));
        ServerPlayer player = player(9700, new ItemStack(Items.BUCKET));
        player.interactOn(cube, InteractionHand.MAIN_HAND);
        assertTrue(cube.isRemoved());
        ItemStack bucket = player.getMainHandItem();
        assertTrue(bucket.is(ChaosContent.CUBE_BUCKET.get()));
        assertEquals(1, bucket.get(DataComponents.BUCKET_ENTITY_DATA).copyTag().getInt("Size"));
        level.setBlock(new BlockPos(9700, 63, 2), Blocks.STONE.defaultBlockState(), 2);
        player.setXRot(90F);
        player.gameMode.useItem(player, level, bucket, InteractionHand.MAIN_HAND);
        assertTrue(player.getMainHandItem().is(Items.BUCKET));
        List<SulfurCube> released = cubesNear(player);
        assertEquals(1, released.size());
        assertTrue(released.get(0).content().is(item("cinnabar")));
        assertTrue(released.get(0).fromBucket());
        assertEquals(64D, released.get(0).getY());
    }
}
