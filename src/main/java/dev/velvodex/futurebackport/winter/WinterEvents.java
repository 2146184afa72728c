/*
 * Hooks winter content into brewing, loot, mob effects, damage, entity ticks and block updates
 * through NeoForge event subscribers. The immune check decides both whether the Freezing effect
 * may be applied and whether freezing damage is cancelled. Zombies standing in powder snow keep a
 * tick counter in their persistent data; it is reset whenever they leave the snow, and it drives
 * their conversion once it reaches the limit. Block neighbor updates, on the server only, turn
 * water that sits horizontally beside blue ice into brittle ice.
 */
package dev.velvodex.futurebackport.winter;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.tags.EntityTypeTags;
import net.minecraft.tags.ItemTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionBrewing;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.LootTableLoadEvent;
import net.neoforged.neoforge.event.brewing.RegisterBrewingRecipesEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.MobEffectEvent;
import net.neoforged.neoforge.event.level.BlockEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/** Global gameplay/data hooks shared by all winter content. */
public final class WinterEvents {
    public static final TagKey<EntityType<?>> BRITTLE_IMMUNE = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("does_not_break_brittle_ice"));
    public static final TagKey<EntityType<?>> FREEZING_IMMUNE = TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace("immune_to_freezing"));
    /**
     * Persistent-data key for the number of consecutive server ticks a zombie has spent in powder
     * snow.
     */
    private static final String CONVERSION = "futurebackport:powder_snow_conversion_ticks";

    private WinterEvents() { }

    /**
     * Treats an entity as immune if its type is in the immune_to_freezing tag or in the undead
     * tag; the effect and damage handlers both use this check.
     */
    public static boolean immune(LivingEntity entity) { return entity.getType().is(FREEZING_IMMUNE) || entity.getType().is(EntityTypeTags.UNDEAD); }

    @SubscribeEvent public static void brew(RegisterBrewingRecipesEvent event) {
        PotionBrewing.Builder brewing = event.getBuilder();
        // An awkward potion with an ice ball gives Freezing, and a water bottle with an ice ball
        // gives Mundane; redstone then turns Freezing into its long variant.
        brewing.addMix(Potions.AWKWARD, WinterContent.ICE_BALL.get(), WinterContent.FREEZING_POTION);
        brewing.addMix(Potions.WATER, WinterContent.ICE_BALL.get(), Potions.MUNDANE);
        brewing.addMix(WinterContent.FREEZING_POTION, Items.REDSTONE, WinterContent.LONG_FREEZING_POTION);
    }

    @SubscribeEvent public static void loot(LootTableLoadEvent event) {
        // Every table except the igloo chest is returned unchanged.
        if (!event.getName().equals(ResourceLocation.withDefaultNamespace("chests/igloo_chest"))) return;
        // Adds one separate pool with a single roll, gated by a 0.30 chance, so the disc shows up
        // in about 30% of igloo chests on top of their normal loot.
        event.getTable().addPool(LootPool.lootPool().name("futurebackport_flurry").setRolls(ConstantValue.exactly(1F))
                .when(LootItemRandomChanceCondition.randomChance(0.30F))
                .add(LootItem.lootTableItem(WinterContent.MUSIC_DISC_FLURRY.get())).build());
    }

    @SubscribeEvent public static void effect(MobEffectEvent.Applicable event) {
        // Blocks the Freezing effect from landing on immune entities; other effects and other
        // entities pass through.
        if (event.getEffectInstance().is(WinterContent.FREEZING) && immune(event.getEntity())) event.setResult(MobEffectEvent.Applicable.Result.DO_NOT_APPLY);
    }

    @SubscribeEvent public static void damage(LivingIncomingDamageEvent event) {
        // Only damage sources tagged as freezing are handled; all other damage is left untouched.
        if (!event.getSource().is(DamageTypeTags.IS_FREEZING)) return;
        // Cancelling the event drops the whole hit, so immune or burning entities take no freezing
        // damage at all.
        if (immune(event.getEntity()) || event.getEntity().isOnFire()) {
            event.setCanceled(true);
            return;
        }
        // The Freezing effect raises the incoming freezing damage by half, so a hit of 2 becomes
        // 3.
        if (event.getEntity().hasEffect(WinterContent.FREEZING)) event.setAmount(event.getAmount() * 1.50F);
    }

    @SubscribeEvent public static void conversion(EntityTickEvent.Post event) {
        // Runs on the server only, and skips zombies that are already frostbites.
        if (!(event.getEntity() instanceof Zombie zombie) || zombie.level().isClientSide || zombie instanceof Frostbite) return;
        EntityType<?> type = zombie.getType();
        // Only these three exact types convert; other Zombie subclasses are never counted.
        if (type != EntityType.ZOMBIE && type != EntityType.HUSK && type != EntityType.DROWNED) return;
        boolean protectedByArmor = false;
        // A single worn piece in the freeze-immune wearables tag is enough to protect the zombie.
        for (ItemStack piece : zombie.getArmorSlots()) protectedByArmor |= piece.is(ItemTags.FREEZE_IMMUNE_WEARABLES);
        // Leaving powder snow, wearing protection or burning clears the counter, so the ticks must
        // be consecutive.
        if (!zombie.isInPowderSnow || protectedByArmor || zombie.isOnFire()) {
            zombie.getPersistentData().remove(CONVERSION);
            return;
        }
        // Converts after 440 consecutive ticks in powder snow: drowned become zombies, the others frostbites.
        int ticks = zombie.getPersistentData().getInt(CONVERSION) + 1;
        if (ticks >= 440) {
            zombie.getPersistentData().remove(CONVERSION);
            if (type == EntityType.DROWNED) zombie.convertTo(EntityType.ZOMBIE, true);
            else {
                zombie.convertTo(WinterContent.FROSTBITE.get(), true);
                // A null player makes the server send the sound to every nearby listener; silent
                // zombies stay quiet.
                if (!zombie.isSilent()) zombie.level().playSound(null, zombie.blockPosition(), WinterSounds.get("entity.zombie.converted_to_frostbite"), zombie.getSoundSource(), 1F, 1F);
            }
        } else zombie.getPersistentData().putInt(CONVERSION, ticks);
    }

    @SubscribeEvent public static void blueIce(BlockEvent.NeighborNotifyEvent event) {
        // Ignores client levels and any accessor that is not a full Level.
        if (!(event.getLevel() instanceof Level level) || level.isClientSide) return;
        BlockPos pos = event.getPos();
        // A blue-ice update freezes the water around it, and a water update freezes that water
        // itself if blue ice sits beside it.
        if (event.getState().is(Blocks.BLUE_ICE)) freezeNeighbors(level, pos);
        else if (event.getState().is(Blocks.WATER)) for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos neighbor = pos.relative(direction);
            // hasChunkAt keeps the check from reaching into unloaded chunks; the method returns
            // after the first match because the position is no longer water.
            if (level.hasChunkAt(neighbor) && level.getBlockState(neighbor).is(Blocks.BLUE_ICE)) {
                level.setBlockAndUpdate(pos, WinterContent.BRITTLE_ICE.get().defaultBlockState());
                return;
            }
        }
    }

    private static void freezeNeighbors(Level level, BlockPos source) {
        for (Direction direction : Direction.Plane.HORIZONTAL) {
            BlockPos pos = source.relative(direction);
            // Only the four horizontal neighbors are frozen. The update that follows sees brittle
            // ice, which neither branch handles, so the chain ends there.
            if (level.hasChunkAt(pos) && level.getBlockState(pos).is(Blocks.WATER)) level.setBlockAndUpdate(pos, WinterContent.BRITTLE_ICE.get().defaultBlockState());
        }
    }
}
