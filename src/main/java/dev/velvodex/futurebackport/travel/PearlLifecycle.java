/*
 * Keeps chunks loaded around thrown Ender Pearls and moves player-owned pearls in and out of their
 * owner's saved data across logout and login. track records a Lease per pearl UUID in a per-server
 * map and holds region tickets on the pearl's current chunk and on the chunk its current velocity
 * leads into; release drops that lease and its tickets. On logout, unloadOwner serializes the
 * owner's leased pearls into the player's archive list and removes them from the world. On login,
 * restoreOwner recreates pearls from that list and keeps any record it cannot restore. ownerDied
 * empties the archive and discards live pearls when the vanish-on-death game rule is on.
 */
package dev.velvodex.futurebackport.travel;

import dev.velvodex.futurebackport.travel.mixin.ProjectileOwnerAccessor;

import java.util.AbstractList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.GameRules;

/**
 * Owns all chunk leases for native Ender Pearls: each tracked pearl holds region tickets
 * on its current chunk and the chunk it is moving into, and player-owned pearls are
 * archived with their owner while the owner is offline.
 */
public final class PearlLifecycle {
    public static final String ARCHIVE = "futurebackport:ender_pearls";
    /**
     * Persistent-data flag, set once a pearl has been seen with a player owner, so the pearl still
     * counts as player-owned after its owner can no longer be resolved.
     */
    private static final String PLAYER_OWNED = "futurebackport:player_owned_pearl";
    /**
     * Tickets are keyed by the pearl UUID, so each pearl's tickets stay separate and can be
     * removed by id; 40 is the lifespan argument of TicketType.create.
     */
    public static final TicketType<UUID> TICKET = TicketType.create("futurebackport_ender_pearl", UUID::compareTo, 40);
    /**
     * Leases per server, keyed by pearl UUID. The weak keys let a discarded server's map be
     * collected, and clear drops the map when the server stops.
     */
    private static final Map<MinecraftServer, Map<UUID, Lease>> LEASES = new WeakHashMap<>();

    /**
     * The level is stored with the chunks because tickets must be removed from the same level they
     * were added to, even after the pearl has moved to another level.
     */
    private record Lease(ThrownEnderpearl pearl, ServerLevel level, Set<ChunkPos> chunks) {}
    private PearlLifecycle() {}

    /**
     * Checks the exact entity type as well as the class, so entities of other types that share the
     * class are not treated as native pearls.
     */
    public static boolean nativePearl(Entity entity) {
        return entity.getType() == EntityType.ENDER_PEARL && entity instanceof ThrownEnderpearl;
    }

    public static UUID ownerId(ThrownEnderpearl pearl) {
        return ((ProjectileOwnerAccessor) pearl).futurebackport$ownerUUID();
    }

    /**
     * Prefers the online player matching the stored owner UUID, so an owner who relogged is found.
     * Returns null off the server, or when neither lookup yields a live ServerPlayer.
     */
    public static ServerPlayer playerOwner(ThrownEnderpearl pearl) {
        if (!(pearl.level() instanceof ServerLevel level)) return null;
        UUID owner = ownerId(pearl);
        ServerPlayer online = owner == null ? null : level.getServer().getPlayerList().getPlayer(owner);
        if (online != null) return online;
        // Fall back to the cached owner reference when the UUID does not resolve to an online player.
        return pearl.getOwner() instanceof ServerPlayer player && !player.isRemoved() ? player : null;
    }

    /** Once proven player-owned, the marker stays in the pearl's persistent data. */
    public static boolean playerOwned(ThrownEnderpearl pearl) {
        if (playerOwner(pearl) != null) {
            pearl.getPersistentData().putBoolean(PLAYER_OWNED, true);
        }
        return pearl.getPersistentData().getBoolean(PLAYER_OWNED);
    }

