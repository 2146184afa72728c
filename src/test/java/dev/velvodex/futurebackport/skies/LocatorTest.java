/*
 * Checks the locator bar: which players are sent as markers to which, with what colour, precision,
 * style and position, and the waypoint command that sets a target's colour and style. The
 * broadcast helper swaps a capturing consumer into the static LocatorPayload.receiver, runs ten
 * ticks so one broadcast round takes place, then puts the previous consumer back, so tests see the
 * decoded payloads. The marker helper then picks out, from those payloads, what one receiver was
 * shown for one source.
 */
package dev.velvodex.futurebackport.skies;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import dev.velvodex.futurebackport.SkiesWildernessRegion;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.registration.NetworkRegistry;
import org.junit.jupiter.api.Test;

/** The locator bar jobs (SKY12-SKY14), in x 13200..13299. */
class LocatorTest extends SkiesWildernessRegion {
    /** The locator payloads the clients received over the next ten server ticks, as decoded. */
    private static List<LocatorPayload> broadcast() {
        List<LocatorPayload> received = new ArrayList<>();
        // The previous receiver is kept so it can be put back once capture ends.
        Consumer<LocatorPayload> before = LocatorPayload.receiver;
        LocatorPayload.receiver = received::add;
        // Ten ticks cover one broadcast round.
        ticks(10);
        LocatorPayload.receiver = before;
        return received;
    }

    /** The marker that the receiver's payload shows for the source, if any. */
    private static Optional<LocatorPayload.Marker> marker(List<LocatorPayload> payloads, ServerPlayer receiver, UUID source) {
        // Only payloads with no marker for the receiver's own id are searched; the first marker
        // with the source's id among them is returned.
        return payloads.stream().filter(p -> p.markers().stream().noneMatch(m -> m.id().equals(receiver.getUUID())))
                .flatMap(p -> p.markers().stream()).filter(m -> m.id().equals(source)).findFirst();
    }

    /** SKY12 and SKY13: every ten ticks each of two players is sent the other as an exact marker in the default style, decoded as it was sent. */
    @Test
    void sky12And13EachPlayerSeesTheOther() {
        ServerPlayer first = player(13200, 100, 0, ItemStack.EMPTY);
        ServerPlayer second = player(13210, 100, 0, ItemStack.EMPTY);
        // The colour is stored in the player's persistent data; the marker keeps only the low 24
        // bits, so 0x12345678 arrives as 0x345678.
        first.getPersistentData().putInt(LocatorSystem.COLOR, 0x12345678);
        // Notes how many payloads were delivered so far, so only those sent during the broadcast
        // are compared.
        int sent = NetworkRegistry.DELIVERED.size();
        List<LocatorPayload> received = broadcast();
        LocatorPayload.Marker seen = marker(received, second, first.getUUID()).orElseThrow();
        assertEquals(0x345678, seen.color());
        assertEquals(0, seen.precision());
        assertEquals("minecraft:default", seen.style().toString());
        // The players are 10 blocks apart, close enough for an exact position with precision 0.
        assertEquals(13200, seen.x());
        assertEquals(90, seen.azimuth(), 0.01);
        assertTrue(marker(received, first, second.getUUID()).isPresent());
        // The decoded payloads must equal, in order, the locator payloads delivered during the
        // broadcast.
        assertEquals(NetworkRegistry.DELIVERED.subList(sent, NetworkRegistry.DELIVERED.size()).stream()
                .filter(LocatorPayload.class::isInstance).toList(), received);
    }

    /** A sneaking or masked transmitter is hidden, a far one loses its position, and the game rule empties the bar. */
    @Test
    void hiddenFarAndDisabled() {
        ServerPlayer receiver = player(13220, 100, 40, ItemStack.EMPTY);
        ServerPlayer sneaking = player(13222, 100, 40, ItemStack.EMPTY);
        ServerPlayer masked = player(13224, 100, 40, ItemStack.EMPTY);
        // The far player is 400 blocks away along z.
        ServerPlayer far = player(13220, 100, 440, ItemStack.EMPTY);
        sneaking.setShiftKeyDown(true);
        // A carved pumpkin in the head slot masks the player.
        masked.setItemSlot(EquipmentSlot.HEAD, new ItemStack(Blocks.CARVED_PUMPKIN));
        List<LocatorPayload> received = broadcast();
        assertFalse(marker(received, receiver, sneaking.getUUID()).isPresent());
        assertFalse(marker(received, receiver, masked.getUUID()).isPresent());
        LocatorPayload.Marker distant = marker(received, receiver, far.getUUID()).orElseThrow();
        // The far player's marker arrives with precision 2 and a z of 0.
        assertEquals(2, distant.precision());
        assertEquals(0, distant.z());
        // The rule is turned off for one broadcast and turned back on before the assertion, so
        // later tests see it enabled.
        LEVEL.getGameRules().getRule(LocatorSystem.ENABLED).set(false, LAUNCHER.server);
        received = broadcast();
        LEVEL.getGameRules().getRule(LocatorSystem.ENABLED).set(true, LAUNCHER.server);
        assertFalse(marker(received, receiver, far.getUUID()).isPresent());
    }

    /** SKY14: /waypoint modify sets a living target's colour from three hex digits, then a style, and resets it. */
    @Test
    void sky14WaypointCommand() throws CommandSyntaxException {
        ServerPlayer player = player(13240, 100, 80, ItemStack.EMPTY);
        Mob cow = spawn(EntityType.COW, 13242, 100, 80);
        var source = player.createCommandSourceStack();
        String modify = "waypoint modify " + cow.getStringUUID();
        // A successful modify returns 1; each hex digit is doubled, so f80 becomes 0xFF8800.
        assertEquals(1, LAUNCHER.commands.execute(modify + " color hex f80", source));
        assertEquals(0xFF8800, cow.getPersistentData().getInt(LocatorSystem.COLOR));
        LAUNCHER.commands.execute(modify + " style minecraft:bowtie", source);
        // The style is stored as its full id string.
        assertEquals("minecraft:bowtie", cow.getPersistentData().getString(LocatorSystem.STYLE));
        LAUNCHER.commands.execute(modify + " color reset", source);
        // Resetting removes the colour key from persistent data.
        assertFalse(cow.getPersistentData().contains(LocatorSystem.COLOR));
        assertThrows(CommandSyntaxException.class,
                () -> LAUNCHER.commands.execute(modify + " color hex f8", source));
        var item = player.spawnAtLocation(new ItemStack(Items.LEAD));
        // An item entity is not a living target, so the command returns 0.
        assertEquals(0, LAUNCHER.commands.execute("waypoint modify " + item.getStringUUID() + " color hex f80", source));
    }
}
