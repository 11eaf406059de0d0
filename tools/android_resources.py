#!/usr/bin/env python3
"""Android packaging steps that plain Maven lacks; run by the pom in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes onto target/classes,
res/ and assets/ for aapt; test AARs from target/test-aars onto target/test-classes), runs Debian's
aapt over the app's and the libraries' resources, which writes the app's R and the resource package
Robolectric loads, writes an R class for each library package from its R.txt with the app's ids, and
writes the test_config.properties through which Robolectric finds the package and the manifest.
"""
import os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, 'target')
APP_PACKAGE = 'com.learning.thebest'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MANIFEST = os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml')
GEN = os.path.join(TARGET, 'generated-sources', 'r')


def unpack_classes(aar, jar_names, out):
    """Puts the classes of the AAR's classes.jar and libs/*.jar into out."""
    for name in jar_names:
        with zipfile.ZipFile(aar.open(name)) as jar:
            for entry in jar.namelist():
                if entry.endswith('.class'):
                    jar.extract(entry, out)


def fix_res(path, text):
    """aapt v1 rejects three forms that newer library resources use."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
    if os.sep + 'layout' in path:
        text = text.replace('"@id/', '"@+id/')
    return text


def unpack(aar_path, classes_out, libraries):
    name = os.path.basename(aar_path)[:-4]
    with zipfile.ZipFile(aar_path) as aar:
        names = aar.namelist()
        unpack_classes(aar, [n for n in names if n == 'classes.jar' or
                             (n.startswith('libs/') and n.endswith('.jar'))], classes_out)
        if libraries is None:
            return
        res = os.path.join(TARGET, 'aar-res', name)
        shutil.rmtree(res, ignore_errors=True)
        for entry in names:
            if entry.startswith('res/') and not entry.endswith('/'):
                dest = os.path.join(res, entry[4:])
                os.makedirs(os.path.dirname(dest), exist_ok=True)
                data = aar.read(entry)
                if entry.endswith('.xml'):
                    data = fix_res(dest, data.decode('utf-8')).encode('utf-8')
                with open(dest, 'wb') as f:
                    f.write(data)
            elif entry.startswith('assets/') and not entry.endswith('/'):
                aar.extract(entry, TARGET)
        package = re.search(r'package="([^"]+)"', aar.read('AndroidManifest.xml').decode()).group(1)
        r_txt = aar.read('R.txt').decode() if 'R.txt' in names else ''
        libraries.append((package, r_txt, res if os.path.isdir(res) else None))


def symbols(r_txt):
    """Maps (type, name) to (java type, value) for each line of an R.txt."""
    table = {}
    for line in r_txt.splitlines():
        parts = line.split(' ', 3)
        if len(parts) == 4:
            table[(parts[1], parts[2])] = (parts[0], parts[3])
    return table


def write_library_r(package, r_txt, app):
    by_type = {}
    for (kind, name), (java_type, _) in symbols(r_txt).items():
        if (kind, name) in app:
            by_type.setdefault(kind, []).append('        public static %s %s = %s;' % (
                java_type, name, app[(kind, name)][1]))
    folder = os.path.join(GEN, *package.split('.'))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, 'R.java'), 'w') as f:
        f.write('package %s;\n\npublic final class R {\n' % package)
        for kind in sorted(by_type):
            f.write('    public static final class %s {\n%s\n    }\n' % (kind, '\n'.join(sorted(by_type[kind]))))
        f.write('}\n')


def main():
    classes = os.path.join(TARGET, 'classes')
    libraries = []
    shutil.rmtree(os.path.join(TARGET, 'assets'), ignore_errors=True)
    for aar in sorted(os.listdir(os.path.join(TARGET, 'aars'))):
        unpack(os.path.join(TARGET, 'aars', aar), classes, libraries)
    test_aars = os.path.join(TARGET, 'test-aars')
    for aar in sorted(os.listdir(test_aars)) if os.path.isdir(test_aars) else []:
        unpack(os.path.join(test_aars, aar), os.path.join(TARGET, 'test-classes'), None)

    assets = os.path.join(TARGET, 'assets')
    if os.path.isdir(os.path.join(ROOT, 'src', 'main', 'assets')):
        shutil.copytree(os.path.join(ROOT, 'src', 'main', 'assets'), assets, dirs_exist_ok=True)
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '-M', MANIFEST,
               '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    for _, _, res in libraries:
        if res:
            command += ['-S', res]
    if os.path.isdir(assets):
        command += ['-A', assets]
    command += ['-I', FRAMEWORK, '-J', GEN, '--output-text-symbols', TARGET,
                '-F', os.path.join(TARGET, 'resources.ap_')]
    subprocess.run(command, check=True)

    with open(os.path.join(TARGET, 'R.txt')) as f:
        app = symbols(f.read())
    merged = {}
    for package, r_txt, _ in libraries:
        merged[package] = merged.get(package, '') + r_txt + '\n'
    for package, r_txt in merged.items():
        if package != APP_PACKAGE and r_txt.strip():
            write_library_r(package, r_txt, app)

    config = os.path.join(classes, 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' % (
            os.path.join(TARGET, 'resources.ap_'), MANIFEST, APP_PACKAGE))


if __name__ == '__main__':
    main()