    /**
     * Each call replaces the pearl's lease with the chunks computed now. With prepareMovement set,
     * those chunks are also loaded synchronously before the method returns.
     */
    public static void track(ThrownEnderpearl pearl, boolean prepareMovement) {
        // With the feature off, any lease left from earlier is dropped rather than kept.
        if (!TravelConfig.pearls()) { release(pearl); return; }
        if (!nativePearl(pearl) || pearl.isRemoved() || !(pearl.level() instanceof ServerLevel level)) return;
        // Called for its side effect: it marks the pearl as player-owned while the owner can still
        // be resolved.
        playerOwned(pearl);
        ChunkPos current = pearl.chunkPosition();
        // The next chunk contains the position plus one tick of motion. For example, at x=15.5
        // moving +1.0 per tick, the point x=16.5 lies in chunk x=1 while the current chunk is x=0.
        // If the pearl stays inside one chunk, the set holds a single entry.
        ChunkPos next = new ChunkPos(BlockPos.containing(pearl.position().add(pearl.getDeltaMovement())));
        Set<ChunkPos> chunks = new HashSet<>(List.of(current, next));
        Map<UUID, Lease> active = LEASES.computeIfAbsent(level.getServer(), ignored -> new HashMap<>());
        Lease old = active.put(pearl.getUUID(), new Lease(pearl, level, chunks));
        // Old tickets are removed only for chunks that leave the set or when the level changed.
        // Chunks kept in the same level therefore never lose their ticket between the remove and
        // the re-add.
        if (old != null) for (ChunkPos chunk : old.chunks()) {
            if (old.level() != level || !chunks.contains(chunk)) removeTicket(old.level(), chunk, pearl.getUUID());
        }
        for (ChunkPos chunk : chunks) {
            // Each ticket uses radius 2, and the trailing true is the force-ticks flag.
            // removeTicket passes the same arguments so that it matches this exact ticket.
            level.getChunkSource().addRegionTicket(TICKET, chunk, 2, pearl.getUUID(), true);
        }
        if (prepareMovement) for (ChunkPos chunk : chunks) {
            // getChunk loads or generates each chunk synchronously, so it is present before the
            // pearl moves into it.
            level.getChunk(chunk.x, chunk.z);
        }
    }

    private static void removeTicket(ServerLevel level, ChunkPos chunk, UUID id) {
        level.getChunkSource().removeRegionTicket(TICKET, chunk, 2, id, true);
    }

    public static void release(ThrownEnderpearl pearl) {
        if (!(pearl.level() instanceof ServerLevel level)) return;
        Map<UUID, Lease> active = LEASES.get(level.getServer());
        if (active == null) return;
        Lease lease = active.get(pearl.getUUID());
        // The identity check stops a different entity object carrying the same UUID from releasing
        // the lease held by the tracked pearl.
        if (lease == null || lease.pearl() != pearl) return;
        active.remove(pearl.getUUID());
        for (ChunkPos chunk : lease.chunks()) removeTicket(lease.level(), chunk, pearl.getUUID());
    }

    /**
     * Builds the archive list: first the stored records keyed by pearl UUID, then this player's
     * live leased pearls. The LinkedHashMap keeps the stored order and replaces duplicates, so a
     * pearl that is both archived and live appears once, with its live state.
     */
    public static ListTag snapshot(ServerPlayer player) {
        LinkedHashMap<UUID, CompoundTag> saved = new LinkedHashMap<>();
        for (Tag raw : ((PearlArchiveAccess) player).futurebackport$getPearlArchive()) {
            // Stored records without an Entity UUID are dropped here.
            if (raw instanceof CompoundTag record && record.getCompound("Entity").hasUUID("UUID")) {
                saved.put(record.getCompound("Entity").getUUID("UUID"), record.copy());
            }
        }
        // With the feature off, only the stored archive is returned.
        Map<UUID, Lease> active = TravelConfig.pearls() ? LEASES.getOrDefault(player.getServer(), Map.of()) : Map.of();
        for (Lease lease : List.copyOf(active.values())) {
            ThrownEnderpearl pearl = lease.pearl();
            if (pearl.isRemoved() || !player.getUUID().equals(ownerId(pearl))) continue;
            // saveWithoutId omits the type id, so it is added back; restoreOwner only recreates
            // records whose id is exactly minecraft:ender_pearl.
            CompoundTag entity = pearl.saveWithoutId(new CompoundTag());
            entity.putString("id", "minecraft:ender_pearl");
            CompoundTag record = new CompoundTag();
            record.putString("Dimension", lease.level().dimension().location().toString());
            record.put("Entity", entity);
            saved.put(pearl.getUUID(), record);
        }
        ListTag result = new ListTag();
        saved.values().forEach(result::add);
        return result;
    }

