#!/usr/bin/env python3
"""Build step (generate-sources): the Android part that Maven has no plugin for.

1. Unpacks every AAR in target/deps (classes.jar and libs/*.jar) into target/classes, so that the compilers and the
   tests see the libraries' classes.
2. Links the app's resources (src/main/res) with the AARs' resources with Debian's aapt against
   /usr/share/android-framework-res/framework-res.apk: it writes the R classes (the app's, the packages in EXTRA, and
   every AAR's) to target/generated-sources/r and the linked resources to target/resources.ap_.
   aapt 10 predates some syntax and some API 31+ framework names that the newer AARs use; their res folders are copied
   to target/aar-res and adapted (see fix_res).
3. Writes test_config.properties, which points Robolectric at the linked resources and the manifest.
Each step is skipped when its inputs have not changed.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

ROOT = sys.argv[1] if len(sys.argv) > 1 else os.getcwd()
T = os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGE = 'com.ixnoto.viewer'
# the old support library repeats androidx's attributes with other formats: its resources are not linked
SUPPORT_LIBS = ('com.android.support.', 'android.arch.')
EXTRA = ['com.ixnoto.components', 'com.ixnoto.core', 'app']   # other R packages that the code imports


def stamp_ok(name, inputs):
    digest = hashlib.sha1()
    for p in sorted(inputs):
        st = os.stat(p)
        digest.update(f'{p}:{st.st_size}:{st.st_mtime_ns}\n'.encode())
    path = os.path.join(T, 'android', name + '.stamp')
    new = digest.hexdigest()
    old = open(path).read() if os.path.exists(path) else None
    return old == new, lambda: open(path, 'w').write(new)


def files_under(d):
    return [os.path.join(r, f) for r, _, fs in os.walk(d) for f in fs] if os.path.isdir(d) else []


def unpack_aars(aars):
    same, save = stamp_ok('classes', aars + [__file__])
    if same:
        return
    classes = os.path.join(T, 'classes')
    os.makedirs(classes, exist_ok=True)
    for aar in aars:
        with zipfile.ZipFile(aar) as z:
            for name in z.namelist():
                if name == 'classes.jar' or (name.startswith('libs/') and name.endswith('.jar')):
                    with z.open(name) as inner, zipfile.ZipFile(inner) as jar:
                        for entry in jar.infolist():
                            if entry.is_dir() or entry.filename.endswith(('.SF', '.RSA', '.DSA')) \
                                    or entry.filename == 'module-info.class':
                                continue
                            jar.extract(entry, classes)
    save()


def aar_manifest_package(z):
    try:
        text = z.read('AndroidManifest.xml').decode('utf-8', 'replace')
    except KeyError:
        return None
    m = re.search(r'<manifest[^>]*\spackage="([^"]+)"', text, re.S)
    return m.group(1) if m else None


MACRO = re.compile(r'<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
ID_TAG = re.compile(r'<id\s+name="([^"]+)"\s*/>')
PERCENT_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+)%\s*</dimen>')
PLAIN_DIMEN = re.compile(r'<dimen\s+name="([^"]+)"\s*>\s*([0-9.]+)\s*</dimen>')
ANDROID_ATTR = re.compile(r'<attr\s[^>]*name="android:[^"]+"[^>]*>')
LSTAR = re.compile(r'\s*<attr\s+name="android:lStar"\s*/>')
V3X = re.compile(r'-v3\d\b|-v3\d-|-v3\d$')


def fix_res(src, dst):
    """Copies an AAR's res folder, adapted to aapt 10 and framework-res 29."""
    macros = {}
    values = []
    for path in files_under(src):
        rel = os.path.relpath(path, src)
        folder = rel.split(os.sep)[0]
        if V3X.search(folder):
            continue
        out = os.path.join(dst, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if not path.endswith('.xml'):
            shutil.copyfile(path, out)
            continue
        text = open(path, encoding='utf-8').read()
        for name, value in MACRO.findall(text):
            macros[name] = value.strip()
        text = MACRO.sub('', text)
        text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
        text = PERCENT_DIMEN.sub(lambda m: f'<item name="{m.group(1)}" type="dimen" format="float">'
                                           f'{float(m.group(2)) / 100}</item>', text)
        text = PLAIN_DIMEN.sub(r'<item name="\1" type="dimen" format="float">\2</item>', text)
        text = ANDROID_ATTR.sub(lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
        text = LSTAR.sub('', text)
        open(out, 'w', encoding='utf-8').write(text)
        values.append(out)
    if macros:
        for out in values:
            text = open(out, encoding='utf-8').read()
            new = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
            if new != text:
                open(out, 'w', encoding='utf-8').write(new)
    # layouts that use @id/x before the @+id/x that declares it: declare every id first
    ids = set()
    for out in values:
        ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', open(out, encoding='utf-8').read()))
    if ids:
        os.makedirs(os.path.join(dst, 'values'), exist_ok=True)
        with open(os.path.join(dst, 'values', 'aapt_ids.xml'), 'w') as f:
            f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
            f.write(''.join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids)))
            f.write('</resources>\n')


