/*
 * Renders mod and vanilla entities through the client's entity render dispatcher and checks what
 * each render asked for: render-type keys of the form name:texture path, vertex counts, and vertex
 * positions or colours. create makes an entity in the client level without adding it, render draws
 * it once into a fresh buffer source, and cutout, vertices and width read that source back. Most
 * tests change one entity between two renders and compare the outputs, so no counts may carry over
 * from one render to the next. Two tests go further: one ticks the client with a rabbit added to
 * the level, and one lights a cube through a server player.
 */
package dev.velvodex.futurebackport.client;

import static dev.velvodex.futurebackport.client.ClientGame.MC;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import dev.velvodex.futurebackport.client.mayhem.NautilusModel;
import dev.velvodex.futurebackport.chaos.ChaosContent;
import dev.velvodex.futurebackport.chaos.SulfurCube;
import dev.velvodex.futurebackport.copper.age.CopperAgeContent;
import dev.velvodex.futurebackport.copper.age.CopperGolem;
import dev.velvodex.futurebackport.copper.age.Mannequin;
import dev.velvodex.futurebackport.garden.GardenContent;
import dev.velvodex.futurebackport.mayhem.MayhemContent;
import dev.velvodex.futurebackport.mayhem.Nautilus;
import dev.velvodex.futurebackport.skies.HappyGhast;
import dev.velvodex.futurebackport.skies.SkiesContent;
import dev.velvodex.futurebackport.spring.FarmVariants;
import dev.velvodex.futurebackport.tiny.TinyContent;
import dev.velvodex.futurebackport.tiny.client.TinyRouting;
import dev.velvodex.futurebackport.wilderness.WildernessContent;
import dev.velvodex.futurebackport.winter.Frostbite;
import dev.velvodex.futurebackport.winter.WinterContent;
import java.util.List;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.DyedItemColor;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** Entity renders through the dispatcher into counting buffers: the mod's renderers, layers and render mixins. */
class ClientRenderTest {
    /**
     * Only creates and places the entity; it is not added to the level, so it is never ticked
     * unless a test adds it, as the rabbit test does.
     */
    private static <T extends Entity> T create(EntityType<T> type) {
        T entity = type.create(MC.level);
        // x 15010 lies inside the 15000..15999 part that ClientGame's local player occupies.
        entity.moveTo(15010, 64, 0);
        return entity;
    }

    /**
     * A new buffer source per call keeps counts and drawn keys from accumulating across renders of
     * the same entity; 0xF000F0 is the packed full block and sky light.
     */
    private static MultiBufferSource.BufferSource render(Entity entity) {
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        MC.getEntityRenderDispatcher().render(entity, 0, 0, 0, 0, 0, new PoseStack(), buffers, 0xF000F0);
        return buffers;
    }

    /** Vertices drawn cutout with textures/entity/<texture>, -1 if that render type was never asked for. */
    private static int cutout(MultiBufferSource.BufferSource buffers, String texture) {
        // The key matches the one render records, so a texture given as "cow/cow.png" is looked up
        // under "entity_cutout_no_cull:textures/entity/cow/cow.png".
        return buffers.count("entity_cutout_no_cull:textures/entity/" + texture);
    }

    /**
     * Matches builders by the same name:path key as count and returns the first hit; orElseThrow
     * makes a test fail if that render type was never requested.
     */
    private static List<float[]> vertices(MultiBufferSource.BufferSource buffers, String key) {
        return buffers.builders.entrySet().stream().filter(e -> (e.getKey().name() + ":" + e.getKey().texture().getPath()).equals(key))
                .findFirst().orElseThrow().getValue().vertices;
    }

    /**
     * The spread of the vertices along x, in block units; for x from -0.1875 to 0.1875 it gives
     * 0.375, that is 6/16. An empty list throws.
     */
    private static float width(List<float[]> vertices) {
        double min = vertices.stream().mapToDouble(v -> v[0]).min().orElseThrow(), max = vertices.stream().mapToDouble(v -> v[0]).max().orElseThrow();
        return (float) (max - min);
    }

