/*
 * Runs the tiny jobs on one dedicated server started when the class loads, so all tests share its
 * overworld and whatever sounds and particles it records. Entities arrive by two routes: spawn
 * uses the spawn-egg path, while load rebuilds an entity from a hand-written tag so a test can fix
 * its age, size or voice. Recorded sounds are picked out by x, so each test keeps to its own x and
 * discards its entities. naturalGroup repeats what a natural spawn does for one group, and feed
 * and play act through short-lived players that are removed from the player list after use.
 */
package dev.velvodex.futurebackport.tiny;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.velvodex.futurebackport.tiny.audio.TinySounds;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.NoteBlock;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The tiny jobs TINY1–TINY10, run through the launcher's server in x 14000..14999, then the rules they rest on. */
class TinyJobsTest {
    /**
     * Started once for the whole class; nothing between tests resets the level, so each test must
     * clean up after itself.
     */
    private static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    private static final ServerLevel LEVEL = LAUNCHER.overworld;
    /**
     * The persistent-data key that holds a pig's or cow's voice.
     */
    private static final String VOICE = "futurebackport:TinyVoice";

    /**
     * For example, tiny("entity.pig.eat") gives the namespace of TinySounds, a colon and
     * "entity.pig.eat".
     */
    private static String tiny(String path) {
        return TinySounds.NAMESPACE + ":" + path;
    }

    /** The ids of the sounds played at x (each test plays at its own x). */
    private static List<String> sounds(double x) {
        // The recorded sounds are never cleared here, so this returns every sound ever played
        // within 0.1 of x; distinct whole-number x values keep tests apart.
        return LEVEL.playedSounds.stream().filter(s -> Math.abs(s.x() - x) < 0.1)
                .map(s -> s.sound().value().getLocation().toString()).toList();
    }

    private static <T extends Entity> T spawn(EntityType<T> type, int x) {
        // Spawns at y 64, z 0 with the SPAWN_EGG reason.
        return type.spawn(LEVEL, new BlockPos(x, 64, 0), MobSpawnType.SPAWN_EGG);
    }

    /** An entity as a chunk load brings it back: created, its save data read, added to the level. */
    private static <T extends Entity> T load(EntityType<T> type, int x, CompoundTag tag) {
        T entity = type.create(LEVEL);
        // The tag is read before moveTo, so position comes from x rather than the tag. The entity
        // joins the level only after its data is loaded, so anything done on joining sees the
        // loaded values.
        entity.load(tag);
        entity.moveTo(x + 0.5, 64, 0.5);
        LEVEL.addFreshEntity(entity);
        return entity;
    }

    private static CompoundTag tag(String key, Object value) {
        CompoundTag tag = new CompoundTag();
        // Integers become int tags and anything else its string, so tag("Age", -3) stores an int
        // and tag("type", "large") a string.
        if (value instanceof Integer number) tag.putInt(key, number);
        else tag.putString(key, value.toString());
        return tag;
    }

