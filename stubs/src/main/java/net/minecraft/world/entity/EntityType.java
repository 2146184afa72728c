// Stand-in for Minecraft's EntityType (not the game): only what futurebackport calls.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.FinalizeSpawnEvent;
import java.util.function.Consumer;
import javax.annotation.Nullable;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.animal.Bee;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Cow;
import net.minecraft.world.entity.animal.Dolphin;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.MushroomCow;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.entity.animal.Pufferfish;
import net.minecraft.world.entity.animal.Rabbit;
import net.minecraft.world.entity.animal.Salmon;
import net.minecraft.world.entity.animal.Sheep;
import net.minecraft.world.entity.animal.Squid;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.animal.camel.Camel;
import net.minecraft.world.entity.animal.horse.Horse;
import net.minecraft.world.entity.animal.horse.SkeletonHorse;
import net.minecraft.world.entity.animal.horse.ZombieHorse;
import net.minecraft.world.entity.animal.sniffer.Sniffer;
import net.minecraft.world.entity.decoration.LeashFenceKnotEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Drowned;
import net.minecraft.world.entity.monster.Husk;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Pillager;
import net.minecraft.world.entity.monster.Stray;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.monster.ZombifiedPiglin;
import net.minecraft.world.entity.monster.breeze.Breeze;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.monster.Ghast;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.entity.projectile.ThrownEgg;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.entity.projectile.Snowball;
import net.minecraft.world.entity.projectile.ThrownEnderpearl;
import net.minecraft.world.entity.projectile.ThrownTrident;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.entity.vehicle.ChestBoat;

