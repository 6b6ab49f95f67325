// Android steps of the Maven build (run by gmavenplus in generate-sources):
//  1. copies the files named in build/build-list.txt (or all of src/main/java with -Pall) to target/build-src;
//  2. unpacks every AAR dependency and puts its classes.jar on the compile and test class paths;
//  3. compiles src/main/AndroidManifest.xml and src/main/res, with every AAR's res/, with Debian's aapt
//     into target/resources.ap_ and R classes for the app and each library package;
//  4. writes com/android/tools/test_config.properties so that Robolectric finds those binary resources.
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

// aapt 1 reads neither <id> tags in values, nor <macro>, nor an attribute listed twice in one
// declare-styleable or a framework attribute given a format, nor a percentage as a dimen, nor a layout's reference to an id declared further down; rewrite a library's res/ into the forms it reads (aapt2 inlines macros the same way).
// framework attributes newer than API 29 that libraries list in a declare-styleable: aapt 1 can't
// see them, so they are dropped from the values and put back into the generated R (ids of API 35)
@groovy.transform.Field static final Map<String, Integer> NEWER_FRAMEWORK_ATTRS = [lStar: 0x01010647]
@groovy.transform.Field static final Map<String, List<String>> STYLEABLES_WITH_NEWER = [ColorStateListItem: ['lStar']]

void addNewerFrameworkAttrs(File rJava) {
    String t = rJava.text
    STYLEABLES_WITH_NEWER.each { styleable, attrs ->
        def arr = t =~ /(?s)(public static (?:final )?int\[\] ${styleable} = \{)(.*?)(\};)/
        if (!arr.find()) return
        List<Integer> ids = arr.group(2).split(',')*.trim().findAll { it }.collect { Long.decode(it).intValue() }
        attrs.each { a ->
            int id = NEWER_FRAMEWORK_ATTRS[a]
            int at = ids.findIndexOf { Integer.toUnsignedLong(it) > Integer.toUnsignedLong(id) }
            if (at < 0) at = ids.size()
            ids.add(at, id)
            t = t.replaceAll(/(public static (?:final )?int ${styleable}_[A-Za-z0-9_]+ = )(\d+);/) { all, decl, idx ->
                int i = idx.toInteger(); "${decl}${i >= at ? i + 1 : i};"
            }
            t = t.replace("int ${styleable}_android_alpha", "int ${styleable}_android_${a} = ${at};\n    public static final int ${styleable}_android_alpha")
        }
        t = t.replaceFirst(/(?s)(public static (?:final )?int\[\] ${styleable} = \{)(.*?)(\};)/,
                java.util.regex.Matcher.quoteReplacement(arr.group(1) + ids.collect { String.format('0x%08x', it) }.join(', ') + arr.group(3)))
    }
    rJava.text = t
}

void adaptForAapt1(File res) {
    if (!res.isDirectory()) return
    // framework-res.apk is API 29: folders for newer APIs name framework resources it lacks
    res.eachDir { d -> def v = d.name =~ /-v(\d+)/; if (v.find() && v.group(1).toInteger() > 29) d.deleteDir() }
    List<File> xmls = []
    res.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name.endsWith('.xml')) xmls << it }
    Map<String, String> macros = [:]
    xmls.each { f ->
        String t = f.text
        (t =~ /(?s)<macro name="([^"]+)">(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
    }
    xmls.each { f ->
        String t = f.text
        String n = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                .replaceAll(/(?s)\s*<macro name="[^"]+">.*?<\/macro>/, '')
        for (int i = 0; i < 5 && n.contains('@macro/'); i++) {
            n = n.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, name -> macros[name] ?: all }
        }
        n = n.replaceAll(/<dimen name="([^"]+)">([0-9.]+%)<\/dimen>/, '<item name="$1" type="dimen" format="fraction">$2</item>')
        n = n.replaceAll(/(<attr\b[^>]*?)\s+format="[^"]*"([^>]*?\bname="android:)/, '$1$2')
        n = n.replaceAll(/(<attr\b[^>]*?\bname="android:[^"]+")\s+format="[^"]*"/, '$1')
        NEWER_FRAMEWORK_ATTRS.keySet().each { a -> n = n.replaceAll(/\s*<attr name="android:${a}"\s*\/>/, '') }
        n = n.replaceAll(/(?s)<declare-styleable[^>]*>.*?<\/declare-styleable>/) { block ->
            Set<String> seen = []
            block.replaceAll(/(?s)\s*<attr\b[^>]*?\bname="([^"]+)"(?:[^>]*?\/>|[^>]*>.*?<\/attr>)/) { all, name ->
                seen.add(name) ? all : ''
            }
        }
        // aapt 1 wants an id declared before a layout refers to it
        if (f.parentFile.name.startsWith('layout')) n = n.replace('"@id/', '"@+id/')
        if (n != t) f.text = n
    }
}

