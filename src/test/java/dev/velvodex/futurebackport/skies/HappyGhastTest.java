package dev.velvodex.futurebackport.skies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The happy ghast jobs (SKY1-SKY6), run in x 13000..13099 of the overworld. */
class HappyGhastTest {
    private static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    private static final ServerLevel LEVEL = LAUNCHER.overworld;
    private final List<Entity> spawned = new ArrayList<>();

    private HappyGhast ghast(int x, int y, int z, boolean baby) {
        HappyGhast ghast = SkiesContent.HAPPY_GHAST.get().spawn(LEVEL, new BlockPos(x, y, z), MobSpawnType.SPAWN_EGG);
        ghast.setBaby(baby);
        spawned.add(ghast);
        return ghast;
    }

    private ServerPlayer player(double x, double y, double z, ItemStack held) {
        ServerPlayer player = LAUNCHER.player(x, y, z);
        player.setItemInHand(InteractionHand.MAIN_HAND, held);
        spawned.add(player);
        return player;
    }

    private static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            LAUNCHER.server.tickServer();
        }
    }

    private void discard() {
        for (Entity entity : spawned) {
            entity.stopRiding();
            if (entity instanceof ServerPlayer player) {
                LAUNCHER.server.getPlayerList().remove(player);
            } else {
                entity.discard();
            }
        }
    }

    private static List<ItemEntity> drops(Entity near) {
        return LEVEL.getEntitiesOfClass(ItemEntity.class, near.getBoundingBox().inflate(1), item -> !item.isRemoved());
    }

    /** SKY1: a damaged ghast heals a point every 20 ticks in the cloud band, and not below it. */
    @Test
    void sky1HealsEveryTwentyTicksAtCloudHeight() {
        HappyGhast high = ghast(13000, 192, 0, false);
        HappyGhast low = ghast(13000, 100, 40, false);
        ticks(1);
        high.setHealth(10);
        low.setHealth(10);
        ticks(20);
        assertEquals(11, high.getHealth());
        assertEquals(10, low.getHealth());
        discard();
    }

    /** SKY2: a red harness on an adult fills its body slot; shears take it off as a drop. */
    @Test
    void sky2HarnessOnAndShearedOff() {
        HappyGhast ghast = ghast(13000, 100, 80, false);
        ServerPlayer player = player(13000, 100, 86, new ItemStack(SkiesContent.HARNESSES.get(DyeColor.RED).get()));
        player.interactOn(ghast, InteractionHand.MAIN_HAND);
        assertEquals(DyeColor.RED, ghast.harnessColor());
        assertTrue(player.getMainHandItem().isEmpty());
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.SHEARS));
        player.interactOn(ghast, InteractionHand.MAIN_HAND);
        assertFalse(ghast.hasHarness());
        assertTrue(drops(ghast).stream().anyMatch(item -> item.getItem().is(SkiesContent.HARNESSES.get(DyeColor.RED).get())));
        assertEquals(1, player.getMainHandItem().getDamageValue());
        drops(ghast).forEach(Entity::discard);
        discard();
    }

    /** A baby takes no harness, and an unharnessed ghast carries nobody. */
    @Test
    void babyRefusesHarnessAndBareGhastRefusesRiders() {
        HappyGhast baby = ghast(13000, 100, 120, true);
        ServerPlayer player = player(13000, 100, 124, new ItemStack(SkiesContent.HARNESSES.get(DyeColor.BLUE).get()));
        player.interactOn(baby, InteractionHand.MAIN_HAND);
        assertFalse(baby.hasHarness());
        HappyGhast bare = ghast(13020, 100, 120, false);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        player.interactOn(bare, InteractionHand.MAIN_HAND);
        assertFalse(player.isPassenger());
        discard();
    }

    /** SKY3: once the bartering table loads, piglins can barter the dried ghast. */
    @Test
    void sky3BarteringGivesDriedGhast() {
        var table = LAUNCHER.server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE,
                ResourceLocation.withDefaultNamespace("gameplay/piglin_bartering")));
        LootParams params = new LootParams.Builder(LEVEL).withParameter(LootContextParams.ORIGIN, Vec3.ZERO).create(LootContextParamSets.CHEST);
        boolean dried = false;
        for (int i = 0; i < 100 && !dried; i++) {
            dried = table.getRandomItems(params).stream().anyMatch(stack -> stack.is(SkiesContent.DRIED_GHAST.get().asItem()));
        }
        assertTrue(dried);
    }

    /** SKY4: players board a harnessed adult, the first steers, and a fifth is refused. */
    @Test
    void sky4FourRidersAndTheFirstSteers() {
        HappyGhast ghast = ghast(13000, 100, 160, false);
        ghast.setItemSlot(net.minecraft.world.entity.EquipmentSlot.BODY, new ItemStack(SkiesContent.HARNESSES.get(DyeColor.WHITE).get()));
        List<ServerPlayer> riders = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            ServerPlayer player = player(13000 + i, 100, 166, ItemStack.EMPTY);
            player.interactOn(ghast, InteractionHand.MAIN_HAND);
            riders.add(player);
        }
        assertEquals(4, ghast.getPassengers().size());
        assertFalse(riders.get(4).isPassenger());
        assertEquals(riders.get(0), ghast.getControllingPassenger());
        discard();
    }

    /** SKY5: the steering rider's flight payload makes the ghast climb and fly forward; another rider's is ignored. */
    @Test
    void sky5FlightPayloadFromTheSteeringRider() {
        HappyGhast ghast = ghast(13000, 100, 200, false);
        ghast.setItemSlot(net.minecraft.world.entity.EquipmentSlot.BODY, new ItemStack(SkiesContent.HARNESSES.get(DyeColor.WHITE).get()));
        ServerPlayer pilot = player(13000, 100, 206, ItemStack.EMPTY);
        ServerPlayer guest = player(13001, 100, 206, ItemStack.EMPTY);
        pilot.interactOn(ghast, InteractionHand.MAIN_HAND);
        guest.interactOn(ghast, InteractionHand.MAIN_HAND);
        ghast.setYRot(0);
        NetworkRegistry.deliver(new GhastFlightPayload(0, 1, false, 0, -30), guest);
        ticks(5);
        assertEquals(100, ghast.getY(), 1.0E-6);
        double z = ghast.getZ();
        NetworkRegistry.deliver(new GhastFlightPayload(0, 1, false, 0, -30), pilot);
        ticks(5);
        assertTrue(ghast.getY() > 100.05);
        assertTrue(ghast.getZ() > z + 0.05);
        discard();
    }

    /** SKY6: left alone in the air, a fresh ghast holds still for 60 ticks, then roams. */
    @Test
    void sky6HoldsStillThenRoams() {
        HappyGhast ghast = ghast(13050, 100, 400, false);
        BlockPos start = ghast.blockPosition();
        ticks(2);
        assertTrue(ghast.staysStill());
        ticks(100);
        assertFalse(ghast.staysStill());
        assertFalse(ghast.blockPosition().equals(start));
        discard();
    }

    /** A baby hurt by a player panics; a hurt adult does not. */
    @Test
    void hurtBabyPanics() {
        HappyGhast baby = ghast(13000, 100, 440, true);
        HappyGhast adult = ghast(13020, 100, 440, false);
        ServerPlayer player = player(13010, 100, 450, ItemStack.EMPTY);
        baby.hurt(LEVEL.damageSources().playerAttack(player), 1);
        adult.hurt(LEVEL.damageSources().playerAttack(player), 1);
        assertTrue(baby.isPanicking());
        assertFalse(adult.isPanicking());
        discard();
    }

    /** Home survives a save and load, and a loaded ghast holds still again. */
    @Test
    void saveKeepsHome() {
        HappyGhast ghast = ghast(13000, 100, 480, false);
        ghast.setHome(new BlockPos(13005, 90, 485));
        HappyGhast loaded = SkiesContent.HAPPY_GHAST.get().create(LEVEL);
        loaded.load(ghast.saveWithoutId(new net.minecraft.nbt.CompoundTag()));
        assertEquals(new BlockPos(13005, 90, 485), loaded.home());
        assertNull(loaded.getControllingPassenger());
        discard();
    }
}
