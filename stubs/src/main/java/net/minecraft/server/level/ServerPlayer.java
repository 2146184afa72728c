// Stand-in for Minecraft's ServerPlayer (not the game): only what futurebackport calls.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Either;
import com.mojang.datafixers.util.Unit;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.portal.DimensionTransition;
import io.netty.buffer.Unpooled;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.world.MenuProvider;
import javax.annotation.Nullable;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public ServerGamePacketListenerImpl connection;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    public boolean seenCredits;
    private final PlayerAdvancements advancements = new PlayerAdvancements();
    private final List<MenuProvider> openedMenus = new ArrayList<>();
    public RegistryFriendlyByteBuf menuData;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private BlockPos respawnPosition;
    private final ServerStatsCounter stats = new ServerStatsCounter();

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(EntityType.PLAYER, level);
        this.server = server;
        this.connection = new ServerGamePacketListenerImpl();
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    /**
     * This always returns true. The game returns false when the mode is already the one given.
     */
    public boolean setGameMode(GameType type) { gameMode.changeGameModeForPlayer(type); return true; }
    @Override public boolean isSpectator() { return gameMode.getGameModeForPlayer() == GameType.SPECTATOR; }
    public CommandSourceStack createCommandSourceStack() { return new CommandSourceStack(serverLevel(), position(), this, 4); }

    /** Sleeping in a bed sets the respawn point there first, as the game does. */
    @Override
    public Either<BedSleepingProblem, Unit> startSleepInBed(BlockPos pos) {
        setRespawnPosition(level().dimension(), pos, getYRot(), false, true);
        return super.startSleepInBed(pos);
    }
    public PlayerAdvancements getAdvancements() { return advancements; }
    /**
     * This is always the player itself. The game returns the entity being spectated, if there is
     * one.
     */
    public Entity getCamera() { return this; }

    public ChunkTrackingView getChunkTrackingView() {
        return ChunkTrackingView.of(chunkPosition().x, chunkPosition().z, 10);
    }

    public OptionalInt openMenu(MenuProvider provider) { return openMenu(provider, buf -> {}); }

    /** Opens the provider's menu on the server; the extra data written for the client's menu is kept in menuData. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraData) {
        if (provider == null) return OptionalInt.empty();
        openedMenus.add(provider);
        // Container ids here are the count of menus opened so far and never wrap. The game cycles
        // them from 1 to 100 and sends the open packet.
        containerMenu = provider.createMenu(openedMenus.size(), getInventory(), this);
        menuData = new RegistryFriendlyByteBuf(Unpooled.buffer(), registryAccess());
        extraData.accept(menuData);
        return OptionalInt.of(openedMenus.size());
    }

    public List<MenuProvider> openedMenus() { return openedMenus; }

    /**
     * This only sets the flag. The game also tells the client to show the credits.
     */
    public void showEndCredits() { seenCredits = true; }

    /** The player leaves its old level before it joins the new one, so only one level ticks it. */
    @Override
    @Nullable
    public Entity changeDimension(DimensionTransition transition) {
        if (transition.newLevel() != level() && !isRemoved()) serverLevel().removePlayerImmediately(this, RemovalReason.CHANGED_DIMENSION);
        return super.changeDimension(transition);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putBoolean("seenCredits", seenCredits);
        if (respawnPosition != null) {
            tag.putInt("SpawnX", respawnPosition.getX());
            tag.putInt("SpawnY", respawnPosition.getY());
            tag.putInt("SpawnZ", respawnPosition.getZ());
            tag.putString("SpawnDimension", respawnDimension.location().toString());
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        seenCredits = tag.getBoolean("seenCredits");
        if (tag.contains("SpawnX") && tag.contains("SpawnY") && tag.contains("SpawnZ")) {
            respawnPosition = new BlockPos(tag.getInt("SpawnX"), tag.getInt("SpawnY"), tag.getInt("SpawnZ"));
            respawnDimension = tag.contains("SpawnDimension")
                    ? ResourceKey.create(Registries.DIMENSION, ResourceLocation.parse(tag.getString("SpawnDimension"))) : Level.OVERWORLD;
        }
    }

    public ResourceKey<Level> getRespawnDimension() { return respawnDimension; }
    public BlockPos getRespawnPosition() { return respawnPosition; }
    public ServerStatsCounter getStats() { return stats; }
    @Override public void awardStat(Stat<?> stat, int amount) { stats.increment(this, stat, amount); }

    /**
     * The angle and forced flags are dropped and no message is sent, unlike the game, which stores
     * both.
     */
    public void setRespawnPosition(ResourceKey<Level> dimension, BlockPos pos, float angle, boolean forced, boolean sendMessage) {
        respawnDimension = pos == null ? Level.OVERWORLD : dimension;
        respawnPosition = pos;
    }
}
