#!/bin/bash
# Keeps build/excluded-sources.txt honest. In a checkout (default: cwd): compile; every file under src/main/java that fails goes (back) into
# build/excluded-sources.txt; repeat until the compile passes. Log of the last round: target/fixpoint.log
cd ${1:-.}
rm -rf target/classes
mkdir -p target
for i in $(seq 1 60); do
  mvn -B -o -q compile > target/fixpoint.log 2>&1
  rc=$?
  if [ $rc -eq 0 ]; then echo "round $i: compile OK"; break; fi
  new=$( { grep -E '^\[ERROR\] /.*/target/src-filtered/' target/fixpoint.log | sed -E 's#^\[ERROR\] .*/target/src-filtered/([^:]+\.(kt|java)):.*#\1#'; grep -E '^\[ERROR\] /.*/target/src-filtered/.*\.java:\[' target/fixpoint.log | sed -E 's#^\[ERROR\] .*/target/src-filtered/([^:]+\.java):\[.*#\1#'; } | grep -E '\.(kt|java)$' | sort -u)
  n=$(echo "$new" | grep -c .)
  echo "round $i: $n failing files put back in the list:"; echo "$new" | head -50
  if [ "$n" -eq 0 ]; then echo "errors outside src/main/java (stubs/, R, build): see target/fixpoint.log"; grep -E '^\[ERROR\]' target/fixpoint.log | head -20; exit 1; fi
  echo "$new" >> build/excluded-sources.txt
  sort -u -o build/excluded-sources.txt build/excluded-sources.txt
done
