// Stand-in for the Bukkit API, which is not served here: only what the plug-in and the stand-in server call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A YAML config whose paths are dotted: "Rang.AdminPerm" is key AdminPerm in section Rang. */
public class FileConfiguration {
    private final Map<String, Object> values;
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private final Options options = new Options();

    private FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    /** The file's contents, or an empty config when there is no file. */
    public static FileConfiguration load(File file) {
        if (!file.isFile()) {
            return new FileConfiguration(new LinkedHashMap<>());
        }
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            Map<String, Object> map = new Yaml().load(reader);
            return new FileConfiguration(map == null ? new LinkedHashMap<>() : map);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public Options options() {
        return options;
    }

    public void addDefault(String path, Object value) {
        String[] keys = path.split("\\.");
        Map<String, Object> section = defaults;
        for (int i = 0; i < keys.length - 1; i++) {
            section = section(section, keys[i]);
        }
        section.put(keys[keys.length - 1], value);
    }

    /** The value at path, else the default that addDefault gave it, else null. */
    public String getString(String path) {
        Object value = get(values, path);
        if (value == null) {
            value = get(defaults, path);
        }
        return value == null ? null : value.toString();
    }

    /** Writes the header as # lines, then the values; with copyDefaults also every default the values lack. */
    public void save(File file) throws IOException {
        if (options.copyDefaults) {
            merge(defaults, values);
        }
        DumperOptions dumper = new DumperOptions();
        dumper.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getParentFile().mkdirs();
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            if (options.header != null) {
                for (String line : options.header.split("\n")) {
                    writer.write("# " + line + "\n");
                }
            }
            new Yaml(dumper).dump(values, writer);
        }
    }

    private static Object get(Map<String, Object> map, String path) {
        Object value = map;
        for (String key : path.split("\\.")) {
            if (!(value instanceof Map)) {
                return null;
            }
            value = ((Map<?, ?>) value).get(key);
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> section(Map<String, Object> map, String key) {
        if (!(map.get(key) instanceof Map)) {
            map.put(key, new LinkedHashMap<String, Object>());
        }
        return (Map<String, Object>) map.get(key);
    }

    /** Copies into target each default it lacks, section by section; values already there stay. */
    private static void merge(Map<String, Object> defaults, Map<String, Object> target) {
        defaults.forEach((key, value) -> {
            if (value instanceof Map) {
                @SuppressWarnings("unchecked")
                Map<String, Object> section = (Map<String, Object>) value;
                merge(section, section(target, key));
            } else {
                target.putIfAbsent(key, value);
            }
        });
    }

    public static class Options {
        private String header;
        private boolean copyDefaults;

        public Options header(String header) {
            this.header = header;
            return this;
        }

        public Options copyDefaults(boolean copyDefaults) {
            this.copyDefaults = copyDefaults;
            return this;
        }
    }
}
