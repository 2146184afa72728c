// Stand-in for Minecraft's MinecraftServer (not the game): only what futurebackport calls.
package net.minecraft.server;

import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.crafting.RecipeManager;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList(this);
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    private final ReloadableServerRegistries.Holder reloadableRegistries = new ReloadableServerRegistries.Holder();
    private final RecipeManager recipeManager = new RecipeManager();
    private PotionBrewing potionBrewing;
    private int tickCount;
    public int spawnProtectionRadius;

    public MinecraftServer() {
    }

    public void addLevel(ServerLevel level) { levels.put(level.dimension(), level); }

    public ServerLevel getLevel(ResourceKey<Level> dimension) { return levels.get(dimension); }
    public ServerLevel overworld() { return levels.get(Level.OVERWORLD); }
    public Iterable<ServerLevel> getAllLevels() { return new ArrayList<>(levels.values()); }
    public RegistryAccess.Frozen registryAccess() { return RegistryAccess.GLOBAL; }
    public PlayerList getPlayerList() { return playerList; }
    public RecipeManager getRecipeManager() { return recipeManager; }
    public PotionBrewing potionBrewing() { return potionBrewing; }
    public void setPotionBrewing(PotionBrewing brewing) { potionBrewing = brewing; }
    public ReloadableServerRegistries.Holder reloadableRegistries() { return reloadableRegistries; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
    public int getTickCount() { return tickCount; }
    /** One server tick: every level ticks, then ServerTickEvent.Post. */
    public void tickServer() {
        // Only the Post event is posted; NeoForge also posts ServerTickEvent.Pre before levels
        // tick.
        tickCount++;
        for (ServerLevel level : getAllLevels()) level.tick();
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(this));
    }
    public boolean isUnderSpawnProtection(ServerLevel level, BlockPos pos, Player player) {
        BlockPos s = level.getSharedSpawnPos();
        // The player is ignored, while Minecraft exempts operators and skips protection when no
        // operators exist.
        return level.dimension() == Level.OVERWORLD && spawnProtectionRadius > 0 && Math.max(Math.abs(pos.getX() - s.getX()), Math.abs(pos.getZ() - s.getZ())) <= spawnProtectionRadius;
    }

    /** The game's stop: every player is logged out (saved with what leaves with them), then ServerStoppedEvent. */
    public void stopServer() {
        java.util.List.copyOf(playerList.getPlayers()).forEach(playerList::remove);
        NeoForge.EVENT_BUS.post(new ServerStoppedEvent(this));
    }

    /**
     * Always runs at once, where Minecraft queues tasks from other threads.
     */
    public void execute(Runnable task) { task.run(); }
}