def link(aars):
    app_res = os.path.join(ROOT, 'src', 'main', 'res')
    manifest = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
    gen = os.path.join(T, 'generated-sources', 'r')
    apk = os.path.join(T, 'resources.ap_')
    # the app's assets go into the linked apk too: Robolectric reads them from there
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    inputs = aars + files_under(app_res) + files_under(assets) + [manifest, __file__]
    same, save = stamp_ok('resources', inputs)
    if same and os.path.exists(apk):
        return apk, manifest
    libs = os.path.join(T, 'aar-res')
    shutil.rmtree(libs, ignore_errors=True)
    packages, res_dirs, support_packages = [], [], []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            pkg = aar_manifest_package(z)
            if name.startswith(SUPPORT_LIBS):
                # its classes still read their R: written from androidx's resources of the same names
                if pkg and pkg not in support_packages:
                    support_packages.append(pkg)
                continue
            res = [n for n in z.namelist() if n.startswith('res/') and not n.endswith('/')]
            if not res or not pkg:
                continue
            raw = os.path.join(T, 'android', 'aar', name)
            shutil.rmtree(raw, ignore_errors=True)
            for n in res:
                z.extract(n, raw)
        fix_res(os.path.join(raw, 'res'), os.path.join(libs, name))
        res_dirs.append(os.path.join(libs, name))
        if pkg not in packages:
            packages.append(pkg)
    packages += [p for p in EXTRA + support_packages if p not in packages]
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ['aapt', 'package', '-f', '-m', '-J', gen, '-M', manifest, '--auto-add-overlay',
           '-I', FRAMEWORK, '-F', apk, '--extra-packages', ':'.join(packages)]
    if os.path.isdir(app_res):
        cmd += ['-S', app_res]
    if os.path.isdir(assets):
        cmd += ['-A', assets]
    for d in res_dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        errors = [l for l in (r.stdout + r.stderr).splitlines() if 'error' in l.lower() and 'nothing matches overlay' not in l]
        sys.stderr.write('\n'.join(errors) + '\n')
        sys.exit('aapt failed')
    # core's code reads ColorStateListItem_android_lStar, whose attribute framework-res 29 lacks (removed above)
    for path in files_under(gen):
        text = open(path).read()
        if 'ColorStateListItem_lStar' in text and 'ColorStateListItem_android_lStar' not in text:
            text = re.sub(r'(public static (?:final )?int ColorStateListItem_lStar\s*=\s*(\d+);)',
                          r'\1\n        public static final int ColorStateListItem_android_lStar = \2;', text)
            open(path, 'w').write(text)
    save()
    return apk, manifest


def main():
    aars = sorted(glob.glob(os.path.join(T, 'deps', '*.aar')))
    os.makedirs(os.path.join(T, 'android'), exist_ok=True)
    unpack_aars(aars)
    apk, manifest = link(aars)
    assets = os.path.join(ROOT, 'src', 'main', 'assets')
    if not os.path.isdir(assets):
        assets = os.path.join(T, 'android', 'assets')
        os.makedirs(assets, exist_ok=True)
    conf = os.path.join(T, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(conf, exist_ok=True)
    with open(os.path.join(conf, 'test_config.properties'), 'w') as f:
        f.write(f'android_resource_apk={apk}\nandroid_merged_manifest={manifest}\n'
                f'android_merged_assets={assets}\nandroid_custom_package={APP_PACKAGE}\n')


main()
