#!/usr/bin/env python3
# The exclusion loop: compiles, adds the files with errors to excluded-sources.txt, repeats until the build is green.
# Usage: python3 build/exclusion_loop.py [project root]. To shrink the list, delete lines first; the loop re-adds what still fails.
import os, re, subprocess, sys

ROOT = sys.argv[1] if len(sys.argv) > 1 else os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
EX = os.path.join(ROOT, "excluded-sources.txt")
pat_kt = re.compile(r"^\[ERROR\] file://.*?/target/staged/java/(\S+?\.kt):\d+:\d+ ")
pat_j = re.compile(r"^\[ERROR\] .*?/target/staged/java/(\S+?\.java):\[\d+,\d+\] ")
pat_kt2 = re.compile(r"^e: file://.*?/target/staged/java/(\S+?\.kt):\d+:\d+ ")
for it in range(80):
    r = subprocess.run(["mvn", "-B", "-o", "-q", "compile"], cwd=ROOT, capture_output=True, text=True)
    out = r.stdout + r.stderr
    if r.returncode == 0:
        print("GREEN after", it, "iterations"); break
    bad = set()
    for line in out.splitlines():
        for p in (pat_kt, pat_j, pat_kt2):
            m = p.match(line)
            if m: bad.add(m.group(1))
    stubs = {b for b in bad if not os.path.exists(os.path.join(ROOT, "src/main/java", b))}
    bad -= stubs
    if stubs: print("errors in stubs:", sorted(stubs))
    if not bad:
        print(out[-4000:]); sys.exit("no file to exclude")
    lines = open(EX).read().splitlines()
    header = [l for l in lines if l.startswith("#")]
    cur = {l for l in lines if l and not l.startswith("#")}
    cur |= bad
    open(EX, "w").write("\n".join(header + sorted(cur)) + "\n")
    print("iteration", it, "excluded", len(bad), "total", len(cur), flush=True)
