// Run by gmavenplus-plugin (goal execute, phase generate-sources); bound: project, session, log.
// 1. Unpacks every resolved AAR (all scopes, transitive) into target/aar/<groupId>.<artifactId>/.
// 2. Points each AAR artifact at its classes.jar (merged with libs/*.jar if any) and gives it an
//    artifact handler with addedToClasspath=true: kotlinc, javac and surefire read project.artifacts
//    when they run, so the classes land on the compile and test class paths.
// 3. Rewrites aapt2-only resource syntax so aapt1 (API 29 framework) accepts it.
// 4. One 'aapt package' over src/main/res + all AAR res dirs -> target/resources.ap_ and R.txt;
//    each library package gets an R.java holding the symbols of its own R.txt with the final ids.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def handler = new DefaultArtifactHandler('aar')
handler.extension = 'jar'; handler.language = 'java'; handler.addedToClasspath = true
def rMode = session.userProperties['aar.rMode'] ?: 'txt'        // 'extra' = aapt --extra-packages instead
def newFrameworkAttrs = [lStar: 0x01010647L]   // android: attrs newer than API 29 named in AAR styleables
def sub = { File d -> (d.listFiles() ?: []) as List }
def xmlFiles = { File res, Closure dirFilter -> sub(res).findAll(dirFilter).collectMany { d -> sub(d).findAll { it.name.endsWith('.xml') } } }
def resDirs = [], libRtxt = [:]   // package -> [R.txt files]

project.artifacts.findAll { it.type == 'aar' }.each { a ->
  def dir = new File(target, "aar/${a.groupId}.${a.artifactId}")
  def res = new File(dir, 'res')
  def stamp = new File(dir, '.from')
  if (!stamp.exists() || stamp.text != a.file.path) {            // unpack + rewrite once per AAR version
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(a.file).withCloseable { z ->
      z.entries().findAll { !it.directory && (it.name in ['classes.jar', 'AndroidManifest.xml', 'R.txt'] ||
                            it.name.startsWith('res/') || it.name.startsWith('libs/')) }.each { e ->
        def f = new File(dir, e.name); f.parentFile.mkdirs(); f.withOutputStream { it << z.getInputStream(e) }
      }
    }
    // aapt1 knows API 29: drop -v30+ qualified dirs (values-v31 uses @android:color/system_*, color-v31 android:lStar)
    sub(res).findAll { (it.name =~ /-v(\d+)/).with { m -> m.find() && (m.group(1) as int) > 29 } }.each { it.deleteDir() }
    def macros = [:]
    xmlFiles(res) { it.name.startsWith('values') }.each { f ->
      def t = f.text
      (t =~ /<macro name="([^"]+)">([^<]*)<\/macro>/).each { all, n, v -> macros[n] = v.trim() }
      def t2 = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')             // aapt2-only tag
                .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')         // re-declared android attr
                .replaceAll(/\s*<attr name="android:(${newFrameworkAttrs.keySet().join('|')})"\s*\/>/, '') // re-added in R below
                .replaceAll(/<dimen name="([^"]+)">\s*(-?[\d.]+%p?)\s*<\/dimen>/, '<item type="dimen" format="fraction" name="$1">$2</item>')
                .replaceAll(/\s*<macro name="[^"]+">[^<]*<\/macro>/, '')                               // aapt2-only, inlined below
      if (t2 != t) f.text = t2
    }
    if (res.exists()) res.eachFileRecurse { f ->
      if (!f.name.endsWith('.xml')) return
      def t = f.text, t2 = t
      if (macros) 10.times { t2 = t2.replaceAll(/@macro\/(\w+)/) { all, n -> macros[n] ?: all } }
      if (!f.parentFile.name.startsWith('values')) t2 = t2.replace('"@id/', '"@+id/')          // aapt1: no forward @id refs
      if (t2 != t) f.text = t2
    }
    def libJars = sub(new File(dir, 'libs')).findAll { it.name.endsWith('.jar') }           // e.g. emoji2 repackaged.jar
    if (libJars) {
      def seen = new HashSet()
      new ZipOutputStream(new File(dir, 'classes-merged.jar').newOutputStream()).withCloseable { zos ->
        ([new File(dir, 'classes.jar')] + libJars).each { j -> new ZipFile(j).withCloseable { z -> z.entries().each { e ->
          if (!e.directory && seen.add(e.name)) { zos.putNextEntry(new ZipEntry(e.name)); zos << z.getInputStream(e); zos.closeEntry() }
        } } }
      }
    }
    stamp.text = a.file.path
  }
  def merged = new File(dir, 'classes-merged.jar')
  a.file = merged.exists() ? merged : new File(dir, 'classes.jar')
  a.artifactHandler = handler
  if (sub(res)) resDirs << res
  def m = new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/
  def rtxt = new File(dir, 'R.txt')
  if (m.find() && rtxt.length() > 0) libRtxt.computeIfAbsent(m.group(1)) { [] } << rtxt
}

