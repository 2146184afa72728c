/*
 * Gives the garden, spring and winter job tests one server overworld to act on, with helpers to
 * place and count blocks, set biomes, tick the server and make a player right-click a block.
 * Entities a test makes go through track or near, which record them in spawned. After each test
 * discard removes them and puts random ticking back to its default of 3, so no test's mobs or tick
 * speed carry over into the next.
 */
package dev.velvodex.futurebackport.garden;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.ConfiguredFeature;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import standin.launch.Launcher;

/** The launcher's overworld as the garden, spring and winter job tests act on it; what a test spawns is discarded after it. */
public abstract class JobWorld {
    protected final Launcher launcher = Launcher.start(Dist.DEDICATED_SERVER);
    protected final ServerLevel level = launcher.overworld;
    /**
     * Entities to remove after the current test; filled only through track and near.
     */
    private final List<Entity> spawned = new ArrayList<>();

    /**
     * Runs even when a test fails partway, so it also restores the tick speed that randomTicks
     * would leave at 4096 if a tick threw.
     */
    @AfterEach
    void discard() {
        spawned.forEach(Entity::discard);
        level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(3, launcher.server);
    }

    protected <T extends Entity> T track(T entity) {
        spawned.add(entity);
        return entity;
    }

    protected <T extends Entity> List<T> near(Class<T> type, BlockPos pos, double radius) {
        // new AABB(pos) is the block's unit cube, grown by radius on every side; radius 2 at x 0
        // spans x -2 to 3. Every entity found is tracked and discarded after the test, even one
        // the test did not spawn.
        List<T> found = level.getEntitiesOfClass(type, new AABB(pos).inflate(radius));
        spawned.addAll(found);
        return found;
    }

    protected ServerPlayer player(double x, double y, double z) {
        return track(launcher.player(x, y, z));
    }

    protected BlockState at(BlockPos pos) {
        return level.getBlockState(pos);
    }

    protected void ticks(int count) {
        for (int i = 0; i < count; i++) launcher.server.tickServer();
    }

    /** Server ticks at the highest random tick speed, so each block gets about one random tick a tick. */
    protected void randomTicks(int ticks) {
        level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(4096, launcher.server);
        ticks(ticks);
        // Put back to 3 at once, so later ticks in the same test run at the normal speed.
        level.getGameRules().getRule(GameRules.RULE_RANDOMTICKING).set(3, launcher.server);
    }

    protected void fill(BlockPos from, BlockPos to, Block block) {
        // Flag 2 sends the change to clients without notifying neighbours, so the placed blocks do
        // not react to each other as they go in.
        BlockPos.betweenClosed(from, to).forEach(pos -> level.setBlock(pos, block.defaultBlockState(), 2));
    }

    protected int count(BlockPos from, BlockPos to, Block block) {
        int count = 0;
        // Both corners count: from (0,0,0) to (1,0,1) checks four cells.
        for (BlockPos pos : BlockPos.betweenClosed(from, to)) count += at(pos).is(block) ? 1 : 0;
        return count;
    }

    /** Gives the cells from..to a biome, as the generator would have. */
    protected void biome(BlockPos from, BlockPos to, ResourceKey<Biome> key) {
        Holder<Biome> biome = level.registryAccess().registryOrThrow(Registries.BIOME).getHolderOrThrow(key);
        BlockPos.betweenClosed(from, to).forEach(pos -> level.setBiome(pos, biome));
    }

    /** The player right-clicks the face of pos holding stack. */
    protected static void use(ServerPlayer player, ItemStack stack, BlockPos pos, Direction face) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.gameMode.useItemOn(player, player.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), face, pos, false));
    }

    protected ConfiguredFeature<?, ?> feature(String name) {
        // Looks name up in the futurebackport namespace; the registry's get gives null when no
        // such feature is registered.
        return level.registryAccess().registryOrThrow(Registries.CONFIGURED_FEATURE).get(ResourceLocation.fromNamespaceAndPath("futurebackport", name));
    }
}
