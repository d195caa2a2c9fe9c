#!/usr/bin/env bash
# Makes R for the app and the libraries whose resources it links, and the resource APK that Robolectric
# loads (target/resources.ap_). Arguments: framework-res.apk, the build directory.
set -euo pipefail
framework=$1
target=$2
gen=$target/generated-sources/r
mkdir -p "$gen"
args=()
while read -r d; do [ -n "$d" ] && args+=(-S "$d"); done < "$target/aar-res-dirs.txt"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  $( [ -d src/main/assets ] && echo -A src/main/assets ) -S src/main/res "${args[@]}" \
  --extra-packages "$(cat "$target/aar-packages.txt")"