// ---- aapt1: one 'package' call ----
def aaptOut = new File(target, 'aapt'); aaptOut.deleteDir(); aaptOut.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', new File(project.basedir, 'src/main/AndroidManifest.xml').path,
           '-I', '/usr/share/android-framework-res/framework-res.apk',
           '-S', new File(project.basedir, 'src/main/res').path] +
          resDirs.collectMany { ['-S', it.path] } +
          ['-F', new File(target, 'resources.ap_').path, '-J', aaptOut.path, '--output-text-symbols', aaptOut.path]
if (rMode == 'extra') cmd += ['--extra-packages', libRtxt.keySet().join(':')]
new File(target, 'aapt-command.txt').text = cmd.join(' ')
def proc = cmd.execute(); def out = new StringBuffer(), err = new StringBuffer()
proc.consumeProcessOutput(out, err); proc.waitFor()
if (proc.exitValue() != 0) throw new RuntimeException("aapt failed (${proc.exitValue()}):\n${err}\n${out}")

def genDir = new File(target, 'generated-sources/r'); genDir.deleteDir(); genDir.mkdirs()
if (rMode == 'extra') {
  genDir = aaptOut                 // aapt wrote a full R.java (every symbol) per library package
} else {
  def fin = [:], parentOf = [:], cur = null   // final symbols ("type name" -> R.txt line), styleable child -> parent
  new File(aaptOut, 'R.txt').eachLine { l ->
    def f = l.split(' ', 4); fin[f[1] + ' ' + f[2]] = l
    if (f[0] == 'int[]') cur = f[2] else if (f[1] == 'styleable' && cur) parentOf[f[2]] = cur else cur = null
  }
  // styleable children like ColorStateListItem_android_lStar were stripped for aapt1: put the framework
  // attr id back into the array (kept sorted) and renumber the indices
  def wanted = libRtxt.values().flatten().collectMany { it.readLines() }.collect { it.split(' ', 4) }
      .findAll { it.length == 4 && it[0] == 'int' && it[1] == 'styleable' && !fin.containsKey('styleable ' + it[2]) }
      .collect { (it[2] =~ /^(.*)_android_(\w+)$/).with { mm -> mm.find() && newFrameworkAttrs[mm.group(2)] && fin['styleable ' + mm.group(1)] ? [mm.group(1), it[2], newFrameworkAttrs[mm.group(2)]] : null } }
      .findAll().unique()
  wanted.groupBy { it[0] }.each { s, adds ->
    def arr = (fin['styleable ' + s] =~ /0x[0-9a-fA-F]+/).collect { Long.decode(it) }
    def idOf = parentOf.findAll { it.value == s }.collectEntries { c, p -> [c, arr[fin['styleable ' + c].split(' ')[3] as int]] }
    adds.each { idOf[it[1]] = it[2] }
    def ids = (idOf.values() as List).unique().sort()
    fin['styleable ' + s] = "int[] styleable ${s} { ${ids.collect { String.format('0x%08x', it) }.join(', ')} }"
    idOf.each { c, id -> fin['styleable ' + c] = "int styleable ${c} ${ids.indexOf(id)}" }
  }
  libRtxt.each { pkg, files ->
    if (new File(project.basedir, "src/main/java/${pkg.replace('.', '/')}/R.java").exists()) return   // committed R wins
    def byType = new TreeMap()
    files.collectMany { it.readLines() }.each { l ->
      def f = l.split(' ', 4); def line = f.length == 4 ? fin[f[1] + ' ' + f[2]] : null
      if (line == null) return        // symbol of an older dependency version that is not in the merged table
      def v = line.split(' ', 4)
      byType.computeIfAbsent(v[1]) { new TreeMap() }[v[2]] = "public static final ${v[0]} ${v[2]} = ${v[3]};"
    }
    def f = new File(genDir, pkg.replace('.', '/') + '/R.java'); f.parentFile.mkdirs()
    f.text = "package ${pkg};\n\npublic final class R {\n" +
        byType.collect { t, ms -> "  public static final class ${t} {\n" + ms.values().collect { "    ${it}\n" }.join() + "  }\n" }.join() + "}\n"
  }
}
project.addCompileSourceRoot(genDir.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs/java').path)   // stand-ins for outside code
log.info("AARs: ${project.artifacts.count { it.type == 'aar' }}, res dirs: ${resDirs.size()}, R packages: ${libRtxt.size()}")
