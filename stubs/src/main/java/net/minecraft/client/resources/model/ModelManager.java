// Stand-in for Minecraft's ModelManager (not the game): models read from the client resources as JSON; one whose parent is builtin/entity is drawn by the item's custom renderer.
package net.minecraft.client.resources.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.Reader;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;

public class ModelManager {
    public static final ModelResourceLocation MISSING = ModelResourceLocation.standalone(
            net.minecraft.resources.ResourceLocation.withDefaultNamespace("builtin/missing"));
    private final Map<ModelResourceLocation, BakedModel> models = new LinkedHashMap<>();
    private final BakedModel missing = () -> MISSING;

    /** An additional (standalone) model: baked from models/<path>.json, or left out, as the game logs, when the file is missing. */
    public void register(ModelResourceLocation location) { load(location, location.id()).ifPresent(model -> models.putIfAbsent(location, model)); }
    public BakedModel getModel(ModelResourceLocation location) { return models.getOrDefault(location, missing); }

    /** The inventory model of an item, from models/item/<path>.json. */
    public BakedModel getItemModel(ResourceLocation item) {
        ModelResourceLocation location = new ModelResourceLocation(item, "inventory");
        return models.computeIfAbsent(location, l -> load(l, item.withPrefix("item/")).orElse(missing));
    }

    private static Optional<BakedModel> load(ModelResourceLocation location, ResourceLocation model) {
        Optional<Resource> resource = Minecraft.getInstance().getResourceManager().getResource(model.withPrefix("models/").withSuffix(".json"));
        if (resource.isEmpty()) return Optional.empty();
        try (Reader reader = resource.get().openAsReader()) {
            JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
            // Only the direct parent is checked, as the exact text builtin/entity; the game
            // follows the whole parent chain, so a model that inherits it through another parent,
            // or names it with the minecraft namespace, is custom there but not here.
            boolean custom = json.has("parent") && json.get("parent").getAsString().equals("builtin/entity");
            return Optional.of(new BakedModel() {
                public ModelResourceLocation location() { return location; }
                public boolean isCustomRenderer() { return custom; }
            });
        } catch (Exception e) {
            throw new IllegalStateException("Bad model " + model, e);
        }
    }
}
