#!/usr/bin/env python3
"""Android side of the Maven build, run in generate-sources.

Unpacks the AARs that the dependency plugin listed (classes into target/classes, test-only ones into
target/test-classes), compiles src/main/res with every AAR's res through Debian's aapt v1 against
framework-res.apk, writes R for the app and for each library package, and Robolectric's test_config.
"""
import os, re, shutil, subprocess, sys, zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.environ.get('ANDROID_TARGET', os.path.join(BASE, 'target'))
APP_PKG = 'melsatro.co.uk.infinivocgm2'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(BASE, 'src/main/AndroidManifest.xml')
ASSETS = os.path.join(BASE, 'src/main/assets')


def listed(name):
    path = os.path.join(T, name)
    text = open(path).read().strip() if os.path.exists(path) else ''
    return [p for p in text.split(os.pathsep) if p]


def unpack(aar):
    out = os.path.join(T, 'aar', os.path.basename(aar)[:-4])
    if not os.path.isdir(out):
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
    return out


def unzip_jars(aar_dir, dest):
    jars = [os.path.join(aar_dir, 'classes.jar')]
    libs = os.path.join(aar_dir, 'libs')
    if os.path.isdir(libs):
        jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
    for jar in jars:
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                z.extractall(dest, [n for n in z.namelist() if not n.startswith('META-INF/')])


def stage(src, dest):
    """Copies a res dir with the rewrites aapt v1 needs."""
    for root, _, files in os.walk(src):
        rel = os.path.relpath(root, src)
        top = rel.split(os.sep)[0]
        if top.startswith('navigation'):
            rel = 'xml' + rel[len('navigation'):]
        for f in files:
            d = os.path.join(dest, rel)
            os.makedirs(d, exist_ok=True)
            if not f.endswith('.xml'):
                shutil.copy(os.path.join(root, f), d)
                continue
            text = open(os.path.join(root, f), encoding='utf-8').read()
            text = text.replace('@navigation/', '@xml/')
            if top.startswith('values'):
                text = re.sub(r'<id\s+name=', '<item type="id" name=', text)
                text = re.sub(r'<item type="id" name="([^"]*)"\s*/>', r'<item type="id" name="\1"></item>', text)
                text = re.sub(r'<attr\b[^>]*name="android:[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
            else:
                text = text.replace('"@id/', '"@+id/')
            open(os.path.join(d, f), 'w', encoding='utf-8').write(text)


def package_of(aar_dir):
    m = re.search(r'package="([^"]+)"', open(os.path.join(aar_dir, 'AndroidManifest.xml')).read())
    return m.group(1)


def read_rtxt(path):
    ints, arrays = {}, {}
    for line in open(path):
        parts = line.split(' ', 3)
        if len(parts) < 4:
            continue
        kind, typ, name, value = parts
        (arrays if kind == 'int[]' else ints)[(typ, name)] = value.strip()
    return ints, arrays


def write_r(pkg, names, ints, arrays, out):
    by_type = {}
    for typ, name in names:
        by_type.setdefault(typ, []).append(name)
    lines = ['package %s;' % pkg, '', 'public final class R {']
    for typ in sorted(by_type):
        lines.append('  public static final class %s {' % typ)
        for name in sorted(set(by_type[typ])):
            if (typ, name) in arrays:
                lines.append('    public static final int[] %s = %s;' % (name, arrays[(typ, name)]))
            elif (typ, name) in ints:
                lines.append('    public static final int %s = %s;' % (name, ints[(typ, name)]))
        lines.append('  }')
    lines.append('}')
    d = os.path.join(out, *pkg.split('.'))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, 'R.java'), 'w').write('\n'.join(lines) + '\n')


def main():
    main_aars = listed('aars.txt')
    test_aars = [a for a in listed('aars-test.txt') if a not in main_aars]
    classes, test_classes = os.path.join(T, 'classes'), os.path.join(T, 'test-classes')
    dirs = []
    for aar in main_aars:
        d = unpack(aar)
        unzip_jars(d, classes)
        dirs.append(d)
    for aar in test_aars:
        unzip_jars(unpack(aar), test_classes)

    staged = os.path.join(T, 'res-staged')
    shutil.rmtree(staged, ignore_errors=True)
    res_dirs = []
    for i, src in enumerate([os.path.join(BASE, 'src/main/res')] + [os.path.join(d, 'res') for d in dirs]):
        if os.path.isdir(src):
            dest = os.path.join(staged, str(i))
            stage(src, dest)
            res_dirs.append(dest)

    gen = os.path.join(T, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    symbols = os.path.join(T, 'r-txt')
    os.makedirs(symbols, exist_ok=True)
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST, '-I', FRAMEWORK,
           '-J', gen, '--output-text-symbols', symbols, '-F', os.path.join(T, 'resources.ap_')]
    for d in res_dirs:
        cmd += ['-S', d]
    if os.path.isdir(ASSETS):
        cmd += ['-A', ASSETS]
    subprocess.run(cmd, check=True)

    ints, arrays = read_rtxt(os.path.join(symbols, 'R.txt'))
    # aapt v1 has no navigation type: the graphs were compiled as xml, R.navigation names them again.
    app_r = os.path.join(gen, *APP_PKG.split('.'), 'R.java')
    nav = os.path.join(BASE, 'src/main/res/navigation')
    if os.path.isdir(nav):
        fields = ''.join('    public static final int %s=%s;\n' % (n[:-4], ints[('xml', n[:-4])])
                         for n in sorted(os.listdir(nav)) if n.endswith('.xml'))
        text = open(app_r).read().rstrip()
        text = text[:-1] + '    public static final class navigation {\n' + fields + '    }\n}\n'
        open(app_r, 'w').write(text)
    done = {APP_PKG}
    for d in dirs:
        pkg, rtxt = package_of(d), os.path.join(d, 'R.txt')
        if pkg in done or not os.path.exists(rtxt) or os.path.getsize(rtxt) == 0:
            continue
        done.add(pkg)
        write_r(pkg, list(read_rtxt(rtxt)[0]) + list(read_rtxt(rtxt)[1]), ints, arrays, gen)

    config = os.path.join(test_classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_merged_manifest=%s\n' % MANIFEST)
        f.write('android_merged_assets=%s\n' % ASSETS)
        f.write('android_resource_apk=%s\n' % os.path.join(T, 'resources.ap_'))
        f.write('android_custom_package=%s\n' % APP_PKG)


if __name__ == '__main__':
    sys.exit(main())
