// Stand-in for Fabric Loader: the config folder, and the entrypoints of fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Relative here, unlike Fabric Loader's game-folder path.
     */
    public Path getConfigDir() {
        return Path.of("config");
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try (Reader reader = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement name : JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray(key)) {
                // New object per call, unlike Fabric Loader, which reuses one per entrypoint.
                entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not load the " + key + " entrypoints", e);
        }
        return entrypoints;
    }
}
