// Run by gmavenplus-plugin (goal execute, phase generate-sources); bound: project, session, log.
// 1. Unpacks every resolved AAR (all scopes, transitive) into target/aar/<groupId>.<artifactId>/.
// 2. Points each AAR artifact at its classes.jar and gives it an artifact handler with
//    addedToClasspath=true: kotlinc, javac and surefire read project.artifacts when they run, so the
//    classes land on the compile and test class paths.
// 3. Rewrites aapt2-only resource syntax so aapt1 (API 29 framework) accepts it.
// 4. One 'aapt package' over src/main/res + all AAR res dirs -> target/resources.ap_ and R.txt;
//    each library package gets an R.java holding the symbols of its own R.txt with the final ids,
//    but for a package whose R.java is committed (androidx.cardview): the committed one wins.
// 5. Adds stubs/java, the stand-ins for outside code, as a source root.
import java.util.zip.ZipFile
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def target = new File(project.build.directory)
def handler = new DefaultArtifactHandler('aar')
handler.extension = 'jar'; handler.language = 'java'; handler.addedToClasspath = true
def sub = { File d -> (d.listFiles() ?: []) as List }
def resDirs = [], libRtxt = [:]   // package -> [R.txt files]

project.artifacts.findAll { it.type == 'aar' }.each { a ->
  def dir = new File(target, "aar/${a.groupId}.${a.artifactId}")
  def res = new File(dir, 'res')
  def stamp = new File(dir, '.from')
  if (!stamp.exists() || stamp.text != a.file.path) {            // unpack + rewrite once per AAR version
    dir.deleteDir(); dir.mkdirs()
    new ZipFile(a.file).withCloseable { z ->
      z.entries().findAll { !it.directory && (it.name in ['classes.jar', 'AndroidManifest.xml', 'R.txt'] ||
                            it.name.startsWith('res/')) }.each { e ->
        def f = new File(dir, e.name); f.parentFile.mkdirs(); f.withOutputStream { it << z.getInputStream(e) }
      }
    }
    if (res.exists()) res.eachFileRecurse { f ->
      if (!f.name.endsWith('.xml')) return
      def t = f.text, t2 = t
      if (f.parentFile.name.startsWith('values')) {
        t2 = t.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')           // aapt2-only tag
              .replaceAll(/<attr format="[^"]*" name="(android:[^"]+)"/, '<attr name="$1"')       // re-declared android attr
      } else {
        t2 = t.replace('"@id/', '"@+id/')                                                       // aapt1: no forward @id refs
      }
      if (t2 != t) f.text = t2
    }
    stamp.text = a.file.path
  }
  a.file = new File(dir, 'classes.jar')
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
def proc = cmd.execute(); def out = new StringBuffer(), err = new StringBuffer()
proc.consumeProcessOutput(out, err); proc.waitFor()
if (proc.exitValue() != 0) throw new RuntimeException("aapt failed (${proc.exitValue()}):\n${err}\n${out}")

def genDir = new File(target, 'generated-sources/r'); genDir.deleteDir(); genDir.mkdirs()
def fin = [:]   // final symbols: "type name" -> R.txt line
new File(aaptOut, 'R.txt').eachLine { l -> def f = l.split(' ', 4); fin[f[1] + ' ' + f[2]] = l }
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
project.addCompileSourceRoot(genDir.path)
project.addCompileSourceRoot(new File(project.basedir, 'stubs/java').path)
log.info("AARs: ${project.artifacts.count { it.type == 'aar' }}, res dirs: ${resDirs.size()}, R packages: ${libRtxt.size()}")
