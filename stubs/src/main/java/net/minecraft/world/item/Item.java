// Stand-in for Minecraft's Item (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.tooltip.TooltipComponent;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class Item implements ItemLike {
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    protected static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    protected static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");
    final Map<DataComponentType<?>, Object> components;
    private final int maxStackSize;
    private final int maxDamage;
    private final Rarity rarity;
    private final ItemAttributeModifiers attributes;
    private final ResourceKey<JukeboxSong> jukeboxSong;

    public Item(Properties properties) {
        components = new LinkedHashMap<>(properties.components);
        maxStackSize = properties.maxStackSize;
        maxDamage = properties.maxDamage;
        rarity = properties.rarity;
        attributes = properties.attributes;
        jukeboxSong = properties.jukeboxSong;
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    @Override public Item asItem() { return this; }

    /**
     * Always the vanilla set, whatever the properties ask; Minecraft returns the features the
     * item's properties required.
     */
    public FeatureFlagSet requiredFeatures() { return FeatureFlags.VANILLA_SET; }

    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    /**
     * Reads the field set by stacksTo or durability, not the components map, so a max stack size
     * given through component() changes nothing here; in Minecraft the component decides it.
     */
    public int getDefaultMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    public Rarity getRarity() { return rarity; }

    /**
     * Returns what Properties.attributes set; Minecraft keeps those in the attribute-modifiers
     * component, and its base method returns no modifiers.
     */
    public ItemAttributeModifiers getDefaultAttributeModifiers() { return attributes; }

    public Optional<ResourceKey<JukeboxSong>> getJukeboxSong() { return Optional.ofNullable(jukeboxSong); }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
        return "item." + id.getNamespace() + "." + id.getPath();
    }

    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId()); }

    /**
     * A food component is ignored here: Minecraft's base item starts eating when it has one, with
     * an eat animation, a use duration and an eaten result, while this stub always passes and
     * reports none.
     */
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }

    public void onCraftedPostProcess(ItemStack stack, Level level) {}

    public boolean overrideStackedOnOther(ItemStack stack, Slot slot, ClickAction action, Player player) { return false; }

    public boolean overrideOtherStackedOnMe(ItemStack stack, ItemStack carried, Slot slot, ClickAction action, Player player, SlotAccess access) { return false; }

    public Optional<TooltipComponent> getTooltipImage(ItemStack stack) { return Optional.empty(); }

    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }

    /**
     * Always false here; Minecraft's base item answers from the stack's tool component when it has
     * one.
     */
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }

    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }

    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }

    public void onUseTick(Level level, LivingEntity user, ItemStack stack, int remaining) {}

    public void releaseUsing(ItemStack stack, Level level, LivingEntity user, int remaining) {}

    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity user) { return stack; }

    public int getEnchantmentValue() { return 0; }

    public boolean isValidRepairItem(ItemStack stack, ItemStack repair) { return false; }

    public boolean canAttackBlock(BlockState state, Level level, BlockPos pos, Player player) { return true; }

    public boolean canFitInsideContainerItems() { return true; }

    public void initializeClient(Consumer<IClientItemExtensions> consumer) {}

    protected static BlockHitResult getPlayerPOVHitResult(Level level, Player player, ClipContext.Fluid fluid) {
        Vec3 eye = player.getEyePosition();
        return level.clip(new ClipContext(eye, eye.add(player.getLookAngle().scale(player.blockInteractionRange())), ClipContext.Block.OUTLINE, fluid, player));
    }

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private int maxStackSize = 64;
        private int maxDamage;
        private Rarity rarity = Rarity.COMMON;
        private ItemAttributeModifiers attributes = ItemAttributeModifiers.EMPTY;
        private ResourceKey<JukeboxSong> jukeboxSong;

        public Properties stacksTo(int maxStackSize) { this.maxStackSize = maxStackSize; return this; }

        public Properties durability(int maxDamage) { this.maxDamage = maxDamage; maxStackSize = 1; return this; }

        public Properties rarity(Rarity rarity) { this.rarity = rarity; return this; }

        /**
         * Sets nothing here; Minecraft's version adds the fire-resistant component.
         */
        public Properties fireResistant() { return this; }

        public Properties attributes(ItemAttributeModifiers attributes) { this.attributes = attributes; return this; }

        public Properties jukeboxPlayable(ResourceKey<JukeboxSong> song) { jukeboxSong = song; return this; }

        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
    }
}
