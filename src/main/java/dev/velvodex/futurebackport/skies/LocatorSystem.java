/*
 * Broadcasts the positions of living entities to nearby players as locator markers. Transmit and
 * receive range attributes are added to living entity types at startup. Every 10 server ticks,
 * tick collects each level's entities with a positive transmit range. For each player whose
 * connection has the locator channel, snapshot filters those entities through visibleTo and turns
 * each into a Marker whose precision drops with distance. Colour and style come from team colour
 * or from persistent-data keys, which the /waypoint command writes; a game rule switches the feed
 * to empty lists.
 */
package dev.velvodex.futurebackport.skies;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.ColorArgument;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.RangedAttribute;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.AbstractSkullBlock;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeModificationEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@EventBusSubscriber(modid = "futurebackport")
public final class LocatorSystem {
    /**
     * Registers under the minecraft namespace, so the attribute ids are
     * minecraft:waypoint_transmit_range and minecraft:waypoint_receive_range.
     */
    private static final DeferredRegister<Attribute> ATTRIBUTES = DeferredRegister.create(Registries.ATTRIBUTE, "minecraft");

    /**
     * <u>Waypoint transmit range</u> is the attribute defining the radius of a source's location broadcasting.
     */
    public static final DeferredHolder<Attribute, Attribute> TRANSMIT = ATTRIBUTES.register("waypoint_transmit_range", () -> new RangedAttribute("attribute.name.waypoint_transmit_range", 0.0, 0.0, 6.0E7D).setSyncable(true));
    /**
     * <u>Waypoint receive range</u> is the attribute defining the radius of a player's receiver for location updates.
     */
    public static final DeferredHolder<Attribute, Attribute> RECEIVE = ATTRIBUTES.register("waypoint_receive_range", () -> new RangedAttribute("attribute.name.waypoint_receive_range", 0.0, 0.0, 6.0E7D).setSyncable(true));
    /**
     * <u>Locator Bar</u> can be used to disable locator freely.
     */
    public static final GameRules.Key<GameRules.BooleanValue> ENABLED = GameRules.register("locatorBar", GameRules.Category.PLAYER, GameRules.BooleanValue.create(true));
    /**
     * Persistent-data key holding an int colour; color keeps only its low 24 bits when reading it.
     */
    public static final String COLOR = "futurebackport:waypoint_color";
    /**
     * Persistent-data key holding a resource location as text; snapshot falls back to
     * minecraft:default when the key is absent or its value does not parse.
     */
    public static final String STYLE = "futurebackport:waypoint_style";

    private LocatorSystem() {
    }

    public static void register(IEventBus bus) {
        ATTRIBUTES.register(bus);
        // Gives every living entity type both attributes unless it already has them. Players
        // default to 6.0E7, the attribute maximum, and all other types default to 0, so out of the
        // box only players broadcast and only players pick up markers.
        bus.addListener((EntityAttributeModificationEvent event) -> {
            for (EntityType<? extends LivingEntity> type : event.getTypes()) {
                if (!event.has(type, TRANSMIT)) {
                    event.add(type, TRANSMIT, type == EntityType.PLAYER ? 6.0E7D : 0.0);
                }
                if (!event.has(type, RECEIVE)) {
                    event.add(type, RECEIVE, type == EntityType.PLAYER ? 6.0E7D : 0.0);
                }
            }
        });
    }

    public static boolean visibleTo(LivingEntity source, ServerPlayer receiver) {
        // Hidden when the source is the receiver itself, is in another level, is dead, is carrying
        // the receiver as a passenger at any depth, is invisible or discrete, or is a spectator
        // seen by a non-spectator.
        if (source == receiver || source.level() != receiver.level() || !source.isAlive() || source.hasIndirectPassenger(receiver) || source.isInvisible() || source.isDiscrete() || (source.isSpectator() && !receiver.isSpectator())) {
            return false;
        }
        Item head = source.getItemBySlot(EquipmentSlot.HEAD).getItem();
        // Wearing any skull block or a carved pumpkin on the head also hides the source.
        if (head instanceof BlockItem item && (item.getBlock() instanceof AbstractSkullBlock || item.getBlock() == Blocks.CARVED_PUMPKIN)) {
            return false;
        }
        // The effective range is the smaller of the two sides, compared against squared distance.
        // With transmit 100 and receive 6.0E7 the range is 100, so a source 99 blocks away shows
        // and one exactly 100 blocks away does not.
        double range = Math.min(source.getAttributeValue(TRANSMIT), receiver.getAttributeValue(RECEIVE));
        return range > 0.0D && source.distanceToSqr(receiver) < range * range;
    }