    /** CLI-GAR1: the creaking renderer draws creaking.png; its eyes only while active or crumbling, so not on a still creaking. */
    @Test
    void creakingRendersWithItsTextureAndNoEyesWhileInactive() {
        var buffers = render(create(GardenContent.CREAKING.get()));
        assertTrue(cutout(buffers, "creaking/creaking.png") > 0, buffers.drawn().toString());
        // A freshly created creaking is neither active nor crumbling, so the eyes key must be
        // absent from drawn, not merely empty.
        assertFalse(buffers.drawn().contains("eyes:textures/entity/creaking/creaking_eyes.png"));
    }

    /** CLI-MAY2: a nautilus looking 45° down turns its core by 45° · 0.35 in radians; out of water the mouth stays shut. */
    @Test
    void nautilusCoreFollowsPitch() {
        Nautilus nautilus = create(MayhemContent.NAUTILUS.get());
        // Setting both the current and the previous pitch makes the interpolated pitch 45 whatever
        // partial tick the renderer uses.
        nautilus.setXRot(45);
        nautilus.xRotO = 45;
        var buffers = render(nautilus);
        // The renderer and its model are shared, so the model read after the render still holds
        // the pose that render set.
        NautilusModel model = (NautilusModel) ((LivingEntityRenderer<?, ?>) MC.getEntityRenderDispatcher().getRenderer(nautilus)).getModel();
        // 45° is 0.7854 rad, and 0.7854 × 0.35 = 0.2749.
        assertEquals(0.2749F, model.root().getChild("root").xRot, 1.0E-3F);
        // The nautilus was never put in water, so the mouth part keeps its rest rotation of zero.
        assertEquals(0.0F, model.root().getChild("root").getChild("body").getChild("upper_mouth").xRot);
        assertTrue(cutout(buffers, "nautilus/nautilus.png") > 0);
    }

    /** CLI-MAY3: a saddled camel husk gets the saddle layer; an unsaddled one does not; a zombie horse's leather armour is drawn in its dye. */
    @Test
    void saddledCamelHuskDrawsSaddle() {
        var husk = create(MayhemContent.CAMEL_HUSK.get());
        String saddle = "entity_cutout_no_cull:textures/entity/equipment/camel_husk_saddle/saddle.png";
        // Renders once before equipping, so the later positive count shows the saddle layer reacts
        // to the saddle rather than always drawing.
        assertFalse(render(husk).drawn().contains(saddle));
        husk.equipSaddle(new ItemStack(Items.SADDLE), null);
        var buffers = render(husk);
        assertTrue(buffers.count(saddle) > 0);
        assertTrue(cutout(buffers, "camel/camel_husk.png") > 0);
        ZombieHorse horse = create(EntityType.ZOMBIE_HORSE);
        ItemStack armour = new ItemStack(Items.LEATHER_HORSE_ARMOR);
        // 0x3366CC splits into 0x33, 0x66 and 0xCC, so the expected colour is 0.2, 0.4 and 0.8
        // after dividing each by 255.
        armour.set(DataComponents.DYED_COLOR, new DyedItemColor(0x3366CC));
        horse.setItemSlot(EquipmentSlot.BODY, armour);
        // Only the first vertex is checked; indices 3 to 5 of each vertex array hold its red,
        // green and blue.
        float[] vertex = vertices(render(horse), "entity_cutout_no_cull:textures/entity/horse/armor/horse_armor_leather.png").get(0);
        assertEquals(List.of(0x33 / 255F, 0x66 / 255F, 0xCC / 255F), List.of(vertex[3], vertex[4], vertex[5]));
    }

