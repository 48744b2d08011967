/*
 * Finds the runner MIDlet classes among the compiled classes and runs each in its own JVM under
 * MicroEmulator's headless app. A reader thread scans the child's output and completes a future
 * with the first closing-line match, or with null once output ends. The test waits up to the
 * timeout, then asserts that a closing line came, at least one test ran and none failed. The child
 * is destroyed in every case.
 */
package com.siemens.mp.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Starts each runner MIDlet headless in MicroEmulator, with the suite's JAD properties, and reads
 * its closing line "N passed, N failed".
 */
@RunWith(Parameterized.class)
public class RunnerMidletsTest {

    /**
     * Anchored at both ends, so only a whole line matches; group 1 is the passed count, group 2
     * the failed count.
     */
    private static final Pattern CLOSING_LINE = Pattern.compile("^(\\d+) passed, (\\d+) failed$");

    /**
     * Past this, closing.get throws TimeoutException and the test errors; the finally block still
     * ends the child.
     */
    private static final long TIMEOUT_SECONDS = 300;

    private final String mRunner;

    public RunnerMidletsTest(String pRunner) {
        mRunner = pRunner;
    }

    @Parameters(name = "{0}")
    public static Collection<Object[]> runners() {
        List<Object[]> runners = new ArrayList<Object[]>();
        File classes = new File("target/classes");
        findRunners(new File(classes, "com/siemens/mp/app"), "com.siemens.mp.app", runners);
        return runners;
    }

    private static void findRunners(File pDir, String pPackage, List<Object[]> pRunners) {
        for (File f : pDir.listFiles()) {
            String name = f.getName();
            // Skipping directories named j2meunit keeps the runner base class in that package out
            // of the list.
            if (f.isDirectory() && !name.equals("j2meunit")) {
                findRunners(f, pPackage + "." + name, pRunners);
            } else if (name.endsWith("Runner.class") && name.indexOf('$') < 0) {
                // Drops the 6 characters of ".class": "FooRunner.class" in directory calc gives
                // "com.siemens.mp.app.calc.FooRunner". The '$' check excludes nested and anonymous
                // classes.
                pRunners.add(new Object[] {pPackage + "." + name.substring(0, name.length() - 6)});
            }
        }
    }

    @Test
    public void runnerPassesAllItsTests() throws Exception {
        // The tests log to file:///root1/, which MicroEmulator maps here.
        new File(System.getProperty("user.home"), ".microemulator/filesystem/root1").mkdirs();
        Process child = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                "org.microemu.app.Headless", "--propertiesjad", "CalculatorConverter.jad", mRunner)
                .redirectErrorStream(true).start();
        CompletableFuture<Matcher> closing = new CompletableFuture<Matcher>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(child.getInputStream()))) {
                String line;
                while ((line = in.readLine()) != null) {
                    Matcher m = CLOSING_LINE.matcher(line);
                    // Only failure lines and the tally are echoed; all other emulator output is
                    // dropped.
                    if (line.startsWith("FAILED ") || m.matches()) {
                        System.out.println(mRunner + ": " + line);
                    }
                    if (m.matches()) {
                        closing.complete(m);
                    }
                }
            } catch (Exception e) {
                // the child was ended
            }
            // Has effect only if no closing line was seen, so a child that exits early fails
            // assertNotNull at once instead of waiting out the timeout.
            closing.complete(null);
        });
        reader.start();
        try {
            Matcher result = closing.get(TIMEOUT_SECONDS, TimeUnit.SECONDS);
            assertNotNull(mRunner + " ended without a closing line", result);
            assertTrue(mRunner + " ran no test", Integer.parseInt(result.group(1)) > 0);
            assertEquals(mRunner + " has failed tests", 0, Integer.parseInt(result.group(2)));
        } finally {
            child.destroyForcibly();
        }
    }
}
