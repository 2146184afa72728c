// Stand-in for Minecraft's FluidState (not the game): only what futurebackport calls.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class FluidState {
    private final Fluid type;
    private final int amount;

    FluidState(Fluid type, int amount) {
        this.type = type;
        this.amount = amount;
    }

    public Fluid getType() { return type; }
    public int getAmount() { return amount; }
    public boolean isEmpty() { return type.isEmpty(); }
    public boolean isSource() { return type.isSource(this); }
    public boolean isSourceOfType(Fluid fluid) { return type == fluid && isSource(); }
    public boolean is(Fluid fluid) { return type == fluid; }
    public boolean is(TagKey<Fluid> tag) { return type.is(tag); }
    public Holder<Fluid> holder() { return type.builtInRegistryHolder(); }

    public float getHeight(BlockGetter level, BlockPos pos) {
        return type.isSame(level.getFluidState(pos.above()).getType()) ? 1.0F : amount / 9.0F;
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return isEmpty() ? Shapes.empty() : Shapes.box(0.0, 0.0, 0.0, 1.0, getHeight(level, pos), 1.0);
    }

    public BlockState createLegacyBlock() {
        if (!(type instanceof FlowingFluid flowing)) return Blocks.AIR.defaultBlockState();
        BlockState state = flowing.legacyBlock.get().defaultBlockState();
        // There is no falling flag here, so levels stay within 0 to 8; Minecraft's adds 8 for
        // falling fluid.
        return state.hasProperty(BlockStateProperties.LEVEL) ? state.setValue(BlockStateProperties.LEVEL, isSource() ? 0 : 8 - amount) : state;
    }
}