public class EntityType<T extends Entity> {
    public static final EntityType<Pig> PIG = r("pig", Pig::new, MobCategory.CREATURE, 0.9F, 0.9F);
    public static final EntityType<Cow> COW = r("cow", Cow::new, MobCategory.CREATURE, 0.9F, 1.4F);
    public static final EntityType<MushroomCow> MOOSHROOM = r("mooshroom", MushroomCow::new, MobCategory.CREATURE, 0.9F, 1.4F);
    public static final EntityType<Chicken> CHICKEN = r("chicken", Chicken::new, MobCategory.CREATURE, 0.4F, 0.7F);
    public static final EntityType<Sheep> SHEEP = r("sheep", Sheep::new, MobCategory.CREATURE, 0.9F, 1.3F);
    public static final EntityType<Cat> CAT = r("cat", Cat::new, MobCategory.CREATURE, 0.6F, 0.7F);
    public static final EntityType<Wolf> WOLF = r("wolf", Wolf::new, MobCategory.CREATURE, 0.6F, 0.85F);
    public static final EntityType<Bee> BEE = r("bee", Bee::new, MobCategory.CREATURE, 0.7F, 0.6F);
    public static final EntityType<Squid> SQUID = r("squid", Squid::new, MobCategory.WATER_CREATURE, 0.8F, 0.8F);
    public static final EntityType<GlowSquid> GLOW_SQUID = r("glow_squid", GlowSquid::new, MobCategory.UNDERGROUND_WATER_CREATURE, 0.8F, 0.8F);
    public static final EntityType<Salmon> SALMON = r("salmon", Salmon::new, MobCategory.WATER_AMBIENT, 0.7F, 0.4F);
    public static final EntityType<Pufferfish> PUFFERFISH = r("pufferfish", Pufferfish::new, MobCategory.WATER_AMBIENT, 0.7F, 0.7F);
    public static final EntityType<Dolphin> DOLPHIN = r("dolphin", Dolphin::new, MobCategory.WATER_CREATURE, 0.9F, 0.6F);
    public static final EntityType<IronGolem> IRON_GOLEM = r("iron_golem", IronGolem::new, MobCategory.MISC, 1.4F, 2.7F);
    public static final EntityType<Sniffer> SNIFFER = r("sniffer", Sniffer::new, MobCategory.CREATURE, 1.9F, 1.75F);
    public static final EntityType<Horse> HORSE = r("horse", Horse::new, MobCategory.CREATURE, 1.3964844F, 1.6F);
    public static final EntityType<ZombieHorse> ZOMBIE_HORSE = r("zombie_horse", ZombieHorse::new, MobCategory.CREATURE, 1.3964844F, 1.6F);
    public static final EntityType<SkeletonHorse> SKELETON_HORSE = r("skeleton_horse", SkeletonHorse::new, MobCategory.CREATURE, 1.3964844F, 1.6F);
    public static final EntityType<Camel> CAMEL = r("camel", Camel::new, MobCategory.CREATURE, 1.7F, 2.375F);
    public static final EntityType<Rabbit> RABBIT = r("rabbit", Rabbit::new, MobCategory.CREATURE, 0.4F, 0.5F);
    public static final EntityType<Zoglin> ZOGLIN = r("zoglin", Zoglin::new, MobCategory.MONSTER, 1.3964844F, 1.4F);
    public static final EntityType<Bat> BAT = r("bat", Bat::new, MobCategory.AMBIENT, 0.5F, 0.9F);
    public static final EntityType<Zombie> ZOMBIE = r("zombie", Zombie::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Husk> HUSK = r("husk", Husk::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Drowned> DROWNED = r("drowned", Drowned::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<ZombifiedPiglin> ZOMBIFIED_PIGLIN = register("zombified_piglin", Builder.<ZombifiedPiglin>of(ZombifiedPiglin::new, MobCategory.MONSTER).sized(0.6F, 1.95F).eyeHeight(1.79F).fireImmune());
    public static final EntityType<Piglin> PIGLIN = r("piglin", Piglin::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Skeleton> SKELETON = r("skeleton", Skeleton::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Stray> STRAY = r("stray", Stray::new, MobCategory.MONSTER, 0.6F, 1.99F);
    public static final EntityType<Pillager> PILLAGER = r("pillager", Pillager::new, MobCategory.MONSTER, 0.6F, 1.95F);
    public static final EntityType<Strider> STRIDER = register("strider", Builder.<Strider>of(Strider::new, MobCategory.CREATURE).sized(0.9F, 1.7F).fireImmune());
    public static final EntityType<Breeze> BREEZE = r("breeze", Breeze::new, MobCategory.MONSTER, 0.6F, 1.77F);
    public static final EntityType<Villager> VILLAGER = r("villager", Villager::new, MobCategory.MISC, 0.6F, 1.95F);
    public static final EntityType<WanderingTrader> WANDERING_TRADER = r("wandering_trader", WanderingTrader::new, MobCategory.CREATURE, 0.6F, 1.95F);
    public static final EntityType<ItemEntity> ITEM = r("item", ItemEntity::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<FallingBlockEntity> FALLING_BLOCK = r("falling_block", FallingBlockEntity::new, MobCategory.MISC, 0.98F, 0.98F);
    public static final EntityType<LightningBolt> LIGHTNING_BOLT = r("lightning_bolt", LightningBolt::new, MobCategory.MISC, 0.0F, 0.0F);
    public static final EntityType<LeashFenceKnotEntity> LEASH_KNOT = r("leash_knot", LeashFenceKnotEntity::new, MobCategory.MISC, 0.375F, 0.5F);
    public static final EntityType<Arrow> ARROW = r("arrow", Arrow::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<ThrownTrident> TRIDENT = r("trident", ThrownTrident::new, MobCategory.MISC, 0.5F, 0.5F);
    public static final EntityType<Snowball> SNOWBALL = r("snowball", Snowball::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<ThrownEnderpearl> ENDER_PEARL = r("ender_pearl", ThrownEnderpearl::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Boat> BOAT = r("boat", Boat::new, MobCategory.MISC, 1.375F, 0.5625F);
    public static final EntityType<ChestBoat> CHEST_BOAT = r("chest_boat", ChestBoat::new, MobCategory.MISC, 1.375F, 0.5625F);
    public static final EntityType<Ghast> GHAST = register("ghast", Builder.<Ghast>of(Ghast::new, MobCategory.MONSTER).sized(4.0F, 4.0F).eyeHeight(2.6F).fireImmune());
    public static final EntityType<Slime> SLIME = r("slime", Slime::new, MobCategory.MONSTER, 0.52F, 0.52F);
    public static final EntityType<SnowGolem> SNOW_GOLEM = r("snow_golem", SnowGolem::new, MobCategory.MISC, 0.7F, 1.9F);
    public static final EntityType<ThrownEgg> EGG = r("egg", ThrownEgg::new, MobCategory.MISC, 0.25F, 0.25F);
    public static final EntityType<Player> PLAYER = register("player", Builder.<Player>createNothing(MobCategory.MISC).sized(0.6F, 1.8F).eyeHeight(1.62F));

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
    }

    private static <T extends Entity> EntityType<T> r(String id, EntityFactory<T> factory, MobCategory category, float width, float height) {
        return register(id, Builder.of(factory, category).sized(width, height));
    }
    private static <T extends Entity> EntityType<T> register(String id, Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, ResourceLocation.withDefaultNamespace(id), builder.build(id));
    }
    /**
     * This stub always calls the factory, whereas the game returns null when the type's required
     * feature flags are not enabled in the level.
     */
    @Nullable public T create(Level level) { return factory.create(this, level); }
    public ResourceKey<LootTable> getDefaultLootTable() {
        return ResourceKey.create(Registries.LOOT_TABLE, BuiltInRegistries.ENTITY_TYPE.getKey(this).withPrefix("entities/"));
    }
    @Nullable public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) { return spawn(level, entity -> {}, pos, reason, false, false); }
    /** Spawned from an item stack: the stack's default configuration is applied before the entity is added. */
    @Nullable public T spawn(ServerLevel level, ItemStack stack, @Nullable Player player, BlockPos pos, MobSpawnType reason, boolean offsetY, boolean offsetYMore) {
        return spawn(level, createDefaultStackConfig(level, stack, player), pos, reason, offsetY, offsetYMore);
    }
    /** Spawns as the game does: placed at the block's centre, finalizeSpawn through FinalizeSpawnEvent, configured, added with its passengers. */
    @Nullable public T spawn(ServerLevel level, Consumer<T> config, BlockPos pos, MobSpawnType reason, boolean offsetY, boolean offsetYMore) {
        T entity = create(level);
        if (entity == null) return null;
        // offsetY and offsetYMore are ignored, so the entity always stands at the block's own Y,
        // while the game raises it by a collision-based offset when offsetY is set.
        entity.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360, 0);
        if (entity instanceof Mob mob) {
            mob.yHeadRot = mob.getYRot();
            mob.yBodyRot = mob.getYRot();
            FinalizeSpawnEvent event = NeoForge.EVENT_BUS.post(new FinalizeSpawnEvent(mob, null));
            if (event.isSpawnCancelled()) return null;
            if (!event.isCanceled()) mob.finalizeSpawn(level, level.getCurrentDifficultyAt(pos), reason, event.getSpawnData());
        }
        config.accept(entity);
        // After adding, the game also makes a mob play its ambient sound; this stub does not.
        level.addFreshEntityWithPassengers(entity);
        return entity;
    }
    /**
     * Only the stack's custom name is applied here, while the game also applies the entity data
     * stored on the stack.
     */
    public static <T extends Entity> Consumer<T> appendDefaultStackConfig(Consumer<T> consumer, ServerLevel level, ItemStack stack, @Nullable Player player) {
        Component name = stack.get(DataComponents.CUSTOM_NAME);
        return name == null ? consumer : consumer.andThen(entity -> entity.setCustomName(name));
    }
    public static <T extends Entity> Consumer<T> createDefaultStackConfig(ServerLevel level, ItemStack stack, @Nullable Player player) {
        return appendDefaultStackConfig(entity -> {}, level, stack, player);
    }
    public boolean is(TagKey<EntityType<?>> tag) { return BuiltInRegistries.ENTITY_TYPE.wrapAsHolder(this).is(tag); }
    public MobCategory getCategory() { return category; }
    public EntityDimensions getDimensions() { return dimensions; }
    public boolean fireImmune() { return fireImmune; }
    public String getDescriptionId() { return "entity." + toString().replace(':', '.'); }
    public Component getDescription() { return Component.translatable(getDescriptionId()); }
    @Override public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.scalable(0.6F, 1.8F);
        private boolean fireImmune;

        private Builder(EntityFactory<T> factory, MobCategory category) { this.factory = factory; this.category = category; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }
        public static <T extends Entity> Builder<T> createNothing(MobCategory category) { return new Builder<>((type, level) -> null, category); }
        public Builder<T> sized(float width, float height) { dimensions = EntityDimensions.scalable(width, height); return this; }
        public Builder<T> eyeHeight(float eyeHeight) { dimensions = dimensions.withEyeHeight(eyeHeight); return this; }
        public Builder<T> fireImmune() { fireImmune = true; return this; }
        /**
         * Ignored in this stub, while the game's builder stores the tracking range on the type it
         * builds.
         */
        public Builder<T> clientTrackingRange(int range) { return this; }
        /**
         * Ignored in this stub, while the game's builder stores the update interval on the type it
         * builds.
         */
        public Builder<T> updateInterval(int interval) { return this; }
        /**
         * The id is unused here, while the game uses it to look up the type's data-fixer schema
         * when the type is serialized.
         */
        public EntityType<T> build(String id) { return new EntityType<>(factory, category, dimensions, fireImmune); }
    }
}
