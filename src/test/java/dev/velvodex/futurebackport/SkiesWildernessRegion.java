/*
 * Base for tests that work only in x 13000..13999; the players it hands out and the blocks it sets
 * are recorded per instance, and the cleanup after each test removes them. Helpers place a player
 * holding an item, spawn mobs the way a spawn egg does, right-click a block face, tick the server,
 * list live entities near a point and roll a chest loot table. JUnit makes one instance per test
 * method by default, so each cleanup sees only the records of the test that just ran. Entities
 * need no recording: the cleanup discards every non-player entity in the region, whoever made it.
 */
package dev.velvodex.futurebackport;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import org.junit.jupiter.api.AfterEach;
import standin.launch.Launcher;

/** Skies and wilderness job tests act in x 13000..13999; after each, its players, entities and set blocks are gone. */
public abstract class SkiesWildernessRegion {
    protected static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    protected static final ServerLevel LEVEL = LAUNCHER.overworld;
    private final List<ServerPlayer> players = new ArrayList<>();
    private final List<BlockPos> blocks = new ArrayList<>();

    protected ServerPlayer player(double x, double y, double z, ItemStack held) {
        ServerPlayer player = LAUNCHER.player(x, y, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        players.add(player);
        return player;
    }

    protected static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        // spawn places the mob by whole block; moveTo then sets the exact fractional x, y, z asked
        // for, e.g. 13000.5 rather than the block's own spawn point.
        T entity = type.spawn(LEVEL, BlockPos.containing(x, y, z), MobSpawnType.SPAWN_EGG);
        entity.moveTo(x, y, z);
        return entity;
    }

    protected void set(BlockPos pos, BlockState state) {
        // The position is recorded as an immutable copy, so a mutable position the caller keeps
        // moving cannot change which block the cleanup removes.
        blocks.add(pos.immutable());
        LEVEL.setBlock(pos, state, 3);
    }

    /** The player's right click on the face of a block. */
    protected static void use(ServerPlayer player, BlockPos pos, Direction face) {
        // The hit point is the block centre pushed half a block along the face normal, so it lies
        // on the clicked face: face UP on (13000, 64, 0) gives (13000.5, 65.0, 0.5).
        player.gameMode.useItemOn(player, LEVEL, player.getMainHandItem(), InteractionHand.MAIN_HAND, new BlockHitResult(
                Vec3.atCenterOf(pos).add(face.getStepX() * 0.5, face.getStepY() * 0.5, face.getStepZ() * 0.5), face, pos, false));
    }

    protected static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            LAUNCHER.server.tickServer();
        }
    }

    /** The live entities of the class within the distance of the position. */
    protected static <T extends Entity> List<T> near(Class<T> type, Vec3 at, double distance) {
        // A zero-size box at the point grown by distance is a cube of side 2 × distance, so an
        // entity near a corner counts even past distance in a straight line; removed entities are
        // filtered out.
        return LEVEL.getEntitiesOfClass(type, new AABB(at, at).inflate(distance), entity -> !entity.isRemoved());
    }

    /** One roll of the loot table at the origin. */
    protected static List<ItemStack> loot(String table, Vec3 origin) {
        // Only ORIGIN is supplied under the chest parameter set, and each call makes a fresh
        // random roll, so two calls with the same arguments can return different items.
        return LAUNCHER.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.withDefaultNamespace(table)))
                .getRandomItems(new LootParams.Builder(LEVEL).withParameter(LootContextParams.ORIGIN, origin).create(LootContextParamSets.CHEST));
    }

    @AfterEach
    void clearRegion() {
        // Players go through the player list, not discard, so they are logged out as a real player
        // would be.
        players.forEach(player -> LAUNCHER.server.getPlayerList().remove(player));
        // The box spans the region's full x range, z ±20000 and heights -100..400; players are
        // excluded here because their removal is the player list's job.
        LEVEL.getEntitiesOfClass(Entity.class, new AABB(13000, -100, -20000, 14000, 400, 20000), entity -> !(entity instanceof ServerPlayer))
                .forEach(Entity::discard);
        // Blocks are cleared last, after entities; a position set twice is in the list twice and
        // is simply removed twice.
        blocks.forEach(pos -> LEVEL.removeBlock(pos, false));
    }
}