    /** CLI-SKY1: a harnessed adult happy ghast draws its <dye>_harness layer; ropes only while towing; a baby none. */
    @Test
    void harnessedHappyGhastDrawsHarness() {
        HappyGhast ghast = create(SkiesContent.HAPPY_GHAST.get());
        ghast.setItemSlot(EquipmentSlot.BODY, new ItemStack(SkiesContent.HARNESSES.get(DyeColor.RED).get()));
        var buffers = render(ghast);
        assertTrue(cutout(buffers, "equipment/happy_ghast_body/red_harness.png") > 0);
        assertTrue(cutout(buffers, "ghast/happy_ghast.png") > 0);
        // -1, not 0: the ropes render type must not even be requested while the ghast is not
        // towing.
        assertEquals(-1, cutout(buffers, "ghast/happy_ghast_ropes.png"));
        ghast.setTowing(true);
        assertTrue(cutout(render(ghast), "ghast/happy_ghast_ropes.png") > 0);
        // A negative age makes the same harnessed, towing ghast a baby, so the missing harness
        // keys can only come from the baby rule.
        ghast.setAge(-24000);
        var baby = render(ghast);
        assertTrue(cutout(baby, "ghast/happy_ghast_baby.png") > 0);
        assertFalse(baby.drawn().stream().anyMatch(key -> key.contains("harness")));
    }

    /** CLI-SKY4: a boat led by an adult happy ghast is towed on four cords of two 52-vertex ribbons; led by a cow, one plain lead. */
    @Test
    void boatLedByAdultGhastGetsFourCords() {
        Boat boat = create(EntityType.BOAT);
        boat.setLeashedTo(create(SkiesContent.HAPPY_GHAST.get()), true);
        // Four cords of two ribbons of 52 vertices each give 416 leash vertices.
        assertEquals(4 * 2 * 52, render(boat).count("leash:"));
        boat.setLeashedTo(create(EntityType.COW), true);
        // Re-leashing to a cow replaces the ghast as holder; the plain lead gives 2 × 25 × 2 = 100
        // vertices.
        assertEquals(2 * 25 * 2, render(boat).count("leash:"));
    }

    /** CLI-WIN1: an adult frostbite draws its outer shell; a baby draws the baby texture and no shell. */
    @Test
    void adultFrostbiteDrawsOuterLayer() {
        Frostbite frostbite = create(WinterContent.FROSTBITE.get());
        String shell = "entity_cutout_no_cull:textures/entity/zombie/frostbite_outer_layer.png";
        assertTrue(render(frostbite).count(shell) > 0);
        frostbite.setBaby(true);
        var baby = render(frostbite);
        // The same entity is rendered again after setBaby, so the shell must disappear because of
        // the baby state.
        assertFalse(baby.drawn().contains(shell));
        assertTrue(cutout(baby, "zombie/frostbite_baby.png") > 0);
    }

    /** CLI-SPR1: a cold adult cow is drawn with the variant model (its fur makes it wider) and the vanilla texture; the renderer keeps its own model afterwards. */
    @Test
    void coldCowDrawsVariant() {
        Cow cow = create(EntityType.COW);
        var renderer = (LivingEntityRenderer<?, ?>) MC.getEntityRenderDispatcher().getRenderer(cow);
        var vanilla = renderer.getModel();
        String texture = "entity_cutout_no_cull:textures/entity/cow/cow.png";
        // The plain width is measured before the variant is set and serves as the baseline for the
        // fur check.
        float plain = width(vertices(render(cow), texture));
        FarmVariants.set(cow, "cold");
        var buffers = render(cow);
        // The variant render requests only the vanilla cow texture, so the variant changes
        // geometry but adds no render type.
        assertEquals(List.of(texture), buffers.drawn());
        assertTrue(width(vertices(buffers, texture)) > plain);
        // Reference equality: the variant model may be used only during the render, and the
        // renderer must hold its original model object again afterwards.
        assertTrue(vanilla == renderer.getModel());
    }

    /** CLI-TINY1: a baby cow is drawn with the pack's baby geometry (its six cubes), an adult with the vanilla model. */
    @Test
    void babyCowDrawsPackGeometry() {
        Cow cow = create(EntityType.COW);
        int adult = cutout(render(cow), "cow/cow.png");
        cow.setAge(-24000);
        int baby = cutout(render(cow), "cow/cow.png");
        // Six cubes with six faces of four vertices each give 144 vertices.
        assertEquals(6 * 6 * 4, baby);
        // Also guards against the pack geometry being used for the adult.
        assertNotEquals(adult, baby);
    }