    /** What the natural spawner does for one group: each member's FinalizeSpawnEvent and finalizeSpawn hand the group data on. */
    private static <T extends Mob> List<T> naturalGroup(EntityType<T> type, int size) {
        List<T> group = new ArrayList<>();
        // Group data starts null, so only the first member finalizes without data from an earlier
        // one; the baby-dolphin test relies on this to find the first an adult.
        SpawnGroupData data = null;
        for (int i = 0; i < size; i++) {
            T mob = type.create(LEVEL);
            mob.moveTo(14100.5, 50, 0.5);
            // The event is posted before finalizeSpawn and its spawn data is what finalizeSpawn
            // receives. Whatever finalizeSpawn returns is handed to the next member.
            FinalizeSpawnEvent event = NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, data));
            data = mob.finalizeSpawn(LEVEL, LEVEL.getCurrentDifficultyAt(mob.blockPosition()), MobSpawnType.NATURAL, event.getSpawnData());
            // The mobs are never added to the level, so they need no discard.
            group.add(mob);
        }
        return group;
    }

    private static ServerPlayer feed(LivingEntity animal, ItemStack food) {
        // The player stands 3 blocks from the animal in z; the assertion fails unless the
        // interaction was used.
        ServerPlayer player = LAUNCHER.player(animal.getX(), 64, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, food);
        assertTrue(player.interactOn(animal, InteractionHand.MAIN_HAND).consumesAction());
        // Removed right away so later tests don't see a spare player, yet returned so the caller
        // can still read its hand.
        LAUNCHER.server.getPlayerList().remove(player);
        return player;
    }

    /** TINY1: both attachments and the 63 sound events of futurebackport_tiny_audio are registered. */
    @Test
    void tiny1Registrations() {
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(ResourceLocation.parse("futurebackport:aquatic_baby")));
        assertTrue(NeoForgeRegistries.ATTACHMENT_TYPES.containsKey(ResourceLocation.parse("futurebackport:salmon_size")));
        assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(ResourceLocation.parse(tiny("entity.pig_big.eat"))));
        // Counts every sound event whose namespace is TinySounds.NAMESPACE; any extra or missing
        // event changes the 63.
        assertEquals(63, BuiltInRegistries.SOUND_EVENT.holders().filter(h -> h.key().location().getNamespace().equals(TinySounds.NAMESPACE)).count());
    }

    /** TINY2: in a natural spawn group of dolphins the first is never a baby and about one in ten later ones is. */
    @Test
    void tiny2BabyDolphinsInSpawnGroups() {
        var dolphins = naturalGroup(EntityType.DOLPHIN, 200);
        long babies = dolphins.stream().filter(LivingEntity::isBaby).count();
        assertFalse(dolphins.getFirst().isBaby());
        // At one in ten, about 20 of the 199 later dolphins are babies; 1 to 59 allows for chance.
        assertTrue(babies > 0 && babies < 60, "babies: " + babies);
    }

    /** Squid become babies half as often (5 %); a lone spawn is the first of its group and never a baby. */
    @Test
    void squidGroupsRollFivePercentAndLoneSpawnsStayAdults() {
        long babies = naturalGroup(EntityType.SQUID, 2000).stream().filter(LivingEntity::isBaby).count();
        // Five per cent of 2000 is about 100; 51 to 149 allows for chance.
        assertTrue(babies > 50 && babies < 150, "babies: " + babies);
        // A spawn-egg spawn has no group before it, so it finalizes as a first member.
        var dolphin = spawn(EntityType.DOLPHIN, 14110);
        assertFalse(dolphin.isBaby());
        dolphin.discard();
    }

    /** TINY3: a large salmon has a 1.5× hitbox, and bucketed and released it is still large. */
    @Test
    void tiny3SalmonSizes() {
        Salmon rolled = spawn(EntityType.SALMON, 14200);
        // The salmon's size is saved under the "type" key.
        assertTrue(Set.of("small", "medium", "large").contains(rolled.saveWithoutId(new CompoundTag()).getString("type")));
        rolled.discard();
        Salmon salmon = load(EntityType.SALMON, 14201, tag("type", "large"));
        // The plain width here is 0.7, so large is 0.7 × 1.5 = 1.05.
        assertEquals(0.7F * 1.5F, salmon.getBbWidth(), 1e-5);
        ServerPlayer player = LAUNCHER.player(14201, 64, 3);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.WATER_BUCKET));
        // Using a water bucket on the salmon removes it and leaves the filled bucket in the main
        // hand.
        player.interactOn(salmon, InteractionHand.MAIN_HAND);
        ItemStack bucket = player.getMainHandItem();
        assertTrue(salmon.isRemoved());
        assertEquals("large", bucket.getOrDefault(DataComponents.BUCKET_ENTITY_DATA, CustomData.EMPTY).copyTag().getString("type"));
        BlockPos floor = new BlockPos(14202, 63, 0);
        // Emptying the bucket on the top of the block at y 63 releases the salmon into the block
        // above, which the box search covers.
        player.gameMode.useItemOn(player, LEVEL, bucket, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(floor), Direction.UP, floor, false));
        List<Salmon> released = LEVEL.getEntitiesOfClass(Salmon.class, new AABB(floor.above()), s -> !s.isRemoved());
        assertEquals(1, released.size());
        assertEquals("large", released.getFirst().saveWithoutId(new CompoundTag()).getString("type"));
        assertEquals(0.7F * 1.5F, released.getFirst().getBbWidth(), 1e-5);
        released.getFirst().discard();
        LAUNCHER.server.getPlayerList().remove(player);
    }

    /** Saved salmon keep their size; an unknown size loads as medium with the plain hitbox. */
    @Test
    void salmonSizeSavesAndUnknownSizesBecomeMedium() {
        Salmon small = load(EntityType.SALMON, 14210, tag("type", "small"));
        assertEquals("small", small.saveWithoutId(new CompoundTag()).getString("type"));
        // Small is half the plain width: 0.35.
        assertEquals(0.35F, small.getBbWidth(), 1e-5);
        Salmon huge = load(EntityType.SALMON, 14211, tag("type", "huge"));
        // The unknown "huge" is saved back as "medium" and gets the plain 0.7 width.
        assertEquals("medium", huge.saveWithoutId(new CompoundTag()).getString("type"));
        assertEquals(0.7F, huge.getBbWidth(), 1e-5);
        small.discard();
        huge.discard();
    }

    /** TINY4: a dolphin saved at age -3 is a 0.65-scale baby and an adult three ticks after loading; a locked one stays a baby. */
    @Test
    void tiny4AquaticAgeing() {
        LivingEntity free = load(EntityType.DOLPHIN, 14300, tag("Age", -3));
        CompoundTag lockedTag = tag("Age", -3);
        lockedTag.putBoolean("AgeLocked", true);
        LivingEntity locked = load(EntityType.DOLPHIN, 14301, lockedTag);
        assertTrue(free.isBaby());
        // The baby width is the adult's 0.9 scaled by 0.65, about 0.585.
        assertEquals(0.9F * 0.65F, free.getBbWidth(), 1e-5);
        // Age rises one per tick, so three ticks take -3 to 0 and the free dolphin grows up; the
        // locked one keeps -3 and its flag is still saved.
        for (int i = 0; i < 3; i++) LAUNCHER.server.tickServer();
        assertFalse(free.isBaby());
        assertEquals(0.9F, free.getBbWidth(), 1e-5);
        assertTrue(locked.isBaby());
        CompoundTag saved = locked.saveWithoutId(new CompoundTag());
        assertEquals(-3, saved.getInt("Age"));
        assertTrue(saved.getBoolean("AgeLocked"));
        free.discard();
        locked.discard();
    }

    /** An adult never loads locked; setBaby(false) makes an aquatic baby an adult. */
    @Test
    void adultsLoadUnlockedAndSetBabyFalseGrowsUp() {
        CompoundTag adultTag = tag("Age", 0);
        adultTag.putBoolean("AgeLocked", true);
        LivingEntity adult = load(EntityType.SQUID, 14310, adultTag);
        // AgeLocked was set in the tag, but an adult saves it back as false.
        assertFalse(adult.saveWithoutId(new CompoundTag()).getBoolean("AgeLocked"));
        Mob baby = load(EntityType.SQUID, 14311, tag("Age", -100));
        baby.setBaby(false);
        assertFalse(baby.isBaby());
        adult.discard();
        baby.discard();
    }

    /** TINY5: a baby dolphin at -24000 fed a cod is at -21600, the stack is one smaller and four happy particles show. */
    @Test
    void tiny5FeedingBabyDolphins() {
        Mob dolphin = spawn(EntityType.DOLPHIN, 14400);
        // This test's -24000 comes from setBaby(true).
        dolphin.setBaby(true);
        ServerPlayer player = feed(dolphin, new ItemStack(Items.COD, 5));
        // One cod takes -24000 to -21600, a gain of 2400 ticks, a tenth of the time left.
        assertEquals(-21600, dolphin.saveWithoutId(new CompoundTag()).getInt("Age"));
        assertEquals(4, player.getMainHandItem().getCount());
        // The happy-villager burst must be at the dolphin's exact x and carry a count of 4.
        assertTrue(LEVEL.sentParticles().stream().anyMatch(p -> p.particle() == ParticleTypes.HAPPY_VILLAGER && p.x() == dolphin.getX() && p.count() == 4));
        dolphin.discard();
    }

    /** A locked baby eats without growing; near adulthood a fish still adds one tick. */
    @Test
    void lockedBabiesDoNotGrowAndTheLastTicksGrowByOne() {
        CompoundTag lockedTag = tag("Age", -24000);
        lockedTag.putBoolean("AgeLocked", true);
        LivingEntity locked = load(EntityType.DOLPHIN, 14410, lockedTag);
        ServerPlayer player = feed(locked, new ItemStack(Items.COD, 2));
        // The locked baby keeps -24000 but still takes one cod, so the stack of 2 becomes 1.
        assertEquals(-24000, locked.saveWithoutId(new CompoundTag()).getInt("Age"));
        assertEquals(1, player.getMainHandItem().getCount());
        LivingEntity nearlyGrown = load(EntityType.DOLPHIN, 14411, tag("Age", -150));
        feed(nearlyGrown, new ItemStack(Items.COD));
        // At -150 the gain is a single tick, giving -149, rather than the tenth that the -24000
        // case shows.
        assertEquals(-149, nearlyGrown.saveWithoutId(new CompoundTag()).getInt("Age"));
        locked.discard();
        nearlyGrown.discard();
    }

    /** TINY6: a standing baby cow has exactly the width and height of its baby_dimensions.json entry. */
    @Test
    void tiny6BabyHitboxes() {
        Mob cow = spawn(EntityType.COW, 14500);
        cow.setBaby(true);
        // Compared exactly, with no tolerance, to the entry's values.
        assertEquals(0.55F, cow.getBbWidth());
        assertEquals(0.7F, cow.getBbHeight());
        cow.discard();
    }

    /** The entry scales with the scale attribute; other poses, adults and babies without an entry keep vanilla's size. */
    @Test
    void babyHitboxScalesAndFallsBackToVanilla() {
        Mob cow = spawn(EntityType.COW, 14510);
        cow.setBaby(true);
        // Sleeping has no entry, so the baby keeps vanilla's 0.45 width.
        assertEquals(0.45F, cow.getDimensions(Pose.SLEEPING).width(), 1e-5);
        cow.getAttribute(Attributes.SCALE).setBaseValue(2);
        // With scale 2 the standing entry's 0.55 width becomes 1.1.
        assertEquals(1.1F, cow.getDimensions(Pose.STANDING).width(), 1e-5);
        cow.setBaby(false);
        // The adult is back to vanilla: 0.9 at scale 2 is 1.8.
        assertEquals(1.8F, cow.getDimensions(Pose.STANDING).width(), 1e-5);
        Mob mooshroom = spawn(EntityType.MOOSHROOM, 14511);
        mooshroom.setBaby(true);
        // Mooshrooms have no entry, so a baby one keeps vanilla's 0.45.
        assertEquals(0.45F, mooshroom.getBbWidth(), 1e-5);
        cow.discard();
        mooshroom.discard();
    }

    /** TINY7: a pig joining the level gets one of the loaded voices, saved as sound_variant and read back on load. */
    @Test
    void tiny7AnimalVoiceVariants() {
        Entity pig = spawn(EntityType.PIG, 14600);
        // The chosen voice is kept under VOICE in persistent data and saved as "sound_variant".
        String voice = pig.getPersistentData().getString(VOICE);
        assertTrue(Set.of("minecraft:big", "minecraft:classic", "minecraft:mini").contains(voice), voice);
        CompoundTag saved = pig.saveWithoutId(new CompoundTag());
        assertEquals(voice, saved.getString("sound_variant"));
        // Dropping NeoForgeData removes the saved persistent data, so the reloaded voice can only
        // come from "sound_variant".
        saved.remove("NeoForgeData");
        Entity loaded = load(EntityType.PIG, 14601, saved);
        assertEquals(voice, loaded.getPersistentData().getString(VOICE));
        pig.discard();
        loaded.discard();
    }

    /** A voice file naming an unregistered sound is not loaded, so a saved voice naming it is replaced; other species get none. */
    @Test
    void rejectedVoiceFilesAreNotChosenAndOtherSpeciesGetNoVoice() {
        Entity pig = load(EntityType.PIG, 14610, tag("sound_variant", "futurebackport_test:broken"));
        // The voice is replaced rather than kept, and the replacement must be one in the minecraft
        // namespace.
        assertNotEquals("futurebackport_test:broken", pig.getPersistentData().getString(VOICE));
        assertTrue(pig.getPersistentData().getString(VOICE).startsWith("minecraft:"));
        Entity mooshroom = spawn(EntityType.MOOSHROOM, 14611);
        // Mooshrooms choose only between classic and moody; wolves get no VOICE key at all.
        assertTrue(Set.of("minecraft:classic", "minecraft:moody").contains(mooshroom.getPersistentData().getString(VOICE)));
        Entity wolf = spawn(EntityType.WOLF, 14612);
        assertFalse(wolf.getPersistentData().contains(VOICE));
        pig.discard();
        mooshroom.discard();
        wolf.discard();
    }

    /** TINY8: a big-voiced pig fed a carrot plays futurebackport_tiny_audio:entity.pig_big.eat. */
    @Test
    void tiny8PigEatingSound() {
        LivingEntity pig = load(EntityType.PIG, 14700, tag("sound_variant", "minecraft:big"));
        feed(pig, new ItemStack(Items.CARROT));
        // A one-element list, so the eat sound is the only sound at this pig's x.
        assertEquals(List.of(tiny("entity.pig_big.eat")), sounds(pig.getX()));
        pig.discard();
    }

    /** A classic pig plays the default eat sound, a baby big pig its baby sound, and food the pig refuses plays nothing. */
    @Test
    void eatSoundFollowsVoiceAgeAndFood() {
        LivingEntity classic = load(EntityType.PIG, 14710, tag("sound_variant", "minecraft:classic"));
        feed(classic, new ItemStack(Items.CARROT));
        // Even the classic voice plays the eat sound from the TinySounds namespace, not a
        // minecraft one.
        assertEquals(List.of(tiny("entity.pig.eat")), sounds(classic.getX()));
        CompoundTag babyTag = tag("sound_variant", "minecraft:big");
        // Age -24000 makes the loaded pig a baby, and the baby sound wins over the big voice.
        babyTag.putInt("Age", -24000);
        LivingEntity baby = load(EntityType.PIG, 14711, babyTag);
        feed(baby, new ItemStack(Items.CARROT));
        assertEquals(List.of(tiny("entity.baby_pig.eat")), sounds(baby.getX()));
        classic.discard();
        baby.discard();
    }

    /** TINY9: a baby wolf's hurt sound is futurebackport_tiny_audio:entity.baby_wolf.hurt. */
    @Test
    void tiny9BabyAndVoiceSoundRemap() {
        Mob wolf = spawn(EntityType.WOLF, 14800);
        wolf.setBaby(true);
        // Made a baby after spawning, so the hurt sound must follow the current age.
        wolf.hurt(LEVEL.damageSources().generic(), 1);
        assertEquals(List.of(tiny("entity.baby_wolf.hurt")), sounds(wolf.getX()));
        wolf.discard();
    }

    /** Baby horses get baby_horse sounds, voices remap their species' sounds (a moody cow's ambient too), and adults of other species keep theirs. */
    @Test
    void remapCoversBabyHorsesVoicesAndLeavesAdultWolves() {
        Mob horse = spawn(EntityType.HORSE, 14810);
        horse.setBaby(true);
        horse.hurt(LEVEL.damageSources().generic(), 1);
        assertEquals(List.of(tiny("entity.baby_horse.hurt")), sounds(horse.getX()));
        LivingEntity pig = load(EntityType.PIG, 14811, tag("sound_variant", "minecraft:mini"));
        pig.hurt(LEVEL.damageSources().generic(), 1);
        assertEquals(List.of(tiny("entity.pig_mini.hurt")), sounds(pig.getX()));
        Mob wolf = spawn(EntityType.WOLF, 14812);
        wolf.hurt(LEVEL.damageSources().generic(), 1);
        // Only the first sound is checked: an adult wolf's hurt sound must not come from the
        // TinySounds namespace.
        assertFalse(sounds(wolf.getX()).getFirst().startsWith(TinySounds.NAMESPACE));
        horse.discard();
        pig.discard();
        wolf.discard();
        LivingEntity cow = load(EntityType.COW, 14813, tag("sound_variant", "minecraft:moody"));
        // The ambient sound plays at random times, so 200 ticks give it room; contains allows
        // other sounds at the same x.
        for (int i = 0; i < 200; i++) LAUNCHER.server.tickServer();
        assertTrue(sounds(cow.getX()).contains(tiny("entity.cow_moody.ambient")));
        cow.discard();
    }

    /** Clicks a note block of the given instrument standing on the given block and returns what it played on the next tick. */
    private static String play(int x, Block below, NoteBlockInstrument instrument) {
        BlockPos pos = new BlockPos(x, 65, 0);
        // The block below goes in first, then the note block with the instrument set explicitly;
        // flag 3 also updates neighbours.
        LEVEL.setBlock(pos.below(), below.defaultBlockState(), 3);
        LEVEL.setBlock(pos, Blocks.NOTE_BLOCK.defaultBlockState().setValue(NoteBlock.INSTRUMENT, instrument), 3);
        ServerPlayer player = LAUNCHER.player(x, 64, 3);
        // An empty hand on the top face of the note block plays it.
        player.gameMode.useItemOn(player, LEVEL, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
        // The note is only recorded after one server tick.
        LAUNCHER.server.tickServer();
        LAUNCHER.server.getPlayerList().remove(player);
        // Note sounds sit at the block's centre, x + 0.5; the last one recorded there is the note
        // this click played.
        return sounds(x + 0.5).getLast();
    }

    /** TINY10: a note block over copper plays futurebackport_tiny_audio:block.note_block.trumpet. */
    @Test
    void tiny10CopperTrumpetNoteBlock() {
        // Copper underneath replaces the harp instrument with the trumpet.
        assertEquals(tiny("block.note_block.trumpet"), play(14900, Blocks.WAXED_COPPER_BLOCK, NoteBlockInstrument.HARP));
    }

    /** The last oxidation stage has its own trumpet; untagged blocks and mob-head instruments keep their own sound. */
    @Test
    void trumpetFollowsStageAndLeavesOtherNotes() {
        assertEquals(tiny("block.note_block.trumpet_oxidized"), play(14912, Blocks.WAXED_OXIDIZED_COPPER, NoteBlockInstrument.HARP));
        // Stone is not copper, so the harp stays; a zombie-head instrument plays its imitation
        // even over copper.
        assertEquals("minecraft:block.note_block.harp", play(14913, Blocks.STONE, NoteBlockInstrument.HARP));
        assertEquals("minecraft:block.note_block.imitate.zombie", play(14914, Blocks.WAXED_COPPER_BLOCK, NoteBlockInstrument.ZOMBIE));
    }
}
