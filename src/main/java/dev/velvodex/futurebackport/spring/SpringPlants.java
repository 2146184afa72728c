/*
 * Declares the spring plant blocks as deferred entries through ContentRegistry and, in setup, adds
 * their items to the composter chance table. Most blocks share the plant() base properties copied
 * from short grass, while wildflowers copy pink petals instead. setup resolves every holder with
 * get(), so it can only run after block and item registration has finished.
 */
package dev.velvodex.futurebackport.spring;

import dev.velvodex.futurebackport.ContentRegistry;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ComposterBlock;
import net.minecraft.world.level.block.PinkPetalsBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;

public final class SpringPlants {
    public static final DeferredBlock<PinkPetalsBlock> WILDFLOWERS = ContentRegistry.block("wildflowers",
            () -> new PinkPetalsBlock(BlockBehaviour.Properties.ofFullCopy(Blocks.PINK_PETALS)));
    /**
     * Leaf litter turns off the random position offset inherited from short grass and uses the
     * custom leaf litter sound type.
     */
    public static final DeferredBlock<LeafLitterBlock> LEAF_LITTER = ContentRegistry.block("leaf_litter",
            () -> new LeafLitterBlock(plant().offsetType(BlockBehaviour.OffsetType.NONE).sound(SpringSounds.LEAF_LITTER)));
    public static final DeferredBlock<SpreadBushBlock> BUSH = ContentRegistry.block("bush",
            () -> new SpreadBushBlock(plant()));
    public static final DeferredBlock<FireflyBushBlock> FIREFLY_BUSH = ContentRegistry.block("firefly_bush",
            () -> new FireflyBushBlock(plant().lightLevel(ignored -> 2)));
    public static final DeferredBlock<DryGrassBlock> SHORT_DRY_GRASS = ContentRegistry.block("short_dry_grass",
            () -> new DryGrassBlock(plant().sound(SoundType.GRASS)));
    public static final DeferredBlock<DryGrassBlock> TALL_DRY_GRASS = ContentRegistry.block("tall_dry_grass",
            () -> new DryGrassBlock(plant().sound(SoundType.GRASS)));
    public static final DeferredBlock<CactusFlowerBlock> CACTUS_FLOWER = ContentRegistry.block("cactus_flower",
            () -> new CactusFlowerBlock(plant().sound(SpringSounds.CACTUS_FLOWER)));
    private SpringPlants() {
    }
    /**
     * Shared base for the plants: short grass properties made replaceable, without collision and
     * broken instantly.
     */
    private static BlockBehaviour.Properties plant() {
        return BlockBehaviour.Properties.ofFullCopy(Blocks.SHORT_GRASS)
                .replaceable()
                .noCollission()
                .instabreak();
    }
    /**
     * The body is empty. Calling it forces class initialisation, which runs the static
     * registrations above.
     */
    public static void bootstrap() {
    }
    public static void setup() {
        // These five plants each compost with a chance of 0.3 per item.
        for (DeferredBlock<?> value : new DeferredBlock<?>[] {LEAF_LITTER, BUSH, FIREFLY_BUSH, SHORT_DRY_GRASS, TALL_DRY_GRASS}) {
            ComposterBlock.COMPOSTABLES.put(value.get().asItem(), 0.3F);
        }
        // Wildflowers get the higher chance of 0.65.
        ComposterBlock.COMPOSTABLES.put(WILDFLOWERS.get().asItem(), 0.65F);
        ComposterBlock.COMPOSTABLES.put(CACTUS_FLOWER.get().asItem(), 0.3F);
    }
}
