/*
 * Reads the R.java that aapt generated (the aapt.r system property, default target/aapt-r/R.java)
 * and scans it with one regex for nested class headers and int constants. Each constant is looked
 * up by reflection in the app's R$<type> class and its value is compared. Mismatches and missing
 * names are collected, so a single run reports all of them. The test fails if nothing was checked
 * or if anything differs.
 */
package com.taltator.hotmomeveryday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** Every id aapt gives the resources in res/ is the value the app's own R class uses. */
public class RIdsTest {
    @Test
    public void aaptIdsMatchR() throws Exception {
        Path aaptR = Paths.get(System.getProperty("aapt.r", "target/aapt-r/R.java"));
        String source = new String(Files.readAllBytes(aaptR), StandardCharsets.UTF_8);
        // Each find matches one alternative: either group 1 (a class name) or groups 2 and 3 (a
        // field name and its hex value).
        Matcher entry = Pattern.compile("class (\\w+) \\{|public static final int (\\w+)=(0x[0-9a-f]+);").matcher(source);
        String type = null;
        List<String> wrong = new ArrayList<>();
        int checked = 0;
        while (entry.find()) {
            if (entry.group(1) != null) {
                type = entry.group(1);
                continue;
            }
            // Styleable ints are indices into attribute arrays, not resource ids, so they are
            // skipped.
            if ("styleable".equals(type)) {
                continue;
            }
            // Parsing as long accepts any 8-digit hex value before narrowing to int; e.g.
            // 0x7f020001 gives 2130837505.
            int expected = (int) Long.parseLong(entry.group(3).substring(2), 16);
            try {
                int actual = Class.forName("com.taltator.hotmomeveryday.R$" + type).getField(entry.group(2)).getInt(null);
                if (actual != expected) {
                    wrong.add(type + "/" + entry.group(2));
                }
            } catch (NoSuchFieldException e) {
                wrong.add(type + "/" + entry.group(2) + " (not in R)");
            }
            checked++;
        }
        // Guards against an empty or unmatched file passing vacuously.
        assertTrue("aapt defined no resources", checked > 0);
        // Comparing against an empty list makes the failure message print every wrong name.
        assertEquals("resources whose id differs from R", new ArrayList<String>(), wrong);
    }
}