    /** CLI-TINY2: a baby warm pig gets pig_warm_baby.png when bundled; a cold one, not bundled, falls back to the renderer's texture. */
    @Test
    void babyPigTextureRoutesWhenBundled() {
        Pig pig = create(EntityType.PIG);
        pig.setAge(-24000);
        FarmVariants.set(pig, "warm");
        assertTrue(cutout(render(pig), "pig/pig_warm_baby.png") > 0);
        // The same baby pig switched to cold must fall back to the renderer's pig.png.
        FarmVariants.set(pig, "cold");
        assertTrue(cutout(render(pig), "pig/pig.png") > 0);
    }

    /** CLI-TINY3: a walking baby cow moves the pack's legs: its vertices differ from a standing one. */
    @Test
    void walkingBabyCowMovesPackLegs() {
        Cow cow = create(EntityType.COW);
        cow.setAge(-24000);
        List<float[]> standing = vertices(render(cow), "entity_cutout_no_cull:textures/entity/cow/cow.png");
        // Updating the walk animation before the second render gives the legs a non-rest pose; the
        // entity is never ticked, so only this changes.
        cow.walkAnimation.update(1.0F, 1.0F);
        cow.walkAnimation.update(1.0F, 1.0F);
        List<float[]> walking = vertices(render(cow), "entity_cutout_no_cull:textures/entity/cow/cow.png");
        // Equal sizes make the index-by-index comparison line up, so the difference below must
        // come from moved vertices, not extra ones.
        assertEquals(standing.size(), walking.size());
        assertFalse(java.util.stream.IntStream.range(0, standing.size()).allMatch(i -> java.util.Arrays.equals(standing.get(i), walking.get(i))));
    }

    /** CLI-TINY4: a baby sheep's wool is drawn with the pack's baby wool (two cubes) instead of the vanilla fur model. */
    @Test
    void babySheepDrawsPackWool() {
        Sheep sheep = create(EntityType.SHEEP);
        int adult = cutout(render(sheep), "sheep/sheep_fur.png");
        sheep.setAge(-24000);
        // Two cubes × six faces × four vertices = 48.
        assertEquals(2 * 6 * 4, cutout(render(sheep), "sheep/sheep_fur.png"));
        assertNotEquals(adult, 2 * 6 * 4);
    }

