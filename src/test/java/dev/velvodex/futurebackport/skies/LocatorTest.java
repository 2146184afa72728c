package dev.velvodex.futurebackport.skies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;
import standin.launch.Launcher;

/** The locator bar jobs (SKY12-SKY14), run in x 13200..13299 of the overworld. */
class LocatorTest {
    private static final Launcher LAUNCHER = Launcher.start(Dist.DEDICATED_SERVER);
    private static final ServerLevel LEVEL = LAUNCHER.overworld;

    /** The locator payloads the clients received over the next ten server ticks, as decoded. */
    private static List<LocatorPayload> broadcast() {
        List<LocatorPayload> received = new ArrayList<>();
        Consumer<LocatorPayload> before = LocatorPayload.receiver;
        LocatorPayload.receiver = received::add;
        for (int i = 0; i < 10; i++) {
            LAUNCHER.server.tickServer();
        }
        LocatorPayload.receiver = before;
        return received;
    }

    /** The marker that the receiver's payload shows for the source, if any. */
    private static Optional<LocatorPayload.Marker> marker(List<LocatorPayload> payloads, ServerPlayer receiver, UUID source) {
        return payloads.stream().filter(p -> p.markers().stream().noneMatch(m -> m.id().equals(receiver.getUUID())))
                .flatMap(p -> p.markers().stream()).filter(m -> m.id().equals(source)).findFirst();
    }

    private static void logOut(ServerPlayer... players) {
        for (ServerPlayer player : players) {
            LAUNCHER.server.getPlayerList().remove(player);
        }
    }

    /** SKY12 and SKY13: every ten ticks each of two players is sent the other as an exact marker, decoded as it was sent. */
    @Test
    void sky12And13EachPlayerSeesTheOther() {
        ServerPlayer first = LAUNCHER.player(13200, 100, 0);
        ServerPlayer second = LAUNCHER.player(13210, 100, 0);
        first.getPersistentData().putInt(LocatorSystem.COLOR, 0x12345678);
        int sent = NetworkRegistry.DELIVERED.size();
        List<LocatorPayload> received = broadcast();
        LocatorPayload.Marker seen = marker(received, second, first.getUUID()).orElseThrow();
        assertEquals(0x345678, seen.color());
        assertEquals(0, seen.precision());
        assertEquals(13200, seen.x());
        assertEquals(90, seen.azimuth(), 0.01);
        assertTrue(marker(received, first, second.getUUID()).isPresent());
        assertEquals(NetworkRegistry.DELIVERED.subList(sent, NetworkRegistry.DELIVERED.size()).stream()
                .filter(LocatorPayload.class::isInstance).toList(), received);
        logOut(first, second);
    }

    /** Sneaking or a carved pumpkin hides a transmitter, a far one loses its position, and the game rule empties the bar. */
    @Test
    void hiddenFarAndDisabled() {
        ServerPlayer receiver = LAUNCHER.player(13220, 100, 40);
        ServerPlayer sneaking = LAUNCHER.player(13222, 100, 40);
        ServerPlayer masked = LAUNCHER.player(13224, 100, 40);
        ServerPlayer far = LAUNCHER.player(13220, 100, 440);
        sneaking.setShiftKeyDown(true);
        masked.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Blocks.CARVED_PUMPKIN));
        List<LocatorPayload> received = broadcast();
        assertFalse(marker(received, receiver, sneaking.getUUID()).isPresent());
        assertFalse(marker(received, receiver, masked.getUUID()).isPresent());
        LocatorPayload.Marker distant = marker(received, receiver, far.getUUID()).orElseThrow();
        assertEquals(2, distant.precision());
        assertEquals(0, distant.z());
        LEVEL.getGameRules().getRule(LocatorSystem.ENABLED).set(false, LAUNCHER.server);
        received = broadcast();
        LEVEL.getGameRules().getRule(LocatorSystem.ENABLED).set(true, LAUNCHER.server);
        assertFalse(marker(received, receiver, far.getUUID()).isPresent());
        logOut(receiver, sneaking, masked, far);
    }

    /** SKY14: /waypoint modify sets a living target's colour from three hex digits, then a style, and resets it. */
    @Test
    void sky14WaypointCommand() throws CommandSyntaxException {
        ServerPlayer player = LAUNCHER.player(13240, 100, 80);
        Mob cow = EntityType.COW.spawn(LEVEL, new BlockPos(13242, 100, 80), MobSpawnType.COMMAND);
        var source = player.createCommandSourceStack();
        assertEquals(1, LAUNCHER.commands.execute("waypoint modify " + cow.getStringUUID() + " color hex f80", source));
        assertEquals(0xFF8800, cow.getPersistentData().getInt(LocatorSystem.COLOR));
        LAUNCHER.commands.execute("waypoint modify " + cow.getStringUUID() + " style minecraft:bowtie", source);
        assertEquals("minecraft:bowtie", cow.getPersistentData().getString(LocatorSystem.STYLE));
        LAUNCHER.commands.execute("waypoint modify " + cow.getStringUUID() + " color reset", source);
        assertFalse(cow.getPersistentData().contains(LocatorSystem.COLOR));
        assertThrows(CommandSyntaxException.class,
                () -> LAUNCHER.commands.execute("waypoint modify " + cow.getStringUUID() + " color hex f8", source));
        var item = player.spawnAtLocation(new ItemStack(Items.LEAD));
        assertEquals(0, LAUNCHER.commands.execute("waypoint modify " + item.getStringUUID() + " color hex f80", source));
        item.discard();
        cow.discard();
        logOut(player);
    }
}