    public static int color(LivingEntity source) {
        // Team colour wins when the team's formatting has an RGB value; the stored colour comes
        // next.
        if (source.getTeam() != null && (source.getTeam().getColor().getColor()) != null) {
            return source.getTeam().getColor().getColor();
        }
        if (source.getPersistentData().contains(COLOR)) {
            return source.getPersistentData().getInt(COLOR) & 0xFFFFFF;
        }
        // The fallback hue comes from the UUID hash. floorMod keeps it between 0 and 359 even for
        // negative hashes: a hash of -30 gives 330, so the hue is 330/360, at fixed saturation
        // 0.65 and brightness 0.95.
        int hash = source.getUUID().hashCode();
        return Mth.hsvToRgb(Math.floorMod(hash, 360) / 360.0F, 0.65F, 0.95F);
    }

    public static LocatorPayload snapshot(ServerPlayer receiver, Collection<? extends LivingEntity> candidates) {
        List<LocatorPayload.Marker> result = new ArrayList<>();
        // With the game rule off, the receiver still gets a payload for its dimension, only with
        // no markers.
        if (!receiver.serverLevel().getGameRules().getBoolean(ENABLED)) {
            return new LocatorPayload(receiver.level().dimension().location(), List.of());
        }

        for (LivingEntity source : candidates) {
            // Skips further sources once 4096 markers exist, the largest count the decoder
            // accepts.
            if (result.size() >= 4096 || !visibleTo(source, receiver)) {
                continue;
            }
            // This is the true distance, not the squared one, because it is compared directly
            // against 332 below.
            double distance = source.distanceTo(receiver);
            boolean chunkVisible = receiver.getChunkTrackingView().contains(source.chunkPosition().x, source.chunkPosition().z);
            // Beyond 332 blocks the marker is hidden (precision 2). Within that, precision is 0 if
            // the receiver's client tracks the source's chunk, otherwise 1; for example, a source
            // 100 blocks away in an untracked chunk gets 1.
            int precision = distance > 332.0D ? 2 : chunkVisible ? 0 : 1;
            // Exact markers carry block coordinates; area markers carry the chunk's middle X and Z
            // with Y set to 0; hidden markers carry all zeros, so only the azimuth places them.
            double x = precision == 2 ? 0.0D : (precision == 0 ? source.getBlockX() : source.chunkPosition().getMiddleBlockX());
            double y = precision == 0 ? source.getBlockY() : 0.0D;
            double z = precision == 2 ? 0.0D : (precision == 0 ? source.getBlockZ() : source.chunkPosition().getMiddleBlockZ());
            // Radians to degrees, at float precision
            float azimuth = (float) (Mth.atan2(-(source.getX() - receiver.getX()), source.getZ() - receiver.getZ()) * Mth.RAD_TO_DEG);

            // No style stored, or one that fails to parse, falls back to minecraft:default.
            ResourceLocation style = source.getPersistentData().contains(STYLE) ? ResourceLocation.tryParse(source.getPersistentData().getString(STYLE)) : null;
            result.add(new LocatorPayload.Marker(source.getUUID(), color(source), style == null ? ResourceLocation.withDefaultNamespace("default") : style, precision, x, y, z, azimuth));
        }
        return new LocatorPayload(receiver.level().dimension().location(), List.copyOf(result));
    }

    @SubscribeEvent
    public static void tick(ServerTickEvent.Post event) {
        // Runs on every tenth server tick, which is twice a second at the normal 20 ticks per
        // second.
        if (event.getServer().getTickCount() % 10 != 0) {
            return;
        }
        for (ServerLevel level : event.getServer().getAllLevels()) {
            // Sources are gathered once per level and shared by all of that level's receivers;
            // entities that lack the transmit attribute or have a transmit range of 0 are left
            // out.
            List<LivingEntity> sources = new ArrayList<>();
            for (Entity entity : level.getAllEntities()) {
                if (entity instanceof LivingEntity living && living.getAttribute(TRANSMIT) != null && living.getAttributeValue(TRANSMIT) > 0.0D) {
                    sources.add(living);
                }
            }
            for (ServerPlayer receiver : level.players()) {
                // Players whose client lacks the locator channel are skipped, so the payload only
                // goes to clients that can decode it.
                if (canReceive(receiver)) {
                    PacketDistributor.sendToPlayer(receiver, snapshot(receiver, sources));
                }
            }
        }
    }

