/*
 * Static paths are set once by main, and every helper reads them, so main must run first. The
 * steps run in a fixed order: unpack each AAR, edit the library XML copies, run aapt until it
 * accepts them, then write the R classes and the properties file. The rewrites have to come before
 * aapt because aapt reads only the edited copies in aar-res. writeRClasses needs the
 * lib/wordbit/R.java and symbols/R.txt that aapt leaves behind. The app's own res folder is read
 * but never changed; every edit lands on library copies under aar-res.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;

/**
 * Build step of build/android, run with plain `java AndroidTool.java TARGET SRC_MAIN`:
 * unpacks the AARs that maven-dependency-plugin copied to TARGET/aars (classes into TARGET/classes,
 * resources into TARGET/aar-res), rewrites the library resources that Android 10's aapt rejects, runs
 * aapt over the app's and the libraries' resources (TARGET/resources.ap_, lib.wordbit.R), writes
 * lib.page.core.R and each library's R from its R.txt with the app's ids, and the properties file that
 * points Robolectric at the manifest and the resource apk.
 */
public class AndroidTool {
    /**
     * Passed to aapt with -I so that android: names resolve against the framework's resources.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";
    /**
     * Set once in main from its two arguments; each helper reads these, so none of them works
     * before main has run.
     */
    static Path target, srcMain, aarRes, genSrc, classes;

    public static void main(String[] args) throws Exception {
        // args[0] is the build folder and args[1] the src/main folder; both are made absolute, so
        // every path later written into the properties file is absolute too.
        target = Paths.get(args[0]).toAbsolutePath();
        srcMain = Paths.get(args[1]).toAbsolutePath();
        aarRes = target.resolve("aar-res");
        genSrc = target.resolve("generated-sources/r");
        classes = target.resolve("classes");
        // Each run starts from fresh library copies, because earlier runs edited and cut files in
        // aar-res; classes is only created, and copy overwrites same-named entries in it.
        deleteTree(aarRes);
        deleteTree(genSrc);
        Files.createDirectories(classes);
        // Maps each AAR's file name without .aar to its manifest package; an AAR without a package
        // is left out, so no R is written for it.
        Map<String, String> packages = new TreeMap<>();
        List<Path> aars;
        try (Stream<Path> s = Files.list(target.resolve("aars"))) {
            // Sorted so AARs unpack in name order, and when two carry the same class path the
            // later one wins in classes; Files.list fails if TARGET/aars is missing.
            aars = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        for (Path aar : aars) {
            // For example foo-1.2.aar gives foo-1.2, the aar-res subfolder that holds that
            // library's res and R.txt.
            String name = aar.getFileName().toString().replaceAll("\\.aar$", "");
            String pkg = unpackAar(aar, aarRes.resolve(name));
            if (pkg != null) packages.put(name, pkg);
        }
        // The rewrites must run on the unpacked copies before aapt reads them, and writeRClasses
        // reads the R.java and R.txt that runAapt leaves behind.
        rewriteLibraryResources();
        Path ap = target.resolve("resources.ap_");
        runAapt(ap);
        writeRClasses(packages);
        // Written under classes so the file sits on the classpath at
        // com/android/tools/test_config.properties; lib.wordbit is the package of the R.java that
        // aapt writes.
        Path props = classes.resolve("com/android/tools/test_config.properties");
        Files.createDirectories(props.getParent());
        Files.writeString(props, "android_merged_manifest=" + srcMain.resolve("AndroidManifest.xml") + "\n"
                + "android_resource_apk=" + ap + "\n"
                + "android_merged_assets=" + srcMain.resolve("assets") + "\n"
                + "android_custom_package=lib.wordbit\n");
    }

    /** Unpacks classes.jar and libs/*.jar into target/classes, res and R.txt into dir; returns the package. */
    static String unpackAar(Path aar, Path dir) throws IOException {
        // Stays null when the AAR has no AndroidManifest.xml or its manifest has no package
        // attribute.
        String pkg = null;
        try (ZipFile zip = new ZipFile(aar.toFile())) {
            for (ZipEntry e : Collections.list(zip.entries())) {
                String n = e.getName();
                // Directory entries are skipped because copy creates the parent folders of each
                // file it writes.
                if (e.isDirectory()) continue;
                if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                    unpackJar(zip.getInputStream(e));
                } else if (n.startsWith("res/") && !skippedFolder(n)) {
                    // Files in a skipped -v30-or-higher folder are not copied at all, so aapt
                    // never sees them.
                    copy(zip.getInputStream(e), dir.resolve(n));
                } else if (n.equals("R.txt")) {
                    copy(zip.getInputStream(e), dir.resolve(n));
                } else if (n.equals("AndroidManifest.xml")) {
                    // The manifest is read as text and the first package="..." match wins; for
                    // package="a.b.c" the result is a.b.c.
                    String m = new String(zip.getInputStream(e).readAllBytes(), StandardCharsets.UTF_8);
                    Matcher mm = Pattern.compile("package=\"([^\"]+)\"").matcher(m);
                    if (mm.find()) pkg = mm.group(1);
                }
            }
        }
        return pkg;
    }

