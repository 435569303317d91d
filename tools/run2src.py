#!/usr/bin/env python3
"""The source of javac run 2 (dagger-compiler): the root component and the checked-in Hilt tree, as far as the build holds.

Usage (the pom runs it between javac run 1 and run 2): `python3 tools/run2src.py SRC CLASSES OUT`.
Copies HiltComponents.java, the other root files, the UturnApplication_HiltComponents$* tree and every *_HiltModules$*.java
from SRC into OUT, leaving out every reference to a project class that did not compile in run 1 (no .class in CLASSES):
module-list and implements entries, inject methods, and the KeyModule/BindsModule files whose view model is out. So each
activity, service, view model and module joins the component as its part joins the build. While UturnApplication does not
compile, run 2 gets only the *_HiltModules$* files (no root component: nothing could start it). OUT/../run2-dropped.txt lists
what was left out.
"""
import glob, os, re, shutil, sys

APP = 'com/mellemex/uturn/app/'
LIBS = ('java.', 'javax.', 'android.', 'androidx.', 'kotlin.', 'kotlinx.', 'dagger.', 'com.google.', 'okhttp3.', 'retrofit2.',
        'coil.', 'com.apollographql.', 'io.sentry.', 'timber.')
ROOT = ['HiltComponents.java', 'HiltApplicationBase.java', 'UturnApplicationEntryPoint.java', 'SingletonComponentEntryPoints.java']


def compiled(cls, fq, present=()):
    if fq in present:
        return True
    if '_HiltModules$' in fq or 'UturnApplication_HiltComponents$' in fq:
        return False  # run-2 files: only what this copy holds counts
    p = fq.replace('.', '/')
    while True:
        if os.path.exists(cls + '/' + p + '.class'):
            return True
        if '/' not in p:
            return False
        p = p[:p.rfind('/')] + '$' + p[p.rfind('/') + 1:]


def imports(text):
    return dict((m.split('.')[-1], m) for m in re.findall(r'^import ([\w.$]+);', text, re.M))


def collect(src, cls, root=None):
    """The run-2 files; the root (component, tree, application injector) only once the application class compiles."""
    app = compiled(cls, 'com.mellemex.uturn.app.UturnApplication')
    files = []
    if app or root:
        files = [APP + f for f in ROOT]
        files += [os.path.relpath(p, src) for p in glob.glob(src + '/' + APP + 'UturnApplication_HiltComponents$*.java')]
    if app:
        files.append(APP + 'UturnApplication_MembersInjector.java')  # run 2 compiles the checked-in injector with the component
    files += [os.path.relpath(p, src) for p in glob.glob(src + '/**/*_HiltModules$*.java', recursive=True)]
    return {f: open(os.path.join(src, f)).read() for f in files}


def prune(texts, cls):
    dropped = []
    for _ in range(20):
        present = {f[:-5].replace('/', '.') for f in texts}
        changed = False
        for f in list(texts):
            t = texts[f]
            missing = [fq for fq in re.findall(r'^import ([\w.$]+);', t, re.M) if not fq.startswith(LIBS) and not compiled(cls, fq, present)]
            if '_HiltModules$' in f:
                vm = f[:-5].replace('/', '.').split('_HiltModules$')[0]
                key = re.search(r'@LazyClassKey\((\w+)\.class\)', t)
                imported = re.search(r'^import ([\w.]+\.' + (key.group(1) if key else vm.split('.')[-1]) + r');', t, re.M)
                vm = imported.group(1) if imported else (vm.rsplit('.', 1)[0] + '.' + key.group(1) if key else vm)
                if missing or not compiled(cls, vm, present):
                    del texts[f]
                    dropped.append('%s (view model %s)' % (f, vm))
                    changed = True
                    continue
            for fq in missing:
                n = re.escape(fq.split('.')[-1])
                t = re.sub(r'^import ' + re.escape(fq) + r';\n', '', t, flags=re.M)
                t = re.sub(r'\n\s*' + n + r'\.class,', '', t)
                t = re.sub(r',\s*' + n + r'\.class', '', t)
                t = re.sub(r'\n\s*' + n + r',', '', t)
                t = re.sub(r'^.*\(' + n + r' \w+\);\n', '', t, flags=re.M)
                changed = True
            pkg = f[:-5].replace('/', '.').rsplit('.', 1)[0]
            imp = imports(t)
            for m in set(re.findall(r'\b(\w+\$\w+)\.class', t)):
                if not compiled(cls, imp.get(m, pkg + '.' + m), present):
                    t = re.sub(r'\n\s*' + re.escape(m) + r'\.class,', '', t)
                    t = re.sub(r',\s*' + re.escape(m) + r'\.class', '', t)
                    changed = True
            if missing:
                dropped.append('%s: -%s' % (f, ', '.join(missing)))
            texts[f] = t
        if not changed:
            break
    return dropped


def write(texts, out):
    for f, t in texts.items():
        while True:  # an @Override left without its method
            t2 = re.sub(r'\n[ \t]*@Override[ \t]*\n(?=\s*(\n|@Override|//|\}))', '\n', t)
            if t2 == t:
                break
            t = t2
        os.makedirs(os.path.dirname(os.path.join(out, f)), exist_ok=True)
        open(os.path.join(out, f), 'w').write(t)


if __name__ == '__main__':
    src, cls, out = (os.path.abspath(a) for a in sys.argv[1:4])
    shutil.rmtree(out, ignore_errors=True)
    texts = collect(src, cls)
    dropped = prune(texts, cls)
    write(texts, out)
    open(os.path.join(os.path.dirname(out), 'run2-dropped.txt'), 'w').write('\n'.join(dropped) + '\n')
    print('run2src: %d files, %d left out (target/run2-dropped.txt)' % (len(texts), len(dropped)))
