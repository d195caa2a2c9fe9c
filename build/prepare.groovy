// Runs in the initialize phase (gmavenplus): puts each AAR's classes on the class paths, copies its
// resources (rewritten where aapt 1 can't read them) for build/aapt.sh, and writes the filtered source
// tree that both compilers read: src/main/java less the files named in build/excluded-sources.txt.
import java.nio.file.*
import java.util.zip.ZipFile
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def aarDir = new File(target, 'aar')
aarDir.mkdirs()
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true

def unzip(File zip, File dest) {
    def z = new ZipFile(zip)
    z.entries().each { e ->
        def out = new File(dest, e.name)
        if (e.directory) { out.mkdirs() } else {
            out.parentFile.mkdirs()
            out.withOutputStream { os -> z.getInputStream(e).with { is -> os << is } }
        }
    }
    z.close()
}

// aapt 1 (API 29) can't read some newer resource forms: rewrite them.
def fixValues(File f, Map macros) {
    def t = f.getText('UTF-8')
    def o = t
    t = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
    t = t.replaceAll(/<macro name="[^"]*">[^<]*<\/macro>/, '')
    macros.each { k, v -> t = t.replace(">@macro/${k}<", ">${v}<") }
    t = t.replaceAll(/(<attr name="android:[^"]+") format="[^"]*"/, '$1')
    t = t.replaceAll(/<attr format="[^"]*" (name="android:[^"]+")/, '<attr $1')
    t = t.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    t = t.replaceAll(/<dimen name="([^"]+)">(-?[0-9.]+%)<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
    if (t != o) f.setText(t, 'UTF-8')
}

def fixXml(File f, Map macros) {
    def t = f.getText('UTF-8')
    def o = t
    macros.each { k, v -> t = t.replace("\"@macro/${k}\"", "\"${v}\"") }
    t = t.replaceAll(/"@id\//, '"@+id/')
    t = t.replaceAll(/\s+android:lStar="[^"]*"/, '')
    if (t != o) f.setText(t, 'UTF-8')
}

def resDirs = []
def packages = []
def added = new LinkedHashSet(project.artifacts)
project.artifacts.findAll { it.type == 'aar' && it.file != null }.each { a ->
    def dir = new File(aarDir, "${a.groupId}-${a.artifactId}-${a.version}")
    def done = new File(dir, '.done')
    if (!done.exists()) {
        dir.deleteDir()
        unzip(a.file, dir)
        def res = new File(dir, 'res')
        if (res.exists()) {
            res.listFiles().each { d ->
                def m = (d.name =~ /-v(\d+)$/)
                if (m.find() && (m.group(1) as int) > 29) d.deleteDir()
            }
            def macros = [:]
            res.eachFileRecurse { f ->
                if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                    (f.getText('UTF-8') =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { macros[it[1]] = it[2] }
                }
            }
            res.eachFileRecurse { f ->
                if (!f.name.endsWith('.xml')) return
                if (f.parentFile.name.startsWith('values')) fixValues(f, macros) else fixXml(f, macros)
            }
        }
        done.text = 'ok'
    }
    def classes = new File(dir, 'classes.jar')
    def jars = []
    if (classes.exists()) jars << classes
    def libs = new File(dir, 'libs')
    if (libs.exists()) libs.listFiles().findAll { it.name.endsWith('.jar') }.each { jars << it }
    jars.eachWithIndex { j, i ->
        def art = new DefaultArtifact(a.groupId, a.artifactId + (i == 0 ? '' : '-lib' + i), a.version, 'provided', 'jar', 'aar-classes', handler)
        art.file = j
        added << art
    }
    def rtxt = new File(dir, 'R.txt')
    def res = new File(dir, 'res')
    if (rtxt.exists() && rtxt.length() > 0 && res.exists()) {
        resDirs << res.absolutePath
        def manifest = new File(dir, 'AndroidManifest.xml').getText('UTF-8')
        def pm = (manifest =~ /package="([^"]+)"/)
        if (pm.find()) packages << pm.group(1)
    }
}
project.setResolvedArtifacts(added)
new File(target, 'aar-res-dirs.txt').text = resDirs.join('\n') + '\n'
new File(target, 'aar-packages.txt').text = packages.unique().join(':') + '\n'

// The filtered source tree.
def src = project.basedir.toPath().resolve('src/main/java')
def filtered = Paths.get(project.properties['filtered.src'])
def excluded = new HashSet()
def list = new File(project.basedir, 'build/excluded-sources.txt')
if (list.exists()) list.eachLine { l -> l = l.trim(); if (l && !l.startsWith('#')) excluded << l }
if (Files.exists(filtered)) filtered.toFile().deleteDir()
Files.walk(src).filter { Files.isRegularFile(it) }.each { p ->
    def rel = src.relativize(p).toString()
    if (excluded.contains(rel)) return
    def out = filtered.resolve(rel)
    Files.createDirectories(out.parent)
    Files.copy(p, out)
}

// Classes of files that have left the tree would stay in target/classes and shadow libraries: start afresh
// whenever the set of compiled files changes.
def stamp = new File(target, 'src-filtered.list')
def now = excluded.toList().sort().join('\n')
if (!stamp.exists() || stamp.text != now) {
    new File(target, 'classes').deleteDir()
    stamp.text = now
}
