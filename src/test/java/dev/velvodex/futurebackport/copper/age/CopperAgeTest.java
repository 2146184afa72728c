/*
 * Exercises copper golems, weathering lightning rods, golem statues and mannequins through the
 * launcher, level and helpers imported from CopperTest. summon makes an entity from a save-data
 * tag and adds it to the level on a stone floor. tickUntil advances the server for at most 3000
 * ticks until a condition holds, and strike runs a lightning bolt until it is gone. Most checks
 * read state back through saveWithoutId, so they check saved keys such as weather_state,
 * next_weather_age, profile and description. Each test removes its players and entities, because
 * the level is shared with CopperTest.
 */
package dev.velvodex.futurebackport.copper.age;

import static dev.velvodex.futurebackport.copper.CopperTest.LAUNCHER;
import static dev.velvodex.futurebackport.copper.CopperTest.LEVEL;
import static dev.velvodex.futurebackport.copper.CopperTest.aged;
import static dev.velvodex.futurebackport.copper.CopperTest.block;
import static dev.velvodex.futurebackport.copper.CopperTest.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.properties.PropertyMap;
import java.util.List;
import java.util.Optional;
import java.util.function.BooleanSupplier;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ResolvableProfile;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.LightningRodBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.entity.DispenserBlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The copper-age jobs AGE1-AGE8, run through the launcher in x 10500..10999 of the overworld. */
class CopperAgeTest {
    private static ResourceLocation id(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    /** An entity made from its save data and added to the level, as /summon with data does, on a stone floor around pos.below(). */
    @SuppressWarnings("unchecked")
    private static <T extends Entity> T summon(String type, BlockPos pos, CompoundTag data) {
        // A 9x9 stone floor one below pos is laid before the entity is made, so it has ground to
        // stand on.
        BlockPos.betweenClosed(pos.offset(-4, -1, -4), pos.offset(4, -1, 4)).forEach(floor -> LEVEL.setBlockAndUpdate(floor, Blocks.STONE.defaultBlockState()));
        Entity entity = BuiltInRegistries.ENTITY_TYPE.get(id(type)).create(LEVEL);
        // The position is written into the tag before load and centered on x and z. Example: pos
        // (10500,101,0) gives (10500.5,101.0,0.5).
        data.putDouble("PosX", pos.getX() + 0.5);
        data.putDouble("PosY", pos.getY());
        data.putDouble("PosZ", pos.getZ() + 0.5);
        // load applies the whole tag, including the caller's keys such as weather_state, before
        // the entity joins the level.
        entity.load(data);
        LEVEL.addFreshEntity(entity);
        // The cast is unchecked, so a T that does not match the type id only fails with a
        // ClassCastException at the caller.
        return (T) entity;
    }

    private static CompoundTag oxidized() {
        CompoundTag data = new CompoundTag();
        // weather_state is set to oxidized, the stage the tests below expect to turn a golem into
        // a statue.
        data.putString("weather_state", "oxidized");
        return data;
    }

    /** Ticks the server until done, at most 3000 ticks. */
    private static void tickUntil(BooleanSupplier done) {
        // The loop stops as soon as done holds. After 3000 ticks it simply returns, and the
        // caller's assertion reports the failure.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            LAUNCHER.server.tickServer();
        }
    }

    /** A lightning bolt strikes at the point and burns out. */
    private static void strike(Vec3 at) {
        // Ticks run until the bolt removes itself, so all its effects have happened before strike
        // returns.
        LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(LEVEL);
        bolt.moveTo(at);
        LEVEL.addFreshEntity(bolt);
        tickUntil(bolt::isRemoved);
    }

    /** AGE1: a named golem that turns into a statue leaves the name on the statue's block entity. */
    @Test
    void age1StatueKeepsTheGolemsName() {
        CompoundTag data = oxidized();
        data.putString("CustomName", "Bob");
        CopperGolem golem = summon("copper_golem", new BlockPos(10500, 101, 0), data);
        // The golem removes itself when it turns into a statue, and its last block position is
        // where the statue must stand.
        tickUntil(golem::isRemoved);
        BlockPos at = golem.blockPosition();
        assertSame(block("oxidized_copper_golem_statue"), LEVEL.getBlockState(at).getBlock());
        // The name must have moved to the block entity's CUSTOM_NAME component.
        assertEquals("Bob", LEVEL.getBlockEntity(at).components().get(DataComponents.CUSTOM_NAME).getString());
    }