// Swaps resource type ids 1 and t of package 0x7f in a resource APK: the type chunks and type names of
// resources.arsc, and every reference to such a resource in its values, bags and compiled XML files.
void swapTypesInApk(File apk, int t) {
    def remap = { int id -> int ty = (id >>> 16) & 0xff
        ((id >>> 24) == 0x7f && (ty == 1 || ty == t)) ? ((id & ~0x00ff0000) | ((ty == 1 ? t : 1) << 16)) as int : id }
    def fixValue = { java.nio.ByteBuffer b, int at ->   // Res_value at `at`: size u16, res0 u8, dataType u8, data u32
        int dt = b.get(at + 3) & 0xff
        if (dt == 1 || dt == 2 || dt == 7 || dt == 8) b.putInt(at + 4, remap(b.getInt(at + 4)))
    }
    def fixTable = { byte[] data ->
        def b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        int pos = b.getShort(2) & 0xffff
        while (pos < data.length) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4)
            if (type == 0x0200 && b.getInt(pos + 8) == 0x7f) {
                int typeStrings = pos + b.getInt(pos + 8 + 4 + 256)
                int sp = typeStrings + (b.getShort(typeStrings + 2) & 0xffff)   // string offsets
                int o1 = b.getInt(sp), ot = b.getInt(sp + 4 * (t - 1))
                b.putInt(sp, ot); b.putInt(sp + 4 * (t - 1), o1)
                int c = pos + hsize
                while (c < pos + size) {
                    int ct = b.getShort(c) & 0xffff, ch = b.getShort(c + 2) & 0xffff, cs = b.getInt(c + 4)
                    if (ct == 0x0202 || ct == 0x0201) {
                        int id = b.get(c + 8) & 0xff
                        if (id == 1 || id == t) b.put(c + 8, (byte) (id == 1 ? t : 1))
                    }
                    if (ct == 0x0201) {
                        int count = b.getInt(c + 12), entries = c + b.getInt(c + 16)
                        for (int i = 0; i < count; i++) {
                            int off = b.getInt(c + ch + 4 * i)
                            if (off == -1) continue
                            int e = entries + off, esize = b.getShort(e) & 0xffff, flags = b.getShort(e + 2) & 0xffff
                            if ((flags & 1) != 0) {
                                b.putInt(e + 8, remap(b.getInt(e + 8)))
                                int n = b.getInt(e + 12)
                                for (int k = 0; k < n; k++) {
                                    int m = e + esize + 12 * k
                                    b.putInt(m, remap(b.getInt(m)))
                                    fixValue(b, m + 4)
                                }
                            } else fixValue(b, e + esize)
                        }
                    }
                    c += cs
                }
            }
            pos += size
        }
    }
    def fixXml = { byte[] data ->
        def b = java.nio.ByteBuffer.wrap(data).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        int pos = b.getShort(2) & 0xffff
        while (pos < data.length) {
            int type = b.getShort(pos) & 0xffff, hsize = b.getShort(pos + 2) & 0xffff, size = b.getInt(pos + 4)
            if (type == 0x0180) {
                for (int i = pos + hsize; i < pos + size; i += 4) b.putInt(i, remap(b.getInt(i)))
            } else if (type == 0x0102) {
                int ext = pos + hsize
                int start = b.getShort(ext + 8) & 0xffff, asize = b.getShort(ext + 10) & 0xffff, n = b.getShort(ext + 12) & 0xffff
                for (int k = 0; k < n; k++) fixValue(b, ext + start + asize * k + 12)
            } else if (type == 0x0104) {
                fixValue(b, pos + hsize + 4)
            }
            pos += size
        }
    }
    File tmp = new File(apk.path + '.tmp')
    new ZipFile(apk).withCloseable { zip ->
        new java.util.zip.ZipOutputStream(new FileOutputStream(tmp)).withCloseable { out ->
            zip.entries().each { e ->
                byte[] data = zip.getInputStream(e).bytes
                if (e.name == 'resources.arsc') fixTable(data)
                else if (e.name.endsWith('.xml') && data.length > 8 && data[0] == 3 && data[1] == 0) fixXml(data)
                def ne = new java.util.zip.ZipEntry(e.name)
                ne.method = e.method
                if (e.method == java.util.zip.ZipEntry.STORED) {
                    def crc = new java.util.zip.CRC32(); crc.update(data)
                    ne.size = data.length; ne.compressedSize = data.length; ne.crc = crc.value
                }
                out.putNextEntry(ne); out.write(data); out.closeEntry()
            }
        }
    }
    Files.move(tmp.toPath(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING)
}

