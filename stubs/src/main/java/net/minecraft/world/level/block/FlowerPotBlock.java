// Stand-in for Minecraft's FlowerPotBlock (not the game): only what futurebackport calls.
package net.minecraft.world.level.block;

public class FlowerPotBlock extends Block {
    private final Block potted;

    /**
     * This stub does not add the pot to a content-to-pot map, which Minecraft's constructor does.
     */
    public FlowerPotBlock(Block potted, Properties properties) {
        super(properties);
        this.potted = potted;
    }

    public Block getPotted() {
        return potted;
    }
}
