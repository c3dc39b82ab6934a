// Build step run by the pom at generate-sources: unpacks the AAR dependencies, jetifies the ones outside AndroidX,
// puts their classes on the class path, and links the app's resources with the AARs' through Debian's aapt into R
// and target/resources.ap_ (what Robolectric reads).
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Aars {
    public static void main(String[] args) throws Exception {
        // args[0] is the project directory, args[1] the aapt executable and args[2] the file
        // handed to aapt's -I option; the tmp folder under target is made up front.
        Path base = Path.of(args[0]), target = base.resolve("target");
        Files.createDirectories(target.resolve("tmp"));
        // Paths in this command are relative to base, since the process is started there; the
        // app's own manifest, res and assets come first, every AAR's res folder is appended after,
        // R sources go to -J and the linked package to -F.
        List<String> command = new ArrayList<>(List.of(args[1], "package", "-f", "-m", "--auto-add-overlay",
                "--no-version-vectors", "-M", "src/main/AndroidManifest.xml", "-S", "src/main/res", "-A", "src/main/assets",
                "-I", args[2], "-J", "target/generated-sources/r", "-F", "target/resources.ap_"));
        List<String> packages = new ArrayList<>();
        // list sorts the AARs, so the order of the -S folders and of --extra-packages is the same
        // on every run.
        for (Path aar : list(target.resolve("aar-main"))) {
            Path dir = unpack(aar, target.resolve("aar"), target.resolve("classes"));
            Path res = dir.resolve("res"), rTxt = dir.resolve("R.txt");
            if (Files.isDirectory(res)) {
                command.addAll(List.of("-S", base.relativize(res).toString()));
                // Each values* folder's files are rewritten in place, turning <id name= into <item
                // type="id" name=; this runs even for AARs unpacked on an earlier run, and repeats
                // nothing there because a rewritten file no longer contains the searched text.
                for (Path values : list(res)) {
                    if (values.getFileName().toString().startsWith("values")) {
                        for (Path xml : list(values)) {
                            String text = Files.readString(xml);
                            Files.writeString(xml, text.replace("<id name=", "<item type=\"id\" name="));
                        }
                    }
                }
            }
            // Only an AAR with a non-empty R.txt has its manifest package added to
            // --extra-packages, so aapt also writes an R class in that package; a manifest without
            // a package attribute adds nothing.
            if (Files.exists(rTxt) && Files.size(rTxt) > 0) {
                Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
                if (m.find()) packages.add(m.group(1));
            }
        }
        // Test AARs share the aar folder but put their jars into test-classes, and they add
        // nothing to the aapt command.
        for (Path aar : list(target.resolve("aar-test"))) {
            unpack(aar, target.resolve("aar"), target.resolve("test-classes"));
        }
        Files.createDirectories(target.resolve("generated-sources/r"));
        command.addAll(List.of("--extra-packages", String.join(":", packages)));
        Process aapt = new ProcessBuilder(command).directory(base.toFile()).inheritIO().start();
        // A non-zero exit of aapt fails the build step.
        if (aapt.waitFor() != 0) throw new IllegalStateException("aapt failed");
    }

    /**
     * Gives a directory's entries sorted by path, or an empty list when it is missing or not a
     * directory, closing the stream either way.
     */
    private static List<Path> list(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return List.of();
        try (Stream<Path> s = Files.list(dir)) {
            return s.sorted().toList();
        }
    }

    /** Unzips the AAR into its own folder (jetified first unless it is AndroidX) and its jars into classes. */
    private static Path unpack(Path aar, Path aarRoot, Path classes) throws Exception {
        // Strips a trailing .aar, e.g. lib.aar becomes the folder name lib; only names that do not
        // start with androidx. are jetified.
        String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
        Path dir = aarRoot.resolve(name);
        // An existing folder counts as done, so jetifying and jar extraction are both skipped,
        // whichever classes folder this call names.
        if (Files.isDirectory(dir)) return dir;
        Path source = aar;
        if (!name.startsWith("androidx.")) {
            source = aarRoot.resolve(name + ".jetified.aar");
            Files.createDirectories(aarRoot);
            // Writes a jetified copy beside the folders as name.jetified.aar, which is then
            // unzipped in place of the original.
            Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(), false, false, true, false, false, null)
                    .transform2(Set.of(new FileMapping(aar.toFile(), source.toFile())), true, false);
        }
        unzip(source, dir);
        // Jars in libs are extracted first and classes.jar last, so with REPLACE_EXISTING a class
        // present in both ends up as classes.jar's copy; non-jar files in libs and a missing
        // classes.jar are skipped.
        List<Path> jars = new ArrayList<>(list(dir.resolve("libs")));
        jars.add(dir.resolve("classes.jar"));
        for (Path jar : jars) {
            if (Files.exists(jar) && jar.toString().endsWith(".jar")) unzip(jar, classes);
        }
        return dir;
    }

    private static void unzip(Path zip, Path into) throws IOException {
        try (ZipFile file = new ZipFile(zip.toFile(), StandardCharsets.UTF_8)) {
            for (ZipEntry e : java.util.Collections.list(file.entries())) {
                Path out = into.resolve(e.getName()).normalize();
                // Directory entries are skipped; folders are made from each file's parent instead,
                // so empty folders are not recreated.
                if (e.isDirectory()) continue;
                Files.createDirectories(out.getParent());
                Files.copy(file.getInputStream(e), out, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
    }
}
