/*
 * Builds ModelPart trees from JSON files on the classpath. load finds and reads the file, and
 * parse builds the cubes, the child parts and the initial pose recursively. Each part's scale goes
 * into the SCALES side table, because the pose set here carries no scale. Use resetPose from this
 * class rather than ModelPart.resetPose, so that the stored scales are restored along with the
 * pose.
 */
package dev.velvodex.futurebackport.client.geometry;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.resources.ResourceLocation;

/** Loads model part trees from the bundled entity geometry JSON resources. */
public final class OfficialGeometry {
    /**
     * Weak keys let a part's entry be collected once the part is no longer used. The synchronized
     * wrapper guards access from more than one thread.
     */
    private static final Map<ModelPart, float[]> SCALES =
            Collections.synchronizedMap(new WeakHashMap<>());

    private OfficialGeometry() {
    }

    public static ModelPart load(ResourceLocation asset) {
        // For example, futurebackport:creaking resolves to
        // /assets/futurebackport/models/entity_geometry/creaking.json, read from the classpath
        // root.
        String path = "/assets/" + asset.getNamespace() + "/models/entity_geometry/" + asset.getPath() + ".json";
        try (InputStream stream = OfficialGeometry.class.getResourceAsStream(path)) {
            if (stream == null) throw new IllegalStateException("Missing model geometry " + asset);
            try (var reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                // The top-level JSON value must be an object. Gson throws for anything else.
                return parse(JsonParser.parseReader(reader).getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read geometry " + asset, e);
        }
    }

    /**
     * Each node needs the keys cubes, children, pivot, rotation and scale. If a key is missing,
     * Gson returns null and the loop or index access throws.
     */
    public static ModelPart parse(JsonObject data) {
        List<ModelPart.Cube> cubes = new ArrayList<>();
        for (JsonElement cubeElement : data.getAsJsonArray("cubes")) {
            JsonObject cube = cubeElement.getAsJsonObject();
            JsonArray b = cube.getAsJsonArray("bounds");
            List<BakedGeometryCube.Face> faces = new ArrayList<>();
            for (JsonElement faceElement : cube.getAsJsonArray("faces")) {
                JsonObject face = faceElement.getAsJsonObject();
                List<BakedGeometryCube.Vertex> vertices = new ArrayList<>();
                for (JsonElement vertexElement : face.getAsJsonArray("vertices")) {
                    JsonArray v = vertexElement.getAsJsonArray();
                    // Each vertex array holds x, y, z, u and v, in that order.
                    vertices.add(new BakedGeometryCube.Vertex(f(v, 0), f(v, 1), f(v, 2), f(v, 3), f(v, 4)));
                }
                // Checked after the face is read, so a three-vertex face fails here with the
                // number of vertices in the error.
                if (vertices.size() != 4) throw new IllegalArgumentException("Geometry face must contain four vertices");
                JsonArray n = face.getAsJsonArray("normal");
                faces.add(new BakedGeometryCube.Face(f(n, 0), f(n, 1), f(n, 2), vertices));
            }
            // The six bounds values are the three minimums followed by the three maximums.
            cubes.add(new BakedGeometryCube(f(b, 0), f(b, 1), f(b, 2), f(b, 3), f(b, 4), f(b, 5), faces));
        }

        Map<String, ModelPart> children = new LinkedHashMap<>();
        // Children are parsed recursively. LinkedHashMap keeps them in the order they appear in
        // the JSON.
        data.getAsJsonObject("children").entrySet()
                .forEach(entry -> children.put(entry.getKey(), parse(entry.getValue().getAsJsonObject())));
        JsonArray p = data.getAsJsonArray("pivot");
        JsonArray r = data.getAsJsonArray("rotation");
        JsonArray s = data.getAsJsonArray("scale");
        ModelPart part = new ModelPart(cubes, children);
        // The rotation values go straight to offsetAndRotation, so they must already be in
        // radians.
        part.setInitialPose(PartPose.offsetAndRotation(f(p, 0), f(p, 1), f(p, 2), f(r, 0), f(r, 1), f(r, 2)));
        // The scale is stored before resetPose so that the call below applies it to this part.
        SCALES.put(part, new float[] {f(s, 0), f(s, 1), f(s, 2)});
        resetPose(part);
        return part;
    }

    public static void resetPose(ModelPart root) {
        // getAllParts includes the root part as well as all of its descendants.
        root.getAllParts().forEach(part -> {
            part.resetPose();
            float[] scale = SCALES.get(part);
            // Parts that parse did not build have no entry here and keep their current scale.
            if (scale != null) {
                part.xScale = scale[0];
                part.yScale = scale[1];
                part.zScale = scale[2];
            }
        });
    }

    private static float f(JsonArray array, int index) {
        // An index past the end of the array throws.
        return array.get(index).getAsFloat();
    }
}
