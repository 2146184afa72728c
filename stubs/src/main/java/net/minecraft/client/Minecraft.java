// Stand-in for Minecraft's Minecraft (not the game): only what futurebackport calls.
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.ItemRenderer;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.resources.ResourceManager;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.Music;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.server.packs.resources.PreparableReloadListener;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.InputEvent;
import net.neoforged.neoforge.common.NeoForge;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public MultiPlayerGameMode gameMode;
    public Screen screen;
    public boolean pause;
    public final Options options = new Options();
    public final Font font = new Font();
    public final GameRenderer gameRenderer = new GameRenderer();
    public final ParticleEngine particleEngine = new ParticleEngine();
    public ResourceManager resourceManager = ResourceManager.classpath(PackType.CLIENT_RESOURCES);
    public final KeyboardHandler keyboardHandler = new KeyboardHandler(this);
    public final MouseHandler mouseHandler = new MouseHandler(this);
    public final Gui gui = new Gui(this);
    /** The client reload listeners NeoForge collected (RegisterClientReloadListenersEvent), run by reloadResourcePacks. */
    public final List<PreparableReloadListener> reloadListeners = new ArrayList<>();
    /** The server of this one-JVM host, which payloads sent to the server reach. */
    public MinecraftServer singleplayerServer;
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final ModelManager modelManager = new ModelManager();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final BlockColors blockColors = new BlockColors();
    private final SkinManager skinManager = new SkinManager();
    private final GameNarrator narrator = new GameNarrator();
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager(this);
    public static Minecraft getInstance() { return INSTANCE; }
    public EntityModelSet getEntityModels() { return entityModels; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public MinecraftServer getSingleplayerServer() { return singleplayerServer; }
    public BlockEntityRenderDispatcher getBlockEntityRenderDispatcher() { return blockEntityRenderDispatcher; }
    public ItemRenderer getItemRenderer() { return itemRenderer; }
    public ModelManager getModelManager() { return modelManager; }
    public BlockRenderDispatcher getBlockRenderer() { return blockRenderer; }
    public BlockColors getBlockColors() { return blockColors; }
    public SkinManager getSkinManager() { return skinManager; }
    public GameNarrator getNarrator() { return narrator; }
    public SoundManager getSoundManager() { return soundManager; }
    public MusicManager getMusicManager() { return musicManager; }
    public ResourceManager getResourceManager() { return resourceManager; }
    public ClientPacketListener getConnection() { return player == null ? null : player.connection; }
    public boolean isPaused() { return pause; }
    /**
     * Every screen is sized at a fixed 427 by 240, and Minecraft's removal of the old screen,
     * NeoForge's opening and closing events and the mouse release are skipped.
     */
    public void setScreen(Screen screen) { this.screen = screen; if (screen != null) screen.init(this, 427, 240); }

    /** One client tick: ClientTickEvent Pre, the level (time, animated blocks), music, particles and sounds, then Post. */
    public void tick() {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Pre());
        if (level != null && !pause) level.tick(player == null ? net.minecraft.core.BlockPos.ZERO : player.blockPosition());
        musicManager.tick();
        particleEngine.tick();
        soundManager.tick(pause);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    /** One tick, then a frame drawn on it (partial tick 0). */
    public void runTick(boolean renderLevel) {
        tick();
        gameRenderer.render(DeltaTracker.of(0.0F), renderLevel);
    }

    /** What MusicManager plays next: the game's music in a level, the menu's outside one. */
    public Music getSituationalMusic() {
        // This chooses between menu and game music only by whether a player exists, with zero
        // delays and no replacing, where Minecraft also weighs dimension, biome, boss fights and
        // creative mode.
        return new Music(Holder.direct(SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(player == null ? "music.menu" : "music.game"))), 0, 0, false);
    }

    /** The use key pressed: InteractionKeyMappingTriggered for each hand, then the game mode acts on the hit result. */
    public void startUseItem() {
        // No early return when the game mode is destroying or the player's hands are busy, and no
        // right-click delay is set, as Minecraft does before this loop.
        for (InteractionHand hand : InteractionHand.values()) {
            InputEvent.InteractionKeyMappingTriggered event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(1, options.keyUse, hand));
            if (event.isCanceled()) {
                if (event.shouldSwingHand()) player.swing(hand);
                return;
            }
            InteractionResult result = InteractionResult.PASS;
            if (hitResult instanceof EntityHitResult e) {
                result = gameMode.interactAt(player, e.getEntity(), e, hand);
                if (!result.consumesAction()) result = gameMode.interact(player, e.getEntity(), hand);
            } else if (hitResult instanceof BlockHitResult b && b.getType() == HitResult.Type.BLOCK) {
                result = gameMode.useItemOn(player, hand, b);
            }
            // useItem is tried even with an empty hand, a case Minecraft skips.
            if (!result.consumesAction()) result = gameMode.useItem(player, hand);
            if (result.consumesAction()) {
                if (result.shouldSwing() && event.shouldSwingHand()) player.swing(hand);
                return;
            }
        }
    }

    /** The attack key: InteractionKeyMappingTriggered, then an attack on the entity under the crosshair, and a swing. */
    public void startAttack() {
        InputEvent.InteractionKeyMappingTriggered event = NeoForge.EVENT_BUS.post(new InputEvent.InteractionKeyMappingTriggered(0, options.keyAttack, InteractionHand.MAIN_HAND));
        // Only entity hits act here, while Minecraft also starts breaking a targeted block, resets
        // attack strength on a miss and checks the miss cooldown first.
        if (!event.isCanceled() && hitResult instanceof EntityHitResult e) gameMode.attack(player, e.getEntity());
        if (!event.isCanceled() || event.shouldSwingHand()) player.swing(InteractionHand.MAIN_HAND);
    }

    /** Runs the client reload listeners over the client resources, the language's lang files first. */
    public void reloadResourcePacks() {
        // This runs synchronously on the calling thread and returns nothing, where Minecraft's
        // reload is asynchronous and returns a future.
        net.minecraft.locale.Language.load(resourceManager);
        reloadListeners.forEach(listener -> listener.reload(resourceManager));
    }
}
