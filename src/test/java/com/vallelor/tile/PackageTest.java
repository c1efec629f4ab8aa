/*
 * Runs the aapt command-line tool on the built APK and searches its text output, checking that
 * every compiled R constant appears in the resource table and that the manifest's theme, label,
 * icon and banner refer to the expected R ids.
 */
package com.vallelor.tile;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import org.junit.Test;

public class PackageTest {
    private static String aaptDump(String what) throws Exception {
        // The command is split on single spaces, so no argument may contain a space; only standard
        // output is read.
        return new String(new ProcessBuilder(("aapt dump " + what).split(" ")).start().getInputStream().readAllBytes());
    }

    @Test
    public void everyConstantOfRIsInTheResourceTable() throws Exception {
        String table = aaptDump("resources target/tile.apk");
        for (Class<?> type : R.class.getClasses())
            for (Field f : type.getFields()) {
                // %08x pads each id to eight hex digits, matching how aapt prints resource ids.
                String line = String.format("resource 0x%08x com.vallelor.tile:%s/%s:", f.getInt(null), type.getSimpleName(), f.getName());
                assertTrue(line, table.contains(line));
            }
    }

    @Test
    public void manifestPointsTheApplicationAtItsResources() throws Exception {
        String tree = aaptDump("xmltree target/tile.apk AndroidManifest.xml");
        // The expected text fixes the attribute order and the indentation of aapt's xmltree
        // output, so reordering these manifest attributes fails the test.
        assertTrue(tree, tree.contains(String.format("theme(0x01010000)=@0x%08x\n      A: android:label(0x01010001)=@0x%08x\n      A: android:icon(0x01010002)=@0x%08x\n      A: android:banner(0x010103f2)=@0x%08x",
                R.style.UnityThemeSelector, R.string.app_name, R.drawable.app_icon, R.drawable.app_banner)));
    }
}
