/*
 * Registers the golden dandelion as a flower block copying the vanilla dandelion's properties,
 * carrying a saturation effect, with its own item class.
 */
package dev.velvodex.futurebackport.gameplay;

import dev.velvodex.futurebackport.ContentRegistry;

import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.FlowerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredBlock;

public final class GameplayContent {

    /**
     * ContentRegistry.block takes the block factory and a function that builds the item from the
     * registered block.
     */
    public static final DeferredBlock<FlowerBlock> GOLDEN_DANDELION =
            ContentRegistry.block("golden_dandelion",
                    () -> new FlowerBlock(MobEffects.SATURATION, 0.35F,
                            BlockBehaviour.Properties.ofFullCopy(Blocks.DANDELION)),
                    value -> new GoldenDandelionItem(value, new Item.Properties()));

    private GameplayContent() {
    }

    /**
     * The body is empty; calling it loads the class, which runs the static registration above.
     */
    public static void bootstrap() {
    }
}
