// Stand-in for Minecraft's ItemStack (not the game): only what futurebackport calls.
package net.minecraft.world.item;

import net.minecraft.world.level.block.state.BlockState;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's, which keeps damage and enchantments as components, this stack holds them in
 * plain fields beside the component patch, so get, set and remove never reach them and save writes
 * them as top-level damage and enchantments keys.
 */
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Void) null);
    private static final Object REMOVED = new Object();
    /**
     * Decodes with no registries, so enchantment levels written by save are dropped on decode,
     * unlike Minecraft's codec.
     */
    public static final Codec<ItemStack> CODEC = CompoundTag.CODEC.comapFlatMap(
            tag -> parse(null, tag).map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not an item stack: " + tag)),
            stack -> (CompoundTag) stack.save(null));
    public static final Codec<ItemStack> OPTIONAL_CODEC = CompoundTag.CODEC.xmap(tag -> parseOptional(null, tag),
            stack -> stack.isEmpty() ? new CompoundTag() : (CompoundTag) stack.save(null));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(CODEC);
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = ByteBufCodecs.fromCodecWithRegistries(OPTIONAL_CODEC);

    private final Item item;
    private int count;
    private int damage;
    private ItemEnchantments enchantments = ItemEnchantments.EMPTY;
    private final Map<DataComponentType<?>, Object> patch = new LinkedHashMap<>();

    private ItemStack(Void empty) { item = null; }

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public ItemStack(Holder<Item> item) { this(item.value(), 1); }

    public ItemStack(Holder<Item> item, int count) { this(item.value(), count); }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }

    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public java.util.Optional<net.minecraft.world.inventory.tooltip.TooltipComponent> getTooltipImage() { return getItem().getTooltipImage(this); }

    public int getCount() { return isEmpty() ? 0 : count; }

    public void setCount(int count) { if (this != EMPTY) this.count = count; }

    public void grow(int amount) { setCount(count + amount); }

    public void shrink(int amount) { grow(-amount); }

    public void limitSize(int max) { if (getCount() > max) setCount(max); }

    public void consume(int amount, LivingEntity entity) { if (entity == null || !entity.hasInfiniteMaterials()) shrink(amount); }

    public ItemStack split(int amount) {
        int taken = Math.min(amount, getCount());
        ItemStack result = copyWithCount(taken);
        shrink(taken);
        return result;
    }

    public ItemStack copy() { return copyWithCount(getCount()); }

    public ItemStack copyWithCount(int count) { return transmuteCopy(item, count); }

    public ItemStack copyAndClear() {
        ItemStack copy = copy();
        setCount(0);
        return copy;
    }

    public ItemStack transmuteCopy(ItemLike item, int count) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, count);
        copy.damage = damage;
        copy.enchantments = enchantments;
        copy.patch.putAll(patch);
        return copy;
    }

    public boolean is(Item item) { return getItem() == item; }

    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.wrapAsHolder(getItem()).is(tag); }

    public boolean is(Holder<Item> holder) { return getItem() == holder.value(); }

    public boolean is(HolderSet<Item> set) { return set.contains(BuiltInRegistries.ITEM.wrapAsHolder(getItem())); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        return a.is(b.getItem()) && (a.isEmpty() || a.damage == b.damage && a.enchantments.equals(b.enchantments) && a.patch.equals(b.patch));
    }

    public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    public static int hashItemAndComponents(ItemStack stack) { return stack.isEmpty() ? 0 : Objects.hash(stack.item, stack.damage, stack.enchantments, stack.patch); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        Object value = patch.containsKey(type) ? patch.get(type) : item.components.get(type);
        return value == REMOVED ? null : (T) value;
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        T old = (T) get(type);
        if (value == null) remove(type);
        else if (this != EMPTY) patch.put(type, value);
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (this != EMPTY) {
            if (item.components.containsKey(type)) patch.put(type, REMOVED);
            else patch.remove(type);
        }
        return old;
    }

    /**
     * Reads only the item's default and ignores a max-stack-size component set on the stack, which
     * Minecraft reads.
     */
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }

    /**
     * Any item with durability is unstackable here, while Minecraft still stacks damageable items
     * that are undamaged.
     */
    public boolean isStackable() { return getMaxStackSize() > 1 && getMaxDamage() <= 0; }

    /**
     * Reads only the item's value, not a max-damage component on the stack as Minecraft does.
     */
    public int getMaxDamage() { return getItem().getMaxDamage(); }

    public int getDamageValue() { return damage; }

    public void setDamageValue(int damage) { this.damage = Math.max(0, Math.min(damage, getMaxDamage())); }

    /**
     * Unlike Minecraft, Unbreaking, the unbreakable component and the durability criteria trigger
     * play no part, so the raw amount is added.
     */
    public void hurtAndBreak(int amount, ServerLevel level, ServerPlayer player, Consumer<Item> onBreak) {
        if (getMaxDamage() <= 0 || amount <= 0 || player != null && player.hasInfiniteMaterials()) return;
        int next = damage + amount;
        setDamageValue(next);
        if (next >= getMaxDamage()) {
            Item broken = getItem();
            shrink(1);
            onBreak.accept(broken);
            damage = 0;
        }
    }

    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (entity.level() instanceof ServerLevel server && !entity.hasInfiniteMaterials())
            hurtAndBreak(amount, server, entity instanceof ServerPlayer player ? player : null, broken -> entity.onEquippedItemBroken(broken, slot));
    }

    public ItemEnchantments getEnchantments() { return enchantments; }

    public void enchant(Holder<Enchantment> enchantment, int level) {
        ItemEnchantments.Mutable mutable = new ItemEnchantments.Mutable(enchantments);
        mutable.set(enchantment, Math.max(level, enchantments.getLevel(enchantment)));
        enchantments = mutable.toImmutable();
    }

    public boolean isEnchanted() { return !enchantments.isEmpty(); }
    /**
     * Ignores the glint-override component and Item.isFoil, both of which Minecraft consults.
     */
    public boolean hasFoil() { return isEnchanted(); }

    public boolean isCorrectToolForDrops(BlockState state) { return getItem().isCorrectToolForDrops(this, state); }

    public int getUseDuration(LivingEntity entity) { return getItem().getUseDuration(this, entity); }

    public UseAnim getUseAnimation() { return getItem().getUseAnimation(this); }

    public void onUseTick(Level level, LivingEntity entity, int remaining) { getItem().onUseTick(level, entity, this, remaining); }

    public void releaseUsing(Level level, LivingEntity entity, int remaining) { getItem().releaseUsing(this, level, entity, remaining); }

    public ItemStack finishUsingItem(Level level, LivingEntity entity) { return getItem().finishUsingItem(this, level, entity); }

    public boolean canFitInsideContainerItems() { return getItem().canFitInsideContainerItems(); }

    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) { return getItem().interactLivingEntity(this, player, target, hand); }

    public Component getHoverName() {
        Component name = get(DataComponents.CUSTOM_NAME);
        return name != null ? name : getItem().getName(this);
    }

    /**
     * Uses only the item's default modifiers, while Minecraft's version also reads the stack's
     * attribute-modifier component and adds enchantment modifiers.
     */
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        for (ItemAttributeModifiers.Entry entry : getItem().getDefaultAttributeModifiers().modifiers())
            if (covers(entry.slot(), slot)) action.accept(entry.attribute(), entry.modifier());
    }

    private static boolean covers(EquipmentSlotGroup group, EquipmentSlot slot) {
        return switch (group) {
            case ANY -> true;
            case HAND -> slot == EquipmentSlot.MAINHAND || slot == EquipmentSlot.OFFHAND;
            case ARMOR -> slot == EquipmentSlot.FEET || slot == EquipmentSlot.LEGS || slot == EquipmentSlot.CHEST || slot == EquipmentSlot.HEAD;
            default -> group.name().equals(slot.name());
        };
    }

    /**
     * Writes an empty stack as air with its count, where Minecraft's encoder throws on an empty
     * stack.
     */
    public Tag save(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", count);
        if (damage != 0) tag.putInt("damage", damage);
        CompoundTag levels = new CompoundTag();
        enchantments.entrySet().forEach(e -> e.getKey().unwrapKey().ifPresent(key -> levels.putInt(key.location().toString(), e.getValue())));
        if (!levels.isEmpty()) tag.put("enchantments", levels);
        CompoundTag components = new CompoundTag();
        patch.forEach((type, value) -> {
            ResourceLocation id = BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type);
            if (id != null && value == REMOVED) components.put("!" + id, new CompoundTag());
            else if (id != null && type.codec() != null) encode(type, value).ifPresent(encoded -> components.put(id.toString(), encoded));
        });
        if (!components.isEmpty()) tag.put("components", components);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> Optional<Tag> encode(DataComponentType<T> type, Object value) {
        return type.codec().encodeStart(NbtOps.INSTANCE, (T) value).result();
    }

    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        ResourceLocation id = tag instanceof CompoundTag compound ? ResourceLocation.tryParse(compound.getString("id")) : null;
        if (id == null || !BuiltInRegistries.ITEM.containsKey(id)) return Optional.empty();
        CompoundTag compound = (CompoundTag) tag;
        ItemStack stack = new ItemStack(BuiltInRegistries.ITEM.get(id), compound.contains("count") ? compound.getInt("count") : 1);
        stack.damage = compound.getInt("damage");
        CompoundTag levels = compound.getCompound("enchantments");
        for (String key : levels.getAllKeys()) {
            ResourceLocation enchantment = ResourceLocation.tryParse(key);
            if (enchantment != null && registries != null)
                registries.lookup(Registries.ENCHANTMENT).flatMap(lookup -> lookup.get(ResourceKey.create(Registries.ENCHANTMENT, enchantment)))
                        .ifPresent(holder -> stack.enchant(holder, levels.getInt(key)));
        }
        CompoundTag components = compound.getCompound("components");
        for (String key : components.getAllKeys()) {
            ResourceLocation typeId = ResourceLocation.tryParse(key.startsWith("!") ? key.substring(1) : key);
            DataComponentType<?> type = typeId == null ? null : BuiltInRegistries.DATA_COMPONENT_TYPE.get(typeId);
            if (type != null && key.startsWith("!")) stack.remove(type);
            else if (type != null && type.codec() != null) type.codec().parse(NbtOps.INSTANCE, components.get(key)).result().ifPresent(value -> stack.patch.put(type, value));
        }
        return Optional.of(stack);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) { return tag.isEmpty() ? EMPTY : parse(registries, tag).orElse(EMPTY); }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
