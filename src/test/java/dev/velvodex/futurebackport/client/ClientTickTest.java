/*
 * Drives the client through ticks, single render frames and direct calls, then reads back the
 * results. It inspects particles in the engine and in the level, sounds recorded by the level,
 * music state, payloads in `NetworkRegistry.DELIVERED`, buffered vertices, item and entity
 * renders, and HUD draw strings. All cases share one `MC`, its player and its level. Each case
 * therefore places blocks and the player at its own x coordinate and removes or restores what it
 * changed, often in a `finally` block so a failed assertion leaves nothing behind. Loops that wait
 * for a random effect stop at the first hit or at a fixed tick cap.
 */
package dev.velvodex.futurebackport.client;

import static dev.velvodex.futurebackport.client.ClientGame.MC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import dev.velvodex.futurebackport.client.geometry.OfficialGeometry;
import dev.velvodex.futurebackport.copper.age.CopperAgeContent;
import dev.velvodex.futurebackport.copper.age.GolemStatueBlock;
import dev.velvodex.futurebackport.extras.EndFlashCycle;
import dev.velvodex.futurebackport.garden.GardenContent;
import dev.velvodex.futurebackport.mayhem.SpearJabPayload;
import dev.velvodex.futurebackport.skies.GhastFlightPayload;
import dev.velvodex.futurebackport.skies.HappyGhast;
import dev.velvodex.futurebackport.skies.LocatorPayload;
import dev.velvodex.futurebackport.skies.SkiesContent;
import dev.velvodex.futurebackport.spring.SpringPlants;
import dev.velvodex.futurebackport.travel.SpectatorPortalPayload;
import java.util.List;
import java.util.UUID;
import net.minecraft.client.CameraType;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.FoliageColor;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;
import org.joml.Vector3f;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ColorParticleOption;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.EntityType;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.DyeColor;
import org.junit.jupiter.api.Test;

/** Client ticks, the use key, HUD frames, particles and sounds, models and colours loaded from the mod's client resources. */
class ClientTickTest {
    /**
     * Counts live particles in the engine whose class has the given simple name, so a provider's
     * output can be checked without its type being visible here.
     */
    private static long particles(String simpleName) {
        return MC.particleEngine.particles.stream().filter(p -> p.getClass().getSimpleName().equals(simpleName)).count();
    }

    private static ParticleType<?> type(String namespace, String path) {
        // Looks up a registered particle type by namespace and path, so the case can compare types
        // or cast them to options.
        return BuiltInRegistries.PARTICLE_TYPE.get(ResourceLocation.fromNamespaceAndPath(namespace, path));
    }