    /** Resource folders qualified -v30 and above are left out: Android 10's aapt can't read them. */
    static boolean skippedFolder(String name) {
        // For res/values-v31/x.xml the group is 31, so the file is skipped, and
        // res/values-night-v30/ is skipped too. res/layout-v21/ and res/values-vi/ (no digits) are
        // kept, and paths outside res/ never match.
        Matcher m = Pattern.compile("^res/[^/]*-v(\\d+)(-[^/]*)?/").matcher(name);
        return m.find() && Integer.parseInt(m.group(1)) >= 30;
    }

    static void unpackJar(InputStream in) throws IOException {
        // Reads the nested jar straight from the AAR entry stream, so the jar is never written to
        // disk.
        ZipInputStream z = new ZipInputStream(in);
        for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
            String n = e.getName();
            // Each jar's manifest, module-info.class and signature files are skipped; every other
            // entry, class files and jar resources alike, is copied by its path within the jar.
            if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.endsWith("module-info.class")
                    || n.matches("META-INF/.*\\.(SF|RSA|DSA)")) continue;
            copy(z, classes.resolve(n));
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        // REPLACE_EXISTING lets a later jar or AAR overwrite a file an earlier one wrote; without
        // it the copy would throw FileAlreadyExistsException.
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }

    static List<Path> files(Path dir, String suffix) throws IOException {
        // A missing folder yields an empty list, so an app with no res folder is simply skipped.
        if (!Files.exists(dir)) return new ArrayList<>();
        try (Stream<Path> s = Files.walk(dir)) {
            // Sorted by full path so the handling order, and with it which duplicate macro wins,
            // does not depend on the file system.
            return s.filter(p -> p.toString().endsWith(suffix) && Files.isRegularFile(p)).sorted().collect(Collectors.toList());
        }
    }

    static final Pattern MACRO = Pattern.compile("<macro name=\"([^\"]+)\">([^<]*)</macro>");

    /** The rewrites that Android 10's aapt needs to accept today's library resources. */
    static void rewriteLibraryResources() throws IOException {
        List<Path> xmls = files(aarRes, ".xml");
        // One table serves all libraries: a macro name defined in two files keeps the value from
        // the file that comes later in path order.
        Map<String, String> macros = new HashMap<>();
        for (Path p : xmls) {
            Matcher m = MACRO.matcher(Files.readString(p));
            while (m.find()) macros.put(m.group(1), m.group(2).trim());
        }
        Set<String> usedIds = new TreeSet<>();
        // Only quoted "@id/name" references match; "@+id/name" declarations do not, since the +
        // sits between @ and id.
        Pattern idRef = Pattern.compile("\"@id/([A-Za-z0-9_.]+)\"");
        for (Path p : xmls) {
            String s = Files.readString(p), o = s;
            // Definitions are removed first so they never reach aapt; only the references below
            // are replaced.
            s = MACRO.matcher(s).replaceAll("");
            // Up to five passes resolve macros whose values name other macros. If a is @macro/b
            // and b is 4dp, the first pass turns @macro/a into @macro/b and the second turns it
            // into 4dp. A name with no definition becomes @null.
            for (int i = 0; i < 5 && s.contains("@macro/"); i++) {
                Matcher m = Pattern.compile("@macro/([A-Za-z0-9_.]+)").matcher(s);
                StringBuilder sb = new StringBuilder();
                while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), "@null")));
                m.appendTail(sb);
                s = sb.toString();
            }
            // Any folder whose name starts with values counts, including qualified ones such as
            // values-night.
            if (p.getParent().getFileName().toString().startsWith("values")) {
                // For example <id name="x"/> becomes <item type="id" name="x"/>.
                s = s.replaceAll("<id name=\"([^\"]+)\"\\s*/>", "<item type=\"id\" name=\"$1\"/>");
                // Only a unitless number matches: <dimen name="r">0.5</dimen> becomes a
                // float-format dimen item, while 4dp has a unit and stays as it is.
                s = s.replaceAll("<dimen name=\"([^\"]+)\">(-?[0-9.]+)</dimen>", "<item name=\"$1\" format=\"float\" type=\"dimen\">$2</item>");
                s = s.replaceAll("(<attr name=\"android:[^\"]+\")\\s+format=\"[^\"]*\"", "$1");
                s = dropDuplicateStyleableAttrs(s);
            } else {
                // Outside values folders the file is searched for id references instead; all of
                // them are declared together at the end.
                Matcher m = idRef.matcher(s);
                while (m.find()) usedIds.add(m.group(1));
            }
            if (!s.equals(o)) Files.writeString(p, s);
        }
        // The app's own res XML is scanned for references as well but is never rewritten.
        for (Path p : files(srcMain.resolve("res"), ".xml")) {
            Matcher m = idRef.matcher(Files.readString(p));
            while (m.find()) usedIds.add(m.group(1));
        }
        StringBuilder ids = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
        for (String id : usedIds) ids.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
        // The ids get a folder of their own under aar-res, which runAapt passes with -S like a
        // library. It has no R.txt and no entry in packages, so writeRClasses never reads it.
        Path idsFile = aarRes.resolve("zz-ids/res/values/ids.xml");
        Files.createDirectories(idsFile.getParent());
        Files.writeString(idsFile, ids.append("</resources>\n").toString());
    }

    static String dropDuplicateStyleableAttrs(String s) {
        // (?s) lets a block span lines; each declare-styleable block is handled on its own, so one
        // attr in two different styleables is kept in both.
        Matcher m = Pattern.compile("(?s)<declare-styleable[^>]*>.*?</declare-styleable>").matcher(s);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            Set<String> seen = new HashSet<>();
            // An attr is either self-closing or runs to the first </attr>, and its leading
            // whitespace is part of the match. If attr a appears twice in one block, seen.add
            // fails the second time and that copy becomes empty, taking its indentation with it.
            Matcher a = Pattern.compile("(?s)\\s*<attr name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)").matcher(m.group());
            StringBuilder block = new StringBuilder();
            while (a.find()) a.appendReplacement(block, Matcher.quoteReplacement(seen.add(a.group(1)) ? a.group() : ""));
            a.appendTail(block);
            // quoteReplacement stops any $ or backslash in the block from being read as a group
            // reference.
            m.appendReplacement(sb, Matcher.quoteReplacement(block.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Matches aapt error lines of the form /path:line: error: message; only absolute paths match,
     * and MULTILINE makes ^ and $ work per line.
     */
    static final Pattern ERROR = Pattern.compile("^(/[^:]+):(\\d+): error: (.*)$", Pattern.MULTILINE);

    /** Runs aapt; a library value it refuses (mostly an android: resource that framework-res doesn't make
     *  public) is dropped and aapt runs again. */
    static void runAapt(Path ap) throws Exception {
        Path rDir = genSrc, symbols = target.resolve("symbols");
        Files.createDirectories(rDir);
        Files.createDirectories(symbols);
        // Each round runs aapt on the whole set again; the loop ends only by returning on success
        // or by throwing.
        for (int round = 0; ; round++) {
            List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-crunch",
                    "--no-version-vectors", "-M", srcMain.resolve("AndroidManifest.xml").toString(), "-I", FRAMEWORK,
                    "-J", rDir.toString(), "-F", ap.toString(), "--output-text-symbols", symbols.toString()));
            if (Files.isDirectory(srcMain.resolve("assets"))) cmd.addAll(List.of("-A", srcMain.resolve("assets").toString()));
            // The app's res comes first, then each library's res folder and the ids folder, in
            // name order.
            if (Files.isDirectory(srcMain.resolve("res"))) cmd.addAll(List.of("-S", srcMain.resolve("res").toString()));
            try (Stream<Path> s = Files.list(aarRes)) {
                for (Path p : s.sorted().collect(Collectors.toList()))
                    if (Files.isDirectory(p.resolve("res"))) cmd.addAll(List.of("-S", p.resolve("res").toString()));
            }
            Process pr = new ProcessBuilder(cmd).redirectErrorStream(true).start();
            // Output and errors share one stream that is read to the end before waitFor, so aapt
            // cannot stall on a full pipe.
            String out = new String(pr.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (pr.waitFor() == 0) return;
            Matcher m = ERROR.matcher(out);
            boolean fixed = false;
            Set<String> done = new HashSet<>();
            List<String[]> errs = new ArrayList<>();
            while (m.find()) errs.add(new String[]{m.group(1), m.group(2)});
            // Highest line first: cutting an element shifts the later lines of that file up.
            // Working from the bottom keeps the line numbers of the remaining errors in that file
            // correct.
            errs.sort((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1]));
            for (String[] e : errs) {
                Path f = Paths.get(e[0]);
                // Errors in the app's own files are never acted on, and each file and line pair is
                // handled once per round.
                if (!f.startsWith(aarRes) || !done.add(e[0] + ":" + e[1])) continue;
                fixed |= dropElementAt(f, Integer.parseInt(e[1]));
            }
            // Styleable errors carry no line number, so the attr is removed by name from matching
            // blocks in every library file.
            Matcher ds = Pattern.compile("In <declare-styleable> (\\S+), unable to find attribute (\\S+)").matcher(out);
            while (ds.find()) {
                fixed |= dropStyleableAttr(ds.group(1), ds.group(2));
                done.add(ds.group());
            }
            System.out.println("aapt round " + round + ": dropped " + done.size() + " library values it refused");
            // Gives up when a round changed nothing or once round 81 fails, so aapt runs at most
            // 82 times; its last output is printed before the exception.
            if (!fixed || round > 80) {
                System.err.println(out);
                throw new IllegalStateException("aapt failed");
            }
        }
    }

    /** Drops the element that starts at line (1-based) of a library resource file. */
    static boolean dropElementAt(Path f, int line) throws IOException {
        String s = Files.readString(f);
        int from = 0;
        for (int l = 1; l < line && from >= 0; l++) from = s.indexOf('\n', from) + 1;
        if (from <= 0 && line > 1) return false;
        // The element is taken to be the first tag that opens at or after the start of the
        // reported line.
        int open = s.indexOf('<', from);
        if (open < 0) return false;
        Matcher m = Pattern.compile("<([A-Za-z-]+)").matcher(s);
        // Only an opening tag with a letter name counts; a comment, closing tag or declaration at
        // that spot returns false and leaves the file alone.
        if (!m.find(open) || m.start() != open) return false;
        String tag = m.group(1);
        int gt = s.indexOf('>', open), end;
        // A self-closing element ends just after its '>'.
        if (s.charAt(gt - 1) == '/') {
            end = gt + 1;
        } else {
            // The [\s>] after the name keeps an item tag from matching items or item-x.
            Matcher t = Pattern.compile("<" + tag + "[\\s>]|</" + tag + ">").matcher(s);
            int depth = 1;
            end = s.length();
            // depth counts open elements of the same name. A nested opening tag adds one unless it
            // is self-closing, each closing tag takes one away, and the scan stops at zero with
            // end just past that closing tag.
            for (int at = gt + 1; depth > 0 && t.find(at); at = t.end()) {
                if (t.group().startsWith("</")) depth--;
                else if (s.charAt(s.indexOf('>', t.start()) - 1) != '/') depth++;
                end = t.end();
            }
        }
        Files.writeString(f, s.substring(0, open) + s.substring(end));
        return true;
    }

    /**
     * Returns true when any library file holds a styleable of that exact name; only the first such
     * block in each file is edited.
     */
    static boolean dropStyleableAttr(String styleable, String attr) throws IOException {
        boolean dropped = false;
        for (Path f : files(aarRes, ".xml")) {
            String s = Files.readString(f);
            Matcher m = Pattern.compile("(?s)<declare-styleable name=\"" + Pattern.quote(styleable) + "\">.*?</declare-styleable>").matcher(s);
            if (!m.find()) continue;
            String block = m.group().replaceAll("(?s)\\s*<attr name=\"" + Pattern.quote(attr) + "\"[^>]*?(/>|>.*?</attr>)", "");
            Files.writeString(f, s.substring(0, m.start()) + block + s.substring(m.end()));
            dropped = true;
        }
        return dropped;
    }

    /** lib.page.core.R is the app's R; each library's R takes its names from its R.txt and the ids from
     *  the app's. An android: attribute that aapt dropped gets slot 0 at the end of its styleable. */
    static void writeRClasses(Map<String, String> packages) throws IOException {
        // aapt wrote this R under lib.wordbit; lib.page.core.R is the same text with only the
        // package line swapped, so both classes carry the same ids.
        Path appR = genSrc.resolve("lib/wordbit/R.java");
        Path coreR = genSrc.resolve("lib/page/core/R.java");
        Files.createDirectories(coreR.getParent());
        Files.writeString(coreR, Files.readString(appR).replaceFirst("package lib\\.wordbit;", "package lib.page.core;"));
        Map<String, String> ints = new HashMap<>(), arrays = new HashMap<>();
        // Each line reads as type, kind, name, value; the split limit of 4 keeps an array's braces
        // and commas together in the value. Keys are kind and name, for example "id ad_body".
        for (String l : Files.readAllLines(target.resolve("symbols/R.txt"))) {
            String[] p = l.split(" ", 4);
            if (p.length < 4) continue;
            (p[0].equals("int[]") ? arrays : ints).put(p[1] + " " + p[2], p[3]);
        }
        // The maps go from package to resource kind to field name to declaration. TreeMaps keep
        // the output sorted, and two AARs with one package merge into a single R.
        Map<String, Map<String, TreeMap<String, String>>> byPackage = new TreeMap<>();
        for (Map.Entry<String, String> lib : packages.entrySet()) {
            Path rtxt = aarRes.resolve(lib.getKey()).resolve("R.txt");
            if (!Files.exists(rtxt)) continue;
            Map<String, TreeMap<String, String>> types = byPackage.computeIfAbsent(lib.getValue(), k -> new TreeMap<>());
            // Index fields of attrs that are missing from the app's arrays, mapped to the slot
            // added for each of them.
            Map<String, Integer> extra = new HashMap<>();
            List<String> lines = Files.readAllLines(rtxt);
            for (String l : lines) {
                String[] p = l.split(" ", 4);
                if (p.length < 4 || !p[0].equals("int[]")) continue;
                // An array the app doesn't have starts empty: "{ }" strips down to one empty
                // string, which removeIf drops.
                String have = arrays.getOrDefault(p[1] + " " + p[2], "{ }");
                List<String> vals = new ArrayList<>(Arrays.asList(have.replaceAll("[{}\\s]", "").split(",")));
                vals.removeIf(String::isEmpty);
                for (String l2 : lines) {
                    String[] q = l2.split(" ", 4);
                    // Picks index fields of this styleable that the app's R lacks and that isChild
                    // places under it. If the app's array has 3 values, the first such field gets
                    // index 3 and a 0 is appended, making the array 4 long.
                    if (q.length == 4 && q[0].equals("int") && q[1].equals("styleable") && q[2].startsWith(p[2] + "_")
                            && !ints.containsKey("styleable " + q[2]) && isChild(q[2], p[2], lines)) {
                        extra.put(q[2], vals.size());
                        vals.add("0");
                    }
                }
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2],
                        "int[] " + p[2] + " = { " + String.join(", ", vals) + " }");
            }
            for (String l : lines) {
                String[] p = l.split(" ", 4);
                if (p.length < 4 || !p[0].equals("int")) continue;
                String v = ints.get(p[1] + " " + p[2]);
                // Order of choice: the app's id, then an index from extra, then 0 for anything
                // else the app's R lacks.
                if (v == null) v = extra.containsKey(p[2]) ? String.valueOf(extra.get(p[2])) : "0";
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], "int " + p[2] + " = " + v);
            }
        }
        for (Map.Entry<String, Map<String, TreeMap<String, String>>> e : byPackage.entrySet()) {
            // lib.wordbit already has the R that aapt wrote, so a library with that package gets
            // none here.
            if (e.getKey().equals("lib.wordbit")) continue;
            StringBuilder sb = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, TreeMap<String, String>> t : e.getValue().entrySet()) {
                sb.append("  public static final class ").append(t.getKey()).append(" {\n");
                for (String f : t.getValue().values()) sb.append("    public static final ").append(f).append(";\n");
                sb.append("  }\n");
            }
            // For package a.b the file is generated-sources/r/a/b/R.java.
            Path out = genSrc.resolve(e.getKey().replace('.', '/')).resolve("R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, sb.append("}\n").toString());
        }
    }

    /** True when name is ARRAY_attr of this styleable and not of a longer one (ARRAY_Sub_attr). */
    static boolean isChild(String name, String array, List<String> lines) {
        for (String l : lines) {
            String[] p = l.split(" ", 4);
            // With styleables View and View_Layout, the name View_Layout_gravity starts with
            // View_Layout_, so it is not a child of View and belongs to View_Layout.
            if (p.length == 4 && p[0].equals("int[]") && p[2].length() > array.length() && p[2].startsWith(array + "_")
                    && name.startsWith(p[2] + "_")) return false;
        }
        return true;
    }

    static void deleteTree(Path p) throws IOException {
        // A missing path is a no-op; reverse order lists children before their folder, so each
        // folder is empty when it is deleted.
        if (!Files.exists(p)) return;
        try (Stream<Path> s = Files.walk(p)) {
            for (Path q : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(q);
        }
    }
}
