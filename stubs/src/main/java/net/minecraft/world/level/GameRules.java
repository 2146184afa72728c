// Stand-in for Minecraft's GameRules (not the game): only what futurebackport calls.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;
import javax.annotation.Nullable;
import net.minecraft.server.MinecraftServer;

/**
 * The value setters below ignore the server argument.
 */
public class GameRules {
    private static final Map<Key<?>, Type<?>> TYPES = new HashMap<>();
    public static final Key<BooleanValue> RULE_DOMOBSPAWNING = register("doMobSpawning", Category.SPAWNING, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_MOBGRIEFING = register("mobGriefing", Category.MOBS, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_DOENTITYDROPS = register("doEntityDrops", Category.DROPS, BooleanValue.create(true));
    public static final Key<BooleanValue> RULE_ENDER_PEARLS_VANISH_ON_DEATH = register("enderPearlsVanishOnDeath", Category.PLAYER, BooleanValue.create(true));
    public static final Key<IntegerValue> RULE_RANDOMTICKING = register("randomTickSpeed", Category.UPDATES, IntegerValue.create(3));
    private final Map<Key<?>, Value<?>> rules = new HashMap<>();

    public static synchronized <T extends Value<T>> Key<T> register(String name, Category category, Type<T> type) {
        Key<T> key = new Key<>(name, category);
        if (TYPES.putIfAbsent(key, type) != null) throw new IllegalStateException("Duplicate game rule registration for " + name);
        return key;
    }

    @SuppressWarnings("unchecked")
    public <T extends Value<T>> T getRule(Key<T> key) {
        return (T) rules.computeIfAbsent(key, k -> TYPES.get(k).factory.get());
    }

    public boolean getBoolean(Key<BooleanValue> key) { return getRule(key).get(); }

    public int getInt(Key<IntegerValue> key) { return getRule(key).get(); }

    public record Key<T extends Value<T>>(String getId, Category getCategory) {}

    public record Type<T extends Value<T>>(Supplier<T> factory) {}

    public abstract static class Value<T extends Value<T>> {}

    public static class BooleanValue extends Value<BooleanValue> {
        private boolean value;

        public BooleanValue(boolean value) { this.value = value; }

        public static Type<BooleanValue> create(boolean defaultValue) { return new Type<>(() -> new BooleanValue(defaultValue)); }

        public boolean get() { return value; }

        /**
         * The server is ignored and no change callback runs, unlike the game, where set passes
         * that server on to the rule's change notification.
         */
        public void set(boolean value, @Nullable MinecraftServer server) { this.value = value; }
    }

    public static class IntegerValue extends Value<IntegerValue> {
        private int value;

        public IntegerValue(int value) { this.value = value; }

        public static Type<IntegerValue> create(int defaultValue) { return new Type<>(() -> new IntegerValue(defaultValue)); }

        public int get() { return value; }

        /**
         * As with BooleanValue.set, the server is ignored and no change callback runs.
         */
        public void set(int value, @Nullable MinecraftServer server) { this.value = value; }
    }

    public enum Category { PLAYER, MOBS, SPAWNING, DROPS, UPDATES, CHAT, MISC }
}
