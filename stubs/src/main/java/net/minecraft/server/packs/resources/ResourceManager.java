// Stand-in for Minecraft's ResourceManager (not the game): only what futurebackport calls.
package net.minecraft.server.packs.resources;

import java.util.List;
import java.util.Objects;
import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackType;

public interface ResourceManager {
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    Optional<Resource> getResource(ResourceLocation id);

    default BufferedReader openAsReader(ResourceLocation id) throws IOException {
        return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString())).openAsReader();
    }

    static ResourceManager classpath(PackType type) { return classpath(List.of(type.getDirectory())); }

    /** The resources under the given classpath roots (the mod's own and its always-on packs'), the first root winning. */
    static ResourceManager classpath(List<String> roots) {
        ClassLoader loader = ResourceManager.class.getClassLoader();
        return new ResourceManager() {
            @Override
            public Optional<Resource> getResource(ResourceLocation id) {
                // The first root that has the file wins. The game's manager serves a resource from
                // its highest-priority pack.
                return roots.stream().map(dir -> loader.getResource(dir + "/" + id.getNamespace() + "/" + id.getPath())).filter(Objects::nonNull).findFirst().map(Resource::new);
            }

            @Override
            public Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter) {
                Map<ResourceLocation, Resource> found = new TreeMap<>();
                try {
                    for (String dir : roots) for (URL url : Collections.list(loader.getResources(dir))) {
                        URI uri = url.toURI();
                        if ("jar".equals(uri.getScheme())) {
                            try {
                                FileSystems.newFileSystem(uri, Map.of());
                            } catch (FileSystemAlreadyExistsException ignored) {
                            }
                        }
                        Path root = Paths.get(uri);
                        try (Stream<Path> files = Files.walk(root)) {
                            for (Path file : files.filter(Files::isRegularFile).toList()) {
                                String rel = root.relativize(file).toString().replace('\\', '/');
                                int slash = rel.indexOf('/');
                                ResourceLocation id = slash < 0 ? null : ResourceLocation.tryBuild(rel.substring(0, slash), rel.substring(slash + 1));
                                if (id != null && id.getPath().startsWith(path + "/") && filter.test(id)) found.putIfAbsent(id, new Resource(file.toUri().toURL()));
                            }
                        }
                    }
                } catch (IOException | URISyntaxException e) {
                    throw new IllegalStateException(e);
                }
                return found;
            }
        };
    }
}
