/*
 * Checks that the metadata files on the class path agree with the code. mods.toml must carry the
 * mod's id and version. The mixin config must name the mixin package and exactly two client
 * classes that can be found in it.
 */
package com.lannevo.tuckandroll;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lannevo.tuckandroll.mixin.PlayerModelMixin;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** Forge finds the mod and Mixin its mixins only by the names in the metadata. */
class ModMetadataTest {

    @Test
    void modsTomlNamesThisMod() throws IOException {
        String toml = resource("META-INF/mods.toml");
        assertTrue(toml.contains("modId=\"" + TuckAndRoll.MOD_ID + "\""), toml);
        assertTrue(toml.contains("version=\"" + TuckAndRoll.MOD_VERSION + "\""), toml);
    }

    @Test
    void mixinConfigNamesTheMixinClasses() throws IOException, ClassNotFoundException {
        String json = resource("tuckandroll.mixins.json");
        // The regexes read the JSON as plain text, so they expect each key in double quotes with
        // only whitespace before its value.
        Matcher pkg = Pattern.compile("\"package\":\\s*\"([^\"]+)\"").matcher(json);
        assertTrue(pkg.find(), json);
        assertEquals(PlayerModelMixin.class.getPackageName(), pkg.group(1));
        Matcher client = Pattern.compile("\"client\":\\s*\\[([^]]*)]").matcher(json);
        assertTrue(client.find(), json);
        // Each quoted word inside the client array is one class name. Class.forName with
        // initialize false only checks that the class exists, without running its static code.
        Matcher name = Pattern.compile("\"(\\w+)\"").matcher(client.group(1));
        int count = 0;
        for (; name.find(); count++) {
            Class.forName(pkg.group(1) + "." + name.group(1), false, getClass().getClassLoader());
        }
        assertEquals(2, count);
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = ModMetadataTest.class.getClassLoader().getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