    /** CLI-TINY5: a baby zombie's helmet is fitted to the pack's baby head, 6 pixels wide instead of the vanilla 2-pixel cube. */
    @Test
    void babyZombieHelmetFitsBabyHead() {
        Zombie zombie = create(EntityType.ZOMBIE);
        zombie.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Items.LEATHER_HELMET));
        String helmet = "armor_cutout_no_cull:textures/models/armor/leather_helmet.png";
        float adult = width(vertices(render(zombie), helmet));
        zombie.setBaby(true);
        float baby = width(vertices(render(zombie), helmet));
        // Widths are in block units, so 2/16 = 0.125 for the adult helmet and 6/16 = 0.375 for the
        // baby.
        assertEquals(2 / 16F, adult, 1.0E-4F);
        assertEquals(6 / 16F, baby, 1.0E-4F);
    }

    /** CLI-TINY1: a baby zombie in an elytra is drawn with the pack's baby wings (two cubes) by the elytra layer the game's humanoid renderers carry. */
    @Test
    void babyZombieDrawsBabyElytra() {
        Zombie zombie = create(EntityType.ZOMBIE);
        zombie.setBaby(true);
        zombie.setItemSlot(EquipmentSlot.CHEST, new ItemStack(Items.ELYTRA));
        // Two wing cubes × six faces × four vertices = 48 elytra vertices.
        assertEquals(2 * 6 * 4, render(zombie).count("armor_cutout_no_cull:textures/entity/elytra.png"));
    }

    /** The pitch of the pack rabbit head's first cube edge along its z axis, as drawn. */
    private static double headPitch(MultiBufferSource.BufferSource buffers) {
        List<float[]> v = vertices(buffers, "entity_cutout_no_cull:textures/entity/rabbit/brown.png");
        // atan2 of the y change over the z change between vertices 1 and 2 gives that edge's angle
        // in the y-z plane; callers only use the difference of two such angles.
        return Math.atan2(v.get(2)[1] - v.get(1)[1], v.get(2)[2] - v.get(1)[2]);
    }

    /** CLI-TINY3: an adult rabbit in the client level, ticked halfway through a hop, turns its head by the hop clip's 10°. */
    @Test
    void adultRabbitHopTurnsHead() {
        var rabbit = create(EntityType.RABBIT);
        // Added to the client level so that MC.tick advances its hop; the entity is discarded
        // afterwards so it does not stay in the level.
        MC.level.addFreshEntity(rabbit);
        double rest = headPitch(render(rabbit));
        rabbit.startJumping();
        // Five client ticks after startJumping bring the rabbit to the point of the hop the test
        // checks.
        for (int i = 0; i < 5; i++) MC.tick();
        double hop = headPitch(render(rabbit));
        rabbit.discard();
        // IEEEremainder folds the difference into -π..π so a wrap past ±π does not matter, and abs
        // ignores the turn's direction; 10° is 0.17453 rad.
        assertEquals(Math.toRadians(10), Math.abs(Math.IEEEremainder(hop - rest, 2 * Math.PI)), 1.0E-4);
    }

    /** CLI-TINY6: a large salmon is drawn at 1.5 times the size of a medium one, a small one at 0.5. */
    @Test
    void salmonSizeScalesRender() {
        Salmon salmon = create(EntityType.SALMON);
        // No size is set yet, so this is the medium width that the other two sizes scale from.
        float medium = width(vertices(render(salmon), "entity_cutout_no_cull:textures/entity/fish/salmon.png"));
        salmon.setData(TinyContent.SALMON_SIZE, "large");
        assertEquals(1.5F * medium, width(vertices(render(salmon), "entity_cutout_no_cull:textures/entity/fish/salmon.png")), 1.0E-4F);
        salmon.setData(TinyContent.SALMON_SIZE, "small");
        assertEquals(0.5F * medium, width(vertices(render(salmon), "entity_cutout_no_cull:textures/entity/fish/salmon.png")), 1.0E-4F);
    }

    /** CLI-TINY7: with -Dfuturebackport.packPreview set, rendering a baby records its model and render type; adults are not recorded. */
    @Test
    void packPreviewRecordsBabyRender() {
        Cow baby = create(EntityType.COW), adult = create(EntityType.COW);
        baby.setAge(-24000);
        System.setProperty("futurebackport.packPreview", "true");
        try {
            render(baby);
            render(adult);
        } finally {
            // Cleared in finally so the property cannot leak into later tests even if a render
            // throws.
            System.clearProperty("futurebackport.packPreview");
        }
        // The observation is read after the property is cleared, so it must have been stored
        // during the render.
        var seen = TinyRouting.observation(baby);
        assertTrue(seen.get("model").toString().endsWith("TinyModelAdapters$Cow"), seen.toString());
        assertEquals(true, seen.get("tiny_active"));
        assertTrue(seen.get("render_type").toString().contains("cow.png"));
        // The adult was rendered with the property set too, so a null here shows adults are
        // skipped, not merely unrendered.
        assertEquals(null, TinyRouting.observation(adult));
    }

    /** CLI-CHA1: a sulfur cube carrying a block draws that block inside its translucent shell, and hides its inner body; a primed one flashes. */
    @Test
    void filledSulfurCubeShowsBlockInsideShell() {
        SulfurCube cube = create(ChaosContent.CUBE.get());
        int empty = cutout(render(cube), "sulfur_cube/sulfur_cube_inner.png");
        // Cleared so that rendered holds only the blocks drawn by the next render.
        MC.getBlockRenderer().rendered.clear();
        cube.setItemSlot(EquipmentSlot.BODY, new ItemStack(Items.BONE_BLOCK));
        var buffers = render(cube);
        // Exactly one block state: the carried bone block, drawn once.
        assertEquals(List.of(Blocks.BONE_BLOCK.defaultBlockState()), MC.getBlockRenderer().rendered);
        assertTrue(buffers.count("entity_translucent:textures/entity/sulfur_cube/sulfur_cube_outer.png") > 0);
        assertTrue(empty > 0);
        // Zero, not -1: with a block inside, the inner body's render type is still requested but
        // no vertices are drawn into it.
        assertEquals(0, cutout(buffers, "sulfur_cube/sulfur_cube_inner.png"));
        // Lit by a player's flint on the server, a TNT cube flashes at its 80-tick fuse (80 / 5 is even): the shell has the overlay.
        SulfurCube lit = ChaosContent.CUBE.get().create(ClientGame.LAUNCHER.overworld);
        var player = ClientGame.LAUNCHER.player(15010, 64, 2);
        // Order matters: the TNT is given first and the flint and steel second, so the cube
        // already holds TNT when it is lit.
        for (ItemStack held : new ItemStack[] {new ItemStack(Items.TNT), new ItemStack(Items.FLINT_AND_STEEL)}) {
            player.setItemInHand(InteractionHand.MAIN_HAND, held);
            player.interactOn(lit, InteractionHand.MAIN_HAND);
        }
        // Removes the helper player again so it does not stay on the server for later tests.
        ClientGame.LAUNCHER.server.getPlayerList().remove(player);
        // Element 9 of the first shell vertex is the overlay value this test expects on a flashing
        // cube.
        assertEquals(9, vertices(render(lit), "entity_translucent:textures/entity/sulfur_cube/sulfur_cube_outer.png").getFirst()[9]);
    }

    /** CLI-AGE1: a weathered copper golem wears the weathered skin and weathered full-bright eyes. */
    @Test
    void weatheredGolemWearsWeatheredSkin() {
        CopperGolem golem = create(CopperAgeContent.GOLEM.get());
        golem.setAge(2);
        // One render must request both the weathered skin and the weathered eyes.
        var buffers = render(golem);
        assertTrue(cutout(buffers, "copper_golem/copper_golem_weathered.png") > 0);
        assertTrue(buffers.count("eyes:textures/entity/copper_golem/copper_golem_eyes_weathered.png") > 0);
    }

    /** CLI-AGE3: a mannequin whose profile says slim is drawn with the slim player model, one saying wide with the wide one; a texture override is used. */
    @Test
    void slimMannequinUsesSlimModel() {
        Mannequin mannequin = create(CopperAgeContent.MANNEQUIN.get());
        var renderer = (LivingEntityRenderer<?, ?>) MC.getEntityRenderDispatcher().getRenderer(mannequin);
        CompoundTag profile = new CompoundTag();
        profile.putString("model", "slim");
        profile.putString("texture", "futurebackport:mannequin/red");
        mannequin.setProfile(profile);
        // The texture override resolves to textures/mannequin/red.png under the entity cutout
        // render type.
        assertTrue(render(mannequin).count("entity_cutout_no_cull:textures/mannequin/red.png") > 0);
        // The renderer picks its model during render, so getModel after each render shows the
        // model that render used.
        var slim = renderer.getModel();
        profile.putString("model", "wide");
        // The same tag is changed and set again; only the model entry differs from the first
        // render.
        mannequin.setProfile(profile);
        render(mannequin);
        assertNotEquals(slim, renderer.getModel());
    }

    /** CLI-WIL1: a poplar boat is drawn with textures/entity/boat/poplar.png, a poplar chest boat with the chest-boat sheet. */
    @Test
    void poplarBoatUsesPoplarTexture() {
        assertTrue(cutout(render(create(WildernessContent.BOATS.get("poplar_boat").get())), "boat/poplar.png") > 0);
        // The chest boat looks up its texture under chest_boat, not boat.
        assertTrue(cutout(render(create(WildernessContent.BOATS.get("poplar_chest_boat").get())), "chest_boat/poplar.png") > 0);
    }
}
