#!/usr/bin/env python3
"""Dagger's own report (MissingBinding, DuplicateBinding, ...) for the graph as far as it compiles.

Usage: after a green `mvn -B -q -o clean compile`, run `python3 tools/dagger_report.py [WORKTREE]`.
It copies HiltComponents.java, the UturnApplication_HiltComponents$* tree and every *_HiltModules$*.java into
target/dagger-report/src, dropping there (never in src/) every reference to a project class that did not compile in
run 1: module-list and implements entries, inject methods, and KeyModule/BindsModule files whose view model is out.
Singleton modules that do not compile are stood in by null providers of the types their checked-in factories give,
and UturnApplication (while it does not compile) by its MembersInjector's fields whose types compile, so the rest of
the graph is still checked. Then it runs the pom's `dagger-components` execution (dagger-compiler) over that copy and
prints the errors. target/classes is left as the build made it. Writes target/dagger-report/dropped.txt (what was left out) and target/dagger-report/run2.log.
"""
import glob, os, re, shutil, subprocess, sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import run2src
from run2src import APP, LIBS, imports

wt = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else '.')
src, cls = wt + '/src/main/java', wt + '/target/classes'
rep = wt + '/target/dagger-report'
out = rep + '/src'
shutil.rmtree(rep, ignore_errors=True)


def read(rel):
    return open(os.path.join(src, rel)).read()


def compiled(fq, present=()):
    return run2src.compiled(cls, fq, present)


def binding_annotations(module_fq, method):
    """Qualifier and multibinding annotations of a module method, read from the module's own source."""
    method = method[len('Companion_'):] if method.startswith('Companion_') else method
    method = method[0].lower() + method[1:]
    base = src + '/' + module_fq.replace('.', '/')
    path = next((base + e for e in ('.kt', '.java') if os.path.exists(base + e)), None)
    if not path:
        return ''
    text = open(path).read()
    m = re.search(r'((?:\s*@[\w.]+(?:\([^)]*\))?)+)\s*(?:fun|public|static|abstract|[\w.<>]+\s+)*\b' + method + r'\(', text)
    if not m:
        return ''
    imp = dict((n.split('.')[-1], n) for n in re.findall(r'^import ([\w.]+)', text, re.M))
    out = ''
    for a in re.findall(r'@([\w.]+)', m.group(1)):
        if a in ('IntoSet', 'ElementsIntoSet'):
            out += '@dagger.multibindings.%s ' % a
        elif a not in ('Provides', 'Singleton', 'JvmStatic', 'Binds', 'Reusable', 'IntoMap', 'Override'):
            out += '@%s ' % imp.get(a, module_fq.rsplit('.', 1)[0] + '.' + a)
    return out


texts = run2src.collect(src, cls, root=True)
stand_ins = []

# UturnApplication stand-in: the injector's fields whose types compile
if not compiled('com.mellemex.uturn.app.UturnApplication'):
    inj = read(APP + 'UturnApplication_MembersInjector.java')
    imp = imports(inj)
    fields = []
    for typ, name in re.findall(r'public static void inject\w+\(UturnApplication instance,\s*([\w.<>]+) (\w+)\)', inj):
        names = re.findall(r'[\w.]+', typ)
        fq = [imp.get(n, n) for n in names]
        if all(compiled(f) or f.startswith(LIBS) for f in fq):
            t = typ
            for n, f in zip(names, fq):
                t = re.sub(r'\b' + re.escape(n) + r'\b', f, t, count=1)
            fields.append('    @javax.inject.Inject public %s %s;' % (t, name))
        else:
            stand_ins.append('UturnApplication.%s (%s)' % (name, typ))
    texts[APP + 'UturnApplication.java'] = ('package com.mellemex.uturn.app;\n\n// Stand-in written by tools/dagger_report.py\n'
                                           'public class UturnApplication extends HiltApplicationBase {\n%s\n}\n' % '\n'.join(fields))

# null providers for the singleton modules that do not compile, from their checked-in factories
hc = texts[APP + 'HiltComponents.java']
provides, seen = [], set()
for fq in imports(hc).values():
    if fq.startswith(LIBS) or compiled(fq) or not fq.endswith('Module'):
        continue
    for fac in sorted(glob.glob(src + '/' + fq.replace('.', '/') + '_*Factory.java')):
        t = open(fac).read()
        m = re.search(r'implements Factory<([\w.<>, ?]+)>', t)
        if not m:
            continue
        imp = imports(t)
        typ = m.group(1)
        names = re.findall(r'[\w.]+', typ)
        fqs = [imp.get(n, n if '.' in n else (fq.rsplit('.', 1)[0] + '.' + n)) for n in names]
        if not all(compiled(f) or f.startswith(LIBS) for f in fqs):
            stand_ins.append('%s: %s' % (os.path.basename(fac), typ))
            continue
        for n, f in zip(names, fqs):
            typ = re.sub(r'\b' + re.escape(n) + r'\b', f, typ, count=1)
        q = binding_annotations(fq, os.path.basename(fac)[len(fq.split('.')[-1]) + 1:-len('Factory.java')])
        if (q, typ) in seen:
            continue
        seen.add((q, typ))
        provides.append('    @dagger.Provides %sstatic %s p%d() { return null; }' % (q, typ, len(provides)))
texts[APP + 'ReportStandInModule.java'] = ('package com.mellemex.uturn.app;\n\n// Stand-in written by tools/dagger_report.py\n'
                                          '@dagger.Module\npublic final class ReportStandInModule {\n%s\n}\n' % '\n'.join(provides))
texts[APP + 'HiltComponents.java'] = hc.replace('ApplicationContextModule.class,', 'ApplicationContextModule.class, ReportStandInModule.class,', 1)

dropped = run2src.prune(texts, cls)
run2src.write(texts, out)
open(rep + '/dropped.txt', 'w').write('\n'.join(dropped + ['stood in / unchecked: ' + s for s in stand_ins]) + '\n')

# the pom's dagger-components execution, pointed at the copy
pom = open(wt + '/pom.xml').read()
i = pom.index('<id>dagger-components</id>')
j = pom.index('</includes>', i)
seg = pom[i:j]
k = seg.index('<compileSourceRoots>')
pom = pom[:i] + seg[:k] + '<compileSourceRoots><root>%s</root></compileSourceRoots>\n<includes><include>**/*.java</include>' % out + pom[j:]
local = wt + '/.dagger-report-pom.xml'
open(local, 'w').write(pom)
def class_files():
    return set(os.path.join(d, f) for d, _, fs in os.walk(cls) for f in fs)


before = class_files()
try:
    r = subprocess.run(['mvn', '-B', '-o', '-f', local, 'compiler:compile@dagger-components'], cwd=wt, capture_output=True, text=True)
finally:
    os.remove(local)
    for f in class_files() - before:  # leave target/classes as the build made it
        os.remove(f)
    shutil.rmtree(wt + '/target/generated-sources/annotations', ignore_errors=True)
open(rep + '/run2.log', 'w').write(r.stdout + r.stderr)
errors = [l for l in (r.stdout + r.stderr).split('\n') if l.startswith('[ERROR] ') and ('Dagger/' in l or 'error:' in l)]
print('%d files checked, %d drops (target/dagger-report/dropped.txt); dagger exit %d' % (len(texts), len(dropped), r.returncode))
print('\n'.join(sorted(set(errors))) or 'no Dagger errors: DaggerHiltComponents generated for the graph as far as it compiles')
