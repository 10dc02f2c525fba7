// Stand-in for Minecraft's RecipeManager: a recipe per data/<ns>/recipes/<path>.json.
package net.minecraft.world.item.crafting;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds ids only, found by scanning classpath data directories when built, instead of parsing
 * recipes on a data pack reload.
 */
public class RecipeManager {
    private final Map<ResourceLocation, Recipe<?>> recipes = new LinkedHashMap<>();

    public RecipeManager() {
        try {
            for (URL url : Collections.list(RecipeManager.class.getClassLoader().getResources("data"))) {
                Path data = Path.of(url.toURI());
                try (Stream<Path> files = Files.walk(data)) {
                    files.map(data::relativize).filter(file -> file.getNameCount() > 2
                            && file.getName(1).toString().equals("recipes")).forEach(file -> {
                                ResourceLocation id = ResourceLocation.fromNamespaceAndPath(file.getName(0).toString(),
                                        file.subpath(2, file.getNameCount()).toString().replaceFirst("\\.json$", ""));
                                // Each recipe is just a lambda returning its id.
                                recipes.put(id, () -> id);
                            });
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public Optional<? extends Recipe<?>> m_44043_(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }

    public Collection<Recipe<?>> m_44051_() {
        return recipes.values();
    }
}