    /** AGE2: aging rods and the vanilla rod weather a stage on random ticks; powered rods and those waxed with honeycomb do not. */
    @Test
    void age2LightningRodsWeatherUnlessPoweredOrWaxed() {
        // The four rods sit 10 apart on x, at 10510, 10520, 10530 and 10540.
        BlockPos exposed = new BlockPos(10510, 100, 0), vanilla = exposed.offset(10, 0, 0), powered = exposed.offset(20, 0, 0), waxed = exposed.offset(30, 0, 0);
        LEVEL.setBlockAndUpdate(exposed, block("exposed_lightning_rod").defaultBlockState());
        LEVEL.setBlockAndUpdate(vanilla, Blocks.LIGHTNING_ROD.defaultBlockState());
        // This rod is set with POWERED true, and that alone must stop it from weathering.
        LEVEL.setBlockAndUpdate(powered, block("exposed_lightning_rod").defaultBlockState().setValue(LightningRodBlock.POWERED, true));
        LEVEL.setBlockAndUpdate(waxed, block("exposed_lightning_rod").defaultBlockState());
        ServerPlayer player = LAUNCHER.player(10540.5, 101, 2.5);
        // The honeycomb click turns the fourth rod into its waxed form before any aging starts.
        click(player, new ItemStack(Items.HONEYCOMB), waxed, Direction.SOUTH, Vec3.atCenterOf(waxed));
        LAUNCHER.server.getPlayerList().remove(player);
        // The powered and waxed rods never change, so aged runs all 20000 rounds and their entries
        // stay null. They are read from the level instead.
        Block[] aged = aged(exposed, vanilla, powered, waxed);
        assertSame(block("weathered_lightning_rod"), aged[0]);
        // The vanilla rod's first change is to exposed_lightning_rod, so the vanilla block acts as
        // the unaged stage.
        assertSame(block("exposed_lightning_rod"), aged[1]);
        assertSame(block("exposed_lightning_rod"), LEVEL.getBlockState(powered).getBlock());
        assertSame(block("waxed_exposed_lightning_rod"), LEVEL.getBlockState(waxed).getBlock());
    }

    /** A bolt on an unwaxed aging rod turns it back into the vanilla rod and powers it; a waxed rod is only powered. */
    @Test
    void lightningResetsUnwaxedAgingRods() {
        BlockPos rod = new BlockPos(10520, 100, 0), waxed = rod.offset(10, 0, 0);
        LEVEL.setBlockAndUpdate(rod, block("exposed_lightning_rod").defaultBlockState());
        LEVEL.setBlockAndUpdate(waxed, block("waxed_exposed_lightning_rod").defaultBlockState());
        // Each bolt hits the bottom center of the block above a rod, which is the rod's top.
        strike(Vec3.atBottomCenterOf(rod.above()));
        strike(Vec3.atBottomCenterOf(waxed.above()));
        assertSame(Blocks.LIGHTNING_ROD, LEVEL.getBlockState(rod).getBlock());
        // After the strike the unwaxed rod is back to the vanilla block and POWERED.
        assertTrue(LEVEL.getBlockState(rod).getValue(LightningRodBlock.POWERED));
        assertSame(block("waxed_exposed_lightning_rod"), LEVEL.getBlockState(waxed).getBlock());
        assertTrue(LEVEL.getBlockState(waxed).getValue(LightningRodBlock.POWERED));
    }

