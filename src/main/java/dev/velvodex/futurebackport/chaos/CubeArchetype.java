/*
 * Describes, as data, one kind of sulfur cube behaviour chosen by the item the cube holds, and
 * decodes it through nested record codecs. Each nested record has its own codec, and the top-level
 * CODEC groups them. Optional fields get defaults: no modifiers, no explosion, no contact damage
 * and not buoyant. attribute() folds the modifiers for one attribute over a fallback value, so
 * callers can read an effective number from the archetype alone.
 */
package dev.velvodex.futurebackport.chaos;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryCodecs;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

/**
 * How a sulfur cube behaves while it holds one of the listed block items. Loaded from the
 * minecraft:sulfur_cube_archetype data pack registry and synced to clients with the same codec.
 *
 * @param items         the swallowed items that select this archetype
 * @param modifiers     attribute modifiers applied while the item is held
 * @param explosion     present when the cube can be lit and blow up
 * @param contactDamage present when touching the cube hurts
 * @param buoyant       whether the filled cube floats up in water
 * @param knockback     the push a hit or a touch gives the cube
 * @param sounds        the hit and push sounds and when they play
 */
public record CubeArchetype(HolderSet<Item> items, List<Modifier> modifiers, Optional<Explosion> explosion,
                            Optional<Contact> contactDamage, boolean buoyant, Knockback knockback, Sounds sounds) {
    /**
     * A full codec, not a map codec, because the network sync of a data pack registry needs one.
     */
    public static final Codec<CubeArchetype> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            RegistryCodecs.homogeneousList(Registries.ITEM).fieldOf("items").forGetter(CubeArchetype::items),
            Modifier.CODEC.listOf().optionalFieldOf("modifiers", List.of()).forGetter(CubeArchetype::modifiers),
            Explosion.CODEC.optionalFieldOf("explosion").forGetter(CubeArchetype::explosion),
            Contact.CODEC.optionalFieldOf("contact_damage").forGetter(CubeArchetype::contactDamage),
            Codec.BOOL.optionalFieldOf("buoyant", false).forGetter(CubeArchetype::buoyant),
            Knockback.CODEC.fieldOf("knockback").forGetter(CubeArchetype::knockback),
            Sounds.CODEC.fieldOf("sounds").forGetter(CubeArchetype::sounds)
    ).apply(instance, CubeArchetype::new));

    /**
     * The attribute is a full id such as "minecraft:bounciness". The operation uses the vanilla
     * names ("add_value", "add_multiplied_base", "add_multiplied_total"); callers treat any other
     * string as add_value.
     */
    public record Modifier(String attribute, String operation, double amount) {
        /**
         * operation defaults to add_value, so a modifier written without one is a plain addition.
         */
        public static final Codec<Modifier> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.STRING.fieldOf("attribute").forGetter(Modifier::attribute),
                Codec.STRING.optionalFieldOf("operation", "add_value").forGetter(Modifier::operation),
                Codec.DOUBLE.fieldOf("amount").forGetter(Modifier::amount)
        ).apply(instance, Modifier::new));
    }

    /**
     * Fuse in ticks; power and fire are passed to Level.explode as they are.
     */
    public record Explosion(int fuse, float power, boolean fire) {
        /**
         * fuse must be at least 1, so a zero or negative fuse fails decoding. power has no range
         * check.
         */
        public static final Codec<Explosion> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.intRange(1, Integer.MAX_VALUE).fieldOf("fuse").forGetter(Explosion::fuse),
                Codec.FLOAT.fieldOf("power").forGetter(Explosion::power),
                Codec.BOOL.optionalFieldOf("fire", false).forGetter(Explosion::fire)
        ).apply(instance, Explosion::new));
    }

    /**
     * The damage type is kept as an id and looked up when it is dealt, so a missing type fails
     * there and not at load.
     */
    public record Contact(ResourceLocation type, float amount) {
        public static final Codec<Contact> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                ResourceLocation.CODEC.fieldOf("type").forGetter(Contact::type),
                Codec.FLOAT.fieldOf("amount").forGetter(Contact::amount)
        ).apply(instance, Contact::new));
    }

    public record Knockback(double horizontal, double vertical) {
        /**
         * Both components are required, and so is the knockback object itself, so an archetype
         * without them fails to load.
         */
        public static final Codec<Knockback> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.DOUBLE.fieldOf("horizontal").forGetter(Knockback::horizontal),
                Codec.DOUBLE.fieldOf("vertical").forGetter(Knockback::vertical)
        ).apply(instance, Knockback::new));
    }

    /**
     * Hit and push are sound ids such as "minecraft:entity.sulfur_cube.regular.hit". A push sound
     * needs an impulse of at least threshold, and waits cooldown seconds after the last one.
     */
    public record Sounds(double threshold, String hit, String push, float cooldown) {
        /**
         * Only hit and push are required. threshold and cooldown default to 0, which sets no lower
         * bound on the impulse and no wait between push sounds.
         */
        public static final Codec<Sounds> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.DOUBLE.optionalFieldOf("threshold", 0.0D).forGetter(Sounds::threshold),
                Codec.STRING.fieldOf("hit").forGetter(Sounds::hit),
                Codec.STRING.fieldOf("push").forGetter(Sounds::push),
                Codec.FLOAT.optionalFieldOf("cooldown", 0.0F).forGetter(Sounds::cooldown)
        ).apply(instance, Sounds::new));
    }

    /**
     * The value of an attribute starting from fallback, with this archetype's modifiers for it
     * applied in vanilla order: additions, then multiples of the base, then multiples of the
     * total. A bare name such as "knockback_resistance" means the minecraft namespace. With no
     * modifier for it the fallback comes back unchanged.
     */
    public double attribute(String name, double fallback) {
        // Example: "bounciness" becomes "minecraft:bounciness", while "mod:x" is kept as it is.
        // Modifiers are compared against this full id, so they must spell the namespace out.
        String id = name.contains(":") ? name : "minecraft:" + name;
        double base = fallback;
        // First pass: every modifier that is not a multiple adds to the base, including those with
        // unknown operation strings.
        for (Modifier modifier : modifiers) {
            if (modifier.attribute().equals(id) && !isMultiplied(modifier)) {
                base += modifier.amount();
            }
        }
        double value = base;
        for (Modifier modifier : modifiers) {
            // Each base multiple adds base × amount. These sum rather than compound, and all of
            // them use the base after the additions.
            if (modifier.attribute().equals(id) && modifier.operation().equals("add_multiplied_base")) {
                value += base * modifier.amount();
            }
        }
        for (Modifier modifier : modifiers) {
            if (modifier.attribute().equals(id) && modifier.operation().equals("add_multiplied_total")) {
                // Total multiples compound. Example: fallback 1.0 with add_value 0.5,
                // add_multiplied_base 0.2 and add_multiplied_total 0.1 gives base 1.5, then 1.5 +
                // 0.3 = 1.8, then 1.8 × 1.1 = 1.98.
                value *= 1.0D + modifier.amount();
            }
        }
        return value;
    }

    /**
     * Operation names are compared exactly, so a name in another case counts as an addition.
     */
    private static boolean isMultiplied(Modifier modifier) {
        return modifier.operation().equals("add_multiplied_base") || modifier.operation().equals("add_multiplied_total");
    }
}