File base = project.basedir
File target = new File(project.build.directory)
target.mkdirs()

// 1. sources
File buildSrc = new File(target, 'build-src')
buildSrc.deleteDir()
new File(target, 'classes').deleteDir()   // no class of a file that has left the list may linger
File javaDir = new File(base, 'src/main/java')
String list = project.properties['build.list']
List<String> files
if (list == 'all') {
    files = []
    javaDir.eachFileRecurse(groovy.io.FileType.FILES) { f -> files << javaDir.toPath().relativize(f.toPath()).toString() }
} else {
    files = new File(list).readLines()*.trim().findAll { it && !it.startsWith('#') }
}
files.each { rel ->
    File from = new File(javaDir, rel)
    if (!from.isFile()) throw new IllegalStateException("build list names a missing file: $rel")
    File to = new File(buildSrc, rel)
    to.parentFile.mkdirs()
    Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING)
}
log.info("build-src: ${files.size()} files of src/main/java")
project.addCompileSourceRoot(new File(base, 'stubs').path)
project.addCompileSourceRoot(new File(target, 'generated-sources/r').path)

// 2. AARs
File aarRoot = new File(target, 'aars')
def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
jarHandler.extension = 'jar'
jarHandler.language = 'java'
List<File> resDirs = []
List<String> packages = []
project.artifacts.findAll { it.type == 'aar' }.sort { it.groupId + ':' + it.artifactId }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}-${a.version}")
    if (!new File(dir, 'AndroidManifest.xml').exists()) {
        dir.mkdirs()
        new ZipFile(a.file).withCloseable { zip ->
            zip.entries().each { e ->
                File out = new File(dir, e.name)
                if (e.directory) { out.mkdirs(); return }
                out.parentFile.mkdirs()
                zip.getInputStream(e).withCloseable { ins -> out.withOutputStream { it << ins } }
            }
        }
        adaptForAapt1(new File(dir, 'res'))
    }
    File classes = new File(dir, 'classes.jar')
    if (!classes.exists()) {
        new java.util.zip.ZipOutputStream(new FileOutputStream(classes)).close()
    }
    a.file = classes
    a.artifactHandler = jarHandler
    File res = new File(dir, 'res')
    if (a.scope != 'test' && res.isDirectory() && res.list().length > 0) resDirs << res
    def m = new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/
    String pkg = m.find() ? m.group(1) : null
    if (a.scope != 'test' && pkg && !packages.contains(pkg)) packages << pkg
}

