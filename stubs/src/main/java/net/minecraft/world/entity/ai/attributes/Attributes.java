// Stand-in for Minecraft's Attributes (not the game): only what futurebackport calls.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Attributes {
    public static final Holder<Attribute> ARMOR = r("generic.armor", 0, 0, 30);
    public static final Holder<Attribute> ARMOR_TOUGHNESS = r("generic.armor_toughness", 0, 0, 20);
    public static final Holder<Attribute> ATTACK_DAMAGE = r("generic.attack_damage", 2, 0, 2048);
    public static final Holder<Attribute> ATTACK_SPEED = r("generic.attack_speed", 4, 0, 1024);
    public static final Holder<Attribute> BLOCK_INTERACTION_RANGE = r("player.block_interaction_range", 4.5, 0, 64);
    public static final Holder<Attribute> ENTITY_INTERACTION_RANGE = r("player.entity_interaction_range", 3, 0, 64);
    public static final Holder<Attribute> FLYING_SPEED = r("generic.flying_speed", 0.4, 0, 1024);
    public static final Holder<Attribute> FOLLOW_RANGE = r("generic.follow_range", 32, 0, 2048);
    public static final Holder<Attribute> JUMP_STRENGTH = r("generic.jump_strength", 0.42, 0, 32);
    public static final Holder<Attribute> KNOCKBACK_RESISTANCE = r("generic.knockback_resistance", 0, 0, 1);
    public static final Holder<Attribute> MAX_HEALTH = r("generic.max_health", 20, 1, 1024);
    public static final Holder<Attribute> MOVEMENT_SPEED = r("generic.movement_speed", 0.7, 0, 1024);
    public static final Holder<Attribute> SCALE = r("generic.scale", 1, 0.0625, 16);
    public static final Holder<Attribute> STEP_HEIGHT = r("generic.step_height", 0.6, 0, 10);

    /**
     * Unlike the game's registrations, none of these attributes is set syncable here; the game
     * marks several, such as armor and max health, as synced to clients.
     */
    private static Holder<Attribute> r(String id, double value, double min, double max) {
        return Registry.registerForHolder(BuiltInRegistries.ATTRIBUTE, ResourceLocation.withDefaultNamespace(id), new RangedAttribute("attribute.name." + id, value, min, max));
    }
}