    public static boolean canReceive(ServerPlayer receiver) {
        // True only when the player has a connection, that connection is accepting messages, and
        // it has negotiated LocatorPayload's channel.
        return receiver.connection != null && receiver.connection.isAcceptingMessages() && receiver.connection.hasChannel(LocatorPayload.TYPE);
    }

    @SubscribeEvent
    public static void commands(RegisterCommandsEvent event) {
        // Builds modify <targets> with two branches: color takes reset, hex <RGB|RRGGBB> or a
        // named colour, and style takes reset or an id. Every branch funnels into change with the
        // key and either null, which removes it, or the new value.
        LiteralArgumentBuilder<CommandSourceStack> modify = Commands.literal("modify").then(Commands.argument("targets", EntityArgument.entities()).then(Commands.literal("color").then(Commands.literal("reset").executes(ctx -> change(ctx, COLOR, null))).then(Commands.literal("hex").then(Commands.argument("hex", StringArgumentType.word()).executes(ctx -> {
            String text = StringArgumentType.getString(ctx, "hex");
            if (!text.matches("[0-9a-fA-F]{3}|[0-9a-fA-F]{6}")) {
                throw new SimpleCommandExceptionType(Component.literal("Expected RGB or RRGGBB hexadecimal color")).create();
            }
            if (text.length() == 3) {
                // The short form doubles each digit, so f80 becomes ff8800 and parses as 0xFF8800.
                text = "" + text.charAt(0) + text.charAt(0) + text.charAt(1) + text.charAt(1) + text.charAt(2) + text.charAt(2);
            }
            return change(ctx, COLOR, Integer.parseInt(text, 16));
        }))).then(Commands.argument("color", ColorArgument.color()).executes(ctx -> change(ctx, COLOR, ColorArgument.getColor(ctx, "color").getColor())))).then(Commands.literal("style").then(Commands.literal("reset").executes(ctx -> change(ctx, STYLE, null))).then(Commands.argument("style", ResourceLocationArgument.id()).executes(ctx -> change(ctx, STYLE, ResourceLocationArgument.getId(ctx, "style").toString())))));
        // The whole /waypoint command needs permission level 2. list prints every broadcasting
        // entity in the executing source's level with its UUID and returns how many it found.
        event.getDispatcher().register(Commands.literal("waypoint").requires(source -> source.hasPermission(2)).then(modify).then(Commands.literal("list").executes(ctx -> {
            int count = 0;
            for (Entity entity : ctx.getSource().getLevel().getAllEntities()) {
                if (entity instanceof LivingEntity living && living.getAttribute(TRANSMIT) != null && living.getAttributeValue(TRANSMIT) > 0.0D) {
                    ctx.getSource().sendSuccess(() -> living.getDisplayName().copy().append(" " + living.getUUID()), false);
                    count++;
                }
            }
            return count;
        })));
    }

    /**
     * Applies the value under key in each targeted living entity's persistent data: null removes
     * the key, an Integer is stored as an int, and anything else is stored as its string form.
     * Non-living targets are skipped and not counted, and the count is both reported and returned
     * as the command result.
     */
    private static int change(CommandContext<CommandSourceStack> context, String key, Object value) throws CommandSyntaxException {
        int count = 0;
        for (Entity entity : EntityArgument.getEntities(context, "targets")) {
            if (entity instanceof LivingEntity living) {
                CompoundTag data = living.getPersistentData();
                if (value == null) {
                    data.remove(key);
                } else if (value instanceof Integer color) {
                    data.putInt(key, color);
                } else {
                    data.putString(key, value.toString());
                }
                count++;
            }
        }
        // Copies count into an effectively final local so the message lambda can capture it.
        int changed = count;
        context.getSource().sendSuccess(() -> Component.literal("Updated " + changed + " waypoint(s)"), true);
        return count;
    }
}