    private static ItemStack spear() {
        // Builds a fresh iron spear stack from the registry on each call, so the cases never share
        // a stack.
        return new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.withDefaultNamespace("iron_spear")));
    }

    /** CLI-EXT1: pale oak leaves over open air shed leaves through the registered pale-leaf sprite-set provider. */
    @Test
    void paleOakLeavesShedPaleLeafParticles() {
        BlockPos pos = new BlockPos(15100, 80, 0);
        MC.level.setBlock(pos, GardenContent.PALE_OAK_LEAVES.get().defaultBlockState(), 3);
        MC.player.moveTo(15100, 64, 0);
        // Ticks until the first pale leaf appears or 400 ticks pass. The assertion after the
        // cleanup then fails only if none appeared within that cap.
        for (int i = 0; i < 400 && particles("PaleLeaf") == 0; i++) MC.tick();
        // Removes the leaves before asserting, so a failure leaves no block behind.
        MC.level.removeBlock(pos, false);
        assertTrue(particles("PaleLeaf") > 0);
    }

    /** CLI-EXT2: music starts after its delay; in a pale garden it stops fading ×0.97 a tick and no new track starts; outside it plays again. */
    @Test
    void paleGardenFadesMusicOut() {
        MC.player.moveTo(15110, 64, 0);
        // 101 ticks is enough for the music delay to pass and a track to start.
        for (int i = 0; i < 101; i++) MC.tick();
        assertTrue(MC.getMusicManager().isPlayingMusic());
        var garden = ((MappedRegistry<Biome>) MappedRegistry.getOrCreate(Registries.BIOME))
                .getOrCreateHolderOrThrow(ResourceKey.create(Registries.BIOME, ResourceLocation.withDefaultNamespace("pale_garden")));
        // Only the player's block gets the pale garden biome; the blocks around it keep their own.
        MC.level.setBiome(MC.player.blockPosition(), garden);
        try {
            for (int i = 0; i < 400; i++) MC.tick();
            assertFalse(MC.getMusicManager().isPlayingMusic());
        } finally {
            // Restores the player's block from the biome 8 blocks above, which was never changed.
            // This must run even if the assertion fails, or later cases would stand in a pale
            // garden.
            MC.level.setBiome(MC.player.blockPosition(), MC.level.getBiome(MC.player.blockPosition().above(8)));
        }
        for (int i = 0; i < 101; i++) MC.tick();
        assertTrue(MC.getMusicManager().isPlayingMusic());
    }

    /** CLI-EXT3: in an End sky the flash of an interval is drawn after the sky and sounds once, at its sound tick. */
    @Test
    void endSkyFlashSoundsOncePerInterval() {
        ClientLevel overworld = MC.level;
        ClientLevel end = new ClientLevel(Level.END, 7L);
        // Swaps the shared client level for an End level, and restores it in `finally` whatever
        // happens.
        MC.level = end;
        try {
            EndFlashCycle.Flash flash = EndFlashCycle.at(0);
            // Looking up the cycle at tick 0 and at the flash's sound tick gives the same flash,
            // so both fall in one interval and the sound is expected exactly once.
            assertEquals(flash, EndFlashCycle.at(flash.soundTick()));
            int drawn = BufferUploader.DRAWN.size();
            while (end.getGameTime() < flash.soundTick() + 5) MC.runTick(true);
            // Any new upload in `BufferUploader.DRAWN` shows the flash was drawn.
            assertTrue(BufferUploader.DRAWN.size() > drawn);
            assertEquals(1, end.playedSounds.stream().filter(s -> s.sound().value().getLocation().getPath().equals("weather.end_flash")).count(), end.playedSounds.toString());
        } finally {
            MC.level = overworld;
        }
    }

    /** CLI-CHA2: the sulfur particles the server sends are made by the registered providers: gas and geyser jets, both gone after their lifetime. */
    @Test
    void sulfurParticlesAreMadeAndFadeOut() {
        // Clears existing particles, so the count reflects only the two added here.
        MC.particleEngine.particles.clear();
        MC.level.addParticle((ParticleOptions) type("minecraft", "noxious_gas_cloud"), 15120, 80, 0, 0, 0, 0);
        // The geyser gets an upward speed of 0.3; the gas cloud gets none.
        MC.level.addParticle((ParticleOptions) type("minecraft", "geyser"), 15121, 80, 0, 0, 0.3, 0);
        assertEquals(2, particles("SulfurParticle"));
        // 200 ticks outlasts both particles' lifetimes, so none are left.
        for (int i = 0; i < 200; i++) MC.tick();
        assertEquals(0, particles("SulfurParticle"));
    }

    /** CLI-SPR2: leaf litter is tinted by the dry-foliage resolver from the colormap: temperature 0.5, downfall 0.5 reads pixel (127, 191). */
    @Test
    void leafLitterTintFromDryFoliageColormap() {
        BlockPos pos = new BlockPos(15130, 64, 0);
        MC.level.setBiome(pos, Holder.direct(new Biome(true, 0.5F, 0.5F)));
        // The resolver reads the colormap for the biome at pos, here temperature 0.5 and downfall
        // 0.5.
        int color = MC.getBlockColors().getColor(SpringPlants.LEAF_LITTER.get().defaultBlockState(), MC.level, pos, 0);
        assertEquals(0x5F4728, color);
        // With no level and no position there is no biome to read, so the colour is a fixed
        // fallback.
        assertEquals(0x5C3C32, MC.getBlockColors().getColor(SpringPlants.LEAF_LITTER.get().defaultBlockState(), null, null, 0));
    }

    /** CLI-SPR3: at night a firefly bush under open sky sends up firefly particles; oak leaves over air drop tinted leaves. */
    @Test
    void fireflyBushAndLeavesAnimate() {
        // The leaves sit 26 blocks up and 4 blocks to the side, away from the bush.
        BlockPos bush = new BlockPos(15140, 64, 0), leaves = new BlockPos(15140, 90, 4);
        MC.level.setBlock(bush, SpringPlants.FIREFLY_BUSH.get().defaultBlockState(), 3);
        MC.level.setBlock(leaves, Blocks.OAK_LEAVES.defaultBlockState(), 3);
        // Sets the day time to 18000, where the bush must emit fireflies.
        MC.level.setDayTime(18000);
        MC.player.moveTo(15140, 64, 0);
        // Waits until 12 spring particles exist or 400 ticks pass. The checks then read the
        // level's particle record, which keeps each particle's options.
        for (int i = 0; i < 400 && particles("SpringParticle") < 12; i++) MC.tick();
        MC.level.removeBlock(bush, false);
        MC.level.removeBlock(leaves, false);
        assertTrue(MC.level.particles.stream().anyMatch(p -> p.particle().getType() == type("futurebackport_spring", "firefly")));
        // Tinted leaves must carry the default foliage colour with a fully opaque alpha added.
        assertTrue(MC.level.particles.stream().anyMatch(p -> p.particle().getType() == type("futurebackport_spring", "tinted_leaves")
                && ((ColorParticleOption) p.particle()).getColor() == (0xFF000000 | FoliageColor.getDefaultColor())));
    }

    /** CLI-SPR3: sand with open sand 8 blocks off on three sides now and then plays its idle sound (the desert ambience tag holds sand). */
    @Test
    void sandPlaysIdleSound() {
        // A 17 × 17 sand field centred on x 15700, z 0 at y 64. The player stands two blocks above
        // its middle, so sand stretches 8 blocks in each direction.
        Iterable<BlockPos> field = BlockPos.betweenClosed(15692, 64, -8, 15708, 64, 8);
        // `BlockPos.betweenClosed` reuses one mutable position, so each position is made immutable
        // before it is stored as a block position.
        field.forEach(pos -> MC.level.setBlock(pos.immutable(), Blocks.SAND.defaultBlockState(), 3));
        MC.player.moveTo(15700, 66, 0);
        MC.level.playedSounds.clear();
        // Idle sounds are random, so the loop waits up to 2000 ticks for the first recorded sound.
        for (int i = 0; i < 2000 && MC.level.playedSounds.isEmpty(); i++) MC.tick();
        field.forEach(pos -> MC.level.removeBlock(pos, false));
        assertEquals("block.sand.idle", MC.level.playedSounds.getFirst().sound().value().getLocation().getPath());
    }

    /** CLI-SPR3: dry grass on sand, then on terracotta over red sand, rustles at the nearest player, the local player. */
    @Test
    void dryGrassRustlesAtLocalPlayer() {
        BlockPos grass = new BlockPos(15720, 66, 0);
        MC.level.setBlock(grass, SpringPlants.SHORT_DRY_GRASS.get().defaultBlockState(), 3);
        // Two ground setups are checked in turn: sand over sand, then terracotta over red sand.
        // For each, the block below and the block two below the grass are replaced.
        for (Block[] ground : new Block[][] {{Blocks.SAND, Blocks.SAND}, {Blocks.TERRACOTTA, Blocks.RED_SAND}}) {
            MC.level.setBlock(grass.below(), ground[0].defaultBlockState(), 3);
            MC.level.setBlock(grass.below(2), ground[1].defaultBlockState(), 3);
            // Puts the player at the block centre on the grass, so the rustle's x position can be
            // compared with the player's.
            MC.player.moveTo(15720.5, 66, 0.5);
            MC.level.playedSounds.clear();
            // Clears the log and waits up to 3000 ticks for the first rustle of this setup.
            for (int i = 0; i < 3000 && MC.level.playedSounds.isEmpty(); i++) MC.tick();
            var sound = MC.level.playedSounds.getFirst();
            assertEquals("block.dry_grass.ambient", sound.sound().value().getLocation().getPath());
            assertEquals(MC.player.getX(), sound.x());
        }
        // Removes the grass and both ground blocks beneath it, y offsets 0 to 2.
        for (int y = 0; y < 3; y++) MC.level.removeBlock(grass.below(y), false);
    }

    /** CLI-GEO1: a geometry object becomes a part tree: pivot, rotation and scale kept; each face a quad of vertices in blocks. */
    @Test
    void geometryParsesAndBakesQuads() {
        // Child a has pivot (1, 2, 3) and scale 2, with a single face of four vertices. Each
        // vertex lists x, y, z, then u and v.
        var root = OfficialGeometry.parse(JsonParser.parseString("""
                {"cubes":[],"children":{"a":{"cubes":[{"bounds":[0,0,0,8,8,8],"faces":[{"normal":[0,1,0],"vertices":[[8,0,0,1,0],[0,0,0,0,0],[0,0,8,0,1],[8,0,8,1,1]]}]}],
                "children":{},"pivot":[1,2,3],"rotation":[0,0,0],"scale":[2,2,2]}},"pivot":[0,0,0],"rotation":[0,0,0],"scale":[1,1,1]}""").getAsJsonObject());
        var a = root.getChild("a");
        assertEquals(List.of(1F, 2F, 3F, 2F), List.of(a.x, a.y, a.z, a.xScale));
        a.xScale = 5;
        // `resetPose` puts back the parsed values, so the xScale of 5 set just before returns to
        // 2.
        OfficialGeometry.resetPose(root);
        assertEquals(2F, a.xScale);
        BufferBuilder buffer = new BufferBuilder(VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_TEX_COLOR);
        // Sets identity scale and zero pivot, so the rendered vertices are the raw face
        // coordinates converted to blocks.
        a.xScale = a.yScale = a.zScale = 1;
        a.x = a.y = a.z = 0;
        a.render(new PoseStack(), buffer, 0, 0);
        assertEquals(4, buffer.vertices.size());
        // The first vertex's x of 8 divided by 16 gives 0.5 blocks.
        assertEquals(0.5F, buffer.vertices.getFirst()[0]);
        // A face with only three vertices must be rejected at parse time.
        assertThrows(IllegalArgumentException.class, () -> OfficialGeometry.parse(JsonParser.parseString("""
                {"cubes":[{"bounds":[0,0,0,1,1,1],"faces":[{"normal":[0,1,0],"vertices":[[0,0,0,0,0],[1,0,0,1,0],[1,0,1,1,1]]}]}],"children":{},
                "pivot":[0,0,0],"rotation":[0,0,0],"scale":[1,1,1]}""").getAsJsonObject()));
        // Loading a geometry that has no resource must fail, not return an empty tree.
        assertThrows(IllegalStateException.class, () -> OfficialGeometry.load(ResourceLocation.fromNamespaceAndPath("futurebackport", "missing")));
    }

    /** CLI-MAY1: a spear held in first person is placed by SpearHandPose and drawn by its custom renderer with the _hand model, in the GUI with the _gui model. */
    @Test
    void spearDrawsHandAndGuiModels() {
        var draws = MC.getItemRenderer().draws;
        MC.player.setItemInHand(InteractionHand.MAIN_HAND, spear());
        // One ticked frame with rendering, so the first-person item is drawn. The spear is then
        // removed before the checks, so the hand is empty even if they fail.
        MC.runTick(true);
        MC.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        assertEquals("futurebackport:item/mayhem/iron_spear_hand", draws.getLast().model().location().id().toString());
        // The draw before the last carries the hand pose, whose translation must be (0.55, -0.25,
        // -1.1).
        assertEquals(new Vector3f(0.55F, -0.25F, -1.1F), draws.get(draws.size() - 2).pose().getTranslation(new Vector3f()));
        MC.getItemRenderer().render(spear(), ItemDisplayContext.GUI, false, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0, 0, null);
        assertEquals("futurebackport:item/mayhem/iron_spear_gui", draws.getLast().model().location().id().toString());
    }

    /** CLI-MAY5: a player using a spear is drawn with the charge arm pose: the arm raised toward the head's aim; not using, the plain item pose. */
    @Test
    void spearUseGivesChargeArmPose() {
        // An anonymous subclass, because `Player` itself cannot be instantiated.
        var player = new Player(EntityType.PLAYER, MC.level) { };
        player.moveTo(15150, 64, 0);
        player.setItemInHand(InteractionHand.MAIN_HAND, spear());
        var renderer = (PlayerRenderer) MC.getEntityRenderDispatcher().getRenderer(player);
        // Rendering sets up the model's arm pose, so the pose is read only after a render.
        MC.getEntityRenderDispatcher().render(player, 0, 0, 0, 0, 0, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0);
        assertEquals(HumanoidModel.ArmPose.ITEM, renderer.getModel().rightArmPose);
        player.startUsingItem(InteractionHand.MAIN_HAND);
        // Five ticks of use, so the charge has begun before the second render.
        for (int i = 0; i < 5; i++) player.tick();
        MC.getEntityRenderDispatcher().render(player, 0, 0, 0, 0, 0, new PoseStack(), new MultiBufferSource.BufferSource(), 0xF000F0);
        assertEquals("FUTUREBACKPORT_SPEAR_CHARGE", renderer.getModel().rightArmPose.name());
        // The raised arm's x rotation must come out at -0.1 radians, within 1e-4.
        assertEquals(-0.1F, renderer.getModel().rightArm.xRot, 1.0E-4F);
    }

    /** CLI-SKY2: riding and steering a happy ghast, each client tick sends the flight input; the detached camera pulls back to 8. */
    @Test
    void ghastRiderSendsFlightEveryTick() {
        HappyGhast ghast = SkiesContent.HAPPY_GHAST.get().create(MC.level);
        ghast.moveTo(15160, 70, 0);
        // Puts a red harness in the body slot, which the ghast needs before it can be ridden and
        // steered.
        ghast.setItemSlot(EquipmentSlot.BODY, new ItemStack(SkiesContent.HARNESSES.get(DyeColor.RED).get()));
        // Rides with force set to true; the `finally` block dismounts and clears the input
        // whatever happens.
        MC.player.startRiding(ghast, true);
        try {
            MC.player.input.forwardImpulse = 1;
            MC.options.setCameraType(CameraType.THIRD_PERSON_BACK);
            int sent = NetworkRegistry.DELIVERED.size();
            MC.tick();
            // One plain tick and one ticked frame each send a flight input, giving the two
            // payloads counted below.
            MC.runTick(true);
            List<?> flights = NetworkRegistry.DELIVERED.subList(sent, NetworkRegistry.DELIVERED.size()).stream().filter(p -> p instanceof GhastFlightPayload).toList();
            assertEquals(2, flights.size());
            assertEquals(1F, ((GhastFlightPayload) flights.getLast()).forward());
            // In third person the camera sits 8 blocks from the rider's eye, within 1e-4.
            assertEquals(8, MC.player.getEyePosition(0).distanceTo(MC.gameRenderer.getMainCamera().getPosition()), 1e-4);
        } finally {
            MC.options.setCameraType(CameraType.FIRST_PERSON);
            MC.player.stopRiding();
            MC.player.input.forwardImpulse = 0;
        }
    }

    /** CLI-SKY3: a locator payload from the server replaces the XP bar with the locator bar; a marker 230 blocks ahead uses the third sprite. */
    @Test
    void locatorBarReplacesExperienceBar() {
        MC.player.moveTo(15170, 64, 0);
        MC.player.setYRot(0);
        // With yaw 0 the player faces +z, so a marker 230 blocks along z from the eye is straight
        // ahead.
        MC.gameRenderer.getMainCamera().setup(MC.player, 0);
        MC.tick();
        Vec3 eye = MC.gameRenderer.getMainCamera().getPosition();
        var marker = new LocatorPayload.Marker(UUID.randomUUID(), 0xFF0000, ResourceLocation.withDefaultNamespace("default"), 0, eye.x, eye.y, eye.z + 230, 0F);
        // Sends the payload from the integrated server to this same player, so it reaches the
        // client as a real packet would.
        PacketDistributor.sendToPlayer(MC.getSingleplayerServer().getPlayerList().getPlayer(MC.player.getUUID()),
                new LocatorPayload(MC.level.dimension().location(), List.of(marker)));
        GuiGraphics graphics = new GuiGraphics();
        MC.gui.render(graphics, 0, 0);
        // The experience bar layer is absent while the locator bar is shown.
        assertFalse(graphics.draws().contains("layer minecraft:experience_bar"));
        assertTrue(graphics.draws().contains("sprite minecraft:hud/locator_bar_background 122 211 182 5"), graphics.draws().toString());
        assertTrue(graphics.draws().contains("sprite minecraft:hud/locator_bar_dot/default_2 209 209 9 9 color 1.0 0.0 0.0 1.0"), graphics.draws().toString());
        // Gaining experience brings the XP bar back on the next tick.
        MC.player.totalExperience += 5;
        MC.tick();
        GuiGraphics gained = new GuiGraphics();
        MC.gui.render(gained, 0, 0);
        assertTrue(gained.draws().contains("layer minecraft:experience_bar"));
    }

    /** MAY12 (client side): the attack key with a spear and no entity under the crosshair asks the server for a jab; at an entity it does not. */
    @Test
    void spearSwingAtNothingSendsJab() {
        MC.player.setItemInHand(InteractionHand.MAIN_HAND, spear());
        int sent = NetworkRegistry.DELIVERED.size();
        try {
            // A null hit result means nothing is under the crosshair, so the attack must send
            // exactly one jab.
            MC.hitResult = null;
            MC.startAttack();
            assertEquals(List.of(SpearJabPayload.INSTANCE), NetworkRegistry.DELIVERED.subList(sent, NetworkRegistry.DELIVERED.size()));
            MC.hitResult = new EntityHitResult(MC.player);
            // Aimed at an entity, no further payload may be sent; the count stays at one new
            // payload.
            MC.startAttack();
            assertEquals(sent + 1, NetworkRegistry.DELIVERED.size());
        } finally {
            MC.hitResult = null;
            MC.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }

    /** CLI-TRV1: a spectator's use click on a nether portal is cancelled without a swing and asks the server to travel. */
    @Test
    void spectatorPortalClickSendsPayload() {
        BlockPos portal = new BlockPos(15180, 65, 3);
        MC.level.setBlock(portal, Blocks.NETHER_PORTAL.defaultBlockState(), 3);
        // The player stands at the block centre facing +z, with the portal 3 blocks ahead at eye
        // level.
        MC.player.moveTo(15180.5, 64, 0.5);
        MC.player.setYRot(0);
        MC.player.setXRot(0);
        MC.gameMode.setLocalMode(GameType.SPECTATOR);
        int sent = NetworkRegistry.DELIVERED.size();
        try {
            // Points the hit result straight at the portal's centre, so the use click targets it.
            MC.hitResult = new BlockHitResult(Vec3.atCenterOf(portal), Direction.NORTH, portal, false);
            MC.startUseItem();
            assertEquals(List.of(SpectatorPortalPayload.INSTANCE), NetworkRegistry.DELIVERED.subList(sent, NetworkRegistry.DELIVERED.size()));
            // The click is cancelled, so the hand never starts a swing.
            assertFalse(MC.player.swinging);
        } finally {
            // Restores survival mode and removes the portal, even if a check fails.
            MC.gameMode.setLocalMode(GameType.SURVIVAL);
            MC.level.removeBlock(portal, false);
            MC.hitResult = null;
        }
    }

    /** CLI-CMP1: without Epic Fight the use key with a spear is left to vanilla: the event goes on and the spear starts charging. */
    @Test
    void withoutEpicFightUseIsVanilla() {
        MC.player.setItemInHand(InteractionHand.MAIN_HAND, spear());
        try {
            // With nothing intercepting the use key, the vanilla path starts the spear's use.
            MC.startUseItem();
            assertTrue(MC.player.isUsingItem());
        } finally {
            MC.player.stopUsingItem();
            MC.player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        }
    }

    /** CLI-AGE2: a placed weathered statue is drawn as the golem model in the weathered skin, posed by its block state; its item is drawn through a statue block entity. */
    @Test
    void statueDrawsPosedGolem() {
        BlockPos pos = new BlockPos(15190, 64, 0);
        // `CopperAgeContent.statue(2, false)`, drawn with the weathered golem skin checked below.
        var statue = CopperAgeContent.statue(2, false);
        MC.level.setBlock(pos, statue.defaultBlockState(), 3);
        var standing = new MultiBufferSource.BufferSource();
        MC.getBlockEntityRenderDispatcher().render(MC.level.getBlockEntity(pos), 0, new PoseStack(), standing);
        String skin = "entity_cutout_no_cull:textures/entity/copper_golem/copper_golem_weathered.png";
        // Counts draws made with the weathered skin's render type; at least one must occur.
        assertTrue(standing.count(skin) > 0, standing.drawn().toString());
        // Switches the same block to the STAR pose and renders it into a new buffer source.
        MC.level.setBlock(pos, statue.defaultBlockState().setValue(GolemStatueBlock.POSE, GolemStatueBlock.StatuePose.STAR), 3);
        var star = new MultiBufferSource.BufferSource();
        MC.getBlockEntityRenderDispatcher().render(MC.level.getBlockEntity(pos), 0, new PoseStack(), star);
        // Compares the first buffer's vertex lists from the two poses: at least one vertex must
        // differ, so the pose state really moves the model.
        List<float[]> a = standing.builders.values().iterator().next().vertices, b = star.builders.values().iterator().next().vertices;
        assertFalse(java.util.stream.IntStream.range(0, a.size()).allMatch(i -> java.util.Arrays.equals(a.get(i), b.get(i))));
        // Removes the block before the item render, so the item render cannot be served by the
        // placed block entity.
        MC.level.removeBlock(pos, false);
        var item = new MultiBufferSource.BufferSource();
        MC.getItemRenderer().render(new ItemStack(statue), ItemDisplayContext.GUI, false, new PoseStack(), item, 0xF000F0, 0, null);
        assertTrue(item.count(skin) > 0);
    }
}