    /** AGE2: in a thunderstorm near a player, the game's random lightning is drawn to a copper rod on the surface, which it resets. */
    @Test
    void age2ThunderstormStrikesCopperRod() {
        BlockPos rod = new BlockPos(10950, LEVEL.getMinBuildHeight(), 0);
        LEVEL.setBlockAndUpdate(rod, block("exposed_lightning_rod").defaultBlockState());
        // A player stands 10 blocks away because the level ticks chunks, and so rolls random
        // lightning in them, only near players.
        ServerPlayer player = LAUNCHER.player(10960.5, rod.getY(), 0.5);
        // setWeatherParameters with clear time 0, weather time 6000, raining and thundering starts
        // a thunderstorm.
        LEVEL.setWeatherParameters(0, 6000, true, true);
        // Up to three rounds of tickUntil, so at most 9000 ticks, end as soon as the rod has
        // turned back into the vanilla rod.
        for (int i = 0; i < 3 && !LEVEL.getBlockState(rod).is(Blocks.LIGHTNING_ROD); i++) tickUntil(() -> LEVEL.getBlockState(rod).is(Blocks.LIGHTNING_ROD));
        // Clear weather is restored and the player removed before the assert, so a failure does
        // not leave the storm running for later tests.
        LEVEL.setWeatherParameters(6000, 0, false, false);
        LAUNCHER.server.getPlayerList().remove(player);
        assertSame(Blocks.LIGHTNING_ROD, LEVEL.getBlockState(rod).getBlock());
    }

    /** AGE3: a golem takes at most 16 items from a copper chest, holding its lid open, and delivers them to an empty chest. */
    @Test
    void age3GolemSortsFromCopperChestIntoEmptyChest() {
        // The target chest is two blocks east, and the golem is summoned in the block between the
        // two chests.
        BlockPos source = new BlockPos(10550, 100, 0), target = source.offset(2, 0, 0);
        LEVEL.setBlockAndUpdate(source, block("copper_chest").defaultBlockState());
        LEVEL.setBlockAndUpdate(target, Blocks.CHEST.defaultBlockState());
        ChestBlockEntity from = (ChestBlockEntity) LEVEL.getBlockEntity(source), to = (ChestBlockEntity) LEVEL.getBlockEntity(target);
        from.setItem(0, new ItemStack(Items.COPPER_INGOT, 40));
        CopperGolem golem = summon("copper_golem", source.east(), new CompoundTag());
        // A one-element array lets the lambda keep a value from one tick to the next.
        int[] openWhileTaking = {0};
        tickUntil(() -> {
            // While golem.action() is 1, the source chest's open count is recorded, and otherwise
            // the last recorded value is kept. The final value is therefore the count from the
            // last tick the golem spent taking.
            openWhileTaking[0] = golem.action() == 1 ? ChestBlockEntity.getOpenCount(LEVEL, source) : openWhileTaking[0];
            return !to.isEmpty();
        });
        // 40 minus 16 leaves 24: one trip carries at most 16 ingots, and the loop stops once the
        // first delivery lands.
        assertEquals(24, from.getItem(0).getCount());
        assertEquals(16, to.getItem(0).getCount());
        // An open count of 1 means the golem alone held the lid open while taking.
        assertEquals(1, openWhileTaking[0]);
        golem.discard();
    }

