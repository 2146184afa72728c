// Stand-in for Minecraft's SoundEvents (not the game): only what futurebackport calls.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the sound events futurebackport reads; the game's class defines far more.
 */
public final class SoundEvents {
    public static final SoundEvent AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime");
    public static final SoundEvent AXE_SCRAPE = register("item.axe.scrape");
    public static final SoundEvent AXE_WAX_OFF = register("item.axe.wax_off");
    public static final SoundEvent BUCKET_FILL = register("item.bucket.fill");
    public static final SoundEvent BUCKET_FILL_FISH = register("item.bucket.fill_fish");
    public static final SoundEvent BUNDLE_DROP_CONTENTS = register("item.bundle.drop_contents");
    public static final SoundEvent BUNDLE_INSERT = register("item.bundle.insert");
    public static final SoundEvent BUNDLE_REMOVE_ONE = register("item.bundle.remove_one");
    public static final SoundEvent CAMEL_AMBIENT = register("entity.camel.ambient");
    public static final SoundEvent CAMEL_DEATH = register("entity.camel.death");
    public static final SoundEvent CAMEL_EAT = register("entity.camel.eat");
    public static final SoundEvent CAMEL_HURT = register("entity.camel.hurt");
    public static final SoundEvent CAMEL_SADDLE = register("entity.camel.saddle");
    public static final SoundEvent CAT_AMBIENT = register("entity.cat.ambient");
    public static final SoundEvent CAT_DEATH = register("entity.cat.death");
    public static final SoundEvent CAT_HURT = register("entity.cat.hurt");
    public static final SoundEvent CHEST_CLOSE = register("block.chest.close");
    public static final SoundEvent CHEST_OPEN = register("block.chest.open");
    public static final SoundEvent CHICKEN_AMBIENT = register("entity.chicken.ambient");
    public static final SoundEvent CHICKEN_DEATH = register("entity.chicken.death");
    public static final SoundEvent CHICKEN_HURT = register("entity.chicken.hurt");
    public static final SoundEvent CHICKEN_STEP = register("entity.chicken.step");
    public static final SoundEvent COW_AMBIENT = register("entity.cow.ambient");
    public static final SoundEvent COW_DEATH = register("entity.cow.death");
    public static final SoundEvent COW_HURT = register("entity.cow.hurt");
    public static final SoundEvent COW_STEP = register("entity.cow.step");
    public static final SoundEvent EMPTY = register("intentionally_empty");
    public static final SoundEvent GENERIC_SWIM = register("entity.generic.swim");
    public static final SoundEvent HONEYCOMB_WAX_ON = register("item.honeycomb.wax_on");
    public static final SoundEvent HORSE_AMBIENT = register("entity.horse.ambient");
    public static final SoundEvent HORSE_DEATH = register("entity.horse.death");
    public static final SoundEvent HORSE_HURT = register("entity.horse.hurt");
    public static final SoundEvent HORSE_JUMP = register("entity.horse.jump");
    public static final SoundEvent HORSE_SADDLE = register("entity.horse.saddle");
    public static final SoundEvent HORSE_STEP = register("entity.horse.step");
    public static final SoundEvent LEASH_KNOT_BREAK = register("entity.leash_knot.break");
    public static final SoundEvent LEASH_KNOT_PLACE = register("entity.leash_knot.place");
    public static final SoundEvent PIG_AMBIENT = register("entity.pig.ambient");
    public static final SoundEvent PIG_DEATH = register("entity.pig.death");
    public static final SoundEvent PIG_HURT = register("entity.pig.hurt");
    public static final SoundEvent PIG_SADDLE = register("entity.pig.saddle");
    public static final SoundEvent PIG_STEP = register("entity.pig.step");
    public static final SoundEvent SKELETON_AMBIENT = register("entity.skeleton.ambient");
    public static final SoundEvent SKELETON_DEATH = register("entity.skeleton.death");
    public static final SoundEvent SKELETON_HURT = register("entity.skeleton.hurt");
    public static final SoundEvent SKELETON_SHOOT = register("entity.skeleton.shoot");
    public static final SoundEvent SKELETON_STEP = register("entity.skeleton.step");
    public static final SoundEvent STRIDER_SADDLE = register("entity.strider.saddle");
    public static final SoundEvent TNT_PRIMED = register("entity.tnt.primed");
    public static final SoundEvent WOLF_AMBIENT = register("entity.wolf.ambient");
    public static final SoundEvent WOLF_DEATH = register("entity.wolf.death");
    public static final SoundEvent WOLF_GROWL = register("entity.wolf.growl");
    public static final SoundEvent WOLF_HURT = register("entity.wolf.hurt");
    public static final SoundEvent WOLF_PANT = register("entity.wolf.pant");
    public static final SoundEvent WOLF_WHINE = register("entity.wolf.whine");
    public static final SoundEvent ZOMBIE_AMBIENT = register("entity.zombie.ambient");
    public static final SoundEvent ZOMBIE_DEATH = register("entity.zombie.death");
    public static final SoundEvent ZOMBIE_HURT = register("entity.zombie.hurt");
    public static final SoundEvent ZOMBIE_STEP = register("entity.zombie.step");

    private SoundEvents() {
    }

    private static SoundEvent register(String name) {
        ResourceLocation id = ResourceLocation.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, id, SoundEvent.createVariableRangeEvent(id));
    }
}
