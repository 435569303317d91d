#!/usr/bin/env python3
"""Recomputes the pom's <excludes>: builds from clean, excludes every file with a compile error, repeats until green.
Usage: shrink.py WORKTREE [max_iter]"""
import re, subprocess, sys, os
wt = sys.argv[1]; maxit = int(sys.argv[2]) if len(sys.argv) > 2 else 30
pom = os.path.join(wt, 'pom.xml')
def excludes(i=0):
    p = open(pom).read()
    blk = re.findall(r'<excludes>(.*?)</excludes>', p, re.S)[i]
    return re.findall(r'<exclude>(.*?)</exclude>', blk)
def set_excludes(ex, i=0):
    p = open(pom).read()
    body = '\n'.join('                    <exclude>%s</exclude>' % e for e in sorted(set(ex)))
    blocks = list(re.finditer(r'<excludes>.*?</excludes>', p, re.S))
    b = blocks[i]
    p = p[:b.start()] + '<excludes>\n%s\n                  </excludes>' % body + p[b.end():]
    open(pom, 'w').write(p)
for it in range(maxit):
    r = subprocess.run('mvn -B -q -o clean compile -Dkotlin.compiler.daemon=false', shell=True, cwd=wt, capture_output=True, text=True)
    out = r.stdout + r.stderr
    open('/tmp/shrink-last.log', 'w').write(out)
    if r.returncode == 0:
        print('GREEN after', it, 'iterations; excluded', len(excludes())); break
    bad = set()
    for m in re.finditer(r'file://\S*?/src-subset/(\S+?\.(?:kt|java)):\d+:\d+', out): bad.add(m.group(1))
    for m in re.finditer(r'\[ERROR\] \S*?/src-subset/(\S+?\.java):\[\d+', out): bad.add(m.group(1))
    stubbad = set(b for b in bad if os.path.exists(os.path.join(wt, 'stubs', b)) and not os.path.exists(os.path.join(wt, 'src/main/java', b)))
    bad -= stubbad
    if stubbad:
        set_excludes(excludes(1) + sorted(stubbad), 1); print('stubs excluded', sorted(stubbad))
    if not bad and not stubbad:
        print('no file errors parsed; see /tmp/shrink-last.log'); print(out[-3000:]); break
    ex = excludes() + sorted(bad)
    if bad: set_excludes(ex)
    print('iter', it, 'excluded +%d -> %d' % (len(bad), len(set(ex))), flush=True)
