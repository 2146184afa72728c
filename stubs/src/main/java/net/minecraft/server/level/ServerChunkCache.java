// Stand-in for Minecraft's ServerChunkCache (not the game): only what futurebackport calls.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    private final ServerLevel level;
    private final List<Ticket<?>> tickets = new ArrayList<>();
    private final ChunkGenerator generator = new ChunkGenerator();

    public ServerChunkCache(ServerLevel level) { this.level = level; }

    public ServerLevel getLevel() { return level; }

    public LevelChunk getChunkNow(int chunkX, int chunkZ) { return level.getChunk(chunkX, chunkZ); }

    public ChunkGenerator getGenerator() { return generator; }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) { addRegionTicket(type, pos, distance, value, false); }

    public <T> void addRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value, boolean forceTicks) {
        // A chunk holds an equal ticket once: adding it again only renews it.
        Ticket<T> ticket = new Ticket<>(type, pos, distance, value, forceTicks);
        // Tickets are only recorded here and keep no chunk loaded or ticking, unlike Minecraft,
        // where a region ticket keeps the chunks around it loaded.
        if (!tickets.contains(ticket)) tickets.add(ticket);
    }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value) { removeRegionTicket(type, pos, distance, value, false); }

    public <T> void removeRegionTicket(TicketType<T> type, ChunkPos pos, int distance, T value, boolean forceTicks) {
        tickets.remove(new Ticket<>(type, pos, distance, value, forceTicks));
    }

    public List<Ticket<?>> tickets() { return List.copyOf(tickets); }

    public record Ticket<T>(TicketType<T> type, ChunkPos pos, int distance, T value, boolean forceTicks) {
    }
}
