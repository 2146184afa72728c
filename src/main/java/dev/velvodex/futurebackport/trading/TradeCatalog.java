/*
 * Builds villager and wandering-trader offers from a JSON catalog bundled as a classpath resource
 * and parsed once into CATALOG. The catalog's "groups" object maps a group name to a list of
 * definition ids plus an amount, and "definitions" maps each id to a spec. Each id becomes an
 * Offer, which checks the trader's villager type and then assembles a MerchantOffer from the spec.
 * That spec can add a potion, random enchantments drawn from a tag, or an exploration map, and
 * prices are capped at 64 items. Unknown items, potions, groups or ids throw rather than being
 * skipped.
 */
package dev.velvodex.futurebackport.trading;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.velvodex.futurebackport.wilderness.camps.CampExplorationFunction;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.alchemy.Potion;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.maps.MapDecorationType;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;

public final class TradeCatalog {
    /**
     * Loaded during class initialization, so a missing or malformed resource makes the class fail
     * to initialize and every later use of it fails too.
     */
    private static final JsonObject CATALOG = load();

    private TradeCatalog() {
    }

    /**
     * The top-level JSON value must be an object, or getAsJsonObject throws. An IOException from
     * reading or closing is rethrown unchecked so it can escape the static initializer.
     */
    private static JsonObject load() {
        try (InputStream input = TradeCatalog.class
                .getResourceAsStream("/assets/futurebackport/trade_catalog.json")) {
            if (input == null) {
                throw new IllegalStateException("Missing official trade data");
            }
            return JsonParser.parseReader(new InputStreamReader(input,
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Returns a fresh list on each call, so callers may add to or remove from it freely. An
     * unknown group name yields a null object from Gson and a NullPointerException. Each id is
     * resolved when the Offer is constructed, so a bad id fails while the group is being built.
     */
    public static List<VillagerTrades.ItemListing> group(String name) {
        List<VillagerTrades.ItemListing> listings = new ArrayList<>();
        for (JsonElement entry : CATALOG.getAsJsonObject("groups")
                .getAsJsonObject(name).getAsJsonArray("entries")) {
            listings.add(new Offer(entry.getAsString()));
        }
        return listings;
    }

    /**
     * Reads the required integer "amount" from the same group object that group uses.
     */
    public static int amount(String name) {
        return CATALOG.getAsJsonObject("groups").getAsJsonObject(name)
                .get("amount").getAsInt();
    }

    public static Offer offer(String id) {
        return new Offer(id);
    }

    /**
     * Holds one catalog definition and turns it into a MerchantOffer each time the trade list is
     * generated.
     */
    public static final class Offer implements VillagerTrades.ItemListing {
        private final String id;
        private final JsonObject spec;

        Offer(String id) {
            this.id = id;
            // Resolved eagerly so an id absent from "definitions" fails with a message naming the
            // id rather than later during trading.
            this.spec = Objects.requireNonNull(CATALOG.getAsJsonObject("definitions")
                    .getAsJsonObject(id), "Unknown official trade " + id);
        }

        public String id() {
            return id;
        }

        /**
         * Without a "villager_types" key any trader qualifies. Otherwise the trader must be a
         * Villager whose type registry id matches the single string or one of the array's strings;
         * for ["minecraft:desert","minecraft:snow"], a desert villager passes and a wandering
         * trader does not.
         */
        public boolean permits(Entity trader) {
            if (!spec.has("villager_types")) {
                return true;
            }
            if (!(trader instanceof Villager villager)) {
                return false;
            }
            String type = BuiltInRegistries.VILLAGER_TYPE
                    .getKey(villager.getVillagerData().getType()).toString();
            JsonElement permitted = spec.get("villager_types");
            if (permitted.isJsonPrimitive()) {
                return type.equals(permitted.getAsString());
            }
            for (JsonElement option : permitted.getAsJsonArray()) {
                if (type.equals(option.getAsString())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public MerchantOffer getOffer(Entity trader, RandomSource random) {
            // Null means no offer; callers such as TradingContent.select skip a null result and do
            // not count it.
            if (!permits(trader) || !(trader.level() instanceof ServerLevel level)) {
                return null;
            }
            ItemStack payout = stack(spec.getAsJsonObject("gives"));
            int enchantmentLevel = 0;
            // The potion id must exist in the registry, or getHolderOrThrow throws.
            if (spec.has("potion")) {
                payout.set(DataComponents.POTION_CONTENTS, new PotionContents(
                        BuiltInRegistries.POTION.getHolderOrThrow(ResourceKey.create(
                                Registries.POTION, ResourceLocation.parse(
                                        spec.get("potion").getAsString())))));
            }
            if (spec.has("enchant_with_levels")) {
                JsonObject enchantment = spec.getAsJsonObject("enchant_with_levels");
                JsonObject levels = enchantment.getAsJsonObject("levels");
                int minimum = levels.get("min").getAsInt();
                int maximum = levels.get("max").getAsInt();
                // Picks a level uniformly from min to max inclusive; with min 5 and max 19,
                // nextInt(15) gives 0 to 14, so selected is 5 to 19. If min exceeds max the bound
                // is not positive and nextInt throws.
                int selected = minimum + random.nextInt(maximum - minimum + 1);
                // Tag references carry a leading '#', which is stripped before parsing.
                TagKey<Enchantment> tag = TagKey.create(Registries.ENCHANTMENT,
                        ResourceLocation.parse(enchantment.get("options")
                                .getAsString().substring(1)));
                // Enchantments are drawn only from the named tag in the level's registry, at the
                // selected level.
                payout = EnchantmentHelper.enchantItem(random, payout, selected,
                        level.registryAccess(), level.registryAccess()
                                .registryOrThrow(Registries.ENCHANTMENT).getTag(tag));
                // An item that came back empty or unenchanted produces no offer rather than an
                // unenchanted trade.
                if (payout.isEmpty() || !payout.isEnchanted()) {
                    return null;
                }
                // When this flag is set, the selected level is added to the first price; for
                // example, a base count of 5 at level 12 costs 17.
                if (enchantment.has("include_additional_cost_component")
                        && enchantment.get("include_additional_cost_component")
                        .getAsBoolean()) {
                    enchantmentLevel = selected;
                }
            }
            // The destination is a structure tag written with a leading '#', stripped the same way
            // as the enchantment options. The marker defaults to the woodland mansion decoration
            // and the search radius defaults to 50.
            if (spec.has("exploration_map")) {
                JsonObject desiredMap = spec.getAsJsonObject("exploration_map");
                TagKey<Structure>
                        destination = TagKey.create(Registries.STRUCTURE,
                        ResourceLocation.parse(desiredMap.get("destination")
                                .getAsString().substring(1)));
                Holder<MapDecorationType> decoration = desiredMap.has("decoration")
                        ? BuiltInRegistries.MAP_DECORATION_TYPE.getHolderOrThrow(
                                ResourceKey.create(Registries.MAP_DECORATION_TYPE,
                                        ResourceLocation.parse(desiredMap.get("decoration")
                                                .getAsString())))
                        : MapDecorationTypes.WOODLAND_MANSION;
                var function = new CampExplorationFunction(List.of(), destination,
                        decoration, (byte) 2, desiredMap.has("search_radius")
                        ? desiredMap.get("search_radius").getAsInt() : 50, true);
                // The loot context carries only the trader's position as its origin, which gives
                // the map function a point to search from.
                LootParams params = new LootParams.Builder(level)
                        .withParameter(LootContextParams.ORIGIN, trader.position())
                        .create(LootContextParamSets.CHEST);
                payout = function.run(payout, new LootContext.Builder(params).create(Optional.empty()));
                // An empty stack from the map function yields no offer at all.
                if (payout.isEmpty()) {
                    return null;
                }
            }
            ItemCost firstPrice = cost(spec.getAsJsonObject("wants"), enchantmentLevel);
            Optional<ItemCost> secondPrice = spec.has("additional_wants")
                    ? Optional.of(cost(spec.getAsJsonObject("additional_wants"), 0)) : Optional.empty();
            // "max_uses", "xp" and "reputation_discount" are required; if one is absent Gson
            // returns null and the call throws.
            return new MerchantOffer(firstPrice, secondPrice, payout, spec.get("max_uses")
                    .getAsInt(), spec.get("xp").getAsInt(), spec.get("reputation_discount").getAsFloat());
        }
    }

    /**
     * Checked first so an unknown id fails with its name instead of resolving to the item
     * registry's default entry.
     */
    private static Item item(JsonObject value) {
        ResourceLocation id = ResourceLocation.parse(value.get("id").getAsString());
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            throw new IllegalStateException("Unresolved official trade item " + id);
        }
        return BuiltInRegistries.ITEM.get(id);
    }

    private static ItemStack stack(JsonObject value) {
        return new ItemStack(item(value), value.has("count") ? value.get("count").getAsInt() : 1);
    }

    /**
     * The count defaults to 1, the extra amount is added, and the total is capped at one stack: 1
     * + 30 gives 31, while 40 + 30 gives 64.
     */
    private static ItemCost cost(JsonObject value, int additionalAmount) {
        ItemCost result = new ItemCost(item(value),
                Math.min(64, (value.has("count") ? value.get("count").getAsInt() : 1)
                        + additionalAmount));
        if (value.has("components")) {
            JsonObject components = value.getAsJsonObject("components");
            // Only a potion requirement is read from "components"; the cost then matches only
            // items carrying exactly that potion.
            if (components.has("minecraft:potion_contents")) {
                String potionName = components.getAsJsonObject("minecraft:potion_contents")
                        .get("potion").getAsString();
                Holder.Reference<Potion> potion = BuiltInRegistries.POTION.getHolderOrThrow(
                        ResourceKey.create(Registries.POTION,
                                ResourceLocation.parse(potionName)));
                result = result.withComponents(builder -> builder.expect(DataComponents.POTION_CONTENTS,
                        new PotionContents(potion)));
            }
        }
        return result;
    }
}
