// Stand-in for Minecraft's BuiltInRegistries (not the game): only what futurebackport calls.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.StatType;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerType;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;

public final class BuiltInRegistries {
    public static final Registry<ArmorMaterial> ARMOR_MATERIAL = new MappedRegistry<>(Registries.ARMOR_MATERIAL);
    public static final Registry<Attribute> ATTRIBUTE = new MappedRegistry<>(Registries.ATTRIBUTE);
    public static final DefaultedRegistry<Block> BLOCK = new DefaultedMappedRegistry<>("air", Registries.BLOCK);
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new MappedRegistry<>(Registries.BLOCK_ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new MappedRegistry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<ResourceLocation> CUSTOM_STAT = new MappedRegistry<>(Registries.CUSTOM_STAT);
    public static final Registry<DataComponentType<?>> DATA_COMPONENT_TYPE = new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE);
    public static final DefaultedRegistry<EntityType<?>> ENTITY_TYPE = new DefaultedMappedRegistry<>("pig", Registries.ENTITY_TYPE);
    public static final DefaultedRegistry<Fluid> FLUID = new DefaultedMappedRegistry<>("empty", Registries.FLUID);
    public static final Registry<Feature<?>> FEATURE = new MappedRegistry<>(Registries.FEATURE);
    public static final Registry<GameEvent> GAME_EVENT = new MappedRegistry<>(Registries.GAME_EVENT);
    public static final DefaultedRegistry<Item> ITEM = new DefaultedMappedRegistry<>("air", Registries.ITEM);
    public static final Registry<MapDecorationType> MAP_DECORATION_TYPE = new MappedRegistry<>(Registries.MAP_DECORATION_TYPE);
    public static final Registry<MobEffect> MOB_EFFECT = new MappedRegistry<>(Registries.MOB_EFFECT);
    public static final Registry<ParticleType<?>> PARTICLE_TYPE = new MappedRegistry<>(Registries.PARTICLE_TYPE);
    public static final Registry<PoiType> POINT_OF_INTEREST_TYPE = new MappedRegistry<>(Registries.POINT_OF_INTEREST_TYPE);
    public static final Registry<Potion> POTION = new MappedRegistry<>(Registries.POTION);
    public static final Registry<SoundEvent> SOUND_EVENT = new MappedRegistry<>(Registries.SOUND_EVENT);
    public static final Registry<StatType<?>> STAT_TYPE = new MappedRegistry<>(Registries.STAT_TYPE);
    public static final Registry<VillagerProfession> VILLAGER_PROFESSION = new MappedRegistry<>(Registries.VILLAGER_PROFESSION);
    public static final Registry<VillagerType> VILLAGER_TYPE = new MappedRegistry<>(Registries.VILLAGER_TYPE);

    private BuiltInRegistries() {
    }

    /**
     * Empty in this stub, so these registries hold no vanilla entries. The game's bootstrap fills
     * the built-in registries, then freezes and validates them.
     */
    public static void bootstrap() {}
}