    /**
     * The archive is written before the pearls are removed, because snapshot only includes pearls
     * that are still leased and not yet removed.
     */
    public static void unloadOwner(ServerPlayer player) {
        if (!TravelConfig.pearls()) return;
        ((PearlArchiveAccess) player).futurebackport$setPearlArchive(snapshot(player));
        Map<UUID, Lease> active = LEASES.getOrDefault(player.getServer(), Map.of());
        // The values are copied because release removes entries from this map during the loop.
        for (Lease lease : List.copyOf(active.values())) {
            if (player.getUUID().equals(ownerId(lease.pearl()))) {
                lease.pearl().remove(Entity.RemovalReason.UNLOADED_WITH_PLAYER);
                // If the removal has already released the lease through the leave-level handler,
                // this call finds no lease and returns.
                release(lease.pearl());
            }
        }
    }

    /**
     * Each archive record ends one of three ways: matched to a live pearl and re-tracked,
     * recreated in its saved dimension, or copied into pending and kept.
     */
    public static void restoreOwner(ServerPlayer player) {
        if (!TravelConfig.pearls()) return;
        ListTag pending = new ListTag();
        for (Tag raw : ((PearlArchiveAccess) player).futurebackport$getPearlArchive()) {
            if (!(raw instanceof CompoundTag record)) continue;
            CompoundTag entity = record.getCompound("Entity");
            // Records that are not pearls, or that lack a UUID, are kept rather than dropped.
            if (!entity.getString("id").equals("minecraft:ender_pearl") || !entity.hasUUID("UUID")) {
                pending.add(record.copy());
                continue;
            }
            UUID uuid = entity.getUUID("UUID");
            Entity existing = null;
            // Every level is searched because the pearl may still be live in a level other than
            // the player's.
            for (ServerLevel world : player.server.getAllLevels()) if (world.getEntity(uuid) != null) { existing = world.getEntity(uuid); break; }
            if (existing != null) {
                // Never touch another entity with the same UUID; keep the record until it is gone.
                if (!nativePearl(existing) || !player.getUUID().equals(ownerId((ThrownEnderpearl) existing))) {
                    pending.add(record.copy());
                    continue;
                }
                // A live pearl already owned by this player is only re-leased; its record is
                // dropped because the entity itself still exists.
                track((ThrownEnderpearl) existing, false);
                continue;
            }
            // An unparsable or unknown dimension keeps the record for a later retry.
            ResourceLocation dimension = ResourceLocation.tryParse(record.getString("Dimension"));
            ServerLevel level = dimension == null ? null : player.server.getLevel(ResourceKey.create(Registries.DIMENSION, dimension));
            if (level == null) { pending.add(record.copy()); continue; }
            ThrownEnderpearl pearl = EntityType.ENDER_PEARL.create(level);
            if (pearl == null) { pending.add(record.copy()); continue; }
            pearl.load(entity);
            // The owner is set after load so that the restored pearl refers to the returning
            // player object.
            pearl.setOwner(player);
            pearl.getPersistentData().putBoolean(PLAYER_OWNED, true);
            // Loads the pearl's chunk first so that it exists when the entity is added.
            level.getChunk(pearl.chunkPosition().x, pearl.chunkPosition().z);
            // If the level rejects the entity, the record stays archived.
            if (!level.addFreshEntity(pearl)) { pending.add(record.copy()); continue; }
            track(pearl, false);
        }
        // Records that could not be restored stay in the archive for a later retry.
        ((PearlArchiveAccess) player).futurebackport$setPearlArchive(pending);
    }

    public static void clear(MinecraftServer server) { LEASES.remove(server); }
    public static void ownerDied(ServerPlayer player) {
        // Does nothing unless the game rule is on. When it is, the archive is emptied and every
        // leased pearl owned by this player is discarded.
        if (!player.serverLevel().getGameRules().getBoolean(GameRules.RULE_ENDER_PEARLS_VANISH_ON_DEATH)) return;
        ((PearlArchiveAccess) player).futurebackport$setPearlArchive(new ListTag());
        for (Lease lease : List.copyOf(LEASES.getOrDefault(player.getServer(), Map.of()).values())) {
            if (player.getUUID().equals(ownerId(lease.pearl()))) lease.pearl().discard();
        }
    }
}