    /** AGE4: an oxidized golem turns into a statue block where it stood and drops what it held. */
    @Test
    void age4OxidizedGolemBecomesStatueAndDropsItsItem() {
        CopperGolem golem = summon("copper_golem", new BlockPos(10560, 101, 0), oxidized());
        // The item goes into the main hand after summon, so the golem is carrying it when it turns
        // to a statue.
        golem.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.DIAMOND));
        tickUntil(golem::isRemoved);
        BlockPos at = golem.blockPosition();
        assertSame(block("oxidized_copper_golem_statue"), LEVEL.getBlockState(at).getBlock());
        // Drops are searched for in the statue's block box grown by one block on every side.
        List<ItemEntity> drops = LEVEL.getEntitiesOfClass(ItemEntity.class, new AABB(at).inflate(1));
        assertTrue(drops.stream().anyMatch(item -> item.getItem().is(Items.DIAMOND)));
        drops.forEach(ItemEntity::discard);
    }

    /** AGE5: honeycomb waxes a golem, used up in survival, and the wax is saved as next_weather_age -2. */
    @Test
    void age5HoneycombWaxesGolem() {
        CopperGolem golem = summon("copper_golem", new BlockPos(10570, 101, 0), new CompoundTag());
        ServerPlayer player = LAUNCHER.player(10571.5, 101, 0.5);
        // Two honeycombs are given, so exactly one must be left if survival use consumes one.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.HONEYCOMB, 2));
        player.interactOn(golem, InteractionHand.MAIN_HAND);
        assertEquals(1, player.getMainHandItem().getCount());
        // The saved next_weather_age must read -2 after waxing.
        assertEquals(-2L, golem.saveWithoutId(new CompoundTag()).getLong("next_weather_age"));
        LAUNCHER.server.getPlayerList().remove(player);
        golem.discard();
    }

    /** An axe (any in minecraft:axes) takes the wax off first and then scrapes one stage; a bolt takes one stage off an unwaxed golem. */
    @Test
    void axeUnwaxesBeforeScrapingAndLightningDeAges() {
        CompoundTag data = oxidized();
        // The golem starts waxed through next_weather_age -2, the same saved value AGE5 checks.
        data.putLong("next_weather_age", -2L);
        CopperGolem golem = summon("copper_golem", new BlockPos(10580, 101, 0), data);
        ServerPlayer player = LAUNCHER.player(10581.5, 101, 0.5);
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.STONE_AXE));
        // The first axe use only removes the wax, so the stage stays oxidized.
        player.interactOn(golem, InteractionHand.MAIN_HAND);
        assertEquals("oxidized", golem.saveWithoutId(new CompoundTag()).getString("weather_state"));
        // The second axe use scrapes one stage, from oxidized to weathered.
        player.interactOn(golem, InteractionHand.MAIN_HAND);
        assertEquals("weathered", golem.saveWithoutId(new CompoundTag()).getString("weather_state"));
        // A bolt at the golem's own position takes off one more stage, from weathered to exposed.
        strike(golem.position());
        assertEquals("exposed", golem.saveWithoutId(new CompoundTag()).getString("weather_state"));
        LAUNCHER.server.getPlayerList().remove(player);
        golem.discard();
    }

    /** AGE6: a carved pumpkin placed on weathered copper assembles a stage-2 golem, and the copper becomes a chest. */
    @Test
    void age6PumpkinOnWeatheredCopperAssemblesGolem() {
        BlockPos base = new BlockPos(10590, 100, 0);
        LEVEL.setBlockAndUpdate(base, Blocks.WEATHERED_COPPER.defaultBlockState());
        ServerPlayer player = LAUNCHER.player(10590.5, 101, 3.5);
        // The click is on the top face of the copper, so the pumpkin goes to base.above().
        click(player, new ItemStack(Items.CARVED_PUMPKIN), base, Direction.UP, Vec3.atCenterOf(base).add(0, 0.5, 0));
        List<CopperGolem> golems = LEVEL.getEntitiesOfClass(CopperGolem.class, new AABB(base.above()));
        assertEquals(1, golems.size());
        assertEquals("weathered", golems.get(0).saveWithoutId(new CompoundTag()).getString("weather_state"));
        assertSame(block("weathered_copper_chest"), LEVEL.getBlockState(base).getBlock());
        // base.above() must be air afterwards, meaning the pumpkin did not stay as a block.
        assertTrue(LEVEL.getBlockState(base.above()).isAir());
        LAUNCHER.server.getPlayerList().remove(player);
        golems.get(0).discard();
        // A dispenser facing the spot above copper places its pumpkin there, which assembles a golem too.
        LEVEL.setBlockAndUpdate(base, Blocks.EXPOSED_COPPER.defaultBlockState());
        // The dispenser stands west of the spot above the copper and faces east into it.
        LEVEL.setBlockAndUpdate(base.above().west(), Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.EAST));
        ((DispenserBlockEntity) LEVEL.getBlockEntity(base.above().west())).setItem(0, new ItemStack(Items.CARVED_PUMPKIN));
        // The redstone block sits directly west of the dispenser and powers it, so it fires.
        LEVEL.setBlockAndUpdate(base.offset(-2, 1, 0), Blocks.REDSTONE_BLOCK.defaultBlockState());
        // The server is ticked until a golem appears in the block above the base.
        tickUntil(() -> !LEVEL.getEntitiesOfClass(CopperGolem.class, new AABB(base.above())).isEmpty());
        golems = LEVEL.getEntitiesOfClass(CopperGolem.class, new AABB(base.above()));
        assertEquals(1, golems.size());
        // This golem is exposed, matching the copper it was built on.
        assertEquals("exposed", golems.get(0).saveWithoutId(new CompoundTag()).getString("weather_state"));
        golems.get(0).discard();
    }

    /** AGE7: a mannequin summoned immovable and crouching crouches, cannot be pushed, and saves what it was given. */
    @Test
    void age7ImmovableCrouchingMannequin() {
        CompoundTag data = new CompoundTag();
        data.putBoolean("immovable", true);
        data.putString("pose", "crouching");
        ListTag hidden = new ListTag();
        hidden.add(StringTag.valueOf("hat"));
        data.put("hidden_layers", hidden);
        // The description is stored as JSON text, so the quotes make it a JSON string. It is read
        // back as plain text on the saved side.
        data.putString("description", "\"Shop\"");
        Mannequin mannequin = summon("mannequin", new BlockPos(10600, 101, 0), data);
        // push tries to move the mannequin by 1 along x. Because it is immovable, its delta
        // movement must stay zero.
        mannequin.push(1, 0, 0);
        assertEquals(Pose.CROUCHING, mannequin.getPose());
        assertTrue(mannequin.isCrouching());
        assertFalse(mannequin.isPushable());
        assertEquals(Vec3.ZERO, mannequin.getDeltaMovement());
        CompoundTag saved = mannequin.saveWithoutId(new CompoundTag());
        assertEquals("Shop", Component.Serializer.fromJson(saved.getString("description"), LEVEL.registryAccess()).getString());
        // 8 is the NBT string tag type, so the list is read as strings.
        assertEquals("hat", saved.getList("hidden_layers", 8).getString(0));
        mannequin.discard();
    }

    /** A spawn egg carrying a mannequin's entity data and a profile spawns a mannequin with that profile. */
    @Test
    void spawnEggGivesItsProfileToTheMannequin() {
        BlockPos ground = new BlockPos(10620, 100, 10);
        LEVEL.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        // A copper golem egg is used, but its ENTITY_DATA id names minecraft:mannequin, so the egg
        // must spawn a mannequin instead.
        ItemStack egg = new ItemStack(BuiltInRegistries.ITEM.get(id("copper_golem_spawn_egg")));
        CompoundTag entity = new CompoundTag();
        entity.putString("id", "minecraft:mannequin");
        egg.set(DataComponents.ENTITY_DATA, CustomData.of(entity));
        // The profile has only a name, with no id and empty properties.
        egg.set(DataComponents.PROFILE, new ResolvableProfile(Optional.of("Alex"), Optional.empty(), new PropertyMap()));
        ServerPlayer player = LAUNCHER.player(10620.5, 101, 13.5);
        click(player, egg, ground, Direction.UP, Vec3.atCenterOf(ground).add(0, 0.5, 0));
        List<Mannequin> mannequins = LEVEL.getEntitiesOfClass(Mannequin.class, new AABB(ground.above()));
        // The saved profile compound must carry the name taken from the egg's profile.
        assertEquals("Alex", mannequins.get(0).saveWithoutId(new CompoundTag()).getCompound("profile").getString("name"));
        LAUNCHER.server.getPlayerList().remove(player);
        mannequins.get(0).discard();
    }

    /** AGE8: the copper golem spawn egg used on the ground spawns a golem with 12 health; the 24 copper-age sounds are registered. */
    @Test
    void age8SpawnEggSpawnsGolem() {
        BlockPos ground = new BlockPos(10610, 100, 0);
        LEVEL.setBlockAndUpdate(ground, Blocks.STONE.defaultBlockState());
        ServerPlayer player = LAUNCHER.player(10610.5, 101, 3.5);
        click(player, new ItemStack(BuiltInRegistries.ITEM.get(id("copper_golem_spawn_egg"))), ground, Direction.UP, Vec3.atCenterOf(ground).add(0, 0.5, 0));
        List<CopperGolem> golems = LEVEL.getEntitiesOfClass(CopperGolem.class, new AABB(ground.above()));
        assertEquals(1, golems.size());
        // The golem spawned from the egg must start with 12 health.
        assertEquals(12.0F, golems.get(0).getHealth());
        // Every sound event registered under the futurebackport_copper_age namespace is counted,
        // and the total must be exactly 24, so one too many or too few fails.
        assertEquals(24, BuiltInRegistries.SOUND_EVENT.holders().filter(holder -> holder.key().location().getNamespace().equals("futurebackport_copper_age")).count());
        LAUNCHER.server.getPlayerList().remove(player);
        golems.get(0).discard();
    }
}
