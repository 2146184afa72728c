// Stand-in for Minecraft's LootTable (not the game): only what futurebackport calls.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.mojang.serialization.JsonOps;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.entries.NestedLootTable;
import net.minecraft.world.level.storage.loot.functions.ExplorationMapFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;
import net.minecraft.world.level.storage.loot.functions.LootItemFunctionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemRandomChanceCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    private final List<LootPool> pools;

    public LootTable(List<LootPool> pools) { this.pools = new ArrayList<>(pools); }

    public void addPool(LootPool pool) { pools.add(pool); }

    public void getRandomItems(LootParams params, Consumer<ItemStack> output) {
        getRandomItems(new LootContext.Builder(params).create(Optional.empty()), output);
    }

    public void getRandomItems(LootContext context, Consumer<ItemStack> output) {
        // Stacks reach output unsplit here; Minecraft splits stacks above their maximum size into
        // several before passing them on.
        for (LootPool pool : pools) pool.addRandomItems(stack -> { if (!stack.isEmpty()) output.accept(stack); }, context);
    }

    public List<ItemStack> getRandomItems(LootParams params) {
        List<ItemStack> items = new ArrayList<>();
        getRandomItems(params, items::add);
        return items;
    }

    /** The stand-in's reading of a loot table file: pools with rolls, conditions and item, loot_table and empty entries. */
    public static LootTable fromJson(JsonObject json) {
        List<LootPool> pools = new ArrayList<>();
        for (JsonElement element : array(json, "pools")) {
            JsonObject pool = element.getAsJsonObject();
            List<LootPoolEntryContainer> entries = new ArrayList<>();
            for (JsonElement entry : array(pool, "entries")) entries.add(entry(entry.getAsJsonObject()));
            pools.add(new LootPool(entries, conditions(pool), number(pool.get("rolls")), pool.has("name") ? pool.get("name").getAsString() : null));
        }
        return new LootTable(pools);
    }

    private static LootPoolEntryContainer entry(JsonObject json) {
        String type = ResourceLocation.parse(json.get("type").getAsString()).getPath();
        LootPoolSingletonContainer.Builder<?> builder = switch (type) {
            case "item" -> LootItem.lootTableItem(BuiltInRegistries.ITEM.get(ResourceLocation.parse(json.get("name").getAsString())));
            case "loot_table" -> NestedLootTable.lootTableReference(ResourceKey.create(Registries.LOOT_TABLE, ResourceLocation.parse(json.get("value").getAsString())));
            case "empty" -> LootItem.lootTableItem(Items.AIR);
            default -> throw new JsonParseException("Unsupported loot entry type " + type);
        };
        if (json.has("weight")) builder.setWeight(json.get("weight").getAsInt());
        conditions(json).forEach(condition -> builder.when(() -> condition));
        LootPoolSingletonContainer entry = (LootPoolSingletonContainer) builder.build();
        for (JsonElement function : array(json, "functions")) entry.functions.add(function(function.getAsJsonObject()));
        return entry;
    }

    private static LootItemFunction function(JsonObject json) {
        ResourceLocation id = ResourceLocation.parse(json.get("function").getAsString());
        // set_count's add flag is ignored here, so the count is always replaced, and getType gives
        // null. Minecraft adds to the current count when add is true and reports the set_count
        // type.
        if (id.equals(ResourceLocation.withDefaultNamespace("set_count"))) {
            NumberProvider count = number(json.get("count"));
            List<LootItemCondition> when = conditions(json);
            return new LootItemFunction() {
                @Override public LootItemFunctionType<? extends LootItemFunction> getType() { return null; }
                @Override public ItemStack apply(ItemStack stack, LootContext context) {
                    return when.stream().allMatch(condition -> condition.test(context)) ? stack.copyWithCount(count.getInt(context)) : stack;
                }
            };
        }
        LootItemFunctionType<?> type = id.equals(ResourceLocation.withDefaultNamespace("exploration_map")) ? ExplorationMapFunction.TYPE
                : RegistryAccess.GLOBAL.registryOrThrow(Registries.LOOT_FUNCTION_TYPE).get(id);
        if (type == null) throw new JsonParseException("Unknown loot function " + id);
        return type.codec().codec().parse(JsonOps.INSTANCE, json).getOrThrow();
    }

    private static List<LootItemCondition> conditions(JsonObject json) {
        List<LootItemCondition> conditions = new ArrayList<>();
        for (JsonElement condition : array(json, "conditions")) conditions.add(condition(condition.getAsJsonObject()));
        return conditions;
    }

    /** The block-drop conditions read here; others through the conditions' codec. */
    private static LootItemCondition condition(JsonObject json) {
        return switch (ResourceLocation.parse(json.get("condition").getAsString()).getPath()) {
            // The stand-in's explosions break no blocks, so no drop is rolled for one.
            case "survives_explosion" -> context -> true;
            case "random_chance" -> new LootItemRandomChanceCondition(json.get("chance").getAsFloat());
            case "inverted" -> {
                LootItemCondition term = condition(json.getAsJsonObject("term"));
                yield context -> !term.test(context);
            }
            case "any_of" -> {
                List<LootItemCondition> terms = new ArrayList<>();
                for (JsonElement term : array(json, "terms")) terms.add(condition(term.getAsJsonObject()));
                yield context -> terms.stream().anyMatch(term -> term.test(context));
            }
            // Only exact property values match here; Minecraft also accepts min and max ranges.
            case "block_state_property" -> {
                Block block = BuiltInRegistries.BLOCK.get(ResourceLocation.parse(json.get("block").getAsString()));
                JsonObject properties = json.getAsJsonObject("properties");
                yield context -> {
                    BlockState state = context.getParamOrNull(LootContextParams.BLOCK_STATE);
                    return state != null && state.is(block) && properties.entrySet().stream().allMatch(p -> state.getProperties().stream()
                            .anyMatch(property -> property.getName().equals(p.getKey()) && value(state, property).equals(p.getValue().getAsString())));
                };
            }
            // Only a single item id and the presence of enchantments are checked here. Minecraft's
            // item predicate also accepts tags and item lists, checks enchantment levels and tests
            // further fields.
            case "match_tool" -> {
                JsonObject predicate = json.getAsJsonObject("predicate");
                JsonElement item = predicate.get("items");
                List<ResourceLocation> enchantments = new ArrayList<>();
                for (var component : (predicate.has("predicates") ? predicate.getAsJsonObject("predicates") : new JsonObject()).entrySet()) {
                    if (!ResourceLocation.parse(component.getKey()).getPath().equals("enchantments")) continue;
                    for (JsonElement e : component.getValue().getAsJsonArray()) enchantments.add(ResourceLocation.parse(e.getAsJsonObject().get("enchantments").getAsString()));
                }
                yield context -> {
                    ItemStack tool = context.getParamOrNull(LootContextParams.TOOL);
                    return tool != null && (item == null || tool.getItem() == BuiltInRegistries.ITEM.get(ResourceLocation.parse(item.getAsString())))
                            && enchantments.stream().allMatch(id -> tool.getEnchantments().keySet().stream().anyMatch(holder -> holder.is(id)));
                };
            }
            default -> LootItemCondition.DIRECT_CODEC.parse(JsonOps.INSTANCE, json).getOrThrow();
        };
    }

    private static <T extends Comparable<T>> String value(BlockState state, Property<T> property) { return property.getName(state.getValue(property)); }

    /**
     * Any object without value is read as uniform with integer min and max. Minecraft also has
     * binomial, score and other providers, and its bounds may be providers themselves.
     */
    private static NumberProvider number(JsonElement json) {
        if (json == null) return ConstantValue.exactly(1);
        if (json.isJsonPrimitive()) return ConstantValue.exactly(json.getAsFloat());
        JsonObject object = json.getAsJsonObject();
        if (object.has("value")) return ConstantValue.exactly(object.get("value").getAsFloat());
        int min = object.get("min").getAsInt(), max = object.get("max").getAsInt();
        return context -> min + context.getRandom().nextInt(max - min + 1);
    }

    private static JsonArray array(JsonObject json, String key) { return json.has(key) ? json.getAsJsonArray(key) : new JsonArray(); }
}
