// Stand-in for Minecraft's BlockBehaviour (not the game): only what futurebackport calls.
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.LootTable;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import com.mojang.serialization.Codec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.SupportType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties properties;
    protected final boolean hasCollision;
    protected final float friction;

    public BlockBehaviour(Properties properties) {
        this.properties = properties;
        this.hasCollision = properties.hasCollision;
        this.friction = properties.friction;
    }

    public Properties properties() {
        return properties;
    }

    public abstract Block asBlock();

    public SoundType getSoundType(BlockState state) {
        return properties.soundType;
    }

    public float getFriction() {
        return friction;
    }

    public MapColor defaultMapColor() {
        return properties.mapColor.apply(asBlock().defaultBlockState());
    }

    /** The block whose drops this one has: the one it drops like, if any. */
    protected Block lootBlock() {
        return properties.lootFrom != null ? properties.lootFrom.get() : properties.dropsLike != null ? properties.dropsLike : (Block) this;
    }

    public ResourceKey<LootTable> getLootTable() {
        return ResourceKey.create(Registries.LOOT_TABLE, BuiltInRegistries.BLOCK.getKey(lootBlock()).withPrefix("blocks/"));
    }

    protected boolean isRandomlyTicking(BlockState state) {
        return properties.isRandomlyTicking;
    }

    protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected void tick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
    }

    protected BlockState updateShape(BlockState state, Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
        return state;
    }

    protected BlockState rotate(BlockState state, Rotation rotation) {
        return state;
    }

    protected BlockState mirror(BlockState state, Mirror mirror) {
        return state;
    }

    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.block();
    }

    protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return hasCollision ? state.getShape(level, pos) : Shapes.empty();
    }

    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        return true;
    }

    protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) {
        return properties.replaceable && (context.getItemInHand().isEmpty() || !context.getItemInHand().is(asBlock().asItem()));
    }

    protected boolean propagatesSkylightDown(BlockState state, BlockGetter level, BlockPos pos) {
        return !Block.isShapeFullBlock(state.getShape(level, pos)) && state.getFluidState().isEmpty();
    }

    protected boolean skipRendering(BlockState state, BlockState neighbour, Direction face) {
        return false;
    }

    protected boolean hasAnalogOutputSignal(BlockState state) {
        return false;
    }

    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        return 0;
    }

    protected int getSignal(BlockState state, BlockGetter level, BlockPos pos, Direction direction) {
        return 0;
    }

    /**
     * This gives 15 for any occluding block and 0 otherwise. The game gives the full light level
     * only for solid-render states, and otherwise 0 when skylight passes down and 1 when it does
     * not, so a non-occluding block that stops skylight gives 0 here but 1 there.
     */
    protected int getLightBlock(BlockState state, BlockGetter level, BlockPos pos) {
        return properties.canOcclude ? 15 : 0;
    }

    protected void entityInside(BlockState state, Level level, BlockPos pos, Entity entity) {
    }

    protected void neighborChanged(BlockState state, Level level, BlockPos pos, Block source, BlockPos sourcePos, boolean moving) {
    }

    protected void onPlace(BlockState state, Level level, BlockPos pos, BlockState previous, boolean moving) {
    }

    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState replacement, boolean moving) {
        if (state.hasBlockEntity() && !state.is(replacement.getBlock())) level.removeBlockEntity(pos);
    }

    protected void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
    }

    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    protected ItemInteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
    }

    protected boolean triggerEvent(BlockState state, Level level, BlockPos pos, int id, int param) {
        return false;
    }

    public enum OffsetType {
        NONE, XZ, XYZ
    }

    public static class Properties {
        public static final Codec<Properties> CODEC = Codec.<Properties>unit(Properties::of);
        Function<BlockState, MapColor> mapColor = state -> MapColor.NONE;
        boolean hasCollision = true;
        SoundType soundType = SoundType.STONE;
        ToIntFunction<BlockState> lightEmission = state -> 0;
        float explosionResistance;
        float destroyTime;
        boolean requiresCorrectToolForDrops;
        boolean isRandomlyTicking;
        float friction = 0.6F;
        boolean canOcclude = true;
        boolean isAir;
        boolean ignitedByLava;
        boolean liquid;
        boolean forceSolidOn;
        PushReaction pushReaction = PushReaction.NORMAL;
        NoteBlockInstrument instrument = NoteBlockInstrument.HARP;
        boolean replaceable;
        Block dropsLike;
        Supplier<? extends Block> lootFrom;
        OffsetType offsetType = OffsetType.NONE;

        private Properties() {
        }

        public static Properties of() {
            return new Properties();
        }

        public static Properties ofFullCopy(BlockBehaviour block) {
            Properties copy = ofLegacyCopy(block), from = block.properties;
            copy.isRandomlyTicking = from.isRandomlyTicking;
            copy.dropsLike = from.dropsLike;
            copy.offsetType = from.offsetType;
            copy.instrument = from.instrument;
            copy.replaceable = from.replaceable;
            return copy;
        }

        public static Properties ofLegacyCopy(BlockBehaviour block) {
            Properties from = block.properties, copy = new Properties();
            copy.destroyTime = from.destroyTime;
            copy.explosionResistance = from.explosionResistance;
            copy.hasCollision = from.hasCollision;
            copy.friction = from.friction;
            copy.canOcclude = from.canOcclude;
            copy.isAir = from.isAir;
            copy.ignitedByLava = from.ignitedByLava;
            copy.liquid = from.liquid;
            copy.forceSolidOn = from.forceSolidOn;
            copy.pushReaction = from.pushReaction;
            copy.requiresCorrectToolForDrops = from.requiresCorrectToolForDrops;
            copy.soundType = from.soundType;
            copy.lightEmission = from.lightEmission;
            copy.mapColor = from.mapColor;
            return copy;
        }

        public Properties mapColor(DyeColor color) {
            return mapColor(color.getMapColor());
        }

        public Properties mapColor(MapColor color) {
            mapColor = state -> color;
            return this;
        }

        public Properties mapColor(Function<BlockState, MapColor> color) {
            mapColor = color;
            return this;
        }

        public Properties noCollission() {
            hasCollision = false;
            canOcclude = false;
            return this;
        }

        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }

        public Properties friction(float friction) {
            this.friction = friction;
            return this;
        }

        public Properties sound(SoundType sound) {
            soundType = sound;
            return this;
        }

        public Properties lightLevel(ToIntFunction<BlockState> light) {
            lightEmission = light;
            return this;
        }

        public Properties strength(float destroyTime, float explosionResistance) {
            this.destroyTime = destroyTime;
            this.explosionResistance = Math.max(0.0F, explosionResistance);
            return this;
        }

        public Properties strength(float strength) {
            return strength(strength, strength);
        }

        public Properties instabreak() {
            return strength(0.0F);
        }

        public Properties randomTicks() {
            isRandomlyTicking = true;
            return this;
        }

        public Properties dropsLike(Block block) {
            dropsLike = block;
            return this;
        }

        /** NeoForge's form of dropsLike for a block that is built later. */
        public Properties lootFrom(Supplier<? extends Block> block) {
            lootFrom = block;
            return this;
        }

        public Properties ignitedByLava() {
            ignitedByLava = true;
            return this;
        }

        public Properties liquid() {
            liquid = true;
            return this;
        }

        public Properties forceSolidOn() {
            forceSolidOn = true;
            return this;
        }

        public Properties pushReaction(PushReaction reaction) {
            pushReaction = reaction;
            return this;
        }

        public Properties air() {
            isAir = true;
            return this;
        }

        public Properties requiresCorrectToolForDrops() {
            requiresCorrectToolForDrops = true;
            return this;
        }

        public Properties offsetType(OffsetType type) {
            offsetType = type;
            return this;
        }

        public Properties instrument(NoteBlockInstrument instrument) {
            this.instrument = instrument;
            return this;
        }

        public Properties replaceable() {
            replaceable = true;
            return this;
        }
    }

    public abstract static class BlockStateBase extends StateHolder<Block, BlockState> {
        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            super(owner, values);
        }

        protected abstract BlockState asState();

        public Block getBlock() {
            return owner;
        }

        public boolean is(Block block) {
            return owner == block;
        }

        public boolean is(TagKey<Block> tag) {
            return BuiltInRegistries.BLOCK.wrapAsHolder(owner).is(tag);
        }

        public boolean isAir() {
            return owner.properties.isAir;
        }

        public boolean hasBlockEntity() {
            return owner instanceof EntityBlock;
        }

        public SoundType getSoundType() {
            return owner.getSoundType(asState());
        }

        public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) {
            return owner.getSoundType(asState(), level, pos, entity);
        }

        public FluidState getFluidState() {
            return owner.getFluidState(asState());
        }

        public boolean isRandomlyTicking() {
            return owner.isRandomlyTicking(asState());
        }

        public void randomTick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.randomTick(asState(), level, pos, random);
        }

        public void tick(ServerLevel level, BlockPos pos, RandomSource random) {
            owner.tick(asState(), level, pos, random);
        }

        public BlockState updateShape(Direction direction, BlockState neighbor, LevelAccessor level, BlockPos pos, BlockPos neighborPos) {
            return owner.updateShape(asState(), direction, neighbor, level, pos, neighborPos);
        }

        public BlockState rotate(Rotation rotation) {
            return owner.rotate(asState(), rotation);
        }

        public BlockState mirror(Mirror mirror) {
            return owner.mirror(asState(), mirror);
        }

        public RenderShape getRenderShape() {
            return owner.getRenderShape(asState());
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos) {
            return getShape(level, pos, CollisionContext.empty());
        }

        public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.getShape(asState(), level, pos, context);
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos) {
            return getCollisionShape(level, pos, CollisionContext.empty());
        }

        public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
            return owner.getCollisionShape(asState(), level, pos, context);
        }

        public boolean canSurvive(LevelReader level, BlockPos pos) {
            return owner.canSurvive(asState(), level, pos);
        }

        public boolean canBeReplaced() {
            return owner.properties.replaceable;
        }

        public boolean canBeReplaced(BlockPlaceContext context) {
            return owner.canBeReplaced(asState(), context);
        }

        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face) {
            return isFaceSturdy(level, pos, face, SupportType.FULL);
        }

        /**
         * Only the bounding box of the collision shape is tested here: it must reach the face and
         * span lo to hi on the other two axes, so CENTER needs 7/16 to 9/16 covered. The game
         * tests the face of the support shape itself, so a notched or hollow shape whose box fills
         * the face counts as sturdy here but may not there. The game's RIGID also means a rim
         * around the face, not a centred square.
         */
        public boolean isFaceSturdy(BlockGetter level, BlockPos pos, Direction face, SupportType support) {
            VoxelShape shape = getCollisionShape(level, pos);
            if (shape.isEmpty()) return false;
            AABB box = shape.bounds();
            double lo = support == SupportType.FULL ? 0.0 : support == SupportType.CENTER ? 7.0 / 16.0 : 2.0 / 16.0, hi = 1.0 - lo;
            boolean reaches = switch (face) {
                case EAST -> box.maxX >= 1.0;
                case WEST -> box.minX <= 0.0;
                case UP -> box.maxY >= 1.0;
                case DOWN -> box.minY <= 0.0;
                case SOUTH -> box.maxZ >= 1.0;
                case NORTH -> box.minZ <= 0.0;
            };
            return reaches && switch (face.getAxis()) {
                case X -> box.minY <= lo && box.maxY >= hi && box.minZ <= lo && box.maxZ >= hi;
                case Y -> box.minX <= lo && box.maxX >= hi && box.minZ <= lo && box.maxZ >= hi;
                case Z -> box.minX <= lo && box.maxX >= hi && box.minY <= lo && box.maxY >= hi;
            };
        }

        public boolean propagatesSkylightDown(BlockGetter level, BlockPos pos) {
            return owner.propagatesSkylightDown(asState(), level, pos);
        }

        public boolean isValidSpawn(BlockGetter level, BlockPos pos, EntityType<?> type) {
            return isFaceSturdy(level, pos, Direction.UP) && getLightEmission() < 14;
        }

        public boolean isSolidRender(BlockGetter level, BlockPos pos) {
            return owner.properties.canOcclude && Block.isShapeFullBlock(getShape(level, pos));
        }

        /**
         * This uses the collision, liquid and air flags, while the game reads a solidity it
         * derives from the shape and from forceSolidOn, so forceSolidOn has no effect in this
         * stub.
         */
        public boolean blocksMotion() {
            return owner.hasCollision && !owner.properties.liquid && !isAir();
        }

        public boolean liquid() {
            return owner.properties.liquid;
        }

        public boolean ignitedByLava() {
            return owner.properties.ignitedByLava;
        }

        public boolean requiresCorrectToolForDrops() {
            return owner.properties.requiresCorrectToolForDrops;
        }

        public int getLightEmission() {
            return owner.properties.lightEmission.applyAsInt(asState());
        }

        public int getLightBlock(BlockGetter level, BlockPos pos) {
            return owner.getLightBlock(asState(), level, pos);
        }

        public MapColor getMapColor(BlockGetter level, BlockPos pos) {
            return owner.properties.mapColor.apply(asState());
        }

        public PushReaction getPistonPushReaction() {
            return owner.properties.pushReaction;
        }

        public NoteBlockInstrument instrument() {
            return owner.properties.instrument;
        }

        public float getFriction(LevelReader level, BlockPos pos, Entity entity) {
            return owner.getFriction();
        }

        public int getSignal(BlockGetter level, BlockPos pos, Direction direction) {
            return owner.getSignal(asState(), level, pos, direction);
        }

        public boolean hasAnalogOutputSignal() {
            return owner.hasAnalogOutputSignal(asState());
        }

        public int getAnalogOutputSignal(Level level, BlockPos pos) {
            return owner.getAnalogOutputSignal(asState(), level, pos);
        }

        public void entityInside(Level level, BlockPos pos, Entity entity) {
            owner.entityInside(asState(), level, pos, entity);
        }

        public void handleNeighborChanged(Level level, BlockPos pos, Block source, BlockPos sourcePos, boolean moving) {
            owner.neighborChanged(asState(), level, pos, source, sourcePos, moving);
        }

        public void onPlace(Level level, BlockPos pos, BlockState previous, boolean moving) {
            owner.onPlace(asState(), level, pos, previous, moving);
        }

        public void onRemove(Level level, BlockPos pos, BlockState replacement, boolean moving) {
            owner.onRemove(asState(), level, pos, replacement, moving);
        }

        public void onProjectileHit(Level level, BlockState state, BlockHitResult hit, Projectile projectile) {
            owner.onProjectileHit(level, state, hit, projectile);
        }

        public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
            return owner.useWithoutItem(asState(), level, hit.getBlockPos(), player, hit);
        }

        public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hit) {
            return owner.useItemOn(stack, asState(), level, hit.getBlockPos(), player, hand, hit);
        }

        public boolean triggerEvent(Level level, BlockPos pos, int id, int param) {
            return owner.triggerEvent(asState(), level, pos, id, param);
        }
    }
}