// the compile class path, for checking single files by hand (javac -cp "$(cat target/classpath.txt)")
new File(target, 'classpath.txt').text = project.compileClasspathElements.findAll { new File(it).exists() }.join(File.pathSeparator)

// 3. resources
File genR = new File(target, 'generated-sources/r')
genR.deleteDir()
genR.mkdirs()
File apk = new File(target, 'resources.ap_')
File manifest = new File(base, 'src/main/AndroidManifest.xml')
String frameworkRes = '/usr/share/android-framework-res/framework-res.apk'
List<String> cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
                    '-M', manifest.path, '-I', frameworkRes, '-J', genR.path, '-F', apk.path]
File appRes = new File(base, 'src/main/res')
// aapt 1 insists that attr is type 1, while the pinned ids (public.xml) may give attr another type byte:
// aapt gets a copy of the app's res/ with the two type bytes swapped in public.xml, and the output
// (resource table, compiled XML, R classes) is swapped back afterwards.
int attrType = 1
if (appRes.isDirectory()) {
    File pub = new File(appRes, 'values/public.xml')
    def am = pub.exists() ? (pub.text =~ /type="attr"[^>]*id="0x7f([0-9a-fA-F]{2})/) : null
    if (am != null && am.find()) attrType = Integer.parseInt(am.group(1), 16)
    if (attrType != 1) {
        File copy = new File(target, 'app-res')
        copy.deleteDir()
        appRes.eachFileRecurse(groovy.io.FileType.FILES) { f ->
            File to = new File(copy, appRes.toPath().relativize(f.toPath()).toString())
            to.parentFile.mkdirs()
            Files.copy(f.toPath(), to.toPath())
        }
        File cp = new File(copy, 'values/public.xml')
        cp.text = cp.text.replaceAll(/id="0x7f([0-9a-fA-F]{2})/) { all, t ->
            int v = Integer.parseInt(t, 16)
            'id="0x7f' + String.format('%02x', v == attrType ? 1 : v == 1 ? attrType : v)
        }
        appRes = copy
    }
    cmd << '-S' << appRes.path
}
resDirs.each { cmd << '-S' << it.path }
if (packages) { cmd << '--extra-packages' << packages.join(':') }
File assets = new File(base, 'src/main/assets')
if (assets.isDirectory()) { cmd << '-A' << assets.path }
def proc = cmd.execute()
def outText = new StringBuilder(), errText = new StringBuilder()
proc.waitForProcessOutput(outText, errText)
if (proc.exitValue() != 0) {
    log.error(errText.toString())
    throw new IllegalStateException('aapt failed')
}
if (attrType != 1) {
    swapTypesInApk(apk, attrType)
    String a = String.format('0x7f%02x', attrType)
    genR.eachFileRecurse(groovy.io.FileType.FILES) { f ->
        if (f.name == 'R.java') f.text = f.text.replaceAll(/(?i)0x7f(01|${a.substring(4)})([0-9a-f]{4})/) { all, t, e ->
            (t == '01' ? a : '0x7f01') + e
        }
    }
}
genR.eachFileRecurse(groovy.io.FileType.FILES) { if (it.name == 'R.java') addNewerFrameworkAttrs(it) }
log.info("aapt: ${resDirs.size()} library res folders, R for ${packages.size() + 1} packages")

// 4. Robolectric's view of the binary resources
File cfg = new File(target, 'test-classes/com/android/tools/test_config.properties')
cfg.parentFile.mkdirs()
cfg.text = "android_resource_apk=${apk.path}\nandroid_merged_manifest=${manifest.path}\n" +
        (assets.isDirectory() ? "android_merged_assets=${assets.path}\n" : '')
